/*
 * Loads the projects this customer can be reported to, shows them as a multiple-choice list and
 * sends the ticked ones. The getReportHouse reply fills houses and the adapter in the same order,
 * so a list position is also an index into houses. report() maps the ticked positions back to h_id
 * values through that index and sends a request only when at least one is ticked.
 */
package com.jalrarix.HouseMls.housebutler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.housebutler.app.BaseFragmentActivity;
import com.jalrarix.HouseMls.housebutler.bean.house.HouseDetail;
import com.jalrarix.HouseMls.housebutler.bean.response.ListResponse;
import com.jalrarix.HouseMls.housebutler.bean.response.Response;
import com.jalrarix.HouseMls.housebutler.view.Topbar;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports one customer (extras cid, cname) to projects: the projects open to reporting
 * (method=getReportHouse) are checked and sent with method=reportFromCustomer. Afterwards it
 * closes with RESULT_OK; with the extra baobei (coming from adding the customer) it goes back to
 * the customer tab of MainActivity.
 */
public class ReportCustomerHouse extends BaseFragmentActivity {
	/**
	 * Filled only by the getReportHouse reply. Row i of the list shows houses.get(i).getH_title(),
	 * and report() depends on that one-to-one order.
	 */
	private final List<HouseDetail> houses = new ArrayList<HouseDetail>();
	private ListView list;
	private String cid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_report_house);
		((Topbar) findViewById(R.id.topbar)).setTitle(R.string.house_report);
		cid = getIntent().getStringExtra("cid");
		((TextView) findViewById(R.id.customer_name)).setText("客户：" + getIntent().getStringExtra("cname"));
		list = (ListView) findViewById(R.id.house_list);
		// report() reads the ticks through getCheckedItemPositions, which keeps check states only
		// in a choice mode other than none.
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		// Shown while the adapter is absent or empty: before the reply arrives, and when the reply
		// lists no projects.
		list.setEmptyView(findViewById(R.id.house_list_empty));
		Button submit = (Button) findViewById(R.id.report_submit);
		submit.setText("报备");
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				report();
			}
		});
		new MethodRequest<ListResponse<HouseDetail>>(this, new TypeToken<ListResponse<HouseDetail>>() {
		}.getType(), "getReportHouse") {
			@Override
			protected void onOk(ListResponse<HouseDetail> resp) {
				List<String> names = new ArrayList<String>();
				// A reply without data leaves houses empty, so an adapter with no rows is set and
				// the empty view stays.
				if (resp.getData() != null) {
					houses.addAll(resp.getData());
				}
				for (HouseDetail h : houses) {
					names.add(h.getH_title());
				}
				list.setAdapter(new ArrayAdapter<String>(ReportCustomerHouse.this,
						android.R.layout.simple_list_item_multiple_choice, names));
			}
		}.add("c_id", cid).progress(getSupportFragmentManager()).send();
	}

	private void report() {
		List<String> ids = new ArrayList<String>();
		SparseBooleanArray checked = list.getCheckedItemPositions();
		// Loops over houses, not over the sparse array; get(i) is false for rows never ticked.
		// With three houses and rows 0 and 2 ticked, ids holds those two h_id values, say 11 and
		// 15, and h_ids is sent as 11,15.
		for (int i = 0; i < houses.size(); i++) {
			if (checked != null && checked.get(i)) {
				ids.add(houses.get(i).getH_id());
			}
		}
		if (ids.isEmpty()) {
			Toast.makeText(this, "请选择要报备的楼盘", Toast.LENGTH_SHORT).show();
			return;
		}
		new MethodRequest<Response<String>>(this, new TypeToken<Response<String>>() {
		}.getType(), "reportFromCustomer") {
			@Override
			protected void onOk(Response<String> resp) {
				Toast.makeText(ReportCustomerHouse.this, R.string.report_succ, Toast.LENGTH_SHORT).show();
				if (getIntent().getBooleanExtra("baobei", false)) {
					startActivity(new Intent(ReportCustomerHouse.this, MainActivity.class).putExtra("next_frag", 2));
				}
				// setResult must come before finish, or the caller would not see RESULT_OK.
				setResult(RESULT_OK);
				finish();
			}
		}.add("c_id", cid).add("h_ids", TextUtils.join(",", ids)).progress(getSupportFragmentManager()).send();
	}
}
