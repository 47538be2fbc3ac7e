package com.jalrarix.HouseMls.ui.manage.ui;

import android.content.Context;

import com.jalrarix.HouseMls.tool.CustomDialogUtil;
import com.jalrarix.core.inter.ConfirmDialogListener;

/** Dialogs of the house and customer screens: a two-button question and a refused-action notice. */
public class HouseShareDialogUtil {

	/** Button 1 calls onPositive, button 2 onNegative; both close the dialog. */
	public static void showCustomerDialog(Context context, String title, String msg, String btn1, String btn2,
			ConfirmDialogListener listener) {
		CustomDialogUtil.showCustomerDialog(context, title, msg, btn1, btn2, listener);
	}

	/** The server's reason for refusing an action, with one button that closes it. */
	public static void showValidateDialog(Context context, String msg, String btn) {
		CustomDialogUtil.showCustomerDialog(context, null, msg, btn, null, null);
	}
}
