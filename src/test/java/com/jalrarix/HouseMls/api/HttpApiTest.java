/*
 * Calls the application's HttpApi against a replacement server started fresh for each test, and
 * compares the replies with the server's stored rows. The login helper asserts success and turns
 * the reply's data into a User. Tests install that User with setUser, so later calls run as that
 * user.
 */
package com.jalrarix.HouseMls.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonObject;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.model.User;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.json.JSONObject;
import com.jalrarix.core.reflect.ReflectUtil;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.MlsServer;

/** HttpApi against the replacement server: login, scode sessions, feedback, password change. */
@RunWith(RobolectricTestRunner.class)
public class HttpApiTest {
	private static final String PHONE = "13800000001";

	private MlsServer server;
	private MLSApplication app;
	private HttpApi api;

	@Before
	public void setUp() throws Exception {
		// The server address goes into the mls.server system property before the application's api
		// is fetched. tearDown clears the property so it does not carry over into later tests.
		server = MlsServer.start(0);
		System.setProperty("mls.server", server.baseUrl());
		app = MLSApplication.getInstance();
		api = app.getApi();
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty("mls.server");
	}

	private User login(String phone, String pwd) throws Exception {
		HasHeadResult r = api.login(phone, pwd);
		// The server's message is used as the failure text, so a refused login explains itself.
		assertEquals(r.getMsg(), 1, r.getResult());
		return ReflectUtil.copy(User.class, new JSONObject(r.getData()));
	}

	@Test
	public void loginChecksPassword() throws Exception {
		User u = login(PHONE, "123456");
		JsonObject b = server.store.first("brokers", "phone", PHONE);
		assertFalse(u.getScode().isEmpty());
		assertEquals(b.get("scode").getAsString(), u.getScode());
		assertEquals(b.get("broker_id").getAsString(), u.getBroker_id());
		assertEquals(b.get("group_id").getAsInt(), u.getGroup_id());
		assertEquals(server.store.table("ads").size(), u.getAdvert().size());
		assertEquals(server.store.obj("finance_ad").get("href").getAsString(), u.getFinance_ad().getHref());

		// A wrong password returns result 0 with this message and data that is not a JSON object.
		// Afterwards the broker's scode still matches the one issued by the earlier login.
		HasHeadResult wrong = api.login(PHONE, "654321");
		assertEquals(0, wrong.getResult());
		assertEquals("密码错误", wrong.getMsg());
		assertFalse(wrong.getData(), String.valueOf(wrong.getData()).startsWith("{"));
		assertEquals(u.getScode(), b.get("scode").getAsString());
	}

	@Test
	public void staleScodeGivesMinus2() throws Exception {
		User first = login(PHONE, "123456");
		// A second login makes the first user's scode stale: calls made with it get -2, while
		// calls made with the newer one succeed.
		User second = login(PHONE, "123456");
		app.setUser(first);
		assertEquals(-2, api.getPersonInfo().getResult());
		app.setUser(second);
		assertEquals(1, api.getPersonInfo().getResult());
	}

	@Test
	public void feedbackIsStored() throws Exception {
		app.setUser(login(PHONE, "123456"));
		CommonResultInfo r = api.postFeedbackMsg("13900000000", "列表加载太慢");
		assertEquals(r.getMsg(), 1, r.getResult());
		List<JsonObject> rows = server.store.rows("feedback");
		// The newest feedback row is the last one, and broker_id 1 is the broker with this phone.
		JsonObject f = rows.get(rows.size() - 1);
		assertEquals("列表加载太慢", f.get("advice").getAsString());
		assertEquals("13900000000", f.get("telno").getAsString());
		assertEquals("1", f.get("broker_id").getAsString());
	}

	@Test
	public void changedPasswordIsTheOneThatWorks() throws Exception {
		app.setUser(login(PHONE, "123456"));
		// A wrong old password is refused with 0 before the real change. After the change the old
		// password fails, and login() asserts that the new one succeeds.
		assertEquals(0, api.modifyPwd("wrong1", "newpw9", "newpw9").getResult());
		CommonResultInfo r = api.modifyPwd("123456", "newpw9", "newpw9");
		assertEquals(r.getMsg(), 1, r.getResult());
		assertEquals(0, api.login(PHONE, "123456").getResult());
		login(PHONE, "newpw9");
	}
}
