/*
 * Reads a customer's follow-ups through the list row's tool button, then writes a new follow-up.
 * The write form refuses to submit without a linked house. After a house is picked in the search
 * screen and returned, the submit succeeds. Returning the write screen's result makes the
 * follow-up screen reload; the new record's house_id is then checked in the fake server.
 */
package com.jalrarix.HouseMls.customers;

import static com.jalrarix.HouseMls.customers.CustomerScreens.tap;
import static com.jalrarix.HouseMls.customers.CustomerScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.jalrarix.HouseMls.AppDriver;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.manage.SearchHouseActivity;
import com.jalrarix.HouseMls.ui.manage.SeeCustomerFollowUpActivity;
import com.jalrarix.HouseMls.ui.manage.WriteFollowUpActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A customer's follow-ups read from the list, one written with a linked house. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CustomerFollowUpTest {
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
	public void readsFollowUpsAndWritesOneWithAHouse() throws Exception {
		CustomerScreens.tool(CustomerScreens.list(driver), "郑先生", R.id.tool_read_detail);
		SeeCustomerFollowUpActivity see = driver.openNext(SeeCustomerFollowUpActivity.class);
		AppDriver.awaitText(see, "电话沟通，预算可到350万");
		// Both follow-ups already in the store must be listed.
		assertTrue(AppDriver.texts(see).contains("带郑先生看房，满意"));

		AppDriver.click(see, "写跟进");
		WriteFollowUpActivity write = driver.openNext(WriteFollowUpActivity.class);
		AppDriver.awaitText(write, "带看");
		AppDriver.click(write, "带看");
		type(write, R.id.write_follow_edittext, "周六再带看一次");
		AppDriver.click(write, "提交");
		// The type and text are set but no house is linked, so submit stops at the house rule.
		assertEquals("请选择对应房源", AppDriver.toast());

		tap(write, R.id.add);
		SearchHouseActivity houses = driver.openNext(SearchHouseActivity.class);
		((EditText) houses.findViewById(R.id.et_search)).setText("珠江");
		AppDriver.awaitText(houses, "珠江花园南北通透三房");
		AppDriver.click(houses, "珠江花园南北通透三房");
		// The picked house comes back to the form as an activity result.
		driver.returnResult(write, houses);
		AppDriver.click(write, "提交");
		AppDriver.await(write::isFinishing);
		driver.returnResult(see, write);
		AppDriver.awaitText(see, "周六再带看一次");
		assertTrue("the older day keeps its date", AppDriver.texts(see).contains("2024-03-05"));
		// The new row is found by its text, and it must carry house id 1.
		assertEquals("1", driver.server.store.first("customer_follows", "text", "周六再带看一次").get("house_id")
				.getAsString());
	}
}
