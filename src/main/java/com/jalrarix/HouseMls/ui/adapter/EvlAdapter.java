/*
 * Shows a header view followed by evaluation rows, each built from an EvaluationBaseModel.
 * Position 0 always returns the header passed to the constructor. Every other position inflates
 * item_evl and writes the model's name, date, trust name, three score texts and content. It also
 * shows a star rating and an avatar loaded through ImageLoaderUtil.
 */
package com.jalrarix.HouseMls.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.model.EvaluationBaseModel;
import com.jalrarix.HouseMls.ui.util.ImageLoaderUtil;
import com.jalrarix.core.adapter.BaseListAdapter;

public class EvlAdapter extends BaseListAdapter<EvaluationBaseModel> {
	View	headview;

	public EvlAdapter(Context context ,View headview) {
		super(context);
		this.headview=headview;
	}

	@Override
	public int getCount() {
		// A null list still reports one row, so the header is shown.
		return list==null?1:list.size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		// The header is returned as is and convertView is ignored, so position 0 never gets a
		// holder.
		if (position==0) {
			convertView= headview;
		}else {
			// a new item view is inflated for every position
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_evl, null);
			holder.img_ava = (ImageView) convertView.findViewById(R.id.img_ava);
			holder.img_sta_evl = (ImageView) convertView.findViewById(R.id.img_sta_evl);
			holder.txt_n = (TextView) convertView.findViewById(R.id.txt_n);
			holder.tx_date = (TextView) convertView.findViewById(R.id.tx_date);
			holder.tx_evl_sta = (TextView) convertView
					.findViewById(R.id.tx_evl_sta);
			holder.tx_real_st = (TextView) convertView.findViewById(R.id.tx_real_st);
			holder.tx_att_st = (TextView) convertView
					.findViewById(R.id.tx_att_st);
			holder.tx_pro_st = (TextView) convertView
					.findViewById(R.id.tx_pro_st);
			holder.txt_details=(TextView)convertView.findViewById(R.id.txt_details);
			holder.tx_real_st=(TextView)convertView.findViewById(R.id.tx_real_st);

			holder.lev_rating = (RatingBar) convertView
					.findViewById(R.id.lev_rating);
			holder.lev_rating1 = (RatingBar) convertView
					.findViewById(R.id.lev_rating1);
			// Each field appends "", so a null value shows as the text null instead of throwing.
			EvaluationBaseModel evaluationBaseModel=list.get(position);
			holder.txt_n.setText(evaluationBaseModel.truename+"");
			holder.tx_date.setText(evaluationBaseModel.create_time+"");
			holder.tx_evl_sta.setText(evaluationBaseModel.trust_name+"");
			holder.tx_real_st.setText(evaluationBaseModel.infomation+"");
			holder.tx_att_st.setText(evaluationBaseModel.attitude+"");
			holder.tx_pro_st.setText(evaluationBaseModel.business+"");
			holder.txt_details.setText(evaluationBaseModel.content+"");
			// Levels up to 5 use the first bar with that many stars. Higher levels use the second
			// bar with the level minus 5, so level 7 shows 2 stars. Only one of the two bars is
			// visible at a time.
			if (evaluationBaseModel.trust_level.level_id<=5){
				holder.lev_rating.setNumStars(evaluationBaseModel.trust_level.level_id);
				holder.lev_rating.setVisibility(View.VISIBLE);
				holder.lev_rating1.setVisibility(View.GONE);
			}else {
				int level=evaluationBaseModel.trust_level.level_id-5;
				holder.lev_rating1.setNumStars(level);
				holder.lev_rating1.setVisibility(View.VISIBLE);
				holder.lev_rating.setVisibility(View.GONE);
			}


			// The round default picture is passed to the loader as the placeholder drawable.
			ImageLoaderUtil.getInstance().displayImage(context,
					evaluationBaseModel.photo, holder.img_ava,R.drawable.broker_default_pic_round);
		}


		return convertView;
	}

	class Holder{
		ImageView img_ava,img_sta_evl;
		TextView txt_n,tx_date,tx_evl_sta,tx_real_st,tx_att_st,tx_pro_st,txt_details;
		RatingBar lev_rating,lev_rating1;

	}
}
