/*
 * Lists the progress steps of one finance record. The record id and community name come from the
 * "id" and "block_name" intent extras. The community name is shown at once. The steps are fetched
 * in the background and shown in reverse of the order the server returned.
 */
package com.jalrarix.HouseMls.ui.finance;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.model.FinanceProgressListModel;
import com.jalrarix.HouseMls.model.FinanceProgressModel;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.adapter.FinanceProgressListAdapter;
import com.jalrarix.HouseMls.ui.view.Topbar;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;

import java.util.Collections;
import java.util.List;

/**
 * 进度详情
 * 
 */
public class FinanceProgressDetailActivity extends BaseActivity {

	private Topbar topbar;
	private ListView progress_listview;
	private TextView xiaoqu_textview;
	
	private FinanceProgressListAdapter mAdpater;

	private String id;
	private String block_name;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_finance_progress_detail);
	}

	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.topbar);
		progress_listview = (ListView)findViewById(R.id.progress_listview);
		xiaoqu_textview = (TextView) findViewById(R.id.xiaoqu_textview);

	}

	@Override
	protected void initData() {

		topbar.setTitle("进度详情");

		id = getIntent().getStringExtra("id");
		block_name=getIntent().getStringExtra("block_name");

		// A missing extra is shown as the text "null".
		xiaoqu_textview.setText(""+block_name);
		
		new ProgressDetailAsyncTask().execute();
	}

	/*
	 * 我的进度异步加载
	 */
	class ProgressDetailAsyncTask extends
			HasHeadAsyncTask<FinanceProgressListModel> {

		public ProgressDetailAsyncTask() {
			super(thisInstance,
					new DealResultListener<FinanceProgressListModel>() {

						@Override
						public void dealResult(FinanceProgressListModel result) {
							
							// A null result or a null list leaves the list view with no adapter.
							if (result != null && result.getList()!=null) {
								// A fresh adapter is made on each load; it is cleared before items
								// are added.
								mAdpater=new FinanceProgressListAdapter(thisInstance);
								
								mAdpater.getList().clear();
								
								List<FinanceProgressModel> list=result.getList();
								
								// Reverses the result's own list in place, so the adapter receives
								// the items in the opposite order from the server.
								Collections.reverse(list);
								mAdpater.addAll(list);
								progress_listview.setAdapter(mAdpater);

							}
						}
					}, new FinanceProgressListModel());
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			// Runs off the UI thread with the id taken from the intent in initData.
			return MLSApplication.getInstance().getApi().postFinanceProgressInfo(id);
		}

	}
}
