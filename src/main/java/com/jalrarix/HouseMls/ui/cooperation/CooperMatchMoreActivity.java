/*
 * Collects extra match filters (price and area bounds, a time item, a range item, a
 * district/street region and a searched community) and sends them back to the calling screen as a
 * list of named key/value arguments. The caller passes a MatchParam under PARAM, which fills in
 * the four bound fields and supplies the districts offered in the region picker. Taps on the
 * search, time, range and region rows open picker screens, and onActivityResult stores each
 * returned choice in a field. The commit tap runs commitArgus to turn those fields and the text
 * boxes into agrs, then returns them with RESULT_OK and finishes.
 */
package com.jalrarix.HouseMls.ui.cooperation;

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
import com.jalrarix.HouseMls.ui.cooperation.model.SearchInfoModel;
import com.jalrarix.HouseMls.ui.manage.MultipleChoiceActivity;
import com.jalrarix.HouseMls.ui.manage.SearchItemSelectActivity;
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

public class CooperMatchMoreActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Intent extra key under which the caller passes a MatchParam, read in preparedCreate.
	 */
	public static final String PARAM = "MatchMoreActivity.params";
	public static final String IDS = "MatchMoreActivity.ids";
	// 搜索结果
	public static final int REQUEST_SEARCH = 3001;
	private ImageView manage_back;
	// 提交
	private TextView commit;
	// 搜索框
	private EditText et_search;
	// 价格最小
	private EditText price_small;
	// 面积最小
	private EditText area_small;
	// 价格最大
	private EditText price_big;
	// 面积最大
	private EditText area_big;
	/**
	 * Unit label beside the price boxes, chosen in initView from ConfigStatic.isBuy.
	 */
	private TextView price_danwei;
	private RelativeLayout search_range;// 搜索范围的选择
	private RelativeLayout search_time;// 时间的选择
	private RelativeLayout search_region;// 区域的选择
	private TextView search_time_str;
	private TextView search_region_str;
	private TextView search_range_str;

	/**
	 * Rebuilt from scratch by commitArgus on each commit, and the same list object is handed to
	 * MoreChoiceArgus for the result.
	 */
	List<KeyValue> agrs = new ArrayList<KeyValue>();

	/**
	 * Null when the caller sent no PARAM extra; then the bound boxes start empty and the region
	 * row does nothing.
	 */
	private MatchParam param;
	/**
	 * Community returned by SearchCooperationActivity; its key is parsed as an int and sent as
	 * cmt_id.
	 */
	private SearchInfoModel search;

	public static final int REQUEST_TIME = 3002;
	public static final int REQUEST_REGION = 3003;
	/**
	 * The range picker is started with this request code, but it is told the picker type
	 * REQUEST_TIME.
	 */
	private static final int REQUEST_RANGE = 3004;
	/**
	 * Picker results set in onActivityResult and null until chosen; big and small hold the
	 * region's group and detail, and each non-null one adds one argument named by its own
	 * getArguKey.
	 */
	private SearchItem time;
	private SearchItem range;
	private SearchItem small;
	private SearchItem big;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.customer_match_more);
		// getSerializableExtra gives null when the extra is absent, which the null checks on param
		// in initView and onClick rely on.
		param = (MatchParam) getIntent().getSerializableExtra(PARAM);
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

		if (param != null) {
			// The int cast drops any fraction, so a price_max of 85.6 shows as "85" and is sent
			// back as 85 unless edited.
			price_big.setText("" + (int) param.getPrice_max());
			price_small.setText("" + (int) param.getPrice_min());
			area_big.setText("" + (int) param.getArea_max());
			area_small.setText("" + (int) param.getArea_min());
		}
		// The same price boxes serve both modes; only the unit text changes, "万" when isBuy is set
		// and "元/月" otherwise.
		if (ConfigStatic.isBuy == true) {
			price_danwei.setText("万");
		} else {
			price_danwei.setText("元/月");
		}

	}

	@Override
	protected void initData() {

	}

	/**
	 * Builds agrs from the current screen state. For each bound pair, only max filled sends *_max,
	 * only min sends *_min, and both filled sends both after swapping them if reversed; none is
	 * sent when both boxes are empty. Text is parsed as float then cut to int, so "99.9" becomes
	 * 99, and non-numeric text makes parseFloat throw NumberFormatException.
	 */
	private void commitArgus() {
		agrs.clear();
		String bigs = price_big.getText().toString();
		String smarlls = price_small.getText().toString();

		if (bigs != null && !bigs.equals("") && smarlls.equals("")) { // 有大 无小
																		// 传大
			float big = Float.parseFloat(bigs);
			KeyValue kv = new KeyValue();
			kv.setKey((int) big);
			kv.setName("price_max");
			agrs.add(kv);
		} else if (smarlls != null && !smarlls.equals("") && bigs.equals("")) { // 有小
																				// 无大
																				// 传小
			float small = Float.parseFloat(smarlls);
			KeyValue kv = new KeyValue();
			kv.setKey((int) small);
			kv.setName("price_min");
			agrs.add(kv);
		} else if (bigs != null && !bigs.equals("") && smarlls != null
				&& !smarlls.equals("")) {// 都有

			float big = Float.parseFloat(bigs);
			float small = Float.parseFloat(smarlls);

			// Equal bounds pass this test, so both arguments are sent with the same value.
			if (big >= small) {
				KeyValue kv = new KeyValue();
				kv.setKey((int) big);
				kv.setName("price_max");
				agrs.add(kv);

				KeyValue kv1 = new KeyValue();
				kv1.setKey((int) small);
				kv1.setName("price_min");
				agrs.add(kv1);
			} else {
				KeyValue kv = new KeyValue();
				kv.setKey((int) big);
				kv.setName("price_min");
				agrs.add(kv);

				KeyValue kv1 = new KeyValue();
				kv1.setKey((int) small);
				kv1.setName("price_max");
				agrs.add(kv1);
			}
		}

		// Area bounds follow the same one-sided and swap rules as price, under area_max and
		// area_min.
		String areaBigs = area_big.getText().toString();
		String areaSmarlls = area_small.getText().toString();

		if (areaBigs != null && !areaBigs.equals("") && areaSmarlls.equals("")) { // 有大
																					// 无小
																					// 传大
			float big = Float.parseFloat(areaBigs);
			KeyValue kv = new KeyValue();
			kv.setKey((int) big);
			kv.setName("area_max");
			agrs.add(kv);
		} else if (areaSmarlls != null && !areaSmarlls.equals("")
				&& areaBigs.equals("")) { // 有小 无大 传小
			float small = Float.parseFloat(areaSmarlls);
			KeyValue kv = new KeyValue();
			kv.setKey((int) small);
			kv.setName("area_min");
			agrs.add(kv);
		} else if (areaBigs != null && !areaBigs.equals("") && areaSmarlls != null
				&& !areaSmarlls.equals("")) {// 都有

			float big = Float.parseFloat(areaBigs);
			float small = Float.parseFloat(areaSmarlls);
			if (big >= small) {
				KeyValue kv = new KeyValue();
				kv.setKey((int) big);
				kv.setName("area_max");
				agrs.add(kv);

				KeyValue kv1 = new KeyValue();
				kv1.setKey((int) small);
				kv1.setName("area_min");
				agrs.add(kv1);
			} else {
				KeyValue kv = new KeyValue();
				kv.setKey((int) big);
				kv.setName("area_min");
				agrs.add(kv);

				KeyValue kv1 = new KeyValue();
				kv1.setKey((int) small);
				kv1.setName("area_max");
				agrs.add(kv1);
			}
		}

		// 下面是时间等
		if (time != null) {
			KeyValue kv = new KeyValue();
			kv.setKey(time.getKey());
			kv.setName(time.getArguKey());
			agrs.add(kv);
		}

		if (range != null) {
			KeyValue kv = new KeyValue();
			kv.setKey(range.getKey());
			kv.setName(range.getArguKey());
			agrs.add(kv);
		}

		if (small != null) {
			KeyValue kv = new KeyValue();
			kv.setKey(small.getKey());
			kv.setName(small.getArguKey());
			agrs.add(kv);
		}

		if (big != null) {
			KeyValue kv = new KeyValue();
			kv.setKey(big.getKey());
			kv.setName(big.getArguKey());
			agrs.add(kv);
		}

		if (search != null) {
			KeyValue kv = new KeyValue();
			// Integer.parseInt throws NumberFormatException if the community key is not a plain
			// integer.
			kv.setKey(Integer.parseInt(search.getKey()));
			kv.setName("cmt_id");
			agrs.add(kv);
		}

	}

	@Override
	public void onClick(View v) {
		// These lists are only filled for the region tap; the other cases leave them null.
		Intent i = null;
		// 区域
		List<KeyValue> smalls = null;
		List<String> smallsStr = null;
		// 街道
		List<Street> bigs = null;

		switch (v.getId()) {
		// 搜索
		case R.id.et_search:
			i = new Intent(this, SearchCooperationActivity.class);
			// Type 1000 is passed to the search screen as-is; its meaning is set by
			// SearchCooperationActivity.
			i.putExtra("type", 1000);

			startActivityForResult(i, REQUEST_SEARCH);
			break;
		case R.id.manage_back:
			finish();
			break;
		// 提交
		case R.id.commit:
			commitArgus();
			MoreChoiceArgus mca = new MoreChoiceArgus();
			mca.setArgs(agrs);
			Intent back = new Intent();
			back.putExtra("CustomerMatchActivity.more_search", mca);
			// -1 equals Activity.RESULT_OK; the caller reads the arguments under the extra key
			// "CustomerMatchActivity.more_search".
			setResult(-1, back);
			finish();
			break;
		// 范围
		case R.id.search_range:
			// The range options are the agency list from houseConfig with every entry named "合作房源"
			// removed.
			List<KeyValue> mendianValues = MLSApplication.getInstance().houseConfig.getAgency_list();
			List<KeyValue> mdValues = new ArrayList<KeyValue>();
			for (KeyValue keyValue : mendianValues) {
				if (!keyValue.getName().equals("合作房源")) {
					mdValues.add(keyValue);
				}
			}
			i = new Intent(this, SearchItemSelectActivity.class);
			i.putExtra("SearchItemSelectActivity.type", REQUEST_TIME);
			SearchItems items3 = new SearchItems();
			items3.setKv(mdValues);
			i.putExtra("SearchItemSelectActivity.items", items3);
			startActivityForResult(i, REQUEST_RANGE);
			break;
		// 区域
		case R.id.search_region:
			// Without param there are no districts to offer, so the picker is not opened.
			if (param == null) {
				break;
			}
			i = new Intent(this, MultipleChoiceActivity.class);
			MultiChoiceModel model = new MultiChoiceModel();

			smalls = new ArrayList<KeyValue>();
			bigs = new ArrayList<Street>();
			smallsStr = new ArrayList<String>();
			// Each district id in param is handled once (smallsStr tracks ids seen), so ids "5",
			// "5", "7" look up district 5 and 7 once each. A matching district from customerConfig
			// becomes a group, and every street whose name equals that district's name becomes a
			// detail.
			for (DistrictID dist : param.getDids()) {
				if (!smallsStr.contains(dist.getDist_id())) {
					for (KeyValue kv : MLSApplication.getInstance().customerConfig
							.getDistrict()) {
						if (dist.getDist_id().equals("" + kv.getKey())) {
							smalls.add(kv);
							for (Street street : MLSApplication.getInstance().customerConfig
									.getStreet()) {
								if (street.getName().equals(kv.getName())) {
									bigs.add(street);
								}
							}
						}
					}
					smallsStr.add(dist.getDist_id());
				}
			}
			model.setDetails(bigs);
			model.setGroups(smalls);
			i.putExtra("MultipleChoiceActivity.model", model);
			// Type 102 is passed to MultipleChoiceActivity as-is.
			i.putExtra("MultipleChoiceActivity.type", 102);
			startActivityForResult(i, REQUEST_REGION);
			break;
		// 时间
		case R.id.search_time:
			i = new Intent(this, SearchItemSelectActivity.class);
			i.putExtra("SearchItemSelectActivity.type", REQUEST_TIME);
			SearchItems items1 = new SearchItems();
			items1.setKv(MLSApplication.getInstance().customerConfig.getTime());
			i.putExtra("SearchItemSelectActivity.items", items1);
			startActivityForResult(i, REQUEST_TIME);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String name = "";
		switch (requestCode) {
		// 搜索结果的返回
		case REQUEST_SEARCH:
			// Cancelled pickers leave the earlier choice and label untouched.
			if (resultCode == RESULT_OK) {// 有结果
				search = (SearchInfoModel) data
						.getSerializableExtra("result");
				et_search.setText(search.getCmt_name());
			}
			break;
		case REQUEST_TIME:
			if (resultCode == RESULT_OK) {
				time = (SearchItem) data
						.getSerializableExtra("SearchItemSelectActivity.item.selected");
				if (time != null)
					search_time_str.setText(time.getName());
			}
			break;
		case REQUEST_REGION:
			if (resultCode == RESULT_OK) {
				// The region picker returns a group under "big" and an optional detail under
				// "small"; the label is "big-small", so district "A" with street "B" shows "A-B",
				// or just "A" with no detail.
				big = (SearchItem) data
						.getSerializableExtra("MultipleChoiceActivity.big");
				small = (SearchItem) data
						.getSerializableExtra("MultipleChoiceActivity.small");
				if (small != null) {
					name = big.getName() + "-" + small.getName();
				} else {
					name = big.getName();
				}
				search_region_str.setText(name);
			}
			break;
		case REQUEST_RANGE:
			if (resultCode == RESULT_OK) {
				range = (SearchItem) data
						.getSerializableExtra("SearchItemSelectActivity.item.selected");
				if (range != null)
					search_range_str.setText(range.getName());
			}
			break;
		default:
			break;
		}
	}

}
