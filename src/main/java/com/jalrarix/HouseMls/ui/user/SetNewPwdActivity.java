/*
 * Final step of password recovery: it takes the phone and code passed in the intent and collects a
 * new password twice. On submit it runs SubmitTask, which sends the phone, both passwords and the
 * code through the app API's findPwd. A result of 1 shows the server message, opens LoginActivity
 * and closes this screen; any other result leaves the user here.
 */
package com.jalrarix.HouseMls.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;

import java.io.UnsupportedEncodingException;

public class SetNewPwdActivity extends BaseActivity implements View.OnClickListener {

	private EditText et_pwd, et_new_pwd;
	private ImageView clear_name;
	private ImageView clear_password;
	private String phone;
	private String code;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.set_new_pwd_layout);
	}

	@Override
	protected void initView() {
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		et_new_pwd = (EditText) findViewById(R.id.et_new_pwd);

		clear_name = (ImageView) findViewById(R.id.clear_name);
		clear_name.setOnClickListener(this);
		clear_password = (ImageView) findViewById(R.id.clear_password);
		clear_password.setOnClickListener(this);

	}

	@Override
	protected void initData() {
		phone = getIntent().getStringExtra("phone");
		code = getIntent().getStringExtra("code");

		((TextView) findViewById(R.id.time)).setText("设置新密码");
		findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String pwd = et_pwd.getText().toString().trim();
				String newpwd = et_new_pwd.getText().toString().trim();
				// Both fields must be non-empty; the two trimmed values then go to findPwd as they
				// are.
				if (TextUtils.isEmpty(pwd)) {
					showToast("请输入新密码！");
					return;
				}
				if (TextUtils.isEmpty(newpwd)) {
					showToast("请确认密码！");
					return;
				}
				new SubmitTask().execute();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clear_name:
			et_pwd.setText("");
			break;
		case R.id.clear_password:
			et_new_pwd.setText("");
			break;
		}
	}

	class SubmitTask extends HasHeadAsyncTask<HasHeadResult> {

		public SubmitTask() {
			super(SetNewPwdActivity.this, new HasHeadResult());
		}

		@Override
		public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
			// Reads the fields again at send time rather than using the values checked in the
			// click handler.
			try {
				return MLSApplication.getInstance().getApi().findPwd(phone, et_pwd.getText().toString().trim(),
						et_new_pwd.getText().toString().trim(), code);
			} catch (UnsupportedEncodingException e) {
			}
			// An encoding failure falls through to null, which onAfterDoInBackgroup treats like a
			// failed result.
			return null;
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			super.onAfterDoInBackgroup(result);
			// A null result or any result other than 1 gets only the base-class handling from
			// super.
			if (result != null && result.getResult() == 1) {
				showToast(result.getMsg());
				startActivity(new Intent(SetNewPwdActivity.this, LoginActivity.class));
				finish();
			}
		}
	}

}
