package com.jalrarix.HouseMls.housebutler.utils;

import android.app.Activity;
import android.content.Context;

import com.android.volley.Response;
import com.jalrarix.HouseMls.housebutler.fragment.ProgressDialogFragment;

/**
 * A housebutler reply listener: the reply goes to onResp, unless the screen that asked for it is
 * finishing, in which case its progress dialog is closed and the reply dropped.
 */
public abstract class RespListener implements Response.Listener<String> {

	private final Context mContext;
	private final ProgressDialogFragment mDialogFragment;

	public RespListener(Context context) {
		this(context, null);
	}

	public RespListener(Context context, ProgressDialogFragment dialogFragment) {
		mContext = context;
		mDialogFragment = dialogFragment;
	}

	@Override
	public void onResponse(String response) {
		if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
			if (mDialogFragment != null) {
				mDialogFragment.dismiss();
			}
			return;
		}
		onResp(response);
	}

	public abstract void onResp(String response);
}
