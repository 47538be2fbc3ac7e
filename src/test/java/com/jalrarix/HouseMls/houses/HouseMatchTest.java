/*
 * Opens the match screen from a house's row tools, checks which customers are listed for that
 * house, and checks which screen a tapped customer opens. match() opens the list, waits for the
 * house and presses its match tool. The second test first stores a copy of customer 1 under
 * another broker and agency, so the copy appears only among shared customers. Started intents are
 * taken with d.next() and checked by class name and extras.
 */
package com.jalrarix.HouseMls.houses;

import static com.jalrarix.HouseMls.AppDriver.awaitText;
import static com.jalrarix.HouseMls.AppDriver.click;
import static com.jalrarix.HouseMls.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.cooperation.CooperCustomerDetailActivity;
import com.jalrarix.HouseMls.ui.manage.BuyDetailActivity;
import com.jalrarix.HouseMls.ui.manage.HouseManagementActivity;
import com.jalrarix.HouseMls.ui.manage.HouseMatchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Customers whose wanted district, price and area take in a house; ranges, time; a row opens the customer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HouseMatchTest extends HouseTests {

	HouseMatchActivity match() throws Exception {
		HouseManagementActivity m = houses();
		awaitText(m, "珠江花园南北通透三房");                            // 320万, 89㎡, 天河
		tools(m, "珠江花园南北通透三房").findViewById(R.id.tool_math).performClick();
		return d.openNext(HouseMatchActivity.class);
	}

	@Test
	public void matchesMyBuyersOfTheHouseAndOpensOne() throws Exception {
		HouseMatchActivity match = match();
		awaitText(match, "郑先生");                                     // 天河, 200-350万, 70-100㎡
		assertTrue(texts(match).toString(), texts(match).contains("求购   70-100平米   200-350万 住宅"));
		// A buyer who wants another district is left out even when the price fits.
		assertFalse("wants 海珠", texts(match).contains("陈小姐"));
		click(match, "郑先生");
		Intent in = d.next();
		assertEquals(BuyDetailActivity.class.getName(), in.getComponent().getClassName());
		// The customer id is passed as the string extra "1".
		assertEquals("1", in.getStringExtra("customer_id"));
	}

	@Test
	public void sharedCustomersOfOthersThenTimeFilterEmpties() throws Exception {
		// deepCopy leaves stored customer 1 unchanged. Only the copy gets a different broker,
		// agency and name.
		JsonObject c = d.server.store.first("customers", "customer_id", "1").deepCopy();
		c.addProperty("broker_id", 2);
		c.addProperty("agency_id", 2);
		c.addProperty("truename", "钟先生");
		d.server.store.add("customers", "customer_id", c);
		HouseMatchActivity match = match();
		awaitText(match, "郑先生");
		click(match, "本人客源");
		// Switching the source from own to shared customers replaces the list, so the own buyer
		// disappears.
		click(popup(), "合作客源");
		awaitText(match, "钟先生");
		assertFalse(texts(match).contains("郑先生"));
		click(match, "钟先生");
		Intent in = d.next();
		// A shared customer opens the cooperation customer detail with the int extra type 2.
		assertEquals(CooperCustomerDetailActivity.class.getName() + " 2", in.getComponent().getClassName() + " "
				+ in.getIntExtra("type", 0));

		click(match, "时间");
		click(popup(), "3天内");                                        // both came in 2024
		// Both customers fall outside the three-day window, so the list shows its empty message.
		awaitText(match, "很遗憾，还没有相关的客源哦！");
	}
}
