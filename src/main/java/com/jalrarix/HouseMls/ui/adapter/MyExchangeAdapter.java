/*
 * Binds exchange order records to list rows, and row 0 also carries a header with the point total
 * from setTotalSource and a link to the exchange rules screen. Each row reuses its inflated layout
 * through a ViewHolder kept as the view tag. It then fills the title, order number, formatted
 * creation time, score and product image from the item at that position. Row 0 still binds
 * list.get(0) as well, so the list must hold at least one element, and a size of exactly one is
 * shown as having no exchange records.
 */
package com.jalrarix.HouseMls.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.model.ExchangeOrderItem;
import com.jalrarix.HouseMls.ui.integralstore.ExchangeRuleActivity;
import com.jalrarix.HouseMls.ui.util.ImageLoaderUtil;
import com.jalrarix.core.adapter.BaseListAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 我的兑换适配器
 * 
 */
public class MyExchangeAdapter extends BaseListAdapter<ExchangeOrderItem> {

	/**
	 * Kept as an Activity so the header's click listener can start ExchangeRuleActivity directly
	 * from it.
	 */
	private Activity mContext;
	private LayoutInflater mInflater;
	/**
	 * Only read when row 0 is bound, so a new value appears only after that row is bound again.
	 */
	private int totalSource;

	public MyExchangeAdapter(Activity context) {
		super(context);
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	public void setTotalSource(int totalSource) {
		this.totalSource = totalSource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Inflation and view lookups happen only for a fresh row; a recycled row gets its holder
		// back from the tag set below.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater
					.inflate(R.layout.mypresent_listview_item, null);
			viewHolder.present_title_textview = (TextView) convertView
					.findViewById(R.id.present_title_textview);
			viewHolder.present_imageview = (ImageView) convertView
					.findViewById(R.id.present_imageview);
			viewHolder.order_textview = (TextView) convertView
					.findViewById(R.id.order_textview);
			viewHolder.time_textview = (TextView) convertView
					.findViewById(R.id.time_textview);
			viewHolder.intergral_textview = (TextView) convertView
					.findViewById(R.id.intergral_textview);
			viewHolder.header_view = (RelativeLayout) convertView
					.findViewById(R.id.header_view);
			viewHolder.myintergral_textview = (TextView) convertView
					.findViewById(R.id.myintergral_textview);
			viewHolder.exchange_role_textview = (TextView) convertView
					.findViewById(R.id.exchange_role_textview);
			viewHolder.order_view = (LinearLayout) convertView
					.findViewById(R.id.order_view);
			viewHolder.empty_view = (TextView) convertView
					.findViewById(R.id.empty_view);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Reset first because a recycled view that last showed row 0 had order_view hidden, and
		// without this an ordinary row would stay blank.
		viewHolder.order_view.setVisibility(View.VISIBLE);
		if (position == 0) {
			viewHolder.order_view.setVisibility(View.GONE);
			viewHolder.myintergral_textview.setText(totalSource + "");
			viewHolder.header_view.setVisibility(View.VISIBLE);
			viewHolder.empty_view.setVisibility(View.GONE);
			// A list of one element means there are no real records beyond row 0, so the header
			// shows the "暂无兑换记录" message instead.
			if (list.size() == 1) {
				viewHolder.empty_view.setVisibility(View.VISIBLE);
				viewHolder.empty_view.setText("暂无兑换记录");
			}
			// The listener is attached again on every bind of row 0, replacing the previous one.
			viewHolder.exchange_role_textview
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mContext,
									ExchangeRuleActivity.class);
							mContext.startActivity(intent);
						}
					});
		} else {
			viewHolder.header_view.setVisibility(View.GONE);
		}

		// Even row 0 binds its item here, although its order section is hidden.
		ExchangeOrderItem item = list.get(position);
		viewHolder.present_title_textview.setText(item.getProduct_name());
		viewHolder.order_textview.setText("订单号：" + item.getOrder());
		long time = 0;
		String createtime = item.getCreate_time();
		if (!TextUtils.isEmpty(createtime)) {
			try {
				// Scales seconds to milliseconds for Date, e.g. "1500000000" becomes
				// 1500000000000; empty or unparsable text leaves time at 0, which formats as the
				// epoch start.
				time = Long.parseLong(createtime) * 1000;// 转换毫秒--方便转时间日期
			} catch (Exception e) {
			}
		}
		// A new formatter is built on each bind with the default locale and time zone, giving text
		// such as "2020-01-31 08:05" in that pattern.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String time_format = sdf.format(new Date(time));
		viewHolder.time_textview.setText(time_format);
		viewHolder.intergral_textview.setText(item.getScore());
		// The product picture is requested on every bind so a recycled ImageView does not keep the
		// earlier item's image.
		ImageLoaderUtil.getInstance().displayImage(mContext,
				item.getProduct_picture(), viewHolder.present_imageview);
		return convertView;
	}

	/**
	 * Caches the row's views so findViewById runs once per inflated layout.
	 */
	class ViewHolder {
		TextView present_title_textview, order_textview, time_textview,
				intergral_textview, myintergral_textview,
				exchange_role_textview, empty_view;
		ImageView present_imageview;
		RelativeLayout header_view;
		LinearLayout order_view;
	}
}
