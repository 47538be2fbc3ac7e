/*
 * Builds the login form, prefilling it from the last history account or else from the stored
 * account's phone. login() checks both fields, then POSTs the phone and the MD5 hash of the
 * password. On success it stores the returned user, records the typed password and the current
 * city name in the history store, and closes. The history entry's password is what prefills the
 * field the next time.
 */
package com.jalrarix.HouseMls.housebutler.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.housebutler.activity.MethodRequest;
import com.jalrarix.HouseMls.housebutler.bean.User;
import com.jalrarix.HouseMls.housebutler.bean.UserAccount;
import com.jalrarix.HouseMls.housebutler.bean.response.Response;
import com.jalrarix.HouseMls.housebutler.config.AppProfile;
import com.jalrarix.HouseMls.housebutler.config.UserProfile;
import com.jalrarix.HouseMls.housebutler.db.dao.HistoryAccountDao;
import com.jalrarix.HouseMls.housebutler.view.Topbar;
import com.jalrarix.sdk.util.StringUtils;

/**
 * The new-house login (hosted by MockActivity): phone and password go to method=login; on success
 * the account is stored (UserProfile.updateLoginAcct), the phone and password are kept in the
 * history accounts (HistoryAccountDao), which fill the form the next time, and the activity closes
 * with RESULT_OK. Leaving without logging in gives RESULT_CANCELED.
 */
public class LoginFragment extends Fragment {
	private EditText phone, password;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_login, container, false);
		((Topbar) v.findViewById(R.id.fragment_login_topbar)).setTitle("登录");
		phone = (EditText) v.findViewById(R.id.fragment_login_phone);
		password = (EditText) v.findViewById(R.id.fragment_login_password);
		UserAccount account = UserProfile.getInstance(getActivity()).getUserAccount();
		UserAccount last = new HistoryAccountDao(getActivity()).selectLastLoginAccount();
		// A history account takes priority and fills both fields; the stored account fills only
		// the phone.
		if (last != null) {
			phone.setText(last.getRealname());
			password.setText(last.getPassword());
		} else if (account != null) {
			phone.setText(account.getPhone());
		}
		CheckBox display = (CheckBox) v.findViewById(R.id.fragment_login_display_password);
		display.setText("显示密码");
		display.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// TYPE_CLASS_TEXT has to accompany the variation for the flag to apply.
						// Checking the box gives visible text, and unchecking it masks the text
						// again.
						password.setInputType(InputType.TYPE_CLASS_TEXT | (isChecked
								? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
					}
				});
		Button login = (Button) v.findViewById(R.id.fragment_login_login);
		login.setText("登录");
		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				login();
			}
		});
		return v;
	}

	private void login() {
		// The phone is trimmed but the password is not, so spaces typed in the password are part
		// of it.
		final String p = phone.getText().toString().trim(), pwd = password.getText().toString();
		// When either field is empty, the user gets a toast and no request is sent.
		if (TextUtils.isEmpty(p) || TextUtils.isEmpty(pwd)) {
			Toast.makeText(getActivity(), "请输入手机号和密码", Toast.LENGTH_SHORT).show();
			return;
		}
		// The request is sent as POST with progress shown through the fragment manager. The server
		// receives StringUtils.md5 of the typed password, not the text itself.
		new MethodRequest<Response<User>>(getActivity(), new TypeToken<Response<User>>() {
		}.getType(), "login") {
			@Override
			protected void onOk(Response<User> resp) {
				// The account is stored before the activity finishes, so the caller that receives
				// RESULT_OK already finds it in UserProfile.
				UserProfile.getInstance(getActivity()).updateLoginAcct(resp.getData());
				new HistoryAccountDao(getActivity()).insertOrUpdate(p, pwd,
						AppProfile.getInstance(getActivity()).getCurrentCityName());
				// The result must be set before finish for the caller to receive RESULT_OK.
				getActivity().setResult(Activity.RESULT_OK);
				getActivity().finish();
			}
		}.add("phone", p).add("password", StringUtils.md5(pwd)).post().progress(getFragmentManager()).send();
	}
}
