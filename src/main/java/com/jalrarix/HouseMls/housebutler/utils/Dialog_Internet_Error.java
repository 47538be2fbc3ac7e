/*
 * Builds and shows a title-less dialog from layout dialog_internet_wrong, fills in its title and
 * message, and wires its two buttons to the ConfirmListener: ok closes the dialog and calls
 * refreshUI, cancel closes it and calls cancle.
 */
package com.jalrarix.HouseMls.housebutler.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;

/** The network-error dialog: title, message, retry (refreshUI) and cancel (cancle). */
public class Dialog_Internet_Error {

	public interface ConfirmListener {
		void refreshUI();

		void getDialog(Dialog dialog);

		void cancle();
	}

	public static void showMyDialog(Context context, String title, final ConfirmListener listener, String message) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_internet_wrong);
		((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
		((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
		dialog.findViewById(R.id.dialog_button_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				listener.refreshUI();
			}
		});
		dialog.findViewById(R.id.dialog_button_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				listener.cancle();
			}
		});
		// Called before show(), so the listener gets the dialog while it is not yet visible and
		// can change it or keep it to close later.
		listener.getDialog(dialog);
		dialog.show();
	}
}
