/*
 * Fills finance customer rows from FinanceCustomerModel items and caches each row's text views in
 * a ViewHolder stored as the tag. Each row shows the borrower, phone, block name and price with a
 * "万" suffix. A status badge takes its background colour from the numeric status and its text from
 * the step string. The down payment is shown only when it is positive.
 */
package com.jalrarix.HouseMls.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.model.FinanceCustomerModel;
import com.jalrarix.core.adapter.BaseListAdapter;

/**
 * 我的金融客戶列表适配器
 * 
 */
public class MyFinanceCustomerListAdapter extends
		BaseListAdapter<FinanceCustomerModel> {
	private Context mContext;
	private LayoutInflater mInflater;

	public MyFinanceCustomerListAdapter(Context context) {
		super(context);
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Views are inflated and looked up only when there is no recycled view; otherwise the
		// holder comes back from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.myfinance_customer_listview_item, null);
			viewHolder.name_textveiw = (TextView) convertView
					.findViewById(R.id.name_textveiw);
			viewHolder.telphone_textview = (TextView) convertView
					.findViewById(R.id.telphone_textview);
			viewHolder.blockname_textview = (TextView) convertView
					.findViewById(R.id.blockname_textview);
			viewHolder.total_price_textview = (TextView) convertView
					.findViewById(R.id.total_price_textview);
			viewHolder.first_pay_textview = (TextView) convertView
					.findViewById(R.id.first_pay_textview);
			viewHolder.check_status_textview = (TextView) convertView
					.findViewById(R.id.check_status_textview);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		FinanceCustomerModel model = list.get(position);
		// The "" + prefix turns any value into a String, so a null field appears as the text
		// "null" rather than failing.
		viewHolder.name_textveiw.setText("" + model.getBorrower());
		viewHolder.telphone_textview.setText("" + model.getBorrower_phone());
		viewHolder.blockname_textview.setText("" + model.getBlock_name());
		// The price is joined to the ten-thousand unit, e.g. a price of 120 reads "120万".
		viewHolder.total_price_textview.setText("" + model.getPrice() + "万");

		int status = model.getStatus();
		// Status 0 gives orange, 1 gives green and -1 gives red; any other value leaves the
		// background as it was, which on a recycled row is the colour from its earlier item.
		switch (status) {
		case 0:
			viewHolder.check_status_textview
					.setBackgroundResource(R.drawable.tab_orange);
			break;
		case 1:
			viewHolder.check_status_textview
					.setBackgroundResource(R.drawable.tab_green);
			break;
		case -1:
			viewHolder.check_status_textview
					.setBackgroundResource(R.drawable.tab_red);
			break;
		default:
			break;
		}
		viewHolder.check_status_textview.setText("" + model.getStep_str());

		// A value such as 30.5 shows "30.5万"; zero or less hides the view, and VISIBLE is set
		// explicitly because a recycled row may have been hidden.
		double frist_pay = model.getFirst_pay();
		if (frist_pay > 0) {
			viewHolder.first_pay_textview.setVisibility(View.VISIBLE);
			viewHolder.first_pay_textview.setText(frist_pay + "万");
		} else {
			viewHolder.first_pay_textview.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		TextView name_textveiw, telphone_textview, blockname_textview,
				total_price_textview, first_pay_textview,
				check_status_textview;
	}
}
