/*
 * Lists the price unit options from either a HomeConfigModel or a CustomerConfigModel and returns
 * the tapped one. The "house" extra decides which type the "config" extra is cast to, in initData
 * and again in the click handler. initData fills unitlists from getPrice_danwei(), marks the key
 * given in "position", limits the popup height and installs the listener. A tap returns the
 * BaseModel under "unit" and its key under "unitposition" with RESULT_OK and finishes.
 */
package com.jalrarix.HouseMls.ui.input;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.model.BaseModel;
import com.jalrarix.HouseMls.model.CustomerConfigModel;
import com.jalrarix.HouseMls.model.HomeConfigModel;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.adapter.inputadapter.GeneralTypaAdapt;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectUnitActivity extends BaseActivity{
	private SelectUnitActivity mySelf = this;
	private ListView unittype;
	private TextView title;
	private GeneralTypaAdapt generalTypaAdapt;
	/**
	 * Held as Serializable because it may be either config type; every use casts it according to
	 * ishouse.
	 */
	private Serializable configModel;
	private boolean ishouse;
	private List<BaseModel> unitlists = new ArrayList<BaseModel>();
	private LinearLayout pop_window;
	/**
	 * Key string of the current unit from the "position" extra; the adapter receives a key, not a
	 * row index.
	 */
	private String unitposition;
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.input_guest_select_floortype);
	}

	@Override
	protected void initView() {
		unittype = (ListView) findViewById(R.id.floortype);
		title = (TextView) findViewById(R.id.time);
		pop_window = (LinearLayout) findViewById(R.id.pop_window);
		// False when the extra is absent, which selects the CustomerConfigModel path.
		ishouse=getIntent().getBooleanExtra("house", false);
		configModel = getIntent().getSerializableExtra("config");
		unitposition = getIntent().getStringExtra("position");
	}

	@Override
	protected void initData() {
		title.setText(R.string.selectunittype);
		generalTypaAdapt= new GeneralTypaAdapt(mySelf, unitlists);
		// The flag must match the type passed under "config"; a mismatch makes the cast throw
		// ClassCastException.
		if(ishouse){
			unitlists.addAll(((HomeConfigModel)configModel).getPrice_danwei());
		}else{
			unitlists.addAll(((CustomerConfigModel)configModel).getPrice_danwei());
		}
		generalTypaAdapt.setSelectedPosition(unitposition);
		unittype.setAdapter(generalTypaAdapt);
		generalTypaAdapt.notifyDataSetChanged();
		isRefushLength();
		setListener();
	}
	public void setListener() {
		unittype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Same cast rule as in initData. unitlists was copied in getPrice_danwei()
						// order, so position picks the same entry from both lists.
						if(ishouse){
							generalTypaAdapt.setSelectedPosition(((HomeConfigModel)configModel).getPrice_danwei().get(position).getKey());
					    	generalTypaAdapt.notifyDataSetChanged();
							Intent data = new Intent();
							data.putExtra("unit", unitlists.get(position));
							data.putExtra("unitposition", ((HomeConfigModel)configModel).getPrice_danwei().get(position).getKey());
							setResult(Activity.RESULT_OK, data);
							finish();
						}else{
							generalTypaAdapt.setSelectedPosition(((CustomerConfigModel)configModel).getPrice_danwei().get(position).getKey());
					    	generalTypaAdapt.notifyDataSetChanged();
							Intent data = new Intent();
							data.putExtra("unit", unitlists.get(position));
							data.putExtra("unitposition", ((CustomerConfigModel)configModel).getPrice_danwei().get(position).getKey());
							setResult(Activity.RESULT_OK, data);
							finish();
						}
					}
				});
	}
	public void isRefushLength() {
		// More than five units fix the popup height from 61*5 = 305 via Utils.dip2px, five rows;
		// five or fewer keep the layout height.
		if (unitlists.size() > 5) {
			android.widget.RelativeLayout.LayoutParams paramsList = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(61*5));
			pop_window.setLayoutParams(paramsList);
		}
	}


}
