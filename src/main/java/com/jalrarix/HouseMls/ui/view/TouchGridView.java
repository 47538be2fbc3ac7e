/*
 * Grid view that tracks its vertical scroll offset between touch releases. It reports the
 * direction of travel, plus the start and end of each touch, to a ScrollListener.
 */
package com.jalrarix.HouseMls.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class TouchGridView extends GridView {
	
	public TouchGridView(Context context) {
		super(context);
	}

	public TouchGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TouchGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private ScrollListener listener;
	/**
	 * firstH starts negative as a marker, so the first scroll change takes its old offset as the
	 * baseline; lastH holds the latest offset.
	 */
	private int firstH = -20, lastH = 0;

	public void setListener(ScrollListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (firstH < 0) {
			firstH = oldt;
		}
		lastH = t;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Example: scrolling from 0 to 120 before release gives lastH 120 > firstH 0, so
			// scrollBottom fires and 120 becomes the new baseline; no movement fires neither. The
			// listener must be set before any touch, since it is called without a null check.
			if (lastH > firstH) {
				listener.scrollBottom();
			} else if (lastH < firstH) {
				listener.scrollTop();
			}
			firstH = lastH;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			listener.scrollTouch();
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			listener.scrollTouchEnd();
		}
		return super.onTouchEvent(event);
	}

	public interface ScrollListener {
		public void scrollBottom();

		public void scrollTop();

		public void scrollTouch();

		public void scrollTouchEnd();
	}
}
