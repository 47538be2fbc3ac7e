/*
 * Measures the text twice when needed: once with no line limit to count its lines, then again
 * after setting the limit and showing the toggle. The relayout flag, set by setText and by each
 * toggle click, makes onMeasure do this work once per change. Other measure passes keep the last
 * line limit and toggle state.
 */
package com.jalrarix.HouseMls.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;

/**
 * Text that shows at most maxCollapsedLines lines (default 8) with a toggle under it when it is
 * longer; the toggle (expandDrawable/collapseDrawable, or the words 展开/收起) opens and closes it.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

	private final TextView textView;
	private final TextView toggle;
	private int maxCollapsedLines;
	private Drawable expandDrawable, collapseDrawable;
	/**
	 * Starts true, so long text first shows shortened; setText does not reset it, so new text
	 * keeps the last open or closed state.
	 */
	private boolean collapsed = true;
	private boolean relayout;

	public ExpandableTextView(Context context) {
		this(context, null);
	}

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
		maxCollapsedLines = a.getInt(R.styleable.ExpandableTextView_maxCollapsedLines, 8);
		expandDrawable = a.getDrawable(R.styleable.ExpandableTextView_expandDrawable);
		collapseDrawable = a.getDrawable(R.styleable.ExpandableTextView_collapseDrawable);
		a.recycle();
		textView = new TextView(context);
		addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		toggle = new TextView(context);
		toggle.setGravity(Gravity.CENTER);
		toggle.setOnClickListener(this);
		addView(toggle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		toggle.setVisibility(GONE);
	}

	public void setText(CharSequence text) {
		relayout = true;
		textView.setText(text);
		requestLayout();
	}

	public CharSequence getText() {
		return textView.getText();
	}

	@Override
	public void onClick(View v) {
		collapsed = !collapsed;
		relayout = true;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With no pending change, or while GONE, measuring is plain; a GONE view keeps relayout
		// set, so the work runs once it shows again.
		if (!relayout || getVisibility() == GONE) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		relayout = false;
		toggle.setVisibility(GONE);
		// Lifting the limit first lets getLineCount report every line of the text, which needs the
		// measure right after it.
		textView.setMaxLines(Integer.MAX_VALUE);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Short text, such as 5 lines against the default 8, leaves the toggle hidden and the text
		// unlimited.
		if (textView.getLineCount() <= maxCollapsedLines) {
			return;
		}
		if (collapsed) {
			textView.setMaxLines(maxCollapsedLines);
		}
		// While collapsed, the toggle offers expanding and so shows expandDrawable; once open it
		// shows collapseDrawable.
		Drawable d = collapsed ? expandDrawable : collapseDrawable;
		if (d != null) {
			toggle.setText(null);
			// The drawable goes below the empty text, in the bottom compound slot.
			toggle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, d);
		} else {
			toggle.setText(collapsed ? "展开" : "收起");
		}
		toggle.setVisibility(VISIBLE);
		// The second measure takes the new line limit and the now visible toggle into the height.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
