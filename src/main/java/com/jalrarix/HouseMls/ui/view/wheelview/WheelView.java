/*
 * Picks one item of a NumericWheelAdapter by vertical drag or fling; the height is split into five
 * rows and the middle row marks the choice. The state is currentItem plus scrollOffset, and turn
 * is the one path that changes both, carrying whole rows into currentItem and stopping at the
 * ends. Drags call turn directly, and flings run a Scroller whose steps computeScroll feeds to
 * turn. Once the finger is up and the scroller is idle, settle snaps the part row to a whole item.
 */
package com.jalrarix.HouseMls.ui.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

/**
 * Vertical picker wheel showing five items with the current one in the middle band. Dragging or
 * flinging turns it; it always settles on a whole item.
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;

	private NumericWheelAdapter adapter;
	private int currentItem;
	/** Pixels turned past currentItem (positive shows later items). */
	private int scrollOffset;
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	private final Scroller scroller;
	private final GestureDetector detector;
	/**
	 * Scroller y at the previous frame, so each frame turns only the change; reset to 0 when a
	 * fling starts.
	 */
	private int lastScrollerY;
	/**
	 * True between press and release, so computeScroll does not snap while the finger is down.
	 */
	private boolean pressed;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
		textPaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(Color.rgb(0xcc, 0xcc, 0xcc));
		scroller = new Scroller(context);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				scroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// Keeps a scrolling parent from taking over the drag.
				getParent().requestDisallowInterceptTouchEvent(true);
				// dy is positive when the finger moves up, which turns to later items.
				turn((int) dy);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				lastScrollerY = 0;
				// Velocity is negated to match onScroll's sign; the wide bounds leave turn to
				// enforce the ends.
				scroller.fling(0, 0, 0, (int) -vy, 0, 0, -1000000, 1000000);
				postInvalidateOnAnimation();
				return true;
			}
		});
	}

	public void setAdapter(NumericWheelAdapter adapter) {
		this.adapter = adapter;
		scrollOffset = 0;
		// Keeps the current index when it still fits, otherwise moves to the new last item; an
		// empty adapter gives -1, which setCurrentItem ignores.
		setCurrentItem(adapter == null ? currentItem : Math.min(currentItem, adapter.getItemsCount() - 1));
		invalidate();
	}

	public NumericWheelAdapter getAdapter() {
		return adapter;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Shows item index in the middle; an index outside the adapter's items is ignored. */
	public void setCurrentItem(int index) {
		if (adapter == null || index < 0 || index >= adapter.getItemsCount()) {
			return;
		}
		scroller.forceFinished(true);
		currentItem = index;
		scrollOffset = 0;
		invalidate();
	}

	private int itemHeight() {
		// At least 1, so the divisions in turn and settle cannot divide by zero before layout.
		return Math.max(1, getHeight() / VISIBLE_ITEMS);
	}

	/** Moves the wheel by dy pixels, carrying whole items into currentItem, stopping at both ends. */
	private void turn(int dy) {
		if (adapter == null) {
			return;
		}
		int h = itemHeight();
		scrollOffset += dy;
		// Integer division rounds toward zero, so only full rows move currentItem; with h 40,
		// offset 95 carries 2 rows and leaves 15.
		int items = scrollOffset / h;
		int next = Math.max(0, Math.min(adapter.getItemsCount() - 1, currentItem + items));
		scrollOffset -= (next - currentItem) * h;
		currentItem = next;
		// At the first or last item, any turn beyond the end is dropped.
		if ((currentItem == 0 && scrollOffset < 0) || (currentItem == adapter.getItemsCount() - 1 && scrollOffset > 0)) {
			scrollOffset = 0;
		}
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			turn(y - lastScrollerY);
			lastScrollerY = y;
			postInvalidateOnAnimation();
		} else if (scrollOffset != 0 && !pressed) {
			settle();
		}
	}

	/** Snaps to the nearest whole item. */
	private void settle() {
		int h = itemHeight();
		// More than half a row turns on to the next item, otherwise back. With h 40, offset 25
		// turns by 15 to a full row and carries one item; offset -15 turns by 15 back to 0.
		turn(Math.abs(scrollOffset) > h / 2 ? (scrollOffset > 0 ? h - scrollOffset : -h - scrollOffset) : -scrollOffset);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		pressed = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
		detector.onTouchEvent(event);
		if (!pressed && scroller.isFinished()) {
			settle();
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for five rows, each twice the text height; resolveSize lets the parent's spec cap
		// it.
		int h = (int) (-textPaint.ascent() + textPaint.descent()) * 2 * VISIBLE_ITEMS;
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null) {
			return;
		}
		int h = itemHeight();
		// Top of the middle row, two rows down with five visible.
		int centerTop = h * (VISIBLE_ITEMS / 2);
		canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
		canvas.drawLine(0, centerTop + h, getWidth(), centerTop + h, linePaint);
		float textOffset = (h - textPaint.ascent() - textPaint.descent()) / 2;
		// One extra row above and below, so items sliding in at the edges are drawn; indexes out
		// of range return null and are skipped.
		for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
			String text = adapter.getItem(currentItem + i);
			if (text == null) {
				continue;
			}
			textPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			canvas.drawText(text, getWidth() / 2f, centerTop + i * h - scrollOffset + textOffset, textPaint);
		}
	}
}
