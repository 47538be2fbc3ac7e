/*
 * Shows a pop-up list of entrust types and returns the tapped one to the caller. The "issell"
 * extra picks the source list from the HomeConfigModel in "config": rent_entrust when true,
 * entrust otherwise. The entry whose key came in "position" is marked. initView must run before
 * initData, which needs the views and extras it stores. A click branches on the same flag so it
 * reads from the list the screen was filled from, then returns the entry and its key with
 * RESULT_OK and finishes.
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

public class SelectHomeEntrustActivity extends BaseActivity {

    /**
     * This activity, passed to the adapter as its context.
     */
    private SelectHomeEntrustActivity mySelf = this;
    private HomeConfigModel configModel = null;
    private ListView floortype;
    private GeneralTypaAdapt generalTypaAdapt;
    private TextView title;
    /**
     * Chooses between the two entrust lists; it is read once in initView and used in both initData
     * and the click handler.
     */
    private boolean issell;
    private String position;
    private LinearLayout pop_window;
    /**
     * Holds whichever entrust list issell selected; its indices match ListView positions.
     */
    private List<BaseModel> entrustlists = new ArrayList<BaseModel>();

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
        configModel = (HomeConfigModel) getIntent().getSerializableExtra("config");
        // A missing "issell" extra defaults to false, which selects getEntrust().
        issell = getIntent().getBooleanExtra("issell", false);
        // Expected to be an entry key, because the same setter later receives getKey() values.
        position = getIntent().getStringExtra("position");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Reports every touch as not handled and skips the superclass.
        return false;
    }

    @Override
    protected void initData() {
        title.setText(R.string.selectentrusttype);
        generalTypaAdapt = new GeneralTypaAdapt(mySelf, entrustlists);
        // The choice here must match the one in onItemClick; otherwise index position would point
        // into a different list than the one shown.
        if (issell) {
            entrustlists.addAll(configModel.getRent_entrust());
        } else {
            entrustlists.addAll(configModel.getEntrust());
        }
        // Marks the entry whose key equals the incoming "position" extra.
        generalTypaAdapt.setSelectedPosition(position);
        floortype.setAdapter(generalTypaAdapt);
        generalTypaAdapt.notifyDataSetChanged();
        // Runs after filling so the row count is final.
        isRefushLength();
        setListener();
    }

    public void setListener() {

        floortype.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Re-tests issell so the key is read from the same config list that filled
                // entrustlists; both branches then send the BaseModel under "entrust" and its key
                // under "entrustposition".
                if (issell) {
                    generalTypaAdapt.setSelectedPosition(configModel.getRent_entrust().get(position).getKey());
                    generalTypaAdapt.notifyDataSetChanged();
                    Intent data = new Intent();
                    data.putExtra("entrust", entrustlists.get(position));
                    data.putExtra("entrustposition", configModel.getRent_entrust().get(position).getKey());
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    generalTypaAdapt.setSelectedPosition(configModel.getEntrust().get(position).getKey());
                    generalTypaAdapt.notifyDataSetChanged();
                    Intent data = new Intent();
                    data.putExtra("entrust", entrustlists.get(position));
                    data.putExtra("entrustposition", configModel.getEntrust().get(position).getKey());
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
    }

    public void isRefushLength() {
        // Over five rows fixes the window at full width and Utils.dip2px(305) tall; five or fewer
        // keep the layout height.
        if (entrustlists.size() > 5) {
            // RelativeLayout params, so pop_window's parent has to be a RelativeLayout for them to
            // apply.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, Utils.dip2px(305));
            pop_window.setLayoutParams(layoutParams);
        }
    }
}
