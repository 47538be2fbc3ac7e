/*
 * Shows a pop-up list of character types taken from the HomeConfigModel in the "config" extra,
 * marks the entry whose key arrives in the "position" extra, and returns the tapped entry to the
 * caller. initView reads the views and both extras. initData needs those fields to fill the list,
 * bind GeneralTypaAdapt, size the window and attach the click listener. Whether a click counts
 * depends on the current user's group id from MLSApplication. A click that counts sends the entry
 * and its key back with RESULT_OK and closes the screen.
 */
package com.jalrarix.HouseMls.ui.input;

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
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.model.BaseModel;
import com.jalrarix.HouseMls.model.HomeConfigModel;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.adapter.inputadapter.GeneralTypaAdapt;

import java.util.ArrayList;
import java.util.List;

public class SelectHomeCharacterActivity extends BaseActivity {

    /**
     * Reference to this activity, handed to the adapter as its context.
     */
    private SelectHomeCharacterActivity mySelf = this;
    private ListView charactertype;
    private GeneralTypaAdapt generalTypaAdapt;
    private TextView title;

    private HomeConfigModel configModel;
    private String position;
    private LinearLayout pop_window;
    /**
     * Backing list for the adapter, filled once in initData from the config's nature entries, so
     * its indices line up with ListView positions.
     */
    private List<BaseModel> characterlists = new ArrayList<BaseModel>();

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.input_guest_select_floortype);
    }

    @Override
    protected void initView() {
        charactertype = (ListView) findViewById(R.id.floortype);
        title = (TextView) findViewById(R.id.time);
        pop_window = (LinearLayout) findViewById(R.id.pop_window);
        // If "config" is absent, configModel stays null and initData fails at getNature().
        configModel = (HomeConfigModel) getIntent().getSerializableExtra("config");
        position = getIntent().getStringExtra("position");
    }

    @Override
    protected void initData() {
        title.setText(R.string.selectcharactertype);
        generalTypaAdapt = new GeneralTypaAdapt(mySelf, characterlists);
        characterlists.addAll(configModel.getNature());
        // The adapter's marker is set from a key string, the same form the click handler passes,
        // so the "position" extra is expected to hold a key rather than a list index.
        generalTypaAdapt.setSelectedPosition(position);
        charactertype.setAdapter(generalTypaAdapt);
        generalTypaAdapt.notifyDataSetChanged();
        // Must run after the list is filled, because isRefushLength decides from the list size.
        isRefushLength();
        setListener();

    }

    public void setListener() {

        charactertype.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // Group 2 may pick any entry and group 1 only index 0; for any other group id the
                // click does nothing and the screen stays open.
                if (MLSApplication.getInstance().getUser_2().getGroup_id() == 2) {
                    generalTypaAdapt.setSelectedPosition(configModel.getNature().get(position).getKey());
                    generalTypaAdapt.notifyDataSetChanged();
                    Intent data = new Intent();
                    // The BaseModel goes back under "character" and its key under
                    // "characterposition"; getNature() at the same index gives the same entry
                    // because characterlists was filled from it.
                    data.putExtra("character", characterlists.get(position));
                    data.putExtra("characterposition", configModel.getNature().get(position).getKey());
                    setResult(RESULT_OK, data);
                    finish();
                } else if (MLSApplication.getInstance().getUser_2().getGroup_id() == 1) {
                    // this group may only pick the first entry
                    if (position == 0) {
                        generalTypaAdapt.setSelectedPosition(configModel.getNature().get(position).getKey());
                        generalTypaAdapt.notifyDataSetChanged();
                        Intent data = new Intent();
                        data.putExtra("character", characterlists.get(position));
                        data.putExtra("characterposition", configModel.getNature().get(position).getKey());
                        setResult(RESULT_OK, data);
                        finish();
                    }
                }

            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Every touch that reaches the activity is reported as not handled, and the superclass is
        // not called.
        return false;
    }

    public void isRefushLength() {

        // Six or more entries give the window a fixed height of Utils.dip2px(305) at full width;
        // for example 8 entries trigger it, while 5 or fewer keep the layout's own height.
        if (characterlists.size() > 5) {
            // These are RelativeLayout params, so they only suit pop_window when its parent is a
            // RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, Utils.dip2px(305));
            pop_window.setLayoutParams(layoutParams);
        }

    }
}
