/*
 * Builds a two-column region picker. The left list shows districts from groups, led by a '不限' row.
 * The right list shows the chosen district's streets, also led by '不限'. A district click refills
 * childrenItem from children at the same index. A street click builds argus as a district entry
 * plus a street entry and hands it, with a display text, to the OnSelectListener. An optional
 * shortcut row fills the same pair from the user's district and street names in MLSApplication's
 * MyInfoModel. openView restores a saved pair by key.
 */
package com.jalrarix.HouseMls.ui.cooperation;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.model.MyInfoModel;
import com.jalrarix.HouseMls.ui.manage.model.KeyValue;
import com.jalrarix.HouseMls.ui.manage.model.Street;
import com.jalrarix.HouseMls.ui.manage.search.TextAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CooperRegionFilterView extends LinearLayout {
	private LinearLayout broker_area_layout;
	private TextView broker_small_area;
	private String current_big_area;
	private String current_small_area;
	// 为 true 时使用 district/street 作为参数名，否则使用 dist_id/street_id
	public static boolean isHouse = false;

	public interface OnSelectListener {
		public void getValue(String showText, List<KeyValue> argus);
	}

	private OnSelectListener mOnSelectListener;

	private ListView regionListView, plateListView;
	private TextAdapter earaListViewAdapter, plateListViewAdapter;
	/**
	 * When built from lists, index 0 is the added '不限' row, so group index x matches children key
	 * x.
	 */
	private List<KeyValue> groups = new ArrayList<KeyValue>();
	private List<Street> details = new LinkedList<Street>();
	/**
	 * This is the plate adapter's backing list. It is cleared and refilled in place, and the
	 * adapter shows the change after notifyDataSetChanged.
	 */
	private List<KeyValue> childrenItem = new LinkedList<KeyValue>();
	/**
	 * Street lists are keyed by group index. Key 0 is never stored, because details holds null
	 * there.
	 */
	private SparseArray<List<KeyValue>> children = new SparseArray<List<KeyValue>>();


	private int tEaraPosition = 0;
	private int tBlockPosition = 0;
	private String showString = "不限";
	private String bigArea = "";
	/**
	 * These are the keys of the last chosen district and street. The shortcut row keeps the old
	 * value when no name matches.
	 */
	int big, small;
	/**
	 * The same list object is handed to the listener on every selection and is cleared and
	 * refilled on the next one.
	 */
	List<KeyValue> argus = new ArrayList<KeyValue>();

	public CooperRegionFilterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CooperRegionFilterView(Context context, List<KeyValue> list, List<Street> detailList2) {
		super(context);
		this.groups.clear();
		this.groups.addAll(list);
		KeyValue all = new KeyValue();
		all.setKey(0);
		all.setName("不限");
		this.groups.add(0, all);
		details.clear();
		details.addAll(detailList2);
		// The null placeholder keeps details aligned with groups after the '不限' insert. For
		// example, the first real district sits at group 1 and gets its streets at children key 1.
		details.add(0, null);
		this.init(context);
	}

	/**
	 * Selects group 1, the first real district, and shows its streets under a '不限' row at plate
	 * position 0. It needs children to hold key 1.
	 */
	public void tabChange() {
		earaListViewAdapter.setSelectedPos(1);
		earaListViewAdapter.setSelectedPosition(1);

		childrenItem.clear();
		List<KeyValue> tChildren = new ArrayList<KeyValue>(children.get(1));
		KeyValue tArea = new KeyValue();
		tArea.setKey(0);
		tArea.setName("不限");
		tChildren.add(0, tArea);
		childrenItem.addAll(tChildren);
		plateListViewAdapter.notifyDataSetChanged();
		plateListViewAdapter.setSelectedPos(0);
		plateListViewAdapter.setSelectedPosition(0);
	}

	/**
	 * Restores a saved selection. The list must hold more than one entry, and both a district and
	 * a street entry must be found under either naming style. Otherwise it falls back to
	 * tabChange.
	 */
	public void openView(List<KeyValue> list) {
		if(list!=null&&list.size()>1){
			KeyValue big = null,small = null;			//区域，板块
			for(KeyValue k:list){
				if(k.getName().equals("district")||k.getName().equals("dist_id")){
					big = k;
				}
				if(k.getName().equals("street")||k.getName().equals("street_id")){
					small = k;
				}
			}
			if(big!=null&&small!=null){
				childrenItem.clear();
				for(int x=0;x<groups.size();x++){
					if(big.getKey()==groups.get(x).getKey()){
						earaListViewAdapter.setSelectedPos(x);
						earaListViewAdapter.setSelectedPosition(x);

						List<KeyValue> tChildren = new ArrayList<KeyValue>(children.get(x));
						KeyValue tArea = new KeyValue();
						tArea.setKey(0);
						tArea.setName("不限");
						tChildren.add(0, tArea);
						childrenItem.addAll(tChildren);
						plateListViewAdapter.notifyDataSetChanged();


						// The plate list starts with '不限', so street i of children sits at row
						// i+1. For example, the third street (i=2) is row 3.
						for(int i=0;i<children.get(x).size();i++){
							KeyValue kv = children.get(x).get(i);
							if(kv.getKey()==small.getKey()){
								plateListView.setSelection(i+1);
								plateListViewAdapter.setSelectedPos(i+1);
								plateListViewAdapter.setSelectedPosition(i+1);
								plateListViewAdapter.notifyDataSetChanged();
								break;
							}
						}
					}
				}
			}else{
				this.tabChange();
			}
		}
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_region, this, true);
		broker_area_layout = ((LinearLayout) findViewById(R.id.broker_area_layout));
		broker_small_area = (TextView) findViewById(R.id.broker_small_area);
		MyInfoModel myInfoMainModel = MLSApplication.getInstance().myInfoModel;
		if (myInfoMainModel != null) {
			this.current_big_area = myInfoMainModel.getDist_name();
			this.current_small_area = myInfoMainModel.getStreet_name();
			// 如果存在当前板块则显示
			if (TextUtils.isEmpty(this.current_small_area)) {
				broker_area_layout.setVisibility(View.GONE);
			} else {
				broker_small_area.setText(this.current_small_area);
				broker_small_area.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						showString = current_small_area;
						bigArea = current_big_area;
						// pos stays 0 when no district name matches. Key 0 has no streets, so then
						// only the '不限' row is shown.
						int pos = 0;
						for (KeyValue keyValue : groups) {
							if (keyValue.getName().equals(bigArea)) {
								big = keyValue.getKey();
								pos = groups.indexOf(keyValue);
							}
						}
						childrenItem.clear();
						List<KeyValue> tChildren = new ArrayList<KeyValue>();
						if (children.get(pos) != null) {
							tChildren.addAll(children.get(pos));
						}
						KeyValue tArea = new KeyValue();
						tArea.setKey(0);
						tArea.setName("不限");
						tChildren.add(0, tArea);
						childrenItem.addAll(tChildren);
						plateListViewAdapter.notifyDataSetChanged();
						for (KeyValue childr : childrenItem) {
							if (childr.getName().equals(showString)) {
								small = childr.getKey();
							}
						}
						argus.clear();
						KeyValue keyValue = new KeyValue();
						keyValue.setKey(big);
						keyValue.setName(isHouse ? "district" : "dist_id");
						keyValue.setShowText(bigArea);
						argus.add(keyValue);

						keyValue = new KeyValue();
						keyValue.setKey(small);
						keyValue.setName(isHouse ? "street" : "street_id");
						keyValue.setShowText(showString);
						argus.add(keyValue);

						if (mOnSelectListener != null) {
							mOnSelectListener.getValue(showString, argus);
						}

					}
				});
			}
		}
		regionListView = (ListView) findViewById(R.id.listView);
		plateListView = (ListView) findViewById(R.id.listView_detail);

		// Must run before the adapters are built, because the initial plate list is read from
		// children.
		for (int i = 0; i < details.size(); i++) {
			if (null != details.get(i)) {
				children.put(i, details.get(i).getList());
			}
		}
		earaListViewAdapter = new TextAdapter(context, groups, R.drawable.choose_item_selected, R.drawable.choose_eara_item_selector);
		earaListViewAdapter.setTextSize(17.0f);
		earaListViewAdapter.setSelectedPositionNoNotify(tEaraPosition);
		regionListView.setAdapter(earaListViewAdapter);
		earaListViewAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// children holds one list per real district, so positions 0 through
				// children.size() cover the '不限' row and every district.
				if (position <= children.size()) {
					bigArea = groups.get(position).getName();
					big = groups.get(position).getKey();

					childrenItem.clear();
					// Choosing '不限' empties the plate list and reports an empty argument list.
					if (bigArea.equals("不限")) {
						plateListViewAdapter.notifyDataSetChanged();
						if (mOnSelectListener != null) {
							argus.clear();
							mOnSelectListener.getValue("不限",argus);
						}
					} else {
						List<KeyValue> tChildren = new ArrayList<KeyValue>(children.get(position));
						KeyValue tArea = new KeyValue();
						tArea.setKey(0);
						tArea.setName("不限");
						tChildren.add(0, tArea);
						childrenItem.addAll(tChildren);
						plateListViewAdapter.notifyDataSetChanged();
						plateListView.setSelection(0);
						plateListViewAdapter.setSelectedPos(0);
					}

				}

			}
		});

		// With tEaraPosition at 0 this adds nothing, since key 0 is never stored, so the plate
		// list starts empty.
		if (tEaraPosition < children.size() && children.get(tEaraPosition) != null) {
			List<KeyValue> tChildren = new ArrayList<KeyValue>(children.get(tEaraPosition));
			KeyValue tArea = new KeyValue();
			tArea.setKey(0);
			tArea.setName("不限");
			tChildren.add(0, tArea);
			childrenItem.addAll(tChildren);
		}

		plateListViewAdapter = new TextAdapter(context, childrenItem, R.drawable.choose_item_right, R.drawable.choose_plate_item_selector);
		plateListViewAdapter.setTextSize(15.0f);
		plateListViewAdapter.setSelectedPositionNoNotify(tBlockPosition);
		plateListView.setAdapter(plateListViewAdapter);
		plateListViewAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				showString = childrenItem.get(position).getName();
				small = childrenItem.get(position).getKey();
				argus.clear();
				KeyValue keyValue = new KeyValue();
				keyValue.setKey(big);
				if(isHouse){
					keyValue.setName("district");
				}else{
					keyValue.setName("dist_id");
				}
				keyValue.setShowText(bigArea);
				argus.add(keyValue);

				keyValue = new KeyValue();
				keyValue.setKey(small);
				if(isHouse){
					keyValue.setName("street");
				}else{
					keyValue.setName("street_id");
				}
				keyValue.setShowText(showString);
				argus.add(keyValue);
				if (mOnSelectListener != null) {
					// A '不限' street still sends street key 0 and show text '不限' in argus, but the
					// display text passed becomes the district name.
					if(showString.equals("不限")){
						showString = bigArea;
					}
					mOnSelectListener.getValue(showString,argus);
				}

			}
		});

		// childrenItem is empty at this point, so showString stays '不限' and the next step turns it
		// into an empty string.
		if (tBlockPosition < childrenItem.size()) {
			showString = childrenItem.get(tBlockPosition).getName();
		}
		// 默认文字中去掉“不限”
		if (showString.contains("不限")) {
			showString = showString.replace("不限", "");
		}

		setDefaultSelect();

	}

	/**
	 * 默认选中第0个
	 */
	public void setDefaultSelect() {
		// Does nothing when groups is empty, as with the XML constructor, which never fills it.
		// Otherwise it scrolls both lists and syncs big and bigArea with the first row.
		if (groups != null && groups.size() > tEaraPosition) {
			regionListView.setSelection(tEaraPosition);

			bigArea = groups.get(tEaraPosition).getName();
			big = groups.get(tEaraPosition).getKey();

			plateListView.setSelection(tBlockPosition);

		}
	}

	/**
	 * Returns the last display text. After a '不限' street choice with a listener set, this is the
	 * district name.
	 */
	public String getShowText() {
		return showString;
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	public TextView getBroker_small_area() {
		return broker_small_area;
	}

	public void setBroker_small_area(TextView broker_small_area) {
		this.broker_small_area = broker_small_area;
	}
}
