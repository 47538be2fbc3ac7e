/*
 * Tests taking a collected owner listing from the market's detail screen into the user's own
 * listings, and the cases the app refuses. Each test opens the market through CollectTests.market
 * and then a listing's detail. The import form needs the building age picked on its own screen and
 * handed back with returnResult before the next button opens the second form. Results are checked
 * on screen and in the server's store rows for houses, agent_reports and collected. The seeded
 * listings are in different states: one not yet unlocked, one already entered by a colleague of
 * the same company, one viewed before and one off market.
 */
package com.jalrarix.HouseMls.collect;

import static com.jalrarix.HouseMls.AppDriver.awaitText;
import static com.jalrarix.HouseMls.AppDriver.click;
import static com.jalrarix.HouseMls.AppDriver.clickDialog;
import static com.jalrarix.HouseMls.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.google.gson.JsonObject;
import com.jalrarix.HouseMls.AppDriver;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.goodhouse.GoodHouseDetailActivity;
import com.jalrarix.HouseMls.ui.input.InputHouseSellActivity;
import com.jalrarix.HouseMls.ui.input.InputHouseSellNextActivity;
import com.jalrarix.HouseMls.ui.input.SelectHomeFangLinActivity;
import com.jalrarix.HouseMls.ui.manage.HouseManagementActivity;

import java.time.Year;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.Store;

/** Importing a collected listing into my listings, reporting its poster as an agent, and their refusals. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CollectImportTest extends CollectTests {

	/** The detail of the market's row with that title (the market opened first). */
	private GoodHouseDetailActivity detail(String title) throws Exception {
		// The market is opened only while the field is still null, so detail can be called twice
		// and reuse the list already loaded. market() also logs in and sets home, which the first
		// test uses at its end.
		click(market == null ? market() : market, title);
		return d.openNext(GoodHouseDetailActivity.class);
	}

	@Test
	public void importUnlockedListingThenItShowsInHouseManagement() throws Exception {
		// This listing is not unlocked at the start, so the owner's phone appears only after
		// 查看业主电话 is pressed.
		GoodHouseDetailActivity detail = detail("珠江花园南向三房急售");
		awaitText(detail, "查看业主电话");
		click(detail, "查看业主电话");
		awaitText(detail, "13900001001");
		click(detail, "录入");
		InputHouseSellActivity form = d.openNext(InputHouseSellActivity.class);
		awaitText(form, "导入出售房源");
		// The import form is filled in from the collected listing, including its type and its
		// price of 310.
		assertTrue(texts(form).toString(), texts(form).containsAll(List.of("住宅", "310")));
		form.findViewById(R.id.fangling).performClick();     // the building age is the user's to pick
		SelectHomeFangLinActivity age = d.openNext(SelectHomeFangLinActivity.class);
		// The current year is used as the age choice, so the test does not depend on a fixed year.
		click(age, String.valueOf(Year.now().getValue()));
		d.returnResult(form, age);
		form.findViewById(R.id.next).performClick();
		InputHouseSellNextActivity next = d.openNext(InputHouseSellNextActivity.class);
		assertTrue(texts(next).toString(), texts(next).containsAll(List.of("何先生", "13900001001", "珠江花园南向三房急售")));
		click(next, "提交");
		// The toast is awaited rather than read at once, because it follows the server's answer to
		// the submit.
		AppDriver.await(() -> "录入成功".equals(AppDriver.toast()));
		// Resuming the form lets it act on the finished submit, after which it must be finishing.
		d.resume(form);                                      // the import form closes itself
		assertTrue(form.isFinishing());
		// The stored house must belong to broker 1, carry the estate name 珠江花园 and have
		// source_from 2.
		JsonObject h = d.server.store.first("houses", "title", "珠江花园南向三房急售");
		assertEquals("1", Store.s(h, "broker_id"));
		assertEquals("珠江花园", Store.s(h, "block_name"));
		assertEquals("2", Store.s(h, "source_from")); // 导入

		// market() may have swiped the module pager to a later page, so page 0 is selected again
		// to bring the 房源管理 entry back on screen.
		ViewPager pager = (ViewPager) home.findViewById(R.id.vPager);
		pager.setCurrentItem(0);
		click(home, "房源管理");
		HouseManagementActivity houses = d.openNext(HouseManagementActivity.class);
		awaitText(houses, "珠江花园南向三房急售");
	}

	@Test
	public void importOfAListingAColleagueHasAsksFirst() throws Exception {
		GoodHouseDetailActivity detail = detail("珠江花园高层江景");   // 王强 of the same company has its owner
		awaitText(detail, "查看业主电话");
		click(detail, "录入");
		// Here a confirmation dialog comes before the form, and choosing 继续录入 goes on with the
		// import.
		clickDialog("继续录入");                                  // 该房源已有同公司经纪人录入，是否继续录入？
		InputHouseSellActivity form = d.openNext(InputHouseSellActivity.class);
		awaitText(form, "560");
		form.findViewById(R.id.fangling).performClick();
		SelectHomeFangLinActivity age = d.openNext(SelectHomeFangLinActivity.class);
		click(age, String.valueOf(Year.now().getValue()));
		d.returnResult(form, age);
		form.findViewById(R.id.next).performClick();
		InputHouseSellNextActivity next = d.openNext(InputHouseSellNextActivity.class);
		// This listing was never unlocked, so its owner's phone must not be carried into the
		// second form.
		assertFalse("owner hidden until unlocked", texts(next).contains("13700000005"));
	}

	@Test
	public void reportAnAgentOnceAndAnOffMarketListingStaysLocked() throws Exception {
		GoodHouseDetailActivity detail = detail("东山雅苑两房满五唯一"); // viewed before: phone shown, 举报 offered
		awaitText(detail, "13900001002");
		click(detail, "举报");
		clickDialog("确定");
		AppDriver.await(() -> "举报成功，感谢您的反馈".equals(AppDriver.toast()));
		// The report stores the reported phone number in r_tel.
		assertEquals("13900001002", Store.s(d.server.store.rows("agent_reports").get(0), "r_tel"));
		click(detail, "举报");
		clickDialog("确定");
		AppDriver.await(() -> "您已举报过该号码".equals(AppDriver.toast()));
		// The second report is refused and adds no row, so the count stays at one.
		assertEquals(1, d.server.store.rows("agent_reports").size());

		// Finishing the first detail lets the next call to detail open another listing from the
		// market kept in the field.
		detail.finish();
		GoodHouseDetailActivity off = detail("江南新苑小一房");
		awaitText(off, "该房源已下架");
		click(off, "查看业主电话");
		AppDriver.await(() -> "该房源已下架".equals(AppDriver.toast()));
		assertFalse(shown(off, "13900001003"));
		// Pressing 查看业主电话 on the off-market listing must not add anyone to read_by.
		assertEquals(0, listing(3).getAsJsonArray("read_by").size());
	}
}
