/*
 * Shows regions as a single-choice list filter and reports the picked region to an
 * OnSelectListener. Both constructors call init, which inflates the layout and wires a TextAdapter
 * to the groups list. When the application's MyInfoModel has a district name, init also shows that
 * name as a shortcut button that selects the group with the same name. Each selection reaches the
 * listener as a display string plus the reused argus list: one KeyValue named "district" keyed by
 * the region, or an empty list for the 不限 row. openView works the other way, highlighting the row
 * whose key matches a given "district" argument.
 */
package com.jalrarix.HouseMls.ui.manage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.model.MyInfoModel;
import com.jalrarix.HouseMls.ui.manage.model.KeyValue;
import com.jalrarix.HouseMls.ui.manage.search.TextAdapter;

import java.util.ArrayList;
import java.util.List;

public class SingleRegionFilterView extends LinearLayout {
    private ListView regionListView;
    private TextAdapter earaListViewAdapter;
    /**
     * Region rows given to the adapter in init; the list constructor fills it before calling init,
     * while the AttributeSet constructor leaves it empty.
     */
    private List<KeyValue> groups = new ArrayList<KeyValue>();
    /**
     * Label returned by getShowText; it starts as the 不限 label and only list taps change it, since
     * the shortcut button does not write it.
     */
    private String showString = "不限";
    private String bigArea = "";
    public TextView broker_big_area;
    private String broker_big_string;
    /**
     * Key of the last selected region, written by both click handlers before it is copied into the
     * KeyValue sent to the listener.
     */
    int big;

    /**
     * One list shared by every selection: it is cleared and refilled before each listener call, so
     * a listener that keeps the reference sees later selections replace earlier ones.
     */
    List<KeyValue> argus = new ArrayList<KeyValue>();

    public SingleRegionFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SingleRegionFilterView(Context context, List<KeyValue> groups) {
        super(context);
        this.groups.clear();
        this.groups.addAll(groups);

        // The key-0 不限 row goes in front, so adapter position 0 means no region and the caller's
        // rows shift down by one.
        KeyValue kv = new KeyValue();
        kv.setKey(0);
        kv.setName(showString);
        this.groups.add(0, kv);
        init(context);
    }

    /**
     * Only the first argument named "district" is used; null or empty arguments leave the current
     * highlight untouched. Example: a district key of 7 with rows [不限(0), A(3), B(7)] selects
     * position 2 through both adapter setters.
     */
    public void openView(List<KeyValue> argus) {
        if (argus != null && argus.size() > 0) {
            KeyValue big = null;
            for (KeyValue k : argus) {
                if (k.getName().equals("district")) {
                    big = k;
                    break;
                }
            }
            if (big != null) {
                for (int x = 0; x < groups.size(); x++) {
                    if (big.getKey() == groups.get(x).getKey()) {
                        earaListViewAdapter.setSelectedPos(x);
                        earaListViewAdapter.setSelectedPosition(x);
                    }
                }
            }
        }
    }

    private void init(Context context) {
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.view_single_region, this, true);
        broker_big_area = (TextView) findViewById(R.id.broker_big_area);
        // The shortcut depends on the application-wide MyInfoModel: with no model the button stays
        // as inflated, and with an empty district name it is hidden.
        MyInfoModel myInfoMainModel = MLSApplication.getInstance().myInfoModel;
        if (myInfoMainModel != null) {
            broker_big_string = myInfoMainModel.getDist_name();
            if (!TextUtils.isEmpty(broker_big_string)) {
                broker_big_area.setText(broker_big_string);
                broker_big_area.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Matches the district by name rather than by key; each group with that
                        // name fires a listener call, and a name with no matching group does
                        // nothing.
                        for (KeyValue kv : groups) {
                            if (kv.getName().equals(broker_big_string)) {
                                bigArea = kv.getName();
                                big = kv.getKey();
                                if (mOnSelectListener != null) {
                                    KeyValue k = new KeyValue();
                                    k.setName("district");
                                    argus.clear();
                                    k.setKey(big);
                                    k.setShowText(bigArea);
                                    argus.add(k);
                                    mOnSelectListener.getValue(bigArea, argus);
                                }
                            }
                        }
                    }
                });
            } else {
                broker_big_area.setVisibility(View.GONE);
            }
        }
        regionListView = (ListView) findViewById(R.id.listView);
        earaListViewAdapter = new TextAdapter(context, groups,
                R.drawable.choose_item_selected,
                R.drawable.choose_eara_item_selector);
        earaListViewAdapter.setTextSize(17);
        regionListView.setAdapter(earaListViewAdapter);
        earaListViewAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position is used directly as an index into groups, so rows are expected in the
                // same order the adapter was given.
                bigArea = groups.get(position).getName();
                big = groups.get(position).getKey();
                showString = bigArea;
                // Picking 不限 sends the label with an emptied argus instead of a district entry;
                // any other row sends one "district" KeyValue carrying its key and name.
                if (bigArea.equals("不限")) {
                    if (mOnSelectListener != null) {
                        argus.clear();
                        mOnSelectListener.getValue("不限", argus);
                    }
                } else {
                    if (mOnSelectListener != null) {
                        KeyValue k = new KeyValue();
                        k.setName("district");
                        argus.clear();
                        k.setKey(big);
                        k.setShowText(bigArea);
                        argus.add(k);
                        mOnSelectListener.getValue(bigArea, argus);
                    }
                }
            }
        });
    }

    public String getShowText() {
        return this.showString;
    }

    private OnSelectListener mOnSelectListener;

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.mOnSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void getValue(String showText, List<KeyValue> list);
    }
}
