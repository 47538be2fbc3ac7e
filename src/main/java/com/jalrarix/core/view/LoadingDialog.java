/*
 * A themed Dialog whose message may be set before or after it is first shown; the id is stored and
 * applied once the layout exists.
 */
package com.jalrarix.core.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.jalrarix.sdk.R;

/**
 * Loading dialog: shows its layout (dialog_loading unless setResLayout chose another) with an
 * optional message in loading_text.
 */
public class LoadingDialog extends Dialog {
	private int resLayout = R.layout.dialog_loading;
	private int messageId;
	private boolean created;

	public LoadingDialog(Context context) {
		this(context, R.style.dialog);
	}

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	public void setResLayout(int layoutId) {
		this.resLayout = layoutId;
	}

	public void setMessage(int messageId) {
		this.messageId = messageId;
		// Before onCreate nothing is inflated yet, so the id is only stored and onCreate applies
		// it.
		if (created) {
			showMessage();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(resLayout);
		created = true;
		showMessage();
	}

	private void showMessage() {
		TextView text = (TextView) findViewById(R.id.loading_text);
		// 0 means no message, and a layout without loading_text is left untouched.
		if (text != null && messageId != 0) {
			text.setText(messageId);
		}
	}
}
