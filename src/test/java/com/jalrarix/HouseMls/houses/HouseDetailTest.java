/*
 * Opens a house's detail from its list row and checks the fields the detail screen fills from the
 * server, the owner reveal, and the intents started for dialling, the map and sharing. Started
 * intents are taken with d.next() and inspected. Only the map intent is then launched with d.open.
 * The second test covers the refusals: sharing a house that is not synced outward, and revealing
 * the owner of another store's house.
 */
package com.jalrarix.HouseMls.houses;

import static com.jalrarix.HouseMls.AppDriver.await;
import static com.jalrarix.HouseMls.AppDriver.awaitText;
import static com.jalrarix.HouseMls.AppDriver.click;
import static com.jalrarix.HouseMls.AppDriver.find;
import static com.jalrarix.HouseMls.AppDriver.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.housebutler.activity.MapHouseActivity;
import com.jalrarix.HouseMls.model.ShareModel;
import com.jalrarix.HouseMls.ui.ShareActivity;
import com.jalrarix.HouseMls.ui.manage.HouseDetailActivity;
import com.jalrarix.HouseMls.ui.manage.HouseManagementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A house's detail from its list row: estate, broker, tags, the owner revealed and dialled, map, share. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HouseDetailTest extends HouseTests {

	/**
	 * Casts the view with that id to TextView and returns its current text as a String. It throws
	 * if the id is not found or the view is not a TextView.
	 */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void detailRevealsOwnerDialsAndOpensMapAndShare() throws Exception {
		HouseManagementActivity m = houses();
		// The rent tab must be selected first, because the house opened here is a rent listing.
		click(m, "出租");
		awaitText(m, "珠江花园江景两房出租");
		click(m, "珠江花园江景两房出租");
		HouseDetailActivity detail = d.openNext(HouseDetailActivity.class);
		awaitText(detail, "拎包入住");                                  // its tags
		assertNotNull(find(detail.getWindow().getDecorView(), "近地铁"));
		// Five view texts are joined with "|" so that a single failed assertion shows all of them
		// together.
		assertEquals("8500|2室2厅1卫|珠江花园   天河 珠江新城|天河店|张伟  13800000001", text(detail, R.id.money) + "|"
				+ text(detail, R.id.huxing) + "|" + text(detail, R.id.loupan) + "|" + text(detail, R.id.mendian) + "|"
				+ text(detail, R.id.yewuyuan));

		// Pressing 解密 asks the server for the owner, so the phone is polled until the reply has
		// filled it.
		click(detail, "解密");
		await(() -> text(detail, R.id.jiemi_phone).equals("13700000006"));
		assertEquals("何先生|2栋1单元1503号", text(detail, R.id.jiemi_name) + "|" + text(detail, R.id.house_detail_dongzuo));
		detail.findViewById(R.id.jiemi_phone_pic).performClick();
		Intent dial = d.next();
		// The phone icon starts ACTION_DIAL with a tel: URI, which opens the dialer without
		// placing the call.
		assertEquals(Intent.ACTION_DIAL + " tel:13700000006", dial.getAction() + " " + dial.getData());

		detail.findViewById(R.id.map_imageview).performClick();
		Intent map = d.next();
		assertEquals(MapHouseActivity.class.getName(), map.getComponent().getClassName());
		// Coordinates travel as the double extras lati and longti. A missing extra would read as
		// the default 0.
		assertEquals("23.121,113.331", map.getDoubleExtra("lati", 0) + "," + map.getDoubleExtra("longti", 0));
		d.open(map);

		detail.findViewById(R.id.share_platform_imageview).performClick();   // synced to 房100
		Intent share = d.next();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		// The share text joins the title, the monthly rent and the area with hyphens. It travels
		// as a Serializable ShareModel under the extra "shareModel".
		assertEquals("珠江花园江景两房出租-8500元/月-88m²",
				((ShareModel) share.getSerializableExtra("shareModel")).share_text);
	}

	@Test
	public void shareNeedsASyncedHouseAndOwnersStayWithTheirStore() throws Exception {
		HouseManagementActivity m = houses();
		awaitText(m, "江南新苑小两房");
		click(m, "江南新苑小两房");
		HouseDetailActivity own = d.openNext(HouseDetailActivity.class);
		// This house has not been synced outward, so sharing is refused with a toast.
		own.findViewById(R.id.share_platform_imageview).performClick();
		assertEquals("只有同步到房100的房源才能分享", toast());

		// The list is brought back to the foreground before its company-scope button is pressed.
		d.resume(m);
		m.findViewById(R.id.house_btn_com).performClick();
		awaitText(m, "珠江花园高层江景四房");                            // 王强's, of another store
		click(m, "珠江花园高层江景四房");
		HouseDetailActivity other = d.openNext(HouseDetailActivity.class);
		click(other, "解密");
		// Revealing is refused for a house of another store, and the owner's name must not appear
		// anywhere in the detail view tree.
		await(() -> "非本门店房源，无权查看业主信息".equals(toast()));
		assertNull(find(other.getWindow().getDecorView(), "吴先生"));
	}
}
