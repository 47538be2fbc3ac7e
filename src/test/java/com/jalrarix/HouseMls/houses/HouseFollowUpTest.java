/*
 * Reads and writes follow-up notes for one house through the list's row tools. It checks both the
 * text on the follow-up screens and the rows stored in the server's house_follows table. list()
 * opens the management list and waits for the house both tests use. newestFollowUp() takes the
 * last stored row, so it relies on each new note being appended at the end. Submitting is checked
 * in order: first a type, then a text, then, for a viewing, a customer picked through
 * SearchCustomerActivity.
 */
package com.jalrarix.HouseMls.houses;

import static com.jalrarix.HouseMls.AppDriver.await;
import static com.jalrarix.HouseMls.AppDriver.awaitText;
import static com.jalrarix.HouseMls.AppDriver.click;
import static com.jalrarix.HouseMls.AppDriver.texts;
import static com.jalrarix.HouseMls.AppDriver.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.manage.HouseManagementActivity;
import com.jalrarix.HouseMls.ui.manage.HouseWriteFollowUpActivity;
import com.jalrarix.HouseMls.ui.manage.SearchCustomerActivity;
import com.jalrarix.HouseMls.ui.manage.SeeHouseFollowUpActivity;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A house's follow-ups: read grouped by day, written (types from sell/config_follow; 带看/磋商 with a customer). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HouseFollowUpTest extends HouseTests {

	/**
	 * Waiting for the target row matters, because tools(...) can only find a row that is already
	 * shown.
	 */
	HouseManagementActivity list() throws Exception {
		HouseManagementActivity m = houses();
		awaitText(m, "珠江花园南北通透三房");
		return m;
	}

	JsonObject newestFollowUp() {
		// Takes the last row of the table. An empty table would make size() - 1 equal -1 and
		// throw.
		List<JsonObject> l = d.server.store.rows("house_follows");
		return l.get(l.size() - 1);
	}

	@Test
	public void readGroupedByDayThenWriteOne() throws Exception {
		HouseManagementActivity m = list();
		tools(m, "珠江花园南北通透三房").findViewById(R.id.tool_read_detail).performClick();
		SeeHouseFollowUpActivity see = d.openNext(SeeHouseFollowUpActivity.class);
		awaitText(see, "带郑先生看房，满意");
		List<String> shown = texts(see);
		// The same day's date appears exactly once even though two notes fall on it, so the screen
		// shows one date header per day.
		assertEquals(shown.toString(), 1, Collections.frequency(shown, "2024-03-05"));   // two that day, one date
		assertTrue(shown.toString(), shown.contains("2024-03-02") && shown.contains("客户：郑先生"));

		click(see, "写跟进");
		HouseWriteFollowUpActivity write = d.openNext(HouseWriteFollowUpActivity.class);
		// Choosing the 电话 type is what makes the stored follow_type 2 in the assertion below.
		click(write, "电话");
		((EditText) write.findViewById(R.id.write_follow_edittext)).setText("业主同意降价五万");
		click(write, "提交");
		await(write::isFinishing);
		// The writer's result is handed back to the reading screen, which must then reload and
		// show the new note.
		d.returnResult(see, write);
		awaitText(see, "业主同意降价五万");
		assertEquals("1|2|1", newestFollowUp().get("house_id") + "|" + newestFollowUp().get("follow_type") + "|"
				+ newestFollowUp().get("broker_id"));
		assertTrue("the older day keeps its date", texts(see).contains("2024-03-05"));
	}

	@Test
	public void writeNeedsATypeATextAndForAViewingACustomer() throws Exception {
		HouseManagementActivity m = list();
		tools(m, "珠江花园南北通透三房").findViewById(R.id.tool_write_followup).performClick();
		HouseWriteFollowUpActivity write = d.openNext(HouseWriteFollowUpActivity.class);
		// Submitting with nothing chosen is refused for the missing type. The next two presses are
		// refused for the missing text and then the missing customer.
		click(write, "提交");
		assertEquals("请选择跟进类型", toast());
		click(write, "带看");
		click(write, "提交");
		assertEquals("请输入跟进内容", toast());
		((EditText) write.findViewById(R.id.write_follow_edittext)).setText("带客户看房");
		click(write, "提交");
		assertEquals("请选择对应客户", toast());

		write.findViewById(R.id.add).performClick();
		SearchCustomerActivity customers = d.openNext(SearchCustomerActivity.class);
		awaitText(customers, "郑先生");                                 // my buyers, from customer/manage
		click(customers, "郑先生");
		// Handing the picker's result back gives the writer the chosen customer, so the fourth
		// submit succeeds.
		d.returnResult(write, customers);
		click(write, "提交");
		await(write::isFinishing);
		// The viewing type 带看 is stored as follow_type 4, and customer_id is read with
		// getAsString.
		assertEquals("1|1|4", newestFollowUp().get("house_id") + "|" + newestFollowUp().get("customer_id").getAsString()
				+ "|" + newestFollowUp().get("follow_type"));
	}
}
