/*
 * Binds floor-plan rows from HuXingModel items. Each row shows a picture loaded through
 * ImageLoaderUtil, a rooms/halls/toilets line, the area and a whole-number total price. Tapping a
 * picture opens ShowBigPicActivity with the list set by setHuxing_pics and the tapped row's
 * position, with download hidden.
 */
package com.jalrarix.HouseMls.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.model.HuXingModel;
import com.jalrarix.HouseMls.ui.input.ShowBigPicActivity;
import com.jalrarix.HouseMls.ui.util.ImageLoaderUtil;
import com.jalrarix.core.adapter.BaseListAdapter;

import java.io.Serializable;
import java.util.List;

/**
 * 户型适配器
 * 
 * @classname HuXingListAdapter.java
 */
public class HuXingListAdapter extends BaseListAdapter<HuXingModel> {
	
	private LayoutInflater mInflater; // 布局
	private Context mContext; // 上下文
	private double mAvgPrice;
	private List<String> huxing_pics; // 户型列表
	
	public HuXingListAdapter(Context context, double avg_price) {
		super(context);
		this.mContext = context;
		this.mAvgPrice = avg_price;
		this.mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Call this before any picture is tapped, or the activity receives a null data extra. The same
	 * list object is passed on, so it must be Serializable for the cast in the click handler.
	 */
	public void setHuxing_pics(List<String> huxing_pics) {
		this.huxing_pics = huxing_pics;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.main_huxing_item, null);
			viewHolder.huxing_imageview = (ImageView) convertView.findViewById(R.id.huxing_imageview);
			viewHolder.room_textview = (TextView) convertView.findViewById(R.id.room_textview);
			viewHolder.area_textview = (TextView) convertView.findViewById(R.id.area_textview);
			viewHolder.price_textview = (TextView) convertView.findViewById(R.id.price_textview);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		HuXingModel huXingModel = list.get(position);
		
		// bg720 is passed to the loader as the placeholder drawable.
		ImageLoaderUtil.getInstance().displayImage(mContext, huXingModel.getHuxing_pic(), viewHolder.huxing_imageview, R.drawable.bg720);
		// 几室/几厅/几卫
		viewHolder.room_textview.setText(huXingModel.getRoom() + "室" + huXingModel.getHall() + "厅" + huXingModel.getToilet() + "卫");
		// 面积
		viewHolder.area_textview.setText(huXingModel.getArea() + "m²");
		// 总价
		try {
			// The value is truncated, so "85.6" shows as 85 followed by the 万 suffix. Null or
			// non-numeric text throws, and the catch shows the raw string instead.
			double total_price = Double.valueOf(huXingModel.getTotal_price());
			viewHolder.price_textview.setText((int) total_price + "万");
		} catch (Exception e) {
			viewHolder.price_textview.setText(huXingModel.getTotal_price());
		}
		
		// The row position becomes the start index into huxing_pics. That list must follow the
		// adapter's order for the tapped row's picture to open first.
		viewHolder.huxing_imageview.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(mContext, ShowBigPicActivity.class);
				i.putExtra("position", position);
				i.putExtra("data", (Serializable) huxing_pics);
				i.putExtra("hideDownload", true);
				mContext.startActivity(i);
			}
		});
		
		return convertView;
	}
	
	class ViewHolder {
		
		ImageView huxing_imageview; // 户型
		TextView room_textview; // 几室/几厅/几卫
		TextView area_textview; // 面积
		TextView price_textview; // 总价
		
	}
}
