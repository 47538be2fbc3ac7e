/*
 * Places a text view and a code badge side by side, centred vertically, and styles the badge from
 * the attributes codeTextColor and codeTextBackground. setCodeText drives both the badge's text
 * and whether it is visible.
 */
package com.jalrarix.HouseMls.housebutler.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;

/**
 * A text followed by a code badge (e.g. a store name and "代码 1234"); the badge hides while its
 * text is empty. Attributes codeText, codeTextColor, codeTextBackground.
 */
public class CodeTextView extends LinearLayout {
	private TextView text, code;

	public CodeTextView(Context context) {
		this(context, null);
	}

	public CodeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER_VERTICAL);
		text = new TextView(context);
		code = new TextView(context);
		// Padding and the margin below are raw pixels, not density-scaled.
		code.setPadding(8, 0, 8, 0);
		addView(text);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.leftMargin = 8;
		addView(code, lp);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CodeTextView);
		// Only an explicit attribute overrides the TextView's default colour; likewise for the
		// background below.
		if (a.hasValue(R.styleable.CodeTextView_codeTextColor)) {
			code.setTextColor(a.getColor(R.styleable.CodeTextView_codeTextColor, 0));
		}
		if (a.hasValue(R.styleable.CodeTextView_codeTextBackground)) {
			code.setBackgroundDrawable(a.getDrawable(R.styleable.CodeTextView_codeTextBackground));
		}
		// An absent codeText attribute gives null, which hides the badge from the start.
		setCodeText(a.getString(R.styleable.CodeTextView_codeText));
		a.recycle();
	}

	public void setText(String s) {
		text.setText(s);
	}

	public void setCodeText(String s) {
		code.setText(s);
		// Null and "" both hide the badge, so it takes no space beside the text.
		code.setVisibility(TextUtils.isEmpty(s) ? GONE : VISIBLE);
	}
}
