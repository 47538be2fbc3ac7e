package com.jalrarix.HouseMls.ui.map;

import android.os.Bundle;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.view.Topbar;

/**
 * Where a house is: its name (extra "block_name") and position (extras "lati", "longti"). The map
 * SDK is a stand-in here, so the screen shows the place as text.
 */
public class MapHouseActivity extends BaseActivity {
	private Topbar topbar;
	private TextView nameView, positionView;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_map);
	}

	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.topbar);
		nameView = (TextView) findViewById(R.id.loupan);
		positionView = (TextView) findViewById(R.id.address);
	}

	@Override
	protected void initData() {
		String name = getIntent().getStringExtra("block_name");
		double lati = getIntent().getDoubleExtra("lati", 0);
		double longti = getIntent().getDoubleExtra("longti", 0);
		topbar.setTitle("位置");
		nameView.setText(name == null ? "" : name);
		positionView.setText("纬度 " + lati + "  经度 " + longti);
	}
}
