/*
 * Callback for a share-confirmation dialog that passes on the confirmed message, group name, group
 * key and house keys, or reports a cancel.
 */
package com.jalrarix.HouseMls.ui.manage.ui;

import android.content.DialogInterface;

public interface HouseShareConfirmDialogListener {
	public void onPositive(DialogInterface dialog, String msg, String group_name,String group_key, String house_keys);
	public void onNegative(DialogInterface dialog);
}
