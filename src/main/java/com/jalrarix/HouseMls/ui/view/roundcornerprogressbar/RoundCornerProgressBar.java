/*
 * Draws a horizontal bar in three layers. The full-size rounded background goes first, then the
 * secondary and the main progress, each inset by the padding and as long as its value's share of
 * max. The attributes set everything at construction; afterwards only setProgress changes a value,
 * clamping it and redrawing.
 */
package com.jalrarix.HouseMls.ui.view.roundcornerprogressbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.jalrarix.HouseMls.R;

/**
 * Horizontal progress bar with rounded ends: a background bar, a secondary bar and a progress bar
 * filled to progress/max of the width inside rcBackgroundPadding (from the right if rcReverse).
 */
public class RoundCornerProgressBar extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();
	/**
	 * Progress values are in the units of max; radius and padding are pixels read from dimension
	 * attributes.
	 */
	private float max, progress, secondaryProgress, radius, padding;
	private boolean reverse;
	private int progressColor, secondaryColor, backgroundColor;

	public RoundCornerProgressBar(Context context) {
		this(context, null);
	}

	public RoundCornerProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		float d = getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerProgress);
		reverse = a.getBoolean(R.styleable.RoundCornerProgress_rcReverse, false);
		max = a.getFloat(R.styleable.RoundCornerProgress_rcMax, 100);
		progress = a.getFloat(R.styleable.RoundCornerProgress_rcProgress, 0);
		secondaryProgress = a.getFloat(R.styleable.RoundCornerProgress_rcSecondaryProgress, 0);
		padding = a.getDimension(R.styleable.RoundCornerProgress_rcBackgroundPadding, 0);
		radius = a.getDimension(R.styleable.RoundCornerProgress_rcRadius, 30 * d);
		progressColor = a.getColor(R.styleable.RoundCornerProgress_rcProgressColor, Color.rgb(0x00, 0x61, 0xb0));
		secondaryColor = a.getColor(R.styleable.RoundCornerProgress_rcSecondaryProgressColor, Color.rgb(0x99, 0xc0, 0xdf));
		backgroundColor = a.getColor(R.styleable.RoundCornerProgress_rcBackgroundColor, Color.rgb(0xe5, 0xe5, 0xe5));
		a.recycle();
	}

	/** Progress out of max (100 unless rcMax says otherwise); kept within 0..max. */
	public void setProgress(float progress) {
		this.progress = Math.max(0, Math.min(progress, max));
		invalidate();
	}

	public float getProgress() {
		return progress;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight();
		// Corners are capped at half the height so the ends stay round; a 40 px tall bar with
		// radius 90 draws with 20.
		float r = Math.min(radius, h / 2f);
		paint.setColor(backgroundColor);
		rect.set(0, 0, w, h);
		canvas.drawRoundRect(rect, r, r, paint);
		// The secondary bar goes first so the main progress paints over it; both inner bars take
		// the radius less the padding to follow the background's curve.
		drawBar(canvas, secondaryProgress, secondaryColor, r - padding);
		drawBar(canvas, progress, progressColor, r - padding);
	}

	private void drawBar(Canvas canvas, float value, int color, float r) {
		// Nothing is drawn for a zero or negative value, and a max of 0 or less would divide by
		// zero below.
		if (value <= 0 || max <= 0) {
			return;
		}
		float inner = getWidth() - 2 * padding;
		// Length scales with the value capped at max; width 200, padding 10 and progress 25 of 100
		// give 180 * 0.25 = 45 px.
		float len = inner * Math.min(value, max) / max;
		if (reverse) {
			rect.set(getWidth() - padding - len, padding, getWidth() - padding, getHeight() - padding);
		} else {
			rect.set(padding, padding, padding + len, getHeight() - padding);
		}
		paint.setColor(color);
		// The radius is floored at 0 when the padding exceeds the outer radius.
		canvas.drawRoundRect(rect, Math.max(0, r), Math.max(0, r), paint);
	}
}
