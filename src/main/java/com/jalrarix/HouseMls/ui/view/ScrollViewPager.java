/*
 * Both touch entry points are gated by one flag read from the layout attribute. With it false, the
 * pager neither takes touches from its children nor handles them, while page changes from code
 * still work.
 */
package com.jalrarix.HouseMls.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.jalrarix.HouseMls.R;

/** ViewPager whose swiping can be switched off (is_scrool="false"); pages then change only by code. */
public class ScrollViewPager extends ViewPager {

	private boolean isScroll = true;

	public ScrollViewPager(Context context) {
		super(context);
	}

	public ScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScrollViewPager);
		// Defaults to true, so pagers without the attribute swipe normally.
		isScroll = a.getBoolean(R.styleable.ScrollViewPager_is_scrool, true);
		a.recycle();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false here leaves the touch to the page's children.
		return isScroll && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return isScroll && super.onTouchEvent(ev);
	}
}
