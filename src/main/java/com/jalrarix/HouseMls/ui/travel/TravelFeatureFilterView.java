/*
 * Shows a single list of feature options and, when an OnSelectListener is set, reports the tapped
 * option as display text plus one KeyValue named "feature" that carries the option's key. The list
 * constructor puts a "不限" option with key 0 on top, and setItems and openView later change the
 * list and the highlighted row.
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

public class TravelFeatureFilterView extends RelativeLayout {

	private ListView mListView;
	private OnSelectListener mOnSelectListener;
	/**
	 * The adapter holds this same list object, so it is only cleared and refilled, never replaced.
	 */
	private List<KeyValue> items = new ArrayList<KeyValue>();
	/**
	 * Returned by getShowText; it keeps this initial text until an option is tapped while a
	 * listener is set.
	 */
	private String showText = "item1";
	private TextAdapter adapter;
	
	// 参数集合
	List<KeyValue> argus = new ArrayList<>();
	/**
	 * The constructors that take attributes start with no options.
	 */
	public TravelFeatureFilterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TravelFeatureFilterView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	public TravelFeatureFilterView(Context context,List<KeyValue> items) {
		super(context);
		this.items.clear();
		for (KeyValue kv : items) {
			this.items.add(kv);
		}
		//增加不限
		KeyValue kv = new KeyValue();
		kv.setKey(0);
		kv.setName("不限");
		this.items.add(0, kv);
		
		init(context);
	}

	public List<KeyValue> getItems() {
		return items;
	}


	public void setItems(List<KeyValue> list) {
		// Copies the given options as they are, with no "不限" row, then refreshes the adapter and
		// highlights row 0.
		this.items.clear();
		for (KeyValue keyValue : list) {
			this.items.add(keyValue);
		}
		KeyValue kv = new KeyValue();
		kv.setKey(0);
		adapter.notifyDataSetChanged();
		adapter.setSelectedPos(0);
	}

	public void openView(KeyValue keyValue){
		if(keyValue!=null){
			// The key is used directly as the row number, so this lands on the right row only when
			// each option's key equals its position, as with "不限" at key 0, row 0.
			mListView.setSelection(keyValue.getKey());
			adapter.setSelectedPos(keyValue.getKey());
		}
	}
	
	
	
	
	public String getShowText() {
		return showText;
	}

	private void init(Context context) {
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.view_price_area, this, true);

		mListView = (ListView) findViewById(R.id.listView);
		adapter = new TextAdapter(context, items,
				R.drawable.choose_item_right,
				R.drawable.choose_eara_item_selector);
		adapter.setTextSize(17);
		mListView.setAdapter(adapter);

		adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// Without a listener a tap changes nothing, not even showText.
				if (mOnSelectListener != null) {
					showText = items.get(position).getName();
					KeyValue kv = new KeyValue();
					kv.setName("feature");
					kv.setShowText(showText);
					// 使用同一个集合
					argus.clear();
					kv.setKey(items.get(position).getKey());
					argus.add(kv);
					mOnSelectListener.getValue(items.get(position).getName(),
							argus);
				}
			}
		});
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	public interface OnSelectListener {
		void getValue(String showText,List<KeyValue> list);
	}
}
