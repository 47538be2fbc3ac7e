package com.jalrarix.HouseMls.housebutler.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;

/**
 * A confirm dialog: optional title, message and text field, a cancel button (closes it, then
 * cancle()) and a confirm button (onClick(); the listener closes the dialog it got through
 * getDialog).
 */
public class MyDialog {

	public interface ConfirmListener {
		void onClick(View v);

		void getEditText(EditText editText);

		void getDialog(Dialog dialog);

		void getMessage(TextView tv);

		void cancle();
	}

	public static void showMyDialog(Context context, boolean cancelable, boolean canceledOnTouchOutside,
			String title, String msg, ConfirmListener listener, String cancelText, String okText) {
		showMyDialog(context, cancelable, canceledOnTouchOutside, title, msg, listener, null, cancelText, okText);
	}

	/** hint non-null shows the text field with that hint; null texts keep the default button labels. */
	public static void showMyDialog(Context context, boolean cancelable, boolean canceledOnTouchOutside,
			String title, String msg, final ConfirmListener listener, String hint, String cancelText, String okText) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_confirm);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		TextView titleView = (TextView) dialog.findViewById(R.id.title);
		titleView.setText(title);
		titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
		TextView msgView = (TextView) dialog.findViewById(R.id.message);
		msgView.setText(msg);
		msgView.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
		EditText edit = (EditText) dialog.findViewById(R.id.edit);
		edit.setHint(hint);
		edit.setVisibility(hint == null ? View.GONE : View.VISIBLE);
		Button cancel = (Button) dialog.findViewById(R.id.cancle);
		if (cancelText != null) {
			cancel.setText(cancelText);
		}
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				listener.cancle();
			}
		});
		Button ok = (Button) dialog.findViewById(R.id.ok);
		if (okText != null) {
			ok.setText(okText);
		}
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
			}
		});
		listener.getDialog(dialog);
		listener.getMessage(msgView);
		listener.getEditText(edit);
		dialog.show();
	}

	/** The dialog with the text field shown, to type a reason. */
	public static void showEditDialog(Context context, ConfirmListener listener) {
		showMyDialog(context, true, false, null, null, listener,
				"请输入原因", null, null);
	}
}
