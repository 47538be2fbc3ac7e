/*
 * Enters a buy customer and a rent customer through the forms reached from the list, and edits one
 * customer from its detail. It also checks the refusals and warnings each form gives. fill()
 * drives the shared steps: an area picker and an estate search, each returned as a result, then
 * the ranges, the name and the phone. What each form saves is read back from the fake server's
 * customers rows.
 */
package com.jalrarix.HouseMls.customers;

import static com.jalrarix.HouseMls.customers.CustomerScreens.tap;
import static com.jalrarix.HouseMls.customers.CustomerScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalrarix.HouseMls.AppDriver;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.cooperation.SearchCooperationActivity;
import com.jalrarix.HouseMls.ui.input.InputGuestRentActivity;
import com.jalrarix.HouseMls.ui.input.InputGuestSellActivity;
import com.jalrarix.HouseMls.ui.input.SelectPopupWindowActivity;
import com.jalrarix.HouseMls.ui.manage.BuyDetailActivity;
import com.jalrarix.HouseMls.ui.manage.CustomerManagementActivity;
import com.jalrarix.HouseMls.ui.manage.model.ConfigStatic;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import androidx.test.platform.app.InstrumentationRegistry;

/** A buy and a rent customer entered from the list, an edit from the detail, the form's refusals. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CustomerInputTest {
	AppDriver driver;

	@Before
	public void start() throws Exception {
		driver = new AppDriver();
		// The static switch outlives a test within the same JVM. It is reset here and in stop, and
		// only the rent test turns it on.
		ConfigStatic.open_blacklist = 0;
	}

	@After
	public void stop() {
		driver.stop();
		ConfigStatic.open_blacklist = 0;
	}

	@Test
	public void entersABuyCustomerThatTheListShows() throws Exception {
		CustomerManagementActivity list = CustomerScreens.list(driver);
		AppDriver.click(list, "录入");
		InputGuestRentActivity form = driver.openNext(InputGuestRentActivity.class);
		AppDriver.awaitText(form, "录入求购客源");
		tap(form, R.id.lurukeyuan);
		// The empty form stops first at the area rule.
		assertEquals("请选择区域！", AppDriver.toast());

		fill(form, "韩先生", "13612345678");
		// A second area pick is made on top of fill's, and the stored areas below hold two
		// entries.
		tap(form, R.id.selectarea);
		SelectPopupWindowActivity second = driver.openNext(SelectPopupWindowActivity.class);
		AppDriver.click(second, "越秀");
		tap(second, R.id.isok);
		driver.returnResult(form, second);
		tap(form, R.id.lurukeyuan);
		AppDriver.await(form::isFinishing);
		assertEquals("录入成功", AppDriver.toast());
		JsonObject c = driver.server.store.first("customers", "truename", "韩先生");
		assertEquals("buy", c.get("kind").getAsString());
		// Compared as JSON text, so key order and string-typed ids must match exactly.
		assertEquals("[{\"dist_id\":\"1\",\"street_id\":\"101\"},{\"dist_id\":\"2\",\"street_id\":\"201\"}]",
				c.get("areas").toString());
		assertEquals("珠江花园", c.getAsJsonArray("cmts").get(0).getAsJsonObject().get("cmt_name").getAsString());

		// Running onResume by hand is what lets the list show the new customer here.
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
		AppDriver.awaitText(list, "韩先生");
	}

	@Test
	public void rentFormWarnsOfABlacklistedPhoneAndEnters() throws Exception {
		// Set before the list opens, so the rent form sees the switch on.
		ConfigStatic.open_blacklist = 1;
		CustomerManagementActivity list = CustomerScreens.list(driver);
		AppDriver.click(list, "求租");
		AppDriver.click(list, "录入");
		InputGuestSellActivity form = driver.openNext(InputGuestSellActivity.class);
		AppDriver.awaitText(form, "录入求租客源");
		EditText phone = form.findViewById(R.id.userphone);
		phone.setText("13666666666");
		// The listener is called directly to simulate leaving the phone field; the blacklist
		// warning follows from that.
		phone.getOnFocusChangeListener().onFocusChange(phone, false);
		AppDriver.await(() -> AppDriver.dialog() != null && AppDriver.dialog().isShowing());
		assertTrue(AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("该号码已被列入黑名单：多次恶意跳单"));
		AppDriver.clickDialog("确定");

		// fill types a different phone over the blacklisted one before the submit.
		fill(form, "杨女士", "13612340000");
		tap(form, R.id.lurukeyuan);
		AppDriver.await(form::isFinishing);
		JsonObject c = driver.server.store.first("customers", "truename", "杨女士");
		assertEquals("rent", c.get("kind").getAsString());
		assertEquals("0", c.get("price_danwei").getAsString());
	}

	@Test
	public void editsACustomerFromItsDetail() throws Exception {
		CustomerManagementActivity list = CustomerScreens.list(driver);
		AppDriver.click(list, "郑先生");
		BuyDetailActivity detail = driver.openNext(BuyDetailActivity.class);
		AppDriver.awaitText(detail, "郑先生");
		tap(detail, R.id.detail_more);
		AppDriver.click(detail, "修改");
		InputGuestRentActivity form = driver.openNext(InputGuestRentActivity.class);
		AppDriver.awaitText(form, "修改求购客源");
		// The edit form arrives filled from customer 1: the name, the upper price of 350 and the
		// area label.
		assertEquals("郑先生", ((TextView) form.findViewById(R.id.username)).getText().toString());
		assertEquals("350", ((TextView) form.findViewById(R.id.sellmax)).getText().toString());
		assertTrue(AppDriver.texts(form).contains("天河-珠江新城"));

		type(form, R.id.username, "");
		tap(form, R.id.lurukeyuan);
		// An empty name is refused, and the form stays open.
		assertEquals("请输入姓名！", AppDriver.toast());

		type(form, R.id.username, "郑总");
		type(form, R.id.sellmax, "400");
		tap(form, R.id.lurukeyuan);
		AppDriver.await(form::isFinishing);
		assertEquals("修改成功", AppDriver.toast());
		// The edit lands on customer_id 1 itself rather than adding a row.
		JsonObject c = driver.server.store.first("customers", "customer_id", "1");
		assertEquals("郑总", c.get("truename").getAsString());
		assertEquals("400", c.get("price_max").getAsString());
	}

	@Test
	public void anotherBrokersCustomerIsNotEditable() throws Exception {
		CustomerManagementActivity list = CustomerScreens.list(driver);
		// Switching to the company's customers lists one entered by another broker.
		tap(list, R.id.house_btn_com);
		AppDriver.awaitText(list, "蒋先生");
		AppDriver.click(list, "蒋先生");
		BuyDetailActivity detail = driver.openNext(BuyDetailActivity.class);
		AppDriver.awaitText(detail, "蒋先生");
		tap(detail, R.id.detail_more);
		AppDriver.click(detail, "修改");
		AppDriver.await(() -> "只能修改自己录入的客源".equals(AppDriver.toast()));
		// Edit is refused with a toast only; getNextStartedActivity returns null because no form
		// was started.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	/** Picks 天河 珠江新城 and the estate 珠江花园, types the ranges, the name and the phone. */
	private void fill(Activity form, String name, String phone) throws Exception {
		tap(form, R.id.selectarea);
		SelectPopupWindowActivity areas = driver.openNext(SelectPopupWindowActivity.class);
		AppDriver.click(areas, "珠江新城");
		driver.returnResult(form, areas);
		tap(form, R.id.selectfloorlay);
		SearchCooperationActivity estates = driver.openNext(SearchCooperationActivity.class);
		((EditText) estates.findViewById(R.id.et_search)).setText("珠江");
		AppDriver.awaitText(estates, "珠江花园");
		AppDriver.click(estates, "珠江花园");
		driver.returnResult(form, estates);
		// Confirms the picked estate reached the form before the ranges are typed.
		assertNotNull(AppDriver.find(form.getWindow().getDecorView(), "珠江花园"));
		type(form, R.id.sellmin, "200");
		type(form, R.id.sellmax, "300");
		type(form, R.id.areamin, "80");
		type(form, R.id.areamax, "120");
		type(form, R.id.huxingmin, "2");
		type(form, R.id.huxingmax, "3");
		type(form, R.id.username, name);
		type(form, R.id.userphone, phone);
	}
}
