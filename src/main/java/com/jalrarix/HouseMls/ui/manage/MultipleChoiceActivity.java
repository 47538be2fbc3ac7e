/*
 * Lets the user pick a region and then one of its plates from two linked lists, and returns the
 * choice to the calling activity as SearchItem extras under BIG and SMALL. The intent supplies a
 * MultiChoiceModel, a type code that picks the argument keys set on the results, and optional
 * preselections under BIG/SMALL and SEARCH_BIG/SEARCH_SMALL. initData needs the extras read in
 * preparedCreate and the list views found in initView. It copies the model, prepends a 不限 row, and
 * builds the per-region plate lists and both adapters in init before applying preselections. The
 * plate adapter is built over childrenItem, which each region click clears and refills; choosing a
 * plate, or a region whose key is 0, finishes with RESULT_OK.
 */
package com.jalrarix.HouseMls.ui.manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.manage.model.KeyValue;
import com.jalrarix.HouseMls.ui.manage.model.MultiChoiceModel;
import com.jalrarix.HouseMls.ui.manage.model.SearchItem;
import com.jalrarix.HouseMls.ui.manage.model.Street;
import com.jalrarix.HouseMls.ui.manage.search.TextAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MultipleChoiceActivity extends BaseActivity implements OnClickListener {

	// 用于获取传递的标记数据
	public static final String TYPE = "MultipleChoiceActivity.type";
	// 用于获取传递的数据
	public static final String MODEL = "MultipleChoiceActivity.model";
	// 用于返回的标记数据
	public static final String SMALL = "MultipleChoiceActivity.small";
	/**
	 * Used both to read the incoming region preselection for openView and as the result key for
	 * the chosen region.
	 */
	public static final String BIG = "MultipleChoiceActivity.big";
	/**
	 * Read only by setDefaultSelect, which uses this region and SEARCH_SMALL as a preselection
	 * only when both are present.
	 */
	public static final String SEARCH_BIG = "multiple.serach_big";
	public static final String SEARCH_SMALL = "multiple.serach_small";

	// Type值为100时，返回区域和板块的的key值,返回arguName值为district和street
	// Type值为101时,返回区域和板块的key值,返回arguName值为agency_id和broker_id
	// Type值为102时,返回区域和板块的key值,返回arguName值为dist_id和street_id
	// Type值为103时,返回区域和板块的key值,返回arguName值为agenctcode和broker_id
	public static final int TYPE_CUSTOMER_RANGE = 103;
	public static final int TYPE_MATCH_MORE_REGION = 102;
	public static final int TYPE_REGION = 100;
	public static final int TYPE_RANGE = 101;
	private View back;

	private ListView regionListView;// 区域列表
	private ListView plateListView;// 板块列表
	// 数据
	private List<KeyValue> groups = new ArrayList<KeyValue>();// 区域
	private List<Street> details = new LinkedList<Street>();// 板块
	private List<KeyValue> childrenItem = new LinkedList<KeyValue>();// 联动部分的板块
	/**
	 * Maps a row position in groups to that region's plates; key 0 holds null, so the 不限 region
	 * has no plates.
	 */
	private SparseArray<List<KeyValue>> children = new SparseArray<List<KeyValue>>();

	private TextAdapter earaListViewAdapter;
	private TextAdapter plateListViewAdapter;

	int big;// 二级地名的Key
	int small;// 三级地名的key
	SearchItem sb;// 序列化-大区域
	SearchItem ss;// 序列化，小板块
	private MultiChoiceModel model;// 序列化数据

	/**
	 * Row 0 of groups is the 不限 entry, so 1 is the first region after it, shown when nothing is
	 * preselected.
	 */
	private int tEaraPosition = 1;// 初始值是区域内商圈的默认位置
	private int tBlockPosition = 0;// 初始板块的默认值

	private String showString = "不限";// 选中板块的名称
	private String bigArea = "";
	int type = 0;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.multiple_view_region);
		model = (MultiChoiceModel) getIntent().getSerializableExtra(MODEL);
		type = getIntent().getIntExtra(TYPE, 0);
		sb = (SearchItem) getIntent().getSerializableExtra(BIG);
		ss = (SearchItem) getIntent().getSerializableExtra(SMALL);

	}

	@Override
	protected void initView() {

		back = this.findViewById(R.id.back);
		back.setOnClickListener(this);

		regionListView = (ListView) this.findViewById(R.id.listView);
		plateListView = (ListView) this.findViewById(R.id.listView_detail);

	}

	@Override
	protected void initData() {

		// groups和details添加默认选项
		if (model != null) {
			groups.clear();
			groups.addAll(model.getGroups());
			details.clear();
			details.addAll(model.getDetails());

			// Assumes the model has at least one group. The null added to details keeps details
			// aligned with groups by index, so init can key children by group position.
			if (!groups.get(0).getName().equals("不限")) {
				KeyValue kv = new KeyValue();
				kv.setKey(0);
				kv.setName("不限");
				groups.add(0, kv);
				details.add(0, null);
			}
		}

		// init calls setDefaultSelect, so this openView call runs later, and a BIG/SMALL
		// preselection overrides one from SEARCH_BIG/SEARCH_SMALL.
		init();

		// 定位到传入的区域和板块
		openView(sb, ss);
	}

	/**
	 * 传递当前位置
	 * 
	 * @param big
	 *            当前区域位置
	 * @param small
	 *            当前板块位置
	 * 
	 */

	public void openView(SearchItem big, SearchItem small) {
		// Does nothing unless both region and plate are given. A matching region with an unmatched
		// plate still shows its plates with the 不限 row selected.
		if (big != null && small != null) {
			childrenItem.clear();
			
			for (int x = 0; x < groups.size(); x++) {

				KeyValue kvx = groups.get(x);
				if (big.getKey() == kvx.getKey()) {
					earaListViewAdapter.setSelectedPos(x);
					earaListViewAdapter.setSelectedPosition(x);
					this.big = kvx.getKey();
					bigArea = kvx.getName();
					List<KeyValue> list = new ArrayList<KeyValue>();
					if (children.get(x) != null) {
						list.addAll(children.get(x));
					}
					KeyValue kv = new KeyValue();
					kv.setKey(0);
					kv.setName("不限");
					// Here 不限 is always added at index 0, so the plate at index i in children
					// appears at row i + 1 below.
					list.add(0, kv);
					childrenItem.addAll(list);
					plateListViewAdapter.notifyDataSetChanged();
					for (int i = 0; children.get(x) != null && i < children.get(x).size(); i++) {

						KeyValue kv1 = children.get(x).get(i);
						if (kv1.getKey() == small.getKey()) {
							plateListView.setSelection(i + 1);
							plateListViewAdapter.setSelectedPos(i + 1);
							plateListViewAdapter.setSelectedPosition(i + 1);
							plateListViewAdapter.notifyDataSetChanged();
							break;
						}
					}
				}
			}
		}
	}

	private void init() {
		// Only non-null details get an entry, so children.get returns null for a region without
		// details.
		children.put(0, null);
		for (int i = 0; i < details.size(); i++) {
			if (details.get(i) != null)
				children.put(i, details.get(i).getList());

		}

		// 区域选择设置

		earaListViewAdapter = new TextAdapter(MultipleChoiceActivity.this, groups, R.drawable.choose_item_selected,
				R.drawable.choose_eara_item_selector);

		earaListViewAdapter.setTextSize(17);
		earaListViewAdapter.setSelectedPositionNoNotify(tEaraPosition);
		regionListView.setAdapter(earaListViewAdapter);

		earaListViewAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {

				// Clicks at positions beyond the number of entries in children are ignored.
				if (position <= children.size()) {

					childrenItem.clear();
					plateListViewAdapter.notifyDataSetChanged();
					// Plate selection resets to the first row before the list is rebuilt for the
					// new region.
					plateListViewAdapter.setSelectedPos(0);
					plateListViewAdapter.setSelectedPosition(0);
					plateListView.setSelection(0);
					bigArea = groups.get(position).getName();
					if (bigArea.equals("不限")) {
						System.out.println("bigArea.equals");
					} else {
						List<KeyValue> list = new ArrayList<KeyValue>();
						if (children.get(position) != null) {
							list.addAll(children.get(position));
						}
						// The 不限 row is prepended only when the region has plates and the first is
						// not already 不限; a region without plates leaves the plate list empty.
						if (!list.isEmpty() && !list.get(0).getName().equals("不限")) {
							KeyValue kv = new KeyValue();
							kv.setKey(0);
							kv.setName("不限");
							list.add(0, kv);
						}
						childrenItem.addAll(list);
						plateListViewAdapter.notifyDataSetChanged();

					}
					big = groups.get(position).getKey();

					// 获取传递过来机型不同
					// ---------------------------------------------------------------
					// 如果区域选择为不限，直接返回
					if (big == 0) {
						SearchItem kv = new SearchItem();
						kv.setKey(big);
						kv.setName(bigArea);
						switch (type) {
						case TYPE_REGION:
							kv.setArguKey("district");
							break;
						case TYPE_RANGE:
							kv.setArguKey("agency_id");
							break;
						case TYPE_MATCH_MORE_REGION:
							kv.setArguKey("dist_id");
							break;
						case TYPE_CUSTOMER_RANGE:
							kv.setArguKey("agenctcode");
							break;

						default:
							break;
						}

						Intent i = new Intent();
						i.putExtra(BIG, kv);
						setResult(Activity.RESULT_OK, i);
						finish();
					}
					// ---------------------------------------------------------------
				}
			}
		});

		// Fills childrenItem for the default region before the plate adapter is built over that
		// same list; later code refreshes the plate view by changing this list and calling
		// notifyDataSetChanged.
		if (tEaraPosition < children.size() && children.get(tEaraPosition) != null) {
			List<KeyValue> list = new ArrayList<KeyValue>(children.get(tEaraPosition));
			if (!list.isEmpty() && !list.get(0).getName().equals("不限")) {
				KeyValue kv = new KeyValue();
				kv.setKey(0);
				kv.setName("不限");
				list.add(0, kv);
			}

			childrenItem.addAll(list);
		}
		plateListViewAdapter = new TextAdapter(MultipleChoiceActivity.this, childrenItem, R.drawable.choose_item_right,
				R.drawable.choose_plate_item_selector);
		plateListViewAdapter.setTextSize(15);
		plateListViewAdapter.setSelectedPositionNoNotify(tBlockPosition);

		plateListView.setAdapter(plateListViewAdapter);

		plateListViewAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {

				showString = childrenItem.get(position).getName();
				// Choosing the 不限 plate gives small = 0, so the caller receives plate key 0
				// alongside the region.
				small = childrenItem.get(position).getKey();

				SearchItem kv = new SearchItem();
				// bigArea is still empty only if no region name has been set yet; it then falls
				// back to the first group's name.
				if (bigArea.equals("")) {
					bigArea = groups.get(0).getName();
				}
				kv.setKey(big);
				kv.setName(bigArea);

				SearchItem kv2 = new SearchItem();
				kv2.setKey(small);
				kv2.setName(showString);

				// 获取传递过来机型不同
				// ----------------------------------------------
				switch (type) {
				case TYPE_REGION:
					kv.setArguKey("district");
					kv2.setArguKey("street");
					break;
				case TYPE_RANGE:
					kv.setArguKey("agency_id");
					kv2.setArguKey("broker_id");
					break;

				case TYPE_MATCH_MORE_REGION:
					kv.setArguKey("dist_id");
					kv2.setArguKey("street_id");
					break;
				case TYPE_CUSTOMER_RANGE:
					kv.setArguKey("agenctcode");
					kv2.setArguKey("broker_id");
					break;
				default:
					break;
				}
				// ---------------------------------------------------------------

				Intent i = new Intent();
				i.putExtra(BIG, kv);
				i.putExtra(SMALL, kv2);
				setResult(Activity.RESULT_OK, i);

				finish();
			}
		});

		// For the default row 0 this is usually 不限, which the next step strips to an empty string.
		if (tBlockPosition < childrenItem.size()) {

			showString = childrenItem.get(tBlockPosition).getName();
		}

		if (showString.contains("不限")) {
			showString = showString.replace("不限", "");
		}

		setDefaultSelect();
	}

	/**
	 * Preselects from SEARCH_BIG and SEARCH_SMALL. Unlike openView, the plate is matched in
	 * childrenItem after the 不限 row is added, so j is used as the row with no offset.
	 */
	public void setDefaultSelect() {

		SearchItem argbig = (SearchItem) getIntent().getSerializableExtra(SEARCH_BIG);
		SearchItem argsmall = (SearchItem) getIntent().getSerializableExtra(SEARCH_SMALL);

		if (argbig != null && argsmall != null) {
			for (int i = 0; i < groups.size(); i++) {
				if (groups.get(i).getKey() == argbig.getKey()) {
					regionListView.setSelection(i);
					earaListViewAdapter.setSelectedPos(i);

					List<KeyValue> list = new ArrayList<KeyValue>();
					if (children.get(i) != null) {
						list.addAll(children.get(i));
					}
					if (list.size() > 0) {
						if (!list.get(0).getName().equals("不限")) {
							KeyValue kv = new KeyValue();
							kv.setKey(0);
							kv.setName("不限");
							list.add(0, kv);
						}
					}
					bigArea = argbig.getName();
					big = argbig.getKey();

					childrenItem.clear();
					childrenItem.addAll(list);
					if (children.get(i) != null) {
						for (int j = 0; j < childrenItem.size(); j++) {
							KeyValue kv = childrenItem.get(j);
							if (kv.getKey() == argsmall.getKey()) {
								plateListView.setSelection(j);

								plateListViewAdapter.setSelectedPos(j);
								plateListViewAdapter.notifyDataSetChanged();
								break;
							}
						}
					}

				}
			}
		} else {
			// Without both preselections, falls back to the default region; this needs groups to
			// have at least two rows.
			regionListView.setSelection(tEaraPosition);
			this.big = groups.get(tEaraPosition).getKey();
			this.bigArea = groups.get(tEaraPosition).getName();
			plateListView.setSelection(tBlockPosition);
		}

	}
	/*-----------------------------------------------------------------------*/
	/*-----------------------------------点击事件---------------------------------*/
	/*-----------------------------------------------------------------------*/

	@Override
	public void onClick(View v) {
		// Back finishes without calling setResult, so the caller gets Android's default
		// RESULT_CANCELED with no data.
		switch (v.getId()) {
		case R.id.back:// 返回
			finish();
			break;

		default:
			break;
		}

	}
}
