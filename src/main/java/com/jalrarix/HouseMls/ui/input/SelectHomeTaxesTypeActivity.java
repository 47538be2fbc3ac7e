/*
 * Shows the tax type options from a HomeConfigModel as a single-choice list and returns the tapped
 * one. It reuses the input_guest_select_floortype layout and sets the title to the tax type text.
 * initView reads the "config" and "position" extras, and initData fills taxeslists, marks the
 * current key, limits the popup height and installs the listener. A tap returns the BaseModel
 * under "taxes" and its key under "taxesposition" with RESULT_OK and finishes.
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

public class SelectHomeTaxesTypeActivity extends BaseActivity{
	private SelectHomeTaxesTypeActivity mySelf = this;
	private ListView floortype;
	private TextView title;
	private GeneralTypaAdapt generalTypaAdapt;
	private HomeConfigModel configModel ;
	private List<BaseModel> taxeslists = new ArrayList<BaseModel>();
	private LinearLayout pop_window;
	/**
	 * Key string of the current tax type from the "position" extra, used by the adapter to mark
	 * the chosen row.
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
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}
	
	@Override
	protected void initData() {
		title.setText(R.string.selecttaxestype);
		generalTypaAdapt= new GeneralTypaAdapt(mySelf, taxeslists);
		// Needs a non-null HomeConfigModel under "config"; rows follow getTaxes() order.
		taxeslists.addAll(configModel.getTaxes());
		generalTypaAdapt.setSelectedPosition(position);
		floortype.setAdapter(generalTypaAdapt);
		generalTypaAdapt.notifyDataSetChanged();
		isRefushLength();
		setListener();
	}
	
	public void setListener() {

		floortype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// taxeslists holds getTaxes() in the same order, so position indexes both lists
				// alike; the adapter receives the key string.
				generalTypaAdapt.setSelectedPosition(configModel.getTaxes().get(position).getKey());
		    	generalTypaAdapt.notifyDataSetChanged();
				Intent data = new Intent();
				data.putExtra("taxes", taxeslists.get(position));
				data.putExtra("taxesposition",configModel.getTaxes().get(position).getKey());
				setResult(Activity.RESULT_OK, data);
				finish();
			}

		});
	}
	
	public void isRefushLength(){
		// Above five entries the popup height comes from 61*5 = 305 through Utils.dip2px, five
		// rows tall; otherwise the layout height stays.
		if(taxeslists.size()>5){
			android.widget.RelativeLayout.LayoutParams paramsList = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,Utils.dip2px(61*5));
			pop_window.setLayoutParams(paramsList);
		}
	}
}
