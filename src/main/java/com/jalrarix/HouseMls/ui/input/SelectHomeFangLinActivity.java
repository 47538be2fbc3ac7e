/*
 * Shows a pop-up list of years, from the current year down to 1970, built locally rather than read
 * from a config extra. It marks the year whose key arrives in the "position" extra and returns the
 * tapped year with RESULT_OK. initView stores the views and that extra, and initData then builds
 * the list, binds GeneralTypaAdapt, sizes the window and attaches the listener.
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
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.adapter.inputadapter.GeneralTypaAdapt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SelectHomeFangLinActivity extends BaseActivity {
    /**
     * This activity, used as the adapter's context.
     */
    private SelectHomeFangLinActivity mySelf = this;
    private ListView charactertype;
    private GeneralTypaAdapt generalTypaAdapt;
    private TextView title;

    private String position;
    private LinearLayout pop_window;
    /**
     * Year entries built in initData, newest first; index 0 is the current year.
     */
    private List<BaseModel> fanglinglists = new ArrayList<BaseModel>();

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.input_guest_select_floortype);
    }

    @SuppressLint("UseValueOf")
    @Override
    protected void initView() {
        charactertype = (ListView) findViewById(R.id.floortype);
        title = (TextView) findViewById(R.id.time);
        pop_window = (LinearLayout) findViewById(R.id.pop_window);
        // Only "position" is read; the list does not depend on any config.
        position = getIntent().getStringExtra("position");
    }

    @SuppressLint({"SimpleDateFormat", "UseValueOf"})
    @Override
    protected void initData() {
        title.setText(R.string.selectyeartype);
        generalTypaAdapt = new GeneralTypaAdapt(mySelf, fanglinglists);

        // years from the current one back to 1970
        SimpleDateFormat sf = new SimpleDateFormat("yyyy");
        // The current date formatted with "yyyy" gives a four-digit string, which is parsed and
        // unboxed to an int.
        int year = new Integer(sf.format(new Date()));
        // Counts down, so index k holds the current year minus k; with current year Y the list has
        // Y - 1969 entries and ends at 1970.
        for (int i = year; i >= 1970; i--) {
            BaseModel baseModel = new BaseModel();
            // Key and name are both the year text, so the selected key and the value returned are
            // the year as a string.
            baseModel.setKey(i + "");
            baseModel.setName(i + "");
            fanglinglists.add(baseModel);
        }
        // The incoming "position" should therefore be a year string for a row to be marked.
        generalTypaAdapt.setSelectedPosition(position);
        charactertype.setAdapter(generalTypaAdapt);
        generalTypaAdapt.notifyDataSetChanged();
        isRefushLength();
        setListener();
    }

    public void setListener() {

        charactertype.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Reads the key from fanglinglists itself, since no config list backs this screen.
                generalTypaAdapt.setSelectedPosition(fanglinglists.get(position).getKey());
                generalTypaAdapt.notifyDataSetChanged();
                Intent data = new Intent();
                // The caller receives the BaseModel under "year" and its year string under
                // "yearposition".
                data.putExtra("year", fanglinglists.get(position));
                data.putExtra("yearposition", fanglinglists.get(position).getKey());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Every touch reaching the activity is reported as not handled.
        return false;
    }

    public void isRefushLength() {

        // The year list always exceeds five entries once the current year is past 1974, so the
        // window normally gets the fixed Utils.dip2px(305) height at full width.
        if (fanglinglists.size() > 5) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, Utils.dip2px(305));
            pop_window.setLayoutParams(layoutParams);
        }
    }
}
