/*
 * Shows KeyValue options through TextAdapter and reports a click to an OnSelectListener. The
 * adapter is built over the items field itself, so the constructors and setItems copy entries into
 * that list in place and the adapter sees them. Each click records the item name in showText and
 * passes the listener a one-entry list whose entry is named "room" and carries the clicked item's
 * key and name.
 */
package com.jalrarix.HouseMls.ui.delegationhouse;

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

public class HuXingFilterView extends RelativeLayout {

	private ListView mListView;

	private List<KeyValue> items = new ArrayList<KeyValue>();
	private TextAdapter adapter;
	private OnSelectListener mOnSelectListener;
	private String showText = "item1";

	public interface OnSelectListener {

		void getValue(String arg, List<KeyValue> argus);
	}

	/**
	 * Reused for every click: it is cleared and refilled, so a listener that keeps this list sees
	 * it change on the next selection.
	 */
	List<KeyValue> argus = new ArrayList<KeyValue>();

	public HuXingFilterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HuXingFilterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public HuXingFilterView(Context context, List<KeyValue> items) {
		super(context);
		this.items.clear();
		for (KeyValue kv : items) {
			this.items.add(kv);
		}
		// Items are copied before init so the adapter created there starts with them.
		init(context);

	}

	public List<KeyValue> getItems() {
		return items;
	}

	public void setItems(List<KeyValue> items) {
		this.items.clear();
		for (KeyValue kv : items) {
			this.items.add(kv);
		}
		KeyValue kv = new KeyValue();
		kv.setKey(0);
		adapter.notifyDataSetChanged();
		// The highlight goes back to the first row after each replacement.
		adapter.setSelectedPos(0);
	}

	public void openView(KeyValue kv) {
		if (kv != null) {
			// The key is used directly as a row position, so key 2 scrolls to and highlights the
			// third row; keys must equal positions for the right item to be marked.
			mListView.setSelection(kv.getKey());
			adapter.setSelectedPos(kv.getKey());
		}
	}

	public String getShowText() {
		return showText;
	}

	private void init(Context context) {
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.view_price_area, this, true);
		mListView = (ListView) findViewById(R.id.listView);
		adapter = new TextAdapter(context, items,
				R.drawable.choose_item_right,
				R.drawable.choose_eara_item_selector);
		adapter.setTextSize(17);
		mListView.setAdapter(adapter);
		adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				// Without a listener a click changes nothing here, not even showText.
				if (mOnSelectListener != null) {
					showText = items.get(position).getName();
					KeyValue kv = new KeyValue();
					kv.setName("room");
					kv.setShowText(showText);
					argus.clear();
					kv.setKey(items.get(position).getKey());
					argus.add(kv);
					mOnSelectListener.getValue(items.get(position).getName(), argus);
				}

			}
		});
	}

	/**
	 * 当条目被点击的时候的回调 OnSelectListener
	 * 
	 * @param onSelectListener
	 */
	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}
}
