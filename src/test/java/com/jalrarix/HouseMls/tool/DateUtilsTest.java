/*
 * Checks how DateUtils parses date-only and date-time text, that empty text gives null and
 * unparsable text gives 0, and that getTimeInMillisPlusOne rolls March 31 over to April 1.
 */
package com.jalrarix.HouseMls.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

	@Test
	public void dateTextPicksItsPatternByLength() {
		Calendar c = Calendar.getInstance();
		c.setTime(DateUtils.getTimeDate("2016-03-31"));
		// Date-only text parses to midnight.
		assertEquals(0, c.get(Calendar.HOUR_OF_DAY));
		c.setTime(DateUtils.getTimeDate("2016-03-31 10:20:30"));
		assertEquals(30, c.get(Calendar.SECOND));
		assertNull(DateUtils.getTimeDate(""));
		// Unparsable text gives 0 rather than throwing.
		assertEquals(0, DateUtils.getTimeInMillis("not a date"));
	}

	@Test
	public void nextDayRollsIntoTheNextMonth() {
		Calendar c = Calendar.getInstance();
		// Text with minute precision is accepted here, and one day after 2016-03-31 is 2016-04-01.
		c.setTimeInMillis(DateUtils.getTimeInMillisPlusOne("2016-03-31 10:20"));
		assertEquals(Calendar.APRIL, c.get(Calendar.MONTH));
		assertEquals(1, c.get(Calendar.DAY_OF_MONTH));
	}
}
