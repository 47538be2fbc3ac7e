/*
 * Tests the cooperation centre screen: its four tabs for shared sale and rent houses and shared
 * buyers and tenants, a rent filter, the customer more screen, and sharing the user's own customer
 * and house. Two further tests cover the conditions checked before the centre is used. An
 * unverified broker is sent to verification, and a broker whose open_cooperate flag is 0 is
 * refused when sharing. State is set in, or read back from, the server's store rows directly.
 */
package com.jalrarix.HouseMls.cooperation;

import static com.jalrarix.HouseMls.AppDriver.await;
import static com.jalrarix.HouseMls.AppDriver.awaitText;
import static com.jalrarix.HouseMls.AppDriver.click;
import static com.jalrarix.HouseMls.AppDriver.clickDialog;
import static com.jalrarix.HouseMls.AppDriver.texts;
import static com.jalrarix.HouseMls.AppDriver.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.jalrarix.HouseMls.AppDriver;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.HomeActivity;
import com.jalrarix.HouseMls.ui.cooperation.CenterCooperActivity;
import com.jalrarix.HouseMls.ui.cooperation.CooperCustomerMoreActivity;
import com.jalrarix.HouseMls.ui.cooperation.CustomerCooperListActivity;
import com.jalrarix.HouseMls.ui.cooperation.HouseCooperListActivity;
import com.jalrarix.HouseMls.ui.mine.InfoNoAuthliActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The cooperation centre's four tabs, a filter, the more screen, putting my own customer into cooperation. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CooperationCentreTest extends CooperationScreens {

	@Test
	public void tabsFiltersMoreScreenAndSharingMyCustomer() throws Exception {
		CenterCooperActivity c = centre(ZHANG, ZHANG_PWD);
		awaitText(c, "东山雅苑精装...");                                  // shared sale houses of all brokers
		click(c, "出租");
		awaitText(c, "东山雅苑两房...");
		assertTrue(texts(c).contains("珠江花园拎包..."));
		click(c, "租金");
		// The rent filter lives in a popup, so the item is looked up in the latest popup window's
		// content and clicked there.
		AppDriver.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
				"2000-5000元").performClick();
		// The filtered list drops the house outside 2000-5000 and keeps the one inside that range.
		await(() -> !texts(c).contains("珠江花园拎包..."));
		assertTrue(texts(c).contains("东山雅苑两房..."));

		click(c, "求购");
		awaitText(c, "褚先生");
		assertTrue(texts(c).contains("郑先生"));
		click(c, "更多");                                                // agencys came with customer/manage_pub
		CooperCustomerMoreActivity more = d.openNext(CooperCustomerMoreActivity.class);
		((EditText) more.findViewById(R.id.et_search)).setText("东山");
		click(more, "确定");
		// The more screen's search text reaches the centre only through returnResult.
		d.returnResult(c, more);
		await(() -> !texts(c).contains("郑先生"));
		assertTrue(texts(c).contains("褚先生"));
		click(c, "求租");
		awaitText(c, "沈小姐");

		// The buyer tab is chosen again, so cooper_button opens the customer list rather than the
		// house list it opens on the 出售 tab.
		click(c, "求购");
		tap(c, R.id.cooper_button);                                      // my buyers not yet shared
		CustomerCooperListActivity own = d.openNext(CustomerCooperListActivity.class);
		awaitText(own, "陈小姐");
		click(own, "陈小姐");
		tap(own, R.id.share_button);
		clickDialog("确认");
		// The customer's is_share flag turning to 1 in the store confirms that it was shared.
		await(() -> d.server.store.first("customers", "customer_id", "3").get("is_share").getAsInt() == 1);

		click(c, "出售");
		tap(c, R.id.cooper_button);                                      // my sale houses not yet shared
		HouseCooperListActivity houses = d.openNext(HouseCooperListActivity.class);
		awaitText(houses, "江南新苑小两...");
		click(houses, "江南新苑小两...");
		tap(houses, R.id.share_button);
		clickDialog("确定");                                             // 5:5 split
		await(() -> d.server.store.first("houses", "house_id", "3").get("is_share").getAsInt() == 1);
	}

	@Test
	public void unverifiedBrokerIsSentToVerification() throws Exception {
		// This broker has no verification, so the centre entry shows a dialog instead of opening
		// the centre.
		HomeActivity home = d.home("13800000003", "abc123");               // 王强, group 1
		home.findViewById(R.id.cooper_more_textview).performClick();
		clickDialog("现在就去认证");
		// The intent that was started must lead to the verification screen.
		assertEquals(InfoNoAuthliActivity.class.getName(), AppDriver.target(d.next()));
	}

	@Test
	public void closedCooperationIsRefusedWhenSharing() throws Exception {
		// The flag is cleared in the store before the centre opens, so the app reads the closed
		// state.
		d.server.store.first("brokers", "broker_id", "1").addProperty("open_cooperate", 0);
		CenterCooperActivity c = centre(ZHANG, ZHANG_PWD);
		awaitText(c, "东山雅苑精装...");
		tap(c, R.id.cooper_button);
		// The refusal is read straight away as a toast.
		assertEquals("店长已关闭合作功能", toast());
	}
}
