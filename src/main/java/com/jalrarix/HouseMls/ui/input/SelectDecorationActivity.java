/*
 * One list popup serves two choices, selected by the "type" extra: "1" lists the fitment entries
 * and any other value lists the lease entries. initView reads the config, the current "position"
 * key and the type. initData picks the title and rows from the type. The click handler tests the
 * same type again, so the row index, the key it reads and the result extra names all refer to the
 * same config list.
 */
package com.jalrarix.HouseMls.ui.input;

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
import com.jalrarix.HouseMls.model.BaseModel;
import com.jalrarix.HouseMls.model.CustomerConfigModel;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.adapter.inputadapter.GeneralTypaAdapt;

import java.util.ArrayList;
import java.util.List;

public class SelectDecorationActivity extends BaseActivity {

	private ListView decorationtype;
	private SelectDecorationActivity mySelf = this;
	private TextView title;
	private List<BaseModel> decorationlists = new ArrayList<BaseModel>();
	private GeneralTypaAdapt generalTypaAdapt;
	private LinearLayout pop_window;
	private CustomerConfigModel configModel;
	private String position;
	private String type;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.input_guest_select_floortype);
	}

	@Override
	protected void initView() {
		decorationtype = (ListView) findViewById(R.id.floortype);
		title = (TextView) findViewById(R.id.time);
		pop_window = (LinearLayout) findViewById(R.id.pop_window);
		configModel = (CustomerConfigModel) getIntent().getSerializableExtra(
				"config");
		position = getIntent().getStringExtra("position");
		type = getIntent().getStringExtra("type");
	}

	@Override
	protected void initData() {
		// decorationlists stays empty until the branch below fills it from exactly one of the two
		// config lists.
		generalTypaAdapt = new GeneralTypaAdapt(mySelf, decorationlists);
		// Type "1" lists decoration types, anything else lease terms
		if (type.equals("1")) {
			title.setText(R.string.selectdecorationtype);
			decorationlists.addAll(configModel.getFitment());
		} else {
			title.setText(R.string.selecttimetype);
			decorationlists.addAll(configModel.getLease());
		}
		generalTypaAdapt.setSelectedPosition(position);
		decorationtype.setAdapter(generalTypaAdapt);
		generalTypaAdapt.notifyDataSetChanged();
		isRefushLength();
		setListener();
	}

	public void setListener() {
		decorationtype.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,
					long arg3) {
				// Fitment picks return "decoration" and "decorationposition", and lease picks
				// return "time" and "timeposition"; the second extra of each pair holds the item's
				// key.
				Intent data = new Intent();
				if (type.equals("1")) {
					generalTypaAdapt.setSelectedPosition(configModel
							.getFitment().get(position).getKey());
					data.putExtra("decoration", decorationlists.get(position));
					data.putExtra("decorationposition", configModel
							.getFitment().get(position).getKey());
				} else {
					generalTypaAdapt.setSelectedPosition(configModel.getLease()
							.get(position).getKey());
					data.putExtra("time", decorationlists.get(position));
					data.putExtra("timeposition",
							configModel.getLease().get(position).getKey());
				}
				// The refresh runs for either branch before the result is set and the popup
				// closes.
				generalTypaAdapt.notifyDataSetChanged();
				setResult(RESULT_OK, data);
				finish();
			}

		});
	}

	// Limits the popup height when the list has more than five entries
	public void isRefushLength() {
		if (decorationlists.size() > 5) {
			// The width -1 is MATCH_PARENT and the height is Utils.dip2px(305f) once more than
			// five rows are shown.
			pop_window.setLayoutParams(new RelativeLayout.LayoutParams(-1, Utils
					.dip2px(305f)));

		}
	}
}
