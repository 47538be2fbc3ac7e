/*
 * Filters a customer list passed in through the Intent as the user types, and opens the customer
 * that is tapped. all holds the full list and is never changed. search rebuilds the adapter's
 * contents from it on every text change, so a list position refers to the current results.
 */
package com.jalrarix.HouseMls.housebutler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.housebutler.app.BaseFragmentActivity;
import com.jalrarix.HouseMls.housebutler.bean.ListCustomer;
import com.jalrarix.HouseMls.housebutler.view.Topbar;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the customers handed over (extra "list", List of ListCustomer) by name or phone as the
 * text is typed; a result opens the customer (CustomerDetailActivity, cid).
 */
public class SearchCustomerActivity extends BaseFragmentActivity {
	private List<ListCustomer> all;
	private ArrayAdapter<ListCustomer> adapter;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_customer);
		((Topbar) findViewById(R.id.topbar)).setTitle("搜索客户");
		// getSerializableExtra gives null without the extra; the empty list then keeps search from
		// adding any rows.
		all = (List<ListCustomer>) getIntent().getSerializableExtra("list");
		if (all == null) {
			all = new ArrayList<ListCustomer>();
		}
		// simple_list_item_2 holds two text views, so text1 is named as the view super.getView
		// fills with toString(). getView then overwrites it with the name and puts the phone in
		// text2.
		adapter = new ArrayAdapter<ListCustomer>(this, android.R.layout.simple_list_item_2, android.R.id.text1) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = super.getView(position, convertView, parent);
				ListCustomer c = getItem(position);
				((TextView) v.findViewById(android.R.id.text1)).setText(c.getC_name());
				((TextView) v.findViewById(android.R.id.text2)).setText(c.getC_phone());
				return v;
			}
		};
		ListView list = (ListView) findViewById(R.id.search_result);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reads the adapter, not all, since after filtering position 0 may be any customer
				// of all.
				startActivity(new Intent(SearchCustomerActivity.this, CustomerDetailActivity.class).putExtra("cid",
						adapter.getItem(position).getC_id()));
			}
		});
		EditText input = (EditText) findViewById(R.id.search_input);
		input.setHint(R.string.customer_search_hint);
		input.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// trim makes a key of only spaces act like an empty key, which lists everyone.
				search(s.toString().trim());
			}
		});
		// Fills the list with every customer before any typing.
		search("");
	}

	/** Shows the customers whose name or phone contains key (all of them for an empty key). */
	private void search(String key) {
		// Matching is a case-sensitive substring test on either field, and null fields are
		// skipped. The key 138 keeps a customer whose phone is 13800001111, whatever the name.
		adapter.clear();
		for (ListCustomer c : all) {
			if (key.length() == 0 || (c.getC_name() != null && c.getC_name().contains(key))
					|| (c.getC_phone() != null && c.getC_phone().contains(key))) {
				adapter.add(c);
			}
		}
	}
}
