/*
 * List-based dropdown that shows KeyValue options and reports a tap as a single named filter
 * argument. The list-taking constructors filter the options by permission flags, and then init
 * inflates the layout and binds a TextAdapter to the same items list, so setItems can refill it in
 * place and refresh. On a tap, the type chosen at construction decides the argument name, the
 * tapped option supplies the key and display text, and the listener receives the result.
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

public class MathFilterView extends RelativeLayout {

	/**
	 * 门店
	 */
	public final static int TYPE_MENDIAN = 1;
	/**
	 * 时间
	 */
	public final static int TYPE_TIME = 2;

	/**
	 * 板块
	 */
	public final static int TYPE_BANKUAI = 3;

	/**
	 * 客源匹配门店
	 */
	public final static int TYPE_CUSTOMER_MENDIAN = 4;
	/**
	 * 客源匹配时间
	 */
	public final static int TYPE_CUSTOMER_TIME = 5;

	/**
	 * Backing list shared with the adapter. Mutate it only in place, because the adapter holds
	 * this instance.
	 */
	private List<KeyValue> items = new ArrayList<KeyValue>();
	private ListView mListView;
	private TextAdapter adapter;

	private OnSelectListener mOnSelectListener;

	private String showText = "item1";

	public MathFilterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public MathFilterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Reused on every tap: it is cleared and refilled, so a list a listener received earlier
	 * changes on the next tap.
	 */
	List<KeyValue> argus = new ArrayList<KeyValue>();
	/**
	 * Stays 0 for the two layout constructors, so a tap there yields an argument with no name set.
	 */
	private int type;
	
	public MathFilterView(Context context, List<KeyValue> items, int type, boolean per) {
		super(context);
		this.items.clear();
		for (KeyValue kv : items) {
			// 如果不允许查看下属的门店或者排卡门店不让操作
			if (!per && (type == TYPE_CUSTOMER_MENDIAN || type == TYPE_MENDIAN)) {
				if (!kv.getName().startsWith("本人")) {
					System.out.println("被过滤掉：" + kv.getName());
					continue;
				}
			}
				this.items.add(kv);
		}

		this.type = type;
		init(context);
	}

	public MathFilterView(Context context, List<KeyValue> items, int type, boolean per, boolean cooper) {
		super(context);
		this.items.clear();
		for (KeyValue kv : items) {
			// 如果不允许查看下属的门店或者排卡门店不让操作
			if (!per && (type == TYPE_CUSTOMER_MENDIAN || type == TYPE_MENDIAN)) {
				if (kv.getName().startsWith("公司") || kv.getName().startsWith("门店")) {
					System.out.println("被过滤掉：" + kv.getName());
					continue;
				}
			}
		
			// A false cooper also drops options starting with 合作 for the same two types.
			if (!cooper && (type == TYPE_CUSTOMER_MENDIAN || type == TYPE_MENDIAN)) {
				if (kv.getName().startsWith("合作")) {
					System.out.println("被过滤掉：" + kv.getName());
					continue;
				}
			}
			
				this.items.add(kv);
		}

		this.type = type;
		init(context);
	}
	
	public List<KeyValue> getItems() {
		return items;
	}

	public void setItems(List<KeyValue> items) {
		this.items.clear();
		for (KeyValue kv : items)
			this.items.add(kv);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Uses the option's key as the list position, so it lines up only when keys equal indices; for
	 * example, key 2 selects the third row.
	 */
	public void openView(KeyValue kv) {
		if (kv != null) {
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

	private void init(Context context) {
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mInflater.inflate(R.layout.view_price_area, this, true);
		mListView = (ListView) findViewById(R.id.listView);
		adapter = new TextAdapter(context, items, R.drawable.choose_item_right, R.drawable.choose_eara_item_selector);
		adapter.setTextSize(17);
		mListView.setAdapter(adapter);
		adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				// Nothing changes, including showText, when no listener is set.
				if (mOnSelectListener != null) {
					showText = items.get(position).getName();
					KeyValue kv = new KeyValue();
					switch (type) {
					case TYPE_MENDIAN:
						kv.setName("agency_range");
						break;
					case TYPE_TIME:
						kv.setName("searchtime");
						break;
					case TYPE_BANKUAI:
						kv.setName("street_id");
						break;
					case TYPE_CUSTOMER_MENDIAN:
						kv.setName("match_range");
						break;
					case TYPE_CUSTOMER_TIME:
						kv.setName("match_time");
						break;
					}
					argus.clear();
					kv.setKey(items.get(position).getKey());
					kv.setShowText(items.get(position).getName());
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
		public void getValue(String showText, List<KeyValue> argus);
	}

	public String getShowText() {
		return showText;
	}
}
