package com.jalrarix.HouseMls.ui.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.jalrarix.HouseMls.constants.GlobalVariable;

public class UninterceptableViewPager extends ViewPager {
	private Handler handler;
	public static boolean isMove = true;

	public UninterceptableViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		// On touch down, pending handler messages are dropped and the global flags are set, so
		// nothing queued fires while the finger is down. Release or cancel posts message 1 once.
		if (action == MotionEvent.ACTION_DOWN) {
			GlobalVariable.isViewPagerRun = false;
			GlobalVariable.isViewPagerDown = true;
			if (handler != null) {
				handler.removeCallbacksAndMessages(null);
			}
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			GlobalVariable.isViewPagerRun = true;
			GlobalVariable.isViewPagerDown = false;
			if (handler != null) {
				handler.removeCallbacksAndMessages(null);
				handler.sendEmptyMessage(1);
			}
		}
		return super.onTouchEvent(ev);
	}
}
