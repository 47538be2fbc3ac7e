/*
 * Walks cooperation 1 through its stages, with both brokers taking turns. After each step the test
 * checks esta in the fake server: accept gives 2, the commission split 3, confirmation 4, the deal
 * price 7, and a rating follows. Each change of broker goes through mine(), which closes earlier
 * screens and logs in again. returnResult hands a finished screen back to its list, so the list
 * reloads and shows the next stage's label.
 */
package com.jalrarix.HouseMls.cooperation;

import static com.jalrarix.HouseMls.AppDriver.await;
import static com.jalrarix.HouseMls.AppDriver.awaitText;
import static com.jalrarix.HouseMls.AppDriver.click;
import static com.jalrarix.HouseMls.AppDriver.texts;
import static com.jalrarix.HouseMls.AppDriver.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.CommentActivity;
import com.jalrarix.HouseMls.ui.cooperation.CooperDetailActivity;
import com.jalrarix.HouseMls.ui.cooperation.MyCooperationActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** My received and sent cooperations; one cooperation worked through its stages by both brokers in turn, then rated. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyCooperationTest extends CooperationScreens {

	/**
	 * Reads the stage code from the store at the moment of the call, so assertions see server
	 * state rather than the screen.
	 */
	int esta(int id) {
		return coop(id).get("esta").getAsInt();
	}

	@Test
	public void bothBrokersWorkACooperationThroughItsStages() throws Exception {
		MyCooperationActivity received = mine(LI, LI_PWD);                // 张伟 applied for 李娜's house (c1)
		awaitText(received, "接受申请");
		// One item is pending in the received tab.
		assertTrue(texts(received).contains("待处理(1)"));
		CooperDetailActivity detail = detail(received);
		click(detail, "接受");
		await(detail::isFinishing);
		assertEquals(2, esta(1));
		d.returnResult(received, detail);
		awaitText(received, "提交佣金");
		detail = detail(received);
		// 60 + 50 = 110 exceeds 100, so the submit is refused with a toast. The next pair, 50 + 40
		// = 90, passes and moves the stage to 3.
		ratios(detail, "60", "50");
		click(detail, "提交佣金分配");
		assertEquals("佣金支付之和不能大于100%", toast());
		ratios(detail, "50", "40");
		click(detail, "提交佣金分配");
		await(() -> esta(1) == 3);
		assertEquals("40", coop(1).get("buyer_ratio").getAsString());

		MyCooperationActivity sent = mine(ZHANG, ZHANG_PWD);
		click(sent, "发起的合作");
		awaitText(sent, "确认佣金");
		detail = detail(sent);
		// The trade number is awaited so the confirm click acts on loaded data.
		awaitText(detail, "交易编号：C202403060001");
		click(detail, "确认合作");
		await(() -> esta(1) == 4);
		d.returnResult(sent, detail);
		awaitText(sent, "待房源成交");                                      // the house's broker reports the deal

		received = mine(LI, LI_PWD);
		awaitText(received, "确认成交");
		detail = detail(received);
		((EditText) detail.findViewById(R.id.et_deal_price)).setText("255");
		click(detail, "确认成交");
		// The stage jumps from 4 to 7, and the typed 255 is stored as total_price.
		await(() -> esta(1) == 7);
		assertEquals("255", coop(1).get("total_price").getAsString());

		sent = mine(ZHANG, ZHANG_PWD);
		click(sent, "发起的合作");
		awaitText(sent, "待评价(1)");
		click(sent, "评价");
		CommentActivity comment = d.openNext(CommentActivity.class);
		// Each rating bar's first child holds the stars. Child 3 is the fourth, so every score
		// becomes 4, as the stored attitude confirms.
		for (int bar : new int[] { R.id.infomation, R.id.attritude, R.id.business })
			((ViewGroup) ((ViewGroup) comment.findViewById(bar)).getChildAt(0)).getChildAt(3).performClick();
		((EditText) comment.findViewById(R.id.et_feeling)).setText("配合默契，推荐合作");
		tap(comment, R.id.submit);
		await(comment::isFinishing);
		List<JsonObject> evals = d.server.store.rows("evaluations");
		// The last row is the newest evaluation; earlier rows may already be in the store.
		JsonObject e = evals.get(evals.size() - 1);
		// c_id and both broker ids go through toString, so they match only as JSON numbers.
		assertEquals("1 1 2 4 配合默契，推荐合作", e.get("c_id") + " " + e.get("from_broker") + " " + e.get("to_broker") + " "
				+ e.get("attitude") + " " + e.get("content").getAsString());
		d.returnResult(sent, comment);
		// After the rating, the pending count drops to 0 and the rate action is gone.
		awaitText(sent, "待评价(0)");
		assertFalse(texts(sent).contains("评价"));
	}

	/** Opens the cooperation row of the list. */
	CooperDetailActivity detail(MyCooperationActivity list) throws Exception {
		// Always clicks the same estate, so cooperation 1 is the only one this helper reaches.
		click(list, "东山雅苑");
		CooperDetailActivity detail = d.openNext(CooperDetailActivity.class);
		awaitText(detail, "2室1厅/75m²/260万");
		return detail;
	}

	/**
	 * The screen sums both fields on submit and refuses a total over 100.
	 */
	static void ratios(CooperDetailActivity a, String seller, String buyer) {
		((EditText) a.findViewById(R.id.seller_ratio)).setText(seller);
		((EditText) a.findViewById(R.id.buyer_ratio)).setText(buyer);
	}
}
