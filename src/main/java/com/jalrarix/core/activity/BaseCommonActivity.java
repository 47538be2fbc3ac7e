package com.jalrarix.core.activity;

import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.jalrarix.core.anim.AnimBean;
import com.jalrarix.core.util.ActivityStackManager;
import com.jalrarix.sdk.R;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

/**
 * Base of every screen. onCreate runs the template preparedCreate (content view) → initView (find views) →
 * initData (load) → initBrodcast (receivers); the screen is kept in ActivityStackManager while it lives.
 */
public abstract class BaseCommonActivity extends FragmentActivity {

	protected BaseCommonActivity thisInstance;
	protected Application mApplication;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		thisInstance = this;
		mApplication = getApplication();
		ActivityStackManager.addActivity(this);
		preparedCreate(savedInstanceState);
		initView();
		initData();
		initBrodcast();
	}

	@Override
	protected void onDestroy() {
		ActivityStackManager.removeActivity(this);
		super.onDestroy();
	}

	protected abstract void preparedCreate(Bundle savedInstanceState);

	protected abstract void initView();

	protected abstract void initData();

	/** Registers the screen's broadcast receivers; none by default. */
	protected void initBrodcast() {
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	public void startUmengPush() {
		PushAgent.getInstance(this).enable();
	}

	public void stopUmengPush() {
		PushAgent pushAgent = PushAgent.getInstance(this);
		if (pushAgent.isEnabled() || UmengRegistrar.isRegistered(this)) {
			pushAgent.disable();
		}
	}

	/** Transition when a new screen opens over this one. */
	public AnimBean getStartAnim() {
		return new AnimBean(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	/** Transition when this screen closes back to the one below. */
	public AnimBean getFinishAnim() {
		return new AnimBean(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
