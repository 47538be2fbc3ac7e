/*
 * Binds message rows, showing a truncated title, the date, the body, a colored type tag and a read
 * or unread title color. A long press switches the list into selection mode and reveals the bottom
 * view. In that mode a tap toggles the row's checkbox and keeps checkMap and selectedList in step.
 * Outside it, a tap opens the message detail and marks the model read. Callers seed checkMap
 * through initCheckBoxMap after each page load and leave selection mode through cancelAllCheckBox.
 */
package com.jalrarix.HouseMls.ui.adapter.messageadapt;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.model.MessageModel;
import com.jalrarix.HouseMls.ui.message.MessageDetial;
import com.jalrarix.core.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageAdapt extends BaseListAdapter<MessageModel> {
	
	/**
	 * When true, the last row may show its bottom spacer; a long press also sets it once the
	 * bottom view is revealed.
	 */
	private boolean showBottomView;
	private boolean showCheckbox;
	/**
	 * Messages currently ticked; it holds each model at most once because of the contains checks
	 * in the click handler.
	 */
	private List<MessageModel> selectedList = null;
	private View mBottomView;

	public void setShowBottomView(boolean showBottomView) {
		this.showBottomView = showBottomView;
	}

	/**
	 * Maps list position to checked state; getView reads it only once it has entries.
	 */
	private Map<Integer, Boolean> checkMap;
	
	public MessageAdapt(Context context,View bottomView) {
		super(context);
		this.mBottomView = bottomView;
		checkMap = new HashMap<Integer, Boolean>();
		selectedList = new ArrayList<MessageModel>();
	}

	public List<MessageModel> getSelectedList() {
		return selectedList;
	}

	public void setSelectedList(List<MessageModel> selectedList) {
		this.selectedList = selectedList;
	}
	
	
	public boolean isShowCheckbox() {
		return showCheckbox;
	}

	public void setShowCheckbox(boolean showCheckbox) {
		this.showCheckbox = showCheckbox;
	}

	public Map<Integer, Boolean> getCheckMap() {
		return checkMap;
	}

	public void setCheckMap(Map<Integer, Boolean> checkMap) {
		this.checkMap = checkMap;
	}
	
	/**
	 * 初始化checkbox数据
	 * @param allList
	 * @param pageList
	 */
	public void initCheckBoxMap(List<MessageModel> allList, List<MessageModel> pageList) {
		// With no messages, nothing is reset, but the list still refreshes.
		if (allList != null && allList.size() > 0) {
			if (pageList == null) {
				pageList = new ArrayList<MessageModel>();
			}
			int allListSize = allList.size();
			int pageListSize = pageList.size();

			// The same list object means a full reload, so every position is reset to unchecked.
			if (allList == pageList) {
				for (int i = 0; i < allListSize; i++) {
					checkMap.put(i, false);
				}
			} else {
				// Otherwise the page is taken to be already appended to allList, so only its tail
				// positions are reset, e.g. 25 total and 5 in the page gives keys 20 to 24.
				for (int j = 0; j < pageListSize; j++) {
					checkMap.put(allListSize - pageListSize + j, false);
				}
			}
		}
		notifyDataSetChanged();
	}
	
	/**
	 * 放弃勾选复选框
	 * @param mList
	 */
	public void cancelAllCheckBox(List<MessageModel> mList) {
		if (mList != null && mList.size() > 0) {
			int listSize = mList.size();
			// Only positions within mList's size are reset; keys beyond it keep their value.
			for (int i = 0; i < listSize; i++) {
				checkMap.put(i, false);
			}
		}
		// Leaving selection mode also empties the selection so that no stale models remain for a
		// later action.
		this.showCheckbox = false;
		this.selectedList.clear();
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_message, null);
			holder.title = (TextView) convertView.findViewById(R.id.time);
			holder.date = (TextView) convertView.findViewById(R.id.date_textview);
			holder.endtext = (TextView) convertView.findViewById(R.id.endtext);
			holder.msg_lay = (LinearLayout) convertView.findViewById(R.id.msg_lay);
			holder.msg_type_textview = (TextView) convertView.findViewById(R.id.msg_type_textview);
			holder.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
			holder.emptyView = (LinearLayout) convertView.findViewById(R.id.empty_view);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final MessageModel model = list.get(position);

		if (showCheckbox) {
			holder.checkbox.setVisibility(View.VISIBLE);
		} else {
			holder.checkbox.setVisibility(View.GONE);
		}
		String title = model.getTitle();
		// Titles longer than 13 characters keep their first 12 and gain "...", e.g. 14 characters
		// show as 12 plus the ellipsis; exactly 13 show in full.
		if (!TextUtils.isEmpty(title) && title.length()>13) {
			String str =title.subSequence(0, 12)+"...";
			holder.title.setText(str);
		}else {
			holder.title.setText(title);
		}
         holder.date.setText(model.getCreatetime());
         holder.endtext.setText(model.getMessage());
		int type = 0;
		// A missing or non-numeric type leaves 0, which falls to the default case and hides the
		// tag.
		try {
			type  = Integer.valueOf(model.getType());
		} catch (Exception e) {
		}
         switch (type) {
		case 1:
			holder.msg_type_textview.setBackgroundResource(R.drawable.shape_msg_xitong);
			holder.msg_type_textview.setText("系统");
			holder.msg_type_textview.setTextColor(context.getResources().getColor(R.color.blue_3e99e6));
			holder.msg_type_textview.setVisibility(View.VISIBLE);
			break;
		case 2:
			holder.msg_type_textview.setBackgroundResource(R.drawable.shape_msg_hezuo);
			holder.msg_type_textview.setText("合作");
			holder.msg_type_textview.setTextColor(context.getResources().getColor(R.color.icon_blue));
			holder.msg_type_textview.setVisibility(View.VISIBLE);
			break;
		case 3:
			holder.msg_type_textview.setBackgroundResource(R.drawable.shape_msg_xinfang);
			holder.msg_type_textview.setText("新房");
			holder.msg_type_textview.setTextColor(context.getResources().getColor(R.color.icon_orange));
			holder.msg_type_textview.setVisibility(View.VISIBLE);
			break;
		case 4:
			holder.msg_type_textview.setBackgroundResource(R.drawable.shape_msg_gonggao);
			holder.msg_type_textview.setText("公告");
			holder.msg_type_textview.setTextColor(context.getResources().getColor(R.color.icon_green));
			holder.msg_type_textview.setVisibility(View.VISIBLE);
			break;
		default:
			holder.msg_type_textview.setVisibility(View.GONE);
			break;
		}
         // Read messages ("1") get a grey title and all others a dark one; the tap handler below
         // sets both the color and the flag.
         if (model.getIs_read().equals("1")) {
			holder.title.setTextColor(0xff999999);
		}else {
			holder.title.setTextColor(0xff333333);
		}
			// The spacer shows only on the last row, only when the list has more than 9 items, and
			// only with showBottomView set, e.g. 10 messages show it at position 9.
			if (showBottomView) {
				if (position == list.size()-1) {
		        if (list.size()>9) {
		        	holder.emptyView.setVisibility(View.VISIBLE);
				}else {
					holder.emptyView.setVisibility(View.GONE);
				}
		        }else {
		        	holder.emptyView.setVisibility(View.GONE);
		        }
			}else {
				holder.emptyView.setVisibility(View.GONE);
	        }
		
		final CheckBox checkBox = holder.checkbox;
		if (checkMap != null && checkMap.size() > 0) {
			// Restoring the state on every bind stops recycled rows from keeping another
			// position's tick.
			checkBox.setChecked(checkMap.get(position));
		}
		final Holder clickHolder = holder;
		holder.msg_lay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checkbox's visibility decides the mode, so a tap toggles selection while
				// checkboxes are shown and opens the message otherwise.
				if (checkBox.getVisibility() == View.VISIBLE) {
					if (checkBox.isChecked()) {
						checkBox.setChecked(false);
						checkMap.put(position, false);
						if (selectedList.contains(list.get(position))) {
							selectedList.remove(list.get(position));
						}
					} else {
						checkBox.setChecked(true);
						checkMap.put(position, true);
						if (!selectedList.contains(list.get(position))) {
							selectedList.add(list.get(position));
						}
					}
				}else {
					// The title turns grey at once, and the model is marked read so that later
					// binds keep that color.
					clickHolder.title.setTextColor(0xff999999);
					Intent intent = new Intent(context, MessageDetial.class);
					intent.putExtra("msg_id", list.get(position).getMessage_id());
					context.startActivity(intent);
					((MessageModel)list.get(position)).setIs_read("1");
				}
				
			}
		});
		
		// A long press shows checkboxes only when there are messages, and it reveals the bottom
		// view only if that view is currently gone.
		holder.msg_lay.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (list != null && list.size() > 0) {
					MessageAdapt.this.setShowCheckbox(true);
					notifyDataSetChanged();
					//底部编辑区域文字的显示
					if (mBottomView != null) {
						if (mBottomView.getVisibility() == View.GONE) {
							mBottomView.setVisibility(View.VISIBLE);
							showBottomView = true;
						}
					} 
				}
				// Returns false, so the long press is not reported as consumed.
				return false;
			}
		});
		
		return convertView;
	}
	
	public class Holder {
		CheckBox checkbox;
		TextView date,endtext,title;
		LinearLayout emptyView,msg_lay;
		TextView msg_type_textview;
	}

}
