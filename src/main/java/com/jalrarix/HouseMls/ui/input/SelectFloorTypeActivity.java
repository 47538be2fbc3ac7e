/*
 * Lists the property types from the "config" CustomerConfigModel extra and returns the tapped one.
 * initView reads the config and the "position" key of the current choice, and initData fills the
 * rows and hands that key to the adapter for highlighting. A tap returns the chosen BaseModel as
 * "floortype" and its key as "floorposition" with RESULT_OK, then closes the popup.
 */
package com.jalrarix.HouseMls.ui.input;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.model.BaseModel;
import com.jalrarix.HouseMls.model.CustomerConfigModel;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.adapter.inputadapter.GeneralTypaAdapt;

import java.util.ArrayList;
import java.util.List;

public class SelectFloorTypeActivity extends BaseActivity {

	private ListView floortype;
	private SelectFloorTypeActivity mySelf = this;
	private TextView title;
	private List<BaseModel> floorlists = new ArrayList<BaseModel>();
	private GeneralTypaAdapt generalTypaAdapt;
	private LinearLayout pop_window;
	private CustomerConfigModel configModel;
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
		configModel = (CustomerConfigModel) getIntent().getSerializableExtra(
				"config");
		position = getIntent().getStringExtra("position");
	}

	@Override
	protected void initData() {
		title.setText(R.string.selectfloortype);
		generalTypaAdapt = new GeneralTypaAdapt(mySelf, floorlists);
		// Rows are copied in getProperty_type() order, so the click handler can use the row index
		// against that list directly.
		floorlists.addAll(configModel.getProperty_type());
		// The current key is logged and then given to the adapter, which marks the matching row by
		// key rather than by index.
		Log.d("=position=>>", position);
		generalTypaAdapt.setSelectedPosition(position);
		floortype.setAdapter(generalTypaAdapt);
		generalTypaAdapt.notifyDataSetChanged();
		isRefushLength();
		setListener();
	}

	public void setListener() {
		floortype.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,
					long arg3) {
				// The new key is marked and the list redrawn just before the popup closes with the
				// result.
				generalTypaAdapt.setSelectedPosition(configModel
						.getProperty_type().get(position).getKey());
				generalTypaAdapt.notifyDataSetChanged();
				Intent data = new Intent();
				data.putExtra("floortype", floorlists.get(position));
				data.putExtra("floorposition", configModel.getProperty_type()
						.get(position).getKey());
				setResult(RESULT_OK, data);
				finish();
			}

		});
	}

	// Limits the popup height when the list has more than five entries
	public void isRefushLength() {
		if (floorlists.size() > 5) {
			// The width -1 is MATCH_PARENT and the height is Utils.dip2px(305f) once more than
			// five property types are listed.
			pop_window.setLayoutParams(new RelativeLayout.LayoutParams(-1, Utils
					.dip2px(305f)));

		}
	}

}
