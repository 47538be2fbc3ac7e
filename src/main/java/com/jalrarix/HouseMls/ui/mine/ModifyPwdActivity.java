/*
 * Implements a change-password screen with old, new and confirmation fields. Each field has a
 * clear button whose visibility follows both its text and which field has focus. submit validates
 * the trimmed inputs locally, stopping at the first failure with a toast. When every check passes
 * it starts ModifyPwdTask, which calls the API in the background. On a result of 1 the task stores
 * the new password, enables auto login, returns RESULT_OK and finishes the screen.
 */
package com.jalrarix.HouseMls.ui.mine;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.api.HttpApi;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.view.Topbar;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;

import java.io.UnsupportedEncodingException;

public class ModifyPwdActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "ModifyPwdActivity";

	private Topbar topbar;

	private EditText oldEdit;
	private EditText newEdit;
	private EditText ensureEdit;
	
	/**
	 * Assigned in initData; ModifyPwdTask dereferences it, so a submit must follow initData.
	 */
	private MLSApplication app;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.modify_password_layout);
	}

	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.topbar);
		topbar.setTitle("修改密码");
		
		newEdit = (EditText) findViewById(R.id.modify_new_pwd);
		oldEdit = (EditText) findViewById(R.id.modify_old_pwd);
		ensureEdit = (EditText) findViewById(R.id.modify_ensure_new_pwd);
	}

	@Override
	protected void initData() {
		app = (MLSApplication) mApplication;
		
		findViewById(R.id.submit).setOnClickListener(this);
		findViewById(R.id.clear_new_pwd).setOnClickListener(this);
		findViewById(R.id.clear_old_pwd).setOnClickListener(this);
		findViewById(R.id.clear_ensure_pwd).setOnClickListener(this);
		// Each watcher shows its field's clear button when the field is non-empty and hides it
		// when emptied.
		newEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					findViewById(R.id.clear_new_pwd).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.clear_new_pwd).setVisibility(View.GONE);
				}
			}
		});

		oldEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					findViewById(R.id.clear_old_pwd).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.clear_old_pwd).setVisibility(View.GONE);
				}
			}
		});

		ensureEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					findViewById(R.id.clear_ensure_pwd).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.clear_ensure_pwd).setVisibility(View.GONE);
				}
			}
		});
		
		// One listener serves all three fields and tells them apart by view id.
		oldEdit.setOnFocusChangeListener(fucusListener);
		newEdit.setOnFocusChangeListener(fucusListener);
		ensureEdit.setOnFocusChangeListener(fucusListener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit: 
			submit();
			break;
		case R.id.clear_old_pwd: 
			oldEdit.setText("");
			break;
		case R.id.clear_new_pwd: 
			newEdit.setText("");
			break;
		case R.id.clear_ensure_pwd: 
			ensureEdit.setText("");
			break;
		}
	}

	/**
	 * On gaining focus, shows the focused field's clear button if it has text and hides the
	 * buttons of the other non-empty fields. Losing focus changes nothing. Example: old "abc" and
	 * new "123456" with focus on new hides clear_old_pwd and shows clear_new_pwd.
	 */
	private View.OnFocusChangeListener fucusListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			switch (v.getId()) {
			case R.id.modify_old_pwd:
				if(hasFocus){
					if (oldEdit.getText().toString().length() > 0) {
						findViewById(R.id.clear_old_pwd).setVisibility(View.VISIBLE);
					}
					if (newEdit.getText().toString().length() > 0) {
						findViewById(R.id.clear_new_pwd).setVisibility(View.GONE);
					}
					if (ensureEdit.getText().toString().length() > 0) {
						findViewById(R.id.clear_ensure_pwd).setVisibility(View.GONE);
					}
				}
				break;
			case R.id.modify_new_pwd:
				if(hasFocus){
					if (oldEdit.getText().toString().length() > 0) {
						findViewById(R.id.clear_old_pwd).setVisibility(View.GONE);
					}
					if (newEdit.getText().toString().length() > 0) {
						findViewById(R.id.clear_new_pwd).setVisibility(View.VISIBLE);
					}
					if (ensureEdit.getText().toString().length() > 0) {
						findViewById(R.id.clear_ensure_pwd).setVisibility(View.GONE);
					}
				}
				break;
			case R.id.modify_ensure_new_pwd:
				if(hasFocus){
					if (oldEdit.getText().toString().length() > 0) {
						findViewById(R.id.clear_old_pwd).setVisibility(View.GONE);
					}
					if (newEdit.getText().toString().length() > 0) {
						findViewById(R.id.clear_new_pwd).setVisibility(View.GONE);
					}
					if (ensureEdit.getText().toString().length() > 0) {
						findViewById(R.id.clear_ensure_pwd).setVisibility(View.VISIBLE);
					}
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Inclusive range on String.length: "abcde" (5) fails, while 6 to 18 characters pass.
	 */
	private boolean isPwd(String pwd) {
		if (pwd.length() >= 6 && pwd.length() <= 18) {
			return true;
		}
		return false;
	}
	
	/**
	 * Counts each character in the range U+0391 to U+FFE5 as 2 and any other as 1; "ab密码" gives
	 * 1+1+2+2 = 6. Null or empty input gives 0.
	 */
	public int strLength(String str) {
	    String chinese = "[\u0391-\uFFE5]";
	    int valueLength = 0;
	    if (!TextUtils.isEmpty(str)) {
			for (int i = 0; i < str.length(); i++) {
				String temp = str.substring(i, i + 1);
				if (temp.matches(chinese)) {
					valueLength += 2;
				} else {
					valueLength += 1;
				}
			}
		}
	    return valueLength;
	}

	private void submit() {
		// Inputs are trimmed, so surrounding spaces neither count toward length nor affect the
		// comparisons.
		String oldPwd = oldEdit.getText().toString().trim();
		String newPwd = newEdit.getText().toString().trim();
		String ensurePwd = ensureEdit.getText().toString().trim();

		if (TextUtils.isEmpty(oldPwd)) {
			ActivityUtil.showToast(thisInstance, "旧密码不能为空");
			return;
		} else if (!isPwd(oldPwd)) {
			ActivityUtil.showToast(thisInstance, "请输入6-18位旧密码");
			return;
		}

		if (TextUtils.isEmpty(newPwd)) {
			ActivityUtil.showToast(thisInstance, "新密码不能为空");
			return;
		} else if (!isPwd(newPwd)) {
			ActivityUtil.showToast(thisInstance, "请输入6-18位新密码");
			return;
		}

		// The confirmation is only checked for emptiness here; its length is covered by the
		// equality check with the already validated new password.
		if (TextUtils.isEmpty(ensurePwd)) {
			ActivityUtil.showToast(thisInstance, "请确认新密码");
			return;
		}
		
		if(!ensurePwd.equals(newPwd)){
			ActivityUtil.showToast(thisInstance, "两次输入不一致");
			return;
		}
		
		// Runs after the match check, so both inputs are already known to be valid and equal.
		if(oldPwd.equals(newPwd)){
			ActivityUtil.showToast(thisInstance, "新密码不能与旧密码相同");
			return;
		}
        // The validated strings are not passed on; the task re-reads and re-trims the three fields
        // itself.
        new ModifyPwdTask(thisInstance).execute();
	}

	class ModifyPwdTask extends CommonAsyncTask<CommonResultInfo> {

		public ModifyPwdTask(Context context) {
			super(context, R.string.loading);
		}

		@Override
		public void onAfterDoInBackgroup(CommonResultInfo result) {
            // A null result, such as when the encoding exception leaves info unset, produces no
            // message at all.
            if(result!=null){
            	if(result.getResult()==1){
            		ActivityUtil.showToast(context, result.getMsg());
            		// Saves the trimmed new password read again from the field, paired with the
            		// current username.
            		app.setUserPass(app.getUsername(), newEdit.getText().toString().trim());
            		app.setAutoLogin(true);
            		app.setUser(app.getUser_2());
            		// Reports success to the launching activity before closing.
            		setResult(RESULT_OK);
            		finish();
            	}else{
            		ActivityUtil.showToast(context, result.getMsg());
            	}
            }
		}

		@Override
		public CommonResultInfo onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			// Stays null if modifyPwd throws UnsupportedEncodingException. The other declared
			// exceptions propagate to CommonAsyncTask.
			CommonResultInfo info = null;
			try {
				// Reads the EditTexts from the background method and sends the confirmation
				// alongside the old and new passwords.
				info = ((HttpApi) app.getApi()).modifyPwd(oldEdit.getText()
						.toString().trim(), newEdit.getText().toString().trim(),
						ensureEdit.getText().toString().trim());
			} catch (UnsupportedEncodingException e) {
			}

			return info;
		}
	}

}
