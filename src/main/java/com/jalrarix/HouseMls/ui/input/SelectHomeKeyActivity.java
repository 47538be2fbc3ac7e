/*
 * Shows the key options from a HomeConfigModel as a single-choice list and returns the tapped
 * option to the calling activity. BaseActivity drives the setup: preparedCreate sets the layout,
 * initView binds views and reads the "config" and "position" extras, and initData fills the list,
 * marks the current choice, limits the popup height and installs the click listener. A tap sends
 * back the chosen BaseModel under "key" and its key string under "keyposition" with RESULT_OK,
 * then closes the activity.
 */
package com.jalrarix.HouseMls.ui.input;

import android.annotation.SuppressLint;
import android.app.Activity;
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

public class SelectHomeKeyActivity extends BaseActivity{
	private SelectHomeKeyActivity mySelf = this;
	private ListView floortype;
	private TextView title;
	private GeneralTypaAdapt generalTypaAdapt;
	private HomeConfigModel configModel =null;
	private List<BaseModel> keylists = new ArrayList<BaseModel>();
	private LinearLayout pop_window;
	/**
	 * Key string of the option already chosen, taken from the "position" extra; the adapter is
	 * given this key, not a row index.
	 */
	private String position;
	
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
		position = getIntent().getStringExtra("position");
	}

	@Override
	protected void initData() {
		title.setText(R.string.selectkeytype);
		generalTypaAdapt= new GeneralTypaAdapt(mySelf, keylists);
		// The caller must pass a non-null HomeConfigModel under "config"; rows appear in getKeys()
		// order.
		keylists.addAll(configModel.getKeys());
		generalTypaAdapt.setSelectedPosition(position);
		floortype.setAdapter(generalTypaAdapt);
		generalTypaAdapt.notifyDataSetChanged();
		isRefushLength();
		setListener();
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Does not call super, so the default Activity touch handling, which can close a floating
		// window on an outside touch, never runs; the popup stays open until an option is tapped.
		return false;
	}

	public void setListener() {
		floortype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// keylists was copied from getKeys() in the same order, so the row position picks
				// the same entry from either list.
				generalTypaAdapt.setSelectedPosition(configModel.getKeys().get(position).getKey());
		    	generalTypaAdapt.notifyDataSetChanged();
				Intent data = new Intent();
				data.putExtra("key", keylists.get(position));
				data.putExtra("keyposition",configModel.getKeys().get(position).getKey());
				setResult(Activity.RESULT_OK, data);
				finish();
			}
		});
	}
			
	public void isRefushLength(){
		// With more than five options the popup height is set from 61*5 = 305 through
		// Utils.dip2px, room for five rows; with five or fewer the layout keeps its own height.
		if(keylists.size()>5){
			android.widget.RelativeLayout.LayoutParams paramsList = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,Utils.dip2px(61*5));
			pop_window.setLayoutParams(paramsList);
		}
	}

}
