package com.jalrarix.HouseMls.housebutler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.jalrarix.HouseMls.AppDriver;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.housebutler.activity.MainActivity;
import com.jalrarix.HouseMls.housebutler.activity.MockActivity;
import com.jalrarix.HouseMls.housebutler.db.DBHelper;
import com.jalrarix.HouseMls.ui.HomeActivity;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import stubserver.Store;

/** The new-house sub-app (新房中心) as a broker reaches it from the home grid, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { NewHouseTest.ShadowTabHost.class, NewHouseTest.ShadowTabSpec.class })
public class NewHouseTest {
	/** Robolectric's own TabHost shadow keeps the real tab host from working: these empty ones let it run. */
	@Implements(TabHost.class)
	public static class ShadowTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class ShadowTabSpec {
	}

	private AppDriver d;
	private ActivityController<MainActivity> mainCtl;
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		// DBHelper keeps one helper per process; each test has a new app, so a new helper.
		Field f = DBHelper.class.getDeclaredField("mSQLiteHelper");
		f.setAccessible(true);
		f.set(null, null);
		d = new AppDriver();
	}

	@After
	public void tearDown() {
		d.stop();
	}

	/** Home grid 新房中心 → the sub-app's tab host. */
	private MainActivity enter(String phone, String password) throws Exception {
		HomeActivity home = d.home(phone, password);
		AppDriver.click(home, "新房中心");
		Intent in = d.next();
		assertEquals(MainActivity.class.getName(), in.getComponent().getClassName());
		mainCtl = Robolectric.buildActivity(MainActivity.class, in).setup();
		main = mainCtl.get();
		AppDriver.settle(10);
		return main;
	}

	/** Touches tab i: it opens when it takes clicks, else (the sub-app login is needed) the login opens. */
	private void touchTab(int i) {
		View tab = ((TabWidget) main.findViewById(android.R.id.tabs)).getChildAt(i);
		long t = SystemClock.uptimeMillis();
		tab.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		if (tab.isClickable())
			tab.performClick();
		AppDriver.settle(5);
	}

	/** Types phone and password into the sub-app login and taps 登录. */
	private static void login(Activity login, String phone, String password) {
		((EditText) login.findViewById(R.id.fragment_login_phone)).setText(phone);
		((EditText) login.findViewById(R.id.fragment_login_password)).setText(password);
		login.findViewById(R.id.fragment_login_login).performClick();
		AppDriver.settle(10);
	}

	/** Hands child's result to the tab host, which then comes back to the front. */
	private void back(Activity child) {
		d.returnResult(main, child);
		mainCtl.pause().resume();
		AppDriver.settle(10);
	}

	/** Enters the sub-app and logs in through the tab that asks for it; that tab is then shown. */
	private MainActivity enterLoggedIn(String phone, String password, int tab) throws Exception {
		enter(phone, password);
		touchTab(tab);
		Activity login = d.open(d.next());
		login(login, phone, password);
		back(login);
		touchTab(tab);
		return main;
	}

	@Test
	public void j51TabsPlatesAndTheSubAppLogin() throws Exception {
		enter("13800000001", "123456");
		assertTrue(AppDriver.texts(main).containsAll(java.util.Arrays.asList("楼盘", "匹配", "客户", "业绩", "珠江壹号", "琶洲湾畔")));
		String plates = RuntimeEnvironment.getApplication().getSharedPreferences("housebutler_app", 0).getString("plate_list", "");
		assertTrue(plates, plates.contains("珠江新城"));

		touchTab(2);
		Activity login = d.open(d.next());
		assertEquals(MockActivity.class, login.getClass());
		System.out.println("LOGIN " + AppDriver.texts(login));
		login(login, "13800000001", "wrong");
		System.out.println("TOASTS " + org.robolectric.shadows.ShadowToast.shownToastCount() + " " + AppDriver.texts(login) + AppDriver.dialog());
		assertEquals("密码错误", AppDriver.toast());
		assertFalse(login.isFinishing());
		login(login, "13800000001", "123456");
		assertTrue(login.isFinishing());
		back(login);
		touchTab(2);
		AppDriver.awaitText(main, "赵敏");

		main.onBackPressed();
		assertEquals(0, ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	private Store store() {
		return d.server.store;
	}
}
