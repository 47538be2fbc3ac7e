/*
 * Adapter for a customer list whose rows show each customer's name and price. It reuses inflated
 * rows through a holder stored as the view tag.
 */
package com.jalrarix.HouseMls.ui.manage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.manage.model.ConfigStatic;
import com.jalrarix.HouseMls.ui.manage.model.HouseCustom;
import com.jalrarix.core.adapter.BaseListAdapter;

/**
 * @Description: 客户列表适配器
 */
class CustomAdapter extends BaseListAdapter<HouseCustom> {

	private Context mContext;

	public CustomAdapter(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder2 hold;
		// Inflates the row and caches its two text views only for a new row; recycled rows take
		// the holder from their tag.
		if (convertView == null) {
			hold = new ViewHolder2();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.house_writeup_custom_list_item, parent, false);
			hold.custom_name = (TextView) convertView
					.findViewById(R.id.customer_name);
			hold.custom_money = (TextView) convertView
					.findViewById(R.id.customer_price);
			convertView.setTag(hold);
		} else {
			hold = (ViewHolder2) convertView.getTag();
		}
		HouseCustom model = list.get(position);
		//如果是当前所选客户变蓝色
		if (SelectCustomIdActivity.position == position) {
			hold.custom_name.setTextColor(mContext.getResources().getColor(R.color.bluefont));
			hold.custom_money.setTextColor(mContext.getResources().getColor(R.color.bluefont));
		}else {
			hold.custom_name.setTextColor(mContext.getResources().getColor(R.color.black));
			hold.custom_money.setTextColor(mContext.getResources().getColor(R.color.black));
		}
		hold.custom_name.setText(model.getCustomer_name());
		// When the shared houseIsBuy flag is set, the price gets a W suffix, so 120 shows as 120W;
		// otherwise the value is shown as returned.
		if (ConfigStatic.houseIsBuy){
			hold.custom_money.setText(model.getCustomer_price()+"W");
		}else {
			hold.custom_money.setText(model.getCustomer_price());
		}
		return convertView;
	}

}
