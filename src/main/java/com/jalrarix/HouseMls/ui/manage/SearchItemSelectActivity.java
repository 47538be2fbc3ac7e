/*
 * Shows a list of name/key options passed in through the intent, and returns the tapped option as
 * a SearchItem whose argument key is chosen from an integer type code. preparedCreate reads the
 * extras before initView builds the adapter from items. initData then scrolls to the entry whose
 * name matches a SearchItem passed in. The static id holds a selected key at class level; it is
 * overwritten by the flags, by initData and by a tap. When isRegion is set, a header shows the
 * broker's district name, and tapping it returns the matching option under the "district" key.
 */
package com.jalrarix.HouseMls.ui.manage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.model.MyInfoModel;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.manage.model.KeyValue;
import com.jalrarix.HouseMls.ui.manage.model.SearchItem;
import com.jalrarix.HouseMls.ui.manage.model.SearchItems;

public class SearchItemSelectActivity extends BaseActivity implements
		View.OnClickListener {
	public static final String TYPE = "SearchItemSelectActivity.type";
	public static final String ITEMS = "SearchItemSelectActivity.items";
	public static final String SELECTED_ITEM = "SearchItemSelectActivity.item.selected";
	public static final String SEARCHITEM = "SearchItem";

	/**
	 * Static, so every instance of this screen shares and overwrites one value.
	 */
	public static int id = 0;

	private int type;
	private boolean isRegion;
	private boolean is_other_key;
	private boolean is_rang_key;
	private SearchItems items;
	private View back;
	private ListView listview;
	private ItemAdapter adapter;
	private TextView broker_big_area;
	private String broker_big_string;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.house_search_item_select);
		type = getIntent().getIntExtra(TYPE, 0);
		// initView calls items.getKv() directly, so the ITEMS extra has to be present.
		items = (SearchItems) getIntent().getSerializableExtra(ITEMS);
		id = getIntent().getIntExtra(SELECTED_ITEM, 0);
		isRegion = getIntent().getBooleanExtra("isRegion", false);
		is_other_key = getIntent().getBooleanExtra("is_other_key", false);
		is_rang_key = getIntent().getBooleanExtra("is_rang_key", false);
		// id starts at 0, becomes 1 with is_rang_key, and becomes -1 with is_other_key.
		// is_other_key is checked last, so with both flags set id ends at -1.
		id = 0;
		if (is_rang_key) {
			id = 1;
		}
		if (is_other_key) {
			id = -1;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void initView() {
		back = this.findViewById(R.id.back);
		back.setOnClickListener(this);
		listview = (ListView) this.findViewById(R.id.house_search_list);
		adapter = new ItemAdapter(this);
		// Rows are added in the order of items.getKv(), so an adapter position equals an index in
		// that list, which initData relies on.
		adapter.addAll(items.getKv());

		listview.setAdapter(adapter);

		broker_big_area = (TextView) findViewById(R.id.broker_big_area);
		// Only visibility depends on isRegion; the header text and click handler are set either
		// way.
		if (isRegion) {
			broker_big_area.setVisibility(View.VISIBLE);
		}
		MyInfoModel myInfoMainModel = MLSApplication.getInstance().myInfoModel;
		// Without a loaded info model, broker_big_string stays null, no name equals it, and
		// tapping the header returns nothing.
		if (myInfoMainModel != null) {
			broker_big_string = myInfoMainModel.getDist_name();
			broker_big_area.setText(broker_big_string);
		}

		broker_big_area.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Matches by name against the broker's district name and returns the first match
				// under the "district" argument key.
				for (KeyValue kv : items.getKv()) {
					if (kv.getName().equals(broker_big_string)) {
						Intent i = new Intent();

						SearchItem item = new SearchItem();
						item.setName(kv.getName());
						item.setKey(kv.getKey());
						item.setArguKey("district");
						i.putExtra(SELECTED_ITEM, item);

						setResult(RESULT_OK, i);
						finish();
					}

				}
			}
		});

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long rowId) {
				// Stores the tapped key and highlights the row before the screen closes.
				id = ((KeyValue) adapter.getItem(position)).getKey();
				ViewHolder hold = (ViewHolder) view.getTag();
				hold.value.setTextColor(getResources().getColor(
						R.color.light_blue));
				KeyValue kv = (KeyValue) adapter.getItem(position);
				Intent i = new Intent();

				SearchItem item = new SearchItem();
				item.setName(kv.getName());
				item.setKey(kv.getKey());
				String keyname = "";

				// maps the search type to the request argument name
				switch (type) {
				case 1004:
					keyname = "district";
					break;
				case 1002:
					keyname = "range";
					break;
				case 1030:
					keyname = "source_from";
					break;
				case 1010:
					keyname = "status";
					break;
				case 1009:
					keyname = "is_share";
					break;
				case 1005:
					keyname = "price";
					break;
				case 1006:
					keyname = "area";
					break;
				case 1007:
					keyname = "room";
					break;
				case 1003:
					keyname = "property_type";
					break;
				case 1001:
					keyname = "orderby_id";
					break;
				case 1029:
					keyname = "valid_time";
					break;
				case 1008:
					keyname = "nature";
					break;
				case 1021:
					keyname = "is_outside";
					break;
				case 1020:
					keyname = "is_cooperate_true";
					break;
				case 1026:
					keyname = "create_time_range";
					break;
				case 1022:
					keyname = "apnt_time_key";
					break;
				case 1023:
					keyname = "reward_type";
					break;
				case 1024:
					keyname = "floor_scale";
					break;
				case 1027:
					keyname = "forward";
					break;
				case 1028:
					keyname = "fitment";
					break;

				// These codes reuse some names from the first group but use "price_key" and
				// "area_key", so type 2005 yields "price_key" while 1005 yields "price".
				case 2002:
					keyname = "range";
					break;
				case 2010:
					keyname = "status";
					break;
				case 2009:
					keyname = "is_share";
					break;
				case 2005:
					keyname = "price_key";
					break;
				case 2006:
					keyname = "area_key";
					break;
				case 2007:
					keyname = "room";
					break;
				case 2003:
					keyname = "property_type";
					break;
				case 2008:
					keyname = "public_type";
					break;
				case 3004:
					keyname = "match_range";
					break;
				case 3002:
					keyname = "match_time";
					break;

				default:
					break;
				}
				// Any type not listed, including 0 when no TYPE extra was passed, leaves the
				// argument key empty.
				item.setArguKey(keyname);
				i.putExtra(SELECTED_ITEM, item);

				setResult(RESULT_OK, i);
				finish();
			}
		});

	}

	@Override
	protected void initData() {
		// Scans every option, so when several names match, the last match decides both the scroll
		// position and id. With no item passed, the list scrolls to the first row.
		SearchItem item = (SearchItem) getIntent().getSerializableExtra(
				SEARCHITEM);
		if (item != null) {
			for (int i = 0; i < items.getKv().size(); i++) {
				if (items.getKv().get(i).getName().equals(item.getName())) {
					listview.setSelection(i);
					id = item.getKey();
				}
			}
		} else {
			listview.setSelection(0);
		}
	}

}
