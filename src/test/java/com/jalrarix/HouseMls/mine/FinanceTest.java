/*
 * Drives the finance features through AppDriver and checks what they leave in its server store.
 * The features are the finance tab's web page and its JavaScript bridge, the finance ad shown on a
 * later home visit, the 我的金融 row, and mortgage applications made from FinanceFragment in the bare
 * Host screen. Each test gets a fresh driver in setUp. tearDown destroys the hosted screen if a
 * test built one, then stops the driver. Checks read the next started intent from Robolectric
 * shadows, the visible texts, and the rows in driver.server.store.
 */
package com.jalrarix.HouseMls.mine;

import static com.jalrarix.HouseMls.AppDriver.await;
import static com.jalrarix.HouseMls.AppDriver.awaitText;
import static com.jalrarix.HouseMls.AppDriver.click;
import static com.jalrarix.HouseMls.AppDriver.settle;
import static com.jalrarix.HouseMls.AppDriver.toast;
import static com.jalrarix.HouseMls.mine.Mine.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalrarix.HouseMls.AppDriver;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.model.FinanceProgressModel;
import com.jalrarix.HouseMls.ui.FinanceAdActivity;
import com.jalrarix.HouseMls.ui.HomeActivity;
import com.jalrarix.HouseMls.ui.WebViewActivity;
import com.jalrarix.HouseMls.ui.manage.model.ConfigStatic;
import com.jalrarix.HouseMls.ui.finance.ApplyLoanActivity;
import com.jalrarix.HouseMls.ui.finance.FinanceCustomerDetailActivity;
import com.jalrarix.HouseMls.ui.finance.FinanceProgressDetailActivity;
import com.jalrarix.HouseMls.ui.finance.MyFinanceCustomerActivity;
import com.jalrarix.HouseMls.ui.finance.WebViewJSHandler;
import com.jalrarix.HouseMls.ui.fragment.FinanceFragment;
import com.jalrarix.HouseMls.ui.mine.InfoNoAuthliActivity;
import com.jalrarix.HouseMls.ui.user.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The finance tab, its ad and 我的金融; mortgage referrals from FinanceFragment. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class FinanceTest {
	/** A plain screen hosting FinanceFragment, which no screen of the app hosts. */
	public static class Host extends FragmentActivity {
	}

	/**
	 * A new driver is made before each test and stopped after it. Its server.store holds the rows
	 * the app reads and writes, and the tests inspect those rows directly.
	 */
	private AppDriver driver;
	/**
	 * Only finance() sets this. Tests that use HomeActivity alone leave it null, which is why
	 * tearDown checks it first.
	 */
	private ActivityController<Host> host;

	@Before
	public void setUp() throws Exception {
		driver = new AppDriver();
	}

	@After
	public void tearDown() {
		// Takes the hosted screen through the rest of its lifecycle in order, and only when
		// finance() built one, before the driver is stopped.
		if (host != null)
			host.pause().stop().destroy();
		driver.stop();
	}

	/**
	 * Reads broker 1's scode from the store, so the URL checks follow the stored value. This
	 * throws if that row or its scode field is absent.
	 */
	private String scode() {
		return driver.server.store.first("brokers", "broker_id", "1").get("scode").getAsString();
	}

	/**
	 * The finance tab must load its web page with the broker's scode and the api_key in the query.
	 * The bridge registered as "handler" can retitle the screen. A login-expired message leads
	 * through the dialog to LoginActivity while home finishes.
	 */
	@Test
	public void financeTabLoadsPageWithScodeAndBridgeAsksForLogin() throws Exception {
		HomeActivity home = driver.home(Mine.PHONE, Mine.PASSWORD);
		home.findViewById(R.id.finance_view).performClick();
		settle(10);
		WebView web = (WebView) home.findViewById(R.id.webview);
		// startsWith rather than equals, so parameters after api_key don't break the check.
		assertTrue(shadowOf(web).getLastLoadedUrl()
				.startsWith("http://mls-mobile.example/wap/finance?scode=" + scode() + "&api_key=android"));
		// The bridge object is taken from the shadow's registered JavaScript interfaces and called
		// directly, in place of the page's own script.
		WebViewJSHandler bridge = (WebViewJSHandler) shadowOf(web).getJavascriptInterface("handler");
		bridge.showTitle("金融服务");
		settle(2);
		assertEquals("金融服务", ((TextView) home.findViewById(R.id.title_textview)).getText().toString());
		bridge.getMsg("您的登录已失效，请重新登录");
		settle(2);
		Mine.clickShownDialog("重新登录");
		// getNextStartedActivity consumes the intent, so it must be the one the dialog's button
		// started.
		assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertTrue(home.isFinishing());
	}

	@Test
	public void financeAdTapOpensAdPageAndMyFinanceOpensItsPage() throws Exception {
		HomeActivity home = driver.home(Mine.PHONE, Mine.PASSWORD);
		ConfigStatic.showFinanceAd = true;                  // the ad is due, but the home tab is left within 500 ms
		home.findViewById(R.id.finance_view).performClick();
		home.findViewById(R.id.home_view).performClick();
		// idle() runs only tasks already due and does not advance the clock. Anything the tab
		// click posted with a delay is therefore still pending when home is left.
		shadowOf(Looper.getMainLooper()).idle();
		home.findViewById(R.id.finance_view).performClick();
		settle(10);
		home.findViewById(R.id.home_view).performClick();   // the next home view shows it
		settle(10);
		// The ad must be the intent started by the home visit that follows a finance visit long
		// enough to settle.
		assertEquals(FinanceAdActivity.class.getName(), driver.next().getComponent().getClassName());
		// The asserted intent is not launched, so the ad screen is opened by hand with an image
		// URL extra. Tapping its image sets the result that returnResult hands back to home.
		Activity ad = driver.open(new Intent(home, FinanceAdActivity.class).putExtra("ad_url",
				"http://mobile.example/img/finance.png"));
		ad.findViewById(R.id.ad_imageview).performClick();
		driver.returnResult(home, ad);
		WebView web = (WebView) home.findViewById(R.id.webview);
		// After the ad's result, home's web view holds the finance page root, without the scode
		// query.
		assertEquals("http://mobile.example/wap/finance/", shadowOf(web).getLastLoadedUrl());

		// The tab 我的 row opens a WebViewActivity that is titled 我的金融 and loads a page carrying the
		// scode.
		home.findViewById(R.id.mine_view).performClick();
		settle(10);
		home.findViewById(R.id.myfinance_layout).performClick();
		WebViewActivity page = driver.openNext(WebViewActivity.class);
		assertTrue(shows(page, "我的金融"));
		assertTrue(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl()
				.startsWith("http://mobile.example/wap/finance/page/?scode=" + scode()));
	}

	/** Logs in, then shows FinanceFragment in the host screen. */
	private Host finance(String phone, String password) throws Exception {
		driver.home(phone, password);
		// Keeping the controller in the field lets tearDown destroy the screen even when a test
		// fails midway.
		host = Mine.host(FinanceFragment.newInstance());
		return host.get();
	}

	/**
	 * Submitting with fields empty reports the customer name first. With name, phone and community
	 * filled, it reports the price. Once price and 女 are set, the loan is stored, the list opens
	 * and the apply screen finishes.
	 */
	@Test
	public void loanIsAppliedForAndFollowedToItsProgress() throws Exception {
		Host finance = finance(Mine.PHONE, Mine.PASSWORD);
		click(finance, "按揭贷");
		ApplyLoanActivity apply = driver.openNext(ApplyLoanActivity.class);
		click(apply, "提交");
		// The toast is read right after the click with no settle, so this check happens before any
		// request.
		assertEquals("请输入客户姓名", toast());
		((EditText) apply.findViewById(R.id.name_edittext)).setText("林女士");
		((EditText) apply.findViewById(R.id.telphone_edittext)).setText("13600000009");
		((EditText) apply.findViewById(R.id.xiaoqu_edittext)).setText("东山雅苑");
		click(apply, "提交");
		assertEquals("请输入总价", toast());
		((EditText) apply.findViewById(R.id.price_edittext)).setText("260");
		click(apply, "女");
		click(apply, "提交");
		MyFinanceCustomerActivity list = driver.openNext(MyFinanceCustomerActivity.class);
		assertTrue(apply.isFinishing());
		JsonObject loan = driver.server.store.first("loans", "borrower", "林女士");
		// Choosing 女 is stored as buy_sex 2. broker_id 1 is the logged-in broker.
		assertEquals(2, loan.get("buy_sex").getAsInt());
		assertEquals(1, loan.get("broker_id").getAsInt());
		awaitText(list, "林女士");
		// The new row appears beside two stored borrowers, while a third stored borrower is left
		// out of this broker's list.
		assertTrue(shows(list, "郑先生") && shows(list, "陈小姐") && !shows(list, "冯女士"));

		click(list, "郑先生");
		FinanceCustomerDetailActivity detail = driver.openNext(FinanceCustomerDetailActivity.class);
		awaitText(detail, "银行面签");
		assertTrue(shows(detail, "先生") && shows(detail, "60%") && shows(detail, "珠江花园"));
		detail.findViewById(R.id.telphone_view).performClick();
		// The phone row starts ACTION_DIAL with a tel: URI, which only opens the dialer with the
		// number filled in.
		Intent dial = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13600000001", dial.getDataString());
		detail.findViewById(R.id.finance_progress_view).performClick();
		FinanceProgressDetailActivity progress = driver.openNext(FinanceProgressDetailActivity.class);
		ListView steps = (ListView) progress.findViewById(R.id.progress_listview);
		// The progress list fills after a request, so the test waits for an adapter before reading
		// items by position.
		await(() -> steps.getAdapter() != null);
		String[] order = { "提交申请", "资料审核", "银行面签" };
		for (int i = 0; i < order.length; i++)
			assertEquals(order[i], ((FinanceProgressModel) steps.getAdapter().getItem(i)).getStep_str());
		// is_now 1 on index 2 marks the third step, 银行面签, as the current one.
		assertEquals(1, ((FinanceProgressModel) steps.getAdapter().getItem(2)).getIs_now());
		assertTrue(shows(progress, "处理中") && shows(progress, "通过"));
	}

	/**
	 * An unverified broker (account 3) gets a dialog instead of a submission. Its button opens
	 * InfoNoAuthliActivity. The loans table still holds 3 rows afterwards, so nothing was added.
	 */
	@Test
	public void loanNeedsAVerifiedBroker() throws Exception {
		Host finance = finance("13800000003", "abc123");
		click(finance, "按揭贷");
		ApplyLoanActivity apply = driver.openNext(ApplyLoanActivity.class);
		click(apply, "提交");
		// The dialog's text is looked for among all texts under its decor view, so surrounding
		// wording does not matter.
		assertTrue(AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("该功能需要您认证资料后才能使用"));
		Mine.clickShownDialog("现在就去认证");
		driver.openNext(InfoNoAuthliActivity.class);
		assertEquals(3, driver.server.store.rows("loans").size());
	}
}
