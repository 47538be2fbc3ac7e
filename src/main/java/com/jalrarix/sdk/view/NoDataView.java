/*
 * Centres an image above a text and fills both from the no_data_view attributes. setImage hides
 * the image whenever the drawable is null and shows it otherwise. The text attribute replaces the
 * layout's own text only when it is present.
 */
package com.jalrarix.sdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.sdk.R;

/**
 * Empty-state block: an image (hidden when there is none) above a text (layout no_data_layout;
 * attributes txt_no_data and nodataImage).
 */
public class NoDataView extends LinearLayout {
	private ImageView image;
	private TextView text;

	public NoDataView(Context context) {
		this(context, null);
	}

	public NoDataView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		LayoutInflater.from(context).inflate(R.layout.no_data_layout, this, true);
		image = (ImageView) findViewById(R.id.nodataImage);
		text = (TextView) findViewById(R.id.txt_no_data);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.no_data_view);
		// getDrawable returns null when the attribute is absent, and setImage then hides the
		// image.
		setImage(a.getDrawable(R.styleable.no_data_view_nodataImage));
		String s = a.getString(R.styleable.no_data_view_txt_no_data);
		if (s != null) {
			setText(s);
		}
		a.recycle();
	}

	public void setImage(Drawable drawable) {
		image.setImageDrawable(drawable);
		image.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
	}

	public void setText(String s) {
		text.setText(s);
	}

	public void setText(int resId) {
		text.setText(resId);
	}
}
