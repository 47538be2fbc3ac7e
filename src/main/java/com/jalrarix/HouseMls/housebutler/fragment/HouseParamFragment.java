/*
 * Fetches one project by the h_id argument, with progress shown through the fragment manager. It
 * then walks a fixed table of label and value pairs and adds one house_param_item row to
 * param_rows for each value that is not empty, in table order.
 */
package com.jalrarix.HouseMls.housebutler.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.housebutler.activity.MethodRequest;
import com.jalrarix.HouseMls.housebutler.bean.house.HouseDetail;
import com.jalrarix.HouseMls.housebutler.bean.response.Response;
import com.jalrarix.HouseMls.housebutler.view.Topbar;

/**
 * The parameters of a project (hosted by MockActivity, argument h_id): method=getHouseDetail, shown
 * as label / value rows (house_param_item); empty values are left out.
 */
public class HouseParamFragment extends Fragment {
	private LinearLayout rows;

	/**
	 * inflater is captured as final because the answer callback inflates the rows with it.
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.house_param, container, false);
		((Topbar) v.findViewById(R.id.topbar)).setTitle("楼盘参数");
		rows = (LinearLayout) v.findViewById(R.id.param_rows);
		new MethodRequest<Response<HouseDetail>>(getActivity(), new TypeToken<Response<HouseDetail>>() {
		}.getType(), "getHouseDetail") {
			@Override
			protected void onOk(Response<HouseDetail> resp) {
				HouseDetail h = resp.getData();
				// The table order is the order on screen. Adding a field means adding a label and
				// getter pair here.
				String[][] params = { { "楼盘", h.getH_title() }, { "价格", h.getH_price() }, { "区域", h.getH_dist() },
						{ "地址", h.getH_loc() }, { "开盘", h.getH_time() }, { "截止", h.getH_endtime() },
						{ "佣金", h.getH_commision() }, { "优惠", h.getH_discount() }, { "售楼电话", h.getH_phone() },
						{ "详情", h.getH_detail() } };
				for (String[] p : params) {
					// A null or empty value skips its row; for example, if only the price and the
					// phone are set, two rows appear. isAdded is checked because the answer may
					// arrive after the user has left.
					if (!TextUtils.isEmpty(p[1]) && isAdded()) {
						View row = inflater.inflate(R.layout.house_param_item, rows, false);
						((TextView) row.findViewById(R.id.param_key)).setText(p[0]);
						((TextView) row.findViewById(R.id.param_value)).setText(p[1]);
						rows.addView(row);
					}
				}
			}
		}.add("h_id", getArguments().getString("h_id")).progress(getFragmentManager()).send();
		return v;
	}
}
