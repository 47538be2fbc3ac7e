package com.jalrarix.HouseMls.housebutler.fragment;

import android.os.Bundle;
import android.view.View;

import java.util.Arrays;

/** The match condition of MatchFragment ("condition"): price, plate or room type. */
public class OrderFragment extends ChoiceFragment {

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		show(Arrays.asList("价格", "区域", "户型"), Arrays.asList("price", "plate", "type"));
	}
}
