/*
 * Checks how a customer report to a project is handled, using AddCustomerActivity started directly
 * with a hotline and a house id. Rows in the driver's project_reports table are counted to see
 * whether a report was stored. setUp logs in and sets ConfigStatic.isTravel to false before any
 * screen opens. One test seeds twenty reports to check paging in MyCustomerActivity, and the
 * others check the form's validation toasts and the server's refusal of a duplicate.
 */
package com.jalrarix.HouseMls.project;

import static com.jalrarix.HouseMls.AppDriver.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.jalrarix.HouseMls.AppDriver;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.customer.AddCustomerActivity;
import com.jalrarix.HouseMls.ui.customer.MyCustomerActivity;
import com.jalrarix.HouseMls.ui.manage.model.ConfigStatic;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Reporting a customer to a project (AddCustomerActivity as the overseas detail opens it): the form's and the server's refusals. */
@RunWith(RobolectricTestRunner.class)
public class ReportRulesTest {
	private AppDriver driver;

	@Before
	public void setUp() throws Exception {
		driver = new AppDriver();
		driver.home("13800000001", "123456");
		// This is a static flag, and a static value survives from earlier tests in the same JVM,
		// so it is set again before every test.
		ConfigStatic.isTravel = false;
	}

	@After
	public void tearDown() {
		driver.stop();
	}

	/**
	 * Opens a fresh form for the given house, fills both fields, submits and settles the looper.
	 * It returns the screen so callers can check whether it finished.
	 */
	private AddCustomerActivity report(String houseId, String name, String phone) throws Exception {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), AddCustomerActivity.class)
				.putExtra("estate_tel", "400-820-1001").putExtra("house_id", houseId);
		AddCustomerActivity add = (AddCustomerActivity) driver.open(in);
		((EditText) add.findViewById(R.id.name_edittext)).setText(name);
		((EditText) add.findViewById(R.id.telphone_edittext)).setText(phone);
		add.findViewById(R.id.submit_button).performClick();
		AppDriver.settle(10);
		return add;
	}

	/**
	 * Total rows in project_reports, compared before and after a submit to see whether anything
	 * was stored.
	 */
	private int reports() {
		return driver.server.store.rows("project_reports").size();
	}

	@Test
	public void myReportsComeTwentyAPage() throws Exception {
		// Adds twenty abroad reports for broker 1 and house 2, with phones from 13700001000 (i =
		// 0) to 13700001019 (i = 19).
		for (int i = 0; i < 20; i++) {
			JsonObject c = new JsonObject();
			c.addProperty("kind", "abroad");
			c.addProperty("broker_id", 1);
			c.addProperty("house_id", "2");
			c.addProperty("name", "客户" + i);
			c.addProperty("phone", "1370000" + (1000 + i));
			c.addProperty("created", "2024-01-01 10:00:00");
			driver.server.store.add("project_reports", "id", c);
		}
		MyCustomerActivity mine = (MyCustomerActivity) driver.open(new Intent(RuntimeEnvironment.getApplication(), MyCustomerActivity.class));
		ListView list = ((PullToRefreshListView) mine.findViewById(R.id.customer_list)).getActureListView();
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// The first page stops at 20 rows, and the footer sits right after them at adapter
		// position 20.
		AppDriver.await(() -> rows.getCount() == 20);
		View footer = list.getAdapter().getView(20, null, list);
		footer.performClick();
		// Clicking the footer loads the next page, which brings one more row. With nothing left to
		// load, the footer's first child is hidden.
		AppDriver.await(() -> rows.getCount() == 21);
		assertEquals(View.GONE, ((ViewGroup) footer).getChildAt(0).getVisibility());
	}

	@Test
	public void anEmptyFieldOrAWrongPhoneIsRefusedOnTheForm() throws Exception {
		int before = reports();
		// An empty name is refused on the form, and the screen stays open.
		assertFalse(report("1", "", "13911112222").isFinishing());
		assertEquals("客户姓名不能为空", toast());
		report("1", "周先生", "");
		assertEquals("手机号码不能为空", toast());
		// 2391111222 has 10 digits and starts with 2, so it fails the 11-digit check.
		report("1", "周先生", "2391111222");
		assertEquals("请输入11位手机号码", toast());
		// None of the three refused submits added a row.
		assertEquals(before, reports());
	}

	@Test
	public void aPhoneAlreadyReportedToTheProjectIsRefused() throws Exception {
		int before = reports();
		// 13500000001 is already reported to house 1, so the server refuses it, yet the form still
		// finishes.
		AddCustomerActivity add = report("1", "林太太", "13500000001");
		AppDriver.await(add::isFinishing);
		assertEquals("该客户已被报备过，请勿重复报备", toast());
		assertEquals(before, reports());
		// The same phone is accepted for house 2, because duplicates are checked per project.
		AppDriver.await(report("2", "林太太", "13500000001")::isFinishing);
		assertEquals("报备成功", toast());
		assertEquals(before + 1, reports());
	}
}
