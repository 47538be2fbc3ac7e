/*
 * Walks one user through both directions of cooperation: applying for a shared rental house, and
 * offering one of the user's own sale houses to a shared buyer. Both go through
 * MyCooperDetailActivity, where the protocol box must be ticked before the first button submits.
 * Each submission adds a row to the server's cooperations table, which newest() reads back. The
 * assertions therefore rely on rows being appended in order.
 */
package com.jalrarix.HouseMls.cooperation;

import static com.jalrarix.HouseMls.AppDriver.await;
import static com.jalrarix.HouseMls.AppDriver.awaitText;
import static com.jalrarix.HouseMls.AppDriver.click;
import static com.jalrarix.HouseMls.AppDriver.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.cooperation.CenterCooperActivity;
import com.jalrarix.HouseMls.ui.cooperation.CooperCustomerDetailActivity;
import com.jalrarix.HouseMls.ui.cooperation.CooperHouseDetailActivity;
import com.jalrarix.HouseMls.ui.cooperation.HouseApplyCustomerActivity;
import com.jalrarix.HouseMls.ui.cooperation.MyCooperDetailActivity;
import com.jalrarix.HouseMls.ui.cooperation.ProtocolActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Applying for a shared house (preview, protocol, the protocol box) and offering my house to a shared buyer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CooperationApplyTest extends CooperationScreens {

	/**
	 * Returns the last row of cooperations, which is the one the latest submission added.
	 */
	JsonObject newest() {
		List<JsonObject> l = d.server.store.rows("cooperations");
		return l.get(l.size() - 1);
	}

	@Test
	public void applyForAHouseThenOfferMineToABuyer() throws Exception {
		CenterCooperActivity c = centre(ZHANG, ZHANG_PWD);
		click(c, "出租");
		awaitText(c, "东山雅苑两房...");
		click(c, "东山雅苑两房...");
		CooperHouseDetailActivity house = d.openNext(CooperHouseDetailActivity.class);
		awaitText(house, "东山雅苑两房出租");
		tap(house, R.id.apply);
		MyCooperDetailActivity apply = d.openNext(MyCooperDetailActivity.class);
		awaitText(apply, "2室1厅/62m²/4500元/月");
		awaitText(apply, "800 元");                                       // 李娜's bounty for this house
		tap(apply, R.id.protocol);
		ProtocolActivity protocol = d.openNext(ProtocolActivity.class);
		// The protocol page loads its HTML through loadDataWithBaseURL, so the test waits until
		// the shadow WebView has recorded a call before reading the data.
		await(() -> shadowOf((WebView) protocol.findViewById(R.id.webview)).getLastLoadDataWithBaseURL() != null);
		String html = shadowOf((WebView) protocol.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("甲方（房源方）：李娜") && html.contains("乙方（客源方）：张伟") && html.contains("悬赏金800元"));

		// The row count taken before the unticked submit shows that it adds no row.
		int before = d.server.store.rows("cooperations").size();
		tap(apply, R.id.frist_button);
		// The toast is read straight away, because the missing tick is reported at once.
		assertEquals("请勾选合作协议", toast());
		assertEquals(before, d.server.store.rows("cooperations").size());
		tap(apply, R.id.protocol_checkbox);
		tap(apply, R.id.frist_button);
		await(apply::isFinishing);
		assertEquals("申请成功，请等待对方处理", toast());
		JsonObject made = newest();
		// The expected fields are table rent, rowid 9, broker_a 1, broker_b 2 and esta 1.
		assertEquals("rent 9 1 2 1", made.get("tbl").getAsString() + " " + made.get("rowid") + " "
				+ made.get("broker_a") + " " + made.get("broker_b") + " " + made.get("esta"));
		// Exactly one message must exist for broker 2 about the new cooperation, with mothod 1.
		assertEquals(1, d.server.store.find("messages", m -> m.get("broker_id").getAsInt() == 2
				&& m.get("cid").equals(made.get("c_id")) && m.get("mothod").getAsInt() == 1).size());   // 李娜 is told
		d.resume(house);                                                    // it reloads: applied, the phone shows
		await(() -> ((TextView) house.findViewById(R.id.telphone)).getText().toString().equals("13800000002"));

		click(c, "求购");
		awaitText(c, "褚先生");
		click(c, "褚先生");
		CooperCustomerDetailActivity buyer = d.openNext(CooperCustomerDetailActivity.class);
		awaitText(buyer, "200-300万");
		tap(buyer, R.id.apply);
		HouseApplyCustomerActivity offer = d.openNext(HouseApplyCustomerActivity.class);
		// The offer screen lists the user's shared houses that match this buyer, and exactly one
		// matches.
		awaitText(offer, "您有1条匹配此客源的合作房源，请选择1条进行合作！");
		click(offer, "珠江花园");
		tap(offer, R.id.ok_button);
		MyCooperDetailActivity offered = d.openNext(MyCooperDetailActivity.class);
		awaitText(offered, "3室2厅/89m²/320万");
		tap(offered, R.id.protocol_checkbox);
		tap(offered, R.id.frist_button);
		// The second submission is told apart by apply_type 2, and it is awaited because the row
		// appears only after the reply.
		await(() -> newest().get("apply_type").getAsInt() == 2);
		// The offered row must point at sale house 1 and customer 4, with broker_b 2.
		assertEquals("sell 1 4 2", newest().get("tbl").getAsString() + " " + newest().get("rowid") + " "
				+ newest().get("customer_id") + " " + newest().get("broker_b"));
	}
}
