/*
 * Works like the area list for a generic host, but is bound to InputGuestSellActivity alone, so it
 * calls the host's members directly without type checks. Each row shows an areaName label and a
 * close icon. Close removes the entry and refreshes, calling isRefash once fewer than three
 * entries remain. Tapping the label sets the host's flag and position, then opens
 * SelectPopupWindowActivity for result with request code 0 and the host's configModel.
 */
package com.jalrarix.HouseMls.ui.adapter.inputadapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.input.InputGuestSellActivity;
import com.jalrarix.HouseMls.ui.input.SelectPopupWindowActivity;

import java.util.List;
import java.util.Map;

public class SelectBuyAreasAdapt extends BaseAdapter {
	private InputGuestSellActivity mContext;
	private List<Map<String, String>> data;
	private int selectedPosition = 0;

	public SelectBuyAreasAdapt(InputGuestSellActivity c, List<Map<String, String>> data) {
		mContext = c;
		// The list passed in is kept as is, so removals change the host's list directly.
		this.data = data;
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

	class ViewHolder {
		TextView selectarea;
		ImageView isclose;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			convertView = View.inflate(mContext,R.layout.item_input_select_area, null);	
		} else {
			ViewHolder vh2 = (ViewHolder) convertView.getTag();
		}
		// The holder is rebuilt on every bind, so the listeners below always capture the current
		// position.
		vh = new ViewHolder();
		vh.selectarea = (TextView) convertView.findViewById(R.id.selectarea);
		vh.selectarea.setText(data.get(position).get("areaName"));
		vh.isclose = (ImageView) convertView.findViewById(R.id.isclose);
		vh.isclose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Removal is by index. The refresh right after it rebinds the remaining rows with
				// their shifted positions.
				data.remove(position);
				notifyDataSetChanged();
				// Unlike the two-host variant, this does not write the host's position here;
				// removing one of three entries calls isRefash with the removed index.
				if(data.size() < 3){
					mContext.isRefash(position);
				}
			}
		});
		vh.selectarea.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// flag and position are written before the launch so they are set when the
				// picker's result comes back.
				mContext.flag = false;
				mContext.position = position;
				mContext.startActivityForResult(new Intent(mContext,
						SelectPopupWindowActivity.class).putExtra("config", mContext.configModel), 0);
			}
		});
		convertView.setTag(vh);
		return convertView;
	}
}
