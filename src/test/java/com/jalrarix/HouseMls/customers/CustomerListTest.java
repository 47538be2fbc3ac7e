/*
 * Checks the customer list's scope switch, its filters and its paging. The first test starts on
 * the broker's own buy customers and narrows them with a price popup. It then switches to the
 * company's customers and applies a scope and layout picked on the more screen. The second test
 * seeds copies of rent customer 5, so the rent tab needs a second page, and loads it through the
 * footer. rows() and footer() both reach the inner ListView of the pull-to-refresh wrapper, whose
 * last adapter item is the footer.
 */
package com.jalrarix.HouseMls.customers;

import static com.jalrarix.HouseMls.customers.CustomerScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.jalrarix.HouseMls.AppDriver;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.manage.CustomerManagementActivity;
import com.jalrarix.HouseMls.ui.manage.CustomerMoreActivity;
import com.jalrarix.HouseMls.ui.manage.SearchItemSelectActivity;
import com.jalrarix.core.view.ListFooterView;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** My or the company's buy and rent customers, filters, the more screen, paging. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CustomerListTest {
	AppDriver driver;

	@Before
	public void start() throws Exception {
		driver = new AppDriver();
	}

	@After
	public void stop() {
		driver.stop();
	}

	@Test
	public void listsMineOrTheCompanysAndFilters() throws Exception {
		CustomerManagementActivity list = CustomerScreens.list(driver);
		assertTrue(AppDriver.texts(list).contains("陈小姐"));
		// Only the broker's own customers show at first; the company's customer appears after the
		// switch.
		assertFalse(AppDriver.texts(list).contains("蒋先生"));

		AppDriver.click(list, "售价");
		// The price filter opens as a PopupWindow, so its content is taken from the application's
		// shadow rather than the activity's views.
		View prices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		AppDriver.find(prices, "300万以上").performClick();
		// The above-300 choice drops one customer and keeps the other.
		AppDriver.await(() -> !AppDriver.texts(list).contains("陈小姐"));
		assertTrue(AppDriver.texts(list).contains("郑先生"));

		tap(list, R.id.house_btn_com);
		assertEquals("已切换至公司客源", AppDriver.toast());
		AppDriver.awaitText(list, "蒋先生");
		assertTrue(AppDriver.texts(list).contains("陈小姐"));

		AppDriver.click(list, "更多");
		CustomerMoreActivity more = driver.openNext(CustomerMoreActivity.class);
		pick(more, R.id.search_range, "公司客源");
		pick(more, R.id.search_huxing, "四室");
		AppDriver.click(more, "确定");
		driver.returnResult(list, more);
		// After the more screen's filters one own customer is gone, while the company customer
		// stays.
		AppDriver.await(() -> !AppDriver.texts(list).contains("郑先生"));
		assertTrue(AppDriver.texts(list).contains("蒋先生"));
	}

	/** Taps a row of the more screen and the entry of the picker it opens. */
	private void pick(Activity more, int row, String entry) throws Exception {
		// Each picker is its own screen, and its choice is returned to the more screen as a
		// result.
		tap(more, row);
		SearchItemSelectActivity select = driver.openNext(SearchItemSelectActivity.class);
		AppDriver.click(select, entry);
		driver.returnResult(more, select);
	}

	@Test
	public void rentTabPagesUntilTheLastRow() throws Exception {
		for (int i = 0; i < 25; i++) {
			// Copies of customer 5 get distinct names and phones; 26 rows are expected once all of
			// them are loaded.
			JsonObject c = driver.server.store.first("customers", "customer_id", "5").deepCopy();
			c.addProperty("truename", "租客" + i);
			c.addProperty("telno", "1390000" + (1000 + i));
			driver.server.store.add("customers", "customer_id", c);
		}
		CustomerManagementActivity list = CustomerScreens.list(driver);
		AppDriver.click(list, "求租");
		AppDriver.awaitText(list, "租金");
		// The first page holds 20 rows, and the footer is visible because more remain.
		AppDriver.await(() -> rows(list) == 20);
		assertTrue(AppDriver.texts(list).stream().anyMatch(t -> t.startsWith("求租  40-60㎡   5000-8000元/月")));
		ListFooterView footer = footer(list);
		assertTrue(footer.isFooterViewVisible());

		footer.performClick();
		// The second page brings the rest, 26 in all, and the footer hides once the last row is
		// loaded.
		AppDriver.await(() -> rows(list) == 26);
		assertFalse(footer.isFooterViewVisible());
	}

	/**
	 * One is subtracted for the footer that ends the adapter.
	 */
	private static int rows(Activity list) {
		ListView lv = ((com.jalrarix.core.view.pulltorefresh.PullToRefreshListView) list
				.findViewById(R.id.manage_house_list)).getActureListView();
		return lv.getAdapter().getCount() - 1;
	}

	private static ListFooterView footer(Activity list) {
		ListView lv = ((com.jalrarix.core.view.pulltorefresh.PullToRefreshListView) list
				.findViewById(R.id.manage_house_list)).getActureListView();
		// The footer is the adapter's last item, taken through getView. The click and the
		// visibility checks act on the object returned here.
		return (ListFooterView) lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);
	}
}
