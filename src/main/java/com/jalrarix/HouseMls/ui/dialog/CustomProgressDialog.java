/*
 * Loading dialog built on LoadingDialog that uses the loading_dialog layout and centres itself on
 * screen. It can show a message from the string resource id held in resId. A resId of 0 leaves the
 * layout's own text.
 */
package com.jalrarix.HouseMls.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.core.view.LoadingDialog;

/**
 * 默认的loading显示框
 */
public class CustomProgressDialog extends LoadingDialog {
	int resId;
	Context context;

	public CustomProgressDialog(Context ctx) {
		super(ctx);
		this.context = ctx;
		setResLayout(R.layout.loading_dialog);
	}

	public CustomProgressDialog(Context ctx, int theme) {
		super(ctx, theme);
		this.context = ctx;
		setResLayout(R.layout.loading_dialog);
	}

	public CustomProgressDialog(Context ctx, int theme, int resid) {
		super(ctx, theme);
		resId = resid;
		setResLayout(R.layout.loading_dialog);
	}

	public int getResId() {
		return resId;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}

	/**
	 * With check true, also writes the message into the already built text view; with check false,
	 * only the stored id changes.
	 */
	public void setResId(int resId, boolean check) {
		this.resId = resId;
		if (check == true) {
			TextView textView = (TextView) findViewById(R.id.cus_loading_text);
			if (resId != 0)
				textView.setText(resId);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading_dialog);
		// Back cancels the dialog, but a touch outside does not.
		setCancelable(true);
		setCanceledOnTouchOutside(false);
		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		// Zero offsets with centre gravity place the dialog exactly in the middle of the window.
		wl.x = 0;
		wl.y = 0;
		wl.gravity = Gravity.CENTER;
		window.setAttributes(wl);
		TextView textView = (TextView) findViewById(R.id.cus_loading_text);
		if (textView != null && resId != 0)
			textView.setText(resId);

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void cancel() {
		// Dismisses first, then lets the base class run its cancel handling.
		dismiss();
		super.cancel();
	}

}
