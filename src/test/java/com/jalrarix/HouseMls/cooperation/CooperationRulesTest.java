/*
 * Checks two rules of a cooperation's stages from both brokers' sides. First, only the broker
 * whose turn it is can act. Second, a refusal or cancellation must carry a reason, and the server
 * keeps it. Every screen is reached through mine(), which closes earlier screens and logs in as
 * the given broker. open() then enters one cooperation's detail, and coop() reads its row back
 * from the fake server.
 */
package com.jalrarix.HouseMls.cooperation;

import static com.jalrarix.HouseMls.AppDriver.await;
import static com.jalrarix.HouseMls.AppDriver.awaitText;
import static com.jalrarix.HouseMls.AppDriver.click;
import static com.jalrarix.HouseMls.AppDriver.clickDialog;
import static com.jalrarix.HouseMls.AppDriver.dialog;
import static com.jalrarix.HouseMls.AppDriver.find;
import static com.jalrarix.HouseMls.AppDriver.texts;
import static com.jalrarix.HouseMls.AppDriver.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.cooperation.CooperDetailActivity;
import com.jalrarix.HouseMls.ui.cooperation.MyCooperationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The turn and reason rules a cooperation's stages rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CooperationRulesTest extends CooperationScreens {

	/**
	 * Waits for the row before clicking it. On the detail it waits for both the title and the
	 * estate, so later lookups see loaded content rather than an empty screen.
	 */
	CooperDetailActivity open(MyCooperationActivity list, String block) throws Exception {
		awaitText(list, block);
		click(list, block);
		CooperDetailActivity detail = d.openNext(CooperDetailActivity.class);
		awaitText(detail, "合作详情");
		awaitText(detail, block);
		return detail;
	}

	@Test
	public void onlyTheSideWhoseTurnItIsMayAct() throws Exception {
		MyCooperationActivity sent = mine(ZHANG, ZHANG_PWD);
		click(sent, "发起的合作");
		CooperDetailActivity mine = open(sent, "东山雅苑");               // the applicant may only withdraw
		awaitText(mine, "取消合作");
		// The absence of 接受 is checked only after 取消合作 has shown up, so an unloaded screen cannot
		// pass this check.
		assertFalse(texts(mine).contains("接受"));

		CooperDetailActivity hers = open(mine(LI, LI_PWD), "东山雅苑");   // 李娜's screen offers 接受
		awaitText(hers, "接受");
		// The second broker's detail stays open while the first broker logs in again, so the
		// accept comes from the wrong side. It must be answered with the wait toast, and
		// cooperation 1 must keep esta 1.
		d.home(ZHANG, ZHANG_PWD);                                          // 张伟 is the one logged in now
		click(hers, "接受");
		await(() -> "请等待对方操作".equals(toast()));
		assertEquals(1, coop(1).get("esta").getAsInt());
	}

	@Test
	public void refusalAndCancellationCarryTheirReasons() throws Exception {
		CooperDetailActivity hers = open(mine(LI, LI_PWD), "东山雅苑");
		click(hers, "拒绝");
		clickDialog("客户条件不符");
		clickDialog("确定");
		// Refusal moves cooperation 1 to esta 5; await polls the store until the change lands.
		await(() -> coop(1).get("esta").getAsInt() == 5);

		MyCooperationActivity sent = mine(ZHANG, ZHANG_PWD);
		click(sent, "发起的合作");
		awaitText(sent, "已拒绝");
		CooperDetailActivity refused = open(sent, "东山雅苑");
		tap(refused, R.id.process_apply_text);                            // 已拒绝 (with its mark): the stage shows why
		// The reason picked at refusal must appear in the dialog the stage opens.
		assertNotNull(find(dialog().getWindow().getDecorView(), "客户条件不符"));

		CooperDetailActivity valid = open(mine(ZHANG, ZHANG_PWD), "珠江花园");  // c2, valid, received
		click(valid, "取消合作");
		clickDialog("其他");
		// The free-text box sits beside the 其他 option, so it is found through that option's
		// parent.
		EditText other = ((android.view.View) find(dialog().getWindow().getDecorView(), "其他").getParent())
				.findViewById(R.id.et_other);
		other.setText("不做了");
		clickDialog("确定");
		// Three characters fail the five-character minimum. The dialog stays open, so the same
		// field is retyped and confirmed again.
		assertEquals("不能少于5个字哦", toast());
		other.setText("业主临时改变主意");
		clickDialog("确定");
		// Cancellation sets esta 6, and the stored row holds the typed reason after the option's
		// label.
		await(() -> coop(2).get("esta").getAsInt() == 6);
		assertTrue(coop(2).toString().contains("其他：业主临时改变主意"));
	}
}
