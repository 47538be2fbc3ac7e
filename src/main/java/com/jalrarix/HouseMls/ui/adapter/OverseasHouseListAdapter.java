/*
 * Binds overseas property items to list rows, reusing each row's views through a ViewHolder kept
 * as the tag. Each bind loads the picture, then fills the block name, a "country city" location, a
 * commission line and a price. Null or empty country, city and currency unit are replaced by empty
 * strings so the text never reads "null". The commission text switches between a percentage of the
 * deal price and a fixed yuan amount, based on whether its string form ends with "%".
 */
package com.jalrarix.HouseMls.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.model.OverseasHouseModel;
import com.jalrarix.HouseMls.ui.util.ImageLoaderUtil;
import com.jalrarix.core.adapter.BaseListAdapter;

/**
 * 海外房产列表适配器
 * 
 */
public class OverseasHouseListAdapter extends BaseListAdapter<OverseasHouseModel> {
	private Context mContext;
	private LayoutInflater mInflater;

	public OverseasHouseListAdapter(Context context) {
		super(context);
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Views are inflated and looked up once per new row; recycled rows take the holder from
		// the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.layout_overseas_houselist_item, null);
			viewHolder.house_imageview = (ImageView) convertView.findViewById(R.id.house_imageview);
			viewHolder.title_textview = (TextView) convertView.findViewById(R.id.title_textview);
			viewHolder.location_textview = (TextView) convertView.findViewById(R.id.location_textview);
			viewHolder.yongjin_textview = (TextView) convertView.findViewById(R.id.yongjin_textview);
			viewHolder.price_textview = (TextView) convertView.findViewById(R.id.price_textview);
			viewHolder.price_danwei_textview = (TextView) convertView.findViewById(R.id.price_danwei_textview);
			viewHolder.description_textview = (TextView) convertView.findViewById(R.id.description_textview);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Applied on every bind, giving the title a top padding of minus five pixels, which pulls
		// its text upward.
		viewHolder.title_textview.setPadding(0, -5, 0, 0);
		OverseasHouseModel model = list.get(position);
		// The loader receives R.drawable.bg720 as an extra drawable argument alongside the URL and
		// target view.
		ImageLoaderUtil.getInstance().displayImage(mContext, model.getPic(), viewHolder.house_imageview,
                R.drawable.bg720);
		viewHolder.title_textview.setText("" + model.getBlock_name());
		String country_name = model.getCountry_name();
		String city_name = model.getCity_name();
		// With only a country set, the location is the country followed by a space; with neither
		// set, it is a single space.
		if(TextUtils.isEmpty(country_name)) {
			country_name = "";
		}
		if(TextUtils.isEmpty(city_name)) {
			city_name = "";
		}
		viewHolder.location_textview.setText(country_name + " " + city_name);
		// A value such as "3%" is shown as "3%成交价" (a share of the deal price), and any other
		// value, e.g. 5000, is shown as "5000元".
		String brokerage = model.getBrokerage() + "";
		if(brokerage.endsWith("%")) {
			viewHolder.yongjin_textview.setText(brokerage + "成交价");
		} else {
			viewHolder.yongjin_textview.setText(brokerage + "元");
		}
		// The price field shows the first payment with the "万" unit, and the currency unit goes in
		// the separate view below.
		viewHolder.price_textview.setText("" + model.getFirst_pay() + "万");
		String money_nuit = model.getMoney_unit();
		if(TextUtils.isEmpty(money_nuit)) {
			money_nuit = "";
		}
		viewHolder.price_danwei_textview.setText("" + money_nuit);
		viewHolder.description_textview.setText("" + model.getFeature());
		
		return convertView;
	}

	class ViewHolder {
		ImageView house_imageview;
		TextView title_textview, location_textview, yongjin_textview,
				price_textview, price_danwei_textview, description_textview;
	}
}
