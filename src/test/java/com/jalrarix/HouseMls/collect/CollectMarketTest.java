/*
 * Tests the collected-listing market screen: the sale list with its filters, the rent tab, the
 * detail with the owner's phone, the switch that shows only viewed listings, and paging. Every
 * test starts from CollectTests.market, which logs in and waits for the first sale row. Filters
 * are applied by clicking popup items or by returning a result from the more screen. The list is
 * then awaited, because it reloads from the server. Server state is read back through listing(id)
 * and the store.
 */
package com.jalrarix.HouseMls.collect;

import static com.jalrarix.HouseMls.AppDriver.awaitText;
import static com.jalrarix.HouseMls.AppDriver.click;
import static com.jalrarix.HouseMls.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;

import com.jalrarix.HouseMls.AppDriver;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.goodhouse.GoodHouseDetailActivity;
import com.jalrarix.HouseMls.ui.goodhouse.GoodHouseSearchActivity;
import com.jalrarix.HouseMls.ui.manage.HouseMoreActivity;
import com.jalrarix.HouseMls.ui.manage.SearchItemSelectActivity;
import com.jalrarix.core.view.ListFooterView;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Collected owner listings: sale and rent lists with their filters, the detail, unlocking the owner's phone. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CollectMarketTest extends CollectTests {

	@Test
	public void saleListThenRegionFilterThenRentTab() throws Exception {
		GoodHouseSearchActivity g = market();
		List<String> sale = texts(g);
		// Each price carries an arrow mark after the amount, and the list shows owners only for
		// listings that were viewed before.
		assertTrue(sale.toString(), sale.contains("华景新城四房带车位") && sale.contains("310万元 ↓"));
		assertTrue("viewed before: owner shown", sale.contains("林女士") && sale.contains("13900001002"));
		assertFalse("not unlocked: no owner", sale.contains("何先生") || sale.contains("13900001001"));
		assertFalse("the list starts on 住宅", sale.contains("体育中心临街商铺"));

		// The region and then the sub-area are picked from two popups in turn, and popup() reads
		// the latest popup window each time.
		click(g, "区域");
		click(popup(), "越秀");
		click(popup(), "东山口");
		// await polls until the filtered reload drops the rows outside 东山口.
		AppDriver.await(() -> !texts(g).contains("珠江花园南向三房急售"));
		assertTrue(texts(g).contains("东山雅苑两房满五唯一"));

		click(g, "出租");
		awaitText(g, "珠江花园一房拎包入住");                 // the tab drops the region
		assertTrue(texts(g).toString(), texts(g).contains("5200元/月 ↑") && !texts(g).contains("东山雅苑两房满五唯一"));
	}

	@Test
	public void moreScreenPicksTheTypeAndAnEstateName() throws Exception {
		GoodHouseSearchActivity g = market();
		click(g, "更多");
		HouseMoreActivity more = d.openNext(HouseMoreActivity.class);
		// The type is chosen on its own picker screen. Its result goes back to the more screen,
		// and the more screen's result then goes back to the market.
		more.findViewById(R.id.search_type).performClick();
		SearchItemSelectActivity type = d.openNext(SearchItemSelectActivity.class);
		click(type, "商铺");
		d.returnResult(more, type);
		click(more, "确定");
		d.returnResult(g, more);
		awaitText(g, "体育中心临街商铺");
		assertFalse(texts(g).contains("珠江花园南向三房急售"));
	}

	@Test
	public void unlockOwnerPhoneThenDialAndTheListShowsIt() throws Exception {
		GoodHouseSearchActivity g = market();
		click(g, "珠江花园南向三房急售");
		GoodHouseDetailActivity detail = d.openNext(GoodHouseDetailActivity.class);
		awaitText(detail, "查看业主电话");
		// Before unlocking, the screen shows 未查看 and the text 1, and after unlocking the test
		// expects the text 2.
		assertTrue(texts(detail).toString(), texts(detail).containsAll(List.of("310W", "35227元/平", "3室2厅1卫", "精装",
				"未查看", "1", "2024-02-20", "330万")));
		// Before unlocking, the owner's name and phone appear only in masked form.
		assertTrue(shown(detail, "何**") && shown(detail, "139****1001"));
		assertFalse(shown(detail, "13900001001"));

		click(detail, "查看业主电话");
		awaitText(detail, "13900001001");
		assertTrue(shown(detail, "何先生") && texts(detail).contains("2"));
		// Unlocking adds the user's id to the listing's read_by array on the server; the check is
		// a plain substring match on the array's text.
		assertTrue(listing(1).getAsJsonArray("read_by").toString().contains("1"));
		click(detail, "拨打电话");
		// d.next returns the intent the detail started. It must be ACTION_DIAL with a tel: URI,
		// which opens the dialer without placing a call.
		Intent dial = d.next();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13900001001", dial.getData().toString());

		detail.finish();                                     // need_refesh: the list reloads
		// Handing the detail's result back makes the market reload, and the newly unlocked owner's
		// name then shows in its row.
		d.returnResult(g, detail);
		awaitText(g, "何先生");
	}

	@Test
	public void onlyViewedSwitchShowsTheUnlockedListings() throws Exception {
		GoodHouseSearchActivity g = market();
		g.findViewById(R.id.all_goodhouse).performClick();   // 一键浏览: the listings I viewed
		AppDriver.await(() -> !texts(g).contains("珠江花园南向三房急售"));
		assertTrue(texts(g).containsAll(List.of("东山雅苑两房满五唯一", "林女士")));
		click(g, "出租");                                    // the switch holds on the other tab
		awaitText(g, "东山雅苑两房出租");
		assertFalse(texts(g).contains("珠江花园一房拎包入住"));
		g.findViewById(R.id.all_goodhouse).performClick();   // back to all
		awaitText(g, "珠江花园一房拎包入住");
	}

	@Test
	public void pagingStopsAtTheLastPage() throws Exception {
		// 22 copies of listing 4 are added with new titles and a fixed creation time, which
		// together with the 5 seeded listings makes 27 rows.
		for (int i = 0; i < 22; i++) {
			JsonObject c = listing(4).deepCopy();
			c.addProperty("house_name", "分页房源" + i);
			c.addProperty("createtime", "2024-02-01 10:00:00");
			d.server.store.add("collected", "id", c);
		}
		GoodHouseSearchActivity g = market();
		ListView lv = ((PullToRefreshListView) g.findViewById(R.id.listview)).getRefreshableView();
		// A page holds 20 rows. rows counts the wrapped adapter, so header and footer views are
		// not counted.
		AppDriver.await(() -> rows(lv) == 20);
		// The footer is the last item of the header-view adapter.
		ListFooterView footer = (ListFooterView) lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);
		assertTrue(footer.isFooterViewVisible());
		footer.performClick();                               // load more: 5 seeded + 22
		// The second page adds 27 − 20 = 7 rows.
		AppDriver.await(() -> rows(lv) == 27);
		// After the second page the footer must be hidden, so no third load can start.
		assertFalse("no page after the last", footer.isFooterViewVisible());
	}

	/**
	 * Unwraps the ListView's HeaderViewListAdapter, which the list uses only when it has header or
	 * footer views; without them this cast would throw.
	 */
	static int rows(ListView lv) {
		return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount();
	}
}
