/*
 * Runs a password-recovery screen where the user types a phone number and a verification code,
 * each field with a clear icon that follows focus and content. The resend button checks the phone
 * number and starts a GetValidcodeTask; when a code comes back it is written into the code field.
 * The submit button checks that both fields are non-empty and opens SetNewPwdActivity with them as
 * extras. The inner SubmitTask sends phone, code and a password through the application API's
 * register call and shows the server's message.
 */
package com.jalrarix.HouseMls.ui.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.task.GetValidcodeTask;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.ui.user.SetNewPwdActivity;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.ActivityUtil;

import java.io.UnsupportedEncodingException;

public class FindPwdFragment extends Fragment implements
		View.OnClickListener {
	private static final String TAG = "FindPwdFragment";
	private EditText et_phone;
	private EditText et_code;
	private Button btn_resend;
	private ImageView clear_name;
	private ImageView clear_password;
	private GetValidcodeTask task;
	/**
	 * Holds the last non-empty code delivered by GetValidcodeTask's listener.
	 */
	private String code;
	

	/**
	 * Attaches an empty Bundle so getArguments() returns a non-null bundle later.
	 */
	public static FindPwdFragment newInstance() {
		FindPwdFragment frag = new FindPwdFragment();
		Bundle bundle = new Bundle();
		frag.setArguments(bundle);
		return frag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent means the layout root's XML layout params are not resolved
		// against the container.
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.find_pwd_layout, null);
		initView(view);
		return view;
	}

	private void initView(View view) {
		et_phone = (EditText) view.findViewById(R.id.et_phone);
		et_code = (EditText) view.findViewById(R.id.et_code);
		btn_resend = (Button) view.findViewById(R.id.btn_resend);
		btn_resend.setOnClickListener(this);
		clear_name = (ImageView) view.findViewById(R.id.clear_name);
		clear_name.setOnClickListener(this);
		clear_password = (ImageView) view.findViewById(R.id.clear_password);
		clear_password.setOnClickListener(this);
		view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intnet=new Intent(getActivity(), SetNewPwdActivity.class);
				String phone = et_phone.getText().toString().trim();
				String cd = et_code.getText().toString().trim();
				// The && short-circuits, so with both fields empty only the phone toast appears.
				// Values are trimmed first, so a field holding only spaces counts as empty. Only
				// emptiness is checked here, not the 11-character rule used when requesting a
				// code.
				if(enable(phone, true) && enable(cd, false)){
					intnet.putExtra("phone", phone);
					intnet.putExtra("code", cd);
					startActivity(intnet);
				}
				
			}
		});
		((TextView) view.findViewById(R.id.time)).setText("找回密码");

		et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The clear icon shows only while the field is focused and non-empty; an empty
				// field hides it whatever the focus.
				if (v == et_phone
						&& et_phone.getText().toString().length() > 0) {

					// 获得焦点
					if (hasFocus) {
						clear_name.setVisibility(View.VISIBLE);
					} else {
						// 失去焦点
						clear_name.setVisibility(View.GONE);
					}
				} else {
					// 此分支中处理输入框无内容状态，一律不显示清除按钮
					clear_name.setVisibility(View.GONE);
				}
			}
		});

		et_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (v == et_code
						&& et_code.getText().toString().length() > 0) {
					// 获得焦点
					if (hasFocus) {
						clear_password.setVisibility(View.VISIBLE);
					} else {
						// 失去焦点
						clear_password.setVisibility(View.GONE);
					}
				} else {
					// 此分支中处理输入框无内容状态，一律不显示清除按钮
					clear_password.setVisibility(View.GONE);
				}
			}
		});

		et_phone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			// Runs on every edit, including setText("") from the clear icon, which hides the icon
			// again.
			@Override
			public void afterTextChanged(Editable s) {
				// 如果文字有变化，显示清除按钮
				if (s.length() > 0) {
					clear_name.setVisibility(View.VISIBLE);
				} else {
					clear_name.setVisibility(View.GONE);
				}
			}
		});

		et_code.addTextChangedListener(new TextWatcher() {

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
				// 如果文字有变化，显示清除按钮
				if (s.length() > 0) {
					clear_password.setVisibility(View.VISIBLE);
				} else {
					clear_password.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Returns true for any non-empty text; otherwise shows a toast chosen by isPhone and returns
	 * false.
	 */
	private boolean enable(String text, boolean isPhone) {
		boolean result = false;
		if (!TextUtils.isEmpty(text)) {
			result = true;
		} else {
			if (isPhone) {
				Toast.makeText(getActivity(), "请输入手机号码", Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(getActivity(), "请输入验证码", Toast.LENGTH_SHORT)
						.show();
			}
		}
		return result;
	}
	
	private void getVerifyCode() {
		// The text is not trimmed, so the length check counts spaces: "13800000000 " has 12
		// characters and is rejected.
		String phone = et_phone.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			ActivityUtil.showToast(getActivity(), "手机号不能为空");
		} else if (phone.length() != 11) {
			ActivityUtil.showToast(getActivity(), "请填写正确的手机号码");
		} else {
			// Each click builds a new task, passing the resend button and the literal "2" as
			// given.
			task=new GetValidcodeTask(getActivity(), null, phone, btn_resend, "2");
			task.setOnReceiverValidcodeListener(new GetValidcodeTask.OnReceiverValidcodeListener() {
				
				@Override
				public void onReceived(String code) {
					// An empty code is ignored, so whatever the user already typed stays in the
					// field.
					if(!TextUtils.isEmpty(code)){
						et_code.setText(code);
						FindPwdFragment.this.code=code;
					}
					
				}
			});
			task.execute();
		}
	}
	
	

	@Override
	public void onClick(View v) {
		// Only the two clear icons and the resend button reach here; btn_submit has its own
		// listener.
		switch (v.getId()) {
		case R.id.clear_name:
			et_phone.setText("");
			break;
		case R.id.clear_password:
			et_code.setText("");
			break;
		case R.id.btn_resend:
			getVerifyCode();
			break;
		}
	}

	/**
	 * Holds the password and code given to its constructor and posts them with the current phone
	 * text.
	 */
	class SubmitTask extends HasHeadAsyncTask<HasHeadResult> {

		String pwd;

		String code;

		public SubmitTask(String pwd, String code) {
			// Passes the hosting activity, the loading string resource and a fresh HasHeadResult
			// to the base task.
			super(getActivity(), R.string.loading, null, new HasHeadResult());
			this.pwd = pwd;
			this.code = code;
		}

		@Override
		public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
			HasHeadResult result = null;
			try {
				// An UnsupportedEncodingException is caught and dropped, leaving result null.
				result = MLSApplication
						.getInstance()
						.getApi()
						.register(null,
								null,
								null, null,
								et_phone.getText().toString().trim(), code, pwd,
								false);
			} catch (UnsupportedEncodingException e) {
			}
			return result;

		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			super.onAfterDoInBackgroup(result);
			// Skips all UI work on a null result or once the fragment is detached and
			// getActivity() returns null.
			if (result != null && getActivity() != null) {
				if (!TextUtils.isEmpty(result.getMsg())) {
					Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT)
							.show();
				}
				// A result of 1 closes the host activity; any other value leaves the screen open
				// after the message.
				if (result.getResult() == 1) {
					getActivity().finish();
				}
			}
		}

	}
}
