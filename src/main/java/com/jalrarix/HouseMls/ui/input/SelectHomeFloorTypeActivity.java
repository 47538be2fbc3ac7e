/*
 * Shows a pop-up list of floor types from the property_type entries of the HomeConfigModel in the
 * "config" extra. It marks the entry whose key came in "position" and returns the tapped entry
 * with RESULT_OK. initView saves the views and extras, and initData uses them to fill the list,
 * bind GeneralTypaAdapt, cap the window height and set the click listener, so it must run after
 * initView.
 */
package com.jalrarix.HouseMls.ui.input;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.model.BaseModel;
import com.jalrarix.HouseMls.model.HomeConfigModel;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.adapter.inputadapter.GeneralTypaAdapt;

import java.util.ArrayList;
import java.util.List;

public class SelectHomeFloorTypeActivity extends BaseActivity {

    private HomeConfigModel configModel;
    /**
     * This activity, passed to the adapter as its context.
     */
    private SelectHomeFloorTypeActivity mySelf = this;
    private ListView floortype;
    private GeneralTypaAdapt generalTypaAdapt;
    private TextView title;

    private String position;
    private LinearLayout pop_window;
    /**
     * Filled once from getProperty_type(); ListView positions index into it.
     */
    private List<BaseModel> floorlists = new ArrayList<BaseModel>();

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.input_guest_select_floortype);
    }


    @SuppressLint("UseValueOf")
    @Override
    protected void initView() {
        floortype = (ListView) findViewById(R.id.floortype);
        title = (TextView) findViewById(R.id.time);
        pop_window = (LinearLayout) findViewById(R.id.pop_window);
        // Without a "config" extra, configModel is null and initData fails at getProperty_type().
        configModel = (HomeConfigModel) getIntent().getSerializableExtra("config");
        position = getIntent().getStringExtra("position");
    }

    @Override
    protected void initData() {
        title.setText(R.string.selectfloortype);
        generalTypaAdapt = new GeneralTypaAdapt(mySelf, floorlists);
        floorlists.addAll(configModel.getProperty_type());
        // The marker is keyed by entry key, the same form the click handler passes, so "position"
        // should carry a key.
        generalTypaAdapt.setSelectedPosition(position);
        floortype.setAdapter(generalTypaAdapt);
        generalTypaAdapt.notifyDataSetChanged();
        // Must follow the fill so the size check counts every entry.
        isRefushLength();
        setListener();

    }

    public void setListener() {

        floortype.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // getProperty_type() at this index matches floorlists, since the list was copied
                // from it in order.
                generalTypaAdapt.setSelectedPosition(configModel.getProperty_type().get(position).getKey());
                generalTypaAdapt.notifyDataSetChanged();
                Intent data = new Intent();
                // The BaseModel goes back under "floortype" and its key under "floorposition".
                data.putExtra("floortype", floorlists.get(position));
                data.putExtra("floorposition", configModel.getProperty_type().get(position).getKey());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Returns false for every touch without calling the superclass.
        return false;
    }

    public void isRefushLength() {

        // Six or more entries fix the window at full width and Utils.dip2px(305) tall; five or
        // fewer keep the inflated height.
        if (floorlists.size() > 5) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, Utils.dip2px(305));
            pop_window.setLayoutParams(layoutParams);
        }
    }
}
