/*
 * Lists the status options of a HomeConfigModel for a sale or rental listing and returns the
 * tapped one to the caller. initView reads "config", "issell" and "position" from the starting
 * Intent. initData copies every status into agrus, gives the entry whose name starts with the "暂不"
 * prefix one of two fixed labels chosen by issell, then marks the current key, limits the popup
 * height and sets the click listener. A tap returns the chosen BaseModel under "status" and its
 * key under "statusposition" with RESULT_OK and finishes.
 */
package com.jalrarix.HouseMls.ui.input;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.model.BaseModel;
import com.jalrarix.HouseMls.model.HomeConfigModel;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.adapter.inputadapter.GeneralTypaAdapt;

import java.util.ArrayList;
import java.util.List;

public class SelectHomeStatusActivity extends BaseActivity {
	private SelectHomeStatusActivity mySelf = this;
	private ListView list;
	private GeneralTypaAdapt generalTypaAdapt;
	private HomeConfigModel configModel =null;
	private List<BaseModel> agrus = new ArrayList<BaseModel>();
	private LinearLayout pop_window;
	/**
	 * Key string of the current status from the "position" extra; passed to the adapter as a key,
	 * not a row index.
	 */
	private String position;
	/**
	 * From the "issell" extra, false when absent; it only picks which label the "暂不" entry gets.
	 */
	private boolean issell;
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.input_house_select_status);
	}

	@Override
	protected void initView() {
		list = (ListView)findViewById(R.id.list);
		pop_window = (LinearLayout) findViewById(R.id.pop_window);
		configModel = (HomeConfigModel) getIntent().getSerializableExtra("config");
		issell = getIntent().getBooleanExtra("issell", false);
		position = getIntent().getStringExtra("position");
	}
	/**
	 * Skips the default Activity touch handling, so a touch outside the list does not close this
	 * popup.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}
	@Override
	protected void initData() {
		generalTypaAdapt= new GeneralTypaAdapt(mySelf, agrus);
		for (BaseModel bm: configModel.getStatus()) {
			// setName changes the BaseModel objects held by configModel itself, so getStatus()
			// carries the new label afterwards. Every entry is added either way, so agrus keeps
			// the order and size of getStatus().
			if(bm.getName().startsWith("暂不")){
				if(issell){
					bm.setName("暂不售");
					agrus.add(bm);
				}else{
					bm.setName("暂不租");
					agrus.add(bm);
				}
			}else{
				agrus.add(bm);
			}
		}
		generalTypaAdapt.setSelectedPosition(position);
		list.setAdapter(generalTypaAdapt);
		generalTypaAdapt.notifyDataSetChanged();
		isRefushLength();
		setListener();
	}
	
	public void setListener() {
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Both branches send the same extras; issell matters only for the labels set in
				// initData. Because agrus and getStatus() share indices, position selects the same
				// entry in each.
				if(issell){
					generalTypaAdapt.setSelectedPosition(configModel.getStatus().get(position).getKey());
			    	generalTypaAdapt.notifyDataSetChanged();
					Intent data = new Intent();
					data.putExtra("status", agrus.get(position));
					data.putExtra("statusposition",configModel.getStatus().get(position).getKey() );
					setResult(Activity.RESULT_OK, data);
					finish();
				}else{
					generalTypaAdapt.setSelectedPosition(configModel.getStatus().get(position).getKey());
			    	generalTypaAdapt.notifyDataSetChanged();
					Intent data = new Intent();
					data.putExtra("status", agrus.get(position));
					data.putExtra("statusposition",configModel.getStatus().get(position).getKey() );
					setResult(Activity.RESULT_OK, data);
					finish();
				}
			}
		});
	}
	
	public void isRefushLength() {
		// More than five statuses fix the popup height from 61*5 = 305 via Utils.dip2px, five
		// rows; shorter lists keep the layout height.
		if (agrus.size() > 5) {
			android.widget.RelativeLayout.LayoutParams paramsList = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(61 * 5));
			pop_window.setLayoutParams(paramsList);
		}
	}


}
