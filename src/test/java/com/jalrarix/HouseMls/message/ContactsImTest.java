/*
 * Exercises contacts and private chat across two logged-in brokers. chatWithPartner walks from the
 * message tab through the contact groups to a ConversationActivity, used to check the conversation
 * link, sending text and sending a picture. The delivery test then closes every screen, logs in as
 * the addressee and follows the message from the system notification and the unread marker to the
 * group-chat list and back into a conversation. The uncertified account is checked only for the
 * prompt the chat list shows it.
 */
package com.jalrarix.HouseMls.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jalrarix.HouseMls.AppDriver;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.HomeActivity;
import com.jalrarix.HouseMls.ui.fragment.MyMessageFragment;
import com.jalrarix.HouseMls.ui.im.ConversationActivity;
import com.jalrarix.HouseMls.ui.input.ShowBigPicActivity;
import com.jalrarix.HouseMls.ui.message.LianXiRenActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Contacts and private chat: the contact list of the message tab, a chat, its delivery to the other broker. */
@RunWith(RobolectricTestRunner.class)
public class ContactsImTest {
	private AppDriver driver;

	@Before
	public void setUp() throws Exception {
		driver = new AppDriver();
	}

	@After
	public void tearDown() {
		driver.stop();
	}

	private HomeActivity messageTab(String phone, String password) throws Exception {
		HomeActivity home = driver.home(phone, password);
		home.findViewById(R.id.message_view).performClick();
		// Waiting for 联系人 means the tab's content is drawn before anything in it is clicked.
		AppDriver.awaitText(home, "联系人");
		return home;
	}

	/** From the message tab's 联系人, a chat with the partner 李娜. */
	private ConversationActivity chatWithPartner() throws Exception {
		AppDriver.click(messageTab("13800000001", "123456"), "联系人");
		Activity contacts = driver.openNext(LianXiRenActivity.class);
		AppDriver.awaitText(contacts, "我的同事");
		AppDriver.click(contacts, "我的同事");
		AppDriver.awaitText(contacts, "王强");
		// Switching to the partners group must replace the colleagues, so a colleague's name is
		// gone once the partner shows.
		AppDriver.click(contacts, "合作伙伴");
		AppDriver.awaitText(contacts, "李娜");
		assertFalse(AppDriver.texts(contacts).contains("王强"));
		AppDriver.click(contacts, "李娜");
		return driver.openNext(ConversationActivity.class);
	}

	/**
	 * Depth-first search for the first EditText under a view, the view itself included, null when
	 * there is none; it reaches the chat's text box without knowing its id.
	 */
	private static EditText input(View v) {
		if (v instanceof EditText)
			return (EditText) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			if (input(((ViewGroup) v).getChildAt(i)) != null)
				return input(((ViewGroup) v).getChildAt(i));
		return null;
	}

	@Test
	public void contactStartsAPrivateChat() throws Exception {
		ConversationActivity chat = chatWithPartner();
		Uri link = chat.getIntent().getData();
		// The chat is opened through a URI whose targetId query holds the other broker's id, 2 for
		// the partner.
		assertEquals("2", link.getQueryParameter("targetId"));
		AppDriver.awaitText(chat, "李娜");
		assertTrue(AppDriver.texts(chat).contains("发送"));
	}

	@Test
	public void messageArrivesWhenTheAddresseeConnects() throws Exception {
		// The nanoTime suffix makes the text unique, so later waits cannot match a message left by
		// another test.
		String text = "房源还在吗 " + System.nanoTime();
		ConversationActivity chat = chatWithPartner();
		input(chat.getWindow().getDecorView()).setText(text);
		AppDriver.click(chat, "发送");
		AppDriver.awaitText(chat, "我: " + text);
		// Closing the sender's screens before the second login leaves the addressee's home screen
		// as the only one to search.
		driver.closeScreens();

		HomeActivity home = messageTab("13800000002", "654321");
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// A notification appears only once the addressee's connection has received the message;
		// its title is the sender's name.
		AppDriver.await(() -> !shadowOf(nm).getAllNotifications().isEmpty());
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("张伟", n.extras.getString(Notification.EXTRA_TITLE));
		// im_unread_imageview is a static field of MyMessageFragment, so it is read without a
		// fragment instance.
		AppDriver.await(() -> MyMessageFragment.im_unread_imageview.getVisibility() == View.VISIBLE);

		AppDriver.click(home, "群聊");
		// The chat-list line is sender, text, then a part in brackets; matching the prefix up to "
		// (" waits for the full line, and the click uses the exact text found.
		AppDriver.await(() -> AppDriver.texts(home).stream().anyMatch(t -> t.startsWith("张伟: " + text + " (")));
		AppDriver.click(home, AppDriver.texts(home).stream().filter(t -> t.startsWith("张伟: " + text)).findFirst().get());
		ConversationActivity reply = driver.openNext(ConversationActivity.class);
		AppDriver.awaitText(reply, "张伟: " + text);
	}

	@Test
	public void chatsAskAnUncertifiedBrokerToCertify() throws Exception {
		HomeActivity home = messageTab("13800000003", "abc123");
		AppDriver.click(home, "群聊");
		AppDriver.awaitText(home, "该功能需要您认证资料后才能使用");
	}

	@Test
	public void pictureMessageOpensTheBigPicture() throws Exception {
		ConversationActivity chat = chatWithPartner();
		AppDriver.click(chat, "图片");
		// The picture button starts a content picker for a result; the shadow hands back a content
		// URI as if one had been chosen.
		Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		shadowOf(chat).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		// Lets the sent picture's row draw before its bubble text is clicked.
		AppDriver.settle(2);
		AppDriver.click(chat, "我: [图片]");
		Intent big = driver.next();
		assertEquals(ShowBigPicActivity.class.getName(), big.getComponent().getClassName());
		// The big-picture screen gets the picked URI in a one-item list under the data extra.
		assertEquals(new ArrayList<>(List.of("content://media/external/images/media/7")),
				big.getSerializableExtra("data"));
	}
}
