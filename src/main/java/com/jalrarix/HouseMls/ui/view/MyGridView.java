package com.jalrarix.HouseMls.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.jalrarix.core.view.NoScrollGridView;

/** GridView showing all its cells, for grids inside a scrolling page (the points store). */
public class MyGridView extends NoScrollGridView {

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
