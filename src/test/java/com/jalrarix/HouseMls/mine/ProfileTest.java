/*
 * Covers the broker's own profile screen: showing and editing the ID number, uploading an avatar,
 * submitting and resubmitting identity verification, an approved broker's avatar review, and the
 * permissions page. Each test makes its own AppDriver. myInfo opens the profile from the 我的 tab.
 * Results are checked in the brokers rows and in driver.server.uploads.
 */
package com.jalrarix.HouseMls.mine;

import static com.jalrarix.HouseMls.AppDriver.await;
import static com.jalrarix.HouseMls.AppDriver.awaitText;
import static com.jalrarix.HouseMls.AppDriver.click;
import static com.jalrarix.HouseMls.AppDriver.settle;
import static com.jalrarix.HouseMls.AppDriver.toast;
import static com.jalrarix.HouseMls.mine.Mine.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jalrarix.HouseMls.AppDriver;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.HomeActivity;
import com.jalrarix.HouseMls.ui.mine.InfoNoAuthliActivity;
import com.jalrarix.HouseMls.ui.mine.MyAuthliActivity;
import com.jalrarix.HouseMls.ui.mine.MyInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Profile (avatar, ID number), identity verification, avatar review after approval, permissions. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	private AppDriver driver;

	@Before
	public void setUp() throws Exception {
		driver = new AppDriver();
	}

	@After
	public void tearDown() {
		driver.stop();
	}

	/**
	 * Looks the row up fresh on each call, so awaits see the server's writes.
	 */
	private JsonObject broker(String id) {
		return driver.server.store.first("brokers", "broker_id", id);
	}

	private MyInfoActivity myInfo(String phone, String password) throws Exception {
		HomeActivity home = Mine.tab(driver, phone, password);
		home.findViewById(R.id.myprofile_imageview).performClick();
		return driver.openNext(MyInfoActivity.class);
	}

	@Test
	public void profileShowsAndSavesIdNumberAndAvatar() throws Exception {
		MyInfoActivity info = myInfo(Mine.PHONE, Mine.PASSWORD);
		for (String t : new String[] { "张伟", "13800000001", "安居地产", "天河店", "天河-珠江新城", "已认证", "440106198001010011" })
			assertTrue(t, shows(info, t));

		info.findViewById(R.id.txt_btn_edit).performClick();
		EditText id = (EditText) info.findViewById(R.id.edit_idcard);
		// 19 characters are rejected with 格式错误. The 18-character number ending in X is then
		// accepted and stored as idno.
		id.setText("440106198001010011X");
		click(info, "确定");
		assertEquals("格式错误", toast());
		id.setText("44010619900215123X");
		click(info, "确定");
		await(() -> "44010619900215123X".equals(broker("1").get("idno").getAsString()));
		assertEquals("修改成功！", toast());

		info.findViewById(R.id.ava_lay).performClick();
		Mine.takePhoto(info);
		await(() -> broker("1").get("photo").getAsString().startsWith("http://mls-mobile.example/uploads/"));
		// The stored photo URL, with its host prefix removed, is the key the upload was saved
		// under.
		String path = broker("1").get("photo").getAsString().replace("http://mls-mobile.example/", "");
		assertNotNull(driver.server.uploads.get(path));
	}

	@Test
	public void verificationIsSubmittedAndResubmittedAfterRefusal() throws Exception {
		// Account 3 starts unverified. Submitting reports the missing ID number first, then the
		// missing personal photo.
		MyInfoActivity info = myInfo("13800000003", "abc123");
		assertTrue(shows(info, "未认证"));
		info.findViewById(R.id.idcard_lay).performClick();
		InfoNoAuthliActivity auth = driver.openNext(InfoNoAuthliActivity.class);
		click(auth, "提交");
		assertEquals("请输入身份证号码", toast());
		((EditText) auth.findViewById(R.id.idcard_num_textview)).setText("110105194912310029");
		click(auth, "提交");
		assertEquals("请上传个人标准照片", toast());
		// Each of the three photo slots is filled and its upload confirmed before the next one, so
		// the toasts checked are not mixed up.
		for (int lay : new int[] { R.id.add_iden_ph_lay, R.id.add_idno_ph_lay, R.id.add_idno_ph_lay4 }) {
			auth.findViewById(lay).performClick();
			Mine.takePhoto(auth);
			await(() -> "上传成功！".equals(toast()));
		}
		click(auth, "提交");
		awaitText(auth, "审核中");
		JsonObject b = broker("3");
		// Status 1 goes with the 审核中 label shown on screen.
		assertEquals(1, b.get("ident_auth_status").getAsInt());
		assertEquals("110105194912310029", b.get("idno").getAsString());
		assertTrue(b.get("card_photo").getAsString().startsWith("http://mls-mobile.example/uploads/"));

		b.addProperty("ident_auth_status", 3); // the reviewer refuses
		// Reopening with the same intent reloads the status, so the refused state shows.
		// Resubmitting sets it back to 1 without new photos.
		auth = (InfoNoAuthliActivity) driver.open(auth.getIntent());
		assertTrue(shows(auth, "未通过"));
		click(auth, "提交");
		await(() -> broker("3").get("ident_auth_status").getAsInt() == 1);
	}

	@Test
	public void approvedBrokerSendsAvatarForReview() throws Exception {
		MyInfoActivity info = myInfo(Mine.PHONE, Mine.PASSWORD);
		info.findViewById(R.id.zizhi_lay).performClick();
		InfoNoAuthliActivity auth = driver.openNext(InfoNoAuthliActivity.class);
		// Broker 1 is already approved, so only the avatar goes to review. Afterwards the audit
		// mark shows and head_auth_status is 1.
		assertTrue(shows(auth, "已通过"));
		auth.findViewById(R.id.add_iden_ph_lay).performClick();
		Mine.takePhoto(auth);
		click(auth, "提交");
		await(() -> "头像已成功提交，请等待审核".equals(toast()));
		settle(10);
		assertEquals(View.VISIBLE, auth.findViewById(R.id.audit_imageview).getVisibility());
		JsonObject b = broker("1");
		assertEquals(1, b.get("head_auth_status").getAsInt());
		// The pending avatar's URL must map to a stored upload.
		assertNotNull(driver.server.uploads.get(b.get("head_info_pic").getAsString().replace("http://mls-mobile.example/", "")));
	}

	@Test
	public void permissionsShowLevelAndQuotas() throws Exception {
		HomeActivity home = Mine.tab(driver, Mine.PHONE, Mine.PASSWORD);
		home.findViewById(R.id.mypermission_layout).performClick();
		MyAuthliActivity a = driver.openNext(MyAuthliActivity.class);
		for (String t : new String[] { "已认证", "2030-12-31", "200", "不限" })
			assertTrue(t, shows(a, t));
	}
}
