/*
 * Lists the messages of one category, chosen by type, in two modes. In the normal mode a tap opens
 * the message; after a long press every row shows a checkbox, and taps toggle selection instead.
 * Each toggle updates the checkbox, the position-keyed checkMap and the selectedList of models
 * together. The adapter also becomes the list's scroll listener and uses the last position bound
 * in getView to show or hide a spacer view. Type 6 opens the message URL, with session and device
 * parameters added, in WebViewActivity, and every other type opens MessageDetial by message id.
 */
package com.jalrarix.HouseMls.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.model.MessageModel;
import com.jalrarix.HouseMls.ui.WebViewActivity;
import com.jalrarix.HouseMls.ui.message.MessageDetial;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageListAdapter extends BaseListAdapter<MessageModel> implements AbsListView.OnScrollListener {

	private LayoutInflater mInflater;
	private Activity mContext;
	private boolean showCheckbox; // 是否显示checkbox
	private Map<Integer, Boolean> checkMap;
	private List<MessageModel> selectedList;
	/**
	 * Points at the spacer of the row bound most recently; onScroll toggles its visibility.
	 */
	private View emptyView;
	/**
	 * A long press makes it visible when it is gone; this class never hides it.
	 */
	private View mBottomView;
	PullToRefreshListView mListView;
	/**
	 * The position from the latest getView call, and -1 before any row is bound.
	 */
	private int mPosition = -1;
	/**
	 * 6 selects web content and the contents field; any other value uses message detail and the
	 * message field.
	 */
	private int mType;

	public MessageListAdapter(Activity context, PullToRefreshListView listView, View bottomView, int type) {
		super(context);
		mContext = context;
		mBottomView = bottomView;
		mListView = listView;
		mType = type;
		checkMap = new HashMap<Integer, Boolean>();
		selectedList = new ArrayList<MessageModel>();
		mInflater = LayoutInflater.from(context);
		// An AbsListView holds one scroll listener, so this replaces any listener set earlier.
		mListView.setOnScrollListener(this);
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
	 * Same seeding rules as the category adapter: when the two arguments are the same object, all
	 * positions are reset. Otherwise only the trailing page's positions are added, so 30 items
	 * with a 10-item page sets keys 20 to 29.
	 */
	public void initCheckBoxMap(List<MessageModel> allList, List<MessageModel> pageList) {
		if (allList != null && allList.size() > 0) {
			if (pageList == null) {
				pageList = new ArrayList<MessageModel>();
			}
			int allListSize = allList.size();
			int pageListSize = pageList.size();
			if (allList == pageList) {
				for (int i = 0; i < allListSize; i++) {
					checkMap.put(i, false);
				}
			} else {
				for (int j = 0; j < pageListSize; j++) {
					checkMap.put(allListSize - pageListSize + j, false);
				}
			}
		}
		notifyDataSetChanged();
	}

	// 取消所有checkbox
	public void cancelAllCheckBox(List<MessageModel> mList) {
		// Only keys 0 to size minus one are reset. Checkbox mode ends and the selection is cleared
		// even for a null list.
		if (mList != null && mList.size() > 0) {
			int listSize = mList.size();
			for (int i = 0; i < listSize; i++) {
				checkMap.put(i, false);
			}
		}
		showCheckbox = false;
		selectedList.clear();
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Holds whichever position was bound last, which onScroll compares with the last list
		// index.
		this.mPosition = position;
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.cooperate_message_item, null);
			viewHolder.time_textview = (TextView) convertView.findViewById(R.id.time_textview);
			viewHolder.title_textview = (TextView) convertView
					.findViewById(R.id.title_textview);
			viewHolder.content_textview = (TextView) convertView
					.findViewById(R.id.content_textview);
			viewHolder.item_view = (RelativeLayout) convertView.findViewById(R.id.item_view);
			viewHolder.details_view = (RelativeLayout) convertView
					.findViewById(R.id.details_view);
			viewHolder.details_textview = (TextView) convertView
					.findViewById(R.id.details_textview);
			viewHolder.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
			viewHolder.empty_view = convertView.findViewById(R.id.empty_view);
			viewHolder.content_view = (LinearLayout) convertView
					.findViewById(R.id.content_view);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The field ends up pointing at this row's spacer. The spacer is hidden for every row but
		// the last, and the last row's spacer is left for onScroll to set.
		emptyView = viewHolder.empty_view;
		if (position != list.size() - 1) {
			emptyView.setVisibility(View.GONE);
		}

		final CheckBox checkBox = viewHolder.checkbox; // 设置每一个item的checkbox
		if (checkMap != null && checkMap.size() > 0) {
			// The Boolean is unboxed, so a non-empty map needs an entry for every position shown.
			checkBox.setChecked(checkMap.get(position));
		}

		if (showCheckbox) {
			viewHolder.checkbox.setVisibility(View.VISIBLE);
		} else {
			viewHolder.checkbox.setVisibility(View.GONE);
		}

		// 新建变量引用标题、内容、查看详情的TextView，点击某位置之后改变文本颜色
		final TextView titleTextView = viewHolder.title_textview;
		final TextView contentTextView = viewHolder.content_textview;
		final TextView detailTextView = viewHolder.details_textview;

		final MessageModel model = list.get(position);
		// 长按某一项item时显示checkbox
		viewHolder.content_view.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {

				// On an empty list nothing changes, but returning true still consumes the long
				// press, so no click follows it.
				if (list != null && list.size() > 0) {
					setShowCheckbox(true);
					notifyDataSetChanged();

					if (mBottomView != null && mBottomView.getVisibility() == View.GONE) {
						mBottomView.setVisibility(View.VISIBLE);
					}
				}
				return true;
			}
		});

		// 点击某一项item时切换选中状态，未显示checkbox时进入详情
		viewHolder.content_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The checkbox's visibility, set from showCheckbox in getView, decides the mode.
				// The contains checks keep duplicates out of selectedList and avoid removing what
				// is absent.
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
				} else {
					// The texts turn grey at once. The model's read flag is not changed here, so
					// the next bind colours the row from getIs_read again.
					titleTextView.setTextColor(mContext.getResources().getColor(
							R.color.gray_999999));
					contentTextView.setTextColor(mContext.getResources().getColor(
							R.color.gray_999999));
					detailTextView.setTextColor(mContext.getResources().getColor(
							R.color.gray_999999));
					// For type 6 the stored URL gets the query string scode, api_key=android,
					// version, app_channel and deviceid, read from the application and core
					// preferences.
					if (mType == 6) {
						Intent intent = new Intent(mContext, WebViewActivity.class);
						intent.putExtra("title", "消息详情");
						String url = model.getUrl()
								+ "?scode="
								+ MLSApplication.getInstance().getUser_2().getScode()
								+ "&api_key=android&version="
								+ MLSApplication.getInstance().getVersion()
								+ "&app_channel="
								+ CorePreferences.getInstance(
										MLSApplication.getInstance()).getCoreConfig()
										.getAnalyseChannel() + "&deviceid="
								+ MLSApplication.getInstance().getDeviceId_2();
						intent.putExtra("path", url);
						mContext.startActivity(intent);
					} else {
						Intent intent = new Intent(mContext, MessageDetial.class);
						intent.putExtra("msg_id", model.getMessage_id());
						intent.putExtra("type", mType);
						mContext.startActivity(intent);
					}
				}
			}
		});
		// 点击某一项item时切换选中状态，未显示checkbox时进入详情
		viewHolder.item_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This handler is the same as the content_view click, so a tap on either area acts
				// alike; item_view gets no long-press listener.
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
				} else {
					titleTextView.setTextColor(mContext.getResources().getColor(
							R.color.gray_999999));
					contentTextView.setTextColor(mContext.getResources().getColor(
							R.color.gray_999999));
					detailTextView.setTextColor(mContext.getResources().getColor(
							R.color.gray_999999));

					if (mType == 6) {
						Intent intent = new Intent(mContext, WebViewActivity.class);
						intent.putExtra("title", "消息详情");
						String url = model.getUrl()
								+ "?scode="
								+ MLSApplication.getInstance().getUser_2().getScode()
								+ "&api_key=android&version="
								+ MLSApplication.getInstance().getVersion()
								+ "&app_channel="
								+ CorePreferences.getInstance(
										MLSApplication.getInstance()).getCoreConfig()
										.getAnalyseChannel() + "&deviceid="
								+ MLSApplication.getInstance().getDeviceId_2();
						intent.putExtra("path", url);
						mContext.startActivity(intent);
					} else {
						Intent intent = new Intent(mContext, MessageDetial.class);
						intent.putExtra("msg_id", model.getMessage_id());
						intent.putExtra("type", mType);
						mContext.startActivity(intent);
					}
				}
			}
		});

		viewHolder.time_textview.setText(model.getCreatetime());
		viewHolder.title_textview.setText(model.getTitle());
		// Type 6 messages show their contents field and every other type shows the message field.
		if (mType != 6) {
			viewHolder.content_textview.setText(model.getMessage());
		} else {
			viewHolder.content_textview.setText(model.getContents());
		}

		// 判断已读未读
		if (model.getIs_read().equals("1")) {
			titleTextView.setTextColor(mContext.getResources().getColor(R.color.gray_999999));
			contentTextView.setTextColor(mContext.getResources().getColor(R.color.gray_999999));
			detailTextView.setTextColor(mContext.getResources().getColor(R.color.gray_999999));
		} else {
			titleTextView.setTextColor(mContext.getResources().getColor(R.color.black_333333));
			contentTextView.setTextColor(mContext.getResources().getColor(R.color.black_333333));
			detailTextView.setTextColor(mContext.getResources().getColor(R.color.black_333333));
		}

		return convertView;
	}

	class ViewHolder {
		TextView time_textview;
		TextView title_textview;
		TextView content_textview;
		RelativeLayout item_view;
		RelativeLayout details_view;
		TextView details_textview;
		CheckBox checkbox;
		View empty_view;
		LinearLayout content_view;
	}

	/**
	 * Required by the interface; scroll state changes are ignored.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {

		// When there are more items than fit on screen, the spacer shows only if the last bound
		// position is the last index. For example, with 20 items, 8 visible and position 19 bound
		// last, it is shown. When every item fits, it stays hidden.
		if (emptyView != null && list != null) {
			if (totalItemCount > visibleItemCount) {
				if (mPosition == list.size() - 1) {
					emptyView.setVisibility(View.VISIBLE);
				} else {
					emptyView.setVisibility(View.GONE);
				}
			} else {
				emptyView.setVisibility(View.GONE);
			}
		}
	}

}
