/*
 * Opens the big-picture viewer directly with two picture URLs at position 1, then taps the top
 * bar's right button to save the picture that is shown. The success toast carries the saved path
 * after a fixed prefix. The test strips that prefix to find the file and checks its folder, its
 * .png name and its PNG signature bytes.
 */
package com.jalrarix.HouseMls.project;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jalrarix.HouseMls.AppDriver;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.input.ShowBigPicActivity;
import com.jalrarix.HouseMls.ui.view.Topbar;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The picture viewer as the IM image tap opens it (download shown) saves the current picture. */
@RunWith(RobolectricTestRunner.class)
public class PictureViewerTest {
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
	public void savesTheShownPictureIntoThePictureFolder() throws Exception {
		ArrayList<String> pics = new ArrayList<>(Arrays.asList("http://mls-mobile.example/img/tourism/1-1.jpg",
				"http://mls-mobile.example/img/tourism/thumb/1-2.png"));
		ShowBigPicActivity viewer = (ShowBigPicActivity) driver.open(new Intent(RuntimeEnvironment.getApplication(),
				ShowBigPicActivity.class).putExtra("data", pics).putExtra("position", 1));
		// Position 1 is the second picture, shown as 2/2. It is the .png URL, so the saved file
		// must be a PNG.
		AppDriver.awaitText(viewer, "2/2");
		((Topbar) viewer.findViewById(R.id.topbar)).getRightImageButton().performClick();
		String prefix = "图片已保存到本地，路径是：";
		// Waits until the newest toast is the save message; any other toast does not match the
		// prefix.
		AppDriver.await(() -> AppDriver.toast().startsWith(prefix));
		File saved = new File(AppDriver.toast().substring(prefix.length()));
		assertTrue(saved.getPath(), saved.getParent().endsWith("com.jalrarix.HouseMls/img") && saved.getName().endsWith(".png"));
		// A PNG file begins with byte 0x89 followed by ASCII PNG. Reading four bytes shows that
		// real image data was written, not just a file with that name.
		byte[] head = new byte[4];
		try (FileInputStream in = new FileInputStream(saved)) {
			in.read(head);
		}
		assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G' }, head);
	}
}
