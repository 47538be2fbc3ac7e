/*
 * Drives the app under Robolectric through its video screens. setUp puts two fake recordings, each
 * an .mp4 and a .png sharing a date_time stem, into the Fang100Video folder of mounted external
 * storage. Each test then walks screens through AppDriver and checks the labels shown, the files
 * left, the uploads made and the toasts raised. The recorder tests call the SurfaceHolder
 * callbacks by hand and advance the main looper's clock with seconds(n) to stand for recording
 * time.
 */
package com.jalrarix.HouseMls.video;

import static com.jalrarix.HouseMls.AppDriver.click;
import static com.jalrarix.HouseMls.AppDriver.texts;
import static com.jalrarix.HouseMls.AppDriver.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.jalrarix.HouseMls.AppDriver;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.HomeActivity;
import com.jalrarix.HouseMls.ui.caculator.MockActivity;
import com.jalrarix.HouseMls.ui.input.InputHouseSellNextActivity;
import com.jalrarix.HouseMls.ui.vedio.PlayVideoActivity;
import com.jalrarix.HouseMls.ui.vedio.VideoRecordActvity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** My videos (grid, play, delete, help), a video handed to house input step 2, and the recorder's segment rules, preview turn and missing storage. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class VideosTest {
	private AppDriver driver;
	/**
	 * The video folder the app lists. Tests check the files left here after a delete, and the path
	 * handed to the player.
	 */
	private File dir;

	@Before
	public void setUp() throws Exception {
		driver = new AppDriver();
		// Storage has to read as mounted before the folder is built and the app looks at it.
		// withoutStorageRecordingAndSavingSayNoCard switches it to unmounted later.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		dir = new File(Environment.getExternalStorageDirectory(), "Fang100Video");
		dir.mkdirs();
		// Each stem yields a one-byte .mp4 and a .png. The grid labels show only the date part
		// before the underscore, and deleting an entry is expected to remove both files of the
		// pair.
		for (String name : new String[] { "20240301_101010123", "20240302_090000000" }) {
			Files.write(new File(dir, name + ".mp4").toPath(), new byte[] { 0 });
			Files.write(new File(dir, name + ".png").toPath(), new byte[] { 0 });
		}
	}

	@After
	public void tearDown() {
		driver.stop();
	}

	@Test
	public void gridPlayDeleteAndHelp() throws Exception {
		HomeActivity home = driver.home("13800000001", "123456");
		click(home, "我的");
		click(home, "我的视频");
		MockActivity videos = driver.openNext(MockActivity.class);
		// The newer date comes first, so the grid lists recordings newest first.
		assertEquals(Arrays.asList("20240302", "20240301"), texts(videos.findViewById(R.id.gview)));
		assertTrue(((TextView) videos.findViewById(R.id.free_room)).getText().toString().startsWith("可用空间"));

		click(videos, "20240301");
		PlayVideoActivity play = driver.openNext(PlayVideoActivity.class);
		assertEquals(new File(dir, "20240301_101010123.mp4").getPath(), play.getIntent().getStringExtra("videoPath"));
		// Opened from My videos, the player hides its "use this video" button.
		// aVideoChosenInHouseInputStepTwoIsUploaded reaches the player from house input instead,
		// and there the button is clicked.
		assertFalse(play.findViewById(R.id.use_button).isShown());

		GridView grid = videos.findViewById(R.id.gview);
		// The long-press listener is called directly at position 0, which is the newer recording.
		// After the dialog's OK button ("确定"), its mp4 and png are both gone and only the older
		// label remains.
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
		AppDriver.clickDialog("确定");
		assertFalse(new File(dir, "20240302_090000000.mp4").exists());
		assertFalse(new File(dir, "20240302_090000000.png").exists());
		assertEquals(Arrays.asList("20240301"), texts(grid));

		videos.findViewById(R.id.help).performClick();
		MockActivity help = driver.openNext(MockActivity.class);
		TextView text = help.findViewById(R.id.text_help);
		// The help text is awaited rather than read at once, until it holds the rule that the
		// total length must be between 20 seconds and 2 minutes. These are the same bounds
		// recordingSegmentRules checks.
		AppDriver.await(() -> text.getText().toString().contains("3. 总时长需在20秒到2分钟之间。"));

		videos.findViewById(R.id.paishe).performClick();
		driver.openNext(VideoRecordActvity.class);
	}

	@Test
	public void aVideoChosenInHouseInputStepTwoIsUploaded() throws Exception {
		driver.home("13800000001", "123456");
		InputHouseSellNextActivity step2 = (InputHouseSellNextActivity) driver.open(
				new Intent(RuntimeEnvironment.getApplication(), InputHouseSellNextActivity.class));
		// From house input step 2, the add-video button opens the list. The newer recording is
		// chosen and confirmed with "使用该视频", and returnResult hands the player's result back to
		// the list.
		step2.findViewById(R.id.add_video).performClick();
		MockActivity videos = driver.openNext(MockActivity.class);
		click(videos, "20240302");
		PlayVideoActivity play = driver.openNext(PlayVideoActivity.class);
		click(play, "使用该视频");
		driver.returnResult(videos, play);
		// Two uploads are awaited, but only the video's key is asserted. The key set is printed if
		// that assertion fails.
		AppDriver.await(() -> driver.server.uploads.size() == 2);
		assertTrue(videos.isFinishing());
		assertTrue(driver.server.uploads.keySet().toString(), driver.server.uploads.containsKey("uploads/1.mp4"));
	}

	@Test
	public void recordingSegmentRules() throws Exception {
		VideoRecordActvity rec = (VideoRecordActvity) driver.open(
				new Intent(RuntimeEnvironment.getApplication(), VideoRecordActvity.class));
		// The surface callbacks run by hand with a null holder. A 360x2400 portrait size, matching
		// the config qualifiers, should turn the preview to 90 degrees.
		rec.surfaceCreated(null);
		rec.surfaceChanged(null, 0, 360, 2400);
		// The activity's private camera field is read through reflection so that Robolectric's
		// shadow camera can report the display orientation.
		Field camera = VideoRecordActvity.class.getDeclaredField("camera");
		camera.setAccessible(true);
		assertEquals("portrait preview", 90, shadowOf((Camera) camera.get(rec)).getDisplayOrientation());
		TextView time = rec.findViewById(R.id.time);
		View start = rec.findViewById(R.id.start), pause = rec.findViewById(R.id.pause);
		View del = rec.findViewById(R.id.video_del), ok = rec.findViewById(R.id.video_ok);

		// First segment: 10 s, then pause, shows 00:10. Saving under 20 s is refused with a toast.
		start.performClick();
		seconds(10);
		pause.performClick();
		assertEquals("00:10", time.getText().toString());
		ok.performClick();
		assertEquals("录制时长需长于20秒", toast());

		// While a second segment runs, delete and save are both refused until pause. After pause
		// the total is 10 + 15 = 00:25, and delete drops only the last segment, back to 00:10.
		start.performClick();
		seconds(15);
		del.performClick();
		assertEquals("删除前需先按暂停按钮", toast());
		ok.performClick();
		assertEquals("保存前需先按暂停按钮", toast());
		pause.performClick();
		assertEquals("00:25", time.getText().toString());
		del.performClick();
		assertEquals("00:10", time.getText().toString());

		start.performClick();
		seconds(5);
		// Destroying the surface ends the running segment, so the extra 200 s do not count: 10 + 5
		// gives 00:15 and start shows again. surfaceCreated is called again before the next start.
		rec.surfaceDestroyed(null);                                       // home pressed: the segment ends there
		seconds(200);
		assertEquals("00:15", time.getText().toString());
		assertTrue(start.isShown());
		rec.surfaceCreated(null);

		// The fourth segment stops on its own at the two-minute total: 15 s plus 105 s gives
		// 02:00, and start shows again. A further start adds nothing.
		start.performClick();
		seconds(200);
		assertEquals("02:00", time.getText().toString());
		assertTrue(start.isShown());
		start.performClick();
		seconds(5);
		assertEquals("02:00", time.getText().toString());
	}

	@Test
	public void withoutStorageRecordingAndSavingSayNoCard() throws Exception {
		VideoRecordActvity rec = (VideoRecordActvity) driver.open(
				new Intent(RuntimeEnvironment.getApplication(), VideoRecordActvity.class));
		rec.surfaceCreated(null);
		// Storage goes away after the surface is up but before recording starts. Recording 25 s
		// then raises the no-SD-card toast.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		rec.findViewById(R.id.start).performClick();
		seconds(25);
		assertEquals("SD卡不存在", toast());
		rec.findViewById(R.id.pause).performClick();
		// The toast is cleared so that the later assertion can only come from saving.
		ShadowToast.reset();
		rec.findViewById(R.id.video_ok).performClick();
		// Saving shows a dialog. Once it is dismissed, the same no-card toast is expected and the
		// recorder stays open.
		AppDriver.await(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("SD卡不存在", toast());
		assertFalse(rec.isFinishing());
	}

	/** Lets the recorder's clock run that many seconds. */
	private static void seconds(int n) {
		// idle() first runs tasks already due, such as work posted by the preceding click. idleFor
		// then advances one millisecond less than n seconds, so a task due exactly at the n-second
		// mark does not run before the next step. The 1000L keeps the multiply in long.
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(n * 1000L - 1));
	}
}
