package com.jalrarix.HouseMls.housebutler.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;

/** A progress dialog (spinner and message); the key listener set on it gets the dialog's keys. */
public class ProgressDialogFragment extends DialogFragment {

	private static final String ARG_MSG = "msg";

	private View.OnKeyListener mOnKeyListener;

	public static ProgressDialogFragment newInstance(String msg) {
		ProgressDialogFragment fragment = new ProgressDialogFragment();
		Bundle args = new Bundle();
		args.putString(ARG_MSG, msg);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_loading_dialog, container, false);
		((TextView) v.findViewById(R.id.fragment_loading_dialog_tips)).setText(getArguments().getString(ARG_MSG));
		return v;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
				return mOnKeyListener != null && mOnKeyListener.onKey(getView(), keyCode, event);
			}
		});
		return dialog;
	}

	/** Keys pressed while the dialog shows go to listener first (e.g. back cancels the request). */
	public void setOnKeyListener(View.OnKeyListener listener) {
		mOnKeyListener = listener;
	}

	/** Closes the dialog; does nothing when it is not shown. */
	@Override
	public void dismiss() {
		if (getFragmentManager() != null) {
			dismissAllowingStateLoss();
		}
	}
}
