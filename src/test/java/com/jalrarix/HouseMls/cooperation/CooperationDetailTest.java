/*
 * Tests the detail screens of the cooperation centre together with their match screens. First it
 * opens, from the home preview, a house the user has already applied for, and expects the phone to
 * be shown and apply to be disabled. Next it opens a house not applied for, where the phone field
 * holds a prompt instead, and follows match to the user's tenants. Last it opens a shared tenant,
 * finds no matching house, widens the price and area limits on the more screen and expects a house
 * to appear.
 */
package com.jalrarix.HouseMls.cooperation;

import static com.jalrarix.HouseMls.AppDriver.await;
import static com.jalrarix.HouseMls.AppDriver.awaitText;
import static com.jalrarix.HouseMls.AppDriver.click;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.HomeActivity;
import com.jalrarix.HouseMls.ui.cooperation.CenterCooperActivity;
import com.jalrarix.HouseMls.ui.cooperation.CooperCustomerDetailActivity;
import com.jalrarix.HouseMls.ui.cooperation.CooperCustomerMatchActivity;
import com.jalrarix.HouseMls.ui.cooperation.CooperHouseDetailActivity;
import com.jalrarix.HouseMls.ui.cooperation.CooperHouseMatchActivity;
import com.jalrarix.HouseMls.ui.cooperation.CooperMatchMoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A shared house's detail (from the home preview and from the centre) and a shared customer's, with their match screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CooperationDetailTest extends CooperationScreens {

	/**
	 * Reads the text of the TextView with that id, so it throws if the view is missing or is of
	 * another type.
	 */
	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void houseAndCustomerDetailsWithTheirMatches() throws Exception {
		HomeActivity home = d.home(ZHANG, ZHANG_PWD);
		click(home, "东山雅苑精装两房");                                    // the preview row; 张伟 applied for it (c1)
		CooperHouseDetailActivity applied = d.openNext(CooperHouseDetailActivity.class);
		awaitText(applied, "东山雅苑精装两房");
		// The phone is filled in after a server reply, so it is awaited.
		await(() -> text(applied, R.id.telphone).equals("13800000002"));
		// This house already has the user's application, so the apply button is disabled.
		assertFalse(applied.findViewById(R.id.apply).isEnabled());

		// The centre is opened from the home screen, which stays open beneath the detail.
		home.findViewById(R.id.cooper_more_textview).performClick();
		CenterCooperActivity c = d.openNext(CenterCooperActivity.class);
		click(c, "出租");
		awaitText(c, "珠江花园拎包...");
		click(c, "珠江花园拎包...");
		CooperHouseDetailActivity house = d.openNext(CooperHouseDetailActivity.class);
		awaitText(house, "珠江花园拎包入住一房");
		// Without an application the phone stays hidden behind this prompt.
		await(() -> text(house, R.id.telphone).equals("申请后可查看电话"));
		tap(house, R.id.match);                                            // my tenants who fit the house
		CooperHouseMatchActivity houseMatch = d.openNext(CooperHouseMatchActivity.class);
		awaitText(houseMatch, "卫女士");

		click(c, "求租");
		awaitText(c, "冯女士");
		click(c, "冯女士");
		CooperCustomerDetailActivity customer = d.openNext(CooperCustomerDetailActivity.class);
		awaitText(customer, "4000-7000元/月");
		tap(customer, R.id.match);                                         // my houses for the tenant
		CooperCustomerMatchActivity match = d.openNext(CooperCustomerMatchActivity.class);
		// The match list starts empty and shows its empty-list message.
		awaitText(match, "很遗憾，还没有相关的房源哦！");
		click(match, "更多");
		CooperMatchMoreActivity more = d.openNext(CooperMatchMoreActivity.class);
		((EditText) more.findViewById(R.id.price_big)).setText("9000");
		((EditText) more.findViewById(R.id.area_big)).setText("90");
		click(more, "确定");
		// returnResult hands the widened limits back to the match screen, which reloads with them.
		d.returnResult(match, more);
		awaitText(match, "珠江花园");                                       // 张伟's 8500 元 house now fits
	}
}
