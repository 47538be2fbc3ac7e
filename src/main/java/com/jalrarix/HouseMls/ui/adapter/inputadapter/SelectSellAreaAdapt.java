/*
 * Lists selected areas for an InputGuestSellActivity host, one row per map showing its "areaName"
 * value beside a close icon. Closing removes the map from the caller's list, refreshes the view,
 * and calls the host's isRefash with the removed index when fewer than three remain. Tapping the
 * name stores the index in the host's position field, clears its flag field and opens
 * SelectPopupWindowActivity with request code 0.
 */
package com.jalrarix.HouseMls.ui.adapter.inputadapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.input.InputGuestSellActivity;
import com.jalrarix.HouseMls.ui.input.SelectPopupWindowActivity;

import java.util.List;
import java.util.Map;

public class SelectSellAreaAdapt extends BaseAdapter {
    private int    selectedPosition = 0;
    private InputGuestSellActivity  mContext;
    private List<Map<String, String>> data;
 
    public SelectSellAreaAdapt(InputGuestSellActivity c,List<Map<String, String>> data) {
        mContext = c;
        this.data = data;
    }
    
    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
    	return data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    class ViewHolder{
    	TextView selectarea;
    	ImageView isclose;
    	
    }
    public View getView(final int position, View convertView, ViewGroup parent) {
         
        ViewHolder vh;
        if (convertView == null) {
        	convertView = View.inflate(mContext, R.layout.item_input_select_area, null);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        
        ViewHolder vh1 = new ViewHolder();
        vh1.selectarea = (TextView) convertView.findViewById(R.id.selectarea);
        // A map without an "areaName" key yields null, which the TextView shows as empty text.
        vh1.selectarea.setText(data.get(position).get("areaName"));
        vh1.isclose = (ImageView) convertView.findViewById(R.id.isclose);
        vh1.isclose.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				data.remove(position);
				notifyDataSetChanged();
				// With three areas, closing index 2 leaves two and calls isRefash(2); with four,
				// closing one leaves three and the host is not called.
				if(data.size()<3){
					mContext.isRefash(position);
				}
			}
			
        });
        vh1.selectarea.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// The launch carries no extras, so the row index reaches the host only through the
				// position field set here.
				mContext.flag = false;
				mContext.position = position;
				mContext.startActivityForResult(new Intent(mContext, SelectPopupWindowActivity.class), 0);
			}
        	
        });
        convertView.setTag(vh1);
        return convertView;
    }

    
}
