/*
 * Screen for refining a customer match with price and area bounds, a time option, a range option,
 * a region pair and a community picked by search. An incoming MatchParam pre-fills the fields in
 * initView. Tapping a row launches a picker activity with startActivityForResult, and
 * onActivityResult stores the returned SearchItem or SearchInfoModel in fields that commitArgus
 * reads later. On commit, commitArgus turns the inputs into a list of named KeyValue arguments and
 * writes the same values back into param, and both are returned to the caller as the result. param
 * must be read in preparedCreate before initView uses it.
 */
package com.jalrarix.HouseMls.ui.manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.cooperation.SearchCooperationActivity;
import com.jalrarix.HouseMls.ui.cooperation.model.SearchInfoModel;
import com.jalrarix.HouseMls.ui.manage.model.ConfigStatic;
import com.jalrarix.HouseMls.ui.manage.model.DistrictID;
import com.jalrarix.HouseMls.ui.manage.model.KeyValue;
import com.jalrarix.HouseMls.ui.manage.model.MatchParam;
import com.jalrarix.HouseMls.ui.manage.model.MoreChoiceArgus;
import com.jalrarix.HouseMls.ui.manage.model.MultiChoiceModel;
import com.jalrarix.HouseMls.ui.manage.model.SearchItem;
import com.jalrarix.HouseMls.ui.manage.model.SearchItems;
import com.jalrarix.HouseMls.ui.manage.model.Street;

import java.util.ArrayList;
import java.util.List;

