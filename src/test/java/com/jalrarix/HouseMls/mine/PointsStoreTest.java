/*
 * Drives the points store opened from the home header. It covers exchanging a present, the
 * points-short refusal, my exchanges, the income and expense tabs, the rules pages, and paging of
 * the present grid. setUp logs in and keeps home, openStore fills the store field, and detail()
 * opens a present by its name. Tests read and change broker 1's credit and the presents table in
 * driver.server.store directly.
 */
package com.jalrarix.HouseMls.mine;

import static com.jalrarix.HouseMls.AppDriver.await;
import static com.jalrarix.HouseMls.AppDriver.awaitText;
import static com.jalrarix.HouseMls.AppDriver.click;
import static com.jalrarix.HouseMls.AppDriver.clickDialog;
import static com.jalrarix.HouseMls.AppDriver.settle;
import static com.jalrarix.HouseMls.AppDriver.toast;
import static com.jalrarix.HouseMls.mine.Mine.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.jalrarix.HouseMls.AppDriver;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.model.PresentModel;
import com.jalrarix.HouseMls.ui.HomeActivity;
import com.jalrarix.HouseMls.ui.integralstore.ExchangeRuleActivity;
import com.jalrarix.HouseMls.ui.integralstore.IntegralHelperActivity;
import com.jalrarix.HouseMls.ui.integralstore.IntergralStoreActivity;
import com.jalrarix.HouseMls.ui.integralstore.MyExchangeActivity;
import com.jalrarix.HouseMls.ui.integralstore.MyIntegralActivity;
import com.jalrarix.HouseMls.ui.integralstore.PresentDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/** The points store from the home header: exchange, my exchanges, income/expense, rules, paging. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class PointsStoreTest {
	private AppDriver driver;
	private HomeActivity home;
	/**
	 * Null until openStore runs. detail() and the later steps rely on it having been called.
	 */
	private IntergralStoreActivity store;

	@Before
	public void setUp() throws Exception {
		driver = new AppDriver();
		home = driver.home(Mine.PHONE, Mine.PASSWORD);
	}

	/** The store from the home header's points. */
	private void openStore() throws Exception {
		home.findViewById(R.id.myscore_view).performClick();
		store = driver.openNext(IntergralStoreActivity.class);
	}

	@After
	public void tearDown() {
		driver.stop();
	}

	/**
	 * Looks the row up again on each call, so awaits polling it see the server's later writes.
	 */
	private JsonObject broker() {
		return driver.server.store.first("brokers", "broker_id", "1");
	}

	/** Taps the present in the store's grid (by its position: the grid may lay out only its first row here). */
	private PresentDetailActivity detail(String present) throws Exception {
		GridView grid = (GridView) store.findViewById(R.id.all_present_gridview);
		// The grid fills after a request. Items are matched by product name, and the position is
		// passed as both position and id.
		await(() -> grid.getAdapter().getCount() > 0);
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			if (((PresentModel) grid.getAdapter().getItem(i)).getProduct_name().equals(present))
				grid.performItemClick(null, i, i);
		return driver.openNext(PresentDetailActivity.class);
	}

	@Test
	public void exchangeSpendsThePresentsScore() throws Exception {
		openStore();
		awaitText(store, "320");
		PresentDetailActivity detail = detail("保温杯");
		// The detail shows the present's description, its cost of 100 and the current balance of
		// 320.
		assertTrue(shows(detail, "500ml 不锈钢保温杯") && shows(detail, "100") && shows(detail, "320"));
		assertTrue(detail.findViewById(R.id.exchnage_button).isEnabled());
		click(detail, "兑换");
		clickDialog("确定");
		// 320 − 100 = 220 once the exchange is stored.
		await(() -> broker().get("credit").getAsInt() == 220);
		settle(5);
		// Taps the newest dialog still showing, which is the one reporting the exchange. Its
		// button opens my exchanges and finishes the detail.
		Mine.clickShownDialog("确定");
		MyExchangeActivity mine = driver.openNext(MyExchangeActivity.class);
		assertTrue(detail.isFinishing());
		awaitText(mine, "保温杯");
		assertTrue(shows(mine, "220") && shows(mine, "定制笔记本"));

		store.findViewById(R.id.myintergral_layout).performClick();
		MyIntegralActivity points = driver.openNext(MyIntegralActivity.class);
		awaitText(points, "珠江花园合作成交");
		click(points, "积分支出");
		// The expense tab lists the exchange as a −100 entry.
		awaitText(points, "兑换 保温杯");
		assertTrue(shows(points, "-100"));
		points.findViewById(R.id.helper_textview).performClick();
		assertTrue(page(driver.openNext(IntegralHelperActivity.class), R.id.helper_webview).contains("如何赚积分"));
		click(store, "兑换规则");
		assertTrue(page(driver.openNext(ExchangeRuleActivity.class), R.id.hepler_webview).contains("兑换规则"));
	}

	/** The HTML a rules screen put in its web view. */
	private static String page(Activity a, int id) {
		ShadowWebView web = shadowOf((WebView) a.findViewById(id));
		// Rules screens fill their web view with loadDataWithBaseURL, so the test waits for that
		// record and returns its HTML.
		await(() -> web.getLastLoadDataWithBaseURL() != null);
		return web.getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void exchangeIsRefusedWhenPointsAreShort() throws Exception {
		openStore();
		// The tablet costs more than the 320 points held, so its button is disabled from the
		// start.
		assertFalse(detail("平板电脑").findViewById(R.id.exchnage_button).isEnabled());
		PresentDetailActivity detail = detail("蓝牙音箱");
		assertTrue(detail.findViewById(R.id.exchnage_button).isEnabled());
		// The balance drops after the detail has enabled the button, so only the server's check
		// can refuse the exchange.
		broker().addProperty("credit", 50); // spent elsewhere meanwhile
		click(detail, "兑换");
		clickDialog("确定");
		await(() -> "您的积分不足，无法兑换该礼品".equals(toast()));
		// After the refusal, the detail shows the new balance of 50 and disables the button.
		awaitText(detail, "50");
		assertFalse(detail.findViewById(R.id.exchnage_button).isEnabled());
		assertEquals(50, broker().get("credit").getAsInt());
		// The exchanges table still holds the one row it had, so the refused exchange added
		// nothing.
		assertEquals(1, driver.server.store.rows("exchanges").size());
	}

	@Test
	public void storePagesTwentyPresentsAtATime() throws Exception {
		// Adds 20 copies of present 2, each a deep copy with its own name from 礼品5 to 礼品24. The
		// paging checks below expect 24 presents in all.
		for (int i = 5; i <= 24; i++) {
			JsonObject p = driver.server.store.first("presents", "id", "2").deepCopy();
			p.addProperty("product_name", "礼品" + i);
			driver.server.store.add("presents", "id", p);
		}
		openStore();
		GridView grid = (GridView) store.findViewById(R.id.all_present_gridview);
		// The first page holds 20 presents, and 点击加载更多 fetches the remaining 4.
		await(() -> grid.getAdapter().getCount() == 20);
		click(store, "点击加载更多");
		await(() -> grid.getAdapter().getCount() == 24);
		// The count is asserted again after settling, so no further page was appended. The last
		// item keeps the store's order.
		settle(5);
		assertEquals(24, grid.getAdapter().getCount());
		assertEquals("礼品24", ((PresentModel) grid.getAdapter().getItem(23)).getProduct_name());
		assertTrue(shows(store, "暂无更多礼品~"));
	}

	@Test
	public void anEmptyNextPageEndsLoadingMore() throws Exception {
		// 16 copies (i from 5 to 20) bring the total to exactly one full page of 20. The next
		// request then returns an empty page, which must show the end message.
		for (int i = 5; i <= 20; i++)
			driver.server.store.add("presents", "id", driver.server.store.first("presents", "id", "2").deepCopy());
		openStore();
		GridView grid = (GridView) store.findViewById(R.id.all_present_gridview);
		await(() -> grid.getAdapter().getCount() == 20);
		click(store, "点击加载更多");
		await(() -> shows(store, "暂无更多礼品~"));
	}
}
