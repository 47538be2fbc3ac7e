/*
 * Lets the signed-in user send a feedback message, with the username from the application object
 * shown on screen. Submit trims the text. Empty input shows a toast and refocuses the field.
 * Otherwise an async task posts the username and text through the app's HTTP API, and the screen
 * closes when the result code is 1. Pressing back with text still entered asks for confirmation
 * before finishing.
 */
package com.jalrarix.HouseMls.ui.mine;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.api.HttpApi;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.tool.CustomDialogUtil;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.dialog.CustomProgressDialog;
import com.jalrarix.HouseMls.ui.view.Topbar;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.task.CommonAsyncTask;

import java.io.UnsupportedEncodingException;

public class FeedbackActivity extends BaseActivity {
	private EditText contentEditText;
	private TextView tv_phone;
	private Topbar topbar;
	
	private MLSApplication mApp;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.feedback_layout);
	}

	@Override
	protected void initView() {
		topbar = (Topbar) this.findViewById(R.id.feedback_topbar);
		topbar.setTitle(R.string.text_feedback);
		
		contentEditText = (EditText) findViewById(R.id.et_feedback);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
	}

	@Override
	protected void initData() {
		// mApp must be set before submit can run, because the task reads both the username and the
		// API from it.
		mApp=(MLSApplication) mApplication;
		tv_phone.setText(mApp.getUsername());
		
		findViewById(R.id.btn_submit).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						submit();
					}
				});
	}

	private void submit() {
		String content = contentEditText.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			showToast(R.string.text_feedback_null);
			// Clears input that was whitespace only, so "   " is emptied rather than left in
			// place.
			contentEditText.setText("");
			contentEditText.requestFocus();
		} else {
			new FeedbackTask(this, R.string.text_commit_loading,content,mApp.getUsername()).execute();
		}
	}

	private void showExitTip() {
		CustomDialogUtil.showCustomerDialog(
				this,
				R.string.app_title,
				R.string.text_feedback_exit_tip,
				R.string.dialog_button_exit,
				R.string.dialog_button_cancel,
				new ConfirmDialogListener() {

					@Override
					public void onPositive(DialogInterface dialog) {
						dialog.dismiss();
						finish();
					}

					@Override
					public void onNegative(DialogInterface dialog) {
						dialog.dismiss();
					}
				});
	}

	@Override
	public void onBackPressed() {
		// The trimmed text is compared here, so whitespace-only input finishes without showing the
		// exit dialog.
		if (!contentEditText.getText().toString().trim().equals(""))
			showExitTip();
		else
			finish();
	}

	class FeedbackTask extends CommonAsyncTask<CommonResultInfo> {
		private String content;
		private String phone;
		/**
		 * Field initializers run after the super(context) call, so the dialog is built from the
		 * context handed to the base task.
		 */
		private CustomProgressDialog dialog =new CustomProgressDialog(this.context, R.style.dialog);

		public FeedbackTask(Context context, int resid,
				String content,String phone) {
			super(context);
			loadingresid=resid;
			initLoadDialog(loadingresid);
			this.content = content;
			this.phone = phone;
		}

		/**
		 * The progress dialog is attached only when the given string id is nonzero.
		 */
		private void initLoadDialog(int resid) {
			if (context instanceof Activity
					&& ((Activity) context).isFinishing()) {
				this.loadingresid = 0;
			}
			if (resid != 0) {
				dialog.setResId(resid);
				this.setLoadingDialog(dialog);
			}
		}
		
		@Override
		public void onAfterDoInBackgroup(
				CommonResultInfo resultInfo) {
			// A null result, such as after an encoding failure, shows nothing. A non-null result
			// always shows its message, and only result 1 closes the screen.
			if (resultInfo != null) {
				showToast(resultInfo.getMsg());
				if (resultInfo.getResult() == 1) {
					finish();
				}
			}
		}

		@Override
		public CommonResultInfo onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			CommonResultInfo info=null;
			try {
				// An UnsupportedEncodingException is swallowed, which leaves info null.
				info = ((HttpApi)mApp.getApi()).postFeedbackMsg(phone, content);
			} catch (UnsupportedEncodingException e) {
			}
			return info;
		}

	}

}
