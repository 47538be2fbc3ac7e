/*
 * Reaches the settings screen through the mine tab with AppDriver and checks the app-recommend
 * page URL and the version check against the driver's server. newVersion edits the server's
 * version object to announce 2.0, and is_forced decides whether the offer dialog has a dismiss
 * button. An offered update is downloaded to a fixed file in the app's temp path and handed to an
 * ACTION_VIEW intent. A forced update at start keeps the splash screen open with no later option.
 */
package com.jalrarix.HouseMls.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.jalrarix.HouseMls.AppDriver;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.HomeActivity;
import com.jalrarix.HouseMls.ui.SplashActivity;
import com.jalrarix.HouseMls.ui.fragment.MoreActivity;
import com.jalrarix.HouseMls.ui.user.AppRecommendActivity;
import com.jalrarix.core.constant.CorePreferences;

import java.io.File;
import java.util.zip.ZipFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings (我的 → 设置): the app recommend row and the update download against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private AppDriver driver;

	@Before
	public void setUp() throws Exception {
		driver = new AppDriver();
	}

	@After
	public void tearDown() {
		driver.stop();
	}

	/**
	 * Logs in, opens the mine tab, waits for its 设置 row and opens settings.
	 */
	private MoreActivity settings() throws Exception {
		HomeActivity home = driver.home("13800000001", "123456");
		home.findViewById(R.id.mine_view).performClick();
		AppDriver.awaitText(home, "设置");
		AppDriver.click(home, "设置");
		return driver.openNext(MoreActivity.class);
	}

	/**
	 * Changes the version object in the server store in place: 0 offers an optional update and 1 a
	 * forced one.
	 */
	private void newVersion(int forced) {
		driver.server.store.obj("version").addProperty("update_version", "2.0");
		driver.server.store.obj("version").addProperty("is_forced", forced);
	}

	@Test
	public void appRecommendRowOpensItsPage() throws Exception {
		AppDriver.click(settings(), "应用推荐");
		Activity page = driver.openNext(AppRecommendActivity.class);
		String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://app.realty.example/client/"));
	}

	@Test
	public void updateIsOfferedAndDownloaded() throws Exception {
		MoreActivity more = settings();
		AppDriver.click(more, "检查更新");
		// Before newVersion runs, the stored version is not newer, so the check reports that the
		// app is up to date.
		assertEquals("当前已是最新版本", AppDriver.toast());

		newVersion(0);
		AppDriver.click(more, "检查更新");
		Dialog offer = AppDriver.dialog();
		assertTrue(AppDriver.texts(offer.getWindow().getDecorView()).contains("版本更新"));
		assertTrue(offer.findViewById(R.id.negativeButton).isShown());
		File apk = new File(CorePreferences.getAppTmpSDPath(), "HouseMls.apk");
		// Deleted first so that the file checked below must come from this download.
		apk.delete();
		AppDriver.click(offer.getWindow().getDecorView(), "升级");
		Intent install = driver.next();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(apk.getPath(), install.getData().getPath());
		// The download must be a real zip archive containing version.txt, not just a file with the
		// expected name.
		try (ZipFile zip = new ZipFile(apk)) {
			assertTrue(zip.getEntry("version.txt") != null);
		}
	}

	@Test
	public void forcedUpdateAtStartHasNoLater() throws Exception {
		newVersion(1);
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The dialog appears only after the splash screen's version check returns, so the test
		// waits for it.
		AppDriver.await(() -> AppDriver.dialog() != null && AppDriver.dialog().isShowing());
		View dialog = AppDriver.dialog().getWindow().getDecorView();
		assertTrue(AppDriver.texts(dialog).contains("版本更新"));
		assertFalse(dialog.findViewById(R.id.negativeButton).isShown());
		// No activity was started, because a forced update keeps the app from moving past the
		// splash screen.
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertFalse(splash.isFinishing());
	}
}
