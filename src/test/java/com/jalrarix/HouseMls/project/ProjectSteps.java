package com.jalrarix.HouseMls.project;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.jalrarix.HouseMls.AppDriver;

import org.robolectric.RuntimeEnvironment;

/** Steps the project list screens share. */
final class ProjectSteps {
	/** Opens the filter header's popup and taps its rows (e.g. country, then city) by their text. */
	static void pick(Activity a, int header, String... rows) {
		a.findViewById(header).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		for (String row : rows) {
			AppDriver.settle(1);
			View v = AppDriver.find(pop.getContentView(), row);
			assertNotNull("no row \"" + row + "\" in " + AppDriver.texts(pop.getContentView()), v);
			v.performClick();
		}
		AppDriver.settle(10);
	}
}
