/*
 * Checks the evaluation screen for the logged-in broker and for another broker, the points list
 * with its totals and filters, and the level page. setUp logs in and opens the 我的 tab for each
 * test. Screens are reached from that tab or opened directly with an intent.
 */
package com.jalrarix.HouseMls.mine;

import static com.jalrarix.HouseMls.AppDriver.awaitText;
import static com.jalrarix.HouseMls.AppDriver.click;
import static com.jalrarix.HouseMls.mine.Mine.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.jalrarix.HouseMls.AppDriver;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.HomeActivity;
import com.jalrarix.HouseMls.ui.mine.MyEvaluationActivity;
import com.jalrarix.HouseMls.ui.mine.MyScoreListActivity;
import com.jalrarix.HouseMls.ui.personal.MyLevelActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Evaluations (mine and another broker's), the points list and the level page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class RatingsTest {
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
	public void myEvaluationsFilterByDirectionAndRating() throws Exception {
		home.findViewById(R.id.creditlevel_layout).performClick();
		MyEvaluationActivity a = driver.openNext(MyEvaluationActivity.class);
		awaitText(a, "专业靠谱");
		// 66% comes from 2 good out of 3 in all (2/3 ≈ 0.667), shown without rounding up.
		for (String t : new String[] { "我的评价", "张伟", "66%", "好评(2)", "中评(1)", "差评(0)", "回复有点慢", "合作愉快" })
			assertTrue(t, shows(a, t));
		// The 好评 filter keeps both good evaluations and drops the middling one.
		click(a, "好评(2)");
		assertTrue(shows(a, "专业靠谱") && shows(a, "合作愉快"));
		assertFalse(shows(a, "回复有点慢"));
		// 我发起的 switches to evaluations this broker gave, which leaves out the ones received.
		click(a, "我发起的");
		awaitText(a, "房源信息不实");
		assertTrue(shows(a, "还行"));
		assertFalse(shows(a, "专业靠谱"));
	}

	@Test
	public void anotherBrokersEvaluations() throws Exception {
		// isTA with broker_id 2 shows that broker's evaluations under 他的评价, with the tab for sent
		// ones hidden.
		Intent in = new Intent(RuntimeEnvironment.getApplication(), MyEvaluationActivity.class)
				.putExtra("isTA", true).putExtra("broker_id", 2);
		MyEvaluationActivity a = (MyEvaluationActivity) driver.open(in);
		awaitText(a, "还行");
		assertTrue(shows(a, "他的评价") && shows(a, "李娜") && shows(a, "中评(1)"));
		assertEquals(View.GONE, a.findViewById(R.id.send_rad).getVisibility());
	}

	@Test
	public void pointsListShowsTotalsAndFilters() throws Exception {
		MyScoreListActivity a = (MyScoreListActivity) driver.open(
				new Intent(RuntimeEnvironment.getApplication(), MyScoreListActivity.class));
		awaitText(a, "合作成交");
		// The totals fit together: 340 earned − 20 spent = 320 held.
		assertTrue(shows(a, "320") && shows(a, "340") && shows(a, "20") && shows(a, "+200"));
		click(a, "支出");
		awaitText(a, "-20");
		assertTrue(shows(a, "积分兑换"));
		assertFalse(shows(a, "合作成交"));
	}

	@Test
	public void levelShowsScoreBoundsAndWays() throws Exception {
		home.findViewById(R.id.level_textview).performClick();
		MyLevelActivity a = driver.openNext(MyLevelActivity.class);
		// The level page shows the levels on either side, the bounds 200 and 400, the current 320
		// experience, and ways to earn it.
		for (String t : new String[] { "V3", "V4", "V5", "200", "400", "经验值320", "注册", "+10", "签到", "+1" })
			assertTrue(t, shows(a, t));
	}
}
