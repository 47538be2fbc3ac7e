/*
 * Draws loan progress steps as a vertical timeline, one FinanceProgressModel per row. Each bind
 * picks a blue or gray marker from is_now. It hides the upper connector on the first row and the
 * lower one on the last, so the line joins only between steps. It also maps the status code to a
 * text and formats the step time.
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
import com.jalrarix.HouseMls.model.FinanceProgressModel;
import com.jalrarix.core.adapter.BaseListAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 贷款进度
 * 
 * @classname FinanceProgressListAdapter.java
 */
public class FinanceProgressListAdapter extends BaseListAdapter<FinanceProgressModel> {
	
	private LayoutInflater mInfalter; // 布局
	private Context mContext; // 上下文
	
	public FinanceProgressListAdapter(Context context) {
		super(context);
		this.mContext = context;
		this.mInfalter = LayoutInflater.from(mContext);
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInfalter.inflate(R.layout.finance_progress_list_item, null);
			viewHolder.top_breakline = (View) convertView.findViewById(R.id.top_breakline);
			viewHolder.status_imageview = (ImageView) convertView.findViewById(R.id.status_imageview);
			viewHolder.title_textview = (TextView) convertView.findViewById(R.id.title_textview);
			viewHolder.time_textview = (TextView) convertView.findViewById(R.id.time_textview);
			viewHolder.description_textview = (TextView) convertView.findViewById(R.id.description_textview);
			
			viewHolder.bottom_line = (View) convertView.findViewById(R.id.bottom_line);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// 设置图片
		if (list.get(position).getIs_now() == 1) {
			// Only is_now equal to 1 gets the blue marker; any other value gets gray.
			viewHolder.status_imageview.setImageResource(R.drawable.tab_blue);
		} else {
			viewHolder.status_imageview.setImageResource(R.drawable.tab_gray);
		}
		
		// Both connectors are reset on every bind because reused views carry the other state. In a
		// one-item list both connectors end up hidden.
		viewHolder.top_breakline.setVisibility(View.INVISIBLE);
		if (position > 0) {
			viewHolder.top_breakline.setVisibility(View.VISIBLE);
		}
		
		viewHolder.bottom_line.setVisibility(View.VISIBLE);
		if (position == list.size() - 1) {
			viewHolder.bottom_line.setVisibility(View.GONE);
		}
		
		viewHolder.title_textview.setText(list.get(position).getStep_str() + "");
		
		String status = list.get(position).getStatus();
		// Empty or null status maps to unprocessed, -1 to rejected, 0 to processing and 1 to
		// passed. Any other code clears the description.
		if (TextUtils.isEmpty(status)) {
			viewHolder.description_textview.setText("未处理");
		} else if (status.equals("-1")) {
			viewHolder.description_textview.setText("拒绝");
		} else if (status.equals("0")) {
			viewHolder.description_textview.setText("处理中");
		} else if (status.equals("1")) {
			viewHolder.description_textview.setText("通过");
		} else {
			viewHolder.description_textview.setText("");
		}
		
		long time = 0; // 时间
		try {
			// steptime is in seconds, so "90" becomes 90000 ms. Null or non-numeric text throws,
			// and the empty catch leaves time at 0.
			time = Long.parseLong(list.get(position).getSteptime()) * 1000;
		} catch (Exception e) {
			
		}
		
		// Zero or negative times clear the text instead of showing the epoch.
		if (time > 0) {
			// A new formatter is built per bind with the pattern year.month.day hour:minute, in
			// the device default time zone.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
			viewHolder.time_textview.setText(sdf.format(new Date(time)));
		} else {
			viewHolder.time_textview.setText("");
		}
		
		return convertView;
	}
	
	class ViewHolder {
		
		View top_breakline; // 上部分竖线
		ImageView status_imageview; // 状态图标:灰色、蓝色
		TextView title_textview; // 状态标题
		TextView time_textview; // 时间
		TextView description_textview; // 描述
		View bottom_line; // 下部分竖线
		
	}
}
