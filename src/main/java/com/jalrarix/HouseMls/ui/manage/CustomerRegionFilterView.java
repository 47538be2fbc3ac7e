/*
 * Shows a two-column region picker: the left list holds districts and the right list holds the
 * streets of the selected district. Each pick is reported to an OnSelectListener as display text
 * plus a list of KeyValue arguments named dist_id and street_id. The list constructor puts a "不限"
 * district at the front of groups and a null at the front of details, so a district index matches
 * its street-group index in children. Click handlers, tabChange and openView all rebuild
 * childrenItem, which the street adapter shows, and share the big/small keys and display strings
 * held in fields. A header shortcut picks the broker's own district and street in one tap.
 */
package com.jalrarix.HouseMls.ui.manage;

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

public class CustomerRegionFilterView extends LinearLayout {

    /**
     * Receives each completed choice: showText is the chosen street's name, or "不限" when the
     * district filter is dropped. argu holds a dist_id entry and, for a street choice, a street_id
     * entry.
     */
    public interface OnSelectListener {
        void getValue(String showText, List<KeyValue> argu);
    }

    private TextAdapter plateListViewAdapter;

    private ListView plateListView;

    private TextAdapter earaListViewAdapter;

    private ListView regionListView;

    /**
     * Districts shown in the left list; under the list constructor index 0 is the "不限" entry with
     * key 0.
     */
    private List<KeyValue> groups = new ArrayList<KeyValue>();
    /**
     * Street groups aligned by index with groups; index 0 holds null so it lines up with the "不限"
     * district.
     */
    private List<Street> details = new LinkedList<Street>();

    /**
     * Rows of the street list; it is only ever cleared and refilled, never reassigned, and each
     * change is followed by notifyDataSetChanged on the street adapter.
     */
    private List<KeyValue> childrenItem = new LinkedList<KeyValue>();

    /**
     * Maps a district index to its street list, filled in init from details; indexes whose details
     * entry is null get no mapping, so get returns null there (index 0 under the list
     * constructor).
     */
    private SparseArray<List<KeyValue>> children = new SparseArray<List<KeyValue>>();

    /**
     * Initial selections; both stay 0 in the code shown, so init starts on the first district row
     * and the first street row.
     */
    private int tEaraPosition = 0, tBlockPosition = 0;

    /**
     * Text reported for the current choice; init strips "不限" from it, so a fresh view reports an
     * empty string from getShowText.
     */
    private String showString = "不限";
    private String bigArea = "";

    private OnSelectListener mOnSelectListener;

    private LinearLayout broker_area_layout;

    private TextView broker_small_area;

    private String current_big_area;

    private String current_small_area;

    /**
     * Argument list handed to the listener; the same instance is cleared and refilled on every
     * selection, so a listener that keeps the reference sees it change.
     */
    List<KeyValue> argus = new ArrayList<KeyValue>();

    public CustomerRegionFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Copies the caller's lists, then inserts a "不限" district with key 0 and a null street group
     * at index 0 so district index i matches details index i. init runs last because it builds
     * children from the copied details.
     */
    public CustomerRegionFilterView(Context context, List<KeyValue> groups,
                                    List<Street> details) {
        super(context);

        this.groups.clear();
        this.groups.addAll(groups);

        KeyValue kv = new KeyValue();
        kv.setKey(0);
        kv.setName("不限");
        this.groups.add(0, kv);

        this.details.clear();
        this.details.addAll(details);
        this.details.add(0, null);
        init(context);
    }

    /**
     * Keys of the currently chosen district and street, shared by the click handlers and written
     * into the dist_id and street_id arguments.
     */
    int big, small;

