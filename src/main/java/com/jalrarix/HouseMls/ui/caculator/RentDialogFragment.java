package com.jalrarix.HouseMls.ui.caculator;

import com.jalrarix.HouseMls.housebutler.fragment.ProgressDialogFragment;

/** The calculators' progress dialog (spinner and message): a ProgressDialogFragment. */
public class RentDialogFragment extends ProgressDialogFragment {

	public static RentDialogFragment newInstance(String msg) {
		RentDialogFragment fragment = new RentDialogFragment();
		fragment.setArguments(ProgressDialogFragment.newInstance(msg).getArguments());
		return fragment;
	}
}
