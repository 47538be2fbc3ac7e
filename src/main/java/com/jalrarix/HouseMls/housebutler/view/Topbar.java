/*
 * Inflates top_bar into itself and sets up the back button, title, right text and two right image
 * buttons from the topbar attributes. Callers then change them through the setters and getters.
 */
package com.jalrarix.HouseMls.housebutler.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;

/**
 * The housebutler title bar (layout top_bar): a back button that finishes the activity, a title,
 * two image buttons on the right (hidden until given a picture) and a right text (attributes
 * topbar_*).
 */
public class Topbar extends RelativeLayout {
	private TextView title, rightTxt;
	private ImageButton rightBtn1, rightBtn2;

	public Topbar(Context context) {
		this(context, null);
	}

	public Topbar(final Context context, AttributeSet attrs) {
		super(context, attrs);
		// attachToRoot true makes top_bar's views children of this layout, so the findViewById
		// calls below find them.
		LayoutInflater.from(context).inflate(R.layout.top_bar, this, true);
		title = (TextView) findViewById(R.id.topbar_title);
		rightTxt = (TextView) findViewById(R.id.rightTxt);
		rightBtn1 = (ImageButton) findViewById(R.id.topbar_right1);
		rightBtn2 = (ImageButton) findViewById(R.id.topbar_right2);
		View back = findViewById(R.id.topbar_back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Goes through onBackPressed rather than finish; a context that is no Activity
				// makes the button do nothing.
				if (context instanceof Activity) {
					((Activity) context).onBackPressed();
				}
			}
		});
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.topbar);
		// The back button shows unless turned off; the right text stays hidden unless turned on.
		back.setVisibility(a.getBoolean(R.styleable.topbar_backBtnVisable, true) ? VISIBLE : GONE);
		title.setText(a.getString(R.styleable.topbar_tv_titleValue));
		rightTxt.setText(a.getString(R.styleable.topbar_rightTxtValue));
		rightTxt.setVisibility(a.getBoolean(R.styleable.topbar_rightTxtVisable, false) ? VISIBLE : GONE);
		// A resource id of 0 means the attribute was not set, so that button keeps the visibility
		// the layout gives it.
		int res1 = a.getResourceId(R.styleable.topbar_showMoreBtnbackground, 0);
		int res2 = a.getResourceId(R.styleable.topbar_affiliationBtnbackground, 0);
		a.recycle();
		if (res1 != 0) {
			setDrawable1(res1);
		}
		if (res2 != 0) {
			setDrawable2(res2);
		}
	}

	public void setTitle(String text) {
		title.setText(text);
	}

	public void setTitle(int resId) {
		title.setText(resId);
	}

	/** Shows the first right button with this picture. */
	public void setDrawable1(int resId) {
		rightBtn1.setImageResource(resId);
		rightBtn1.setVisibility(VISIBLE);
	}

	/** Shows the second right button with this picture. */
	public void setDrawable2(int resId) {
		rightBtn2.setImageResource(resId);
		rightBtn2.setVisibility(VISIBLE);
	}

	public ImageButton getRightBtn1() {
		return rightBtn1;
	}

	public ImageButton getRightBtn2() {
		return rightBtn2;
	}

	public TextView getRightText() {
		return rightTxt;
	}

	/**
	 * Only the first right button has a setter; reach the second through getRightBtn2.
	 */
	public void setRight1Listener(OnClickListener listener) {
		rightBtn1.setOnClickListener(listener);
	}
}
