/*
 * Hosts a three-tab home screen where a radio group and a swipeable pager stay in step: checking a
 * button moves the pager, and selecting a page checks the matching button. The pager's fragments
 * come from an inner adapter, which also keeps the third fragment so that choosing that tab can
 * ask it to reload. Back presses first dismiss an open action sheet, then need a second press
 * within two seconds to finish. A registered broadcast receiver lets other code close this screen.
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
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.model.User;
import com.jalrarix.HouseMls.ui.fragment.HomeFragment;
import com.jalrarix.HouseMls.ui.fragment.MineFragment;
import com.jalrarix.HouseMls.ui.fragment.MsgFragment;
import com.jalrarix.HouseMls.ui.manage.ActionSheet;
import com.jalrarix.HouseMls.ui.util.CommonUtils;
import com.jalrarix.HouseMls.ui.view.GoodRatioView;
import com.jalrarix.HouseMls.ui.view.ScrollViewPager;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.util.ActivityUtil;

public class BackupHomeActivity extends BaseActivity {

	private static final String TAG = "HomeActivity";
	private MLSApplication app;
	private RadioGroup home_rg;
	private RadioButton home_rb, msg_rb, mine_rb;
	private SectionPagerAdapter adapter;
	public ScrollViewPager vp;
	private MineFragment mineFrag;

	/**
	 * Any component that broadcasts this action finishes this activity through the receiver
	 * registered in initData.
	 */
	public static String ACTION_EXIT = "com.jalrarix.crm.ui.HomeActivity.action_exit";
	/**
	 * Static flag that is true from preparedCreate until onDestroy, so other code can test whether
	 * this screen exists.
	 */
	public static boolean isAlive = false;

	/**
	 * True during the two seconds after a first back press; a second press in that window finishes
	 * the activity.
	 */
	private boolean isExit;
	/**
	 * Set only once the receiver is registered, so onDestroy never unregisters a receiver that was
	 * never registered.
	 */
	private boolean isRegisted;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.home_layout_backup);
		isAlive = true;
		app = (MLSApplication) mApplication;
	}

	@Override
	protected void initView() {
		home_rg = (RadioGroup) findViewById(R.id.home_rg);
		home_rb = (RadioButton) findViewById(R.id.home_rb);
		msg_rb = (RadioButton) findViewById(R.id.msg_rb);
		mine_rb = (RadioButton) findViewById(R.id.mine_rb);

		vp = (ScrollViewPager) findViewById(R.id.vp_home);
		// A limit of 3 with three pages keeps every page alive, so the adapter builds all three
		// fragments, including the one stored in mineFrag.
		vp.setOffscreenPageLimit(3);

		CorePreferences.DEBUG("屏幕的dp值是："+CommonUtils.px2dp(thisInstance, MLSApplication.getInstance().getScreenWidth()));
	}

	@Override
	protected void initData() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_EXIT);
		registerReceiver(receiver, filter);
		isRegisted = true;

		// initRg and initViewPager use home_rg and vp, so initView must have run before this.
		initRg();
		initViewPager();
		setRatioAnim();
	}

	private void initRg() {
		// The first tab is checked before the listener is attached, so this initial check does not
		// move the pager.
		home_rg.check(R.id.home_rb);
		home_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.home_rb:
					vp.setCurrentItem(0);
					break;
				case R.id.msg_rb:
					vp.setCurrentItem(1);
					break;
				case R.id.mine_rb:
					vp.setCurrentItem(2);
					// mineFrag is set only when the adapter builds page 2.
					mineFrag.callRequest();
					break;
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void initViewPager() {
		adapter = new SectionPagerAdapter(getSupportFragmentManager());
		vp.setAdapter(adapter);
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				int id = 0;
				switch (position) {
				case 0:
					// The ratio view is shown only on the first page and hidden on the other two.
					findViewById(R.id.good_ratio_view).setVisibility(View.VISIBLE);
					id = home_rb.getId();
					break;
				case 1:
					findViewById(R.id.good_ratio_view).setVisibility(View.GONE);
					id = msg_rb.getId();
					break;
				case 2:
					findViewById(R.id.good_ratio_view).setVisibility(View.GONE);
					id = mine_rb.getId();
					break;
				}
				// The two listeners do not loop: this check is for the button that is already
				// checked, and RadioGroup does not report a check of its current id again.
				home_rg.check(id);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	private void setRatioAnim(){
		GoodRatioView grv = (GoodRatioView)findViewById(R.id.good_ratio_view);
		User user = MLSApplication.getInstance().getUser_2();
		// Without a logged-in user the ratio view is left without its rotation.
		if(user != null)
		grv.startRotate(user.getCop_succ_ratio());
	}
	
	private class SectionPagerAdapter extends FragmentPagerAdapter {

		public SectionPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			switch (position) {
			case 0:
				fragment = HomeFragment.newInstance();
				break;
			case 1:
				fragment = MsgFragment.newInstance();
				break;
			case 2:
				// The fragment is also kept in the outer field so the third tab's listener can
				// call callRequest on it.
				fragment = mineFrag = MineFragment.newInstance();
				break;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return 3;
		}

	}

	public void exit() {
		if (!isExit) {
			isExit = true;
			ActivityUtil.showToast(thisInstance, "请再按一次退出程序");
			// Example: a first press at 0 ms sets isExit; the handler clears it at 2000 ms, so
			// only a second press before then reaches finish.
			mHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			finish();
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isExit = false;
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back presses never reach super.onKeyDown, so the default back behavior does not run and
		// this method decides what happens.
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// While an action sheet is showing, Back only broadcasts a request to dismiss it and
			// does not start the exit sequence.
			if(!ActionSheet.mDismissed)
				sendBroadcast(new Intent("com.jalrarix.HouseMls.ActionSheet.dismiss"));
			else{
				exit();
				HomeFragment.canSelect = true;
			}
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(ACTION_EXIT)) {
				finish();
			}
		}				
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isAlive = false;
		// Guards the case where the activity is destroyed before initData registered the receiver.
		if(isRegisted)
			unregisterReceiver(receiver);
	}

	/** 在此处传一个空的Bundle，不保存fragment状态，之后进行fragment的重新new */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(new Bundle());
	}
}
