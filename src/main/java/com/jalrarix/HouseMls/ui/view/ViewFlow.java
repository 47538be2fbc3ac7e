/*
 * Forwards two kinds of events to the FlowIndicator: each page selection, with the child view
 * found at that page, and every scroll change. Both paths check the indicator field, so the pager
 * also works with none set.
 */
package com.jalrarix.HouseMls.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/** Horizontally paged views (a ViewPager) that drive a FlowIndicator with page switches and scrolling. */
public class ViewFlow extends ViewPager {

	public interface ViewSwitchListener {
		void onSwitched(View view, int position);
	}

	private FlowIndicator indicator;

	public ViewFlow(Context context) {
		this(context, null);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		addOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				if (indicator == null) {
					return;
				}
				View current = null;
				for (int i = 0; i < getChildCount(); i++) {
					// The code takes page p to start at p times (width plus page margin); for
					// example, page 2 of a 720px pager with a 20px margin starts at 1480. If no
					// child sits there, current stays null.
					if (getChildAt(i).getLeft() == position * (getWidth() + getPageMargin())) {
						current = getChildAt(i);
					}
				}
				indicator.onSwitched(current, position);
			}
		});
	}

	public void setFlowIndicator(FlowIndicator indicator) {
		this.indicator = indicator;
		// Gives the indicator this pager as well.
		indicator.setViewFlow(this);
	}

	@Override
	protected void onScrollChanged(int h, int v, int oldh, int oldv) {
		super.onScrollChanged(h, v, oldh, oldv);
		if (indicator != null) {
			// Raw scroll offsets in pixels, as the pager reports them.
			indicator.onScrolled(h, v, oldh, oldv);
		}
	}
}
