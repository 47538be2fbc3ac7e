package com.jalrarix.HouseMls.customers;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.jalrarix.HouseMls.AppDriver;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.manage.CustomerManagementActivity;

/** Steps the customer tests share: the list from the home grid, a row's tool bar, views by id. */
final class CustomerScreens {
	private CustomerScreens() {
	}

	/** Logs in as 张伟 and opens 客源管理 from the home grid. */
	static CustomerManagementActivity list(AppDriver d) throws Exception {
		AppDriver.click(d.home("13800000001", "123456"), "客源管理");
		CustomerManagementActivity list = d.openNext(CustomerManagementActivity.class);
		AppDriver.awaitText(list, "郑先生");
		return list;
	}

	/** The list row that shows the text. */
	static View row(Activity a, String text) {
		View v = AppDriver.find(a.getWindow().getDecorView(), text);
		while (!(v.getParent() instanceof ListView))
			v = (View) v.getParent();
		return v;
	}

	/** Opens the tool bar of the row showing name and taps the tool with that id. */
	static void tool(Activity list, String name, int toolId) {
		View row = row(list, name);
		ListView lv = (ListView) row.getParent();
		int at = lv.getPositionForView(row) - lv.getFirstVisiblePosition();
		row.findViewById(R.id.item_more).performClick();
		AppDriver.settle(3);
		lv.getChildAt(at).findViewById(toolId).performClick();
		AppDriver.settle(5);
	}

	static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
		AppDriver.settle(5);
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}
}
