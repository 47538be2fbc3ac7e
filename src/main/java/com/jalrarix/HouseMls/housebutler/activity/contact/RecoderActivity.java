/*
 * Lists rows from the phone's contacts or call log, shown through a two-line SimpleAdapter.
 * onCreate picks the source from the phone extra and fills rows synchronously through readContacts
 * or readCalls. Only then does it set the adapter. add is the single place that builds a row map.
 */
package com.jalrarix.HouseMls.housebutler.activity.contact;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.housebutler.activity.CustomerEditOrAddActivity;
import com.jalrarix.HouseMls.housebutler.app.BaseFragmentActivity;
import com.jalrarix.HouseMls.housebutler.view.Topbar;
import com.jalrarix.sdk.view.NoDataView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The phone's records. Without extras: the contacts (name, number); picking one opens
 * CustomerEditOrAddActivity with its "name" and "phone" and closes with RESULT_OK. With the extra
 * "phone": the calls with that number (in / out / missed, date, length).
 */
public class RecoderActivity extends BaseFragmentActivity {
	/**
	 * Each map has the keys title and detail, bound to text1 and text2. A map's index in rows
	 * equals its list position, which the click handler relies on.
	 */
	private final List<Map<String, String>> rows = new ArrayList<Map<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recoder);
		String phone = getIntent().getStringExtra("phone");
		((Topbar) findViewById(R.id.topbar)).setTitle(phone == null ? "通讯录" : "通话记录");
		NoDataView empty = (NoDataView) findViewById(R.id.nodata);
		empty.setText(phone == null ? "没有联系人" : "没有通话记录");
		ListView list = (ListView) findViewById(R.id.contactslistview);
		list.setEmptyView(empty);
		// Without permission to read contacts or the call log, the query throws SecurityException.
		// Any rows already added are dropped, so the empty view shows instead of a partial list.
		try {
			if (phone == null) {
				readContacts();
			} else {
				readCalls(phone);
			}
		} catch (SecurityException e) {
			rows.clear();
		}
		list.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
				new String[] { "title", "detail" }, new int[] { android.R.id.text1, android.R.id.text2 }));
		// Rows are clickable only in contacts mode.
		if (phone == null) {
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Map<String, String> row = rows.get(position);
					startActivity(new Intent(RecoderActivity.this, CustomerEditOrAddActivity.class)
							.putExtra("name", row.get("title")).putExtra("phone", row.get("detail")));
					setResult(RESULT_OK);
					finish();
				}
			});
		}
	}

	private void readContacts() {
		// Returns one row per phone number, ordered by display name, so a contact with two numbers
		// appears twice.
		Cursor c = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER },
				null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
		while (c != null && c.moveToNext()) {
			// Keeps only digits and plus signs, so +86 138-0000-1111 becomes +8613800001111. A
			// missing number becomes an empty string.
			add(c.getString(0), c.getString(1) == null ? "" : c.getString(1).replaceAll("[^0-9+]", ""));
		}
		if (c != null) {
			c.close();
		}
	}

	private void readCalls(String phone) {
		// Matches the stored number as an exact string and lists the newest call first; the same
		// number written in another format is not found.
		Cursor c = getContentResolver().query(CallLog.Calls.CONTENT_URI,
				new String[] { CallLog.Calls.TYPE, CallLog.Calls.DATE, CallLog.Calls.DURATION },
				CallLog.Calls.NUMBER + "=?", new String[] { phone }, CallLog.Calls.DATE + " DESC");
		while (c != null && c.moveToNext()) {
			int type = c.getInt(0);
			// Any type code other than incoming or outgoing gets the third label.
			add(type == CallLog.Calls.INCOMING_TYPE ? "呼入" : type == CallLog.Calls.OUTGOING_TYPE ? "呼出" : "未接",
					DateFormat.format("yyyy-MM-dd HH:mm", c.getLong(1)) + "  " + c.getLong(2) + "秒");
		}
		if (c != null) {
			c.close();
		}
	}

	private void add(String title, String detail) {
		Map<String, String> row = new HashMap<String, String>();
		row.put("title", title);
		row.put("detail", detail);
		rows.add(row);
	}
}
