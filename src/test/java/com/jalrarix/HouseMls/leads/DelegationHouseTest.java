/*
 * Covers the owner-delegation module for one logged-in broker: the open list, a grab and its
 * effect on the stored entrust, the 我的抢单 tab with the owner's contact, the detail screen, and the
 * more screen's price filter. Each step waits on a text that appears only once the matching
 * request has returned. The filter applies by passing the picker's result to the more screen and
 * the more screen's result to the list.
 */
package com.jalrarix.HouseMls.leads;

import static com.jalrarix.HouseMls.AppDriver.await;
import static com.jalrarix.HouseMls.AppDriver.awaitText;
import static com.jalrarix.HouseMls.AppDriver.click;
import static com.jalrarix.HouseMls.AppDriver.clickDialog;
import static com.jalrarix.HouseMls.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jalrarix.HouseMls.AppDriver;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.delegationhouse.DelegationHouseDetailActivity;
import com.jalrarix.HouseMls.ui.delegationhouse.DelegationHouseListActivity;
import com.jalrarix.HouseMls.ui.delegationhouse.HouseSearchMoreActivity;
import com.jalrarix.HouseMls.ui.manage.SearchItemSelectActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.Store;

/** Owner-delegated houses: open and grabbed tabs, grabbing, the more screen and the detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DelegationHouseTest {
	private AppDriver d;

	@Before
	public void setUp() throws Exception {
		d = new AppDriver();
	}

	@After
	public void tearDown() {
		d.stop();
	}

	private DelegationHouseListActivity delegations() throws Exception {
		// Logs in as the first seeded broker and reaches the module through the grid, swiping
		// module pages if needed.
		CustomerNeedTest.openGrid(d.home("13800000001", "123456"), "委托房源");
		return d.openNext(DelegationHouseListActivity.class);
	}

	@Test
	public void grabHouseThenSeeOwnerUnderMyGrabsAndItsDetail() throws Exception {
		DelegationHouseListActivity list = delegations();
		awaitText(list, "暂无人抢，还有10个名额");                       // 珠江花园, the newest, on top
		assertTrue(texts(list).toString(), texts(list).contains("天河/珠江新城/89m²/300万"));
		click(list, "抢单");
		clickDialog("确定");                                              // 抢拍成功…
		// The grabbed house leaves the open tab, so its line vanishing marks the refresh before
		// the next row's counts are read.
		await(() -> !texts(list).contains("天河/珠江新城/89m²/300万"));
		assertTrue(texts(list).toString(), texts(list).contains("已有5人抢，还有5个名额"));
		// 暂无人抢 meant zero grabs, so grab_times of 1 shows the grab reached the store and not only
		// the screen.
		assertEquals(1, Store.n(d.server.store.first("entrusts", "id", "1"), "grab_times"));

		click(list, "我的抢单");
		// Only the grabbed tab shows the owner's name and phone.
		awaitText(list, "业主：黎女士\t13400000001");
		click(list, "业主：黎女士\t13400000001");
		DelegationHouseDetailActivity detail = d.openNext(DelegationHouseDetailActivity.class);
		awaitText(detail, "南北通透，随时看房");
		assertTrue(texts(detail).toString(), texts(detail).containsAll(List.of("珠江花园", "10/30楼", "89m²", "3室2厅1卫", "13400000001")));
	}

	@Test
	public void moreScreenPriceFilter() throws Exception {
		DelegationHouseListActivity list = delegations();
		awaitText(list, "天河/珠江新城/89m²/300万");
		click(list, "更多");
		HouseSearchMoreActivity more = d.openNext(HouseSearchMoreActivity.class);
		more.findViewById(R.id.search_price).performClick();
		Activity prices = d.openNext(SearchItemSelectActivity.class);
		click(prices, "200-300万");
		d.returnResult(more, prices);
		click(more, "确定");
		d.returnResult(list, more);
		// The unfiltered top row vanishing marks the filtered reload; then a house inside the
		// chosen range must show and one below it must not.
		await(() -> !texts(list).contains("天河/珠江新城/89m²/300万"));
		assertTrue(texts(list).toString(), texts(list).contains("越秀/东山口/75m²/260万"));
		assertFalse(texts(list).toString(), texts(list).contains("海珠/江南西/60m²/180万"));
	}
}
