/*
 * Builds a dialog of three clickable text rows. The caller sets each row's label and click
 * listener on the instance after newInstance and before it is shown, and onCreateView copies them
 * into the rows. Only the title is kept in the arguments bundle; the labels and listeners are
 * plain fields.
 */
package com.jalrarix.HouseMls.housebutler.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;

/**
 * A three-choice dialog (top, middle, bottom rows, e.g. "直接添加" / "从通讯录添加" / "取消"); each
 * row runs its listener. The text given to newInstance is the dialog title (none when empty).
 */
public class ChooseDialogFragment extends DialogFragment {
	private String topMsg, midMsg, botMsg;
	private View.OnClickListener onTop, onMid, onBottom;

	public static ChooseDialogFragment newInstance(String title) {
		ChooseDialogFragment f = new ChooseDialogFragment();
		Bundle args = new Bundle();
		args.putString("title", title);
		f.setArguments(args);
		return f;
	}

	public void setTopMsg(String msg) {
		topMsg = msg;
	}

	public void setMidMsg(String msg) {
		midMsg = msg;
	}

	public void setBotMsg(String msg) {
		botMsg = msg;
	}

	public void setOnTopListener(View.OnClickListener l) {
		onTop = l;
	}

	public void setOnMidListener(View.OnClickListener l) {
		onMid = l;
	}

	public void setOnBottomListener(View.OnClickListener l) {
		onBottom = l;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An empty or null title selects STYLE_NO_TITLE. This has to happen in onCreate, before
		// onCreateDialog builds the dialog, for the dialog to be made without a title area.
		if (TextUtils.isEmpty(getArguments().getString("title"))) {
			setStyle(STYLE_NO_TITLE, 0);
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.setTitle(getArguments().getString("title"));
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_choose_dialog, container, false);
		// Rows are filled top to bottom from the fields as they stand when the view is inflated,
		// so setters called after showing have no effect on an existing view.
		row(v, R.id.choose_dialog_top_tv, topMsg, onTop);
		row(v, R.id.choose_dialog_mid_tv, midMsg, onMid);
		row(v, R.id.choose_dialog_bottom_tv, botMsg, onBottom);
		return v;
	}

	/**
	 * A row whose label or listener was never set receives null, so it shows no text and a tap
	 * does nothing. Nothing here dismisses the dialog on a tap; a listener must do that itself if
	 * it is needed.
	 */
	private static void row(View v, int id, String text, View.OnClickListener l) {
		TextView tv = (TextView) v.findViewById(id);
		tv.setText(text);
		tv.setOnClickListener(l);
	}
}
