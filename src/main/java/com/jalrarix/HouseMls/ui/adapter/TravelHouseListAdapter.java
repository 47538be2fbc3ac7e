/*
 * Binds one list row per TravelHouseModel from the list held by BaseListAdapter, reusing rows
 * through a ViewHolder stored as each row's tag. getView fills the title, a province-plus-city
 * location line, a brokerage line whose suffix depends on whether the value ends in "%", the
 * whole-number average price and the picture, which ImageLoaderUtil loads with R.drawable.bg720 as
 * placeholder. The brokerage line follows the static ConfigStatic.show_brokerage flag, which is
 * read again on every bind. Feature tags are first all hidden, and then at most the first three
 * features of the model switch on their matching tag views.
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
import com.jalrarix.HouseMls.model.TravelHouseModel;
import com.jalrarix.HouseMls.ui.manage.model.ConfigStatic;
import com.jalrarix.HouseMls.ui.util.ImageLoaderUtil;
import com.jalrarix.core.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

public class TravelHouseListAdapter extends BaseListAdapter<TravelHouseModel> {
	/**
	 * Kept so getView can pass it to ImageLoaderUtil along with each picture.
	 */
	private Context mContext;
	private LayoutInflater mInflater;// 加载layout
	public TravelHouseListAdapter(Context context) {
		super(context);
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Holds the child views found once when a row is inflated, so later binds of a recycled row
	 * skip findViewById.
	 */
	class ViewHolder {
		ImageView house_imageview;
		TextView title_textview;
		TextView location_textview;
		TextView yongjin_textview;
		TextView price_textview;
		TextView danwei_textview;
		TextView haijing;
		TextView shanjing;
		TextView guodong;
		TextView bishu;
		TextView wenquan;
		TextView gaoerfu;
		TextView yanglao;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// With a null root, the layout's own root layout_* attributes are not applied against
			// the list.
			convertView = mInflater.inflate(R.layout.layout_travelhouse_list_item, null);
			viewHolder.house_imageview = (ImageView) convertView.findViewById(R.id.house_imageview);
			viewHolder.title_textview = (TextView) convertView.findViewById(R.id.title_textview);
			viewHolder.location_textview = (TextView) convertView.findViewById(R.id.location_textview);
			viewHolder.yongjin_textview = (TextView) convertView.findViewById(R.id.yongjin_textview);
			viewHolder.price_textview = (TextView) convertView.findViewById(R.id.price_textview);
			viewHolder.haijing = (TextView) convertView.findViewById(R.id.haijing);
			viewHolder.shanjing = (TextView) convertView.findViewById(R.id.shanjing);
			viewHolder.guodong = (TextView) convertView.findViewById(R.id.guodong);
			viewHolder.bishu = (TextView) convertView.findViewById(R.id.bishu);
			viewHolder.wenquan = (TextView) convertView.findViewById(R.id.wenquan);
			viewHolder.gaoerfu = (TextView) convertView.findViewById(R.id.gaoerfu);
			viewHolder.yanglao = (TextView) convertView.findViewById(R.id.yanglao);
			viewHolder.danwei_textview = (TextView) convertView.findViewById(R.id.danwei_textview);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// list comes from BaseListAdapter; position must lie within its size.
		TravelHouseModel model = (TravelHouseModel) list.get(position);
		viewHolder.title_textview.setPadding(0, -5, 0, 0);
		viewHolder.title_textview.setText(model.getBlock_name()+"");
		String province_name = model.getProvince_name();
		String city_name = model.getCity_name();
		// Empty or null names become "" so the location text never shows "null"; for example
		// province "A" with an empty city first gives "A ".
		if(TextUtils.isEmpty(province_name)){
			province_name="";
		}
		if(TextUtils.isEmpty(city_name)){
			city_name="";
		}
		viewHolder.location_textview.setText(province_name+" "+city_name);
		// Checks the model's city again, so for the "A " case above the text becomes plain "A"
		// with no trailing space.
		if(TextUtils.isEmpty(model.getCity_name())){
			viewHolder.location_textview.setText(province_name);
		}
		String brokerage = model.getBrokerage()+"";
		// A percentage such as "2%" gets the 成交价 suffix, while a plain amount such as "5000" gets
		// 元.
		if(brokerage.endsWith("%")){
			viewHolder.yongjin_textview.setText(brokerage+"成交价");
		}else{
			viewHolder.yongjin_textview.setText(brokerage+"元");
		}
		// Made visible first because a recycled row may still be hidden from an earlier bind.
		viewHolder.yongjin_textview.setVisibility(View.VISIBLE);
		if(!ConfigStatic.show_brokerage){
			viewHolder.yongjin_textview.setVisibility(View.GONE);
		}
		// The cast drops any fraction, so 12345.9 shows as 12345.
		int avg_price = (int) model.getAvg_price();
		viewHolder.price_textview.setText(avg_price+"");
		viewHolder.danwei_textview.setText("元/m\u00b2");
		ImageLoaderUtil.getInstance().displayImage(mContext, model.getPic(), viewHolder.house_imageview,R.drawable.bg720);
		//标签
		viewHolder.haijing.setVisibility(View.GONE);
		// Together with the line above, every tag view is hidden before matching, so a recycled
		// row never keeps the previous item's tags.
		viewHolder.shanjing.setVisibility(View.GONE);
		viewHolder.guodong.setVisibility(View.GONE);
		viewHolder.bishu.setVisibility(View.GONE);
		viewHolder.wenquan.setVisibility(View.GONE);
		viewHolder.gaoerfu.setVisibility(View.GONE);
		viewHolder.yanglao.setVisibility(View.GONE);
		// With more than three features only the first three are copied, so [a, b, c, d] becomes
		// [a, b, c]. Otherwise the model's own list is used as is, and a null feature list leaves
		// this empty, so no tag shows.
		List<String> labelList = new ArrayList<String>();
		if(model.getFeature() != null){
			if(model.getFeature().size() > 3){
				labelList.add(model.getFeature().get(0));
				labelList.add(model.getFeature().get(1));
				labelList.add(model.getFeature().get(2));
			}else{
				labelList = model.getFeature();
			}
			
		}
	
		if(labelList != null && labelList.size() > 0){
			// Each non-empty string is compared with the seven fixed label texts. Unknown strings
			// are ignored, and a duplicate just sets the same view visible again.
			for(String str : labelList){
				if(!TextUtils.isEmpty(str)){
					if(str.equals("海景")){
						viewHolder.haijing.setVisibility(View.VISIBLE);
						
					}
					if(str.equals("山景")){
						viewHolder.shanjing.setVisibility(View.VISIBLE);
					}
					if(str.equals("过冬")){
						viewHolder.guodong.setVisibility(View.VISIBLE);
					}
					if(str.equals("避暑")){
						viewHolder.bishu.setVisibility(View.VISIBLE);
					}
					if(str.equals("温泉")){
						viewHolder.wenquan.setVisibility(View.VISIBLE);
					}
					if(str.equals("高尔夫")){
						viewHolder.gaoerfu.setVisibility(View.VISIBLE);
					}
					if(str.equals("养老")){
						viewHolder.yanglao.setVisibility(View.VISIBLE);
					}
				}
			}
			}
		return convertView;
	}

}
