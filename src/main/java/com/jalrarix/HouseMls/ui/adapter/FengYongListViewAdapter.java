/*
 * Single-choice list of KeyValue entries, each row with a checkbox and a label. mSelectedPosition
 * holds the one checked row. A click on a row first reports its entry and position to the
 * OnSelectedListener. It then records the new position and refreshes the list, so only that row
 * stays checked.
 */
package com.jalrarix.HouseMls.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.manage.model.KeyValue;
import com.jalrarix.core.adapter.BaseListAdapter;

public class FengYongListViewAdapter extends BaseListAdapter<KeyValue> {
	private LayoutInflater mInflater; // 布局
	private OnSelectedListener mOnSelectedListener;
	/**
	 * -1 matches no row, so nothing is checked until a position is set.
	 */
	private int mSelectedPosition = -1; // 选中位置

	public interface OnSelectedListener {
		public void onSelected(KeyValue keyValue, int position);
	}

	public FengYongListViewAdapter(Context context,
			OnSelectedListener onSelectedListener) {
		super(context);
		mOnSelectedListener = onSelectedListener;
		this.mInflater = LayoutInflater.from(context);
	}

	/**
	 * notifyDataSetChanged rebinds the visible rows, which unchecks the row that was selected
	 * before.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.mSelectedPosition = selectedPosition;
		notifyDataSetChanged();
	}

	public int getSelectedPosition() {
		return mSelectedPosition;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.house_tag_listview_item,
					null);
			viewHolder.checkbox = (CheckBox) convertView
					.findViewById(R.id.checkbox);
			viewHolder.tag_textview = (TextView) convertView
					.findViewById(R.id.tag_textview);
			viewHolder.tag_itemview = (View) convertView
					.findViewById(R.id.tag_itemview);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// This is set on every bind because a reused view keeps the previous row's checked state.
		if (position == mSelectedPosition) { // 选中
			viewHolder.checkbox.setChecked(true);
		} else { // 未选中
			viewHolder.checkbox.setChecked(false);
		}
		final KeyValue kv = (KeyValue) list.get(position);
		viewHolder.tag_textview.setText(kv.getName());
		final CheckBox checkBox = viewHolder.checkbox;
		// The listener is replaced on each bind so a reused view reports its current entry and
		// position. mOnSelectedListener must be non-null when a row is clicked.
		viewHolder.tag_itemview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mOnSelectedListener.onSelected(kv, position);
				checkBox.setChecked(true);
				setSelectedPosition(position);
			}
		});

		return convertView;
	}

	class ViewHolder {
		CheckBox checkbox; // 选中状态
		TextView tag_textview;
		View tag_itemview;

	}
}
