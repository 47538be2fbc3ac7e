/*
 * Lists the work-time options held in the application's shared HouseConfig and returns the tapped
 * one to the caller as an activity result. initView must run before initData, because initData
 * attaches the adapter and click listener to the list view that initView finds. The adapter reads
 * the activity's worktime_list field directly, so both rely on that shared list. A tap copies that
 * entry's key and name into the result Intent, sets RESULT_OK and closes the screen.
 */
package com.jalrarix.HouseMls.ui.manage.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.manage.model.HouseConfig;
import com.jalrarix.HouseMls.ui.manage.model.KeyValue;

import java.util.ArrayList;
import java.util.List;

public class SearchWorkTimeActivity extends BaseActivity {
	private ListView worktime_listview;

	/**
	 * This holds the entries both shown and returned. It is null until initData replaces it with
	 * the HouseConfig list.
	 */
	private List<KeyValue> worktime_list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_search_worktime);
	}

	@Override
	protected void initView() {
		worktime_listview = (ListView) findViewById(R.id.worktime_listview);
	}

	@Override
	protected void initData() {
		worktime_list = new ArrayList<KeyValue>();
		HouseConfig houseConfig = MLSApplication.getInstance().houseConfig;
		worktime_list = houseConfig.getWork_time();
		worktime_listview.setAdapter(new WorkListAdapter());
		worktime_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent=new Intent();
			    // The caller reads the choice back through the "key" and "name" extras. Position
			    // indexes worktime_list in the same order the adapter draws rows.
			    intent.putExtra("key",worktime_list.get(position).getKey());
			    intent.putExtra("name",worktime_list.get(position).getName());
			    setResult(RESULT_OK, intent);
			    finish();
			}
		});
	}

	class WorkListAdapter extends BaseAdapter {
		LayoutInflater mInfalter = LayoutInflater.from(thisInstance);

		@Override
		public int getCount() {
			// A null or empty list reports zero rows, so the list view requests no rows from
			// getView.
			return worktime_list != null && worktime_list.size() > 0 ? worktime_list
					.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return worktime_list != null && worktime_list.size() > 0 ? worktime_list
					.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Only new rows are inflated and have their TextView cached in a ViewHolder; recycled
			// rows reuse the holder stored in their tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = mInfalter.inflate(R.layout.worktime_listview_item, null);
				viewHolder.worktime_textview = (TextView) convertView
						.findViewById(R.id.worktime_textview);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// String concatenation shows a null name as the text "null" instead of throwing.
			viewHolder.worktime_textview.setText(""
					+ worktime_list.get(position).getName());

			return convertView;
		}

	}

	class ViewHolder {
		TextView worktime_textview;
	}
}