public class MatchMoreActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Extra key used both to receive the MatchParam and to return the updated one.
	 */
	public static final String PARAM = "MatchMoreActivity.params";
	public static final String IDS = "MatchMoreActivity.ids";

	private ImageView manage_back;

	private EditText et_search;

	private EditText price_small;
	private EditText price_big;

	private EditText area_small;
	private EditText area_big;

	private TextView price_danwei;

	private RelativeLayout search_range;
	private RelativeLayout search_time;
	private RelativeLayout search_region;

	private TextView search_range_str;
	private TextView search_time_str;
	private TextView search_region_str;

	private TextView commit;

	/**
	 * Criteria passed in by the caller. It may be null, in which case the form starts blank and
	 * commit only builds the argument list without saving values back.
	 */
	private MatchParam param;

	/**
	 * Current picker selections. They are seeded from param in initView, replaced by
	 * onActivityResult, and read by commitArgus and onClick; null means nothing is chosen for that
	 * criterion.
	 */
	private SearchItem time;
	private SearchItem range;
	private SearchItem small;
	private SearchItem big;
	/**
	 * Community chosen on the search screen; when set, commitArgus adds its key as cmt_id.
	 */
	private SearchInfoModel search;

	/**
	 * Flags from the launching intent that decide which agency options the range picker offers.
	 */
	private boolean view_others;
	private boolean view_share;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.customer_match_more);
		// Read here so that initView can pre-fill the form from it.
		param = (MatchParam) getIntent().getSerializableExtra(PARAM);
		view_others = getIntent().getBooleanExtra("view_others", false);
		view_share = getIntent().getBooleanExtra("view_share", false);
	}

	@Override
	protected void initView() {
		commit = (TextView) findViewById(R.id.commit);
		commit.setOnClickListener(this);
		manage_back = (ImageView) findViewById(R.id.manage_back);
		manage_back.setOnClickListener(this);

		et_search = (EditText) findViewById(R.id.et_search);
		et_search.setOnClickListener(this);

		price_small = (EditText) findViewById(R.id.price_small);
		price_big = (EditText) findViewById(R.id.price_big);

		area_small = (EditText) findViewById(R.id.area_small);
		area_big = (EditText) findViewById(R.id.area_big);

		price_danwei = (TextView) findViewById(R.id.price_danwei);

		search_range = (RelativeLayout) findViewById(R.id.search_range);
		search_time = (RelativeLayout) findViewById(R.id.search_time);
		search_region = (RelativeLayout) findViewById(R.id.search_region);

		search_range.setOnClickListener(this);
		search_time.setOnClickListener(this);
		search_region.setOnClickListener(this);

		search_time_str = (TextView) findViewById(R.id.search_time_str);
		search_region_str = (TextView) findViewById(R.id.search_region_str);
		search_range_str = (TextView) findViewById(R.id.search_range_str);

		// Numbers are cast to int for display, so a stored 120.7 shows as 120 and a zero value
		// shows as 0.
		if (param != null) {
			price_big.setText("" + (int) param.getPrice_max());
			price_small.setText("" + (int) param.getPrice_min());
			area_big.setText("" + (int) param.getArea_max());
			area_small.setText("" + (int) param.getArea_min());

			if (param.getTime() != null) {
				// Only built when no selection is held yet, so an existing selection is not
				// overwritten.
				if (time == null) {
					time = new SearchItem();
					time.initFromKeyvalue(param.getTime());
				}
				search_time_str.setText(time.getName());
			}
			if (param.getMendian() != null) {
				if (range == null) {
					range = new SearchItem();
					range.initFromKeyvalue(param.getMendian());
				}
				search_range_str.setText(range.getName());
			}

			if (param.getRange_big() != null) {
				if (big == null) {
					big = new SearchItem();
					big.initFromKeyvalue(param.getRange_big());
				}
			}

			if (param.getRange_small() != null) {
				if (small == null) {
					small = new SearchItem();
					small.initFromKeyvalue(param.getRange_small());
				}
			}

			// Region label is both parts joined as big-small, or big alone, or the default
			// placeholder; a small without a big also falls to the placeholder.
			if (big != null & small != null) {
				search_region_str.setText(big.getName() + "-" + small.getName());
			} else if (big != null & small == null) {
				search_region_str.setText(big.getName());
			} else {
				search_region_str.setText("不限");
			}

		}

		// ConfigStatic.isBuy chooses between the two price unit labels.
		if (ConfigStatic.isBuy) {
			price_danwei.setText("万");
		} else {
			price_danwei.setText("元/月");
		}

	}

	@Override
	protected void initData() {

	}

	/**
	 * Argument list rebuilt on each commitArgus call and handed to the caller inside
	 * MoreChoiceArgus.
	 */
	List<KeyValue> agrs = new ArrayList<KeyValue>();

	/**
	 * Builds agrs from the form and mirrors each value into param. For each bound pair, a single
	 * filled field yields only that bound, and two filled fields are ordered so the smaller
	 * becomes the min: max 100 and min 200 yield price_min 100 and price_max 200. KeyValue keys
	 * are truncated to int while param keeps the float, so 85.5 gives key 85 but param 85.5.
	 * Unparseable text throws NumberFormatException, which onClick catches to abort the commit,
	 * possibly leaving agrs partly filled.
	 */
	private void commitArgus() {
		// Cleared first so that repeated commits do not accumulate entries.
		agrs.clear();
		String priceBig = price_big.getText().toString();
		String priceSmall = price_small.getText().toString();

		// Only the max field is filled, so price_max is emitted alone; the next branches cover min
		// alone and both fields filled.
		if (priceBig != null && !priceBig.equals("") && priceSmall.equals("")) {

			float f_priceBig = Float.parseFloat(priceBig);
			KeyValue kv = new KeyValue();

			kv.setKey((int) f_priceBig);
			kv.setName("price_max");

			if (param != null) param.setPrice_max(f_priceBig);

			agrs.add(kv);

		} else if (priceSmall != null && !priceSmall.equals("") && priceBig.equals("")) {
			float f_priceSmall = Float.parseFloat(priceSmall);
			KeyValue kv = new KeyValue();
			kv.setKey((int) f_priceSmall);
			kv.setName("price_min");
			if (param != null) param.setPrice_min(f_priceSmall);

			agrs.add(kv);

		} else if (priceBig != null && !priceBig.equals("") && priceSmall != null && !priceSmall.equals("")) {

			float f_priceBig = Float.parseFloat(priceBig);
			float f_priceSmall = Float.parseFloat(priceSmall);
			if (f_priceBig >= f_priceSmall) {

				KeyValue kv = new KeyValue();

				kv.setKey((int) f_priceBig);
				kv.setName("price_max");

				if (param != null) param.setPrice_max(f_priceBig);

				agrs.add(kv);
				KeyValue kv1 = new KeyValue();
				kv1.setKey((int) f_priceSmall);
				kv1.setName("price_min");
				if (param != null) param.setPrice_min(f_priceSmall);
				agrs.add(kv1);
			} else {
				// The entered values are reversed here, so the larger one is assigned to max and
				// the smaller one to min.
				KeyValue kv = new KeyValue();

				kv.setKey((int) f_priceBig);
				kv.setName("price_min");

				if (param != null) param.setPrice_min(f_priceBig);

				agrs.add(kv);
				KeyValue kv1 = new KeyValue();
				kv1.setKey((int) f_priceSmall);
				if (param != null) param.setPrice_max(f_priceSmall);
				kv1.setName("price_max");
				agrs.add(kv1);

			}
		}
		// Area bounds follow the same rules as price, under the names area_max and area_min.
		String areaBig = area_big.getText().toString();
		String areaSmall = area_small.getText().toString();

		if (areaBig != null && !areaBig.equals("") && areaSmall.equals("")) {

			float f_areaBig = Float.parseFloat(areaBig);
			KeyValue kv = new KeyValue();

			kv.setKey((int) f_areaBig);
			kv.setName("area_max");

			if (param != null) param.setArea_max(f_areaBig);

			agrs.add(kv);

		} else if (areaSmall != null && !areaSmall.equals("") && areaBig.equals("")) {
			float f_areaSmall = Float.parseFloat(areaSmall);
			KeyValue kv = new KeyValue();
			kv.setKey((int) f_areaSmall);
			kv.setName("area_min");
			if (param != null) param.setArea_min(f_areaSmall);

			agrs.add(kv);

		} else if (areaBig != null && !areaBig.equals("") && areaSmall != null && !areaSmall.equals("")) {

			float f_areaBig = Float.parseFloat(areaBig);
			float f_areaSmall = Float.parseFloat(areaSmall);

			if (f_areaBig >= f_areaSmall) {

				KeyValue kv = new KeyValue();

				kv.setKey((int) f_areaBig);
				kv.setName("area_max");

				if (param != null) param.setArea_max(f_areaBig);

				agrs.add(kv);

				KeyValue kv1 = new KeyValue();
				kv1.setKey((int) f_areaSmall);
				kv1.setName("area_min");
				if (param != null) param.setArea_min(f_areaSmall);
				agrs.add(kv1);

			} else {
				KeyValue kv = new KeyValue();

				kv.setKey((int) f_areaBig);
				kv.setName("area_min");

				if (param != null) param.setArea_min(f_areaBig);

				agrs.add(kv);

				KeyValue kv1 = new KeyValue();
				kv1.setKey((int) f_areaSmall);
				if (param != null) param.setArea_max(f_areaSmall);
				kv1.setName("area_max");
				agrs.add(kv1);
			}
		}
		// Picker selections are appended after the numeric bounds, in the order time, range, small
		// region, big region, then community.
		if (time != null) {
			KeyValue kv = new KeyValue();
			kv.initFromSearchItem(time);
			if (param != null) param.setTime(kv);
			agrs.add(kv);
		}

		if (range != null) {
			KeyValue kv = new KeyValue();
			kv.initFromSearchItem(range);
			if (param != null) param.setMendian(kv);
			agrs.add(kv);
		}

		if (small != null) {
			KeyValue kv = new KeyValue();
			kv.initFromSearchItem(small);
			if (param != null) param.setRange_small(kv);
			agrs.add(kv);
		}

		if (big != null) {
			KeyValue kv = new KeyValue();
			kv.initFromSearchItem(big);
			if (param != null) param.setRange_big(kv);
			agrs.add(kv);
		}

		if (search != null) {
			KeyValue kv = new KeyValue();
			// The community key is a String parsed to int here; a non-numeric key also raises
			// NumberFormatException.
			kv.setKey(Integer.parseInt(search.getKey()));
			kv.setName("cmt_id");
			agrs.add(kv);
		}

	}

	@Override
	public void onClick(View v) {
		MoreChoiceArgus mca = null;
		switch (v.getId()) {
		case R.id.et_search:
			Intent i = new Intent(MatchMoreActivity.this, SearchCooperationActivity.class);
			i.putExtra("type", 1000);
			startActivityForResult(i, REQUEST_SEARCH);
			break;

		case R.id.manage_back:
			finish();
			break;
		case R.id.commit:
			// On a parse failure the commit is abandoned and the screen stays open with no result
			// set.
			try {
				commitArgus();
			} catch (NumberFormatException e) {
				break;
			}
			mca = new MoreChoiceArgus();
			mca.setArgs(agrs);
			Intent back = new Intent();
			// The arguments travel under a key named for the caller, alongside the updated param
			// under PARAM.
			back.putExtra("CustomerMatchActivity.more_search", mca);
			back.putExtra(PARAM, param);
			setResult(Activity.RESULT_OK, back);
			finish();

			break;
		case R.id.search_range:
			// Offers the global agency list minus filtered entries. Without view_others, names
			// starting with 公司 or 门店 are dropped; without view_share, names starting with 合作 are
			// dropped. The current range key is passed so the picker can mark it.
			Intent rangeIntent = new Intent(MatchMoreActivity.this, SearchItemSelectActivity.class);
			rangeIntent.putExtra("SearchItemSelectActivity.type", REQUEST_RANGE);
			SearchItems rangeItems = new SearchItems();
			List<KeyValue> list = new ArrayList<KeyValue>();
			for (KeyValue kv : MLSApplication.getInstance().houseConfig.getAgency_list()) {
				if (!view_others)
					if (kv.getName().startsWith("公司") || kv.getName().startsWith("门店")) {
						System.out.println("被过滤掉：" + kv.getName());
						continue;
					}
				if (!view_share && kv.getName().startsWith("合作")) {
					System.out.println("被过滤掉：" + kv.getName());
					continue;
				}
				list.add(kv);
			}
			rangeItems.setKv(list);
			rangeIntent.putExtra("SearchItemSelectActivity.items", rangeItems);
			if (range != null)
				rangeIntent.putExtra("SearchItemSelectActivity.item.selected", range.getKey());
			startActivityForResult(rangeIntent, REQUEST_RANGE);
			break;
		case R.id.search_region:
			Intent regionIntent = new Intent(MatchMoreActivity.this, MultipleChoiceActivity.class);
			MultiChoiceModel model = new MultiChoiceModel();

			List<KeyValue> groups = new ArrayList<KeyValue>();
			List<Street> details = new ArrayList<Street>();

			List<String> ids = new ArrayList<String>();

			// Builds region choices from the districts in param. Each distinct district id is
			// matched against the configured districts, and every street whose name equals that
			// district's name is added as a detail. ids skips repeated district ids, and with a
			// null param the model is empty.
			if (param != null) for (DistrictID dist : param.getDids()) {

				if (!ids.contains(dist.getDist_id())) {
					for (KeyValue kv : MLSApplication.getInstance().houseConfig.getDistrict()) {
						if (dist.getDist_id().equals("" + kv.getKey())) {
							groups.add(kv);

							for (Street street : MLSApplication.getInstance().houseConfig.getStreet()) {
								if (street.getName().equals(kv.getName())) {
									details.add(street);
								}
							}

						}
					}
					ids.add(dist.getDist_id());
				}
			}
			model.setDetails(details);
			model.setGroups(groups);
			regionIntent.putExtra("MultipleChoiceActivity.model", model);
			regionIntent.putExtra("MultipleChoiceActivity.type", 102);
			// The current big and small selections are passed so the picker can start from them;
			// either may be null.
			regionIntent.putExtra("MultipleChoiceActivity.big", big);
			regionIntent.putExtra("MultipleChoiceActivity.small", small);
			startActivityForResult(regionIntent, REQUEST_REGION);
			break;
		case R.id.search_time:
			Intent timeIntent = new Intent(MatchMoreActivity.this, SearchItemSelectActivity.class);
			timeIntent.putExtra("SearchItemSelectActivity.type", REQUEST_TIME);
			SearchItems timeItems = new SearchItems();
			timeItems.setKv(MLSApplication.getInstance().houseConfig.getTime());
			timeIntent.putExtra("SearchItemSelectActivity.items", timeItems);
			if (time != null)
				timeIntent.putExtra("SearchItemSelectActivity.item.selected", time.getKey());
			startActivityForResult(timeIntent, REQUEST_TIME);
			break;
		}
	}

	/**
	 * Request codes that route each picker's reply in onActivityResult.
	 */
	public static final int REQUEST_SEARCH = 3001;
	public static final int REQUEST_TIME = 3002;
	public static final int REQUEST_REGION = 3003;
	public static final int REQUEST_RANGE = 3004;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_SEARCH:
			// Any result other than RESULT_OK leaves the previous selection unchanged.
			if (resultCode == Activity.RESULT_OK) {
				search = (SearchInfoModel) data.getSerializableExtra("result");
				et_search.setText(search.getCmt_name());
			}
			break;
		case REQUEST_TIME:
			if (resultCode == Activity.RESULT_OK) {
				// A null extra clears the time selection but leaves the old label text in place.
				time = (SearchItem) data.getSerializableExtra("SearchItemSelectActivity.item.selected");
				if (time != null) {
					search_time_str.setText(time.getName());
				}
			}
			break;
		case REQUEST_REGION:
			if (resultCode == Activity.RESULT_OK) {
				big = (SearchItem) data.getSerializableExtra("MultipleChoiceActivity.big");
				small = (SearchItem) data.getSerializableExtra("MultipleChoiceActivity.small");
				String str;
				// The label follows the same big-small or big-only format as initView.
				if (small != null) {
					str = big.getName() + "-" + small.getName();
				} else {
					str = big.getName();
				}
				search_region_str.setText(str);
			}
			break;
		case REQUEST_RANGE:
			if (resultCode == Activity.RESULT_OK) {
				range = (SearchItem) data.getSerializableExtra("SearchItemSelectActivity.item.selected");
				if (range != null) {
					search_range_str.setText(range.getName());
				}
			}
			break;
		default:
			break;
		}
	}
}
