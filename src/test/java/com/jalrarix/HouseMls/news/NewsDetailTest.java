/*
 * Logs in through AppDriver, then imitates a tap on a push notification. It reads the click
 * handler that PushAgent keeps in its private clickHandler field and calls launchApp with a
 * message whose uri extra carries module 6. It then checks that the news detail screen shows the
 * newest article's title, its formatted update time, and its body loaded into the WebView with the
 * expected base URL.
 */
package com.jalrarix.HouseMls.news;

import static com.jalrarix.HouseMls.AppDriver.awaitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.jalrarix.HouseMls.AppDriver;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.news.NewsDetailActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tapped news push (module 6) opens the newest article. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailTest {
	private AppDriver driver;

	@Before
	public void setUp() throws Exception {
		driver = new AppDriver();
	}

	@After
	public void tearDown() {
		driver.stop();
	}

	@Test
	public void newsPushOpensTheLatestArticle() throws Exception {
		driver.home("13800000001", "123456");
		// clickHandler is private, so reflection reads the handler the app registered on the
		// PushAgent instance.
		Field f = PushAgent.class.getDeclaredField("clickHandler");
		f.setAccessible(true);
		UmengNotificationClickHandler tap = (UmengNotificationClickHandler) f.get(PushAgent.getInstance(RuntimeEnvironment.getApplication()));
		UMessage msg = new UMessage();
		// The uri extra is a JSON string, and module 6 routes the tap to the news detail.
		msg.extra = Collections.singletonMap("uri", "{\"module\":6}");
		tap.launchApp(RuntimeEnvironment.getApplication(), msg);

		NewsDetailActivity news = driver.openNext(NewsDetailActivity.class);
		awaitText(news, "三月房贷利率下调");
		// The expected text is formatted with the same pattern in the JVM's default time zone, so
		// the check holds in any zone.
		awaitText(news, "更新时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(1710489600000L));
		WebView body = news.findViewById(R.id.news_content_webview);
		// The body is loaded as data with a base URL rather than fetched from a URL, so the
		// shadow's last loadDataWithBaseURL call is the one inspected.
		assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("多家银行下调首套房贷利率"));
		assertEquals("http://news.example/", shadowOf(body).getLastLoadDataWithBaseURL().baseUrl);
	}
}
