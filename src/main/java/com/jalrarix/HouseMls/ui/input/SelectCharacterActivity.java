/*
 * Shows a popup list of the public types from the CustomerConfigModel passed as the "config"
 * extra, and returns the tapped entry to the calling activity. initView reads the config and the
 * "position" extra, which holds the key of the current choice. initData must run after it, because
 * it fills the list from that config and hands the key to the adapter for highlighting. A tap that
 * the current user's group allows marks the new key, puts the chosen BaseModel and its key in the
 * result intent, and finishes.
 */
package com.jalrarix.HouseMls.ui.input;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.model.BaseModel;
import com.jalrarix.HouseMls.model.CustomerConfigModel;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.adapter.inputadapter.GeneralTypaAdapt;

import java.util.ArrayList;
import java.util.List;

public class SelectCharacterActivity extends BaseActivity {

	private ListView charactertype;
	private SelectCharacterActivity mySelf = this;
	private TextView title;
	private List<BaseModel> characterlists = new ArrayList<BaseModel>();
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
		charactertype = (ListView) findViewById(R.id.floortype);
		title = (TextView) findViewById(R.id.time);
		pop_window = (LinearLayout) findViewById(R.id.pop_window);
		configModel = (CustomerConfigModel) getIntent().getSerializableExtra(
				"config");
		position = getIntent().getStringExtra("position");

	}

	@Override
	protected void initData() {
		title.setText(R.string.selectcharactertype);
		generalTypaAdapt = new GeneralTypaAdapt(mySelf, characterlists);
		// Rows are copied in getPublic_type() order, so a row index here is also an index into
		// that list, which the click handler relies on.
		characterlists.addAll(configModel.getPublic_type());

		generalTypaAdapt.setSelectedPosition(position);
		charactertype.setAdapter(generalTypaAdapt);
		generalTypaAdapt.notifyDataSetChanged();
		isRefushLength();
		setListener();
	}

	public void setListener() {
		charactertype.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,
					long arg3) {
				// Group 2 may pick any entry; group 1 only the first one
				if (MLSApplication.getInstance().getUser_2().getGroup_id() == 2) {
					// The adapter tracks selection by the item's key string rather than by row
					// index, and the same key is returned as "characterposition".
					generalTypaAdapt.setSelectedPosition(configModel
							.getPublic_type().get(position).getKey());
					generalTypaAdapt.notifyDataSetChanged();
					Intent data = new Intent();
					data.putExtra("character", characterlists.get(position));
					data.putExtra("characterposition", configModel
							.getPublic_type().get(position).getKey());
					setResult(RESULT_OK, data);
					finish();
				} else if (MLSApplication.getInstance().getUser_2()
						.getGroup_id() == 1 && position == 0) {
					generalTypaAdapt.setSelectedPosition(configModel
							.getPublic_type().get(position).getKey());
					generalTypaAdapt.notifyDataSetChanged();
					Intent data = new Intent();
					data.putExtra("character", characterlists.get(position));
					data.putExtra("characterposition", configModel
							.getPublic_type().get(position).getKey());
					setResult(RESULT_OK, data);
					finish();
				}

			}

		});
	}

	// Limits the popup height when the list has more than five entries
	public void isRefushLength() {
		if (characterlists.size() > 5) {
			// The width -1 is MATCH_PARENT and the height is Utils.dip2px(305f); lists of five or
			// fewer keep the layout's own height.
			pop_window.setLayoutParams(new RelativeLayout.LayoutParams(-1, Utils
					.dip2px(305f)));

		}
	}

}
