/*
 * Opens customer details from the customer list and checks their actions against the fake server.
 * The actions are revealing and dialling a hidden phone, sharing a customer and then cancelling
 * the share, and deleting by long press and from the detail's more menu. Each test gets a fresh
 * AppDriver in start and stops it in stop, so store changes do not carry between tests.
 */
package com.jalrarix.HouseMls.customers;

import static com.jalrarix.HouseMls.customers.CustomerScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.jalrarix.HouseMls.AppDriver;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.manage.BuyDetailActivity;
import com.jalrarix.HouseMls.ui.manage.CustomerManagementActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A customer's detail from the list: the phone revealed and dialled, sharing, deleting. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CustomerDetailTest {
	AppDriver driver;

	@Before
	public void start() throws Exception {
		driver = new AppDriver();
	}

	@After
	public void stop() {
		driver.stop();
	}

	/**
	 * Waits for a text of the loaded detail, so menu taps do not hit an empty screen.
	 */
	private BuyDetailActivity detail(CustomerManagementActivity list, String name) throws Exception {
		AppDriver.click(list, name);
		BuyDetailActivity detail = driver.openNext(BuyDetailActivity.class);
		AppDriver.awaitText(detail, "天河店");
		return detail;
	}

	@Test
	public void revealsThePhoneAndDialsIt() throws Exception {
		BuyDetailActivity detail = detail(CustomerScreens.list(driver), "郑先生");
		AppDriver.click(detail, "解密");
		// The full number appears only once the reveal has come back.
		AppDriver.awaitText(detail, "13600000001");
		tap(detail, R.id.jiemi_phone_pic);
		// The dial intent is read from the application's shadow. ACTION_DIAL with a tel: URI opens
		// the dialer; it does not place a call.
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13600000001", dial.getDataString());
	}

	@Test
	public void sharesAndCancelsSharing() throws Exception {
		BuyDetailActivity detail = detail(CustomerScreens.list(driver), "陈小姐");
		// Customer 3 starts unshared, which the label shows.
		AppDriver.awaitText(detail, "非合作");
		tap(detail, R.id.detail_more);
		AppDriver.click(detail, "合作");
		AppDriver.clickDialog("确定");
		AppDriver.await(() -> !AppDriver.texts(detail).contains("非合作"));
		// Sharing sets is_share to "1" in the store; the cancel below sets it back to "0".
		assertEquals("1", driver.server.store.first("customers", "customer_id", "3").get("is_share").getAsString());

		tap(detail, R.id.detail_more);
		AppDriver.click(detail, "取消合作");
		AppDriver.clickDialog("确定");
		AppDriver.awaitText(detail, "非合作");
		assertEquals("0", driver.server.store.first("customers", "customer_id", "3").get("is_share").getAsString());
	}

	@Test
	public void deletesByLongPressAndFromTheDetailMenu() throws Exception {
		CustomerManagementActivity list = CustomerScreens.list(driver);
		View row = CustomerScreens.row(list, "陈小姐");
		ListView lv = (ListView) row.getParent();
		// No touch gesture is simulated; the ListView's long-click listener is called directly,
		// with the row's adapter position.
		lv.getOnItemLongClickListener().onItemLongClick(lv, row, lv.getPositionForView(row), 0);
		AppDriver.clickDialog("确定");
		AppDriver.await(() -> !AppDriver.texts(list).contains("陈小姐"));
		// first returns null once customer 3's row is gone from the store.
		assertNull(driver.server.store.first("customers", "customer_id", "3"));

		BuyDetailActivity detail = detail(list, "郑先生");
		tap(detail, R.id.detail_more);
		AppDriver.click(detail, "删除");
		AppDriver.clickDialog("确定");
		AppDriver.await(detail::isFinishing);
		assertNull(driver.server.store.first("customers", "customer_id", "1"));
		// Only checks that some toast appeared after the delete.
		assertFalse(AppDriver.toast().isEmpty());
	}
}
