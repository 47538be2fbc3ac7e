package com.jalrarix.HouseMls.mine;

import static com.jalrarix.HouseMls.AppDriver.click;
import static com.jalrarix.HouseMls.AppDriver.clickDialog;
import static com.jalrarix.HouseMls.AppDriver.find;
import static com.jalrarix.HouseMls.AppDriver.settle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;

import com.jalrarix.HouseMls.AppDriver;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.HomeActivity;

import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Steps the mine tests share: the tab 我的 after login, a picture taken through ChoosePicDialog. */
final class Mine {
	static final String PHONE = "13800000001", PASSWORD = "123456";

	/** Logs in and opens the tab 我的 of home. */
	static HomeActivity tab(AppDriver driver, String phone, String password) throws Exception {
		HomeActivity home = driver.home(phone, password);
		home.findViewById(R.id.mine_view).performClick();
		settle(10);
		return home;
	}

	/** Shows the fragment in a plain screen of the tests (for fragments that no screen of today's home hosts). */
	static ActivityController<FinanceTest.Host> host(Fragment f) {
		ActivityController<FinanceTest.Host> host = Robolectric.buildActivity(FinanceTest.Host.class).setup();
		host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
		settle(10);
		return host;
	}

	/** In the picture dialog a tapped view opened, 拍照, then the camera's answer: a small picture. */
	static void takePhoto(Activity a) {
		clickDialog("拍照");
		ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
		shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		settle(10);
	}

	/** Clicks the button of the newest dialog still showing (a loading dialog may have come and gone after it). */
	static void clickShownDialog(String text) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--)
			if (shown.get(i).isShowing()) {
				click(shown.get(i).getWindow().getDecorView(), text);
				return;
			}
		throw new AssertionError("no dialog is showing");
	}

	static boolean shows(Activity a, String text) {
		return find(a.getWindow().getDecorView(), text) != null;
	}
}
