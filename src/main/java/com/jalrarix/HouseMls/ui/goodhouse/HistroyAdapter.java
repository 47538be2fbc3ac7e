/*
 * Binds each price-history row to list_histroy_item with its time, price and decoration text.
 * Items come from the base adapter's list and are read by position. Views are reused when the list
 * passes one back.
 */
package com.jalrarix.HouseMls.ui.goodhouse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.goodhouse.model.Histroy;
import com.jalrarix.core.adapter.BaseListAdapter;

/**
 * Price-change history rows of a collected house: date, price then, and decoration.
 */
public class HistroyAdapter extends BaseListAdapter<Histroy> {

	public HistroyAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a row only when there is no recycled view to reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_histroy_item, parent, false);
		}
		// list and context belong to BaseListAdapter; the position is expected to lie within list.
		Histroy item = list.get(position);
		((TextView) convertView.findViewById(R.id.histroy_time)).setText(item.getOldtime());
		((TextView) convertView.findViewById(R.id.histroy_price)).setText(item.getPrice());
		((TextView) convertView.findViewById(R.id.histroy_serverco)).setText(item.getServerco());
		return convertView;
	}
}
