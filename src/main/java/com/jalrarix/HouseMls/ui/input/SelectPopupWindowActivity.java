/*
 * Two-level picker: the left list shows the street groups of a CustomerConfigModel, the right list
 * shows the roads of the selected group, and the result pairs a district BaseModel with a road
 * BaseModel. initData preselects the first group, the first district and the group's first road,
 * or a placeholder road with key "0" when the group has none. Tapping a group updates areaModel by
 * matching names against getDistrict(), resets roadModel and refills roadlist through getRodeList.
 * Tapping a road or the confirm button returns both models under "areaName" and "roadName" with
 * RESULT_OK. The field i holds the selected group index shared by these steps.
 */
package com.jalrarix.HouseMls.ui.input;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.model.BaseModel;
import com.jalrarix.HouseMls.model.CustomerConfigModel;
import com.jalrarix.HouseMls.model.StreetModel;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.adapter.inputadapter.AreaListadapt;
import com.jalrarix.HouseMls.ui.adapter.inputadapter.RoadListAdapt;

import java.util.ArrayList;
import java.util.List;

public class SelectPopupWindowActivity extends BaseActivity implements View.OnClickListener{
	private SelectPopupWindowActivity mySelf=this;
	private ListView arealist,roadlist;
	private CustomerConfigModel configModel;
	private List<StreetModel> arealists= new ArrayList<StreetModel>();
	private List<BaseModel> roadlists= new ArrayList<BaseModel>();
	private AreaListadapt areaAdapt;
	private RoadListAdapt roadAdapt;
	private TextView isokBtn;
	/**
	 * Name of the selected street group, compared with district names to find areaModel.
	 */
	private String area = "";
	private RelativeLayout popLayout;
	private BaseModel areaModel;
	private BaseModel roadModel;
	
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.input_guest_select_area);
	}
	
	@Override
	protected void initView() {
		popLayout = (RelativeLayout) findViewById(R.id.pop_layout);
		popLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		arealist = (ListView) findViewById(R.id.arealist);
		roadlist = (ListView) findViewById(R.id.roadlist);
		isokBtn = (TextView) findViewById(R.id.isok);
		isokBtn.setOnClickListener(this);
		configModel = (CustomerConfigModel) getIntent().getSerializableExtra("config");
	}

	@Override
	protected void initData() {
		// The initial area is getDistrict().get(0) paired with getStreet().get(0) without a name
		// check, so both lists must be non-empty; names are matched only after a group is tapped.
		areaModel = configModel.getDistrict().get(0);
		if(configModel.getStreet().get(0).getList().size()>0){
			roadModel =  configModel.getStreet().get(0).getList().get(0);
		}else{
			roadModel = new BaseModel();
			roadModel.setKey("0");
			roadModel.setName("不限");
		}
		areaAdapt = new AreaListadapt(mySelf, arealists);
		arealist.setAdapter(areaAdapt);
		area = configModel.getStreet().get(0).getName();
		arealists.addAll(configModel.getStreet());
		areaAdapt.notifyDataSetChanged();
		roadAdapt = new RoadListAdapt(mySelf, roadlists);
		roadlist.setAdapter(roadAdapt);
		// i is still 0 here, so the first group's roads are shown; if that group has none, the
		// placeholder roadModel built above becomes the only row.
		getRodeList(i);
		setOnClickListener();
	}

	public void setOnClickListener(){
		arealist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Stored in the field because the loop below declares its own i; the code after
				// the loop and the confirm button then work with the tapped group.
				i = position;
				area= arealists.get(position).getName();
				// Scans every district; if several share the name the last one wins, and if none
				// matches, areaModel keeps its previous value.
				for (int i = 0; i < configModel.getDistrict().size(); i++) {
					if(area.equals(configModel.getDistrict().get(i).getName())){
						areaModel = configModel.getDistrict().get(i);
					}
				}
				areaAdapt.setSelectedPosition(position);
				areaAdapt.notifyDataSetChanged();
				// Outside the loop, i is the field just set to position, so the tapped group's
				// roads are used.
				if(configModel.getStreet().get(i).getList().size()>0){
					roadModel = configModel.getStreet().get(i).getList().get(0);
				}else{
					roadModel = new BaseModel();
					roadModel.setKey("0");
					roadModel.setName("不限");
				}
				getRodeList(i);
			}
		});
					
		roadlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The area part of the result is whatever the last group tap, or initData, left in
				// areaModel.
				roadModel = roadlists.get(position);
				roadAdapt.setSelectedPosition(position);
				roadAdapt.notifyDataSetChanged();
				Intent data = new Intent();
				data.putExtra("areaName", areaModel);
				data.putExtra("roadName",roadModel);
				setResult(Activity.RESULT_OK, data);
				finish();
			}
		});
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch the activity itself receives closes the picker without setResult, so the
		// caller gets RESULT_CANCELED.
		finish();
		return true;
	}


	/**
	 * Index of the selected street group, written by the area click handler and read by
	 * getRodeList calls.
	 */
	int i=0;
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iscancel:
			finish();
			break;
		case R.id.isok:
			// This confirms without a road tap. In that case roadModel is the default road of the
			// area currently shown.
			Intent data = new Intent();
			data.putExtra("areaName", areaModel);
			data.putExtra("roadName",roadModel);
			setResult(Activity.RESULT_OK, data);
			finish();
			break;
		default:
			break;
		}
	}
	
	public void getRodeList(int i){
		// Clearing first keeps roads of the previous group from remaining. This must run after
		// roadModel is reset, because an empty group shows roadModel itself as its single row.
		roadlists.clear();
		if(configModel.getStreet().get(i).getList().size()>0){
			roadlists.addAll(configModel.getStreet().get(i).getList());
		}else{
			roadlists.add(roadModel);
		}
		roadAdapt.notifyDataSetChanged();
		
	}

}
