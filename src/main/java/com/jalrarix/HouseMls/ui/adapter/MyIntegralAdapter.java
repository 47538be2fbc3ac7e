/*
 * Shows point income or expense records in a list whose row 0 also carries a header with the point
 * total and a link to the points help screen. setOut picks the mode, which controls the empty-list
 * wording and the colour and sign of each score. setTotalsSource supplies the header total. Rows
 * reuse a ViewHolder from the view tag. Every row, including row 0, binds list.get(position), so
 * the list needs at least one element, and a size of one is shown as having no records.
 */
package com.jalrarix.HouseMls.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.model.MyIntegralModel;
import com.jalrarix.HouseMls.ui.integralstore.IntegralHelperActivity;
import com.jalrarix.core.adapter.BaseListAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 我的积分适配器
 * 
 */
public class MyIntegralAdapter extends BaseListAdapter<MyIntegralModel> {

	private Activity mContext;
	private LayoutInflater mInflater;
	/**
	 * Only read when row 0 is bound, so a change shows after that row is bound again.
	 */
	private int totalsSource;
	/**
	 * Read on every bind, both for the empty-list wording and for the colour and sign of each
	 * score.
	 */
	private boolean mIsOut;// true代表支出

	public MyIntegralAdapter(Activity context) {
		super(context);
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
	}
	
	public void setOut(boolean isOut) {
		this.mIsOut = isOut;
	}
	
	public void setTotalsSource(int totalsSource) {
		this.totalsSource = totalsSource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoler viewHoler;
		// Layout inflation and view lookup happen only for a fresh row; recycled rows reuse the
		// tagged holder.
		if (convertView == null) {
			viewHoler = new ViewHoler();
			convertView = mInflater.inflate(R.layout.myintegral_listview_item,
					null);
			viewHoler.myintergral_textview = (TextView) convertView
					.findViewById(R.id.myintergral_textview);
			viewHoler.header_view = (RelativeLayout) convertView
					.findViewById(R.id.header_view);
			viewHoler.helper_textview = (TextView) convertView
					.findViewById(R.id.helper_textview);
			viewHoler.title_textview = (TextView) convertView
					.findViewById(R.id.title_textview);
			viewHoler.source_textview = (TextView) convertView
					.findViewById(R.id.source_textview);
			viewHoler.content_textview = (TextView) convertView
					.findViewById(R.id.content_textview);
			viewHoler.time_textview = (TextView) convertView
					.findViewById(R.id.time_textview);
			viewHoler.content_view = (LinearLayout) convertView
					.findViewById(R.id.content_view);
			viewHoler.empty_view = (TextView) convertView
					.findViewById(R.id.empty_view);
			convertView.setTag(viewHoler);
		} else {
			viewHoler = (ViewHoler) convertView.getTag();
		}
		MyIntegralModel model = list.get(position);
		// Reset first because a recycled view that last showed row 0 had content_view hidden.
		viewHoler.content_view.setVisibility(View.VISIBLE);
		if (position == 0) {
			viewHoler.header_view.setVisibility(View.VISIBLE);
			viewHoler.myintergral_textview.setText("" + totalsSource);
			viewHoler.content_view.setVisibility(View.GONE);
			viewHoler.empty_view.setVisibility(View.GONE);
			// A single element means no real records beyond row 0; the message reads "暂无支出记录" in
			// expense mode and "暂无收入记录" otherwise.
			if (list.size() == 1) {
				viewHoler.empty_view.setVisibility(View.VISIBLE);
				if(mIsOut == true) {
					viewHoler.empty_view.setText("暂无支出记录");
				} else {
					viewHoler.empty_view.setText("暂无收入记录");
				}
			}
			// Attached again on each bind of row 0; the click starts IntegralHelperActivity
			// through the base class's context field.
			viewHoler.helper_textview.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							IntegralHelperActivity.class);
					context.startActivity(intent);
				}
			});
		} else {
			viewHoler.header_view.setVisibility(View.GONE);
		}
		// Orange with a "+" prefix is applied first, then overridden in expense mode, so a
		// recycled view never keeps the other mode's styling; e.g. a score of 20 shows "+20" in
		// orange for income and "20" in blue for expense.
		viewHoler.source_textview.setTextColor(mContext.getResources().getColor(R.color.orange_ff6600));
		viewHoler.source_textview.setText("+" + model.getScore());
		if(mIsOut == true) {
			viewHoler.source_textview.setTextColor(mContext.getResources().getColor(R.color.blue_0061b0));
			viewHoler.source_textview.setText("" + model.getScore());
		}
		long time = 0;
		String createtime = model.getCreate_time();
		if (!TextUtils.isEmpty(createtime)) {
			try {
				// Seconds are scaled to milliseconds for Date; empty or unparsable text leaves
				// time at 0, which formats as the epoch start.
				time = Long.parseLong(createtime) * 1000;// 转换毫秒--方便转时间日期
			} catch (Exception e) {
			}
		}
		// A new formatter per bind, using the default locale and time zone, produces text in
		// "yyyy-MM-dd HH:mm" form.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String time_format = sdf.format(new Date(time));
		viewHoler.time_textview.setText(time_format);
		viewHoler.content_textview.setText(model.getRemark());
		// The row title comes from how the points were earned, and the body text comes from the
		// remark.
		viewHoler.title_textview.setText(model.getCredit_way());
		return convertView;
	}

	/**
	 * Holds the row's views so lookups run once per inflated layout.
	 */
	class ViewHoler {
		TextView myintergral_textview, helper_textview, title_textview,
				source_textview, content_textview, time_textview, empty_view;
		RelativeLayout header_view;
		LinearLayout content_view;
	}
}
