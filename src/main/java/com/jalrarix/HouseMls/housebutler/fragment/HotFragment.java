/*
 * Requests the customer tags once the view exists and shows the tag names as choices, with the tag
 * ids as their values. The checked tag's id therefore reaches MatchFragment.
 */
package com.jalrarix.HouseMls.housebutler.fragment;

import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.jalrarix.HouseMls.housebutler.activity.MethodRequest;
import com.jalrarix.HouseMls.housebutler.bean.CustomerDetailInfo;
import com.jalrarix.HouseMls.housebutler.bean.response.Response;

/** The hot tags of MatchFragment ("tags"): the customer tags of method=getCustomerTags. */
public class HotFragment extends ChoiceFragment {

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		new MethodRequest<Response<CustomerDetailInfo>>(getActivity(), new TypeToken<Response<CustomerDetailInfo>>() {
		}.getType(), "getCustomerTags") {
			@Override
			protected void onOk(Response<CustomerDetailInfo> resp) {
				CustomerDetailInfo info = resp.getData();
				// The answer can arrive after the fragment is gone, hence isAdded. Both lists must
				// be present, because show reads tagid at the checked position, treating the two
				// lists as parallel.
				if (isAdded() && info.getTag() != null && info.getTagid() != null) {
					show(info.getTag(), info.getTagid());
				}
			}
		}.send();
	}
}
