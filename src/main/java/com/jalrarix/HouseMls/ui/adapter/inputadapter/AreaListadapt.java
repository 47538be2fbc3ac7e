/*
 * Shows district names from the caller's StreetModel list, using one reused row layout.
 * selectedPosition picks the row with a white background and orange text, and all other rows get a
 * grey background and dark text. setSelectedPosition does not refresh the list, so the caller must
 * call notifyDataSetChanged for the highlight to move.
 */
package com.jalrarix.HouseMls.ui.adapter.inputadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.model.StreetModel;

import java.util.List;

/**
 * Left list of the area picker: one row per district; the chosen one is highlighted.
 */
public class AreaListadapt extends BaseAdapter {
	private Context mContext;
	private List<StreetModel> data;
	/**
	 * Starts at 0, so the first district is highlighted before any choice is made.
	 */
	private int selectedPosition = 0;

	public AreaListadapt(Context c, List<StreetModel> data) {
		mContext = c;
		this.data = data;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_input_guest_item, null);
		}
		TextView text = (TextView) convertView.findViewById(R.id.itemcontent);
		text.setText(data.get(position).getName());
		boolean selected = position == selectedPosition;
		// Background and text colour are both set on every bind, because a recycled row may still
		// carry the previous selection's colours.
		convertView.setBackgroundResource(selected ? R.color.white_ffffff : R.color.gray_f7f7f7);
		text.setTextColor(mContext.getResources().getColor(selected ? R.color.orange_ff6600 : R.color.black_333333));
		return convertView;
	}
}
