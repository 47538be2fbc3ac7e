/*
 * A single-list price filter that always shows a 不限 row with key 0 ahead of the given items. Each
 * click sends the caller one KeyValue named price, carrying the chosen item's key and display
 * text, through OnSelectListener. Items can be given in the constructor before the adapter is
 * built, or replaced later with setItems, which refreshes the list and selects row 0.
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

public class PriceFilterView extends RelativeLayout {

    private ListView mListView;
    private OnSelectListener mOnSelectListener;
	private TextAdapter adapter ;
	private List<KeyValue> items = new ArrayList<KeyValue>();
	/**
	 * Holds this until the first click while a listener is set.
	 */
	private String showText = "item1";
	/**
	 * One list reused for every callback; it is cleared and refilled on each click, so listeners
	 * get the same instance each time.
	 */
	List<KeyValue> argus = new ArrayList<KeyValue>();
	public List<KeyValue> getItems() {
		return items;
	}

	/**
	 * Needs init to have run, because the adapter and list view must exist. The new items are
	 * copied in and 不限 is inserted at row 0.
	 */
	public void setItems(List<KeyValue> items) {
		this.items.clear();
		for (KeyValue keyValue : items) {
			this.items.add(keyValue);
		}
		KeyValue kv = new KeyValue();
		kv.setKey(0);
		kv.setName("不限");
		this.items.add(0,kv);
		adapter.notifyDataSetChanged();
		mListView.setSelection(0);
		adapter.setSelectedPos(0);
	}

	public PriceFilterView(Context context, List<KeyValue> items) {
		super(context);
		
		this.items.clear();
		// Items are copied before init so the adapter is created over the filled list; the
		// AttributeSet constructors start with an empty list.
		for (KeyValue keyValue : items) {
			this.items.add(keyValue);
		}
		KeyValue kv = new KeyValue();
		kv.setKey(0);
		kv.setName("不限");
		this.items.add(0,kv);
		init(context);
	}

	public PriceFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PriceFilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    
    public void openView(KeyValue kv){
    		if (kv != null) {
				// The key is used directly as the row position: key 2 selects the third row,
				// counting 不限 as row 0.
				mListView.setSelection(kv.getKey());
				adapter.setSelectedPos(kv.getKey());
			}
    }

    
    public TextAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(TextAdapter adapter) {
		this.adapter = adapter;
	}

	public String getShowText() {
		return showText;
	}

	private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_price_area, this, true);
        mListView = (ListView) findViewById(R.id.listView);
        adapter =   new TextAdapter(context, items, R.drawable.choose_item_right,
				R.drawable.choose_eara_item_selector);
        adapter.setTextSize(17);
        mListView.setAdapter(adapter);
        adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				// With no listener set, a click changes neither showText nor argus.
				if (mOnSelectListener != null) {
					showText =  items.get(position).getName(); 
					KeyValue kv = new KeyValue();
					kv.setName("price");
					argus.clear();
					kv.setKey(items.get(position).getKey());
					kv.setShowText(showText);
					
					argus.add(kv);
					mOnSelectListener.getValue(items.get(position).getName(), argus);
				}
				
				
			}
		});
        mListView.setSelection(0);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void getValue(String showText, List<KeyValue> argus);
    }

}
