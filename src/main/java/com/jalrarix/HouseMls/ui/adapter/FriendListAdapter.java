/*
 * Supplies rows for a friend list from FriendModel items. It inflates myfriends_listview_item once
 * per recycled view and caches its avatar, name, store, company, status and add button in a
 * ViewHolder tag. getView writes no model data, so each row shows the layout's own contents.
 */
package com.jalrarix.HouseMls.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.model.FriendModel;
import com.jalrarix.core.adapter.BaseListAdapter;

/**
 * 好友列表
 * 
 * @classname FriendListAdapter.java
 */
public class FriendListAdapter extends BaseListAdapter<FriendModel> {
	
	private LayoutInflater mInflater; // 布局
	private Context mContext; // 上下文
	
	/**
	 * The inflater comes from the same context that is passed to the base class.
	 */
	public FriendListAdapter(Context context) {
		super(context);
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A null convertView means no recycled row is available; otherwise the holder is read back
		// from the tag. Every view this adapter returns therefore carries a ViewHolder.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.myfriends_listview_item, null);
			viewHolder.header_imageview = (ImageView) convertView.findViewById(R.id.header_imageview);
			viewHolder.name_textview = (TextView) convertView.findViewById(R.id.name_textview);
			viewHolder.mendian_textview = (TextView) convertView.findViewById(R.id.mendian_textview);
			viewHolder.gongsi_textview = (TextView) convertView.findViewById(R.id.gongsi_textview);
			viewHolder.status_textview = (TextView) convertView.findViewById(R.id.status_textview);
			viewHolder.add_button = (Button) convertView.findViewById(R.id.add_button);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		return convertView;
	}
	
	class ViewHolder {
		
		ImageView header_imageview; // 头像
		TextView name_textview; // 姓名
		TextView mendian_textview; // 门店
		TextView gongsi_textview; // 公司
		TextView status_textview; // 状态
		Button add_button; // 添加按钮
		
	}
}
