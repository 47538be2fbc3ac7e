/*
 * Shows a pop-up list of decoration types from the fitment entries of the HomeConfigModel in the
 * "config" extra. It marks the entry whose key came in the "position" extra. initView stores the
 * views and extras, and initData relies on them to fill the list, bind GeneralTypaAdapt, cap the
 * window height and attach the listener. Tapping an entry returns it and its key with RESULT_OK
 * and finishes the activity.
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

public class SelectHomeDecorationActivity extends BaseActivity {

    private HomeConfigModel configModel;
    /**
     * This activity, used as the adapter's context.
     */
    private SelectHomeDecorationActivity mySelf = this;
    private ListView decorationtype;
    private GeneralTypaAdapt generalTypaAdapt;
    private TextView title;

    private String position;
    private LinearLayout pop_window;
    /**
     * Filled once from getFitment() in initData; ListView positions index into it directly.
     */
    private List<BaseModel> decorationlists = new ArrayList<BaseModel>();

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.input_guest_select_floortype);
    }

    @SuppressLint("UseValueOf")
    @Override
    protected void initView() {
        decorationtype = (ListView) findViewById(R.id.floortype);
        title = (TextView) findViewById(R.id.time);
        pop_window = (LinearLayout) findViewById(R.id.pop_window);
        // A missing "config" extra leaves configModel null, so initData fails at getFitment().
        configModel = (HomeConfigModel) getIntent().getSerializableExtra("config");
        position = getIntent().getStringExtra("position");
    }

    @Override
    protected void initData() {
        title.setText(R.string.selectdecorationtype);
        generalTypaAdapt = new GeneralTypaAdapt(mySelf, decorationlists);
        decorationlists.addAll(configModel.getFitment());
        // Takes a key string, matching what the click handler passes, so the "position" extra
        // should be an entry key.
        generalTypaAdapt.setSelectedPosition(position);
        decorationtype.setAdapter(generalTypaAdapt);
        generalTypaAdapt.notifyDataSetChanged();
        // Called after filling so the size check sees every entry.
        isRefushLength();
        setListener();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Returns false for every touch reaching the activity, without calling the superclass.
        return false;
    }

    public void setListener() {

        decorationtype.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Index position in getFitment() is the same entry as in decorationlists, since
                // the list was copied from it in order.
                generalTypaAdapt.setSelectedPosition(configModel.getFitment().get(position).getKey());
                generalTypaAdapt.notifyDataSetChanged();
                Intent data = new Intent();
                // The caller receives the BaseModel under "decoration" and its key under
                // "decorationposition".
                data.putExtra("decoration", decorationlists.get(position));
                data.putExtra("decorationposition", configModel.getFitment().get(position).getKey());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    public void isRefushLength() {

        // More than five entries fix the window at full width and Utils.dip2px(305) tall; with
        // five or fewer the inflated height is kept.
        if (decorationlists.size() > 5) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, Utils.dip2px(305));
            pop_window.setLayoutParams(layoutParams);
        }
    }
}
