/*
 * Shows a two-level picker: a left list of groups and a right list of entries that belong to the
 * highlighted group, both filled from the MultiChoiceModel passed in the starting intent. Group i
 * is paired with the i-th detail by position. Tapping a group swaps the right list's contents in
 * place. Tapping an entry returns the current group and that entry as two SearchItem extras with
 * RESULT_OK and closes the screen.
 */
package com.jalrarix.HouseMls.ui.manage;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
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

/**
 * @Description: 腹地二级联动
 */
public class AgencyChoiceActivity extends BaseActivity {

    /**
     * Intent extra keys: MODEL carries the input model, and BIG and SMALL carry the chosen group
     * and entry back to the caller.
     */
    public static final String MODEL = "MultipleChoiceActivity.model";
    public static final String BIG = "MultipleChoiceActivity.big";
    public static final String SMALL = "MultipleChoiceActivity.small";
    private MultiChoiceModel model;
    private ListView regionListView;
    private ListView plateListView;
    private TextAdapter earaListViewAdapter;
    private TextAdapter plateListViewAdapter;
    private List<KeyValue> groups = new ArrayList<KeyValue>();
    private List<Street> details = new LinkedList<Street>();
    private List<KeyValue> childrenItem = new LinkedList<KeyValue>();
    /**
     * Maps a group index to its entry list. Keys run from 0 to details.size()-1, so its size also
     * serves as the bound check on group positions.
     */
    private SparseArray<List<KeyValue>> children = new SparseArray<List<KeyValue>>();
    /**
     * Starting group and entry rows. Nothing here changes them, so both lists open at row 0.
     */
    private int tEaraPosition = 0;
    private int tBlockPosition = 0;
    private String showString = "不限";
    private String bigArea = "";
    int big;
    int small;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.multiple_view_region);
        // This can be null when no model extra was sent; initData then leaves both lists empty.
        model = (MultiChoiceModel) getIntent().getSerializableExtra(MODEL);
    }

    @Override
    protected void initView() {
        regionListView = (ListView) findViewById(R.id.listView);
        plateListView = (ListView) findViewById(R.id.listView_detail);
    }

    @Override
    protected void initData() {
        if (model != null) {
            groups.clear();
            groups.addAll(model.getGroups());
            details.clear();
            details.addAll(model.getDetails());
        }
        init();
    }

    /**
     * Uses the list views found in initView, so initView has to run before initData. It builds the
     * index map first, then the group adapter, then the entry adapter over childrenItem.
     */
    private void init() {
        for (int i = 0; i < details.size(); i++) {
            children.put(i, details.get(i).getList());
        }
        earaListViewAdapter = new TextAdapter(this, groups,
                R.drawable.choose_item_selected, R.drawable.choose_eara_item_selector);
        earaListViewAdapter.setTextSize(17);
        earaListViewAdapter.setSelectedPositionNoNotify(tEaraPosition);
        regionListView.setAdapter(earaListViewAdapter);
        earaListViewAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View v, int position) {
                // Groups beyond the number of detail lists are ignored. For example, with 3 groups
                // and 2 details, a tap on row 2 changes nothing.
                if (position < children.size()) {
                    // childrenItem is the list the entry adapter was built on, so it is refilled
                    // in place and notifyDataSetChanged redraws it. That adapter is created
                    // further down, which works because taps only arrive after init returns.
                    childrenItem.clear();
                    childrenItem.addAll(children.get(position));
                    plateListViewAdapter.notifyDataSetChanged();
                    bigArea = groups.get(position).getName();
                    big = groups.get(position).getKey();
                }
            }
        });

        // Preloads the starting group's entries so the right list is filled on first show.
        if (tEaraPosition < children.size()) {
            childrenItem.addAll(children.get(tEaraPosition));
            bigArea = groups.get(tEaraPosition).getName();
            big = groups.get(tEaraPosition).getKey();
        }
        plateListViewAdapter = new TextAdapter(this, childrenItem,
                R.drawable.choose_item_right, R.drawable.choose_plate_item_selector);
        plateListViewAdapter.setTextSize(15);
        plateListViewAdapter.setSelectedPositionNoNotify(tBlockPosition);
        plateListView.setAdapter(plateListViewAdapter);
        plateListViewAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View v, int position) {
                // If no group row was clicked first, big and bigArea still hold the starting
                // group, and the district item carries those values.
                showString = childrenItem.get(position).getName();
                small = childrenItem.get(position).getKey();
                SearchItem kv = new SearchItem();
                kv.setKey(big);
                kv.setName(bigArea);
                // Argument names the caller reads back: the group goes out as district and the
                // entry as street.
                kv.setArguKey("district");
                SearchItem kv2 = new SearchItem();
                kv2.setKey(small);
                kv2.setName(showString);
                kv2.setArguKey("street");
                Intent i = new Intent();
                i.putExtra(BIG, kv);
                i.putExtra(SMALL, kv2);
                setResult(RESULT_OK, i);
                finish();
            }
        });
        // showString holds the starting entry's name with 不限 removed, so a name of exactly 不限
        // becomes an empty string. An entry tap overwrites it before anything is sent.
        if (tBlockPosition < childrenItem.size())
            showString = childrenItem.get(tBlockPosition).getName();
        if (showString.contains("不限")) showString = showString.replace("不限", "");
    }

}
