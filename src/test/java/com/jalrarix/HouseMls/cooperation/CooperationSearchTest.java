/*
 * Searches for an estate by keyword from the first broker's cooperation list. The pick is returned
 * to the list as a result, and the list narrows to that estate. Search is then reopened to find
 * the earlier pick shown as history. A keyword with no match must clear the results without
 * offering to add an estate.
 */
package com.jalrarix.HouseMls.cooperation;

import static com.jalrarix.HouseMls.AppDriver.await;
import static com.jalrarix.HouseMls.AppDriver.awaitText;
import static com.jalrarix.HouseMls.AppDriver.click;
import static com.jalrarix.HouseMls.AppDriver.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.cooperation.MyCooperationActivity;
import com.jalrarix.HouseMls.ui.cooperation.SearchCooperationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Finding an estate by keyword from my cooperations; the choice filters the list and is kept as history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CooperationSearchTest extends CooperationScreens {

	@Test
	public void estateSearchFiltersMyCooperationsAndKeepsHistory() throws Exception {
		MyCooperationActivity list = mine(ZHANG, ZHANG_PWD);
		// Both estates are listed first, so the later disappearance can only come from the filter.
		awaitText(list, "珠江花园");
		assertTrue(texts(list).contains("东山雅苑"));
		tap(list, R.id.search);
		SearchCooperationActivity search = d.openNext(SearchCooperationActivity.class);
		((EditText) search.findViewById(R.id.et_search)).setText("东山");
		awaitText(search, "东山雅苑");
		click(search, "东山雅苑");
		// The search screen's result is handed back to the list, which reloads with only the
		// picked estate.
		d.returnResult(list, search);
		await(() -> !texts(list).contains("珠江花园"));
		assertTrue(texts(list).contains("东山雅苑"));

		tap(list, R.id.search);
		SearchCooperationActivity again = d.openNext(SearchCooperationActivity.class);
		awaitText(again, "东山雅苑");                                          // the history
		((EditText) again.findViewById(R.id.et_search)).setText("无此楼盘");
		// A keyword with no match replaces the history with an empty result.
		await(() -> !texts(again).contains("东山雅苑"));
		assertFalse(texts(again).contains("暂无楼盘，"));                      // adding is offered to the input screens only
	}
}
