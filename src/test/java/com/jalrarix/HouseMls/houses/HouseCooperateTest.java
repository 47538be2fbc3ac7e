/*
 * Drives the house management list and the house detail screen under Robolectric, then checks the
 * house rows in the driver's server store after each action. share(id) reads the stored is_share
 * flag, and house(id) turning null is how a deregistered house is detected. Each click is followed
 * by an await poll, because the server reply and the list reload come back asynchronously. The
 * last test stops the driver and calls setUp() again so it can log in as a second, unverified
 * broker.
 */
package com.jalrarix.HouseMls.houses;

import static com.jalrarix.HouseMls.AppDriver.await;
import static com.jalrarix.HouseMls.AppDriver.awaitText;
import static com.jalrarix.HouseMls.AppDriver.click;
import static com.jalrarix.HouseMls.AppDriver.clickDialog;
import static com.jalrarix.HouseMls.AppDriver.dialog;
import static com.jalrarix.HouseMls.AppDriver.find;
import static com.jalrarix.HouseMls.AppDriver.texts;
import static com.jalrarix.HouseMls.AppDriver.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.manage.HouseDetailActivity;
import com.jalrarix.HouseMls.ui.manage.HouseManagementActivity;
import com.jalrarix.HouseMls.ui.mine.InfoNoAuthliActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Cooperation on and off, 房100 sync and withdrawal, deregistering: from the row tools and the detail menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HouseCooperateTest extends HouseTests {

	/**
	 * Returns the stored is_share of a house as an int. The tests expect 1 after sharing and 0
	 * after cancelling. house(id) must not be null here, or the call throws.
	 */
	int share(int id) {
		return house(id).get("is_share").getAsInt();
	}

	@Test
	public void cooperateCancelAndDeregisterFromTheList() throws Exception {
		HouseManagementActivity m = houses();
		awaitText(m, "江南新苑小两房");
		tools(m, "江南新苑小两房").findViewById(R.id.tool_share).performClick();
		// The share tool opens a dialog, and the commission option must be present in its window
		// before the dialog is confirmed.
		assertNotNull("the commission choice", find(dialog().getWindow().getDecorView(), "5:5分成"));
		clickDialog("确定");
		await(() -> "设置合作成功".equals(toast()));
		assertEquals(1, share(3));
		// The row is looked up twice and null-checked first because the list reloads after the
		// reply, so the row can be missing for a moment. The row's is_share badge must then turn
		// visible.
		await(() -> row(m, "江南新苑小两房") != null
				&& row(m, "江南新苑小两房").findViewById(R.id.is_share).getVisibility() == View.VISIBLE);

		tools(m, "江南新苑小两房").findViewById(R.id.tool_share_cancel).performClick();
		assertNotNull(find(dialog().getWindow().getDecorView(), "您确定要将此房源取消合作吗？"));
		clickDialog("确定");
		// The cancellation is checked only through the stored flag, polled until it drops to 0.
		await(() -> share(3) == 0);

		View row = row(m, "江南新苑小两房");
		android.widget.ListView lv = list(m, R.id.manage_house_list);
		// getPositionForView gives the adapter position, which is passed as both position and id.
		// The long-click listener is called directly instead of through a touch gesture.
		int pos = lv.getPositionForView(row);
		lv.getOnItemLongClickListener().onItemLongClick(lv, row, pos, pos);   // long press: 是否注销
		clickDialog("确定");
		// Deregistering deletes the stored house first, and only then is the row expected to leave
		// the list.
		await(() -> house(3) == null);
		await(() -> !texts(m).contains("江南新苑小两房"));
	}

	@Test
	public void syncWithdrawAndDeleteFromTheDetailMenu() throws Exception {
		HouseManagementActivity m = houses();
		awaitText(m, "江南新苑小两房");
		click(m, "江南新苑小两房");
		// openNext takes the activity the click started and opens it as the detail screen.
		HouseDetailActivity detail = d.openNext(HouseDetailActivity.class);
		awaitText(detail, "江南新苑小两房");
		detail.findViewById(R.id.detail_more).performClick();
		// Syncing from the more menu, confirmed with 是, must set the stored is_outside to 1.
		click(detail, "同步");
		clickDialog("是");
		await(() -> "同步房100成功".equals(toast()));
		assertEquals(1, house(3).get("is_outside").getAsInt());
		detail.findViewById(R.id.detail_more).performClick();
		awaitText(detail, "取消同步");                                  // the reloaded menu
		click(detail, "取消同步");
		clickDialog("是");
		// Withdrawing the sync is confirmed the same way and polls until is_outside is back to 0.
		await(() -> house(3).get("is_outside").getAsInt() == 0);

		// The detail screen's own share button sets is_share to 1.
		detail.findViewById(R.id.btn_more_share_yes).performClick();
		clickDialog("确定");
		await(() -> share(3) == 1);

		detail.findViewById(R.id.btn_more_del).performClick();
		clickDialog("确定");
		// Deleting from the detail screen finishes it. The toast and the removed row are checked
		// only after it has finished.
		await(detail::isFinishing);
		assertEquals("注销成功", toast());
		assertNull(house(3));
		d.returnResult(m, detail);                                      // RESULT_OK: the list reloads
		await(() -> !texts(m).contains("江南新苑小两房"));
	}

	@Test
	public void othersHousesAndUnverifiedBrokersAreRefused() throws Exception {
		HouseManagementActivity m = houses();
		m.findViewById(R.id.house_btn_com).performClick();
		// In company scope the list shows a house owned by another broker, house 5.
		awaitText(m, "珠江花园高层江景四房");                            // 王强's
		tools(m, "珠江花园高层江景四房").findViewById(R.id.tool_sync).performClick();
		// Syncing another broker's house is refused with an immediate toast, and its stored
		// is_outside stays 0.
		assertEquals("非本人房源无法同步房100，同步失败", toast());
		assertEquals(0, house(5).get("is_outside").getAsInt());
		// The session is stopped so that setUp() can start a fresh one for a different login.
		d.stop();

		setUp();
		HouseManagementActivity unverified = houses("13800000003", "abc123");   // 王强, not verified
		awaitText(unverified, "珠江花园高层江景四房");
		tools(unverified, "珠江花园高层江景四房").findViewById(R.id.tool_share).performClick();
		// An unverified broker gets a dialog offering verification instead of sharing. Choosing it
		// starts InfoNoAuthliActivity, and house 5 keeps is_share 1.
		clickDialog("现在就去认证");
		assertEquals(InfoNoAuthliActivity.class.getName(), d.next().getComponent().getClassName());
		assertEquals(1, house(5).get("is_share").getAsInt());
	}
}
