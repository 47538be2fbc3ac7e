/*
 * Shows a list of sort options for the travel house screen, with a "不限" row of key 0 placed before
 * the configured items. Tapping a row builds a single "orderby_id" argument that carries that
 * row's key and label. The argument is passed, together with the row name, to the registered
 * listener.
 */
package com.jalrarix.HouseMls.ui.travel;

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

public class TravelOrderFilterView extends RelativeLayout {
	private ListView mListView;
	private TextAdapter adapter;
	private List<KeyValue> items = new ArrayList<KeyValue>();
	private OnSelectListener mOnSelectListener;
	/**
	 * Stays "item1" until the first click with a listener sets it to the chosen row's name.
	 */
	private String showText = "item1";

	public TravelOrderFilterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TravelOrderFilterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * A configured list of three items gives four rows; row i, for i above 0, is configured item
	 * i-1.
	 */
	public TravelOrderFilterView(Context context, List<KeyValue> item) {
		super(context);
		this.items.clear();
		for (KeyValue keyValue : item) {
			items.add(keyValue);
		}
		KeyValue keyValue = new KeyValue();
		keyValue.setKey(0);
		keyValue.setName("不限");
		items.add(0, keyValue);
		init(context);
	}

	public List<KeyValue> getItems() {
		return items;
	}

	public void setItems(List<KeyValue> items) {
		this.items.clear();
		for (KeyValue keyValue : items) {
			this.items.add(keyValue);
		}
		KeyValue keyValue = new KeyValue();
		keyValue.setKey(0);
		keyValue.setName("不限");
		this.items.add(0, keyValue);
		// The adapter is notified first, and then the first row ("不限") is selected.
		adapter.notifyDataSetChanged();
		adapter.setSelectedPos(0);

	}

	public void openView(KeyValue keyValue) {
		if (keyValue != null) {
			// The key is used as a list position, so it picks the intended row only when keys
			// equal row indices; for example, key 0 selects "不限".
			mListView.setSelection(keyValue.getKey());
			adapter.setSelectedPos(keyValue.getKey());
		}
	}

	public String getShowText() {
		return showText;
	}

	private void init(Context context) {
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.view_price_area, this, true);

		mListView = (ListView) findViewById(R.id.listView);

		adapter = new TextAdapter(context, this.items, R.drawable.choose_item_right,
				R.drawable.choose_eara_item_selector);
		adapter.setTextSize(17);
		mListView.setAdapter(adapter);
		adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// Clicks made before a listener is set change nothing, not even showText.
				if (mOnSelectListener != null) {
					showText = items.get(position).getName();
					KeyValue prince = new KeyValue();
					prince.setName("orderby_id");
					prince.setShowText(showText);
					// The same list object is cleared and refilled on each click; the activity
					// copies its contents with addAll, so later clicks do not change the copy.
					argus.clear();
					prince.setKey(items.get(position).getKey());
					argus.add(prince);
					mOnSelectListener.getValue(items.get(position).getName(), argus);
				}
			}
		});
	}

	List<KeyValue> argus = new ArrayList<KeyValue>();

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	public interface OnSelectListener {
		void getValue(String showText, List<KeyValue> argu);
	}
}
