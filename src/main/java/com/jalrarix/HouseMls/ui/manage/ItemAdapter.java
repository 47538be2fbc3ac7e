/*
 * Renders KeyValue items as single text rows from house_search_item. The item whose key equals the
 * static SearchItemSelectActivity.id is shown in light blue and every other item in light gray.
 */
package com.jalrarix.HouseMls.ui.manage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.manage.model.KeyValue;
import com.jalrarix.core.adapter.BaseListAdapter;

class ItemAdapter extends BaseListAdapter<KeyValue> {
	private Context context;

	public ItemAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder hold;
		// A row is inflated only when no recycled view is passed in. The holder stored in the
		// view's tag saves the findViewById lookup on reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.house_search_item, parent, false);
			hold = new ViewHolder();
			hold.value = (TextView) convertView
					.findViewById(R.id.house_search_item_string);
			convertView.setTag(hold);
		} else {
			hold = (ViewHolder) convertView.getTag();
		}
		if (SearchItemSelectActivity.id == getItem(position).getKey()) {
			hold.value.setTextColor(context.getResources().getColor(
					R.color.light_blue));
		} else {
			hold.value.setTextColor(context.getResources().getColor(
					R.color.light_gray));
		}
		KeyValue kv = list.get(position);
		hold.value.setText(kv.getName());
		return convertView;
	}
}
