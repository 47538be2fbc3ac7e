package com.jalrarix.HouseMls;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrarix.HouseMls.ui.FinanceAdActivity;
import com.jalrarix.HouseMls.ui.HomeActivity;
import com.jalrarix.HouseMls.ui.manage.model.ConfigStatic;
import com.jalrarix.HouseMls.ui.user.LoginActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.MlsServer;

/**
 * Test helper: starts the replacement server, logs in through the login screen, follows the screens the app
 * starts and clicks what a user sees.
 */
public class AppDriver {
	public final MlsServer server;
	private final List<ActivityController<?>> opened = new ArrayList<>();

	public AppDriver() throws Exception {
		server = MlsServer.start(0);
		System.setProperty("mls.server", server.baseUrl());
		ConfigStatic.isShowLogoutDialog = false;
	}

	/** Destroys the screens it opened (the app keeps some fragments as singletons), then stops the server. */
	public void stop() {
		closeScreens();
		server.stop();
		System.clearProperty("mls.server");
	}

	/** Destroys the screens it opened, newest first, as leaving them would (e.g. before another broker logs in). */
	public void closeScreens() {
		for (int i = opened.size() - 1; i >= 0; i--)
			if (!opened.get(i).get().isDestroyed())
				opened.get(i).pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Logs in on the login screen and opens the home screen it starts (its finance ad, if any, closed). */
	public HomeActivity home(String phone, String password) throws Exception {
		Activity login = open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
		((EditText) login.findViewById(R.id.login_phone)).setText(phone);
		((EditText) login.findViewById(R.id.login_pwd)).setText(password);
		login.findViewById(R.id.btn_user_login).performClick();
		HomeActivity home = (HomeActivity) open(next());
		settle(10);
		Intent ad = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		if (ad != null && ad.getComponent().getClassName().equals(FinanceAdActivity.class.getName()))
			shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return home;
	}

	/** Runs the main looper (and its clock) while the network answers, until the app starts a screen. */
	public Intent next() throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			Intent in = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (in != null)
				return in;
			settle(1);
		}
		throw new AssertionError("no screen was started; last toast: " + ShadowToast.getTextOfLatestToast());
	}

	/** Builds and shows the screen the intent names, then lets its first replies arrive. */
	@SuppressWarnings("unchecked")
	public Activity open(Intent in) throws Exception {
		Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(target(in));
		ActivityController<? extends Activity> ac = Robolectric.buildActivity(c, in).setup();
		opened.add(ac);
		Activity a = ac.get();
		settle(10);
		return a;
	}

	/** The next started screen, checked to be of the given class, opened. */
	public <T extends Activity> T openNext(Class<T> c) throws Exception {
		Intent in = next();
		if (!target(in).equals(c.getName()))
			throw new AssertionError("expected " + c.getSimpleName() + " but " + target(in) + " was started");
		return c.cast(open(in));
	}

	/** The activity class an intent starts (an implicit one, such as a rong:// link, as the manifest resolves it). */
	public static String target(Intent in) {
		ComponentName cn = in.getComponent();
		return (cn != null ? cn : in.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()))
				.getClassName();
	}

	/** Hands child's result (setResult) back to parent as the system would after child finishes. */
	public void returnResult(Activity parent, Activity child) {
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
		settle(5);
	}

	/** The user is back on a screen the driver opened (the one in front closed): it pauses and resumes. */
	public void resume(Activity a) {
		for (ActivityController<?> c : opened)
			if (c.get() == a)
				c.pause().resume();
		settle(5);
	}

	public static void settle(int rounds) {
		for (int i = 0; i < rounds; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Settles until the condition holds (about 10 s at most). */
	public static void await(BooleanSupplier ok) {
		for (int i = 0; i < 300 && !ok.getAsBoolean(); i++)
			settle(1);
		if (!ok.getAsBoolean())
			throw new AssertionError("condition not met; last toast: " + ShadowToast.getTextOfLatestToast());
	}

	/** Settles until the screen shows the text. */
	public static void awaitText(Activity a, String text) {
		for (int i = 0; i < 300 && find(a.getWindow().getDecorView(), text) == null; i++)
			settle(1);
		assertNotNull("\"" + text + "\" not shown; shown: " + texts(a), find(a.getWindow().getDecorView(), text));
	}

	/**
	 * Clicks the shown view with exactly that text: the nearest view with a click listener (or a radio button or
	 * check box), or a list row by its position, else the view itself.
	 */
	public static void click(Activity a, String text) {
		click(a.getWindow().getDecorView(), text);
	}

	public static void click(View root, String text) {
		View v = find(root, text);
		assertNotNull("no view shows \"" + text + "\"; shown: " + texts(root), v);
		for (View c = v; c != null && c.getParent() instanceof View; c = (View) c.getParent()) {
			if (c.hasOnClickListeners() || c instanceof CompoundButton) {
				c.performClick();
				settle(5);
				return;
			}
			if (c.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) c.getParent();
				int pos = list.getPositionForView(c);
				list.performItemClick(c, pos, list.getItemIdAtPosition(pos));
				settle(5);
				return;
			}
		}
		v.performClick();
		settle(5);
	}

	/** The first shown TextView whose text is exactly text (or null). */
	public static TextView find(View v, String text) {
		if (!v.isShown())
			return null;
		if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text))
			return (TextView) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView t = find(((ViewGroup) v).getChildAt(i), text);
				if (t != null)
					return t;
			}
		return null;
	}

	/** The shown texts of the screen, in layout order. */
	public static List<String> texts(Activity a) {
		return texts(a.getWindow().getDecorView());
	}

	public static List<String> texts(View root) {
		List<String> out = new ArrayList<>();
		collect(root, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (!v.isShown() || !v.getGlobalVisibleRect(new Rect()))
			return;
		if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0)
			out.add(((TextView) v).getText().toString().trim().replace('\n', ' '));
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), out);
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The newest dialog shown (null if none). */
	public static Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null ? d : ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Clicks a button of the newest dialog by its text. */
	public static void clickDialog(String text) {
		await(() -> dialog() != null && dialog().isShowing() && find(dialog().getWindow().getDecorView(), text) != null);
		Dialog d = dialog();
		if (d instanceof android.app.AlertDialog) {
			android.app.AlertDialog ad = (android.app.AlertDialog) d;
			for (int which : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE,
					DialogInterface.BUTTON_NEUTRAL })
				if (ad.getButton(which) != null && ad.getButton(which).getText().toString().equals(text)) {
					ad.getButton(which).performClick();
					settle(5);
					return;
				}
		}
		click(d.getWindow().getDecorView(), text);
	}
}
