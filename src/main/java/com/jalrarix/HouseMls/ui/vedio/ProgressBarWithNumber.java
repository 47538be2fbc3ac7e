/*
 * Draws recording progress as a red bar whose length is progress out of max across the view width.
 * It adds one-pixel white marks at each break point and a time label on top. Callers push updates
 * through setProgress, which stores the values and invalidates. setBreakPoint and delBreakPoint
 * push and pop marks like a stack.
 */
package com.jalrarix.HouseMls.ui.vedio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** 录像进度条 */
public class ProgressBarWithNumber extends View {
	private Paint mPaint;
	private Rect mBounds;
	private Paint redPaint;
	/** 进度条长度的最大值 */
	private int max = 120;
	/** 断点集合 */
	private List<Integer> breaks;
	/** 当前进度 */
	private int progress;
	private String text_progress = "00:01";
	private float textSize = 30;

	public ProgressBarWithNumber(Context context) {
		this(context, null);
	}

	public ProgressBarWithNumber(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ProgressBarWithNumber(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setColor(Color.WHITE);
		mPaint.setTextSize(textSize);

		redPaint = new Paint();
		redPaint.setAntiAlias(true);
		redPaint.setColor(Color.RED);

		breaks = new ArrayList<Integer>();
		mBounds = new Rect();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int width, height;

		if (widthMode == MeasureSpec.EXACTLY) {
			width = widthSize;
		} else {
			// Without an exact size, the view is sized to fit the current time label plus padding.
			mPaint.setTextSize(textSize);
			mPaint.getTextBounds(text_progress, 0, text_progress.length(), mBounds);
			float textWidth = mBounds.width();
			width = (int) (getPaddingLeft() + textWidth + getPaddingRight());
		}

		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else {
			mPaint.setTextSize(textSize);
			mPaint.getTextBounds(text_progress, 0, text_progress.length(), mBounds);
			float textHeight = mBounds.height();
			height = (int) (getPaddingTop() + textHeight + getPaddingBottom());
		}

		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 红色进度条
		float x1 = getMeasuredWidth() * progress / max;
		canvas.drawRect(0, 0, x1, getMeasuredHeight(), redPaint);

		for (int bk : breaks) {
			float bx = getMeasuredWidth() * bk / max;

			// Each break is a 1-px line drawn with the white text paint.
			canvas.drawRect(bx, 0, bx + 1, getMeasuredHeight(), mPaint);

		}

		mBounds = new Rect();
		mPaint.getTextBounds(text_progress, 0, text_progress.length(), mBounds);
		int textX = getWidth() / 2 - mBounds.centerX();
		// Centers the label horizontally and puts its vertical center at two thirds of the height:
		// height 90 gives 60 minus the bounds' centerY.
		int textY = getHeight() / 3 * 2 - mBounds.centerY();
		canvas.drawText(text_progress, textX, textY, mPaint);
	}

	/** 添加断点 */
	public void setBreakPoint(int breakPoint) {
		breaks.add(breakPoint);

	}

	/** 删除断点 */
	public void delBreakPoint() {
		// Removes only the latest break and does nothing when the list is empty.
		if (breaks.size() > 0)
			breaks.remove(breaks.size() - 1);
	}

	/** 设置进度和时间文字，并更新红色进度条 */
	public void setProgress(int progress, String time) {
		System.out.println("progress更新进度条：" + progress);
		this.progress = progress;
		text_progress = time;
		invalidate();
	}
}
