/*
 * Covers the personal centre: the home header's points and credit link, the 我的 tab's broker
 * header, and the screen each of its rows opens. It also covers the older MineFragment page, shown
 * in FinanceTest.Host, through its profile and cooperation-count requests. Each test makes its own
 * AppDriver and stops it after. Rows are checked by the class name of the next started intent
 * rather than by launching the screens.
 */
package com.jalrarix.HouseMls.mine;

import static com.jalrarix.HouseMls.AppDriver.await;
import static com.jalrarix.HouseMls.AppDriver.awaitText;
import static com.jalrarix.HouseMls.AppDriver.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalrarix.HouseMls.AppDriver;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.housebutler.activity.MyAccountHomeActivity;
import com.jalrarix.HouseMls.ui.HomeActivity;
import com.jalrarix.HouseMls.ui.WebViewActivity;
import com.jalrarix.HouseMls.ui.caculator.LoanCalActivity;
import com.jalrarix.HouseMls.ui.caculator.MockActivity;
import com.jalrarix.HouseMls.ui.cooperation.MyCooperationActivity;
import com.jalrarix.HouseMls.ui.fragment.MineFragment;
import com.jalrarix.HouseMls.ui.fragment.MoreActivity;
import com.jalrarix.HouseMls.ui.integralstore.IntergralStoreActivity;
import com.jalrarix.HouseMls.ui.integralstore.MyIntegralActivity;
import com.jalrarix.HouseMls.ui.mine.MyAuthliActivity;
import com.jalrarix.HouseMls.ui.mine.MyEvaluationActivity;
import com.jalrarix.HouseMls.ui.mine.MyInfoActivity;
import com.jalrarix.HouseMls.ui.personal.MyLevelActivity;
import com.jalrarix.HouseMls.ui.personal.MyWeiDianActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The home header's points and credit; the personal centre (home tab 我的) shows the broker's header and each row opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {
	/**
	 * Made fresh for each test. The second test also hosts a fragment, which it destroys itself.
	 */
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
	public void headerAndRows() throws Exception {
		HomeActivity home = driver.home(Mine.PHONE, Mine.PASSWORD);
		// 320 is broker 1's stored points as the home header shows them.
		assertEquals("320", ((TextView) home.findViewById(R.id.myscore_textview)).getText().toString());
		home.findViewById(R.id.credit_view).performClick();
		assertEquals(MyEvaluationActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		ViewPager ads = home.findViewById(R.id.ads);
		// The carousel's page is recorded before leaving the home tab so it can be compared after
		// the clock has been advanced.
		int page = ads.getCurrentItem();
		home.findViewById(R.id.mine_view).performClick();
		awaitText(home, "张伟");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));        // the home tab's carousel stops with its view
		assertEquals(page, ads.getCurrentItem());
		for (String t : new String[] { "天河店", "已认证", "320", "V4" })
			assertNotNull(t, find(home.getWindow().getDecorView(), t));
		// The check is on the star count, not the rating value.
		assertEquals(4, ((RatingBar) home.findViewById(R.id.heart_ratingbar)).getNumStars());
		// getCreatedFromResId compares the resource the badge drawable was built from, since
		// drawables have no useful equality.
		assertEquals(R.drawable.my_zi_cai,
				shadowOf(((android.widget.ImageView) home.findViewById(R.id.zheng_imageview)).getDrawable())
						.getCreatedFromResId());

		// Each pair is a view id and the screen class its tap must start. Two ids of the points
		// row lead to different screens, and two rows both lead to MockActivity.
		Object[][] rows = { { R.id.myprofile_imageview, MyInfoActivity.class },
				{ R.id.level_textview, MyLevelActivity.class }, { R.id.mypermission_layout, MyAuthliActivity.class },
				{ R.id.creditlevel_layout, MyEvaluationActivity.class },
				{ R.id.myintegration_layout, IntergralStoreActivity.class },
				{ R.id.myintegration_textview, MyIntegralActivity.class },
				{ R.id.mypocket_layout, MyAccountHomeActivity.class }, { R.id.video_layout, MockActivity.class },
				{ R.id.weidian_layout, MyWeiDianActivity.class }, { R.id.myfinance_layout, WebViewActivity.class },
				{ R.id.fangdai_layout, LoanCalActivity.class }, { R.id.shuifei_layout, MockActivity.class },
				{ R.id.setting_layout, MoreActivity.class } };
		for (Object[] row : rows) {
			home.findViewById((Integer) row[0]).performClick();
			// getNextStartedActivity consumes the intent, so each check sees only the start caused
			// by its own click. A click that starts nothing gives null and fails here.
			Intent in = shadowOf(home).getNextStartedActivity();
			assertEquals(((Class<?>) row[1]).getName(), in.getComponent().getClassName());
		}
	}

	/** The older mine page (BackupHomeActivity's tab) through its presenters: my_info/uncenter and cooperater_count. */
	@Test
	public void olderMinePageShowsProfileAndCooperationCounts() throws Exception {
		driver.home(Mine.PHONE, Mine.PASSWORD);
		ActivityController<FinanceTest.Host> host = Mine.host(MineFragment.newInstance());
		try {
			((MineFragment) host.get().getSupportFragmentManager().getFragments().get(0)).callRequest();
			awaitText(host.get(), "张伟");
			assertNotNull(find(host.get().getWindow().getDecorView(), "320"));
			host.get().findViewById(R.id.send_rad).performClick();
			// After the 发出 tab is tapped, the unhandled-count badge must read 1 and be visible.
			await(() -> "1".equals(((TextView) host.get().findViewById(R.id.txt_unopt)).getText().toString()));
			assertEquals(View.VISIBLE, host.get().findViewById(R.id.txt_unopt).getVisibility());
			host.get().findViewById(R.id.rel_cooper).performClick();                // the sent list, rows as sent
			MyCooperationActivity sent = driver.openNext(MyCooperationActivity.class);
			awaitText(sent, "待对方接受申请");
			// Saving the list screen's state after its rows load must not throw. This test has no
			// other assertion on it.
			InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(sent, new Bundle());
		} finally {
			// The controller lives in a local here, not in a field, so tearDown cannot see it and
			// this finally destroys it even on failure.
			host.pause().stop().destroy();
		}
	}
}
