/*
 * Runs the app's own tasks from an AboutActivity against an MlsServer on a free port, whose
 * address reaches the app through the mls.server system property. setUp logs in through the app's
 * API, stores the user, builds the screen and waits until the house and customer configs are
 * loaded. Each test checks one way a task can end: data handed to the listener, a forced-logout
 * dialog, the server's message as a toast, or a network-error toast. await idles the main looper
 * between polls so that task results posted there are delivered.
 */
package com.jalrarix.HouseMls.task.hashead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.model.MyInfoMainModel;
import com.jalrarix.HouseMls.model.User;
import com.jalrarix.HouseMls.task.GetBrokerListAsyncTask;
import com.jalrarix.HouseMls.task.GetPersonInfoTask;
import com.jalrarix.HouseMls.task.LoginTask;
import com.jalrarix.HouseMls.ui.manage.model.ConfigStatic;
import com.jalrarix.HouseMls.ui.user.AboutActivity;
import com.jalrarix.HouseMls.ui.user.LoginActivity;
import com.jalrarix.core.json.JSONObject;
import com.jalrarix.core.reflect.ReflectUtil;

import java.net.ServerSocket;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.MlsServer;

/** HasHeadAsyncTask (through the app's tasks) run from a screen against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class HasHeadAsyncTaskTest {
	private MlsServer server;
	private MLSApplication app;
	private AboutActivity activity;
	private MyInfoMainModel info;
	/**
	 * Set only by the listeners, so tests that expect a failure assert that it stays false.
	 */
	private boolean called;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the server pick a free port, and baseUrl reports it.
		server = MlsServer.start(0);
		System.setProperty("mls.server", server.baseUrl());
		ConfigStatic.isShowLogoutDialog = false;
		app = MLSApplication.getInstance();
		app.setUser(login());
		activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
		await(() -> app.houseConfig != null && app.customerConfig != null);
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty("mls.server");
	}

	private User login() throws Exception {
		// Logs in over the API and copies the returned data into a User through ReflectUtil.
		HasHeadResult r = app.getApi().login("13800000001", "123456");
		return ReflectUtil.copy(User.class, new JSONObject(r.getData()));
	}

	private void runPersonInfo() {
		new GetPersonInfoTask(activity, new MyInfoMainModel(), new DealResultListener<MyInfoMainModel>() {
			@Override
			public void dealResult(MyInfoMainModel m) {
				called = true;
				info = m;
			}
		}).execute();
	}

	/**
	 * Polls up to 500 times with a 10 ms sleep, about 5 seconds in all, and idles the main looper
	 * each round. The last assert fails if the condition still does not hold.
	 */
	private static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 500 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue("no result in 5 s", done.call());
	}

	/**
	 * A condition that becomes true once any toast has been shown.
	 */
	private static Callable<Boolean> toast() {
		return () -> ShadowToast.getTextOfLatestToast() != null;
	}

	@Test
	public void result1HandsDataToListener() throws Exception {
		runPersonInfo();
		await(() -> called);
		assertEquals("张伟", info.uncenter.truename);
		assertEquals("13800000001", info.uncenter.phone);
	}

	@Test
	public void minus2ForcesLogout() throws Exception {
		// This second login's user is not stored in the app, and the task that follows is expected
		// to take the -2 path named in the test.
		login();
		// Kept so the wait below detects a new dialog rather than one that was already shown.
		Dialog before = ShadowDialog.getLatestDialog();
		runPersonInfo();
		await(() -> ShadowDialog.getLatestDialog() != before);
		Dialog d = ShadowDialog.getLatestDialog();
		// Confirming the dialog opens the login screen, finishes this screen and clears the user,
		// the login state and the house config.
		d.findViewById(R.id.positiveButton).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
		assertFalse(app.isLogined());
		assertNull(app.getUser_2());
		assertNull(app.houseConfig);
		assertFalse(called);
	}

	@Test
	public void listTaskMinus2AlsoForcesLogout() throws Exception {
		login();
		Dialog before = ShadowDialog.getLatestDialog();
		new GetBrokerListAsyncTask(activity, "1").execute();
		await(() -> ShadowDialog.getLatestDialog() != before);
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertFalse(app.isLogined());
	}

	@Test
	public void otherCodeShowsServerMessage() throws Exception {
		new LoginTask(activity, "13800000001", "000000", new DealResultListener<User>() {
			@Override
			public void dealResult(User u) {
				called = true;
			}
		}).execute();
		await(toast());
		// The server's own message for the wrong password is shown as the toast.
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(called);
	}

	@Test
	public void deadServerShowsNetworkError() throws Exception {
		// Binds a free port and then closes it, so the server property points at a port where
		// nothing is listening.
		ServerSocket s = new ServerSocket(0);
		System.setProperty("mls.server", "http://127.0.0.1:" + s.getLocalPort());
		s.close();
		runPersonInfo();
		await(toast());
		assertEquals(activity.getString(R.string.text_network_unavailable), ShadowToast.getTextOfLatestToast());
		assertFalse(called);
	}
}
