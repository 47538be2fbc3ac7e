package com.jalrarix.HouseMls.houses;

import static com.jalrarix.HouseMls.AppDriver.click;
import static com.jalrarix.HouseMls.AppDriver.find;
import static com.jalrarix.HouseMls.AppDriver.settle;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.jalrarix.HouseMls.AppDriver;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.manage.HouseManagementActivity;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** Steps the houses tests share: the driver, the house list from home, a row's tools, a picker's choice. */
abstract class HouseTests {
	AppDriver d;

	@Before
	public void setUp() throws Exception {
		d = new AppDriver();
	}

	@After
	public void tearDown() {
		d.stop();
	}

	/** Home grid 房源管理 as the broker of the phone, the sale tab of his own houses loaded. */
	HouseManagementActivity houses(String phone, String password) throws Exception {
		click(d.home(phone, password), "房源管理");
		return d.openNext(HouseManagementActivity.class);
	}

	HouseManagementActivity houses() throws Exception {
		return houses("13800000001", "123456");
	}

	JsonObject house(int id) {
		return d.server.store.first("houses", "house_id", "" + id);
	}

	static ListView list(Activity a, int id) {
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	/** The list row showing the title (null while it is not listed). */
	static View row(HouseManagementActivity m, String title) {
		ListView lv = list(m, R.id.manage_house_list);
		for (int i = 0; i < lv.getChildCount(); i++)
			if (find(lv.getChildAt(i), title) != null)
				return lv.getChildAt(i);
		return null;
	}

	/** The list row showing the title, with its tool bar opened (its "more" button). */
	static View tools(HouseManagementActivity m, String title) {
		View row = row(m, title);
		assertNotNull(title + " is not listed", row);
		ListView lv = list(m, R.id.manage_house_list);
		int i = lv.indexOfChild(row);
		row.findViewById(R.id.item_more).performClick();
		settle(3);
		return lv.getChildAt(i);                    // the title is hidden while the tools show
	}

	/** Clicks the view that opens a picker, chooses the text there and hands the picker's result back. */
	Activity pick(Activity parent, int id, Class<? extends Activity> picker, String text) throws Exception {
		parent.findViewById(id).performClick();
		Activity p = d.openNext(picker);
		click(p, text);
		d.returnResult(parent, p);
		return p;
	}

	/** The content of the filter popup shown last. */
	static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}
}
