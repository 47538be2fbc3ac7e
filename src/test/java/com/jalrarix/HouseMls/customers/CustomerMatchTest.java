/*
 * Drives the customer list into a customer's match screen, counts the house rows it shows, and
 * widens the search through the more screen and its range picker. It also checks which detail
 * screen, with which extras, a tapped house opens. Each test gets its own AppDriver from start,
 * and stop shuts it down. Both tests open the match screen through match and count rows through
 * rows.
 */
package com.jalrarix.HouseMls.customers;

import static com.jalrarix.HouseMls.customers.CustomerScreens.tap;
import static com.jalrarix.HouseMls.customers.CustomerScreens.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.jalrarix.HouseMls.AppDriver;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.cooperation.CooperHouseDetailActivity;
import com.jalrarix.HouseMls.ui.manage.CustomerManagementActivity;
import com.jalrarix.HouseMls.ui.manage.CustomerMatchActivity;
import com.jalrarix.HouseMls.ui.manage.HouseDetailActivity;
import com.jalrarix.HouseMls.ui.manage.MatchMoreActivity;
import com.jalrarix.HouseMls.ui.manage.SearchItemSelectActivity;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Stored houses that match a customer's district, price and area; the more screen; shared houses. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CustomerMatchTest {
	/**
	 * Built fresh before each test and stopped after it, so no screen or server state carries from
	 * one test to the next.
	 */
	AppDriver driver;

	@Before
	public void start() throws Exception {
		driver = new AppDriver();
	}

	@After
	public void stop() {
		driver.stop();
	}

	/**
	 * Taps the tool_math tool in the tool bar of the row showing name. It then takes the next
	 * started activity as the match screen and waits until name appears, so callers get a screen
	 * whose data has already loaded.
	 */
	private CustomerMatchActivity match(CustomerManagementActivity list, String name) throws Exception {
		CustomerScreens.tool(list, name, R.id.tool_math);
		CustomerMatchActivity match = driver.openNext(CustomerMatchActivity.class);
		AppDriver.awaitText(match, name);
		return match;
	}

	private static int rows(Activity match) {
		// The pull-to-refresh wrapper holds the real ListView, which getActureListView hands back.
		ListView lv = ((PullToRefreshListView) match.findViewById(R.id.house_math_list)).getActureListView();
		// One adapter item is left out of the count, so an adapter holding 2 items reports 1 house
		// row.
		return lv.getAdapter().getCount() - 1;
	}

	@Test
	public void matchesMyHousesThenTheCompanysWithWiderRanges() throws Exception {
		// With the customer's own ranges the match finds one house, shown at 320万.
		CustomerMatchActivity match = match(CustomerScreens.list(driver), "郑先生");
		AppDriver.awaitText(match, "320万");
		assertEquals(1, rows(match));

		AppDriver.click(match, "更多");
		MatchMoreActivity more = driver.openNext(MatchMoreActivity.class);
		// Raises the price and area upper bounds to 700 and 200 before the range picker is opened.
		type(more, R.id.price_big, "700");
		type(more, R.id.area_big, "200");
		tap(more, R.id.search_range);
		SearchItemSelectActivity select = driver.openNext(SearchItemSelectActivity.class);
		AppDriver.click(select, "公司房源");
		// The picker's result has to reach the more screen before 确定 is tapped, or the search
		// would run without the 公司房源 range.
		driver.returnResult(more, select);
		AppDriver.click(more, "确定");
		// The more screen's result goes back to the match screen, which searches again with the
		// wider bounds.
		driver.returnResult(match, more);
		AppDriver.awaitText(match, "680万");
		// The wider search adds the 680万 house, which makes two rows.
		assertEquals(2, rows(match));

		AppDriver.click(match, "320万");
		Intent detail = driver.next();
		assertEquals(HouseDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The default of 0 means a missing house_id extra fails the check instead of passing by
		// chance.
		assertEquals(1, detail.getIntExtra("house_id", 0));
	}

	@Test
	public void sharedHousesOfOtherCompaniesOpenTheCooperationDetail() throws Exception {
		CustomerManagementActivity list = CustomerScreens.list(driver);
		// Switches the list to 求租 customers, where the second customer is listed.
		AppDriver.click(list, "求租");
		AppDriver.awaitText(list, "卫女士");
		CustomerMatchActivity match = match(list, "卫女士");
		// Before the source changes, this customer has no matching house and the list shows its
		// empty message.
		AppDriver.awaitText(match, "很遗憾，还没有相关的房源哦！");

		tap(match, R.id.house_math_mendian);
		// The source menu opens as a popup window; Robolectric's shadow of the application hands
		// back the latest one, and 合作房源 is tapped inside its content view.
		AppDriver.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "合作房源")
				.performClick();
		AppDriver.awaitText(match, "6500元/月");
		AppDriver.click(match, "6500元/月");
		Intent detail = driver.next();
		assertEquals(CooperHouseDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The defaults of -1 and 0 make missing extras fail; the shared house arrives with type 1
		// and house_id 4.
		assertEquals(1, detail.getIntExtra("type", -1));
		assertEquals(4, detail.getIntExtra("house_id", 0));
	}
}
