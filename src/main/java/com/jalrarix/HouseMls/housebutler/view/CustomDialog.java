package com.jalrarix.HouseMls.housebutler.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;

import com.jalrarix.HouseMls.R;

/**
 * A dialog around a given content view (layout custom_dialog) with two buttons: the left one runs
 * the listener set by setListener, the right one closes the dialog.
 */
public class CustomDialog extends Dialog {
	private Button left;

	public CustomDialog(Context context, View content, String leftText, String rightText) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_dialog);
		((FrameLayout) findViewById(R.id.custom_dialog_content)).addView(content);
		left = (Button) findViewById(R.id.custom_dialog_left);
		left.setText(leftText);
		Button right = (Button) findViewById(R.id.custom_dialog_right);
		right.setText(rightText);
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void setListener(View.OnClickListener listener) {
		left.setOnClickListener(listener);
	}
}
