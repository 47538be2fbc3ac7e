/*
 * Drives the app from a cold launch through the guide, login, the home screen and each bottom tab
 * against the replacement server, then launches it again to take the saved-login path. After each
 * step show() settles the looper, renders the window to a numbered PNG under target/start and
 * prints the visible texts and any new toast. AppDriver.next and open follow each screen the app
 * starts. The finally block stops the server even when a step fails.
 */
package com.jalrarix.HouseMls;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrarix.HouseMls.ui.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Start example: the replacement server, then the app as the launcher starts it, screen by screen to the home tabs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample {
	/**
	 * Counts the screenshots taken, so the file names sort in the order they were taken.
	 */
	private int shot;
	/**
	 * Holds the last toast printed, so the same toast is not repeated under every later screen.
	 */
	private String toast;

	@Test
	public void start() throws Exception {
		// listFiles returns null when the folder does not exist yet, and the loop's guard handles
		// that. Clearing the folder keeps screenshots from earlier runs out of this one.
		File[] old = new File("target/start").listFiles();
		for (int i = 0; old != null && i < old.length; i++)
			old[i].delete();
		AppDriver d = new AppDriver();
		System.out.println("replacement server at " + d.server.baseUrl());
		try {
			Activity a = show(Robolectric.buildActivity(SplashActivity.class).setup().get(), "");
			a = show(d.open(d.next()), "");                    // first run: the user guide
			((ViewPager) a.findViewById(R.id.vp_home)).setCurrentItem(3);
			a = show(a, "last page");
			View begin = a.findViewById(R.id.btn_begin);
			// A down touch and then an up touch are dispatched at (10, 10), so the button's touch
			// handling runs as it would for a tap.
			for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
				begin.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
			a = show(d.open(d.next()), "");                    // the login screen
			((EditText) a.findViewById(R.id.login_phone)).setText("13800000001");
			((EditText) a.findViewById(R.id.login_pwd)).setText("123456");
			a.findViewById(R.id.btn_user_login).performClick();
			a = show(d.open(d.next()), "tab 首页");            // home
			show(d.open(d.next()), "").findViewById(R.id.blank_imageview).performClick(); // home's finance ad: close it
			// The array holds pairs of a tab view and its title. The loop steps by two, clicking
			// the view and labelling the shot with the title's text.
			int[] tabs = { R.id.finance_view, R.id.finance_title, R.id.message_view, R.id.message_title, R.id.mine_view,
					R.id.mine_title, R.id.home_view, R.id.home_title };
			for (int i = 0; i < tabs.length; i += 2) {
				a.findViewById(tabs[i]).performClick();
				show(a, "tab " + ((TextView) a.findViewById(tabs[i + 1])).getText());
			}
			show(Robolectric.buildActivity(SplashActivity.class).setup().get(), "second start, saved login");
			show(d.open(d.next()), "");
		} finally {
			d.stop();
		}
	}

	/** Lets replies arrive, saves target/start/NN-Name.png (drawing also ends scroll animations), prints the visible texts. */
	private Activity show(Activity a, String what) throws Exception {
		AppDriver.settle(20);
		View root = a.getWindow().getDecorView();
		// Before the first layout pass the decor view measures zero, so a 720×1280 bitmap is used
		// instead.
		int w = root.getWidth() > 0 ? root.getWidth() : 720, h = root.getHeight() > 0 ? root.getHeight() : 1280;
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		String name = a.getClass().getSimpleName();
		// For example, shot 3 taken on LoginActivity is saved as 03-LoginActivity.png.
		File f = new File("target/start", String.format("%02d-%s.png", ++shot, name));
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		List<String> texts = new ArrayList<>();
		texts(root, texts);
		System.out.println("== " + name + (what.isEmpty() ? "" : " (" + what + ")") + ": " + String.join(" | ", texts));
		String t = ShadowToast.getTextOfLatestToast();
		if (t != null && !t.equals(toast))
			System.out.println("   toast: " + (toast = t));
		return a;
	}

	private static void texts(View v, List<String> out) {
		if (!v.isShown() || !v.getGlobalVisibleRect(new Rect()))
			return;
		if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0)
			out.add(((TextView) v).getText().toString().trim().replace('\n', ' '));
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				texts(((ViewGroup) v).getChildAt(i), out);
	}
}
