package com.jalrarix.HouseMls;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

	@Test
	public void resourcesKeepTheFirstCommitsNumbers() {
		assertEquals(2131165309, R.string.app_name);
		assertEquals(0x7f0a0006, R.style.AppTheme);
		assertEquals("HouseMls", RuntimeEnvironment.getApplication().getString(R.string.app_name));
	}
}
