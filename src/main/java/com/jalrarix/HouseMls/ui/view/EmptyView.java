/*
 * A placeholder panel for empty or failed loads, inflated from a layout with an icon, a title, a
 * reason line and a retry text. The convenience constructors fill in the title, and they show the
 * reason and icon only when a value is given. The setters do the same afterwards, and retry clicks
 * go to whatever listener the caller sets.
 */
package com.jalrarix.HouseMls.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;

public class EmptyView extends FrameLayout {
	private ImageView empty_icon;
	private TextView reason;
	private TextView title;
	/**
	 * Reachable both directly and through getRetryButton.
	 */
	public TextView retry;
	private Context context;

	public EmptyView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public EmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	/**
	 * Ids of zero count as absent: a title id of zero or below falls back to the no-data string.
	 * Zero reason or icon ids leave those views as the layout set them.
	 */
	public EmptyView(Context context, int titleId, int reasonId, int pic_id) {
		super(context);
		this.context = context;
		init();
		if (titleId <= 0) {
			titleId = R.string.text_no_data;
		}
		setFailTitle(titleId);
		if (reasonId != 0)
			setFailReason(reasonId);
		if (pic_id != 0)
			setEmptyIcon(pic_id);
	}

	public EmptyView(Context context, String title, String reasonString,
			int pic_id) {
		super(context);
		this.context = context;
		init();
		// Empty or null strings are skipped, leaving the layout's own title and reason in place.
		if (!TextUtils.isEmpty(title)) {
			setFailTitle(title);
		}
		if (!TextUtils.isEmpty(reasonString))
			setFailReason(reasonString);
		if (pic_id != 0)
			setEmptyIcon(pic_id);
	}

	/**
	 * The context field must be set before this runs, since the inflater is taken from it.
	 */
	private void init() {
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.loadfail_layout, this);
		empty_icon = (ImageView) findViewById(R.id.empty_icon);
		title = (TextView) findViewById(R.id.tv_nodata);
		reason = (TextView) findViewById(R.id.fail_reason);
		retry = (TextView) findViewById(R.id.retry);
	}

	public void setFailReason(String s) {
		reason.setText(s);
		// The reason view is made visible only once text is given.
		reason.setVisibility(View.VISIBLE);
	}

	public void setFailReason(int yy) {
		reason.setText(getResources().getString(yy));
		reason.setVisibility(View.VISIBLE);
	}

	public void setFailRetryListener(OnClickListener l) {
		retry.setOnClickListener(l);
	}

	public void setRetryText(String s) {
		retry.setText(s);
	}
	public TextView getRetryButton(){
		return retry;
	}
	public void setRetryText(int yy) {
		retry.setText(getResources().getString(yy));
	}

	public void setFailTitle(int yy) {

		// A zero id uses the load-error string instead.
		if (yy == 0) {
			yy = R.string.load_error;
		}
		title.setText(getResources().getString(yy));
	}
	public void setFailTitle(String reason) {
		title.setText(reason);
	}

	public void setEmptyIcon(int pic_id) {
		empty_icon.setImageResource(pic_id);
		empty_icon.setVisibility(View.VISIBLE);
	}
}
