/*
 * A vertical letter index drawn straight onto the canvas: the height is split into equal rows, one
 * per entry of letters, and the touch position picks a row. Each time the touched row changes, the
 * letter goes to an optional listener and to an optional dialog text view. Lifting the finger
 * hides that view and resets the choice.
 */
package com.jalrarix.HouseMls.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;

/**
 * 通讯录效果的字母索引自定义view
 */
public class FullSideBar extends View {

	public static String FRIST_LETTER = "↑";

	public static String[] letters = new String[] { FRIST_LETTER, "A", "B",
			"C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
			"P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	/**
	 * Text size in pixels; every constructor replaces it with the sidebar_size dimension.
	 */
	private int size = 30;

	private OnTouchingLetterChangeListener letterChangeListener;

	private TextView dialog_textview;

	private Paint paint;

	/**
	 * Index of the last reported row, -1 when no finger is down, so the first touch always
	 * reports.
	 */
	private int choose;

	public FullSideBar(Context context) {
		super(context);
		paint = new Paint();
		choose = -1;
		size = context.getResources().getDimensionPixelOffset(
				R.dimen.sidebar_size);
	}

	public FullSideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		choose = -1;
		size = context.getResources().getDimensionPixelOffset(
				R.dimen.sidebar_size);
	}

	public FullSideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint();
		choose = -1;
		size = context.getResources().getDimensionPixelOffset(
				R.dimen.sidebar_size);
	}

	public void setDialogTextView(TextView textView) {
		this.dialog_textview = textView;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		// Integer division: with 28 letters and a 560-pixel height each row is 20 pixels, and any
		// remainder is left blank at the bottom.
		int singleHeight = height / letters.length;
		paint.setAntiAlias(true);
		paint.setTextSize(size);
		paint.setColor(0xFF000000);
		for (int i = 0; i < letters.length; i++) {
			float xPos = (width - paint.measureText(letters[i])) / 2;
			// The baseline sits at the bottom of each row, so in that example letter i is drawn at
			// (i + 1) * 20.
			float yPos = (i + 1) * singleHeight;
			canvas.drawText(letters[i], xPos, yPos, paint);
		}
		paint.reset();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		int oldChoose = choose;
		// Maps touch y to a row: y = 250 on a 560-pixel bar gives 250 / 560 * 28 = 12.5, truncated
		// to 12, i.e. letter "L".
		int c = (int) (event.getY() / getHeight() * letters.length);
		switch (action) {
		case MotionEvent.ACTION_UP:
			setBackgroundColor(0x00000000);
			invalidate();
			// Resetting lets the next touch report even the same letter again.
			choose = -1;
			if (dialog_textview != null) {
				dialog_textview.setVisibility(View.INVISIBLE);
			}
			break;
		default:
			setBackgroundColor(0x00000000);
			if (oldChoose != c) {
				// Drags above or below the view give an out-of-range row and are ignored.
				if (c >= 0 && c <= letters.length - 1) {
					if (letterChangeListener != null) {
						letterChangeListener
								.onTouchingLetterChanged(letters[c]);
					}
					if (dialog_textview != null) {
						dialog_textview.setVisibility(View.VISIBLE);
						dialog_textview.setText(letters[c]);
					}
					choose = c;
					invalidate();
				}
			}
			break;
		}
		// Always consumes the event so moves and the final lift keep arriving here.
		return true;
	}

	public void setOnTouchingLetterChangeListener(
			OnTouchingLetterChangeListener listener) {
		this.letterChangeListener = listener;
	}

	public interface OnTouchingLetterChangeListener {
		void onTouchingLetterChanged(String s);
	}
}
