/*
 * Binds HouseModel items into home-page house rows showing the title, a middle line and the price,
 * reusing views through a ViewHolder tag. The middle line joins address, room layout and area with
 * slashes and appends m². For example, address X, layout Y and area 89 read as X/Y/89m².
 */
package com.jalrarix.HouseMls.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.manage.model.HouseModel;
import com.jalrarix.core.adapter.BaseListAdapter;

/**
 * 首页房源列表
 * 
 * @classname HomeHouseListAdapter.java
 */
public class HomeHouseListAdapter extends BaseListAdapter<HouseModel> {

	private LayoutInflater inflater = null;

	public HomeHouseListAdapter(Context context) {
		super(context);
		// context is the base class field; it is set here again with the same value.
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();	
			// Passing the parent with attachToRoot false applies the row layout's parameters from
			// the list without adding the view to it.
			convertView = this.inflater.inflate(R.layout.home_house_list_item, parent, false);
			viewHolder.houseNameTextView = (TextView)convertView.findViewById(R.id.housename_textview);
			viewHolder.houseTypeTextView = (TextView)convertView.findViewById(R.id.housetype_textview);
			viewHolder.housePriceTextView = (TextView)convertView.findViewById(R.id.price_textview);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}	
		
		HouseModel houseModel = list.get(position);
		viewHolder.houseNameTextView.setText(houseModel.getTitle());
		// 地址/室厅/面积
		viewHolder.houseTypeTextView.setText(houseModel.getBlock_name_address() + "/" + houseModel.getRoom_hall() + "/" + houseModel.getBuildarea() + "m²");
		// The price string is shown as given, with no unit added.
		viewHolder.housePriceTextView.setText(houseModel.getPrice());
		
		return convertView;
	}
	
	class ViewHolder {
		TextView houseNameTextView;
		TextView houseTypeTextView;
		TextView housePriceTextView;
	}
}
