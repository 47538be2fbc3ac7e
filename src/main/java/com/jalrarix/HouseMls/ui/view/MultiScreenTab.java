/*
 * Creates one TextView per title in setTitles, each with weight 1 and its index as tag, so a click
 * maps back to a position. refreshTitles repaints texts, colours and backgrounds from the titles
 * array and position. setPosition stores the index, repaints and, when asked, tells the listener.
 * Styling attributes are read once in the constructor and applied to the tabs that setTitles
 * creates later.
 */
package com.jalrarix.HouseMls.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.HouseMls.interfaces.OnTabSelectorListener;
import com.jalrarix.HouseMls.R;

/**
 * A row of equally wide status tabs, one selected at a time. getTitles returns the array itself,
 * so callers may change its texts and then call refreshTitles.
 */
public class MultiScreenTab extends LinearLayout implements View.OnClickListener {

	/**
	 * Empty until setTitles; each tab reads its text from it by child index.
	 */
	private String[] titles = new String[0];
	/**
	 * setTitles does not reset this, so the old index stays selected over new titles.
	 */
	private int position;
	private OnTabSelectorListener listener;
	private int colorNor, colorSel;
	private float textSize;
	private Drawable bgNor, bgSel;
	private int itemPadding, itemMargin;

	public MultiScreenTab(Context context) {
		this(context, null);
	}

	public MultiScreenTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiScreenTab);
		colorNor = a.getColor(R.styleable.MultiScreenTab_text_color_nor, Color.rgb(0x66, 0x66, 0x66));
		colorSel = a.getColor(R.styleable.MultiScreenTab_text_color_sel, Color.rgb(0x00, 0x61, 0xb0));
		// Defaults to 14sp converted to pixels, matching the pixel unit used in setTitles.
		textSize = a.getDimension(R.styleable.MultiScreenTab_text_size,
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
		bgNor = a.getDrawable(R.styleable.MultiScreenTab_bg_nor);
		bgSel = a.getDrawable(R.styleable.MultiScreenTab_bg_sel);
		itemPadding = a.getDimensionPixelSize(R.styleable.MultiScreenTab_item_padding, 0);
		itemMargin = a.getDimensionPixelSize(R.styleable.MultiScreenTab_item_margin, 0);
		a.recycle();
	}

	public void setTitles(String[] titles) {
		this.titles = titles;
		removeAllViews();
		for (int i = 0; i < titles.length; i++) {
			TextView tv = new TextView(getContext());
			tv.setGravity(Gravity.CENTER);
			tv.setSingleLine();
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			tv.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
			tv.setTag(i);
			tv.setOnClickListener(this);
			// Zero width with weight 1 splits the row evenly; 4 tabs in 400px take about 100px
			// each, less their margins.
			LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
			// Margins on both sides make the gap between two tabs twice itemMargin.
			lp.setMargins(itemMargin, 0, itemMargin, 0);
			addView(tv, lp);
		}
		refreshTitles();
	}

	/** The array given to setTitles (not a copy). */
	public String[] getTitles() {
		return titles;
	}

	/** Shows the current texts of the titles array and marks the selected tab. */
	public void refreshTitles() {
		for (int i = 0; i < getChildCount(); i++) {
			TextView tv = (TextView) getChildAt(i);
			// The array must have at least as many entries as there are tabs.
			tv.setText(titles[i]);
			tv.setTextColor(i == position ? colorSel : colorNor);
			// A null bgNor or bgSel clears that tab's background.
			tv.setBackground(i == position ? bgSel : bgNor);
		}
	}

	public int getPosition() {
		return position;
	}

	/** Selects a tab and tells the listener. */
	public void setPosition(int position) {
		setPosition(position, true);
	}

	public void setPosition(int position, boolean needCallback) {
		// position must be a valid tab index when a listener is set, since the callback reads
		// titles[position].
		this.position = position;
		refreshTitles();
		// With needCallback false the tab is only repainted, which restores a selection without
		// firing the listener.
		if (needCallback && listener != null) {
			listener.onSelected(position, titles[position]);
		}
	}

	public void setOnTabSelectorListener(OnTabSelectorListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// A click always notifies the listener, even on the tab already selected.
		setPosition((Integer) v.getTag(), true);
	}
}
