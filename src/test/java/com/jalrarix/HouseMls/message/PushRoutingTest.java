/*
 * Checks how the notification click handler routes a push by its module field. tap builds a
 * UMessage whose extra uri holds a JSON string, passes it with the application as context to the
 * handler stored on PushAgent, and takes the next activity the application started. The
 * two-argument form also checks the target screen. The tests map module numbers to screens and
 * extras, and check that a push lacking its fields, or whose payload is not JSON, starts nothing.
 */
package com.jalrarix.HouseMls.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalrarix.HouseMls.AppDriver;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.housebutler.activity.MainActivity;
import com.jalrarix.HouseMls.model.CustomerModel;
import com.jalrarix.HouseMls.ui.WebViewActivity;
import com.jalrarix.HouseMls.ui.cooperation.CooperCustomerDetailActivity;
import com.jalrarix.HouseMls.ui.cooperation.CooperHouseDetailActivity;
import com.jalrarix.HouseMls.ui.customerneed.CustomerNeedListActivity;
import com.jalrarix.HouseMls.ui.customerorder.CustomerOrderListActivity;
import com.jalrarix.HouseMls.ui.delegationhouse.DelegationHouseListActivity;
import com.jalrarix.HouseMls.ui.goodhouse.GoodHouseSearchActivity;
import com.jalrarix.HouseMls.ui.goodhouse.SubscribeListActivity;
import com.jalrarix.HouseMls.ui.HomeActivity;
import com.jalrarix.HouseMls.ui.manage.BuyDetailActivity;
import com.jalrarix.HouseMls.ui.manage.HouseDetailActivity;
import com.jalrarix.HouseMls.ui.manage.model.HouseModel;
import com.jalrarix.HouseMls.ui.message.MessageDetial;
import com.jalrarix.HouseMls.ui.news.NewsDetailActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A tapped push notification, handed to the handler MLSApplication registers, opens its module's screen. */
@RunWith(RobolectricTestRunner.class)
public class PushRoutingTest {
	private AppDriver driver;
	private HomeActivity home;

	@Before
	public void setUp() throws Exception {
		driver = new AppDriver();
		// The logged-in home screen is the context tap hands to PushAgent.getInstance.
		home = driver.home("13800000001", "123456");
	}

	@After
	public void tearDown() {
		driver.stop();
	}

	/** Hands a notification with extra uri = json to the stored click handler; the screen it starts (or null). */
	private Intent tap(String json) {
		UMessage msg = new UMessage();
		msg.extra = Collections.singletonMap("uri", json);
		PushAgent.getInstance(home).getNotificationClickHandler().launchApp(MLSApplication.getInstance(), msg);
		Intent in = shadowOf(MLSApplication.getInstance()).getNextStartedActivity();
		// in is null when nothing opens; otherwise Android needs FLAG_ACTIVITY_NEW_TASK for a
		// start from the application rather than an activity.
		assertTrue(json, in == null || (in.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		return in;
	}

	private Intent tap(String json, Class<?> screen) {
		Intent in = tap(json);
		// The JSON is each assertion's message, so a failure names the payload that routed
		// wrongly.
		assertEquals(json, screen.getName(), in.getComponent().getClassName());
		return in;
	}

	@Test
	public void eachModuleOpensItsScreen() throws Exception {
		// This screen is actually opened from the intent, to check that msg_id 3 loads that
		// message's text.
		MessageDetial detail = (MessageDetial) driver.open(tap("{\"module\":1,\"func\":3,\"msg_id\":3}", MessageDetial.class));
		AppDriver.awaitText(detail, "您的实名认证已通过");
		// Modules 4 and 12 both route to the message detail, with msg_id passed on as a string.
		for (int module : new int[] { 4, 12 })
			assertEquals("8", tap("{\"module\":" + module + ",\"msg_id\":8}", MessageDetial.class).getStringExtra("msg_id"));
		tap("{\"module\":2}", GoodHouseSearchActivity.class);
		tap("{\"module\":3}", MainActivity.class);

		// For module 5, tbl 2 opens the cooperation house with type 1; house_id arrives as the
		// string "4" and goes out as int 4, both as an extra and inside a HouseModel.
		Intent in = tap("{\"module\":5,\"tbl\":2,\"house_id\":\"4\"}", CooperHouseDetailActivity.class);
		assertEquals(1, in.getIntExtra("type", -1));
		assertEquals(4, in.getIntExtra("house_id", 0));
		assertEquals(4, ((HouseModel) in.getSerializableExtra("houseModel")).getHouse_id());
		in = tap("{\"module\":5,\"tbl\":3,\"house_id\":\"1\"}", CooperCustomerDetailActivity.class);
		assertEquals(2, in.getIntExtra("type", -1));
		assertEquals("1", ((CustomerModel) in.getSerializableExtra("customerModel")).getCustomer_id());

		tap("{\"module\":6}", NewsDetailActivity.class);
		// Module 8 splits by tbl too: 1 opens the house detail with an int id, 3 the buy detail
		// with a string customer_id.
		assertEquals(1, tap("{\"module\":8,\"tbl\":1,\"house_id\":\"1\"}", HouseDetailActivity.class)
				.getIntExtra("house_id", 0));
		assertEquals("3", tap("{\"module\":8,\"tbl\":3,\"house_id\":\"3\"}", BuyDetailActivity.class)
				.getStringExtra("customer_id"));
		tap("{\"module\":9}", DelegationHouseListActivity.class);
		tap("{\"module\":10}", CustomerOrderListActivity.class);
		tap("{\"module\":11}", CustomerNeedListActivity.class);
		in = tap("{\"module\":14,\"url\":\"http://mobile.example/act/1\",\"title\":\"活动\"}", WebViewActivity.class);
		assertEquals("http://mobile.example/act/1", in.getStringExtra("path"));
		assertEquals("活动", in.getStringExtra("title"));
		// type 2 opens the subscription list with isSell false, asserted against a default of
		// true.
		assertFalse(tap("{\"module\":16,\"type\":2}", SubscribeListActivity.class).getBooleanExtra("isSell", true));

		// Module 7 starts no screen but shows a dialog that the verification passed, which settle
		// lets appear.
		assertNull(tap("{\"module\":7}"));
		AppDriver.settle(2);
		assertTrue(AppDriver.texts(AppDriver.dialog().getWindow().getDecorView())
				.contains("您提交的认证已经审核通过，请重新登录客户端以便获取更多功能"));
	}

	@Test
	public void aMessagePushWithoutItsFieldsOpensNothing() {
		// A module 1 push without func, a message id of 0, and a payload that is not JSON each
		// start no screen.
		assertNull(tap("{\"module\":1,\"msg_id\":3}"));
		assertNull(tap("{\"module\":4,\"msg_id\":0}"));
		assertNull(tap("not json"));
	}
}