    /**
     * Resets the picker to the first real district (index 1) with its "不限" street row highlighted,
     * without calling the listener. It needs groups to hold at least two entries and children to
     * hold a list at index 1.
     */
    public void tabChange() {
        earaListViewAdapter.setSelectedPos(0);
        earaListViewAdapter.setSelectedPosition(0);
        bigArea = groups.get(1).getName();
        big = groups.get(1).getKey();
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
     * Restores highlights from an earlier argument list: it finds the district by the dist_id key,
     * rebuilds its streets behind a "不限" row and highlights the street whose key matches
     * street_id. The local big and small shadow the fields, so those fields and showString keep
     * their earlier values and the listener is not called.
     */
    public void openView(List<KeyValue> argus) {
        // A list of zero or one entries cannot hold both keys, so nothing is restored.
        if (argus == null || argus.size() <= 1)
            return;
        KeyValue big = null, small = null;
        for (KeyValue k : argus) {
            if (k.getName().equals("dist_id"))
                big = k;
            if (k.getName().equals("street_id"))
                small = k;
        }
        if (big != null && small != null) {
            childrenItem.clear();
            for (int x = 0; x < groups.size(); x++) {
                if (big.getKey() == groups.get(x).getKey()) {
                    earaListViewAdapter.setSelectedPos(x);
                    earaListViewAdapter.setSelectedPosition(x);
                    List<KeyValue> list = new ArrayList<KeyValue>(
                            children.get(x));
                    KeyValue kv = new KeyValue();
                    kv.setKey(0);
                    kv.setName("不限");
                    list.add(0, kv);

                    childrenItem.addAll(list);
                    plateListViewAdapter.notifyDataSetChanged();
                    for (int i = 0; i < children.get(x).size(); i++) {
                        KeyValue kv1 = children.get(x).get(i);
                        if (kv1.getKey() == small.getKey()) {
                            // the list is shifted by one because of the leading "不限" entry
                            plateListView.setSelection(i + 1);
                            plateListViewAdapter.setSelectedPos(i + 1);
                            plateListViewAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        }
    }

    private void init(final Context context) {
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mInflater.inflate(R.layout.view_region, this, true);
        broker_area_layout = (LinearLayout) this
                .findViewById(R.id.broker_area_layout);
        broker_small_area = (TextView) this.findViewById(R.id.broker_small_area);
        //每次创建新的视图都重新取值一下
        MyInfoModel myInfoMainModel = MLSApplication.getInstance().myInfoModel;
        // With no broker info, current_big_area stays null, so the shortcut's lookup matches no
        // district and the click does nothing.
        if (myInfoMainModel != null) {
            current_big_area = myInfoMainModel.getDist_name();
            current_small_area = myInfoMainModel.getStreet_name();
            if (!TextUtils.isEmpty(current_small_area)) {
                // 中介有所属板块才显示
                broker_small_area.setText(current_small_area);
            } else {
                // 中介没所属板块显示掉板块标签数,不显示板块布局
                broker_area_layout.setVisibility(View.GONE);
                broker_small_area.setVisibility(View.GONE);
            }
        }
        broker_small_area.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                int pos = -1;
                // The loop does not break, so if two districts share the name, the last one wins.
                for (int x = 0; x < groups.size(); x++) {
                    if (groups.get(x).getName().equals(current_big_area)) {
                        pos = x;
                    }
                }
                // Nothing is picked when the broker's district is not listed here. If no street
                // name matches, small keeps its previous value.
                if (pos < 0 || children.get(pos) == null) {
                    return;
                }
                showString = current_small_area;
                bigArea = current_big_area;
                big = groups.get(pos).getKey();
                childrenItem.clear();
                // Unlike the other refills, no "不限" row is put in front here, so the street rows
                // are exactly the district's list.
                List<KeyValue> list = new ArrayList<KeyValue>(
                        children.get(pos));
                childrenItem.addAll(list);
                plateListViewAdapter.notifyDataSetChanged();
                // The last matching name wins, since the loop does not break.
                for (KeyValue kv : childrenItem) {
                    if (kv.getName().equals(showString)) {
                        small = kv.getKey();
                    }
                }
                // Builds the same two-entry dist_id/street_id shape as a street click, which
                // openView can later restore.
                argus.clear();
                KeyValue kv1 = new KeyValue();
                kv1.setKey(big);
                kv1.setName("dist_id");
                kv1.setShowText(bigArea);
                argus.add(kv1);
                KeyValue kv2 = new KeyValue();
                kv2.setKey(small);
                kv2.setName("street_id");
                kv2.setShowText(showString);
                argus.add(kv2);

                if (mOnSelectListener != null) {
                    mOnSelectListener.getValue(showString, argus);
                }

            }
        });
        regionListView = (ListView) findViewById(R.id.listView);
        plateListView = (ListView) findViewById(R.id.listView_detail);

        // Under the list constructor details index 0 is null, so children gets no entry there.
        // With the XML constructor details is empty and children stays empty.
        for (int i = 0; i < details.size(); i++) {
            if (details.get(i) != null)
                children.put(i, details.get(i).getList());
        }

        earaListViewAdapter = new TextAdapter(context, groups,
                R.drawable.choose_item_selected, R.drawable.choose_eara_item_selector);
        earaListViewAdapter.setTextSize(17f);
        earaListViewAdapter.setSelectedPositionNoNotify(tEaraPosition);
        regionListView.setAdapter(earaListViewAdapter);
        earaListViewAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // children.size() counts only non-null street groups. For example, 3 districts
                // plus the leading "不限" give size 3, so positions 0 to 3 all pass.
                if (position <= children.size()) {
                    bigArea = groups.get(position).getName();
                    big = groups.get(position).getKey();
                    childrenItem.clear();
                    // Picking "不限" leaves the street list empty and reports only a dist_id with
                    // key 0; no street_id is sent.
                    if (bigArea.equals("不限")) {
                        plateListViewAdapter.notifyDataSetChanged();
                        //直接选择区域，不限
                        if (mOnSelectListener != null) {
                            argus.clear();
                            KeyValue kv1 = new KeyValue();
                            kv1.setKey(0);
                            kv1.setName("dist_id");
                            kv1.setShowText("不限");
                            argus.add(kv1);
                            mOnSelectListener.getValue("不限", argus);
                        }
                    } else {
                        // Relies on every real district having a street group in children at the
                        // same index.
                        List<KeyValue> list = new ArrayList<KeyValue>(children.get(position));
                        KeyValue kv = new KeyValue();
                        kv.setKey(0);
                        kv.setName("不限");
                        list.add(0, kv);
                        childrenItem.addAll(list);
                        plateListViewAdapter.notifyDataSetChanged();
                        // A district change highlights the "不限" street row but does not call the
                        // listener until a street is clicked.
                        plateListView.setSelection(0);
                        plateListViewAdapter.setSelectedPos(0);
                    }
                }
            }
        });


