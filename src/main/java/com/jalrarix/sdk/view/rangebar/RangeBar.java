/*
 * Draws a bar with evenly spaced ticks and two thumbs, either of which can be dragged. The bar
 * runs from the left padding plus one thumb radius to the right padding minus one, split into
 * tickCount − 1 gaps. During a drag a thumb follows the finger, clamped between the other thumb
 * and the bar end. The nearest ticks become the indices, and the listener hears each change. leftX
 * and rightX hold pixel positions, leftIndex and rightIndex hold tick indices; placeThumbs turns
 * indices into pixels and nearestIndex turns pixels into indices.
 */
package com.jalrarix.sdk.view.rangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal bar with tickCount ticks and two thumbs that snap to ticks; the line between the
 * thumbs is highlighted and the listener hears every index change. With a value range
 * (setMinValue/setMaxValue) each thumb's value is written above it.
 */
public class RangeBar extends View {

	public interface OnRangeBarChangeListener {
		void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex);
	}

	private final float density;
	private int tickCount = 3;
	private float tickHeight, barWeight, connectingLineWeight;
	private int defaultHeight;
	private float minValue, maxValue;
	private Drawable thumbNormal, thumbPressed;
	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * The thumbs start at both ends of the default three ticks, and setTickCount resets them the
	 * same way.
	 */
	private int leftIndex, rightIndex = tickCount - 1;
	/**
	 * Pixel centres of the thumbs, recomputed by placeThumbs after every resize and moved freely
	 * while a thumb is pressed.
	 */
	private float leftX = -1, rightX = -1;
	/** 0 none, 1 left, 2 right */
	private int pressed;
	private OnRangeBarChangeListener listener;

	public RangeBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
		tickHeight = 24 * density;
		barWeight = 2 * density;
		connectingLineWeight = 4 * density;
		defaultHeight = (int) (70 * density);
		barPaint.setColor(Color.LTGRAY);
		linePaint.setColor(0xFF33B5E5);
		thumbPaint.setColor(0xFF33B5E5);
		textPaint.setColor(Color.DKGRAY);
		textPaint.setTextSize(12 * density);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setmDefaultHeight(int defaultHeight) {
		this.defaultHeight = defaultHeight;
		requestLayout();
	}

	public void setTickCount(int tickCount) {
		// tickGap divides by tickCount − 1, so counts below 2 are ignored.
		if (tickCount > 1) {
			this.tickCount = tickCount;
			leftIndex = 0;
			rightIndex = tickCount - 1;
			placeThumbs();
		}
	}

	public void setTickHeight(float tickHeight) {
		this.tickHeight = tickHeight;
		invalidate();
	}

	public void setBarWeight(float barWeight) {
		this.barWeight = barWeight;
		invalidate();
	}

	public void setConnectingLineWeight(float connectingLineWeight) {
		this.connectingLineWeight = connectingLineWeight;
		invalidate();
	}

	public void setBarColor(int color) {
		barPaint.setColor(color);
		invalidate();
	}

	public void setConnectingLineColor(int color) {
		linePaint.setColor(color);
		thumbPaint.setColor(color);
		invalidate();
	}

	public void setThumbImageNormal(int resId) {
		thumbNormal = getContext().getDrawable(resId);
		invalidate();
	}

	public void setThumbImagePressed(int resId) {
		thumbPressed = getContext().getDrawable(resId);
		invalidate();
	}

	public void setMaxValue(float maxValue) {
		this.maxValue = maxValue;
		invalidate();
	}

	public void setMinValue(float minValue) {
		this.minValue = minValue;
		invalidate();
	}

	public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
		this.listener = listener;
	}

	public void setThumbIndices(int leftThumbIndex, int rightThumbIndex) {
		// Ignored unless 0 ≤ left ≤ right < tickCount; unlike a drag, this notifies the listener
		// even when the indices are unchanged.
		if (leftThumbIndex < 0 || rightThumbIndex >= tickCount || leftThumbIndex > rightThumbIndex) {
			return;
		}
		leftIndex = leftThumbIndex;
		rightIndex = rightThumbIndex;
		placeThumbs();
		notifyChange();
	}

	private float thumbRadius() {
		// Half the normal thumb image's width, or 12 dp with no image; it also sets the bar-end
		// margins and the touch range.
		return thumbNormal != null ? thumbNormal.getIntrinsicWidth() / 2f : 12 * density;
	}

	private float barLeft() {
		return getPaddingLeft() + thumbRadius();
	}

	private float tickGap() {
		// Example: width 400, no padding, radius 12 and 5 ticks give (400 − 12 − 12) / 4 = 94 px
		// between ticks.
		return (getWidth() - getPaddingRight() - thumbRadius() - barLeft()) / (tickCount - 1);
	}

	private void placeThumbs() {
		leftX = barLeft() + leftIndex * tickGap();
		rightX = barLeft() + rightIndex * tickGap();
		invalidate();
	}

	private int nearestIndex(float x) {
		// Rounds to the closest tick and clamps to 0..tickCount − 1; in the example above, x = 160
		// gives (160 − 12) / 94 ≈ 1.57, so index 2.
		return Math.max(0, Math.min(tickCount - 1, Math.round((x - barLeft()) / tickGap())));
	}

	private void notifyChange() {
		if (listener != null) {
			listener.onIndexChangeListener(this, leftIndex, rightIndex);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
				? MeasureSpec.getSize(heightMeasureSpec) : Math.max(defaultHeight, 0);
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Thumb pixels depend on the width, so they are rebuilt from the indices after each
		// resize.
		placeThumbs();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cy = getHeight() / 2f;
		float left = barLeft(), right = getWidth() - getPaddingRight() - thumbRadius();
		barPaint.setStrokeWidth(barWeight);
		canvas.drawLine(left, cy, right, cy, barPaint);
		for (int i = 0; i < tickCount; i++) {
			float x = left + i * tickGap();
			canvas.drawLine(x, cy - tickHeight / 2, x, cy + tickHeight / 2, barPaint);
		}
		linePaint.setStrokeWidth(connectingLineWeight);
		canvas.drawLine(leftX, cy, rightX, cy, linePaint);
		drawThumb(canvas, leftX, cy, pressed == 1, leftIndex);
		drawThumb(canvas, rightX, cy, pressed == 2, rightIndex);
	}

	private void drawThumb(Canvas canvas, float x, float cy, boolean isPressed, int index) {
		Drawable d = isPressed && thumbPressed != null ? thumbPressed : thumbNormal;
		float r = thumbRadius();
		if (d != null) {
			int hw = d.getIntrinsicWidth() / 2, hh = d.getIntrinsicHeight() / 2;
			d.setBounds((int) x - hw, (int) cy - hh, (int) x + hw, (int) cy + hh);
			d.draw(canvas);
		} else {
			canvas.drawCircle(x, cy, isPressed ? r * 1.2f : r, thumbPaint);
		}
		if (maxValue > minValue) {
			// Values spread linearly over the ticks: min 0, max 100 and 5 ticks put index 3 at 75,
			// printed without a decimal part because it is whole.
			float value = minValue + index * (maxValue - minValue) / (tickCount - 1);
			String text = value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
			canvas.drawText(text, x, cy - r - 4 * density, textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			float slop = thumbRadius() * 2;
			// A touch within one thumb diameter grabs a thumb; when both are in range, the left
			// one is taken only if it is no farther than the right.
			if (Math.abs(x - leftX) <= slop && Math.abs(x - leftX) <= Math.abs(x - rightX)) {
				pressed = 1;
			} else if (Math.abs(x - rightX) <= slop) {
				pressed = 2;
			} else {
				// Touches away from both thumbs are not consumed, so the parent can handle them.
				return false;
			}
			// Stops a scrolling parent from taking over the drag once a thumb is held.
			getParent().requestDisallowInterceptTouchEvent(true);
			invalidate();
			return true;
		case MotionEvent.ACTION_MOVE:
			// With both thumbs on one spot the left one is grabbed, so dragging rightward switches
			// to the right thumb; otherwise the clamp below would keep them stuck together.
			if (pressed == 1 && leftX == rightX && x > rightX) {
				pressed = 2;
			}
			if (pressed == 1) {
				leftX = Math.max(barLeft(), Math.min(x, rightX));
			} else if (pressed == 2) {
				// The right end of the drag is the last tick's x.
				rightX = Math.min(barLeft() + (tickCount - 1) * tickGap(), Math.max(x, leftX));
			}
			// Indices follow the nearest tick during the drag, and the listener hears only actual
			// changes.
			int newLeft = nearestIndex(leftX), newRight = nearestIndex(rightX);
			if (newLeft != leftIndex || newRight != rightIndex) {
				leftIndex = newLeft;
				rightIndex = newRight;
				notifyChange();
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pressed = 0;
			getParent().requestDisallowInterceptTouchEvent(false);
			// On release both thumbs snap to the pixel positions of their ticks.
			placeThumbs();
			return true;
		}
		return super.onTouchEvent(event);
	}
}
