/*
 * Lets the user edit a profile summary: a work-time category, a WeChat ID and a business
 * description of at most 50 characters. initData fills the form from the application's cached
 * MyInfoModel. Tapping the work-time row opens SearchWorkTimeActivity, and onActivityResult copies
 * the chosen id and name back. Submit copies the text fields into weixin and business, then
 * ModifyWeiDianAsyncTask posts them with worktime_id. On a result code of 1 it starts
 * GetPersonInfoTask, which replaces the cached MyInfoModel and closes the screen.
 */
package com.jalrarix.HouseMls.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.model.MyInfoModel;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.manage.ui.SearchWorkTimeActivity;
import com.jalrarix.HouseMls.ui.view.Topbar;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;

import java.io.UnsupportedEncodingException;

public class WeiDianActivity extends BaseActivity implements View.OnClickListener {

	private Topbar topbar;

	/** 从业时间 */
	private RelativeLayout worktime_layout;
	private TextView jobtime_textview;

	/** 微信号 */
	private EditText weixin_edittext;

	/** 业务描写 */
	private EditText yewu_edittext;

	/** 提交 */
	private Button submit_button;

	/**
	 * Work-time id sent on submit; it stays 1 unless initData finds a cached profile or the picker
	 * returns a choice.
	 */
	private int worktime_id = 1;
	private String worktime_name;
	/**
	 * Set from the trimmed EditText contents on submit and read by
	 * ModifyWeiDianAsyncTask.onDoInBackgroup off the UI thread, so the task never touches the
	 * views.
	 */
	private String weixin;
	private String business;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_weidian);
	}

	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.topbar);

		worktime_layout = (RelativeLayout) findViewById(R.id.worktime_layout);
		jobtime_textview = (TextView) findViewById(R.id.jobtime_textview);
		weixin_edittext = (EditText) findViewById(R.id.weixin_edittext);
		yewu_edittext = (EditText) findViewById(R.id.yewu_edittext);

		submit_button = (Button) findViewById(R.id.submit_button);

		worktime_layout.setOnClickListener(this);
		submit_button.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		topbar.setTitle("微店简介");
		// With no cached profile the form keeps its layout defaults and worktime_id stays 1.
		MyInfoModel myInfoModel = MLSApplication.getInstance().myInfoModel;
		if (myInfoModel != null) {
			worktime_id = myInfoModel.getWork_time();
			jobtime_textview.setText("从业时间：" + myInfoModel.getWork_time_string());
			if (!TextUtils.isEmpty(myInfoModel.getWeixin())) {
				weixin_edittext.setText("" + myInfoModel.getWeixin());
			}
			if (!TextUtils.isEmpty(myInfoModel.getBusinesses())) {
				yewu_edittext.setText("" + myInfoModel.getBusinesses());
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.worktime_layout:
			Intent intent = new Intent(WeiDianActivity.this, SearchWorkTimeActivity.class);
			startActivityForResult(intent, 1001);
			break;
		case R.id.submit_button:
			// An empty WeChat ID or description is not rejected here and is sent as an empty
			// string.
			weixin = weixin_edittext.getText().toString().trim();
			business = yewu_edittext.getText().toString().trim();
			// Length is checked after trimming, so 51 characters abort with a toast and no
			// request, while exactly 50 pass.
			if (!TextUtils.isEmpty(business) && business.length() > 50) {
				Toast.makeText(thisInstance, "业务描述不能超过50字符", Toast.LENGTH_SHORT).show();
				return;
			}
			new ModifyWeiDianAsyncTask().execute();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1001 must match the request code passed in onClick; a cancelled pick leaves the previous
		// id and label untouched.
		if (requestCode == 1001 && resultCode == RESULT_OK) {
			// Falls back to id 1 when the picker returns no "key" extra.
			worktime_id = data.getIntExtra("key", 1);
			worktime_name = data.getStringExtra("name");

			jobtime_textview.setText("从业时间：" + worktime_name);
		}

	}

	// 修改微店简介
	class ModifyWeiDianAsyncTask extends HasHeadAsyncTask<HasHeadResult> {

		/**
		 * The listener passed here does nothing; the outcome is handled in onAfterDoInBackgroup
		 * instead.
		 */
		public ModifyWeiDianAsyncTask() {
			super(thisInstance, R.string.loading_send, new DealResultListener<HasHeadResult>() {

				@Override
				public void dealResult(HasHeadResult result) {

				}
			}, new HasHeadResult());
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			super.onAfterDoInBackgroup(result);
			// Only a result code of 1 shows the server's message and starts the profile reload;
			// any other result leaves the screen open with no message.
			if (result != null && result.getResult() == 1) {
				Toast.makeText(thisInstance, result.getMsg(), Toast.LENGTH_SHORT).show();
				new GetPersonInfoTask().execute();
			}
		}

		@Override
		public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			return MLSApplication.getInstance().getApi().postWeiDianModify(worktime_id, weixin, business);
		}

	}

	/**
	 * Re-fetches the profile after a successful save so the cached MyInfoModel matches what was
	 * just submitted.
	 */
	class GetPersonInfoTask extends HasHeadAsyncTask<MyInfoModel> {

		public GetPersonInfoTask() {
			super(thisInstance, new DealResultListener<MyInfoModel>() {
				@Override
				public void dealResult(MyInfoModel result) {
					// Replacing the shared model lets other screens reading
					// MLSApplication.myInfoModel see the new values; the screen closes only after
					// that assignment.
					MLSApplication.getInstance().myInfoModel = result;
					WeiDianActivity.this.finish();
				}
			}, new MyInfoModel());
		}

		@Override
		public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			// An UnsupportedEncodingException from getMyInfo leaves result null, and that null is
			// what the task returns.
			HasHeadResult result = null;
			try {
				result = MLSApplication.getInstance().getApi().getMyInfo();
			} catch (UnsupportedEncodingException e) {

			}
			return result;
		}

	}

}
