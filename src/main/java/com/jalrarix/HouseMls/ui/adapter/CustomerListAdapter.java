/*
 * Fills report rows from ReportCustomerModel items, reusing row views through a ViewHolder kept as
 * the view's tag. Each bind shows the name and phone, then the status, then parses the model's
 * house_info JSON into a HouseInfoModel for the area and price lines. The static
 * ConfigStatic.isTravel flag decides whether the price line shows an average unit price or a
 * first-payment figure.
 */
package com.jalrarix.HouseMls.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.model.HouseInfoModel;
import com.jalrarix.HouseMls.model.ReportCustomerModel;
import com.jalrarix.HouseMls.ui.manage.model.ConfigStatic;
import com.jalrarix.core.adapter.BaseListAdapter;

/**
 * 举报
 * 
 * @classname CustomerListAdapter.java
 */
public class CustomerListAdapter extends BaseListAdapter<ReportCustomerModel> {
	
	private LayoutInflater mInflater; // 布局
	private Context mContext; // 上下文
	
	public CustomerListAdapter(Context context) {
		super(context);
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.report_customer_list_item, null);
			viewHolder.title_textview = (TextView) convertView.findViewById(R.id.name_textview);
			viewHolder.telphone_textview = (TextView) convertView.findViewById(R.id.telphone_textview);
			viewHolder.area_textview = (TextView) convertView.findViewById(R.id.area_textview);
			viewHolder.price_textview = (TextView) convertView.findViewById(R.id.price_textview);
			viewHolder.status_textview = (TextView) convertView.findViewById(R.id.status_textview);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		ReportCustomerModel customerModel = list.get(position);
		
		// Name and phone share this one view, separated by a tab.
		viewHolder.title_textview.setText(customerModel.getUser_name() + "\t" + customerModel.getUser_phone());
		viewHolder.status_textview.setText(customerModel.getStatus());
		
		String house_info = customerModel.getHouse_info();
		
		try {
			// A null result clears the area and price lines. Malformed JSON throws JSONException,
			// and the catch then shows the raw house_info string in the area line.
			HouseInfoModel houseInfoModel = JSON.parseObject(house_info, HouseInfoModel.class);
			if (houseInfoModel != null) {
				String block_name = houseInfoModel.getBlock_name() + "";
				// Names over 10 characters keep the first 9 characters plus "...", so a
				// 12-character name is shown as 9 characters and the ellipsis. A name of exactly
				// 10 characters is kept whole. Appending "" turns a null name into the text null.
				if (block_name.length() > 10) {
					block_name = block_name.substring(0, 9) + "...";
				}
				// The area line is the city followed by a bar, then the block name followed by a
				// bar.
				viewHolder.area_textview.setText(houseInfoModel.getCity_info() + "|" + block_name + "|");
				if (ConfigStatic.isTravel) {
					// The cast truncates, so an average of 12345.9 shows as 12345 per square
					// metre.
					int avg_price = (int) houseInfoModel.getAvg_price();
					viewHolder.price_textview.setText(avg_price + "元/m²");
				} else {
					String frist_pay = houseInfoModel.getFirst_pay();
					viewHolder.price_textview.setText(frist_pay + "起");
				}
				
			} else {
				viewHolder.area_textview.setText("");
				viewHolder.price_textview.setText("");
			}
		} catch (JSONException e) {
			viewHolder.area_textview.setText("" + house_info);
			viewHolder.price_textview.setText("");
		}
		
		return convertView;
	}
	
	class ViewHolder {
		
		TextView title_textview; // 标题
		TextView telphone_textview; // 电话
		TextView area_textview; // 区域
		TextView price_textview; // 价格
		TextView status_textview; // 状态
		
	}
}
