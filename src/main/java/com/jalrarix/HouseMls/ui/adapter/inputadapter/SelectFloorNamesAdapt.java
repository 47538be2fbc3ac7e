/*
 * Lists selected entries for an InputGuestSellActivity host, one row per SearchInfoModel showing
 * its cmt_name with a close icon. Closing removes the entry from the caller's list, refreshes the
 * view, and calls the host's isRefashs with the removed index once fewer than three remain.
 * Tapping the name stores the row index in the host's positionb, clears its flagb and starts
 * SearchCooperationActivity for result.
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
import com.jalrarix.HouseMls.ui.cooperation.SearchCooperationActivity;
import com.jalrarix.HouseMls.ui.cooperation.model.SearchInfoModel;
import com.jalrarix.HouseMls.ui.input.InputGuestSellActivity;

import java.util.List;

public class SelectFloorNamesAdapt extends BaseAdapter {
    private int    selectedPosition = 0;
    private InputGuestSellActivity  mContext;
    private List<SearchInfoModel> data;
 
    public SelectFloorNamesAdapt(InputGuestSellActivity c, List<SearchInfoModel> data) {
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
        
        // A fresh holder is built and both listeners rebound on each call, so they use the current
        // position even on recycled rows.
        ViewHolder vh1 = new ViewHolder();
        vh1.selectarea = (TextView) convertView.findViewById(R.id.selectarea);
        vh1.selectarea.setText(data.get(position).getCmt_name());
        vh1.isclose = (ImageView) convertView.findViewById(R.id.isclose);
        vh1.isclose.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				data.remove(position);
				notifyDataSetChanged();
				// Evaluated after removal, so removing index 0 from three entries leaves two and
				// triggers isRefashs(0); from four entries it leaves three and the host is not
				// called.
				if(data.size()<3){
					mContext.isRefashs(position);
				}
			}
			
        });
        vh1.selectarea.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				
				// The tapped index is kept on the host because the launched screen receives only
				// the type extra, not the position.
				mContext.flagb = false;
				mContext.positionb = position;
				Intent intent = new Intent(mContext, SearchCooperationActivity.class);
				intent.putExtra("type", 1);
				mContext.startActivityForResult(intent, 10);
			}
        	
        });
        convertView.setTag(vh1);
        return convertView;
    }

    
}
