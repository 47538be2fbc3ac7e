/*
 * A variant empty-state panel with an icon, a title and a retry button, inflated from its own
 * layout. The three-argument constructor always hides the retry button. The five-argument one
 * wires the listener during init and hides the button when no retry text is given. Afterwards
 * setFailRetryListener shows the button and sets its listener together, while setOnRetryListener
 * changes only the listener and setRetryEnable only the visibility.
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

public class EmptyViewMulti extends FrameLayout {
	private ImageView empty_icon;
	private TextView title;
	private TextView btn_retry;
	private Context context;

	public EmptyViewMulti(Context context) {
		super(context);
		this.context = context;
		init(null);
	}

	public EmptyViewMulti(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init(null);
	}

	public EmptyViewMulti(Context context, String title, int pic_id) {
		super(context);
		this.context = context;
		init(null);
		if (!TextUtils.isEmpty(title)) {
			setFailTitle(title);
		}
		if (pic_id != 0)
			setEmptyIcon(pic_id);
		// With no listener given, the retry button is hidden.
		btn_retry.setVisibility(View.GONE);
	}

	public EmptyViewMulti(Context context, String title,String retryText, int pic_id,View.OnClickListener listener) {
		super(context);
		this.context = context;
		init(listener);
		if (!TextUtils.isEmpty(title)) {
			setFailTitle(title);
		}
		if (pic_id != 0)
			setEmptyIcon(pic_id);
		// Empty or null retry text hides the button even though init may already have attached the
		// listener.
		if (!TextUtils.isEmpty(retryText))
			btn_retry.setText(retryText);
		else btn_retry.setVisibility(View.GONE);
	}

	private void init(View.OnClickListener listener) {
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.empty_layout_cooper, this);
		empty_icon = (ImageView) findViewById(R.id.empty_icon);
		title = (TextView) findViewById(R.id.empty_title);
		btn_retry = (TextView) findViewById(R.id.btn_retry);
		// A null listener leaves the button's click handling as the layout set it.
		if (listener!=null) btn_retry.setOnClickListener(listener);
	}


	public void setFailRetryListener(OnClickListener l) {
		// Attaching a listener here also reveals the button, undoing the constructors' hiding.
		btn_retry.setVisibility(View.VISIBLE);
		btn_retry.setOnClickListener(l);
	}

	public void setRetryText(String s) {
		btn_retry.setText(s);
	}


	public void setRetryText(int yy) {
		btn_retry.setText(getResources().getString(yy));
	}

	public void setFailTitle(int yy) {

		if (yy == 0) {
			// A zero id uses the load-error string instead.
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

	public void setOnRetryListener(OnClickListener btnRetryClick) {
		btn_retry.setOnClickListener(btnRetryClick);
	}

	public void setRetryEnable(boolean b) {
		if(b)
			btn_retry.setVisibility(View.VISIBLE);
		else
			btn_retry.setVisibility(View.GONE);
	}
}
