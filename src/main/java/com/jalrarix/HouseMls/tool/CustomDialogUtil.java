/*
 * Builds an AlertDialog around the alert_dialog_layout view. Every public entry point ends in the
 * private show method, and they differ only in whether Back and an outside touch may cancel the
 * dialog. The int overload resolves each string resource first and then behaves like the string
 * overload.
 */
package com.jalrarix.HouseMls.tool;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.core.inter.ConfirmDialogListener;

/**
 * Two-button message dialogs (layout alert_dialog_layout, ¾ of the screen wide). An empty title hides the title,
 * an empty button text hides that button; the buttons close the dialog, then call the listener (may be null).
 */
public class CustomDialogUtil {

	/**
	 * Cancelable both by Back and by a touch outside.
	 */
	public static void showCustomerDialog(Context context, String title, String msg, String positiveButtonText,
			String negativeButtonText, ConfirmDialogListener dialogListener) {
		show(context, title, msg, positiveButtonText, negativeButtonText, dialogListener, true, true);
	}

	public static void showCustomerDialog(Context context, int title, int msg, int positiveButtonText,
			int negativeButtonText, ConfirmDialogListener dialogListener) {
		// Each id goes through getString, so every argument must be a valid resource. A title or
		// button is hidden only when its resource text is itself empty.
		showCustomerDialog(context, context.getString(title), context.getString(msg),
				context.getString(positiveButtonText), context.getString(negativeButtonText), dialogListener);
	}

	/** Like showCustomerDialog, but a touch outside does not close it. */
	public static void showCommonDialog(Context context, String title, String msg, String positiveButtonText,
			String negativeButtonText, ConfirmDialogListener dialogListener) {
		show(context, title, msg, positiveButtonText, negativeButtonText, dialogListener, true, false);
	}

	/** Only its buttons close it: neither Back nor a touch outside. */
	public static void showCommonDialogNoBack(Context context, String title, String msg,
			String positiveButtonText, String negativeButtonText, ConfirmDialogListener dialogListener) {
		show(context, title, msg, positiveButtonText, negativeButtonText, dialogListener, false, false);
	}

	private static void show(Context context, String title, String msg, String positiveButtonText,
			String negativeButtonText, final ConfirmDialogListener dialogListener, boolean back, boolean outside) {
		// The default display's width, read through the application context, later sizes the
		// dialog.
		WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		int screenWidth = wm.getDefaultDisplay().getWidth();
		View view = LayoutInflater.from(context).inflate(R.layout.alert_dialog_layout, null);
		final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		// back governs cancelling with the Back key, and outside governs cancelling with a touch
		// outside. The public methods pass true/true, true/false and false/false.
		alertDialog.setCancelable(back);
		alertDialog.setCanceledOnTouchOutside(outside);
		// In this layout the title view has the id time.
		TextView tvtitle = (TextView) view.findViewById(R.id.time);
		TextView tvcontent = (TextView) view.findViewById(R.id.content);
		Button positiveButton = (Button) view.findViewById(R.id.positiveButton);
		Button negativeButton = (Button) view.findViewById(R.id.negativeButton);
		// TextUtils.isEmpty treats null and empty alike, so a null title also hides the title row;
		// the same holds for the button texts below.
		if (TextUtils.isEmpty(title)) {
			tvtitle.setVisibility(View.GONE);
		} else {
			tvtitle.setText(title);
		}
		tvcontent.setText(msg);
		if (!TextUtils.isEmpty(positiveButtonText)) {
			positiveButton.setText(positiveButtonText);
			positiveButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The dialog is dismissed before the listener runs, so the listener receives a
					// dialog that is already closed.
					alertDialog.dismiss();
					if (dialogListener != null) {
						dialogListener.onPositive(alertDialog);
					}
				}
			});
		} else {
			// With no text the button is hidden and never gets a click handler.
			positiveButton.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(negativeButtonText)) {
			negativeButton.setText(negativeButtonText);
			negativeButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					alertDialog.dismiss();
					if (dialogListener != null) {
						dialogListener.onNegative(alertDialog);
					}
				}
			});
		} else {
			negativeButton.setVisibility(View.GONE);
		}
		// The content view is set after show so it replaces the AlertDialog's own content, which
		// is installed when the dialog is first shown. The transparent background leaves only the
		// layout's own drawing visible.
		alertDialog.show();
		WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
		// Width is the screen minus a quarter, using integer division. For example, 1080 px gives
		// 1080 - 270 = 810, and 1081 px gives 1081 - 270 = 811.
		lp.width = screenWidth - screenWidth / 4;
		alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		alertDialog.getWindow().setAttributes(lp);
		alertDialog.getWindow().setContentView(view);
		alertDialog.getWindow().setGravity(Gravity.CENTER);
	}
}
