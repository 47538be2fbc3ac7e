package com.jalrarix.HouseMls.task.dialog;

import android.content.Context;

import com.jalrarix.HouseMls.ui.dialog.CustomProgressDialog;

/** The tasks' loading dialog: ui.dialog.CustomProgressDialog (layout loading_dialog) showing the message messageResId. */
public class LoadingDialog extends CustomProgressDialog {

	public LoadingDialog(Context context, int theme, int messageResId) {
		super(context, theme, messageResId);
	}
}
