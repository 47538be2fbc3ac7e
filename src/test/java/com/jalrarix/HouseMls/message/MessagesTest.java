/*
 * Drives the message tab of the first seeded broker, opened in setUp and kept in home for every
 * test. category opens one category's MessageListActivity, read opens a message's MessageDetial
 * once both list and detail show the title, and look presses 查看 and returns the intent it starts
 * without opening it. The tests check screen texts and the messages table of d.server's store
 * together: is_read after reading, a row's removal after a confirmed delete, and the list length
 * after paging. The tall screen qualifier gives the lists room for more rows.
 */
package com.jalrarix.HouseMls.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.jalrarix.HouseMls.AppDriver;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.housebutler.activity.CustomerDetailActivity;
import com.jalrarix.HouseMls.ui.HomeActivity;
import com.jalrarix.HouseMls.ui.WebViewActivity;
import com.jalrarix.HouseMls.ui.cooperation.CooperDetailActivity;
import com.jalrarix.HouseMls.ui.message.MessageDetial;
import com.jalrarix.HouseMls.ui.message.MessageListActivity;
import com.jalrarix.HouseMls.ui.mine.MyEvaluationActivity;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.Store;

/** The message tab's categories, a category's list (paging, delete), a message's detail and its 查看. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class MessagesTest {
	private AppDriver driver;
	private HomeActivity home;

	@Before
	public void setUp() throws Exception {
		driver = new AppDriver();
		home = driver.home("13800000001", "123456");
		home.findViewById(R.id.message_view).performClick();
		// 合作中心 showing means the category list has loaded, so category can click at once.
		AppDriver.awaitText(home, "合作中心");
	}

	@After
	public void tearDown() {
		driver.stop();
	}

	private MessageListActivity category(String name) throws Exception {
		// Clicks only within the category list, so a name also shown elsewhere on home is not hit.
		AppDriver.click(home.findViewById(R.id.message_categary_list), name);
		return driver.openNext(MessageListActivity.class);
	}

	private MessageDetial read(Activity list, String title) throws Exception {
		AppDriver.awaitText(list, title);
		AppDriver.click(list, title);
		MessageDetial d = driver.openNext(MessageDetial.class);
		// Waiting for the title in the detail too means its request has returned before callers
		// read or tap.
		AppDriver.awaitText(d, title);
		return d;
	}

	/** 查看 on the detail: the intent it starts. */
	private Intent look(MessageDetial d) throws Exception {
		AppDriver.click(d, "查看");
		return driver.next();
	}

	@Test
	public void cooperationMessageLeadsToItsCooperation() throws Exception {
		MessageListActivity list = category("合作中心");
		AppDriver.awaitText(list, "合作提醒");
		MessageDetial d = read(list, "合作申请");
		assertTrue(AppDriver.texts(d).contains("李娜的房源东山雅苑收到您的合作申请"));
		// is_read turning 1 in the store shows that opening the detail marks the message read on
		// the server.
		assertEquals(1, Store.n(driver.server.store.first("messages", "message_id", "1"), "is_read"));

		Intent coop = look(d);
		assertEquals(CooperDetailActivity.class.getName(), coop.getComponent().getClassName());
		// The cooperation id travels as a string; the flags say the broker sent the application
		// and that the screen came from a message.
		assertEquals("1", coop.getStringExtra("c_id"));
		assertFalse(coop.getBooleanExtra("isReceive", true));
		assertTrue(coop.getBooleanExtra("form_message", false));
	}

	@Test
	public void viewOpensTheScreenOfTheMessageKind() throws Exception {
		Intent in = look(read(category("新房中心"), "新房报备"));
		assertEquals(CustomerDetailActivity.class.getName(), in.getComponent().getClassName());
		assertEquals("1", in.getStringExtra("cid"));

		in = look(read(category("系统消息"), "新的评价"));
		assertEquals(MyEvaluationActivity.class.getName(), in.getComponent().getClassName());

		in = look(read(category("公告通知"), "平台公告"));
		assertEquals(WebViewActivity.class.getName(), in.getComponent().getClassName());
		// The expected prefix is built from the first broker's stored scode, so the URL must carry
		// that broker's value.
		assertTrue(in.getStringExtra("path"), in.getStringExtra("path").startsWith(
				"http://mobile.example/notice/10?scode=" + driver.server.store.first("brokers", "broker_id", "1")
						.get("scode").getAsString()));

		MessageDetial plain = read(category("系统消息"), "系统通知");
		// A plain system notice has no target screen, so its 查看 button is not shown.
		assertFalse(plain.findViewById(R.id.look_button).isShown());
	}

	@Test
	public void companyNoticeOpensItsPage() throws Exception {
		MessageListActivity list = category("公司资讯");
		AppDriver.awaitText(list, "本周六全员培训");
		AppDriver.click(list, "本周六全员培训");
		Intent page = driver.next();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		assertTrue(page.getStringExtra("path").startsWith("http://mobile.example/company/4?scode="));
	}

	@Test
	public void readingDropsTheUnreadCount() throws Exception {
		List<String> before = AppDriver.texts(home);
		// The code reads a category's unread count as the text just before its name.
		assertEquals("1", before.get(before.indexOf("新房中心") - 1));
		read(category("新房中心"), "新房报备");

		// Leaving the tab and coming back makes it load its counts again; without this the old
		// count would still show.
		home.findViewById(R.id.home_view).performClick();
		home.findViewById(R.id.message_view).performClick();
		AppDriver.awaitText(home, "新房中心");
		List<String> after = AppDriver.texts(home);
		assertFalse(after.toString(), after.get(after.indexOf("新房中心") - 1).equals("1"));
	}

	@Test
	public void deleteAsksAndRemovesTheSelected() throws Exception {
		MessageListActivity list = category("合作中心");
		AppDriver.awaitText(list, "合作申请");
		((View) AppDriver.find(list.getWindow().getDecorView(), "合作申请").getParent()).performLongClick();
		AppDriver.settle(2);
		AppDriver.click(list, "删除");
		assertEquals("请选择至少一条消息进行删除操作", AppDriver.toast());

		// In select mode a tap chooses the row instead of opening it.
		AppDriver.click(list, "合作申请");
		AppDriver.click(list, "删除");
		assertTrue(AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("确定删除所有选中的消息吗？"));
		AppDriver.clickDialog("否");
		// Answering 否 must leave the stored message in place.
		assertNotNull(driver.server.store.first("messages", "message_id", "1"));

		AppDriver.click(list, "删除");
		AppDriver.clickDialog("是");
		AppDriver.await(() -> "删除成功".equals(AppDriver.toast()));
		assertNull(driver.server.store.first("messages", "message_id", "1"));
		AppDriver.awaitText(list, "合作提醒");
		assertNull(AppDriver.find(list.getWindow().getDecorView(), "合作申请"));
	}

	@Test
	public void pagingStopsAtTheLastPage() throws Exception {
		// Adds 21 read type-2 messages for broker 1, each on its own day, under new message_ids.
		for (int i = 0; i < 21; i++) {
			JsonObject m = new JsonObject();
			m.addProperty("broker_id", 1);
			m.addProperty("type", 2);
			m.addProperty("title", "活动" + i);
			m.addProperty("is_read", 1);
			m.addProperty("createtime", String.format("2024-01-%02d 10:00:00", i + 1));
			driver.server.store.add("messages", "message_id", m);
		}
		MessageListActivity list = category("营销中心");
		AppDriver.awaitText(list, "积分活动");
		// The first page holds 20 messages, so only 20 are loaded though the category has more.
		assertEquals(20, list.mList.size());
		ListView lv = ((PullToRefreshListView) list.findViewById(R.id.cooperate_message_list)).getActureListView();
		// Scrolling near the end makes the load-more footer lay out so it can be found and
		// clicked.
		lv.setSelection(lv.getCount() - 2);
		AppDriver.settle(2);
		AppDriver.click(list, "点击加载更多");
		// 23 after page 2 means the category holds the 21 added plus 2 seeded.
		AppDriver.await(() -> list.mList.size() == 23);
		lv.setSelection(lv.getCount() - 2);
		AppDriver.settle(2);
		// After the last page the footer text is gone, so no further load can be asked for.
		assertNull(AppDriver.find(list.getWindow().getDecorView(), "点击加载更多"));
	}
}
