/*
 * Shows score change records where row 0 is the header view given to the constructor, and every
 * other row is freshly inflated from the list item at its own position. Because row 0 returns the
 * header, the item at index 0 is never displayed. No row view is recycled.
 */
package com.jalrarix.HouseMls.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.model.ScoreBaseModel;
import com.jalrarix.core.adapter.BaseListAdapter;

public class ScoreAdapter extends BaseListAdapter<ScoreBaseModel>{
	private static final String TAG = "ScoreAdapter";
	private int greenColor;
	private View headView;

	public ScoreAdapter(Context context,View headView) {
		super(context);
		// The colour is resolved once here rather than on each bind.
		greenColor = context.getResources().getColor(R.color.green_f);
		this.headView = headView;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows instead of a crash.
		return list == null ? 0 : list.size();
	}

	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(position==0){
			return headView;
		}else{
			// convertView is ignored and a new layout is inflated on each call, so the holder is
			// never stored or reused.
			Holder holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_score_layout, null);
			holder.txt_date = (TextView)convertView.findViewById(R.id.txt_date);
			holder.txt_title = (TextView)convertView.findViewById(R.id.txt_title);
			holder.txt_score_ch = (TextView)convertView.findViewById(R.id.txt_score_ch);
			ScoreBaseModel model = list.get(position);
			holder.txt_title.setText(""+model.alias_name);
			holder.txt_date.setText(""+model.create_time);
			holder.txt_score_ch.setText(""+model.score);
			// A score of 5 shows "+5" in green; 0 shows "-0" and -3 shows "-3" with the layout's
			// default colour, which always holds because each view is new.
			if(model.score>0){
				holder.txt_score_ch.setText("+"+model.score);
				holder.txt_score_ch.setTextColor(greenColor);
			}else{
				holder.txt_score_ch.setText("-"+Math.abs(model.score));
			}
		}
		return convertView;
	}
	
	
	class Holder{
		TextView txt_title;
		TextView txt_score_ch;
		TextView txt_date;
	}
	

}
