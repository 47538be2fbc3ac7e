/*
 * Drives the report flow for a received, valid cooperation through the real screens under
 * Robolectric, then checks what the fake server stored. The detail is opened from the broker's
 * cooperation list. The report form is submitted three times: two submits are refused and the last
 * succeeds. Between them a camera result is fed in, so one photo is uploaded before the last
 * submit. The final checks read the stored report row and the server's upload map.
 */
package com.jalrarix.HouseMls.cooperation;

import static com.jalrarix.HouseMls.AppDriver.await;
import static com.jalrarix.HouseMls.AppDriver.awaitText;
import static com.jalrarix.HouseMls.AppDriver.click;
import static com.jalrarix.HouseMls.AppDriver.clickDialog;
import static com.jalrarix.HouseMls.AppDriver.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.cooperation.CooperDetailActivity;
import com.jalrarix.HouseMls.ui.cooperation.ReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Reporting the partner of a valid cooperation: a reason of ten characters at least, a photo uploaded. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CooperationReportTest extends CooperationScreens {

	@Test
	public void reportThePartnerWithAReasonAndAPhoto() throws Exception {
		click(mine(ZHANG, ZHANG_PWD), "珠江花园");                           // c2: 李娜's valid application, received
		// Waiting for the house summary means the detail has loaded before its button group is
		// touched; an empty screen would have no children to click.
		CooperDetailActivity detail = d.openNext(CooperDetailActivity.class);
		awaitText(detail, "3室2厅/89m²/320万");
		((LinearLayout) detail.findViewById(R.id.group_button)).getChildAt(2).performClick();  // 举报 (the screen keeps it hidden)
		ReportActivity report = d.openNext(ReportActivity.class);
		EditText text = report.findViewById(R.id.et_report);
		// Six characters is below the ten-character minimum, so this submit stops at the length
		// rule.
		text.setText("房源信息不实");
		tap(report, R.id.btn_jb);
		assertEquals("举报内容不能少于10个字", toast());
		// Long enough now, but no report type is chosen yet, so the second submit stops at the
		// type rule.
		text.setText("对方私下联系我的客户绕开合作");
		tap(report, R.id.btn_jb);
		assertEquals("请选择举报类型！", toast());
		// The type tapped here is what the final assertion expects back as report_type.
		tap(report, R.id.reason_ky);

		GridView grid = report.findViewById(R.id.gv_photo_shi);
		grid.getChildAt(0).findViewById(R.id.image).performClick();        // the add tile
		clickDialog("拍照");
		// The camera intent is never run: Robolectric hands the screen a result whose data extra
		// holds a 20×20 bitmap, the shape a thumbnail capture returns.
		IntentForResult camera = shadowOf(report).getNextStartedActivityForResult();
		Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
		shadowOf(report).receiveResult(camera.intent, Activity.RESULT_OK, photo);
		// A count of 2 means the photo tile is in place before the final submit.
		await(() -> grid.getAdapter().getCount() == 2);                    // the photo and the add tile
		tap(report, R.id.btn_jb);
		await(report::isFinishing);
		assertEquals("举报成功，我们会尽快处理", toast());
		// get(0) relies on the store holding no report before this test.
		JsonObject r = d.server.store.rows("cooperate_reports").get(0);
		// c_id goes through JsonElement.toString, so "2" matches only while it is stored as a JSON
		// number; the other fields go through getAsString.
		assertEquals("2 2 1 1 对方私下联系我的客户绕开合作", r.get("c_id") + " " + r.get("report_type").getAsString() + " "
				+ r.get("cooperate_type").getAsString() + " " + r.get("cooperate_style").getAsString() + " "
				+ r.get("report_text").getAsString());
		// The host prefix is cut from the stored image URL to get the key the upload was recorded
		// under.
		String url = r.getAsJsonArray("img_url").get(0).getAsString();
		assertTrue(url, d.server.uploads.containsKey(url.replace("http://mls-mobile.example/", "")));
	}
}
