/*
 * Collects optional subscription criteria (region, price, room layout and a block name) and posts
 * them as a sale or rental subscription. Each criteria row opens a picker activity for result,
 * filled from the app-wide house config. onActivityResult stores the chosen SearchItem in a field
 * and sets it back to null when the "不限" entry is picked. The commit button turns the non-null
 * fields, the type and the name into Value pairs and hands them to AddTask, which posts them and
 * closes the screen when the server reports result 1. The isSell flag from the intent decides the
 * price label, the price list and the posted type.
 */
package com.jalrarix.HouseMls.ui.goodhouse;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.api.HttpApi;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.goodhouse.model.SubscribeBean;
import com.jalrarix.HouseMls.ui.goodhouse.model.Value;
import com.jalrarix.HouseMls.ui.manage.MultipleChoiceActivity;
import com.jalrarix.HouseMls.ui.manage.SearchItemSelectActivity;
import com.jalrarix.HouseMls.ui.manage.model.KeyValue;
import com.jalrarix.HouseMls.ui.manage.model.MultiChoiceModel;
import com.jalrarix.HouseMls.ui.manage.model.SearchItem;
import com.jalrarix.HouseMls.ui.manage.model.SearchItems;
import com.jalrarix.HouseMls.ui.view.Topbar;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;

import java.util.ArrayList;
import java.util.List;

