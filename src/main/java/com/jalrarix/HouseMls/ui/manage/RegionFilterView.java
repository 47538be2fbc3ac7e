/*
 * A two-column district and block picker: the left list shows districts and the right list shows
 * the blocks of the chosen district, with an optional shortcut label for the signed-in user's own
 * street taken from MyInfoModel. init matches Street entries to districts by name, stores each
 * block list under the district's position in children, and wires both adapters. A block click or
 * a shortcut click fills argus with a "district" entry and a "street" entry and passes it, with a
 * display title, to OnSelectListener. openView restores an earlier choice from such a list. The
 * plate adapter displays childrenItem itself, so every handler clears and refills that list in
 * place and then calls notifyDataSetChanged.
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

public class RegionFilterView extends LinearLayout {
    private ListView regionListView;
    private ListView plateListView;
    private  LinearLayout broker_area_layout;
    private  TextView broker_small_area;

    private String current_big_area;
    private String current_small_area;

    /**
     * The left adapter is backed by groups. The right adapter is handed childrenItem itself, so
     * replacing that field with a new list would leave the adapter showing the old one.
     */
    private TextAdapter earaListViewAdapter;
    private TextAdapter plateListViewAdapter;
    private OnSelectListener mOnSelectListener;
    private List<KeyValue> groups = new ArrayList<KeyValue>();// 地区集合
    private List<Street> details = new LinkedList<Street>();// 板块集合
    private List<KeyValue> childrenItem = new LinkedList<KeyValue>();// 子列表，如商业版块淮海路/南京路...
    /**
     * The key is a row position in groups, not a district key. Positions whose name matched no
     * Street have no entry, which is why lookups either pass a default empty list or check for
     * null.
     */
    private SparseArray<List<KeyValue>> children = new SparseArray<List<KeyValue>>();;
    /**
     * big holds the key of the selected district and small the key of the selected block; both are
     * copied into argus on every selection.
     */
    int big, small;
    /**
     * The initial district and block rows; both stay 0 in the shown code.
     */
    private int tEaraPosition = 0;
    private int tBlockPosition = 0;
    private String showString = "不限";// 区域+版块组成的文字串
    private String bigArea = "";

    /**
     * The same list instance is cleared and refilled on every selection and then handed to the
     * listener, so a listener that keeps it sees later selections overwrite it.
     */
    List<KeyValue> argus = new ArrayList<KeyValue>();

    /**
     * Inflated from XML, groups and details stay empty, so both columns start with no rows.
     */
    public RegionFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The "不限" row at position 0 lets the user drop the district filter. The null placed in
     * details is skipped by every loop that scans details. The lists must be filled before init
     * runs, because init builds children from them.
     */
    public RegionFilterView(Context context, List<KeyValue> g, List<Street> d) {
        super(context);
        this.groups.clear();
        this.groups.addAll(g);
        KeyValue startLocter = new KeyValue();
        startLocter.setKey(0);
        startLocter.setName("不限");
        this.groups.add(0, startLocter);
        this.details.clear();
        this.details.addAll(d);
        this.details.add(0, null);
        init(context);
    }

    /**
     * Selects row 1, the first district after "不限", and shows its blocks behind a leading "不限"
     * row, which is then selected. This requires children to hold an entry at position 1.
     */
    public void tabChange() {
        earaListViewAdapter.setSelectedPos(1);
        earaListViewAdapter.setSelectedPosition(1);
        childrenItem.clear();
        List<KeyValue> item = new ArrayList<KeyValue>(children.get(1));
        // 加入“不限”项
        KeyValue blockLocter = new KeyValue();
        blockLocter.setKey(0);
        blockLocter.setName("不限");
        item.add(0, blockLocter);
        childrenItem.addAll(item);
        plateListViewAdapter.notifyDataSetChanged();
        plateListViewAdapter.setSelectedPos(0);
        plateListViewAdapter.setSelectedPosition(0);
    }


    /**
     * Does nothing unless more than one entry is given. When several entries share a name group,
     * the last one wins. If no district entry or no street entry is found, the view falls back to
     * tabChange.
     */
    public void openView(List<KeyValue> acount) {
        if (acount != null && acount.size() > 1) {
            KeyValue dis = null;
            KeyValue str = null;
            for (KeyValue k : acount) {
                if (k.getName().equals("district")
                        || k.getName().equals("district_cj")) {
                    dis = k;
                }
                if (k.getName().equals("street")
                        || k.getName().equals("block")
                        || k.getName().equals("street_cj")) {
                    str = k;
                }
            }

            if (dis != null && str != null) {
                childrenItem.clear();
                // Districts are matched by key, not by name, so the restored selection follows the
                // key that was earlier sent in argus.
                for (int x = 0; x < groups.size(); x++) {
                    if (dis.getKey() == groups.get(x).getKey()) {
                        earaListViewAdapter.setSelectedPos(x);
                        earaListViewAdapter.setSelectedPosition(x);
                        big = groups.get(x).getKey();
                        bigArea = groups.get(x).getName();
                        List<KeyValue> blocks = children.get(x, new ArrayList<KeyValue>());
                        List<KeyValue> item = new ArrayList<KeyValue>(
                                blocks);
                        // 加入“不限”项
                        KeyValue blockLocter = new KeyValue();
                        blockLocter.setKey(0);
                        blockLocter.setName("不限");
                        item.add(0, blockLocter);
                        childrenItem.addAll(item);
                        plateListViewAdapter.notifyDataSetChanged();

                        for (int i = 0; i < blocks.size(); i++) {
                            KeyValue kv = blocks.get(i);
                            if (kv.getKey() == str.getKey()) {
                                // The offset of 1 skips the prepended "不限" row. For example, a
                                // block at index 2 of blocks is selected as row 3.
                                plateListView.setSelection(i + 1);
                                plateListViewAdapter.setSelectedPos(i + 1);
                                plateListViewAdapter.setSelectedPosition(i + 1);
                                plateListViewAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                }
            } else {
                tabChange();
            }

        }
    }

    /**
     * 初始化整个选择区域
     */
    private void init(final Context context) {
        final LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_region, this, true);
        broker_area_layout = (LinearLayout) findViewById(R.id.broker_area_layout);
        broker_small_area = (TextView) findViewById(R.id.broker_small_area);
        // When MyInfoModel is null, the shortcut label keeps its layout state and has no click
        // handler.
        final MyInfoModel myInfoModel = MLSApplication.getInstance().myInfoModel;
        if (myInfoModel != null) {
            current_big_area = myInfoModel.getDist_name();
            current_small_area = myInfoModel.getStreet_name();
            if (TextUtils.isEmpty(current_small_area)) {
                //当前区域为空，隐藏标签
                broker_area_layout.setVisibility(View.GONE);
            } else {

                broker_small_area.setText(current_small_area);
                broker_small_area.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Finds the profile's district by name, with the last match winning. If
                        // none matches, bigPos stays -1 and the default empty list leaves the
                        // block column empty. Unlike the other paths, this refill adds no leading
                        // "不限" row.
                        showString = current_small_area;
                        bigArea = current_big_area;
                        int bigPos = -1;
                        for (int x = 0; x < groups.size(); x++) {
                            KeyValue kv = groups.get(x);
                            if (kv.getName().equals(bigArea)) {
                                big = kv.getKey();
                                bigPos = x;
                            }
                        }
                        childrenItem.clear();
                        List<KeyValue> item = new ArrayList<KeyValue>(
                                children.get(bigPos, new ArrayList<KeyValue>()));
                        childrenItem.addAll(item);
                        plateListViewAdapter.notifyDataSetChanged();
                        for (KeyValue kv : childrenItem) {
                            if (kv.getName().equals(showString)) {
                                small = kv.getKey();
                            }
                        }
                        argus.clear();
                        KeyValue kv = new KeyValue();
                        small = Integer.valueOf(myInfoModel.getDist_id());
                        kv.setKey(big);
                        kv.setName("district");
                        kv.setShowText(bigArea);
                        argus.add(kv);

                        KeyValue kv2 = new KeyValue();
                        // The street entry takes its key from the profile's street id, not from
                        // the block matched by name above.
                        small = Integer.valueOf(myInfoModel.getStreet_id());
                        kv2.setKey(small);
                        kv2.setName("street");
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

        // For each non-null district, the first Street with the same name supplies its block list,
        // stored under that district's position.
        for (int i = 0; i < groups.size(); i++) {
            if(groups.get(i) == null){
                continue;
            }
            for(Street s : details){
                if(s != null){
                    if (s.getName().equals(groups.get(i).getName())) {

                        List<KeyValue> childrenItemTemp = s.getList();
                        children.put(i, childrenItemTemp);
                        break;
                    }
                }
            }
        }

        earaListViewAdapter = new TextAdapter(context, groups,
                R.drawable.choose_item_selected,
                R.drawable.choose_eara_item_selector);
        earaListViewAdapter.setTextSize(17f);
        earaListViewAdapter.setSelectedPositionNoNotify(tEaraPosition);
        regionListView.setAdapter(earaListViewAdapter);

        earaListViewAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Guards against a click position past the end of groups.
                if(position >= groups.size()){
                    return;
                }
                bigArea = groups.get(position).getName();
                big = groups.get(position).getKey();
                childrenItem.clear();
                // A real district looks up its blocks by scanning details by name, not through
                // children, copies them, prepends "不限" and resets the selection to row 0. Choosing
                // "不限" leaves the block column empty and reports an empty argus, with no district
                // entry.
                if (!bigArea.equals("不限")) {
                    List<KeyValue> item = null;
                    for(Street s : details){
                        if (s != null && s.getName().equals(bigArea)) {
                            item = s.getList();
                            break;
                        }
                    }
                    // 加入“不限”项
                    item = item == null ? new ArrayList<KeyValue>() : new ArrayList<KeyValue>(item);
                    KeyValue blockLocter = new KeyValue();
                    blockLocter.setKey(0);
                    blockLocter.setName("不限");
                    item.add(0, blockLocter);

                    childrenItem.addAll(item);
                    plateListViewAdapter.notifyDataSetChanged();
                    plateListView.setSelection(0);
                    plateListViewAdapter.setSelectedPos(0);
                } else {
                    plateListViewAdapter.notifyDataSetChanged();
                    if (mOnSelectListener != null) {
                        argus.clear();
                        mOnSelectListener.getValue("不限", argus);
                    }
                }
            }
        });
        // The initial block list is filled only when row tEaraPosition has an entry and that
        // position is less than the number of entries in children.
        if(tEaraPosition < children.size() && children.get(tEaraPosition) != null){
            List<KeyValue> item = new ArrayList<KeyValue>(
                    children.get(tEaraPosition));
            // 加入“不限”项
            KeyValue blockLocter = new KeyValue();
            blockLocter.setKey(0);
            blockLocter.setName("不限");
            item.add(0, blockLocter);
            childrenItem.addAll(item);
        }

        plateListViewAdapter = new TextAdapter(context, childrenItem,
                R.drawable.choose_item_right,
                R.drawable.choose_plate_item_selector);
        plateListViewAdapter.setTextSize(15f);
        plateListViewAdapter.setSelectedPositionNoNotify(tBlockPosition);
        plateListView.setAdapter(plateListViewAdapter);
        plateListViewAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes childrenItem directly, so the clicked row must be one
                // currently shown there.
                showString = childrenItem.get(position).getName();
                small = childrenItem.get(position).getKey();

                argus.clear();
                KeyValue kv = new KeyValue();
                kv.setKey(big);
                kv.setName("district");
                kv.setShowText(bigArea);
                argus.add(kv);

                KeyValue kv2 = new KeyValue();

                kv2.setKey(small);
                kv2.setName("street");
                kv2.setShowText(showString);
                argus.add(kv2);
                if (mOnSelectListener != null) {
                    // The title swap happens only when a listener is set. argus still carries key
                    // 0 and the text "不限" for the street. For example, choosing "不限" under a
                    // district with key 5 sends [district 5, street 0] titled with the district
                    // name.
                    if (showString.equals("不限")) {
                        // 如果选择了不限，显示标题为区域名称
                        showString = bigArea;
                    }
                    mOnSelectListener.getValue(showString, argus);

                }
            }
        });

        // The initial title comes from the first block row. If that row is "不限", the replace below
        // turns the title into an empty string.
        if (tBlockPosition < childrenItem.size()) {
            showString = childrenItem.get(tBlockPosition).getName();
        }
        if (showString.contains("不限")) {
            showString = showString.replace("不限", "");
        }
        setDefaultSelect();
    }

    /**
     * Scrolls both lists to the initial rows and syncs big and bigArea with the initial district,
     * so a block click before any district click still reports that district.
     */
    public void setDefaultSelect() {
        if(groups!=null && groups.size()>tEaraPosition){
            regionListView.setSelection(tEaraPosition);
            bigArea = groups.get(tEaraPosition).getName();
            big = groups.get(tEaraPosition).getKey();

            plateListView.setSelection(tBlockPosition);
        }
    }

    public String getShowText() {
        return showString;
    }

    /**
     * 供调用者设置选择监听器
     * 
     * @param onSelectListener
     *            当用户点击选择后更新文字回调
     */
    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        public void getValue(String showText, List<KeyValue> argus);
    }

    public TextView getBroker_small_area() {
        return broker_small_area;
    }

    /**
     * Replaces only the field. The click handler attached in init stays on the original label.
     */
    public void setBroker_small_area(TextView broker_small_area) {
        this.broker_small_area = broker_small_area;
    }
}
