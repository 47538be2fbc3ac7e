/*
 * Lists the customer statuses from the "config" CustomerConfigModel extra and returns the tapped
 * one. initView reads the config, the "issell" flag (false when absent) and the "position" key of
 * the current choice. initData then builds the rows, relabelling any status that starts with 暂不
 * for selling or renting, and highlights that key. A tap puts the chosen BaseModel under "status"
 * and its key under "statusposition", sets RESULT_OK and finishes.
 */
package com.jalrarix.HouseMls.ui.input;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.model.BaseModel;
import com.jalrarix.HouseMls.model.CustomerConfigModel;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.adapter.inputadapter.GeneralTypaAdapt;

import java.util.ArrayList;
import java.util.List;

public class SelectCustomerStatusActivity extends BaseActivity {
	private SelectCustomerStatusActivity mySelf = this;
	private ListView list;
	private boolean issell;
	private GeneralTypaAdapt generalTypaAdapt;
	private LinearLayout pop_window;
	private CustomerConfigModel configModel = null;

	private List<BaseModel> agrus = new ArrayList<BaseModel>();
	private String position;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.input_house_select_status);
	}

	@Override
	protected void initView() {
		list = (ListView) findViewById(R.id.list);
		pop_window = (LinearLayout) findViewById(R.id.pop_window);
		configModel = (CustomerConfigModel) getIntent().getSerializableExtra(
				"config");
		issell = getIntent().getBooleanExtra("issell", false);
		position = getIntent().getStringExtra("position");
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returns false for every touch the views do not consume, so the activity itself never
		// acts on it.
		return false;
	}

	@Override
	protected void initData() {
		generalTypaAdapt = new GeneralTypaAdapt(mySelf, agrus);
		// Relabel the "not available" status for sale or rent
		for (BaseModel bm : configModel.getStatus()) {
			// Every status is added exactly once and in order, so a row index in agrus is also an
			// index into getStatus(); with issell true, a status named 暂不X is renamed 暂不售 and
			// keeps its row.
			if (bm.getName().startsWith("暂不")) {
				if (issell) {
					bm.setName("暂不售");
					agrus.add(bm);
				} else {
					bm.setName("暂不租");
					agrus.add(bm);
				}
			} else {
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
		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,
					long arg3) {
				// Both branches return the same extras; issell only changes the labels built in
				// initData.
				if (issell) {
					generalTypaAdapt.setSelectedPosition(configModel
							.getStatus().get(position).getKey());
					generalTypaAdapt.notifyDataSetChanged();
					Intent data = new Intent();
					// The relabelled BaseModel comes from agrus, while the key is read from
					// getStatus() at the same index.
					data.putExtra("status", agrus.get(position));
					data.putExtra("statusposition", configModel.getStatus()
							.get(position).getKey());
					setResult(RESULT_OK, data);
					finish();
				} else {
					generalTypaAdapt.setSelectedPosition(configModel
							.getStatus().get(position).getKey());
					generalTypaAdapt.notifyDataSetChanged();
					Intent data = new Intent();
					data.putExtra("status", agrus.get(position));
					data.putExtra("statusposition", configModel.getStatus()
							.get(position).getKey());
					setResult(RESULT_OK, data);
					finish();
				}
			}

		});
	}

	// Limits the popup height when the list has more than five entries
	public void isRefushLength() {
		if (agrus.size() > 5) {
			// The width -1 is MATCH_PARENT and the height is Utils.dip2px(305f) once more than
			// five statuses are listed.
			pop_window.setLayoutParams(new RelativeLayout.LayoutParams(-1, Utils
					.dip2px(305f)));

		}
	}

}
