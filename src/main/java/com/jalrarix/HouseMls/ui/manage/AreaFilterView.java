/*
 * Single-list filter view whose rows are the given KeyValue items, with an extra 不限 row of key 0
 * placed first. A row tap reports the row's name and a one-element argument list named area to the
 * registered listener. openView highlights the row whose key matches a given value.
 */
package com.jalrarix.HouseMls.ui.manage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.manage.model.KeyValue;
import com.jalrarix.HouseMls.ui.manage.search.TextAdapter;

import java.util.ArrayList;
import java.util.List;

public class AreaFilterView extends RelativeLayout {

	private ListView mListView;
	/**
	 * The adapter shares this list, so updates must change it in place rather than replace it.
	 */
	private List<KeyValue> items = new ArrayList<KeyValue>();
	private TextAdapter adapter;
	private OnSelectListener mOnSelectListener;
	private String showText = "item1";
	/**
	 * Reused on each tap: it is cleared and refilled, so the listener receives the same list
	 * instance every time and must copy it to keep it.
	 */
	List<KeyValue> argus =new ArrayList<KeyValue>();

	public AreaFilterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AreaFilterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Items are copied in before init builds the adapter; the attribute constructors start with an
	 * empty list until setItems is called.
	 */
	public AreaFilterView(Context context, List<KeyValue> items) {
		super(context);
		this.items.clear();
		for (KeyValue kv : items) {
			this.items.add(kv);
		}
		KeyValue kv=new KeyValue();
		kv.setKey(0);
		kv.setName("不限");
		this.items.add(0, kv);
		init(context);
	}

	public List<KeyValue> getItems() {
		return items;
	}

	/**
	 * Clears and refills the shared list so the adapter sees the new rows, then resets the
	 * highlight to the 不限 row.
	 */
	public void setItems(List<KeyValue> items) {
		this.items.clear();
		for (KeyValue kv : items) {
			this.items.add(kv);
		}
		KeyValue kv=new KeyValue();
		kv.setKey(0);
		kv.setName("不限");
		this.items.add(0, kv);
		adapter.notifyDataSetChanged();
		adapter.setSelectedPos(0);
	}

	public void openView(KeyValue kv) {
		if (kv != null) {
			// The row is found by matching the key, e.g. the "不限" row has key 0 at row 0.
			int pos = -1;
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i).getKey() == kv.getKey()) {
					pos = i;
					break;
				}
			}
			// An unmatched key leaves the current highlight and scroll position as they were.
			if (pos >= 0) {
				mListView.setSelection(pos);
				adapter.setSelectedPos(pos);
			}
		}
	}

	public String getShowText() {
		return showText;
	}

	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_price_area, this, true);

		mListView = (ListView) findViewById(R.id.listView);
		adapter = new TextAdapter(context, items,
				R.drawable.choose_item_right,
				R.drawable.choose_eara_item_selector);
		adapter.setTextSize(17);
		mListView.setAdapter(adapter);
		adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				// Without a listener a tap does nothing, and showText is not updated either.
				if (null != mOnSelectListener) {
					showText = items.get(position).getName();
					KeyValue kv=new KeyValue();
					kv.setName("area");
					kv.setShowText(showText);
					argus.clear();
					kv.setKey(items.get(position).getKey());
					argus.add(kv);
					mOnSelectListener.getValue(items.get(position).getName(),argus);
				}
			}

		});
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	public interface OnSelectListener {
		void getValue(String showText, List<KeyValue> argus);
	}

}
