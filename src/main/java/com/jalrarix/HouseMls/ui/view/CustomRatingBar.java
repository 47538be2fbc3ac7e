/*
 * A row of star images inflated from a layout, where tapping a star fills it and every star before
 * it. The level is stored zero-based and getLevel adds one, so setLevel takes and getLevel returns
 * values from 1 to 5.
 */
package com.jalrarix.HouseMls.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalrarix.HouseMls.R;

public class CustomRatingBar extends LinearLayout implements
		View.OnClickListener {
	public static final int NULL = 0;
	private LinearLayout layout;
	/**
	 * Zero-based index of the last filled star; -1 until set, so getLevel returns 0 then.
	 */
	private int level;

	public int getLevel() {
		return level + 1;
	}

	public void setLevel(int level) {
		// Out-of-range values are clamped, e.g. 7 becomes 5, is stored as 4 and fills stars 0
		// through 4.
		if (level < 1) {
			level = 1;
		} else if (level > 5) {
			level = 5;
		}
		level--;
		this.level = level;
		initLevel(level);
	}

	public CustomRatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		level = -1;
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.rating_bar_layout, this);

		layout = (LinearLayout) this.getChildAt(0);
		for (int i = 0; i < layout.getChildCount(); i++) {
			// Each star's id is set to its position so onClick can read the level straight from
			// the clicked view.
			layout.getChildAt(i).setId(i);
			layout.getChildAt(i).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		// Stars at or below the tapped index are filled, e.g. tapping index 2 fills the first
		// three.
		initLevel(v.getId());
		level = v.getId();
	}

	private void initLevel(int level) {
		for (int i = 0; i < layout.getChildCount(); i++) {
			if (i <= level) {
				((ImageView) layout.getChildAt(i))
						.setImageResource(R.drawable.ic_star_selected);
			} else {
				((ImageView) layout.getChildAt(i))
						.setImageResource(R.drawable.ic_star);
			}
		}
	}
}
