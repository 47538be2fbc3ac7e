/*
 * Builds a centered horizontal strip of text tabs inside this RelativeLayout, with colors, sizes,
 * divider and background read from XML attributes in init. setTitles creates one TextView per
 * title, stores each in textList and gives it its index as view id, so a click or setPosition can
 * map the view back to its position and title. changeTab resets every tab to its unselected
 * background and color, then marks the chosen one, and calls the listener with index and title
 * only when asked to. setTitles must run before setPosition, since setPosition reads textList.
 */
package com.jalrarix.HouseMls.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.interfaces.OnTabSelectorListener;
import com.jalrarix.HouseMls.ui.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class TopGroupButton extends RelativeLayout implements View.OnClickListener {

	public static final String TAG = "TopGroupButton";

	private OnTabSelectorListener tabListener;

	private LinearLayout groupLayout;
	private List<TextView> textList;

	private LinearLayout.LayoutParams textLP;

	private String[] titles;
	private int textSize = 14;
	private int textColor;
	private int textColorSelected;
	/**
	 * Default divider color, replaced by attribute index 8 when present; setTitles reads it when
	 * it builds dividers.
	 */
	private int dividerColor = getResources().getColor(R.color.white);

	private int dividerWidth;
	private int topHeight = 40;
	private int tabWidth = 80;
	private int group_background;

	public TopGroupButton(Context context) {
		super(context);
		init(context, null);
	}

	public TopGroupButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public TopGroupButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	/**
	 * Attributes are read by index from the TopGroupButton styleable, and each one falls back to
	 * the field's current value when it is absent.
	 */
	private void init(Context context, AttributeSet attrs) {
		textList = new ArrayList<TextView>();
		if (attrs != null) {
			TypedArray type = context.obtainStyledAttributes(attrs,
					R.styleable.TopGroupButton);

			// 提取自定义variables
			if (type.hasValue(3)) {
				textSize = (int) type.getDimension(3, textSize);
				textSize = CommonUtils.px2dp(getContext(), textSize);
			}
			textColor = type.getColor(1, textColor);
			// With no selected color given, the selected tab keeps the normal text color.
			textColorSelected = type.getColor(2, textColor);
			dividerColor = type.getColor(8, dividerColor);
			dividerWidth = (int) type.getDimension(6, dividerWidth);
			// Falls back to the initial width of 80 when the attribute is not given.
			tabWidth = (int) type.getDimension(7, tabWidth);
			group_background = type.getResourceId(4, 0);
			type.recycle();
		}
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				topHeight);
		groupLayout = new LinearLayout(context);
		if (group_background != 0) {
			groupLayout.setBackground(getResources().getDrawable(group_background));
		}
		groupLayout.setPadding(0, 0, 0, 0);
		groupLayout.setLayoutParams(lp);

		groupLayout.setOrientation(LinearLayout.HORIZONTAL);

		android.widget.RelativeLayout.LayoutParams contentLP = new android.widget.RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		contentLP.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.addView(groupLayout, contentLP);

		// All tab TextViews share this one LayoutParams instance, so every tab is tabWidth wide
		// and fills the strip's height. It is built once here, so tabWidth must be final by this
		// point.
		textLP = new LinearLayout.LayoutParams(tabWidth, LayoutParams.MATCH_PARENT);
		
	}

	public void setTitles(String[] titles) {

		this.titles = titles;
		// Old tabs and views are cleared first, so calling this again replaces the tabs instead of
		// adding to them.
		textList.clear();
		groupLayout.removeAllViews();
		for (int i = 0; i < titles.length; i++) {

			TextView tv = new TextView(getContext());
			tv.setLayoutParams(textLP);
			View divider = null;
			// The first tab gets the left rounded background, the last the right one, and the rest
			// a plain rectangle. A 2-pixel divider follows every tab but the last, so three titles
			// give tab0, divider, tab1, divider, tab2. With a single title the index-0 branch
			// wins, so that tab gets the left shape and a trailing divider.
			if (i == 0) {
				divider = new View(getContext());
				divider.setLayoutParams(new LayoutParams(2,
						LayoutParams.MATCH_PARENT));
				divider.setBackgroundColor(dividerColor);
				tv.setBackground(getResources().getDrawable(
						R.drawable.ic_round_rect_bg_left));
			} else if (i == titles.length - 1) {

				tv.setBackground(getResources().getDrawable(
						R.drawable.ic_round_rect_bg_right));

			} else {
				divider = new View(getContext());
				divider.setLayoutParams(new LayoutParams(2,
						LayoutParams.MATCH_PARENT));
				divider.setBackgroundColor(dividerColor);
				tv.setBackground(getResources().getDrawable(
						R.drawable.ic_rect_bg));
			}

			tv.setOnClickListener(this);
			// The id equals the tab's index; changeTab uses it to choose the selected background
			// and to look up the title.
			tv.setId(i);
			tv.setText(titles[i]);
			tv.setSingleLine();
			tv.setTextColor(textColor);
			tv.setTextSize(textSize);
			tv.setGravity(Gravity.CENTER);
			tv.setLayoutParams(textLP);
			textLP.gravity = Gravity.CENTER;
			textList.add(tv);
			groupLayout.addView(tv);
			if (divider != null) {
				groupLayout.addView(divider);
			}

		}

	}
	
	public void setBackgroundDrawable(int resid){
		groupLayout.setBackground(getResources().getDrawable(resid));
		
	}

	@Override
	public void onClick(View v) {
		changeTab(v, true);
	}

	private void changeTab(View v, boolean needCallback) {
		// Every tab is reset to its unselected look before the chosen one is marked, so only one
		// tab shows as selected.
		for (int i = 0; i < textList.size(); i++) {
			if (i == 0) {
				textList.get(i).setBackground(
						getResources().getDrawable(
								R.drawable.ic_round_rect_bg_left));
			} else if (i == textList.size() - 1) {
				textList.get(i).setBackground(
						getResources().getDrawable(
								R.drawable.ic_round_rect_bg_right));

			} else {
				textList.get(i)
						.setBackground(
								getResources()
										.getDrawable(R.drawable.ic_rect_bg));
			}
			textList.get(i).setTextColor(textColor);
		}
		((TextView) v).setTextColor(textColorSelected);
		// The selected background follows the same first/last/middle split as the unselected ones,
		// and a middle tab gets the ic_white drawable.
		if (v.getId() == 0) {
			v.setBackground(getResources().getDrawable(
					R.drawable.ic_round_rect_bg_left_sel));
		} else if (v.getId() == textList.size() - 1) {
			v.setBackground(getResources().getDrawable(
					R.drawable.ic_round_rect_bg_right_sel));

		} else {
			v.setBackground(getResources().getDrawable(R.drawable.ic_white));
		}
		// needCallback lets setPosition change the look without notifying the listener.
		if (tabListener != null && needCallback) {
			tabListener.onSelected(v.getId(), titles[v.getId()]);
		}
	}

	public void setOnTabSelectorListener(OnTabSelectorListener tabListener) {
		this.tabListener = tabListener;
	}

	/**
	 * Selects a tab and notifies the listener. The index must be below the number of titles, or
	 * textList.get throws.
	 */
	public void setPosition(int firstPosition) {
		changeTab(textList.get(firstPosition), true);
	}

	public void setPosition(int firstPosition, boolean needCallback) {
		changeTab(textList.get(firstPosition), needCallback);
	}
}