        // Under the list constructor children has no entry at index 0, so with tEaraPosition 0 the
        // street list starts empty until a district is clicked.
        if (tEaraPosition <= children.size()) {
            if (children.get(tEaraPosition) != null) {
                List<KeyValue> list = new ArrayList<KeyValue>(
                        children.get(tEaraPosition));
                KeyValue kv = new KeyValue();
                kv.setKey(0);
                kv.setName("不限");
                list.add(0, kv);

                childrenItem.addAll(list);
            }
        }
        plateListViewAdapter = new TextAdapter(context, childrenItem,
                R.drawable.choose_item_right, R.drawable.choose_plate_item_selector);
        plateListViewAdapter.setTextSize(15f);
        plateListViewAdapter.setSelectedPositionNoNotify(tBlockPosition);
        plateListView.setAdapter(plateListViewAdapter);
        plateListViewAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Choosing the "不限" street row sends street_id with key 0 and show text "不限".
                showString = childrenItem.get(position).getName();
                small = childrenItem.get(position).getKey();
                argus.clear();
                KeyValue kv1 = new KeyValue();
                kv1.setKey(big);
                kv1.setName("dist_id");
                kv1.setShowText(bigArea);
                argus.add(kv1);
                KeyValue kv2 = new KeyValue();
                kv2.setKey(small);
                kv2.setName("street_id");
                kv2.setShowText(showString);
                argus.add(kv2);

                if (mOnSelectListener != null) {
                    mOnSelectListener.getValue(showString, argus);
                }
            }
        });

        // Example: with an empty street list this test fails and showString stays "不限", which the
        // next step turns into an empty string.
        if (tBlockPosition < childrenItem.size()) {
            showString = childrenItem.get(tBlockPosition).getName();
        }
        if (showString.contains("不限"))
            showString = showString.replace("不限", "");
        setDefaultSelect();
    }

    /**
     * Scrolls both lists to the initial rows and sets big/bigArea from the initial district. Under
     * the list constructor that is the "不限" district with key 0.
     */
    public void setDefaultSelect() {
        regionListView.setSelection(tEaraPosition);
        plateListView.setSelection(tBlockPosition);
        if (tEaraPosition < groups.size()) {
            bigArea = groups.get(tEaraPosition).getName();
            big = groups.get(tEaraPosition).getKey();
        }
    }

    public String getShowText() {
        return showString;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

}
