/*
 * Shows a pop-up list of orientation entries from the forward list of the HomeConfigModel in the
 * "config" extra. It marks the one whose key arrived in "position" and returns the tapped entry.
 * initView stores the views and extras before initData fills the list, binds GeneralTypaAdapt,
 * sizes the window and attaches the listener. A click sends the BaseModel and its key back with
 * RESULT_OK and finishes the activity.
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

public class SelectHomeForwardActivity extends BaseActivity {

    /**
     * This activity, used as the adapter's context.
     */
    private SelectHomeForwardActivity mySelf = this;
    private ListView floortype;
    private GeneralTypaAdapt generalTypaAdapt;
    private TextView title;

    private HomeConfigModel configModel = null;
    private String position;
    private LinearLayout pop_window;
    /**
     * Filled once from getForward(), so its indices match ListView positions.
     */
    private List<BaseModel> forwardlists = new ArrayList<BaseModel>();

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
        // A missing "config" extra leaves configModel null, so initData fails at getForward().
        configModel = (HomeConfigModel) getIntent().getSerializableExtra("config");
        position = getIntent().getStringExtra("position");
    }

    @Override
    protected void initData() {
        title.setText(R.string.selectforward);
        generalTypaAdapt = new GeneralTypaAdapt(mySelf, forwardlists);
        forwardlists.addAll(configModel.getForward());
        // Takes an entry key, the same form the click handler passes, so "position" should hold a
        // key.
        generalTypaAdapt.setSelectedPosition(position);
        floortype.setAdapter(generalTypaAdapt);
        generalTypaAdapt.notifyDataSetChanged();
        // Runs after the list is filled because it decides on the list size.
        isRefushLength();
        setListener();
    }

    public void setListener() {
        floortype.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The same index in getForward() and forwardlists refers to one entry, since the
                // list was copied from it in order.
                generalTypaAdapt.setSelectedPosition(configModel.getForward().get(position).getKey());
                generalTypaAdapt.notifyDataSetChanged();
                Intent data = new Intent();
                // The caller receives the BaseModel under "forward" and its key under
                // "forwardposition".
                data.putExtra("forward", forwardlists.get(position));
                data.putExtra("forwardposition", configModel.getForward().get(position).getKey());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Reports every touch reaching the activity as not handled, skipping the superclass.
        return false;
    }

    public void isRefushLength() {

        // More than five entries fix the window at full width and Utils.dip2px(305) tall; with
        // five or fewer it keeps the layout's own height.
        if (forwardlists.size() > 5) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, Utils.dip2px(305));
            pop_window.setLayoutParams(layoutParams);
        }
    }

}
