/*
 * Shows a list of price options with an extra "不限" entry with key 0 placed first, displayed
 * through TextAdapter. When a listener is set, tapping a row stores that row's name as showText.
 * It then passes the name to the listener along with a one-element list holding a KeyValue named
 * "avg_price", which carries the row's key and show text. openView moves the scroll position and
 * the adapter's selection to a row taken from a KeyValue's key.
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

/**
 * 价格筛选框
 */
public class TravelPriceFilterView extends RelativeLayout {
	
	private List<KeyValue> items=new ArrayList<KeyValue>();
	
	private TextAdapter adapter;	
	private ListView mListView;
	private OnSelectListener mOnSelectListener;
	private String showText="item1";
    /**
     * Reused for every tap and cleared first, so a list handed to the listener is emptied and
     * refilled on the next tap.
     */
    List<KeyValue> argus=new ArrayList<KeyValue>();
	public TravelPriceFilterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TravelPriceFilterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	/**
	 * Copies the given entries, then inserts the key-0 entry at index 0 so the first row is that
	 * option; the attrs constructors skip this and start empty.
	 */
	public TravelPriceFilterView(Context context,List<KeyValue> items) {
		super(context);
		this.items.clear();
		for (KeyValue kv: items) {
			this.items.add(kv);
		}
		KeyValue kv=new KeyValue();
		kv.setKey(0);
		kv.setName("不限");
		this.items.add(0, kv);
		 init(context);
	}
	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_price_area, this, true);

		mListView = (ListView) findViewById(R.id.listView);
	
		adapter = new TextAdapter(context, items, R.drawable.choose_item_right,
				R.drawable.choose_eara_item_selector);
		adapter.setTextSize(17.0F);
		mListView.setAdapter(adapter);

		adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				if (mOnSelectListener != null) {
					showText = items.get(position).getName();
					String key="avg_price";
					KeyValue kv=new KeyValue();
					kv.setName(key);
					kv.setShowText(showText);
					argus.clear();
					kv.setKey(items.get(position).getKey());
					argus.add(kv);
					mOnSelectListener.getValue(items.get(position).getName(),argus);
				}
			}
		});
	}
	public List<KeyValue> getItems() {
		return items;
	}

	/**
	 * Refills the list object handed to the adapter in init rather than replacing the field,
	 * re-adds the leading key-0 entry, then selects position 0.
	 */
	public void setItems(List<KeyValue> items) {
		 this.items.clear();
		 for (KeyValue kv : items) {
		   this.items.add(kv);
		  }
		  KeyValue kv = new KeyValue();
		  kv.setKey(0);
		  kv.setName("不限");
		  this.items.add(0, kv);
		  adapter.notifyDataSetChanged();
		  adapter.setSelectedPos(0);
	}

    public void openView(KeyValue kv){
    	if(kv!=null){
    		// The key is used directly as a row position, so key 0 picks the leading entry.
    		mListView.setSelection(kv.getKey());
    		adapter.setSelectedPos(kv.getKey());
    	}
    }
	public String getShowText() {
		return showText;
	}
	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	public interface OnSelectListener {
		public void getValue(String showText,List<KeyValue> argu);
	}
}
