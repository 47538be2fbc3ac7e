/*
 * Shows a dialog pinned to the bottom of the screen with one full-width green button per string
 * and a cancel button at the end. Tapping any button closes the dialog and sends that button's
 * text to the listener. The strings and listener are stored by the constructor and the buttons are
 * built in onCreate. show() sets the window size and gravity before the base show runs.
 */
package com.jalrarix.HouseMls.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;

import java.util.List;

public class BottonDialog extends Dialog implements View.OnClickListener {

	/**
	 * Used as both the label and the tag of the cancel button, so the listener receives this text
	 * when cancel is tapped.
	 */
	private static final String CANCEL_STR = "取消";
	private BottomDialogOnItemClickListener mListener;
	/**
	 * Labels in display order. When null, no buttons are added at all, not even cancel.
	 */
	private List<String> mStrings;

	public BottonDialog(Context context, List<String> strings,
			BottomDialogOnItemClickListener listener) {
		super(context, R.style.choose_picture);
		this.mListener = listener;
		this.mStrings = strings;
	}

	public interface BottomDialogOnItemClickListener {
		public void onItemClick(String text);
	}

	/**
	 * Makes the window full screen width with wrap-content height and anchors it at the bottom,
	 * before the base show displays it.
	 */
	public void show() {
		Window thisWindow = getWindow();
		thisWindow.setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		thisWindow.setGravity(Gravity.BOTTOM);
		super.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Tapping outside cancels the dialog without going through onClick, so the listener is not
		// called.
		setCanceledOnTouchOutside(true);

		this.setContentView(R.layout.bottom_dialog_vg);

		LinearLayout phoneLayout = (LinearLayout) findViewById(R.id.bottom_dialog_vg_ll);

		// An empty list still adds the cancel button, so the dialog then shows only cancel.
		if (mStrings != null) {
			for (int i = 0; i < mStrings.size(); i++) {
				phoneLayout.addView(initTextview(i));
			}
			phoneLayout.addView(initCancelTextview());
		}
	}

	/**
	 * Builds the button for index i with the same string as label and tag; onClick reports the
	 * tag. Each button gets left, right and top spacing but no bottom margin, so stacked buttons
	 * are separated by their top margins.
	 */
	private TextView initTextview(int i) {
		TextView text = new TextView(getContext());

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, getContext()
						.getResources().getDimensionPixelOffset(
								R.dimen.home_button_height));

		int leftMargin = getContext().getResources().getDimensionPixelOffset(
				R.dimen.spacing);
		layoutParams.leftMargin = leftMargin;
		layoutParams.rightMargin = leftMargin;
		layoutParams.topMargin = leftMargin;

		text.setLayoutParams(layoutParams);
		text.setGravity(Gravity.CENTER);
		text.setText(mStrings.get(i));
		text.setTag(mStrings.get(i));
		text.setTextColor(getContext().getResources().getColor(R.color.white));
		text.setBackgroundResource(R.drawable.btn_green_rounded_select);
		text.setOnClickListener(this);

		return text;
	}

	private TextView initCancelTextview() {
		TextView cancelText = new TextView(getContext());

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, getContext()
						.getResources().getDimensionPixelOffset(
								R.dimen.home_button_height));

		int leftMargin = getContext().getResources().getDimensionPixelOffset(
				R.dimen.spacing);
		layoutParams.leftMargin = leftMargin;
		layoutParams.rightMargin = leftMargin;
		layoutParams.topMargin = leftMargin;
		// Only the cancel button, which always comes last, also gets a bottom margin, leaving
		// spacing under the column.
		layoutParams.bottomMargin = leftMargin;

		cancelText.setLayoutParams(layoutParams);
		cancelText.setGravity(Gravity.CENTER);
		cancelText.setText(CANCEL_STR);
		cancelText.setTag(CANCEL_STR);
		cancelText.setBackgroundResource(R.drawable.cancel_btn_selector);
		cancelText.setTextColor(getContext().getResources().getColor(
				R.color.btn_cancel_textcolor));
		cancelText.setOnClickListener(this);

		return cancelText;
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed before the listener runs. The listener gets the tag, which
		// equals the label, so two identical labels cannot be told apart.
		dismiss();
		if (mListener != null) {
			mListener.onItemClick(v.getTag().toString());
		}
	}
}
