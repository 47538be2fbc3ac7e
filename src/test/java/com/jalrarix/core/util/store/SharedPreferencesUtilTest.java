/*
 * Stores a SearchHistoryModel through one SharedPreferencesUtil and reads it back through a fresh
 * instance, so the value lives in preferences rather than in the instance. A key never written
 * makes getObject throw SharedPreferenceException.
 */
package com.jalrarix.core.util.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.jalrarix.HouseMls.model.SearchHistoryModel;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesUtilTest {

	@Test
	public void objectOutlivesItsInstance() throws Exception {
		SearchHistoryModel history = new SearchHistoryModel();
		history.add("a");
		history.add("b");
		history.add("a");
		new SharedPreferencesUtil(RuntimeEnvironment.getApplication()).putObject("search_history_model", history);

		SharedPreferencesUtil other = new SharedPreferencesUtil(RuntimeEnvironment.getApplication());
		SearchHistoryModel back = (SearchHistoryModel) other.getObject("search_history_model", SearchHistoryModel.class);
		// The adds "a", "b", "a" give [a, b]. The repeat neither adds an entry nor moves "a".
		assertEquals(Arrays.asList("a", "b"), back.getHistoryList());
		try {
			other.getObject("mls_user", SearchHistoryModel.class);
			fail();
		} catch (SharedPreferenceException e) {
			// nothing stored
		}
	}
}
