/*
 * Fills a grid of presents from the inherited list, showing each PresentModel's picture, product
 * name and score in an all_present_gridview_item cell. getView uses the view-holder pattern. A new
 * cell is inflated and its three child views are looked up once. When the grid hands back a
 * recycled cell, the ViewHoler stored in its tag is reused instead.
 */
package com.jalrarix.HouseMls.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.model.PresentModel;
import com.jalrarix.HouseMls.ui.util.ImageLoaderUtil;
import com.jalrarix.core.adapter.BaseListAdapter;

public class AllPresentAdapter extends BaseListAdapter<PresentModel> {
	private Context mContext;
	private LayoutInflater mInflater;

	public AllPresentAdapter(Context context) {
		super(context);
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoler viewHoler;
		if (convertView == null) {
			viewHoler = new ViewHoler();
			convertView = mInflater.inflate(
					R.layout.all_present_gridview_item, null);
			viewHoler.present_imageview = (ImageView) convertView
					.findViewById(R.id.present_imageview);
			viewHoler.present_name_textview = (TextView) convertView
					.findViewById(R.id.present_name_textview);
			viewHoler.intergral_textview = (TextView) convertView
					.findViewById(R.id.intergral_textview);
			convertView.setTag(viewHoler);
		} else {
			viewHoler = (ViewHoler) convertView.getTag();
		}

		PresentModel model = list.get(position);
		ImageLoaderUtil.getInstance().displayImage(mContext,
				model.getProduct_picture(), viewHoler.present_imageview,
				R.drawable.bg720);
		viewHoler.present_name_textview.setText(model.getProduct_name());
		// Appending "" turns the score into text; if getScore returns an int, setText(int) would
		// otherwise read it as a string resource id.
		viewHoler.intergral_textview.setText(model.getScore() + "");

		return convertView;
	}

	class ViewHoler {
		ImageView present_imageview; // 商品图片
		TextView present_name_textview; // 商品名称
		TextView intergral_textview; // 兑换积分
	}
}
