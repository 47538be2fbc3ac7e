/*
 * Checks that this package's AsyncTask runs doInBackground off the main looper and delivers
 * onPostExecute there only once the main looper is idled. get() already returns "sum 5" (from 2 +
 * 3) while result is still null.
 */
package com.jalrarix.sdk.os;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AsyncTaskTest {
	private Looper workLooper;
	private Looper resultLooper;
	private String result;

	@Test
	public void resultArrivesOnMainLooper() throws Exception {
		AsyncTask<Integer, Void, String> task = new AsyncTask<Integer, Void, String>() {
			@Override
			protected String doInBackground(Integer... params) {
				// On a plain worker thread this is null or another looper, and assertNotSame holds
				// either way.
				workLooper = Looper.myLooper();
				return "sum " + (params[0] + params[1]);
			}

			@Override
			protected void onPostExecute(String s) {
				resultLooper = Looper.myLooper();
				result = s;
			}
		};
		task.execute(2, 3);
		assertEquals("sum 5", task.get());
		assertNull(result);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("sum 5", result);
		assertSame(Looper.getMainLooper(), resultLooper);
		assertNotSame(Looper.getMainLooper(), workLooper);
	}
}
