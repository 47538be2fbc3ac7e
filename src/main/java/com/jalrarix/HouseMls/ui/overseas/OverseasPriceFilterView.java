/*
 * A tappable list filter for choosing a price range, built the same way as the order filter.
 * Entries from the list constructor or setItems get a 不限 entry with key 0 placed in front of them.
 * A tap, when a listener is set, reports the row's name and one parameter named price that carries
 * the row's key and display text. init needs items to be assigned first, since it passes that list
 * object to the adapter.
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

public class OverseasPriceFilterView extends RelativeLayout{
	private ListView mListView;
	private TextAdapter adapter;
	private List<KeyValue> items;
	/**
	 * Last tapped row's name; "item1" until the first tap that happens while a listener is
	 * present.
	 */
	private String showText = "item1";
	/**
	 * Shared between taps: cleared and refilled with one entry on each tap, so a listener holding
	 * it will see it overwritten.
	 */
	List<KeyValue> argus = new ArrayList<KeyValue>();
	public interface OnSelectListener {
		public void getValue(String showText,List<KeyValue> argus);
	}
	
	private OnSelectListener mOnSelectListener;
	
	public OverseasPriceFilterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Constructed from XML, the list is empty and lacks the 不限 row until setItems runs.
		items = new ArrayList<KeyValue>();
		init(context);
	}
	
	public OverseasPriceFilterView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		items = new ArrayList<KeyValue>();
		init(context);
	}

	public OverseasPriceFilterView(Context context, List<KeyValue> items) {
		super(context);
		// Copying and then inserting at 0 shifts every caller entry down by one; 2 price ranges
		// become 3 rows, with 不限 first.
		this.items = new ArrayList<KeyValue>();
		this.items.clear();
		for(KeyValue kv : items){
			this.items.add(kv);
		}
		KeyValue kv = new KeyValue();
		kv.setKey(0);
		kv.setName("不限");
		this.items.add(0, kv);
		init(context);
	}
	
	public List<KeyValue> getItems() {
		return items;
	}

	public void setItems(List<KeyValue> items) {
		// Refilling the same object keeps the adapter's reference valid, and the selection is
		// reset to row 0.
		this.items.clear();
		for(KeyValue kv : items){
			this.items.add(kv);
		}
		KeyValue kv = new KeyValue();
		kv.setKey(0);
		kv.setName("不限");
		this.items.add(0, kv);
		this.adapter.notifyDataSetChanged();
		adapter.setSelectedPos(0);
	}
	
	public void openView(KeyValue kv){
		if(kv != null){
			// Key and row position are treated as the same number, so key 2 scrolls to and
			// highlights the third row.
			this.mListView.setSelection(kv.getKey());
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
		adapter = new TextAdapter(context,items,R.drawable.choose_item_right,R.drawable.choose_eara_item_selector);
		adapter.setTextSize(17);
		mListView.setAdapter(adapter);
		adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
			
			@Override
			public void onItemClick(View view, int position) {
				// showText is updated only inside this check, so taps with no listener leave it
				// unchanged.
				if (mOnSelectListener != null) {
						showText = items.get(position).getName();
						KeyValue keyValue = new KeyValue();
						keyValue.setName("price");
						keyValue.setShowText(showText);
						argus.clear();
						keyValue.setKey(items.get(position).getKey());
						argus.add(keyValue);
						mOnSelectListener.getValue(items.get(position).getName(),argus);
				}
			}
		});
	}
	
	public void setOnSelectListener(OnSelectListener onSelectListener){
		this.mOnSelectListener=onSelectListener;
	}
}
