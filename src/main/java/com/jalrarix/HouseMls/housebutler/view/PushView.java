package com.jalrarix.HouseMls.housebutler.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;

/**
 * A panel whose children fold away behind a push button at its bottom (attribute translateType,
 * default true): a tap on the button shows or hides them. Without translateType the children stay
 * shown and the button is hidden.
 */
public class PushView extends LinearLayout {
	private final TextView button;
	private boolean translate, open;

	public PushView(Context context) {
		this(context, null);
	}

	public PushView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.pushview);
		translate = a.getBoolean(R.styleable.pushview_translateType, true);
		a.recycle();
		button = new TextView(context);
		button.setGravity(Gravity.CENTER);
		button.setPadding(0, 8, 0, 8);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				open = !open;
				update();
			}
		});
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		update();
	}

	/** true: the children fold behind the button (folded now); false: they stay shown. */
	public void setTranslateType(boolean translateType) {
		translate = translateType;
		open = false;
		update();
	}

	public void setButtonBg_color(int color) {
		button.setBackgroundColor(color);
	}

	private void update() {
		boolean show = !translate || open;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child != button) {
				child.setVisibility(show ? VISIBLE : GONE);
			}
		}
		button.setVisibility(translate ? VISIBLE : GONE);
		button.setText(open ? "\u25B2" : "\u25BC");
	}
}
