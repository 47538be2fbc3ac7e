/*
 * Pins generated resource ids and one string value to fixed numbers, and checks that three image
 * controls of the house management layout get a drawable when the layout is inflated.
 */
package com.jalrarix.HouseMls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

	@Test
	public void resourcesKeepTheFirstCommitsNumbers() {
		// The expected ids are literal, so any change that renumbers these resources fails here.
		assertEquals(2131165309, R.string.app_name);
		assertEquals(0x7f0a0006, R.style.AppTheme);
		assertEquals("HouseMls", RuntimeEnvironment.getApplication().getString(R.string.app_name));
	}

	@Test
	public void pictureControlsShowAPicture() {
		View v = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.house_management, null);
		// A null drawable here means the picture did not resolve.
		for (int id : new int[] { R.id.manage_back, R.id.house_btn_peo, R.id.house_btn_com })
			assertNotNull(((ImageView) v.findViewById(id)).getDrawable());
	}
}
