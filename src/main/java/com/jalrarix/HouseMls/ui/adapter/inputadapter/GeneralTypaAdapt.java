/*
 * Shows a single-choice list of BaseModel options in item_input_guest_floortype rows, marking the
 * row whose getKey() equals selectedPosition with the checks drawable. When the list has exactly
 * two items, the second one gets special handling if its name is 公客 or 公盘. A user whose group id
 * from MLSApplication is not 2 then sees show_text and a gray background, while other rows and
 * users get a plain background and show_text hidden.
 */
package com.jalrarix.HouseMls.ui.adapter.inputadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.model.BaseModel;

import java.util.List;

public class GeneralTypaAdapt extends BaseAdapter {
	private Context mContext;
	private List<BaseModel> data;
	/**
	 * Holds an item key rather than an index. The default "0" checks whichever item has key "0".
	 */
	private String selectedPosition = "0";

	public GeneralTypaAdapt(Context c, List<BaseModel> data) {
		mContext = c;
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
		TextView itemcontent;
		TextView tv;
		ImageView ischecks;
	}

	/**
	 * Takes a key to compare with getKey(). Callers refresh the list for the new check mark to
	 * appear.
	 */
	public void setSelectedPosition(String position) {
		selectedPosition = position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = View.inflate(mContext,
					R.layout.item_input_guest_floortype, null);
			vh.itemcontent = (TextView) convertView
					.findViewById(R.id.itemcontent);
			vh.ischecks = (ImageView) convertView.findViewById(R.id.ischecks);
			vh.tv = (TextView) convertView.findViewById(R.id.show_text);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.itemcontent.setText(data.get(position).getName());
		// Applies only when the list has exactly two items and this is the second.
		if (data.size() == 2 && position == 1) {
			if(data.get(position).getName().equals("公客") || data.get(position).getName().equals("公盘")){
				if(MLSApplication.getInstance().getUser_2().getGroup_id() != 2){
					// The values 0 and 8 are View.VISIBLE and View.GONE.
					vh.tv.setVisibility(0);
					convertView.setBackgroundResource(R.color.gray_e7e7e7);
				}else{
					convertView.setBackgroundResource(0);
				}
			}else{
				vh.tv.setVisibility(8);
				convertView.setBackgroundResource(0);
			}
		} else {
			convertView.setBackgroundResource(0);
			vh.tv.setVisibility(8);
		}

		// Called on the selected value, so an item with a null key is simply shown unchecked.
		if (selectedPosition.equals(data.get(position).getKey())) {
			vh.ischecks.setImageResource(R.drawable.checks);
		} else {
			vh.ischecks.setImageResource(R.drawable.unchecks);
		}
		convertView.setTag(vh);
		return convertView;
	}
}
