package com.jalrarix.HouseMls.ui.manage;

/**
 * Action-sheet state read by the home screen's Back key: mDismissed is false while a sheet shows
 * (Back then broadcasts "com.jalrarix.HouseMls.ActionSheet.dismiss" instead of exiting). No screen
 * in the app opens a sheet, so it stays true.
 */
public class ActionSheet {

	public static boolean mDismissed = true;
}
