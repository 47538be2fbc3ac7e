/*
 * Hosts the main screen. initView wires the four tab views. initData registers the exit receiver
 * and opens the home tab, which needs the arrays initView filled. selectTab recolours the bar and
 * swaps a fresh fragment into the container on each switch. A static instance reference lets
 * getUnReadNum refresh the unread badge, and broadcasting ACTION_EXIT closes this activity. Back
 * either dismisses an open action sheet or runs the two-press exit.
 */
package com.jalrarix.HouseMls.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.model.FinanceAdModel;
import com.jalrarix.HouseMls.model.User;
import com.jalrarix.HouseMls.ui.fragment.FinanceWebViewFragment;
import com.jalrarix.HouseMls.ui.fragment.HomeFragment;
import com.jalrarix.HouseMls.ui.fragment.MyMessageFragment;
import com.jalrarix.HouseMls.ui.manage.ActionSheet;
import com.jalrarix.HouseMls.ui.manage.model.ConfigStatic;
import com.jalrarix.HouseMls.ui.personal.fragment.PersonalCenterFragment;
import com.jalrarix.core.util.ActivityUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

/**
 * The home screen: a bottom bar of four tabs (home / finance / messages / mine), each tab's fragment
 * swapped into fragment_container.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Any broadcast with this action finishes the activity while its receiver is registered.
	 */
	public static String ACTION_EXIT = "com.jalrarix.crm.ui.HomeActivity.action_exit";
	/** True from preparedCreate until onDestroy. */
	public static boolean isAlive = false;
	public static boolean canGoNext = true;
	/**
	 * Set in preparedCreate and cleared in onDestroy only when it still points here, so destroying
	 * an older activity cannot clear a newer one.
	 */
	private static HomeActivity instance;

	/** A page the finance tab opens instead of its home page (set from the finance ad). */
	public String finance_inner_url = "";

	/**
	 * Indices into the tab arrays; ICON_NORMAL, ICON_SELECTED and TITLES must list their entries
	 * in this same order.
	 */
	private static final int TAB_HOME = 0, TAB_FINANCE = 1, TAB_MESSAGE = 2, TAB_MINE = 3;
	private static final int[] ICON_NORMAL = { R.drawable.home, R.drawable.tab_finance_n, R.drawable.home_message,
			R.drawable.home_profile };
	private static final int[] ICON_SELECTED = { R.drawable.home_click, R.drawable.tab_finance_h,
			R.drawable.home_message_click, R.drawable.home_rofile_click };
	private static final String[] TITLES = { "首页", "金融", "消息", "我的" };

	private View[] tabViews = new View[4];
	private ImageView[] tabIcons = new ImageView[4];
	private TextView[] tabTitles = new TextView[4];
	private ImageView unread_msg_imageview;
	/**
	 * -1 matches no tab, so the first selectTab(TAB_HOME) is not skipped as a repeat.
	 */
	private int currentTab = -1;

	private boolean isExit;
	/**
	 * Guards unregisterReceiver in onDestroy, which throws for a receiver that was never
	 * registered.
	 */
	private boolean isRegisted;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.home_layout);
		isAlive = true;
		instance = this;
	}

	@Override
	protected void initView() {
		tabViews[TAB_HOME] = findViewById(R.id.home_view);
		tabIcons[TAB_HOME] = (ImageView) findViewById(R.id.home_icon);
		tabTitles[TAB_HOME] = (TextView) findViewById(R.id.home_title);
		tabViews[TAB_FINANCE] = findViewById(R.id.finance_view);
		tabIcons[TAB_FINANCE] = (ImageView) findViewById(R.id.finance_icon);
		tabTitles[TAB_FINANCE] = (TextView) findViewById(R.id.finance_title);
		tabViews[TAB_MESSAGE] = findViewById(R.id.message_view);
		tabIcons[TAB_MESSAGE] = (ImageView) findViewById(R.id.message_icon);
		tabTitles[TAB_MESSAGE] = (TextView) findViewById(R.id.message_title);
		tabViews[TAB_MINE] = findViewById(R.id.mine_view);
		tabIcons[TAB_MINE] = (ImageView) findViewById(R.id.mine_icon);
		tabTitles[TAB_MINE] = (TextView) findViewById(R.id.mine_title);
		unread_msg_imageview = (ImageView) findViewById(R.id.unread_msg_imageview);
		unread_msg_imageview.setImageResource(R.drawable.home_msg_count_circle_bg);
		for (int i = 0; i < tabViews.length; i++) {
			tabTitles[i].setText(TITLES[i]);
			tabViews[i].setOnClickListener(this);
		}
	}

	@Override
	protected void initData() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_EXIT);
		registerReceiver(receiver, filter);
		isRegisted = true;

		selectTab(TAB_HOME);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The badge is recomputed on every resume, so unread counts that changed while another
		// screen was open show up.
		getUnReadNum();
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < tabViews.length; i++) {
			if (v == tabViews[i]) {
				selectTab(i);
			}
		}
	}

	private void selectTab(int tab) {
		// Tapping the current tab again does nothing, so its fragment is not rebuilt.
		if (tab == currentTab) {
			return;
		}
		currentTab = tab;
		for (int i = 0; i < tabViews.length; i++) {
			boolean selected = i == tab;
			tabIcons[i].setImageResource(selected ? ICON_SELECTED[i] : ICON_NORMAL[i]);
			tabTitles[i].setTextColor(getResources().getColor(selected ? R.color.text_blue : R.color.gray_999999));
			tabViews[i].setSelected(selected);
		}
		Fragment fragment;
		switch (tab) {
		case TAB_FINANCE:
			fragment = FinanceWebViewFragment.newInstance();
			break;
		case TAB_MESSAGE:
			fragment = MyMessageFragment.newInstance();
			break;
		case TAB_MINE:
			fragment = PersonalCenterFragment.newInstance();
			break;
		default:
			fragment = HomeFragment.newInstance();
			break;
		}
		// Every switch builds a new fragment instead of reusing one. commitAllowingStateLoss lets
		// the switch go through even after state was saved, as can happen when selectTab runs from
		// onActivityResult.
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment)
				.commitAllowingStateLoss();
	}

	/** The finance ad (started by the home tab) answers FINANCE_CODE when it was tapped: open its page. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked; the request code is ignored.
		if (resultCode == FinanceAdActivity.FINANCE_CODE) {
			User user = MLSApplication.getInstance().getUser_2();
			FinanceAdModel ad = user == null ? null : user.getFinance_ad();
			if (ad != null) {
				finance_inner_url = ad.getHref();
				FinanceWebViewFragment.rootView = null;
				// If the finance tab is already current, selectTab returns early and no new
				// fragment is made for the new url.
				selectTab(TAB_FINANCE);
			}
		}
	}

	/** Refreshes the unread badge of the message tab; callable from any thread. */
	public static void getUnReadNum() {
		// The static is read once into a local, so onDestroy clearing it between the null check
		// and the later uses cannot break this call.
		final HomeActivity home = instance;
		if (home == null) {
			return;
		}
		int num = 0;
		// The unread private-chat count stays 0 when the IM client is not available.
		if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
			num = RongIM.getInstance().getRongIMClient().getUnreadCount(Conversation.ConversationType.PRIVATE);
		}
		final int imUnread = num;
		home.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The badge shows when there are IM unreads or ConfigStatic.showNewMsg is set. For
				// example, 0 unread with the flag false hides it.
				home.unread_msg_imageview.setVisibility(imUnread > 0 || ConfigStatic.showNewMsg ? View.VISIBLE
						: View.GONE);
				// This only turns the message fragment's dot on; it is not hidden here when the
				// count drops to 0.
				if (imUnread > 0 && MyMessageFragment.im_unread_imageview != null) {
					MyMessageFragment.im_unread_imageview.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/** Two back presses within 2000 ms finish the activity. */
	public void exit() {
		// The first press sets isExit and shows a toast, and the handler clears it 2000 ms later,
		// so only a second press inside that window finishes.
		if (!isExit) {
			isExit = true;
			ActivityUtil.showToast(thisInstance, "请再按一次退出程序");
			mHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			finish();
		}
	}

	/**
	 * Built while the activity is constructed, so it runs on that thread's looper. Any message it
	 * receives just clears isExit.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isExit = false;
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// While an action sheet is open, Back only broadcasts its dismiss action and the
			// activity stays.
			if (!ActionSheet.mDismissed)
				sendBroadcast(new Intent("com.jalrarix.HouseMls.ActionSheet.dismiss"));
			else {
				exit();
				HomeFragment.canSelect = true;
			}
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		// For Back, false is returned without calling the superclass; other keys return the
		// superclass's answer.
		return ret;
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (ACTION_EXIT.equals(intent.getAction())) {
				finish();
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isAlive = false;
		if (instance == this) {
			instance = null;
		}
		if (isRegisted)
			unregisterReceiver(receiver);
	}

	/** Fragments are not saved: they are made anew. */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Dropping the support library's saved-fragments key keeps old tab fragments from being
		// restored. After recreation currentTab is -1 again, so initData selects the home tab
		// afresh.
		outState.remove("android:support:fragments");
	}
}
