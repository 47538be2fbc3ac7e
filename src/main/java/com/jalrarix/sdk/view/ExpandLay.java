/*
 * Inflates a content container with a toggle bar below it, and collapses the container to a fixed
 * height when its content is taller. setSubLay moves the content in at full height. A posted task
 * then sums the given views' heights plus extraHeight into the collapsed height, which show uses.
 * Each bar tap flips between wrap-content and that height.
 */
package com.jalrarix.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.sdk.R;

import java.util.List;

/**
 * Collapsible block (layout expand_lay): shows its content cut to the height of the given views
 * plus an extra, with an expand/collapse bar; the bar hides when everything fits anyway.
 */
public class ExpandLay extends LinearLayout {
	private ViewGroup container;
	private View bar, arrow;
	private TextView barText;
	private int collapsedHeight;
	private boolean expanded;

	public ExpandLay(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.expand_lay, this, true);
		container = (ViewGroup) findViewById(R.id.expandlay);
		bar = findViewById(R.id.bLay);
		barText = (TextView) findViewById(R.id.expandTxt);
		arrow = findViewById(R.id.eimg);
		bar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				show(!expanded);
			}
		});
	}

	public void setSubLay(final ViewGroup sub, final List<View> shownViews, final int extraHeight) {
		container.removeAllViews();
		// A view can have only one parent, so the content is detached from any earlier one first.
		if (sub.getParent() != null) {
			((ViewGroup) sub.getParent()).removeView(sub);
		}
		container.addView(sub, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Reset to wrap-content so the new content measures at full height before the posted
		// check.
		container.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
		container.requestLayout();
		bar.setVisibility(View.GONE);
		// Posted so the heights are read later on the UI thread rather than now. For example,
		// shown views of 40 and 60 px plus extra 20 give 120, so content 300 px high gets the bar
		// and collapses to 120.
		post(new Runnable() {
			@Override
			public void run() {
				collapsedHeight = extraHeight;
				for (View v : shownViews) {
					collapsedHeight += v.getHeight();
				}
				if (sub.getHeight() > collapsedHeight) {
					bar.setVisibility(View.VISIBLE);
					show(false);
				}
			}
		});
	}

	private void show(boolean expand) {
		expanded = expand;
		container.getLayoutParams().height = expand ? LayoutParams.WRAP_CONTENT : collapsedHeight;
		container.requestLayout();
		barText.setText(expand ? R.string.text_collapse : R.string.text_expand);
		arrow.setRotation(expand ? 180 : 0);
	}
}