public class SubscribeActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Read once in initData from the "isSell" extra, defaulting to true; it picks the sell or rent
	 * price list, the label text and the posted "type" value.
	 */
	private boolean isSell;

	private TextView search_region_str;
	private RelativeLayout search_region;
	private TextView search_price_str;
	private RelativeLayout search_price;
	private TextView search_huxing_str;
	private RelativeLayout search_huxing;
	private Topbar topbar;
	private TextView search_more_sellorrent;
	private EditText editeName;
	private RelativeLayout block_name;
	/**
	 * Current picker selections; null means no filter, and the commit handler only sends the ones
	 * that are non-null. big and small come from the region picker, price and huxing from
	 * SearchItemSelectActivity.
	 */
	private SearchItem price;
	private SearchItem big;
	private SearchItem small;
	private SearchItem huxing;

	@Override
	protected void preparedCreate(Bundle paramBundle) {
		setContentView(R.layout.layout_subscibe_add);

	}

	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.topbar);
		topbar.setTitle("房源订阅");
		search_region = (RelativeLayout) findViewById(R.id.search_region);
		search_region.setOnClickListener(this);
		search_region_str = (TextView) findViewById(R.id.search_region_str);
		search_price = (RelativeLayout) findViewById(R.id.search_price);

		search_price.setOnClickListener(this);
		search_price_str = (TextView) findViewById(R.id.search_price_str);
		search_huxing = (RelativeLayout) findViewById(R.id.search_huxing);
		search_huxing.setOnClickListener(this);
		search_huxing_str = (TextView) findViewById(R.id.search_huxing_str);
		findViewById(R.id.commit).setOnClickListener(this);
		editeName = (EditText) findViewById(R.id.name);
		search_more_sellorrent = (TextView) findViewById(R.id.search_more_sellorrent);

	}

	@Override
	protected void initData() {
		Intent i = getIntent();
		isSell = i.getBooleanExtra("isSell", true);
		if (isSell) {
			// Only the label changes here; the price list itself is swapped when the price picker
			// is opened.
			search_more_sellorrent.setText("总价");
		} else {
			search_more_sellorrent.setText("租金");
		}
	}

	/**
	 * True only when every picker field is unset and the block name field is blank, so the commit
	 * handler refuses to post an empty subscription.
	 */
	private boolean checkNull() {

		return price == null && big == null && small == null && huxing == null && TextUtils.isEmpty(editeName.getText().toString());
	}

	/**
	 * Request codes shared by startActivityForResult and onActivityResult; REQUEST_PRICE and
	 * REQUEST_HUXING are also sent as the picker's "type" extra.
	 */
	public final static int REQUEST_REGION = 1004;// 地域
	public final static int REQUEST_PRICE = 1005;
	public final static int REQUEST_HUXING = 1007;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.commit:
				if (checkNull()) {
					this.showToast("少至填写一项内容增加订阅！");
				} else {

					// Pairs posted to the server; ids are sent as decimal strings through "" +
					// key, so a price key of 3 is posted as "3".
					List<Value> postValues = new ArrayList<Value>();
					if (price != null) {
						Value value_price = new Value("price", "" + price.getKey());
						postValues.add(value_price);
					}

					if (huxing != null) {

						Value value_huxing = new Value("room", "" + huxing.getKey());
						postValues.add(value_huxing);
					}
					// A region choice sends both the display name and the numeric id, for the
					// district and for the street.
					if (big != null) {
						Value value_dist = new Value("district", big.getName());
						Value value_dist_id = new Value("dist_id", "" + big.getKey());
						postValues.add(value_dist);
						postValues.add(value_dist_id);
					}
					if (small != null) {
						Value value_street = new Value("streetname", small.getName());
						Value value_street_id = new Value("street_id", "" + small.getKey());
						postValues.add(value_street);
						postValues.add(value_street_id);
					}
					// The type pair is appended on every commit, so a list that reaches this point
					// always has at least one entry.
					if (isSell) {
						Value value_type = new Value("type", "sell");
						postValues.add(value_type);
					} else {
						Value value_type = new Value("type", "rent");
						postValues.add(value_type);
					}
					if (!TextUtils.isEmpty(editeName.getText().toString())) {

						Value value_blockname = new Value("blockname", editeName.getText().toString());
						postValues.add(value_blockname);
					}
					if (postValues.size() > 0) {
						AddTask addTask = new AddTask(postValues);
						addTask.execute();
					}

				}

				break;
			case R.id.search_region:
				// Pickers open only once the shared house config has loaded; before that the tap
				// does nothing. The gray background marks the row while its picker is open, and
				// onActivityResult sets it back to white.
				if (MLSApplication.getInstance().houseConfig != null) {

					search_region.setBackgroundResource(R.color.line_gray);
					Intent i = new Intent(this, MultipleChoiceActivity.class);

					MultiChoiceModel regionModels = new MultiChoiceModel();

					regionModels.setDetails(MLSApplication.getInstance().houseConfig.getCj_street());
					regionModels.setGroups(MLSApplication.getInstance().houseConfig.getCj_district());
					i.putExtra("MultipleChoiceActivity.model", regionModels);
					i.putExtra("MultipleChoiceActivity.type", 100);
					i.putExtra("multiple.serach_big", big);
					i.putExtra("multiple.serach_small", small);
					startActivityForResult(i, REQUEST_REGION);
				}
				break;
			case R.id.search_price:
				if (MLSApplication.getInstance().houseConfig != null) {
					search_price.setBackgroundResource(R.color.line_gray);
					Intent i = new Intent(this, SearchItemSelectActivity.class);
					i.putExtra("SearchItemSelectActivity.type", REQUEST_PRICE);
					SearchItems item = new SearchItems();
					List<KeyValue> nq = null;
					if (isSell) {
						// The config list is copied so that inserting the extra entry at index 0
						// leaves the shared config list unchanged.
						nq = new ArrayList<KeyValue>(MLSApplication.getInstance().houseConfig.getSell_price());

					} else {
						nq = new ArrayList<KeyValue>(MLSApplication.getInstance().houseConfig.getRent_price());

					}
					// A key-0 "不限" entry is put first so the user can clear the price;
					// onActivityResult turns that choice back into null.
					KeyValue kv = new KeyValue();
					kv.setKey(0);
					kv.setName("不限");
					nq.add(0, kv);
					item.setKv(nq);
					i.putExtra("SearchItemSelectActivity.items", item);

					i.putExtra("SearchItem", price);
					startActivityForResult(i, REQUEST_PRICE);
				}
				break;
			case R.id.search_huxing:
				if (MLSApplication.getInstance().houseConfig != null) {
					search_huxing.setBackgroundResource(R.color.line_gray);
					Intent i = new Intent(this, SearchItemSelectActivity.class);
					i.putExtra("SearchItemSelectActivity.type", REQUEST_HUXING);
					SearchItems item = new SearchItems();
					// The room list is passed straight from the config, with no "不限" entry added
					// here.
					item.setKv(MLSApplication.getInstance().houseConfig.getRoom());
					i.putExtra("SearchItemSelectActivity.items", item);

					i.putExtra("SearchItem", huxing);
					startActivityForResult(i, REQUEST_HUXING);
				}
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQUEST_REGION:
				// The background is reset whatever the result code, so cancelling the picker also
				// clears the gray highlight.
				search_region.setBackgroundResource(R.color.white);
				if (resultCode == RESULT_OK) {

					big = (SearchItem) data.getSerializableExtra("MultipleChoiceActivity.big");
					small = (SearchItem) data.getSerializableExtra("MultipleChoiceActivity.small");
					String KVString = "";
					// Label rules: with a street and a named district it shows "district-street"
					// (district "A", street "B" gives "A-B"); with an empty district name it shows
					// only the street; with no street it shows only the district.
					if (small != null) {
						if (big.getName().equals("")) {
							KVString = small.getName();
						} else {
							KVString = big.getName() + "-" + small.getName();
						}
					} else {

						KVString = big.getName();

					}
					search_region_str.setText(KVString);
					// Picking "不限" still shows that text in the label, but both fields are cleared
					// so no region is posted.
					if (KVString.equals("不限")) {
						big = null;
						small = null;
					}
				}
				break;
			case REQUEST_PRICE:
				search_price.setBackgroundResource(R.color.white);
				if (resultCode == RESULT_OK) {
					// The price and room pickers return under the same key; a null result leaves
					// the label as it was and price null.
					price = (SearchItem) data.getSerializableExtra("SearchItemSelectActivity.item.selected");
					if (price != null) {
						search_price_str.setText(price.getName());
						if (price.getName().equals("不限")) {
							price = null;
						}
					}
				}
				break;
			case REQUEST_HUXING:
				search_huxing.setBackgroundResource(R.color.white);
				if (resultCode == RESULT_OK) {
					huxing = (SearchItem) data.getSerializableExtra("SearchItemSelectActivity.item.selected");
					if (huxing != null) {
						search_huxing_str.setText(huxing.getName());
						if (huxing.getName().equals("不限")) {
							huxing = null;
						}
					}
				}
				break;
		}
	}

	/**
	 * Posts the collected pairs with a loading message; the result listener is empty, so all
	 * handling happens in onAfterDoInBackgroup.
	 */
	class AddTask extends HasHeadAsyncTask<SubscribeBean> {
		List<Value> values;
		public AddTask(List<Value> values) {
			super(SubscribeActivity.this, R.string.loading, new DealResultListener<SubscribeBean>() {
				@Override
				public void dealResult(SubscribeBean result) {

				}
			}, new SubscribeBean());
			this.values = values;
		}

		@Override
		public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {

			// The app's api object is cast to HttpApi to reach the subscription call, which
			// receives the list built in onClick.
			return ((HttpApi) MLSApplication.getInstance().getApi()).postGoodHouseSubscribe(values);
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult hasHeadResult) {
			super.onAfterDoInBackgroup(hasHeadResult);
			// The server message is shown in every case, but the screen closes only when result is
			// 1, so after a failure the user can edit the fields and submit again.
			showToast(hasHeadResult.getMsg());
			if (hasHeadResult.getResult() == 1) {
				finish();
			}
		}
	}

}
