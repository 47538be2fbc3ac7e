/*
 * Keeps one header view outside the list's children, measuring it, laying it out and drawing it
 * after the rows. Every layout and scroll calls configureHeaderView for the first visible row. It
 * asks the adapter for a state, lets the adapter fill the header, moves the header and records
 * whether to draw it. With an adapter that does not implement PinnedHeaderAdapter,
 * configureHeaderView returns without changes.
 */
package com.jalrarix.core.view.pinned;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that draws a section header pinned at its top. An adapter implementing
 * PinnedHeaderAdapter says for each first visible row whether the header shows, is pushed up by
 * the next section, or is hidden, and fills the header for that row.
 */
public class PinnedHeaderListView extends ListView {

	public interface PinnedHeaderAdapter {
		int PINNED_HEADER_GONE = 0;
		int PINNED_HEADER_VISIBLE = 1;
		int PINNED_HEADER_PUSHED_UP = 2;

		int getPinnedHeaderState(int position);

		void configurePinnedHeader(View header, int position, int alpha);
	}

	private static final int MAX_ALPHA = 255;
	private PinnedHeaderAdapter adapter;
	private View headerView;
	private boolean headerVisible;

	public PinnedHeaderListView(Context context) {
		super(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Fading edges are switched off while a header is set, and a layout pass is requested so
	 * onMeasure and onLayout size and place it.
	 */
	public void setPinnedHeaderView(View view) {
		headerView = view;
		if (view != null) {
			setFadingEdgeLength(0);
		}
		requestLayout();
	}

	@Override
	public void setAdapter(ListAdapter listAdapter) {
		super.setAdapter(listAdapter);
		adapter = listAdapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) listAdapter : null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null) {
			// The header is not a child of the list, so it is measured here by hand.
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (headerView != null) {
			headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
			configureHeaderView(getFirstVisiblePosition());
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		configureHeaderView(getFirstVisiblePosition());
	}

	public void configureHeaderView(int position) {
		if (headerView == null || adapter == null) {
			return;
		}
		switch (adapter.getPinnedHeaderState(position)) {
		case PinnedHeaderAdapter.PINNED_HEADER_GONE:
			headerVisible = false;
			break;
		case PinnedHeaderAdapter.PINNED_HEADER_VISIBLE:
			adapter.configurePinnedHeader(headerView, position, MAX_ALPHA);
			// Laid out again only after a push-up moved it, not on every scroll.
			if (headerView.getTop() != 0) {
				headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
			}
			headerVisible = true;
			break;
		case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP:
			View first = getChildAt(0);
			// With no rows there is nothing to push against, so the visible flag stays as it was.
			if (first == null) {
				break;
			}
			int height = headerView.getHeight();
			int bottom = first.getBottom();
			// When the first row ends above the header height, the header slides up by the
			// difference and fades with it. With height 40 and bottom 30, y is -10 and alpha is
			// 255*30/40 = 191.
			int y = bottom < height ? bottom - height : 0;
			int alpha = bottom < height ? MAX_ALPHA * (height + y) / height : MAX_ALPHA;
			adapter.configurePinnedHeader(headerView, position, alpha);
			if (headerView.getTop() != y) {
				headerView.layout(0, y, headerView.getMeasuredWidth(), headerView.getMeasuredHeight() + y);
			}
			headerVisible = true;
			break;
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerVisible) {
			// Drawn after the rows so it covers them.
			drawChild(canvas, headerView, getDrawingTime());
		}
	}
}
