/*
 * Backs a list of selected entries, one row per SearchInfoModel showing its cmt_name beside a
 * close icon. The host must be an InputGuestSellActivity or an InputGuestRentActivity. The close
 * icon removes the entry from the shared list and, once fewer than three remain, calls the host's
 * isRefashs with the removed index. Tapping the name stores that index in the host's positionb,
 * clears its flagb and opens SearchCooperationActivity for result. With any other Activity type,
 * closing still removes the entry, but tapping the name does nothing.
 */
package com.jalrarix.HouseMls.ui.adapter.inputadapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.cooperation.SearchCooperationActivity;
import com.jalrarix.HouseMls.ui.cooperation.model.SearchInfoModel;
import com.jalrarix.HouseMls.ui.input.InputGuestRentActivity;
import com.jalrarix.HouseMls.ui.input.InputGuestSellActivity;

import java.util.List;

public class SelectFloorNameAdapt extends BaseAdapter {
    private int    selectedPosition = 0;
    private Activity  mContext;
    private List<SearchInfoModel> data;
 
    public SelectFloorNameAdapt(Activity c, List<SearchInfoModel> data) {
        mContext = c;
        // Keeps the caller's list object itself rather than a copy, so removals made here change
        // the host's list too.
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
        
        // Views are looked up and both listeners rebound on every call, so a recycled row's
        // listeners capture this call's position rather than the one the row was first built for.
        ViewHolder vh1 = new ViewHolder();
        vh1.selectarea = (TextView) convertView.findViewById(R.id.selectarea);
        vh1.selectarea.setText(data.get(position).getCmt_name());
        vh1.isclose = (ImageView) convertView.findViewById(R.id.isclose);
        vh1.isclose.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				data.remove(position);
				notifyDataSetChanged();
				// The size check runs after removal: with three entries, closing index 1 leaves
				// two, so the host is told isRefashs(1).
				if(data.size()<3){
					if(mContext instanceof InputGuestSellActivity){
						((InputGuestSellActivity)mContext).isRefashs(position);
					}else if(mContext instanceof InputGuestRentActivity){
						((InputGuestRentActivity)mContext).isRefashs(position);
					}
				}
			}
        });
        vh1.selectarea.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Each branch casts to the concrete host type because flagb, positionb and
				// isRefashs belong to those classes, not to Activity.
				if(mContext instanceof InputGuestSellActivity){
					((InputGuestSellActivity)mContext).flagb = false;
					((InputGuestSellActivity)mContext).positionb = position;
					Intent intent = new Intent((InputGuestSellActivity)mContext, SearchCooperationActivity.class);
					intent.putExtra("type", 1);
					((InputGuestSellActivity)mContext).startActivityForResult(intent, 10);
				}else if(mContext instanceof InputGuestRentActivity){
					((InputGuestRentActivity)mContext).flagb = false;
					((InputGuestRentActivity)mContext).positionb = position;
					Intent intent = new Intent((InputGuestRentActivity)mContext, SearchCooperationActivity.class);
					intent.putExtra("type", 1);
					((InputGuestRentActivity)mContext).startActivityForResult(intent, 10);
				}
			}
        	
        });
        convertView.setTag(vh1);
        return convertView;
    }

    
}
