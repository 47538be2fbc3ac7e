/*
 * Builds the filter form from the passed HouseFilter, or from a new one, and fills both spinners
 * once getCustomerTags answers. On 确定, the picks are written back into that same filter object and
 * a readable description is built with " · " between parts. The activity then finishes with the
 * filter as its result. info stays null until the tags arrive, so a submit before that clears
 * plate and type to null.
 */
package com.jalrarix.HouseMls.housebutler.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.google.gson.reflect.TypeToken;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.housebutler.activity.MethodRequest;
import com.jalrarix.HouseMls.housebutler.bean.CustomerDetailInfo;
import com.jalrarix.HouseMls.housebutler.bean.house.HouseFilter;
import com.jalrarix.HouseMls.housebutler.bean.response.Response;
import com.jalrarix.HouseMls.housebutler.view.Topbar;

import java.util.ArrayList;
import java.util.List;

/**
 * The project filter (hosted by MockActivity, argument "HouseFilter" = the current filter): plate
 * and room type (choices from method=getCustomerTags) and the order. "确定" returns RESULT_OK with
 * the filter under "HouseFilter" and next_frag 0 (the project tab).
 */
public class HouseFilterFragment extends Fragment {
	private Spinner plate, type;
	private RadioGroup order;
	private CustomerDetailInfo info;
	private HouseFilter filter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.house_filter, container, false);
		((Topbar) v.findViewById(R.id.topbar)).setTitle("楼盘筛选");
		plate = (Spinner) v.findViewById(R.id.filter_plate);
		type = (Spinner) v.findViewById(R.id.filter_type);
		order = (RadioGroup) v.findViewById(R.id.filter_order);
		((RadioButton) v.findViewById(R.id.default_order)).setText("默认排序");
		((RadioButton) v.findViewById(R.id.commision_order)).setText("佣金排序");
		// The screen may be opened without arguments. Either way, filter is non-null from here on,
		// which fill and submit rely on.
		filter = getArguments() == null ? null : (HouseFilter) getArguments().getSerializable("HouseFilter");
		if (filter == null) {
			filter = new HouseFilter();
		}
		// Any order other than "commision", including null, checks the default button.
		order.check("commision".equals(filter.getOrder()) ? R.id.commision_order : R.id.default_order);
		Button submit = (Button) v.findViewById(R.id.filter_submit);
		submit.setText("确定");
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				submit();
			}
		});
		new MethodRequest<Response<CustomerDetailInfo>>(getActivity(), new TypeToken<Response<CustomerDetailInfo>>() {
		}.getType(), "getCustomerTags") {
			@Override
			protected void onOk(Response<CustomerDetailInfo> resp) {
				// The answer may come after the user has left. Without this check, the spinners
				// would be filled through a detached fragment's activity.
				if (!isAdded()) {
					return;
				}
				info = resp.getData();
				fill(plate, info.getPlate(), info.getPlateid(), filter.getPlate());
				fill(type, info.getType(), info.getTypeid(), filter.getType());
			}
		}.send();
		return v;
	}

	/** Choices "不限" + names; the one whose id is selectedId is picked. */
	private void fill(Spinner spinner, List<String> names, List<String> ids, String selectedId) {
		List<String> items = new ArrayList<String>();
		items.add("不限");
		if (names != null) {
			items.addAll(names);
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		if (ids != null && selectedId != null) {
			spinner.setSelection(ids.indexOf(selectedId) + 1);
		}
	}

	/** The id at the spinner's choice (null for "不限"); its name is added to desc. */
	private String pick(Spinner spinner, List<String> ids, StringBuilder desc) {
		// Position 0 (不限) or -1 (an empty spinner) yields null, which clears that part of the
		// filter. Otherwise position i maps to ids.get(i - 1); for example, position 2 gives
		// ids[1].
		int i = spinner.getSelectedItemPosition();
		if (info == null || ids == null || i <= 0) {
			return null;
		}
		// The separator goes only between parts, so picks A and B give "A · B" and a single pick
		// gives just its name.
		desc.append(desc.length() > 0 ? " · " : "").append(spinner.getSelectedItem());
		return ids.get(i - 1);
	}

	private void submit() {
		StringBuilder desc = new StringBuilder();
		filter.setPlate(pick(plate, info == null ? null : info.getPlateid(), desc));
		filter.setType(pick(type, info == null ? null : info.getTypeid(), desc));
		// Only commission order adds to desc. Default order with no picks therefore leaves desc
		// empty, which HouseFragment shows as 全部楼盘.
		boolean byCommision = order.getCheckedRadioButtonId() == R.id.commision_order;
		filter.setOrder(byCommision ? "commision" : "default");
		if (byCommision) {
			desc.append(desc.length() > 0 ? " · " : "").append("佣金排序");
		}
		filter.setDesc(desc.toString());
		Intent data = new Intent();
		data.putExtra("HouseFilter", filter);
		data.putExtra("next_frag", 0);
		// The result must be set before finish so that it is delivered to the activity that
		// started this one.
		getActivity().setResult(Activity.RESULT_OK, data);
		getActivity().finish();
	}
}
