/*
 * Lists the chosen areas as rows with an areaName label and a close icon. The host activity is an
 * InputGuestSellActivity or an InputGuestRentActivity, and rows reach it by instanceof checks,
 * writing its position and flag fields and calling isRefash. Tapping a label records the row index
 * and opens SelectPopupWindowActivity for result with request code 0, passing the host's
 * configModel. Tapping close removes the entry from the shared data list and refreshes the list.
 */
package com.jalrarix.HouseMls.ui.adapter.inputadapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.input.InputGuestRentActivity;
import com.jalrarix.HouseMls.ui.input.InputGuestSellActivity;
import com.jalrarix.HouseMls.ui.input.SelectPopupWindowActivity;

import java.util.List;
import java.util.Map;

public class SelectBuyAreaAdapt extends BaseAdapter {
	private Activity mContext;
	private List<Map<String, String>> data;
	private int selectedPosition = 0;

	public SelectBuyAreaAdapt(Activity c, List<Map<String, String>> data) {
		mContext = c;
		// The list passed in is kept as is, so removals here change the caller's list too.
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
			// Only a new row is inflated. Because the holder is rebuilt below on every bind,
			// findViewById runs on each call.
			convertView = View.inflate(mContext,R.layout.item_input_select_area, null);	
		} else {
			ViewHolder vh2 = (ViewHolder) convertView.getTag();
		}
		vh = new ViewHolder();
		vh.selectarea = (TextView) convertView.findViewById(R.id.selectarea);
		// Each map is read by the "areaName" key.
		vh.selectarea.setText(data.get(position).get("areaName"));
		vh.isclose = (ImageView) convertView.findViewById(R.id.isclose);
		// The listener captures this bind's position. notifyDataSetChanged after a removal rebinds
		// the rows, so the remaining rows get updated indexes.
		vh.isclose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				data.remove(position);
				notifyDataSetChanged();
				// The host is told only when fewer than three entries remain; for example removing
				// one of three leaves two, and isRefash then gets the removed index.
				if(data.size() < 3){
					if(mContext instanceof InputGuestSellActivity){
						((InputGuestSellActivity)mContext).isRefash(position);
						((InputGuestSellActivity)mContext).position = position;	
					}else if(mContext instanceof InputGuestRentActivity){
						((InputGuestRentActivity)mContext).isRefash(position);
						((InputGuestRentActivity)mContext).position = position;
					}
				}
			}
		});
		// Before the picker opens, flag is set to false and the tapped index goes into the host's
		// position field. Hosts of any other type get no action.
		vh.selectarea.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(mContext instanceof InputGuestSellActivity){
					((InputGuestSellActivity)mContext).flag = false;
					((InputGuestSellActivity)mContext).position = position;	
					((InputGuestSellActivity)mContext).startActivityForResult(new Intent(((InputGuestSellActivity)mContext),
							SelectPopupWindowActivity.class).putExtra("config", ((InputGuestSellActivity)mContext).configModel), 0);
				}else if(mContext instanceof InputGuestRentActivity){
					((InputGuestRentActivity)mContext).flag = false;
					((InputGuestRentActivity)mContext).position = position;
					((InputGuestRentActivity)mContext).startActivityForResult(new Intent(((InputGuestRentActivity)mContext),
							SelectPopupWindowActivity.class).putExtra("config", ((InputGuestRentActivity)mContext).configModel), 0);
				}
			}
		});
		convertView.setTag(vh);
		return convertView;
	}
}
