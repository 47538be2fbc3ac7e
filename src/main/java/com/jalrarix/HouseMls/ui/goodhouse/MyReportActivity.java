/*
 * Form for writing a report about a house. The house id and type come from the intent, and submit
 * sends them together with the typed text through LoadUpGuestListTask. The screen closes on
 * cancel, or after the server answers with result code 1.
 */
package com.jalrarix.HouseMls.ui.goodhouse;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.view.Topbar;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;

public class MyReportActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Activity reference used as the context for the toast and the task.
	 */
	private MyReportActivity myself = this;
	private String houseId;
	private Topbar topbar;
	private EditText shuomingEdit;
	private String shuoming;
	private TextView submitText;
	private TextView cancelText;
	/**
	 * Passed unchanged from the intent extra "type" to the upload request.
	 */
	private String type;
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.myreport);

	}

	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.topbar);
		shuomingEdit = (EditText) findViewById(R.id.shuoming);
		submitText = (TextView) findViewById(R.id.submit);
		submitText.setOnClickListener(this);
		cancelText= (TextView) findViewById(R.id.cancel);
		cancelText.setOnClickListener(this);

	}

	@Override
	protected void initData() {
		topbar.setTitle(R.string.myreport);
		houseId = getIntent().getStringExtra("houseId");
		type = getIntent().getStringExtra("type");
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			finish();
			break;
		case R.id.submit:
			shuoming = shuomingEdit.getText().toString();
			// An empty text shows a toast and sends nothing; otherwise the upload starts.
			if(shuoming.equals("")||shuoming==null){
				Toast.makeText(myself, "请输入内容!", Toast.LENGTH_SHORT).show();
			}else{
			new LoadUpGuestListTask().execute();	
			}
			break;

		default:
			break;
		}

	}
	
	/**
	 * Uploads the house id, the report text and the type, then shows the server's message.
	 */
	class LoadUpGuestListTask extends HasHeadAsyncTask<HasHeadResult> {

		public LoadUpGuestListTask() {
			super(myself, R.string.loading, new HasHeadResult());
		}

		@Override
		public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			return MLSApplication.getInstance().getApi().UpReportInfo(houseId,shuoming,type);
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			super.onAfterDoInBackgroup(result);
			if (result != null) {
				showToast(result.getMsg());
				// The screen closes only on result code 1; any other code keeps the form open so
				// it can be sent again.
				if(result.getResult()==1){
					finish();
				}
			}
		}
	}
}
