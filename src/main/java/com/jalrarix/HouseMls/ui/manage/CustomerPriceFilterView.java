/*
 * Single-list price filter: a 不限 row with key 0 is placed ahead of the given items. A tapped row
 * reaches the listener as its name plus a one-element argument list named price_key, which carries
 * the row's key and text. The view also exposes its adapter.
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

public class CustomerPriceFilterView extends RelativeLayout {

	private ListView mListView;
	private List<KeyValue> items = new ArrayList<KeyValue>();
	private TextAdapter adapter;
	private OnSelectListener mOnSelectListener;
	private String showText = "item1";
	/**
	 * The same list instance is passed on every tap, cleared before the new entry is added.
	 */
	List<KeyValue> argus =new ArrayList<KeyValue>();

	public CustomerPriceFilterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CustomerPriceFilterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Items are copied in before init builds the adapter over this.items; the attribute
	 * constructors start empty until setItems is called.
	 */
	public CustomerPriceFilterView(Context context, List<KeyValue> items) {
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
	 * Refills in place because the adapter holds this list, then highlights the 不限 row.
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
			// Uses the key as the row index, so it expects each key to equal its row position.
			mListView.setSelection(kv.getKey());
			adapter.setSelectedPos(kv.getKey());
		}
	}

	public TextAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Replaces only the field. The ListView keeps the adapter set in init, while setItems and
	 * openView then act on the new one.
	 */
	public void setAdapter(TextAdapter adapter) {
		this.adapter = adapter;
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
				// Taps are ignored while no listener is registered.
				if (null != mOnSelectListener) {
					showText = items.get(position).getName();
					KeyValue kv=new KeyValue();
					kv.setName("price_key");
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
