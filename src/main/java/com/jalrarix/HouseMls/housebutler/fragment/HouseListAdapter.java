/*
 * One adapter serves two lists. With news false, a row shows the price, the district joined with
 * the location, and the commission. With news true, the price and place views carry the news date
 * and the news text, and the commission view is hidden. Rows are reused through convertView, so
 * every view is set on each call, and text() hides any empty view so a reused row keeps no stale
 * value visible.
 */
package com.jalrarix.HouseMls.housebutler.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.housebutler.activity.MockActivity;
import com.jalrarix.HouseMls.housebutler.bean.house.HouseDetail;
import com.jalrarix.HouseMls.housebutler.utils.SingleVolleyUtil;
import com.jalrarix.sdk.adapter.BaseListAdapter;
import com.jalrarix.sdk.volley.netImage.NetworkImageView;

/**
 * Project rows (house_list_item): picture, name, price, place and commission, or with news on the
 * name, the news date and the news. A tap opens the project (HouseDetailFragment, h_id).
 */
class HouseListAdapter extends BaseListAdapter<HouseDetail> implements AdapterView.OnItemClickListener {
	private final boolean news;

	HouseListAdapter(Context context, boolean news) {
		super(context);
		this.news = news;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.house_list_item, parent, false);
		}
		HouseDetail h = getItem(position);
		NetworkImageView pic = (NetworkImageView) convertView.findViewById(R.id.item_house_pic);
		// The placeholder is set on every bind, so a reused row shows it while its new picture
		// loads or when loading fails.
		pic.setDefaultImageResId(R.drawable.bg720);
		pic.setErrorImageResId(R.drawable.bg720);
		pic.setImageUrl(h.getH_pic(), SingleVolleyUtil.getInstance(context).getImageLoader());
		((TextView) convertView.findViewById(R.id.item_house_name)).setText(h.getH_title());
		text(convertView, R.id.item_house_price, news ? h.getH_news_date() : h.getH_price());
		text(convertView, R.id.item_house_loc, news ? h.getH_news_info() : join(h.getH_dist(), h.getH_loc()));
		text(convertView, R.id.item_house_commision, news ? null : h.getH_commision());
		return convertView;
	}

	/**
	 * For example, "A" and "B" give "A B", an empty first part gives "B", and when both are empty
	 * b itself is returned.
	 */
	private static String join(String a, String b) {
		return TextUtils.isEmpty(a) ? b : TextUtils.isEmpty(b) ? a : a + " " + b;
	}

	private static void text(View row, int id, String s) {
		TextView tv = (TextView) row.findViewById(id);
		tv.setText(s);
		// Visibility is set on every bind, in both directions, because a reused row may have
		// hidden this view earlier.
		tv.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reading the item through the parent maps the position through any header rows the list
		// adds. A tap on something that is not a HouseDetail opens nothing.
		Object item = parent.getItemAtPosition(position);
		if (item instanceof HouseDetail) {
			Bundle args = new Bundle();
			args.putString("h_id", ((HouseDetail) item).getH_id());
			context.startActivity(MockActivity.genIntent(HouseDetailFragment.class, args));
		}
	}
}
