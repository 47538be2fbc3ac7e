/*
 * Renders a two-level picker of regions and their cities, and reports each choice to an
 * OnSelectListener as display text plus "province_id" and "city_id" KeyValues. The list
 * constructor puts a "不限" region and a null detail at index 0, so group index i and details index
 * i line up, and init maps each non-null detail's city list into children under that index.
 * Picking a region refills childrenItem with a "不限" row on top; picking a city sends the report.
 * openView re-selects rows from such a KeyValue list, and a broker shortcut built from MyInfoModel
 * picks the broker's own street.
 */
package com.jalrarix.HouseMls.ui.travel;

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
import com.jalrarix.HouseMls.model.TourismCityModel;
import com.jalrarix.HouseMls.ui.manage.model.KeyValue;
import com.jalrarix.HouseMls.ui.manage.search.TextAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TravelCityFilterView extends LinearLayout {

    private ListView regionListView, plateListView;
    // 一级列表实体
    private List<KeyValue> groups = new ArrayList<KeyValue>();
    // 二级列表数据
    private List<TourismCityModel> details = new LinkedList<TourismCityModel>();
    // 当前显示的二级列表项
    private List<KeyValue> childrenItem = new LinkedList<KeyValue>();
    // 二级列表对应的集合
    private SparseArray<List<KeyValue>> children = new SparseArray<List<KeyValue>>();
    /**
     * The second adapter shows childrenItem, which is cleared, refilled and then notified in
     * place, so that list object must never be replaced.
     */
    private TextAdapter earaListViewAdapter, plateListViewAdapter;
    private int tEaraPosition = 0, tBlockPosition = 0;
    /**
     * Text handed to the listener and returned by getShowText; init turns the initial "不限" into an
     * empty string.
     */
    private String showString = "不限";
    private OnSelectListener mOnSelectListener;
    private String bigArea = "", current_big_area, current_small_area;
    private LinearLayout broker_area_layout;
    private TextView broker_small_area;
    /**
     * big and small hold the keys of the selected region and city; they become the keys of the
     * "province_id" and "city_id" entries.
     */
    int small, big;
    // 参数集合增加区域
    List<KeyValue> argus = new ArrayList<>();

    /**
     * With only attributes, groups and details are empty, so both lists start blank and
     * setDefaultSelect does nothing.
     */
    public TravelCityFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Fills its own lists from the arguments, then inserts "不限" at group 0 and null at details 0;
     * the caller's first region therefore sits at index 1 in both lists and its cities under
     * children key 1, and init must run after this shift.
     */
    public TravelCityFilterView(Context context, List<KeyValue> groups,
                                List<TourismCityModel> details) {
        super(context);
        this.groups.clear();
        this.groups.addAll(groups);
        KeyValue keyValue = new KeyValue();
        keyValue.setKey(0);
        keyValue.setName("不限");
        this.groups.add(0, keyValue);
        this.details.clear();
        this.details.addAll(details);
        this.details.add(0, null);
        init(context);
    }

    /**
     * 默认选中第一个一级项并显示其二级列表
     */
    public void tabChange() {

        // Needs a real region at index 1 that has a city list, because children.get(1) is copied
        // directly.
        earaListViewAdapter.setSelectedPos(1);
        earaListViewAdapter.setSelectedPosition(1);
        // The region name and key are set as if row 1 had been tapped, but no listener is told.
        bigArea = groups.get(1).getName();
        big = groups.get(1).getKey();
        childrenItem.clear();
        List<KeyValue> tItem = new ArrayList<KeyValue>(children.get(1));
        KeyValue keyValue0 = new KeyValue();
        keyValue0.setKey(0);
        keyValue0.setName("不限");
        tItem.add(0, keyValue0);
        childrenItem.addAll(tItem);
        plateListViewAdapter.notifyDataSetChanged();
        plateListViewAdapter.setSelectedPos(0);
        plateListViewAdapter.setSelectedPosition(0);
    }

    public void openView(List<KeyValue> list) {
        // A null list, or one with fewer than two entries, leaves the current selection untouched.
        if (list == null) {
            return;
        }

        if (list.size() > 1) {
            KeyValue big = null, small = null;
            // Picks out the region and city entries by name; if a name repeats, the last one wins.
            for (KeyValue keyValue : list) {
                if (keyValue.getName().equals("province_id"))
                    big = keyValue;
                if (keyValue.getName().equals("city_id"))
                    small = keyValue;
            }

            // 一级或二级缺失时使用默认选择
            if (big == null || small == null) {
                tabChange();
                return;
            } else {

                childrenItem.clear();
                for (int i = 0; i < groups.size(); i++) {
                    // Regions are matched by key, not by row, and the city rows are then rebuilt
                    // with the "不限" row first.
                    if (big.getKey() == groups.get(i).getKey()) {
                        earaListViewAdapter.setSelectedPos(i);
                        earaListViewAdapter.setSelectedPosition(i);
                        List<KeyValue> tItem = new ArrayList<KeyValue>(
                                children.get(i));
                        KeyValue keyValue0 = new KeyValue();
                        keyValue0.setKey(0);
                        keyValue0.setName("不限");
                        tItem.add(0, keyValue0);
                        childrenItem.addAll(tItem);
                        plateListViewAdapter.notifyDataSetChanged();
                        for (int j = 0; j < children.get(i).size(); j++) {
                            KeyValue kv = children.get(i).get(j);
                            if (kv.getKey() == small.getKey()) {

                                // j + 1 skips the "不限" row: a city at index 2 of children.get(i)
                                // is row 3 in the second list.
                                plateListView.setSelection(j + 1);
                                plateListViewAdapter.setSelectedPos(j + 1);
                                plateListViewAdapter.setSelectedPosition(j + 1);
                                plateListViewAdapter.notifyDataSetChanged();
                                break;
                            }
                        }

                    }
                }

            }
        }

    }

    private void init(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_region, this, true);

        broker_area_layout = (LinearLayout) findViewById(R.id.broker_area_layout);
        broker_small_area = (TextView) findViewById(R.id.broker_small_area);
        MyInfoModel myInfoMainModel = ((MLSApplication) MLSApplication
                .getInstance()).myInfoModel;
        // The shortcut gets text and a click handler only when the application holds a
        // MyInfoModel; an empty street name hides its layout instead.
        if (myInfoMainModel != null) {
            current_big_area = myInfoMainModel.getDist_name();
            current_small_area = myInfoMainModel.getStreet_name();
            if (TextUtils.isEmpty(current_small_area))
                broker_area_layout.setVisibility(GONE);
            else {
                broker_small_area.setText(current_small_area);
                broker_small_area
                        .setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                showString = current_small_area;
                                bigArea = current_big_area;
                                // bigIndex stays 0 when no region name matches; otherwise the last
                                // matching region wins.
                                int bigIndex = 0;
                                for (KeyValue k : groups) {
                                    if (k.getName().equals(bigArea)) {
                                        big = k.getKey();
                                        bigIndex = groups.indexOf(k);
                                    }
                                }
                                childrenItem.clear();
                                List<KeyValue> tItem = new ArrayList<>();
                                // No "不限" row is added on this path, so rows match children
                                // indexes directly.
                                if (children.get(bigIndex) != null)
                                    tItem.addAll(children.get(bigIndex));
                                childrenItem.addAll(tItem);
                                plateListViewAdapter.notifyDataSetChanged();
                                for (KeyValue k : childrenItem) {

                                    if (k.getName().equals(showString)) {
                                        small = k.getKey();
                                    }
                                }
                                // The city key sent is the broker's street id read through
                                // Integer.valueOf, not the key found by name above.
                                argus.clear();
                                KeyValue kv1 = new KeyValue();
                                small = Integer.valueOf(myInfoMainModel.getDist_id());
                                kv1.setKey(big);
                                kv1.setName("province_id");
                                kv1.setShowText(bigArea);
                                argus.add(kv1);
                                KeyValue kv2 = new KeyValue();
                                small = Integer
                                        .valueOf(myInfoMainModel.getStreet_id());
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

        // Null details, such as the one at index 0, get no entry, so children.size() counts only
        // regions that carry a city list.
        for (int i = 0; i < details.size(); i++) {
            if (details.get(i) != null)
                children.put(i, details.get(i).getList());
        }

        earaListViewAdapter = new TextAdapter(context, groups,
                R.drawable.choose_item_selected,
                R.drawable.choose_eara_item_selector);
        earaListViewAdapter.setTextSize(17);
        earaListViewAdapter.setSelectedPositionNoNotify(tEaraPosition);
        regionListView.setAdapter(earaListViewAdapter);
        earaListViewAdapter
                .setOnItemClickListener(new TextAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, int position) {
                        // With every real region carrying cities this admits every row: 5 such
                        // regions give groups 6 rows, 0 to 5, while children.size() is 5.
                        if (position <= children.size()) {
                            bigArea = groups.get(position).getName();
                            big = groups.get(position).getKey();
                            childrenItem.clear();
                            // 一级分区是"不限"的时候
                            if (bigArea.equals("不限")) {
                                // Choosing "不限" empties childrenItem and reports the text "不限"
                                // with an emptied argus list.
                                if (mOnSelectListener != null) {
                                    argus.clear();
                                    mOnSelectListener.getValue("不限", argus);
                                }
                            } else {
                                // A real region only refills the city list and scrolls it to the
                                // top; the listener hears nothing until a city is picked.
                                List<KeyValue> tItem = new ArrayList<>(
                                        children.get(position));
                                KeyValue keyValue0 = new KeyValue();
                                keyValue0.setKey(0);
                                keyValue0.setName("不限");
                                tItem.add(0, keyValue0);
                                childrenItem.addAll(tItem);
                                plateListViewAdapter.notifyDataSetChanged();
                                plateListView.setSelection(0);
                                plateListViewAdapter.setSelectedPos(0);
                            }
                        }

                    }
                });

        // For the list constructor children has no key 0, so childrenItem starts empty.
        if (tEaraPosition < children.size()) {
            if (children.get(tEaraPosition) != null) {
                List<KeyValue> tItem = new ArrayList<>(
                        children.get(tEaraPosition));
                KeyValue keyValue0 = new KeyValue();
                keyValue0.setKey(0);
                keyValue0.setName("不限");
                tItem.add(0, keyValue0);
                childrenItem.addAll(tItem);
            }
        }
        plateListViewAdapter = new TextAdapter(context, childrenItem,
                R.drawable.choose_item_right,
                R.drawable.choose_plate_item_selector);
        plateListViewAdapter.setTextSize(15);
        plateListViewAdapter.setSelectedPositionNoNotify(tBlockPosition);
        plateListView.setAdapter(plateListViewAdapter);

        plateListViewAdapter
                .setOnItemClickListener(new TextAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // province_id comes from big and bigArea, and city_id from the picked
                        // row's key and name.
                        showString = childrenItem.get(position).getName();
                        small = childrenItem.get(position).getKey();
                        // The same argus list object is cleared and refilled on every pick, so a
                        // listener that keeps it sees later picks.
                        argus.clear();
                        KeyValue kv1 = new KeyValue();
                        kv1.setKey(big);
                        kv1.setName("province_id");
                        kv1.setShowText(bigArea);
                        argus.add(kv1);
                        KeyValue kv2 = new KeyValue();
                        kv2.setKey(small);
                        kv2.setName("city_id");
                        kv2.setShowText(showString);
                        argus.add(kv2);

                        if (mOnSelectListener != null) {

                            // Only the display text is swapped: picking "不限" under a region named
                            // A reports text A, while the city_id entry keeps key 0 and show text
                            // "不限".
                            if (showString.equals("不限")) {
                                showString = bigArea;
                            }

                            mOnSelectListener.getValue(showString, argus);
                        }
                    }
                });
        // When childrenItem is empty showString keeps "不限", and the replace below turns it into
        // "", so getShowText returns an empty string until the first pick.
        if (tBlockPosition < childrenItem.size()) {
            showString = childrenItem.get(tBlockPosition).getName();
        }

        if (showString.contains("不限")) {
            showString = showString.replace("不限", "");
        }
        setDefaultSelect();

    }

    // 设置显示
    public void setDefaultSelect() {
        // Scrolls both lists to the starting rows and syncs bigArea and big with the starting
        // region; with no groups it does nothing.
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

    public interface OnSelectListener {
        void getValue(String showText, List<KeyValue> list);
    }

    public TextView getBroker_small_area() {
        return broker_small_area;
    }

    public void setBroker_small_area(TextView broker_small_area) {
        this.broker_small_area = broker_small_area;
    }
}
