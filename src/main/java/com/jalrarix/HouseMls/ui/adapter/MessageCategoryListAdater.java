/*
 * Shows message categories, one row per category with an icon, name, latest title, time and an
 * unread badge, and opens MessageListActivity for a category when its row is tapped. A
 * multi-select mode switched by showCheckbox keeps a map from row position to checked flag.
 * initCheckBoxMap seeds that map after data loads, and cancelAllCheckBox resets it. getView reads
 * the map by row position, so its keys must match indexes in the inherited list.
 */
package com.jalrarix.HouseMls.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.model.MessageCategorayModel;
import com.jalrarix.HouseMls.ui.message.MessageListActivity;
import com.jalrarix.core.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageCategoryListAdater extends BaseListAdapter<MessageCategorayModel> {

	private LayoutInflater mInflater;
	private Context mContext;
	private boolean showCheckbox;
	/**
	 * Row position mapped to whether that row's checkbox is checked.
	 */
	private Map<Integer,Boolean> checkMap;
	private List<MessageCategorayModel>selectedList;
	private View mBottomView;

	public MessageCategoryListAdater(Context context,View bottomView) {
		super(context);
		mContext = context;
		mBottomView = bottomView;
		mInflater = LayoutInflater.from(context);
		checkMap=new HashMap<Integer, Boolean>();
		selectedList=new ArrayList<MessageCategorayModel>();
	}
	
	/**
	 * If allList and pageList are the same object, every position of allList is set unchecked.
	 * Otherwise pageList is taken as the page just appended at the end of allList, and only its
	 * positions are added. For example, 25 items with a 10-item page sets keys 15 to 24. A null
	 * pageList adds nothing, and the view refreshes even when allList is empty or null.
	 */
	public void initCheckBoxMap(List<MessageCategorayModel> allList,List<MessageCategorayModel>pageList){
		if(allList != null && allList.size()> 0){
			if(pageList == null){
				pageList = new ArrayList<MessageCategorayModel>();
			}
			int allListSize = allList.size();
			int pageListSize = pageList.size();
			// This compares references, so an equal but separate list takes the append branch.
			if(allList == pageList){
				for(int i = 0; i < allListSize; i++){
					checkMap.put(i,false);
				}
			}else{
				for(int j = 0; j < pageListSize; j++){
					checkMap.put(allListSize - pageListSize + j,false);
				}
			}
		}
		notifyDataSetChanged();
	}
	
	//取消所有checkbox
	public void cancelAllCheckBox(List<MessageCategorayModel> mList){
		// Only keys 0 to size minus one are reset, and keys beyond the given list's size keep
		// their values. Checkbox mode is turned off and the selection is cleared even when the
		// list is null.
		if(mList != null && mList.size()> 0){
			int listSize = mList.size();
			for(int i = 0; i < listSize; i++){
				checkMap.put(i,false);
			}
		}
		showCheckbox = false;
		selectedList.clear();
		notifyDataSetChanged();
	}
	
	public List<MessageCategorayModel> getSelectedList() {
		return selectedList;
	}

	public void setSelectedList(List<MessageCategorayModel> selectedList) {
		this.selectedList = selectedList;
	}
	
	public Map<Integer, Boolean> getCheckMap() {
		return checkMap;
	}

	public void setCheckMap(Map<Integer, Boolean> checkMap) {
		this.checkMap = checkMap;
	}
	
	public boolean isShowCheckbox() {
		return showCheckbox;
	}

	public void setShowCheckbox(boolean showCheckbox) {
		this.showCheckbox = showCheckbox;
	}
	
	/**
	 * Checkbox visibility is set on every bind because recycled rows may still carry the other
	 * mode.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.message_categoray_list_item, null);
			viewHolder.message_imageview = (ImageView) convertView
					.findViewById(R.id.message_imageview);
			viewHolder.title_textview = (TextView) convertView
					.findViewById(R.id.title_textview);
			viewHolder.message_textview = (TextView) convertView
					.findViewById(R.id.message_textview);
			viewHolder.time_textview = (TextView) convertView
					.findViewById(R.id.time_textview);
			viewHolder.checkbox =(CheckBox) convertView.findViewById(R.id.checkbox);
			viewHolder.unread_textview = (TextView) convertView.findViewById(R.id.unread_textview);
			viewHolder.item_view = (LinearLayout) convertView.findViewById(R.id.item_view);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		final MessageCategorayModel model = list.get(position);
		if(showCheckbox){
			viewHolder.checkbox.setVisibility(View.VISIBLE);
		}else{
			viewHolder.checkbox.setVisibility(View.GONE);
		}
		
		final CheckBox checkBox = viewHolder.checkbox;  //设置每一个item的checkbox
		if(checkMap != null && checkMap.size()> 0){
			// The Boolean is unboxed, so once the map has entries it needs one for every position
			// shown.
			checkBox.setChecked(checkMap.get(position));
		}
		
		final TextView unread_textview = viewHolder.unread_textview; //标记未读数目
		
		// 点击一项item进入详情页
		viewHolder.item_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The badge is hidden at once on tap, but the next bind shows it again while the
				// model's count is still above zero.
				unread_textview.setVisibility(View.GONE);
				Intent intent = new Intent();
				// The category type is the only extra given to the message list.
				intent.putExtra("type", model.getType());
				intent.setClass(mContext, MessageListActivity.class);
				mContext.startActivity(intent);
			}
		});
		viewHolder.message_imageview.setImageResource(model.getIconRes());
		viewHolder.title_textview.setText(model.getName());
		viewHolder.message_textview.setText(model.getTitle());
		viewHolder.time_textview.setText(model.getCreatetime());
		
		// Counts from 1 to 99 show as digits (42 shows "42"), 100 or more shows "99+", and zero or
		// less hides the badge.
		if(model.getUn_read()>0){
			viewHolder.unread_textview.setVisibility(View.VISIBLE);
			if(model.getUn_read()<=99){
				viewHolder.unread_textview.setText(""+model.getUn_read());
			}else{
				viewHolder.unread_textview.setText("99+");
			}
		}else{
			viewHolder.unread_textview.setVisibility(View.GONE);
		}
		return convertView;
	}




	class ViewHolder {
		ImageView message_imageview;
		TextView title_textview;
		TextView message_textview;
		TextView time_textview;
		CheckBox checkbox;
		TextView unread_textview;
		LinearLayout item_view;
	}

}
