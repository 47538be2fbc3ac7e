/*
 * Draws the entries of b top to bottom, each in an equal slice of the view's height, and maps a
 * touch's y back to a slice index. choose holds the highlighted index, -1 for none, and both
 * drawing and touch handling use it. It is set on down and move, and cleared on up, cancel and
 * setB. The listener and the bubble react only when the finger enters a different letter, not on
 * every move.
 */
package com.jalrarix.HouseMls.ui.sortview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;

/**
 * A-Z letter index drawn in a column. Touching or dragging over a letter highlights it, shows it
 * in the bubble TextView and tells the listener; lifting the finger hides the bubble.
 */
public class SideBar extends View {

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	private String[] b = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
			"P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
	private OnTouchingLetterChangedListener listener;
	private TextView textDialog;
	private int choose = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * touchBackground comes from the s_background attribute and may be null. normalBackground is
	 * the background the view had at construction and is put back when the finger lifts.
	 */
	private Drawable touchBackground, normalBackground;
	private float wordSize;
	private int wordColor, wordColorSel;

	public SideBar(Context context) {
		this(context, null);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SideBar);
		touchBackground = a.getDrawable(R.styleable.SideBar_s_background);
		// These defaults apply only when the layout leaves the attribute out.
		wordSize = a.getDimension(R.styleable.SideBar_word_size,
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
		wordColor = a.getColor(R.styleable.SideBar_word_color, Color.rgb(0x66, 0x66, 0x66));
		wordColorSel = a.getColor(R.styleable.SideBar_word_color_sel, Color.rgb(0x33, 0x99, 0xff));
		a.recycle();
		// Read after the attributes, so it holds whatever background the XML or style gave the
		// view.
		normalBackground = getBackground();
	}

	/** The bubble that shows the touched letter. */
	public void setTextView(TextView textDialog) {
		this.textDialog = textDialog;
	}

	/** Replaces the letters shown (e.g. only those present in the list). */
	public void setB(String[] b) {
		this.b = b;
		choose = -1;
		invalidate();
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Guards the division below against an empty letter array.
		if (b.length == 0) {
			return;
		}
		float single = (float) getHeight() / b.length;
		// Text shrinks to the slice height on short views. For example, 27 letters in 270px give
		// 10px slices, so a 12sp size above 10px is capped at 10.
		paint.setTextSize(Math.min(wordSize, single));
		for (int i = 0; i < b.length; i++) {
			paint.setColor(i == choose ? wordColorSel : wordColor);
			paint.setFakeBoldText(i == choose);
			float x = (getWidth() - paint.measureText(b[i])) / 2;
			// Centres letter i in its slice. The baseline is the slice midpoint minus half of
			// ascent plus descent; that sum is negative, so the baseline sits below the midpoint.
			canvas.drawText(b[i], x, single * i + single / 2 - (paint.ascent() + paint.descent()) / 2, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Maps y to a slice. With height 540 and 27 letters, y=100 gives 100/540*27 = 5.0, which
		// is index 5 ("F"). A y at or past the bottom gives 27 or more and is ignored below.
		int c = (int) (event.getY() / getHeight() * b.length);
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			setBackground(normalBackground);
			choose = -1;
			if (textDialog != null) {
				textDialog.setVisibility(View.INVISIBLE);
			}
		} else {
			if (touchBackground != null) {
				setBackground(touchBackground);
			}
			// Only a new, in-range index updates choose, the listener and the bubble, so dragging
			// within one letter fires once.
			if (c != choose && c >= 0 && c < b.length) {
				choose = c;
				if (listener != null) {
					listener.onTouchingLetterChanged(b[c]);
				}
				if (textDialog != null) {
					textDialog.setText(b[c]);
					textDialog.setVisibility(View.VISIBLE);
				}
			}
		}
		invalidate();
		// Returning true consumes every event, so the sidebar keeps receiving the rest of the
		// gesture.
		return true;
	}
}
