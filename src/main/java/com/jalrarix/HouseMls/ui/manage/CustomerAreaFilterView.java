/*
 * Single-list area filter that places a 不限 row with key 0 ahead of the given KeyValue items. A
 * tapped row is reported to the listener as its name plus a one-element argument list named
 * area_key. Names passed to the list constructor have ㎡ rewritten as m² before display.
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

public class CustomerAreaFilterView extends RelativeLayout {

	private ListView mListView;
	private List<KeyValue> items = new ArrayList<KeyValue>();
	private TextAdapter adapter;
	private OnSelectListener mOnSelectListener;
	private String showText = "item1";
	/**
	 * Cleared and refilled on each tap, so the listener always gets the same list instance.
	 */
	List<KeyValue> argus =new ArrayList<KeyValue>();

	public CustomerAreaFilterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CustomerAreaFilterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public CustomerAreaFilterView(Context context, List<KeyValue> items) {
		super(context);
		this.items.clear();
		for (KeyValue kv : items) {
			// Only this constructor rewrites names. Rows set through setItems keep ㎡, which the
			// tap handler converts only in the argument's show text.
			String name = kv.getName().replace("㎡", "m²");
			kv.setName(name);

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
	 * Refills the list the adapter holds and resets the highlight to the 不限 row.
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
			// The key is used directly as the row index, so this reaches the intended row only
			// when keys equal positions, such as key 0 for the 不限 row at index 0.
			mListView.setSelection(kv.getKey());
			adapter.setSelectedPos(kv.getKey());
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
				// With no listener the tap is ignored and showText stays unchanged.
				if (null != mOnSelectListener) {
					showText = items.get(position).getName();
					KeyValue kv=new KeyValue();
					kv.setName("area_key");
					argus.clear();
					// showText keeps the row name as displayed; only the copy placed in the
					// argument gets m².
					String text = showText.replace("㎡","m²");
					kv.setShowText(text);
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
