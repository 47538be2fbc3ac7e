/*
 * Drives the micro-shop screens through AppDriver, starting from the HomeActivity that Mine.tab
 * returns for the shared account, and checks both what the screens show and what reaches the
 * driver's server store. The first test edits the profile form, trips its 50-character limit on
 * the business text, submits a valid text and reads the broker row back. The second test loads the
 * shop page, passes a photo in through the page's JavaScript bridge and shares the page to each of
 * five platforms. recordShares wraps every ShareSDK platform so that each one records its params,
 * so it has to run before any share is triggered.
 */
package com.jalrarix.HouseMls.mine;

import static com.jalrarix.HouseMls.AppDriver.await;
import static com.jalrarix.HouseMls.AppDriver.click;
import static com.jalrarix.HouseMls.AppDriver.find;
import static com.jalrarix.HouseMls.AppDriver.settle;
import static com.jalrarix.HouseMls.AppDriver.toast;
import static com.jalrarix.HouseMls.mine.Mine.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jalrarix.HouseMls.AppDriver;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.model.ShareModel;
import com.jalrarix.HouseMls.ui.HomeActivity;
import com.jalrarix.HouseMls.ui.ShareActivity;
import com.jalrarix.HouseMls.ui.manage.ui.SearchWorkTimeActivity;
import com.jalrarix.HouseMls.ui.mine.MyInfoActivity;
import com.jalrarix.HouseMls.ui.personal.MyWeiDianActivity;
import com.jalrarix.HouseMls.ui.personal.WeiDianActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/** Micro-shop: profile edit and the shop page shared; the share sheet's five platforms. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	/**
	 * A new driver is made for each test, and tearDown stops it.
	 */
	private AppDriver driver;
	private HomeActivity home;

	@Before
	public void setUp() throws Exception {
		driver = new AppDriver();
		home = Mine.tab(driver, Mine.PHONE, Mine.PASSWORD);
	}

	@After
	public void tearDown() {
		driver.stop();
	}

	@Test
	public void shopProfileIsEditedWithinFiftyCharacters() throws Exception {
		home.findViewById(R.id.myprofile_imageview).performClick();
		MyInfoActivity info = driver.openNext(MyInfoActivity.class);
		info.findViewById(R.id.weidian_lay).performClick();
		WeiDianActivity shop = driver.openNext(WeiDianActivity.class);
		// The form opens filled from the account's existing data, and each of these values must
		// show before anything is edited.
		assertTrue(shows(shop, "从业时间：3-5年") && shows(shop, "zhangwei") && shows(shop, "天河二手房"));

		shop.findViewById(R.id.worktime_layout).performClick();
		SearchWorkTimeActivity years = driver.openNext(SearchWorkTimeActivity.class);
		// The year picker is its own activity, and returnResult hands its choice back to the shop
		// screen, which then shows the new label.
		click(years, "5年以上");
		driver.returnResult(shop, years);
		assertTrue(shows(shop, "从业时间：5年以上"));

		((EditText) shop.findViewById(R.id.weixin_edittext)).setText("zw2024");
		EditText about = (EditText) shop.findViewById(R.id.yewu_edittext);
		// new char[51] holds 51 NUL characters and each is replaced, so the text is one character
		// over the 50-character limit that the toast names.
		about.setText(new String(new char[51]).replace('\0', '房'));
		click(shop, "提交");
		// The refused submit leaves the screen open, so the same screen can submit again with a
		// short text.
		assertEquals("业务描述不能超过50字符", toast());
		about.setText("专注天河学区房");
		click(shop, "提交");
		await(shop::isFinishing);
		// Reads the saved broker row from the driver's server store to check that the form posted
		// each field.
		JsonObject b = driver.server.store.first("brokers", "broker_id", "1");
		// The picked option 5年以上 is stored as code 4, not as its label.
		assertEquals(4, b.get("work_time").getAsInt());
		assertEquals("zw2024", b.get("weixin").getAsString());
		assertEquals("专注天河学区房", b.get("businesses").getAsString());
		// The app's cached profile model is updated as well as the server row.
		assertEquals("专注天河学区房", MLSApplication.getInstance().myInfoModel.getBusinesses());

		// Reopening from the same info screen checks that the form reloads the saved values.
		info.findViewById(R.id.weidian_lay).performClick();
		shop = driver.openNext(WeiDianActivity.class);
		assertTrue(shows(shop, "从业时间：5年以上") && shows(shop, "zw2024"));
	}

	@Test
	public void shopPageIsSharedToEachPlatform() throws Exception {
		// Runs before the share sheet opens, so every platform the sheet uses is already wrapped.
		Map<String, Map<String, Object>> shared = recordShares();
		home.findViewById(R.id.weidian_layout).performClick();
		MyWeiDianActivity page = driver.openNext(MyWeiDianActivity.class);
		WebView web = (WebView) page.findViewById(R.id.webview);
		String url = "http://mobile.example/weidian/?broker_id=1";
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		// Robolectric's WebView does not run page callbacks by itself, so the client's
		// onPageFinished is called by hand with the loaded URL.
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		// The page's JavaScript interface is registered as "handler". Calling its show_photo by
		// reflection feeds in the photo URL that later becomes the share image.
		Object bridge = shadowOf(web).getJavascriptInterface("handler");
		Method photo = bridge.getClass().getMethod("show_photo", String.class);
		photo.setAccessible(true);
		photo.invoke(bridge, "http://mobile.example/img/wx1.png");
		page.findViewById(R.id.right_imageview).performClick();
		// The share icon starts the sheet. Its intent is kept and reopened once per platform
		// because each pick finishes the sheet.
		Intent sheet = shadowOf(page).getNextStartedActivity();
		ShareModel model = (ShareModel) sheet.getSerializableExtra("shareModel");
		assertEquals("我的微店", model.share_title);

		// names and platforms are parallel arrays: names[i] is the row label in the sheet, and
		// platforms[i] is the ShareSDK key under which the wrapper recorded that share.
		String[] names = { "微信", "朋友圈", "QQ", "QQ空间", "微博" };
		String[] platforms = { "Wechat", "WechatMoments", "QQ", "QZone", "SinaWeibo" };
		for (int i = 0; i < names.length; i++) {
			ShareActivity share = (ShareActivity) driver.open(sheet);
			((View) find(share.getWindow().getDecorView(), names[i]).getParent()).performClick();
			settle(10);
			assertTrue(share.isFinishing());
			assertEquals("分享成功", toast());
			Map<String, Object> p = shared.get(platforms[i]);
			assertEquals(platforms[i], "我的微店", p.get("title"));
			// Some platforms carry the link under "url" and others under "titleUrl". Whichever is
			// present must equal the page URL.
			assertEquals(platforms[i], url, p.containsKey("url") ? p.get("url") : p.get("titleUrl"));
			assertTrue(platforms[i], String.valueOf(p.get("imageUrl")).endsWith("wx1.png"));
		}
	}

	/** Wraps the stand-in's platforms so that each keeps the params it was given to share. */
	@SuppressWarnings("unchecked")
	private static Map<String, Map<String, Object>> recordShares() throws Exception {
		Map<String, Map<String, Object>> shared = new HashMap<>();
		// initSDK runs first so that the static platforms map exists before it is read and
		// overwritten.
		ShareSDK.initSDK(null);
		Field f = ShareSDK.class.getDeclaredField("platforms"), v = Platform.ShareParams.class.getDeclaredField("values");
		f.setAccessible(true);
		v.setAccessible(true);
		Map<String, Platform> platforms = (Map<String, Platform>) f.get(null);
		// Only existing keys are overwritten inside the loop. Adding a new key here would change
		// the map while it is being iterated.
		for (String name : platforms.keySet())
			platforms.put(name, new Platform() {
				@Override
				public void share(ShareParams params) {
					try {
						// Copies the params' values map at the moment of the call, keyed by
						// platform name. A second share to the same platform replaces the first
						// record.
						shared.put(name, new HashMap<>((Map<String, Object>) v.get(params)));
					} catch (IllegalAccessException e) {
						throw new AssertionError(e);
					}
					// Delegates after recording, so the normal share path still runs.
					super.share(params);
				}
			});
		return shared;
	}
}
