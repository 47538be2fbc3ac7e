/*
 * A dropdown list of house types for the overseas filter bar, shown through a TextAdapter inside a
 * RelativeLayout. The list constructor copies the given entries and inserts a "不限" entry with key
 * 0 at position 0; the XML constructors start with an empty list. A row tap reuses the shared
 * argus list to hold a single "house_type" KeyValue carrying that row's key and name, and passes
 * it to the registered listener.
 */
package com.jalrarix.HouseMls.ui.overseas;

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

public class OverseasHuXingFilterView extends RelativeLayout {

	private OnSelectListener mOnSelectListener;
	private List<KeyValue> items = new ArrayList<KeyValue>();
	private String showText = "item1";
	private ListView mListView;
	private TextAdapter adapter;

	public List<KeyValue> getItems() {
		return items;
	}

	/**
	 * Replaces the entries and selects row 0. Unlike the list constructor, it does not add a "不限"
	 * entry.
	 */
	public void setItems(List<KeyValue> list) {
		if (items.size() > 0) {
			items.clear();
		}
		for (KeyValue p : list) {
			items.add(p);
		}
		KeyValue keyValue = new KeyValue();
		keyValue.setKey(0);
		adapter.notifyDataSetChanged();
		adapter.setSelectedPos(0);
	}

	/**
	 * Uses the key as a row index for both scrolling and highlighting, so it matches only when
	 * keys equal positions, as they do for the "不限" entry.
	 */
	public void openView(KeyValue keyValue) {
		if (keyValue != null) {
			mListView.setSelection(keyValue.getKey());
			adapter.setSelectedPos(keyValue.getKey());

		}
	}

	public String getShowText() {
		return showText;
	}

	public OverseasHuXingFilterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public OverseasHuXingFilterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * 传递items集合实列
	 * 
	 * @param context
	 * @param items
	 */
	public OverseasHuXingFilterView(Context context, List<KeyValue> items) {
		super(context);
		this.items.clear();
		for (KeyValue kv : items) {
			this.items.add(kv);
		}
		KeyValue kv = new KeyValue();
		kv.setKey(0);
		kv.setName("不限");
		this.items.add(0, kv);
		init(context);
	}

	/**
	 * 初始化视图
	 */
	private void init(Context context) {
		LayoutInflater mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mLayoutInflater.inflate(R.layout.view_price_area, this, true);

		mListView = (ListView) findViewById(R.id.listView);
		// The adapter is given the items field, which the list constructor has already filled
		// before init is called.
		adapter = new TextAdapter(context, items, R.drawable.choose_item_right,
				R.drawable.choose_eara_item_selector);
		adapter.setTextSize(17);
		mListView.setAdapter(adapter);
		adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				// Without a listener the tap is ignored, and showText keeps its previous value.
				if (mOnSelectListener != null) {
					showText = items.get(position).getName();
					KeyValue p = new KeyValue();
					p.setName("house_type");
					p.setShowText(showText);
					// argus is cleared and reused on every tap, so a listener that keeps the list
					// must copy it, as the activity does with addAll.
					argus.clear();
					p.setKey(items.get(position).getKey());
					argus.add(p);
					mOnSelectListener.getValue(items.get(position).getName(),
							argus);
				}

			}
		});
	}

	/**
	 * Shared, reused result list handed to the listener; it holds at most one entry after a tap.
	 */
	List<KeyValue> argus = new ArrayList<KeyValue>();

	// 弹出列表界面的监听器，提供获取数据
	public interface OnSelectListener {
		void getValue(String showText, List<KeyValue> argu);
	}

	// 暴露接口方法，用于调用取值。
	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

}
