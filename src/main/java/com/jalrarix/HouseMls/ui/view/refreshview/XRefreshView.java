/*
 * Wraps its first child with a header above and a footer below, and moves all three by one
 * vertical offset applied in onLayout. Interception starts a drag only past the touch slop, and
 * only when the content cannot scroll further in the drag's direction. onTouchEvent then moves the
 * offset by half the finger's travel. On release, an offset of at least the header or footer
 * height calls startRefresh or startLoadMore, which pin that view in sight and call the listener;
 * anything shorter springs back to 0. Drags are ignored while refreshing or loading, until
 * stopRefresh or stopLoadMore resets the offset.
 */
package com.jalrarix.HouseMls.ui.view.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;

/**
 * Pull-to-refresh around one content view (e.g. a ScrollView): pulling down at the top and
 * releasing past the header height refreshes; pulling up at the bottom (or tapping the footer
 * text) loads more while pullLoadEnable is on. stopRefresh/stopLoadMore end either state.
 */
public class XRefreshView extends FrameLayout {

	public interface XRefreshViewListener {
		void onRefresh();

		void onLoadMore(boolean isSilence);
	}

	/** A listener to override only the callbacks needed. */
	public static class SimpleXRefreshListener implements XRefreshViewListener {
		@Override
		public void onRefresh() {
		}

		@Override
		public void onLoadMore(boolean isSilence) {
		}
	}

	public View mHeaderView;
	public View mFooterView;
	/**
	 * The layout's first child, taken before the header and footer are added; null until
	 * onFinishInflate.
	 */
	private View content;
	private TextView headerHint, footerHint;
	private XRefreshViewListener listener;
	private boolean pullLoadEnable, refreshing, loading;
	/**
	 * Pixels the content is moved down: positive shows the header, negative shows the footer, 0 at
	 * rest.
	 */
	private int offset;
	/**
	 * lastY is the previous event's y, used for incremental moves; downY is the press y, checked
	 * against the touch slop.
	 */
	private float lastY, downY;
	private final int touchSlop;

	public XRefreshView(Context context) {
		this(context, null);
	}

	public XRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 60 dp in pixels, the least height of header and footer, so their heights also set how
		// far a pull must go.
		int min = (int) (60 * getResources().getDisplayMetrics().density);
		mHeaderView = LayoutInflater.from(context).inflate(R.layout.xrefreshview_header, this, false);
		mHeaderView.setMinimumHeight(min);
		headerHint = (TextView) mHeaderView.findViewById(R.id.xrefreshview_header_hint_textview);
		mFooterView = LayoutInflater.from(context).inflate(R.layout.xrefreshview_footer, this, false);
		mFooterView.setMinimumHeight(min);
		footerHint = (TextView) mFooterView.findViewById(R.id.xrefreshview_footer_click_textview);
		footerHint.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		headerHint.setText("下拉刷新");
		footerHint.setText("点击加载更多");
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Read before the header and footer are added, so that index 0 is still the layout's own
		// child.
		content = getChildAt(0);
		addView(mHeaderView);
		addView(mFooterView);
	}

	public void setXRefreshViewListener(XRefreshViewListener listener) {
		this.listener = listener;
	}

	/** Whether pulling up (or tapping the footer) loads more. */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		if (enable && !loading) {
			footerHint.setText("点击加载更多");
		}
	}

	public void stopRefresh() {
		refreshing = false;
		headerHint.setText("下拉刷新");
		setOffset(0);
	}

	/** Ends loading; the footer offers more again unless loading was turned off (its end text stays). */
	public void stopLoadMore() {
		loading = false;
		if (pullLoadEnable) {
			footerHint.setText("点击加载更多");
		}
		setOffset(0);
	}

	private void startRefresh() {
		refreshing = true;
		headerHint.setText("正在刷新...");
		// Keeps the whole header in sight while the listener refreshes.
		setOffset(mHeaderView.getHeight());
		if (listener != null) {
			listener.onRefresh();
		}
	}

	private void startLoadMore() {
		// Refused while loading is off or either operation runs, so a footer tap cannot start a
		// second load.
		if (!pullLoadEnable || loading || refreshing) {
			return;
		}
		loading = true;
		footerHint.setText("正在加载...");
		setOffset(-mFooterView.getHeight());
		if (listener != null) {
			listener.onLoadMore(false);
		}
	}

	private void setOffset(int offset) {
		this.offset = offset;
		requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int w = right - left, h = bottom - top;
		if (content != null) {
			// The content keeps the full view height and is shifted by offset, with the header
			// directly above it and the footer directly below, so at offset 0 both lie outside the
			// view.
			content.layout(0, offset, w, offset + h);
		}
		mHeaderView.layout(0, offset - mHeaderView.getMeasuredHeight(), w, offset);
		mFooterView.layout(0, h + offset, w, h + offset + mFooterView.getMeasuredHeight());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = lastY = ev.getY();
			return false;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - downY;
			if (refreshing || loading || content == null || Math.abs(dy) < touchSlop) {
				return false;
			}
			lastY = ev.getY();
			// Takes the gesture for a downward drag only when the content is at its top, and for
			// an upward drag only when loading more is on and the content is at its bottom.
			return dy > 0 ? !content.canScrollVertically(-1) : pullLoadEnable && !content.canScrollVertically(1);
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			return true;
		case MotionEvent.ACTION_MOVE:
			if (refreshing || loading) {
				return true;
			}
			// Half the finger's travel, so the pull feels resisted.
			int next = offset + (int) ((ev.getY() - lastY) / 2);
			lastY = ev.getY();
			// A pull stays on the side it began: crossing 0 resets to 0 instead of switching
			// between header and footer. For example, offset 10 with the finger moving up 30 px
			// gives next -5, so the offset becomes 0.
			if (offset >= 0 && next >= 0) {
				headerHint.setText(next >= mHeaderView.getHeight() ? "松开刷新" : "下拉刷新");
				setOffset(next);
			} else if (pullLoadEnable && offset <= 0 && next <= 0) {
				footerHint.setText(-next >= mFooterView.getHeight() ? "松开载入更多" : "上拉加载更多");
				setOffset(next);
			} else {
				setOffset(0);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (refreshing || loading) {
				return true;
			}
			// A release short of the full header or footer height springs back without calling the
			// listener.
			if (offset > 0 && offset >= mHeaderView.getHeight()) {
				startRefresh();
			} else if (offset < 0 && -offset >= mFooterView.getHeight()) {
				startLoadMore();
			} else {
				setOffset(0);
			}
			return true;
		default:
			return true;
		}
	}
}
