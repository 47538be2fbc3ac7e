/*
 * Draws one circle per adapter page of the ViewPager, plus a filled circle for the current page
 * that slides between circles as pages scroll, unless snap is set. The view registers itself as
 * the pager's page listener, keeps currentPage and pageOffset from the callbacks for onDraw, and
 * forwards every callback to an optional second listener. Circle centres sit 3 × radius apart,
 * leaving a gap of one radius between circles.
 */
package com.jalrarix.core.view.viewpager;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.jalrarix.sdk.R;

/**
 * A row of circles, one per page of a ViewPager, the current one filled. Page events are passed
 * on to the listener given to setOnPageChangeListener.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
	/**
	 * Background fill for each circle; it is drawn only when its colour has alpha above 0, and the
	 * default is transparent.
	 */
	private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float radius;
	private boolean centered, snap;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private int currentPage;
	private float pageOffset;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CirclePageIndicator);
		// Attribute defaults: centred, not snapping, radius 3 dp, stroke 1 dp, light grey stroke,
		// white fill.
		centered = a.getBoolean(R.styleable.CirclePageIndicator_centered, true);
		snap = a.getBoolean(R.styleable.CirclePageIndicator_snap, false);
		radius = a.getDimension(R.styleable.CirclePageIndicator_radius, 3 * density);
		pagePaint.setColor(a.getColor(R.styleable.CirclePageIndicator_pageColor, Color.TRANSPARENT));
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(a.getColor(R.styleable.CirclePageIndicator_strokeColor, 0xFFDDDDDD));
		strokePaint.setStrokeWidth(a.getDimension(R.styleable.CirclePageIndicator_strokeWidth, density));
		fillPaint.setColor(a.getColor(R.styleable.CirclePageIndicator_fillColor, 0xFFFFFFFF));
		a.recycle();
	}

	public void setViewPager(ViewPager view) {
		// Unhooks from an earlier pager so that pager stops updating this view.
		if (viewPager != null) {
			viewPager.removeOnPageChangeListener(this);
		}
		viewPager = view;
		viewPager.addOnPageChangeListener(this);
		currentPage = viewPager.getCurrentItem();
		requestLayout();
		invalidate();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	private int getCount() {
		// With no pager or no adapter the count is 0, so onDraw draws nothing.
		return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getCount();
		float stroke = strokePaint.getStrokeWidth();
		// Width is count diameters plus count − 1 gaps of one radius, plus the stroke on both
		// sides and 1 px for rounding; for example, 4 pages at r = 6 give 48 + 18 + 2·stroke + 1.
		int w = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + (count - 1) * radius + 2 * stroke + 1);
		int h = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 2 * stroke + 1);
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = getCount();
		if (count == 0) {
			return;
		}
		float step = 3 * radius;
		float left = getPaddingLeft() + radius;
		if (centered) {
			// Centres the row's span of count × step − radius within the padded width.
			left += (getWidth() - getPaddingLeft() - getPaddingRight() - count * step + radius) / 2f;
		}
		// The centre line leaves room for the stroke above the circle.
		float cy = getPaddingTop() + radius + strokePaint.getStrokeWidth();
		for (int i = 0; i < count; i++) {
			float cx = left + i * step;
			if (pagePaint.getAlpha() > 0) {
				canvas.drawCircle(cx, cy, radius, pagePaint);
			}
			if (strokePaint.getStrokeWidth() > 0) {
				canvas.drawCircle(cx, cy, radius - strokePaint.getStrokeWidth() / 2f, strokePaint);
			}
		}
		// Between pages the fill sits a fraction pageOffset of a step onward; page 1 scrolled 40%
		// toward page 2 puts it at 1.4 steps.
		float cx = left + (currentPage + (snap ? 0 : pageOffset)) * step;
		canvas.drawCircle(cx, cy, radius, fillPaint);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// With snap set, scrolling leaves the fill still, and only onPageSelected moves it.
		if (!snap) {
			currentPage = position;
			pageOffset = positionOffset;
			invalidate();
		}
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Without snap, a selection made mid-scroll is left to onPageScrolled, which sets the page
		// and offset itself.
		if (snap || pageOffset == 0) {
			currentPage = position;
			pageOffset = 0;
			invalidate();
		}
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}
}
