package com.jalrarix.HouseMls.collect;

import static com.jalrarix.HouseMls.AppDriver.awaitText;
import static com.jalrarix.HouseMls.AppDriver.click;
import static com.jalrarix.HouseMls.AppDriver.texts;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.JsonObject;
import com.jalrarix.HouseMls.AppDriver;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.HomeActivity;
import com.jalrarix.HouseMls.ui.goodhouse.GoodHouseSearchActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** Steps the collected-market tests share: the driver and the market from the home grid. */
abstract class CollectTests {
	AppDriver d;
	HomeActivity home;
	GoodHouseSearchActivity market;

	@Before
	public void setUp() throws Exception {
		d = new AppDriver();
	}

	@After
	public void tearDown() {
		d.stop();
	}

	/** Home grid 采集市场 as 张伟 (swiping the module pages until it shows), its sale tab loaded. */
	GoodHouseSearchActivity market() throws Exception {
		home = d.home("13800000001", "123456");
		ViewPager pager = (ViewPager) home.findViewById(R.id.vPager);
		for (int p = 1; !texts(home).contains("采集市场") && p < pager.getAdapter().getCount(); p++) {
			pager.setCurrentItem(p);
			AppDriver.settle(2);
		}
		click(home, "采集市场");
		market = d.openNext(GoodHouseSearchActivity.class);
		awaitText(market, "珠江花园南向三房急售");
		return market;
	}

	JsonObject listing(int id) {
		return d.server.store.first("collected", "id", "" + id);
	}

	/** True when the screen shows the text (scrolled into view or not). */
	static boolean shown(Activity a, String text) {
		return AppDriver.find(a.getWindow().getDecorView(), text) != null;
	}

	/** The content of the filter popup shown last. */
	static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}
}
