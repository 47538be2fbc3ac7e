/*
 * Shows a two-column picker: a left list of countries and a right list of the cities of the
 * selected country, each headed by a "不限" (any) entry. Picking a city builds two KeyValue
 * arguments, country_id and city_id, in the shared argus list and passes them with a display text
 * to the OnSelectListener. groups and children share one index: the constructor puts the "不限"
 * group and a null detail at index 0 so that city lists start at index 1. The left click,
 * openView, tabChange and the broker shortcut all rebuild childrenItem in place, so the right
 * adapter, which holds that same list, only needs notifyDataSetChanged.
 */
package com.jalrarix.HouseMls.ui.overseas;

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
import com.jalrarix.HouseMls.model.AbroadCityModel;
import com.jalrarix.HouseMls.model.MyInfoModel;
import com.jalrarix.HouseMls.ui.manage.model.KeyValue;
import com.jalrarix.HouseMls.ui.manage.search.TextAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class OverseasCityFilterView extends LinearLayout {
    private ListView regionListView;
    private ListView plateListView;
    private LinearLayout broker_area_layout;
    private TextView broker_small_area;
    /**
     * Country and city names read from the signed-in user's profile in init; they drive the broker
     * shortcut row.
     */
    private String current_big_area;
    private String current_small_area;
    /**
     * Left-column entries; index 0 is the "不限" group added by the list constructor.
     */
    private List<KeyValue> groups = new ArrayList<KeyValue>();
    /**
     * Per-country city data in the same order as groups, with a null at index 0 to keep the two
     * lists aligned.
     */
    private List<AbroadCityModel> details = new LinkedList<AbroadCityModel>();
    /**
     * Backing list of the right adapter; it is cleared and refilled rather than replaced, because
     * the adapter keeps a reference to it.
     */
    private List<KeyValue> childrenItem = new LinkedList<KeyValue>();
    /**
     * City lists keyed by group index; index 0 has no entry, so children.get(0) returns null.
     */
    private SparseArray<List<KeyValue>> children = new SparseArray<List<KeyValue>>();
    private TextAdapter earaListViewAdapter;
    private TextAdapter plateListViewAdapter;

    private int tEaraPosition = 0;
    private int tBlockPosition = 0;

    /**
     * Text last reported for the selection; with the list constructor init leaves it as "" because
     * the "不限" prefix is removed.
     */
    private String showString = "不限";

    private OnSelectListener mOnSelectListener;
    /**
     * Keys of the current country and city, copied into argus when a selection is reported.
     */
    int big, small;

    /**
     * Resets to the first real country (group index 1), lists its cities behind a "不限" row and
     * selects that row; it needs children to hold an entry at key 1.
     */
    public void tabChange() {
        earaListViewAdapter.setSelectedPos(1);
        earaListViewAdapter.setSelectedPosition(1);
        childrenItem.clear();
        List<KeyValue> list = new ArrayList<KeyValue>(children.get(1));
        KeyValue kv = new KeyValue();
        kv.setKey(0);
        kv.setName("不限");
        list.add(0, kv);
        childrenItem.addAll(list);
        plateListViewAdapter.notifyDataSetChanged();

        plateListViewAdapter.setSelectedPos(0);
        plateListViewAdapter.setSelectedPosition(0);
    }

    /**
     * Filter arguments reused between selections; it is cleared before each refill, so listeners
     * receive the same list instance each time.
     */
    List<KeyValue> argus = new ArrayList<KeyValue>();

    /**
     * Restores the selection from earlier filter arguments by matching the country_id key against
     * group keys and the city_id key against that country's cities.
     */
    public void openView(List<KeyValue> kvs) {
        // Fewer than two arguments cannot hold both a country and a city, so the view is left as
        // is.
        if (null == kvs || kvs.size() <= 1) {
            return;
        }
        KeyValue big = null, small = null;
        for (KeyValue k : kvs) {
            if (k.getName().equals("country_id")) {
                big = k;
            }
            if (k.getName().equals("city_id")) {
                small = k;
            }
        }
        // Without both keys the view falls back to the first real country.
        if (big == null || small == null) {
            tabChange();
            return;
        }

        childrenItem.clear();
        int x = 0;
        // The loop does not stop on a match, so with duplicate country keys the last match wins.
        for (x = 0; x < groups.size(); x++) {
            if (big.getKey() == groups.get(x).getKey()) {
                earaListViewAdapter.setSelectedPos(x);
                earaListViewAdapter.setSelectedPosition(x);
                List<KeyValue> list = new ArrayList<KeyValue>(children.get(x));
                KeyValue kv = new KeyValue();
                kv.setKey(0);
                kv.setName("不限");
                list.add(0, kv);
                childrenItem.addAll(list);
                plateListViewAdapter.notifyDataSetChanged();
                for (int i = 0; i < children.get(x).size(); i++) {
                    KeyValue kv1 = children.get(x).get(i);
                    if (kv1.getKey() == small.getKey()) {
                        // City i sits at row i + 1 of childrenItem because the "不限" row is at row
                        // 0; for example the third city (i = 2) is row 3.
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

    public OverseasCityFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Copies the caller's lists, so later changes to them do not reach this view.
     */
    public OverseasCityFilterView(Context context, List<KeyValue> groups, List<AbroadCityModel> details) {
        super(context);
        this.groups.clear();
        this.groups.addAll(groups);
        KeyValue kv = new KeyValue();
        kv.setKey(0);
        kv.setName("不限");
        this.groups.add(0, kv);
        this.details.clear();
        this.details.addAll(details);
        // The null placeholder lines details up with the "不限" group; init skips it, so children
        // has no key 0.
        this.details.add(0, null);
        init(context);
    }

    /**
     * The order matters: children must be built before the left click handler and before the right
     * list is first filled, and both adapters must exist before setDefaultSelect runs.
     */
    private void init(Context context) {
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.view_region, this, true);

        broker_area_layout = (LinearLayout) findViewById(R.id.broker_area_layout);
        broker_small_area = (TextView) findViewById(R.id.broker_small_area);
        // The broker row is hidden when the profile has no street name, and it is never given a
        // click handler when there is no profile.
        final MyInfoModel myInfoMainModel = MLSApplication.getInstance().myInfoModel;
        if (null != myInfoMainModel) {
            current_big_area = myInfoMainModel.getDist_name();
            current_small_area = myInfoMainModel.getStreet_name();
            if (TextUtils.isEmpty(current_small_area)) {
                broker_area_layout.setVisibility(GONE);
            } else {
                broker_small_area.setText(current_small_area);
                broker_small_area.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showString = current_small_area;
                        bigArea = current_big_area;
                        int bigIndex = 0;
                        // Finds the group whose name equals the profile's district name; if none
                        // matches, bigIndex stays 0 and big keeps its earlier value.
                        for (KeyValue kv : groups) {
                            if (kv.getName().equals(bigArea)) {
                                big = kv.getKey();
                                bigIndex = groups.indexOf(kv);
                            }
                        }
                        childrenItem.clear();
                        List<KeyValue> list = new ArrayList<KeyValue>();
                        if (null != children.get(bigIndex)) {
                            list.addAll(children.get(bigIndex));
                        }
                        KeyValue kv0 = new KeyValue();
                        kv0.setKey(0);
                        kv0.setName("不限");
                        list.add(0, kv0);
                        childrenItem.addAll(list);
                        plateListViewAdapter.notifyDataSetChanged();
                        for (KeyValue kv : childrenItem) {
                            if (kv.getName().equals(showString)) {
                                small = kv.getKey();
                            }
                        }
                        // The reported country key comes from the name match above and the city
                        // key from the profile's street id; the earlier name match into small and
                        // the district id are both overwritten before use.
                        argus.clear();
                        KeyValue kv = new KeyValue();
                        small = Integer.valueOf(myInfoMainModel.getDist_id());
                        kv.setKey(big);
                        kv.setName("country_id");
                        kv.setShowText(bigArea);
                        argus.add(kv);

                        KeyValue kv2 = new KeyValue();
                        small = Integer.valueOf(myInfoMainModel.getStreet_id());
                        kv2.setKey(small);
                        kv2.setName("city_id");
                        kv2.setShowText(showString);
                        argus.add(kv2);
                        if (mOnSelectListener != null) {
                            mOnSelectListener.getValue(showString, argus);
                        }
                    }
                });
            }
        }

        regionListView = (ListView) findViewById(R.id.listView);
        plateListView = (ListView) findViewById(R.id.listView_detail);
        // Only non-null details are stored, so with the list constructor children.size() equals
        // the number of real countries.
        for (int i = 0; i < details.size(); i++) {
            if (null != details.get(i)) {
                children.put(i, details.get(i).getList());
            }
        }

        earaListViewAdapter = new TextAdapter(context, groups, R.drawable.choose_item_selected,
                R.drawable.choose_eara_item_selector);
        earaListViewAdapter.setTextSize(17f);
        earaListViewAdapter.setSelectedPositionNoNotify(tEaraPosition);
        regionListView.setAdapter(earaListViewAdapter);
        earaListViewAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {

                // Positions run from 0 (the "不限" group) to children.size(), since the real
                // countries take keys 1 to n.
                if (position <= children.size()) {
                    bigArea = groups.get(position).getName();
                    big = groups.get(position).getKey();
                    childrenItem.clear();
                    // Choosing the "不限" country reports an empty argument list and leaves the
                    // right list empty.
                    if (bigArea.equals("不限")) {
                        if (mOnSelectListener != null) {
                            argus.clear();
                            mOnSelectListener.getValue("不限", argus);
                        }
                    } else {
                        List<KeyValue> list = new ArrayList<KeyValue>(children.get(position));
                        KeyValue kv = new KeyValue();
                        kv.setKey(0);
                        kv.setName("不限");
                        list.add(0, kv);
                        childrenItem.addAll(list);
                        plateListViewAdapter.notifyDataSetChanged();

                        plateListView.setSelection(0);
                        plateListViewAdapter.setSelectedPos(0);
                    }

                }
            }
        });
        // With tEaraPosition 0 and the list constructor, key 0 is absent, so the right list starts
        // empty until a country is picked.
        if (tEaraPosition < children.size() && null != children.get(tEaraPosition)) {
            List<KeyValue> list = new ArrayList<KeyValue>(children.get(tEaraPosition));
            KeyValue kv = new KeyValue();
            kv.setKey(0);
            kv.setName("不限");
            list.add(0, kv);
            childrenItem.addAll(list);
        }
        plateListViewAdapter = new TextAdapter(context, childrenItem, R.drawable.choose_item_right,
                R.drawable.choose_plate_item_selector);
        plateListViewAdapter.setTextSize(15f);
        plateListViewAdapter.setSelectedPositionNoNotify(tBlockPosition);
        plateListView.setAdapter(plateListViewAdapter);
        plateListViewAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // If no country was clicked, big and bigArea still hold group 0's values from
                // setDefaultSelect.
                showString = childrenItem.get(position).getName();
                small = childrenItem.get(position).getKey();

                // Both arguments are rebuilt on every city click, so argus always carries the
                // country with the city.
                argus.clear();
                KeyValue kv = new KeyValue();
                kv.setKey(big);
                kv.setName("country_id");
                kv.setShowText(bigArea);
                argus.add(kv);

                KeyValue kv2 = new KeyValue();
                kv2.setKey(small);
                kv2.setName("city_id");
                kv2.setShowText(showString);
                argus.add(kv2);

                if (mOnSelectListener != null) {
                    // Picking the city "不限" shows the country name instead, while the city_id
                    // argument keeps key 0 and show text "不限", because its show text was set
                    // earlier.
                    if (showString.equals("不限")) {
                        showString = bigArea;
                    }
                    mOnSelectListener.getValue(showString, argus);
                }
            }
        });
        // Seeds the display text from the initial city row when it exists; otherwise "不限" is kept
        // and then stripped below.
        if (tBlockPosition < childrenItem.size()) {
            showString = childrenItem.get(tBlockPosition).getName();
        }

        if (showString.contains("不限")) {
            showString = showString.replace("不限", "");
        }

        setDefaultSelect();
    }

    /**
     * Name of the current country, used as the show text of the country_id argument and as the
     * fallback display text.
     */
    private String bigArea = "";

    /**
     * Scrolls both lists to the initial positions and loads big and bigArea from the initial
     * group, so a city click reports a country even before any country click.
     */
    public void setDefaultSelect() {
        if (groups != null && groups.size() > tEaraPosition) {
            regionListView.setSelection(tEaraPosition);
            bigArea = groups.get(tEaraPosition).getName();
            big = groups.get(tEaraPosition).getKey();
            plateListView.setSelection(tBlockPosition);
        }
    }

    public String getShowText() {
        return showString;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    /**
     * Receives the display text and the filter arguments; an empty list means no filter.
     */
    public interface OnSelectListener {
        public void getValue(String showText, List<KeyValue> keys);
    }

    public TextView getBroker_small_area() {
        return broker_small_area;
    }

    public void setBroker_small_area(TextView broker_small_area) {
        this.broker_small_area = broker_small_area;
    }

}
