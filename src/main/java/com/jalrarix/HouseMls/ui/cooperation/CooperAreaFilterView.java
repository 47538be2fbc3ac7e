/*
 * Shows area choices from KeyValue items in a list and reports a tapped choice to an
 * OnSelectListener as a one-element argument list. The constructor taking items and setItems both
 * copy the given entries and insert a "不限" entry with key 0 at position 0, so list positions are
 * one past the caller's indexes. The argument's name is "area" or "area_key", depending on the
 * static isHouse flag at tap time.
 */
package com.jalrarix.HouseMls.ui.cooperation;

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
 * 协同区域选择
 */
public class CooperAreaFilterView extends RelativeLayout {
	private OnSelectListener mOnSelectListener;
	private TextAdapter adapter;
	private Context mContext;
	private ListView mListView;
	private List<KeyValue> items = new ArrayList<KeyValue>();

	/**
	 * Static, so one value is shared by every instance and read on each tap.
	 */
	public static boolean isHouse;

	private String showText = "item1";

	public String getShowText() {
		return showText;
	}

	/**
	 * The same list object is cleared and refilled on every tap, so a listener that keeps it will
	 * see its contents replaced.
	 */
	List<KeyValue> argus = new ArrayList<KeyValue>();

	/**
	 * Layout constructors start with an empty list and no "不限" entry until setItems is called.
	 */
	public CooperAreaFilterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CooperAreaFilterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Given [A, B], the list becomes [不限 (key 0), A, B].
	 */
	public CooperAreaFilterView(Context context, List<KeyValue> items) {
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

	public void initSelection() {
		adapter.setSelectedPos(0);
		adapter.setSelectedPosition(0);
		adapter.notifyDataSetChanged();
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
		kv.setName("不限");
		this.items.add(0, kv);
		adapter.notifyDataSetChanged();
	}

	/**
	 * A null argument or an unmatched key leaves the selection unchanged; since the first match
	 * wins, key 0 picks the prepended "不限" entry, when present, over any supplied item with key 0.
	 */
	public void openView(KeyValue kv) {
		if (kv != null) {
			// The list position is found by matching the key against the keys of the items.
			int key = kv.getKey();
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i).getKey() == key) {
					mListView.setSelection(i);
					adapter.setSelectedPos(i);
					break;
				}
			}
		}
	}

	private void init(Context context) {
		mContext = context;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_price_area, this, true);
		setBackgroundDrawable(getResources().getDrawable(R.drawable.choosearea_bg_mid));
		mListView = (ListView) findViewById(R.id.listView);

		adapter = new TextAdapter(context, items, R.drawable.choose_item_right, R.drawable.choose_eara_item_selector);
		adapter.setTextSize(17);
		mListView.setAdapter(adapter);
		adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				// Without a listener a tap does nothing, not even update showText.
				if (mOnSelectListener != null) {
					showText = items.get(position).getName();
					KeyValue kv = new KeyValue();
					// 房源使用 area，求租求购使用 area_key
					if (isHouse) {
						kv.setName("area");
					} else {
						kv.setName("area_key");
					}
					argus.clear();
					kv.setKey(items.get(position).getKey());
					kv.setShowText(showText);
					argus.add(kv);
					mOnSelectListener.getValue(items.get(position).getName(), argus);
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
