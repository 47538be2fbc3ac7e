/*
 * Measures and places visible children in rows, wrapping to a new row when the next child would
 * pass the right edge. onMeasure and onLayout apply the same wrap rule, so the size measured
 * matches where children are placed, and GONE children take no space.
 */
package com.jalrarix.HouseMls.housebutler.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.jalrarix.HouseMls.R;

/**
 * Lays its children out left to right and starts a new line when the next one does not fit
 * (chips, tags). Spacing from attributes horizontalSpacing_jjr / verticalSpacing_jjr.
 */
public class AutoLineFeedLayout extends ViewGroup {
	private int hSpace, vSpace;

	public AutoLineFeedLayout(Context context) {
		this(context, null);
	}

	public AutoLineFeedLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoLineFeedLayout);
		hSpace = a.getDimensionPixelSize(R.styleable.AutoLineFeedLayout_horizontalSpacing_jjr, 0);
		vSpace = a.getDimensionPixelSize(R.styleable.AutoLineFeedLayout_verticalSpacing_jjr, 0);
		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Room for children once the padding is taken off; used only when the width is bounded.
		int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		// With an UNSPECIFIED width there is no limit, so every child stays on one row.
		boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
		int x = 0, y = 0, lineHeight = 0, width = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			// x > 0 keeps a child wider than the row from wrapping onto an empty row; it sits
			// alone on its row instead.
			if (bounded && x > 0 && x + w > maxWidth) {
				x = 0;
				y += lineHeight + vSpace;
				lineHeight = 0;
			}
			x += w + hSpace;
			// Width leaves out the spacing after the last child. Example with maxWidth 100, hSpace
			// 10 and widths 40, 40, 30: x goes 50, then 100 (width 90); 30 would reach 130, so it
			// wraps and width stays 90.
			width = Math.max(width, x - hSpace);
			lineHeight = Math.max(lineHeight, h);
		}
		// Height is the y of the last row plus that row's tallest child.
		setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Right edge of the content area in the view's own coordinates.
		int maxRight = r - l - getPaddingRight();
		int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			// The same wrap test as onMeasure, offset by the left padding.
			if (x > getPaddingLeft() && x + w > maxRight) {
				x = getPaddingLeft();
				y += lineHeight + vSpace;
				lineHeight = 0;
			}
			child.layout(x, y, x + w, y + h);
			x += w + hSpace;
			lineHeight = Math.max(lineHeight, h);
		}
	}
}
