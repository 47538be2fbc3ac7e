package com.jalrarix.HouseMls.ui.manage.search;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.manage.model.KeyValue;

/**
 * One-line list of KeyValue names for the filter popups. The selected row gets the selected
 * background, the others the normal one; a tap selects the row and tells the listener.
 */
public class TextAdapter extends BaseAdapter {

	private Context context;
	private List<KeyValue> items;
	private int selectedDrawable;
	private int normalDrawable;
	private int selectedPos = -1;
	private float textSize;
	private OnItemClickListener onItemClickListener;

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			int position = (Integer) view.getTag();
			setSelectedPosition(position);
			if (onItemClickListener != null) {
				onItemClickListener.onItemClick(view, position);
			}
		}
	};

	public TextAdapter(Context context, List<KeyValue> items, int selectedDrawable, int normalDrawable) {
		this.context = context;
		this.items = items;
		this.selectedDrawable = selectedDrawable;
		this.normalDrawable = normalDrawable;
	}

	/** Selects a row (when it is in the list) and redraws. */
	public void setSelectedPosition(int pos) {
		if (items != null && pos >= 0 && pos < items.size()) {
			selectedPos = pos;
			notifyDataSetChanged();
		}
	}

	/** Selects a row (when it is in the list) without redrawing. */
	public void setSelectedPositionNoNotify(int pos) {
		if (items != null && pos >= 0 && pos < items.size()) {
			selectedPos = pos;
		}
	}

	/** Selects a row by index, also one the list gets later, and redraws. */
	public void setSelectedPos(int pos) {
		selectedPos = pos;
		notifyDataSetChanged();
	}

	/** Text size in sp; 0 keeps the layout's. */
	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public KeyValue getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view;
		if (convertView == null) {
			view = (TextView) LayoutInflater.from(context).inflate(R.layout.choose_item, parent, false);
		} else {
			view = (TextView) convertView;
		}
		view.setTag(position);
		KeyValue kv = items.get(position);
		view.setText(kv == null ? "" : kv.getName());
		if (textSize > 0) {
			view.setTextSize(textSize);
		}
		view.setBackgroundResource(position == selectedPos ? selectedDrawable : normalDrawable);
		view.setOnClickListener(onClickListener);
		return view;
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}
}
