/*
 * Lists one house's follow-up records with day headers and lets the user add a new one, following
 * the same flow as the customer follow-up screen but keyed by an int house id.
 * ConfigStatic.houseIsBuy chooses between the sell and rent variants, both for the list request
 * and for the permission check. When that check returns 1, HouseWriteFollowUpActivity opens for a
 * result, and a RESULT_OK reply reloads the list. Each task takes mListView, mAdapter and
 * mRefeshInfo in its constructor, so those fields must already be set when a task is built.
 */
package com.jalrarix.HouseMls.ui.manage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTaskMulit;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.manage.model.ConfigStatic;
import com.jalrarix.HouseMls.ui.manage.model.SeeFollowUpModel;
import com.jalrarix.HouseMls.ui.manage.model.SeeFollowUpTaskModel;
import com.jalrarix.HouseMls.ui.manage.ui.HouseShareDialogUtil;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

public class SeeHouseFollowUpActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Intent extra key for the house id, read as an int.
	 */
	public static final String HOUSE_ID = "sk.SeeHouseFollowUpActivity.hid";
	private TextView back;
	private TextView write;
	private PullToRefreshListView mListView;
	private FollowAdapter mAdapter;
	private RefreshInfo mRefeshInfo;
	private int house_id;
	/**
	 * Extras of the launching intent, passed on unchanged to HouseWriteFollowUpActivity.
	 */
	private Bundle bundle;
	/**
	 * Divider view, hidden when the latest fetched list is empty.
	 */
	private View line;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.see_followup_detail);
		Intent intent = getIntent();
		bundle = intent.getExtras();
		// If the extra is missing, house_id falls back to 1.
		house_id = intent.getIntExtra(HOUSE_ID, 1);
	}

	@Override
	protected void initView() {
		mListView = (PullToRefreshListView) findViewById(R.id.see_followup_list);
		back = (TextView) findViewById(R.id.manage_back);
		write = (TextView) findViewById(R.id.manage_lvru);
		back.setOnClickListener(this);
		write.setOnClickListener(this);

		line=findViewById(R.id.line_sf);
	}

	@Override
	protected void initData() {
		// Shared paging state. Each pull writes its refresh flag before starting a new task,
		// because the task reads this object.
		mRefeshInfo = new RefreshInfo();
		mRefeshInfo.setHasFooter(true);
		mAdapter = new FollowAdapter(this);
		mListView.setAdapter(mAdapter);
		mListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

					@Override
					public void onHeaderRefresh() {
						// A top pull sets refresh to true and a bottom pull sets it to false; both
						// then run a new task.
						mRefeshInfo.refresh = true;
						new GetFollowUpTask().execute();

					}

					@Override
					public void onFooterRefresh() {
						mRefeshInfo.refresh = false;
						new GetFollowUpTask().execute();

					}
				});
		// The initial load runs only after the adapter and listener exist.
		new GetFollowUpTask().execute();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.manage_back:
			finish();
			break;
		case R.id.manage_lvru:
			// The write screen opens only after the server permits it, in GetValidateWriteTask.
			new GetValidateWriteTask().execute();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads on any RESULT_OK, whatever the request code. The only activity started for a
		// result here uses code 1001.
		if (resultCode == RESULT_OK) {
			mRefeshInfo.refresh = true;
			new GetFollowUpTask().execute();
		}
	}

	/**
	 * Binds SeeFollowUpModel rows, hiding the date header when a row shares its day with the row
	 * above.
	 */
	class FollowAdapter extends BaseListAdapter<SeeFollowUpModel> {

		public FollowAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(final int position, View convertView,
				final ViewGroup parent) {

			final ViewHolder hold;

			// The ViewHolder is built once per inflated row and stored in the tag for reuse.
			if (convertView == null) {

				hold = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.followup_list_item, parent, false);

				hold.follow_time_bg = (LinearLayout) convertView
						.findViewById(R.id.follow_time_bg);

				hold.follow_date = (TextView) convertView
						.findViewById(R.id.follow_date);
				hold.follow_broker = (TextView) convertView
						.findViewById(R.id.follow_broker);
				hold.follow_context = (TextView) convertView
						.findViewById(R.id.follow_context);
				hold.follow_time = (TextView) convertView
						.findViewById(R.id.follow_time);
				hold.follow_type = (TextView) convertView
						.findViewById(R.id.follow_type);
				hold.follow_customer_name = (TextView) convertView
						.findViewById(R.id.follow_customer_name);

				convertView.setTag(hold);
			} else {

				hold = (ViewHolder) convertView.getTag();

			}

			SeeFollowUpModel model = list.get(position);
			System.out.println("list item position:" + position);

			// Starts visible, because recycling could otherwise carry over a header hidden for
			// another position.
			hold.follow_time_bg.setVisibility(View.VISIBLE);
			// Example: for rows on day A, day A, then day B, positions 0 and 2 show their date and
			// position 1 hides its header. Position 0 never compares with anything.
			if (position > 0) {
				SeeFollowUpModel model2 = list.get(position - 1);
				// the date header is hidden for entries on the same day as the previous one
				if (ConfigStatic.isSameDay(model.getFollow_time(),
						model2.getFollow_time())) {
					hold.follow_time_bg.setVisibility(View.GONE);
				} else {
					hold.follow_date.setText(ConfigStatic.getDate(model
							.getFollow_time()));
				}
			} else {
				hold.follow_date.setText(ConfigStatic.getDate(model
						.getFollow_time()));
			}

			hold.follow_type.setText(model.getFollow_way());
			hold.follow_time.setText(ConfigStatic.getTime(model
					.getFollow_time()));
			hold.follow_broker.setText(model.getFollow_broker_name());
			hold.follow_context.setText(model.getFollow_value());
			// The customer line appears only for a non-null, non-empty name. It is set to GONE
			// otherwise so a reused row does not show a stale name.
			if (model.getFollow_customer_name() != null
					&& !model.getFollow_customer_name().equals("")) {
				hold.follow_customer_name.setVisibility(View.VISIBLE);
				hold.follow_customer_name.setText("客户："
						+ model.getFollow_customer_name());

			} else {
				hold.follow_customer_name.setVisibility(View.GONE);
			}

			return convertView;
		}

		class ViewHolder {
			LinearLayout follow_time_bg;
			TextView follow_date;
			TextView follow_type;
			TextView follow_time;
			TextView follow_broker;
			TextView follow_context;
			TextView follow_customer_name;
		}

	}

	/**
	 * Fetches the house's follow-ups and hands them to mAdapter through the base class.
	 */
	class GetFollowUpTask extends
			HasHeadAsyncTaskMulit<SeeFollowUpTaskModel, SeeFollowUpModel> {

		public GetFollowUpTask() {
			super(SeeHouseFollowUpActivity.this, mListView, mRefeshInfo,
					mAdapter, new SeeFollowUpTaskModel());
		}

		@Override
		public void onResult(SeeFollowUpTaskModel t, HasHeadResult result) {

			setList(t.getFollow_lists(), result);

			// The check uses this response's list only, not everything already in the adapter.
			if(t.getFollow_lists().size()==0){
				line.setVisibility(View.GONE);
			}else{
				line.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			HasHeadResult mResult = null;
			// Static flag set elsewhere. true requests sell follow-ups and false requests rent
			// follow-ups, with the id sent as a string.
			if (ConfigStatic.houseIsBuy) {
				return mResult = MLSApplication.getInstance().getApi()
						.getHouseSellFollowUp(house_id + "");
			} else {
				return mResult = MLSApplication.getInstance().getApi()
						.getHouseRentFollowUp(house_id + "");

			}


		}
	}

	class GetValidateWriteTask extends HasHeadAsyncTask<HasHeadResult> {

		public GetValidateWriteTask() {
			super(SeeHouseFollowUpActivity.this,
					new DealResultListener<HasHeadResult>() {

						// No-op. The outcome is handled in onAfterDoInBackgroup.
						@Override
						public void dealResult(HasHeadResult t) {

						}
					}, new HasHeadResult());
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {

			String method = "";
			// Uses the same houseIsBuy flag as the list request, choosing between the sell and
			// rent permission paths.
			if (ConfigStatic.houseIsBuy) {
				method = "sell/addfollow";
			} else {
				method = "rent/addfollow";
			}
			HasHeadResult mResult = MLSApplication.getInstance().getApi()
					.getValidateInfo(method);
			return mResult;
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult t) {
			super.onAfterDoInBackgroup(t);

			// Result 1 opens the editor. Any other non-null result shows the server's message with
			// a confirm button, and null is ignored.
			if (t != null && t.getResult() == 1) {

				Intent i = new Intent(SeeHouseFollowUpActivity.this,
						HouseWriteFollowUpActivity.class);

				// Passes along the original extras, so the editor receives HOUSE_ID and anything
				// else the caller sent.
				i.putExtras(bundle);

				startActivityForResult(i, 1001);
			} else if (t != null) {

				HouseShareDialogUtil.showValidateDialog(
						SeeHouseFollowUpActivity.this, t.getMsg(), "确定");

			}

		}
	}
}
