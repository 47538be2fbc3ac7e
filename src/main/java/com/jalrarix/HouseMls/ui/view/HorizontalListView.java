/*
 * Builds every adapter row as a child whenever the adapter is set or reports a change, and lays
 * them side by side from the left padding. Rows are moved through with the view's own scroll X,
 * which clamp bounds by contentWidth from onLayout for drags, flings, selection and re-layout
 * alike. One GestureDetector sees events both while intercepting and in onTouchEvent. The dragging
 * flag, reset on each down, decides when the list takes the gesture from its rows.
 */
package com.jalrarix.HouseMls.ui.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

/**
 * A list laid out left to right that scrolls sideways (drag and fling). Every adapter row is kept
 * as a child (meant for short lists such as floor plans); a tap on a row fires the item click.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter adapter;
	private final OverScroller scroller;
	private final GestureDetector detector;
	/**
	 * Total width of the rows plus left and right padding; it is zero before the first layout, so
	 * clamp pins to 0 until then.
	 */
	private int contentWidth;
	/**
	 * Set by the first sideways scroll of a gesture and cleared by the next down in
	 * onInterceptTouchEvent.
	 */
	private boolean dragging;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillViews();
		}

		@Override
		public void onInvalidated() {
			fillViews();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new OverScroller(context);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// A touch stops any running fling; returning true lets the detector go on to
				// report scrolls and taps.
				scroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// A gesture that starts more vertical than horizontal is left alone; once
				// dragging, vertical movement no longer stops it.
				if (!dragging && Math.abs(dx) < Math.abs(dy)) {
					return false;
				}
				dragging = true;
				// Keeps a vertically scrolling parent from taking the rest of the drag.
				getParent().requestDisallowInterceptTouchEvent(true);
				// dx is the distance since the last scroll event and is positive when the finger
				// moves left, so adding it moves the content with the finger.
				scrollTo(clamp(getScrollX() + (int) dx), 0);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				// Velocity is negated because a leftward fling (negative vx) must raise scroll X;
				// the scroller is bounded to 0..maxScroll.
				scroller.fling(getScrollX(), 0, (int) -vx, 0, 0, maxScroll(), 0, 0);
				// Starts the computeScroll loop that applies the fling frame by frame.
				postInvalidateOnAnimation();
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				Rect r = new Rect();
				// Row rects are in content coordinates, so the tap's x is shifted by the scroll; a
				// tap at 50 with scrollX 300 hits the row covering 350.
				int x = (int) e.getX() + getScrollX();
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					child.getHitRect(r);
					if (r.contains(x, (int) e.getY())) {
						// The child index equals the adapter position, since fillViews adds one
						// child per row in order.
						performItemClick(child, i, adapter.getItemId(i));
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Unregistering keeps later changes in the old adapter from rebuilding this list.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		scrollTo(0, 0);
		fillViews();
	}

	private void fillViews() {
		// All rows are dropped and rebuilt from getView with no convertView, so each change
		// creates every row again.
		removeAllViewsInLayout();
		if (adapter != null) {
			for (int i = 0; i < adapter.getCount(); i++) {
				View child = adapter.getView(i, null, this);
				LayoutParams lp = child.getLayoutParams();
				if (lp == null) {
					// Rows without params default to their own width and the full height.
					lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				}
				addViewInLayout(child, -1, lp, true);
			}
		}
		requestLayout();
		invalidate();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
		if (position >= 0 && position < getChildCount()) {
			scrollTo(clamp(getChildAt(position).getLeft()), 0);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = 0;
		// Rows may be as tall as the list allows, or any height when the parent sets no limit.
		int childHeightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
				? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
				: MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getLayoutParams().width;
			// A fixed positive width is used exactly; WRAP_CONTENT and MATCH_PARENT are negative,
			// so both let the row choose its own width.
			child.measure(w > 0 ? MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
			height = Math.max(height, child.getMeasuredHeight());
		}
		// Width follows the parent's spec; height is the tallest row plus vertical padding.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int x = getPaddingLeft();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		contentWidth = x + getPaddingRight();
		// Re-clamping keeps the scroll in range after rows shrink or the view grows; with
		// contentWidth 1000 and width 400, scroll X is capped at 600.
		scrollTo(clamp(getScrollX()), 0);
	}

	private int maxScroll() {
		return Math.max(0, contentWidth - getWidth());
	}

	private int clamp(int x) {
		return Math.max(0, Math.min(x, maxScroll()));
	}

	@Override
	public void computeScroll() {
		// computeScrollOffset turns false once the fling ends, which stops the redraw loop.
		if (scroller.computeScrollOffset()) {
			scrollTo(clamp(scroller.getCurrX()), 0);
			postInvalidateOnAnimation();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Each new gesture starts undecided.
			dragging = false;
		}
		// The detector sees the down and early moves here, before a row consumes them, so a drag
		// can be detected over the rows.
		detector.onTouchEvent(ev);
		// Once a sideways drag starts, the rest of the gesture is taken from the rows.
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The same detector keeps the gesture going once it is intercepted or no row took it.
		return detector.onTouchEvent(event);
	}
}
