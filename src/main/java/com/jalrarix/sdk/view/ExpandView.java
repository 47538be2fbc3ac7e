/*
 * Shows a text cut to three lines, with a button that lifts the limit. setDesc starts collapsed
 * with the button hidden. A posted task then lays the text out at the view's inner width and shows
 * the button only if the text needs more than three lines.
 */
package com.jalrarix.sdk.view;

import android.content.Context;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.sdk.R;

/**
 * Text block cut to a few lines, with an expand/collapse button when the text is longer
 * (layout expandable_textview_field).
 */
public class ExpandView extends LinearLayout {
	private static final int SHORT_LINES = 3;
	private TextView desc, button;
	private boolean expanded;

	public ExpandView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.expandable_textview_field, this, true);
		desc = (TextView) findViewById(R.id.tv_desc_short);
		button = (TextView) findViewById(R.id.bt_more_text);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				show(!expanded);
			}
		});
	}

	public void setDesc(final CharSequence text, TextView.BufferType type) {
		desc.setText(text, type);
		show(false);
		button.setVisibility(View.GONE);
		post(new Runnable() {
			@Override
			public void run() {
				// The text is laid out again without a line limit, so the current three-line cut
				// does not affect the count; a width of 0 (not yet laid out) leaves the button
				// hidden.
				int width = desc.getWidth() - desc.getPaddingLeft() - desc.getPaddingRight();
				if (width > 0 && StaticLayout.Builder.obtain(text, 0, text.length(), desc.getPaint(), width).build()
						.getLineCount() > SHORT_LINES) {
					button.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	private void show(boolean expand) {
		expanded = expand;
		desc.setMaxLines(expand ? Integer.MAX_VALUE : SHORT_LINES);
		button.setText(expand ? R.string.text_collapse : R.string.text_expand);
	}
}
