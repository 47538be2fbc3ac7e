package com.jalrarix.HouseMls.housebutler.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.housebutler.app.BaseFragmentActivity;
import com.jalrarix.HouseMls.housebutler.utils.SingleVolleyUtil;
import com.jalrarix.HouseMls.housebutler.view.Topbar;
import com.jalrarix.sdk.volley.netImage.NetworkImageView;

/**
 * Where a place is: extras "lati", "longti" (doubles) and "locDesc" (name and address). The map
 * SDK is a stand-in here, so the screen shows the description, the coordinates and a Baidu static
 * map picture of the spot.
 */
public class MapHouseActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_house);
		((Topbar) findViewById(R.id.topbar)).setTitle("位置");
		double lati = getIntent().getDoubleExtra("lati", 0), longti = getIntent().getDoubleExtra("longti", 0);
		String desc = getIntent().getStringExtra("locDesc");
		((TextView) findViewById(R.id.map_desc)).setText((desc == null ? "" : desc + "\n") + "纬度 " + lati + "  经度 " + longti);
		String point = longti + "," + lati;
		NetworkImageView map = (NetworkImageView) findViewById(R.id.map_image);
		map.setImageUrl("http://api.map.baidu.com/staticimage?center=" + point + "&width=700&height=700&zoom=16&markers=" + point,
				SingleVolleyUtil.getInstance(this).getImageLoader());
	}
}
