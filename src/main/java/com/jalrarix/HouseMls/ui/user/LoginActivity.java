/*
 * Login screen: the user enters a phone number and password, and the login button stays disabled
 * until both fields hold text. The screen also lets the user clear either field, toggle password
 * visibility and flip the remember-password flag. Pressing login validates the input and runs
 * LoginTask with the listener ls. On success, ls stores the user and credentials in
 * MLSApplication, copies the user's feature flags into ConfigStatic, connects Rong IM when a token
 * came back, starts a second Volley login through aysnLogin, refetches house and customer config,
 * then opens HomeActivity and closes itself. initData uses the views bound in initView and the app
 * field set in preparedCreate, so those must run first.
 */
package com.jalrarix.HouseMls.ui.user;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.housebutler.bean.UserAccount;
import com.jalrarix.HouseMls.housebutler.bean.response.Response;
import com.jalrarix.HouseMls.housebutler.config.AppProfile;
import com.jalrarix.HouseMls.housebutler.config.UserProfile;
import com.jalrarix.HouseMls.housebutler.fragment.ProgressDialogFragment;
import com.jalrarix.HouseMls.housebutler.utils.GsonUtil;
import com.jalrarix.HouseMls.housebutler.utils.RespListener;
import com.jalrarix.HouseMls.housebutler.utils.SingleVolleyUtil;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.model.FinanceAdModel;
import com.jalrarix.HouseMls.model.User;
import com.jalrarix.HouseMls.task.GetCustomerConfigTask;
import com.jalrarix.HouseMls.task.GetHouseConfigTask;
import com.jalrarix.HouseMls.task.LoginTask;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.HomeActivity;
import com.jalrarix.HouseMls.ui.fragment.FinanceWebViewFragment;
import com.jalrarix.HouseMls.ui.manage.model.ConfigStatic;
import com.jalrarix.core.util.ActivityStackManager;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.view.Switch;
import com.jalrarix.sdk.util.LogUtil;
import com.jalrarix.sdk.util.StringUtils;
import com.jalrarix.sdk.volley.req.StringRequest;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * the login activity
 * 
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener{

	private MLSApplication app;
	private Button btn;
	private ImageView clear_name;
	private ImageView clear_password;
	private LinearLayout btn_save_pwd;

	private EditText phoneEdit, passwordEdit;

	/**
	 * Starts false; every press of pwd_visable flips it, and true selects the masked password
	 * input type.
	 */
	private boolean pwdVisiable;

	private Switch sw;

	/**
	 * Request codes checked in onActivityResult; a RESULT_OK from either makes this screen finish
	 * with RESULT_OK as well.
	 */
	private static final int REQUEST_REGISTER = 1;
	private static final int REQUEST_FORGET = 2;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.login_layout);		
		// Kept for the credential and auto-login calls in initData and in the success listener ls.
		app = (MLSApplication) getApplication();
	}

	@Override
	protected void initView() {
		findViewById(R.id.textView1).setOnClickListener(this);
		findViewById(R.id.pwd_visable).setOnClickListener(this);

		phoneEdit = (EditText) findViewById(R.id.login_phone);
		passwordEdit = (EditText) findViewById(R.id.login_pwd);
		btn = (Button) findViewById(R.id.btn_user_login);

		clear_name = (ImageView) findViewById(R.id.clear_name);
		clear_name.setOnClickListener(this);
		clear_password = (ImageView) findViewById(R.id.clear_password);
		clear_password.setOnClickListener(this);
		btn_save_pwd = (LinearLayout) findViewById(R.id.btn_save_pwd);
		btn_save_pwd.setOnClickListener(this);
		btn.setOnClickListener(this);

		sw = (Switch) findViewById(R.id.switch_pic);
		sw.setChecked(true);
		// Checked, which is the initial state set just above, masks the password; unchecked shows
		// it as plain text.
		sw.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(Switch switchView, boolean isChecked) {
				if (isChecked) {
					passwordEdit
							.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);// 普通密码
				} else {
					passwordEdit
							.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				}
				// Changing the input type can move the cursor, so it is put back at the end of the
				// text.
				Selection.setSelection(passwordEdit.getText(),
						passwordEdit.length());
			}
		});
		
		// Drops the static view held by FinanceWebViewFragment each time the login screen is
		// built.
		FinanceWebViewFragment.rootView = null;
	}


	@Override
	protected void initData() {
		findViewById(R.id.btn_register).setOnClickListener(this);
		findViewById(R.id.pwd_visable).setOnClickListener(this);

		// The simulated click flips pwdVisiable from false to true, so the password starts masked.
		findViewById(R.id.pwd_visable).performClick();
		if (app!=null&&app.getUsername() != null)
			phoneEdit.setText(app.getUsername());
		// Without auto-login the password field starts empty; with it, the saved password is
		// filled in further down.
		if(!app.getAutoLogin()){
			passwordEdit.setText("");
		}


		phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The clear icon shows only while the field has focus and holds text; losing focus
				// or an empty field hides it.
				if (v == phoneEdit
						&& phoneEdit.getText().toString().length() > 0) {
					if (hasFocus) {
						clear_name.setVisibility(View.VISIBLE);
					} else {
						clear_name.setVisibility(View.GONE);
					}
				} else{
					clear_name.setVisibility(View.GONE);
				}

			}

		});
		
		passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (v == passwordEdit
						&& passwordEdit.getText().toString().length() > 0) {
					if (hasFocus) {
						clear_password.setVisibility(View.VISIBLE);
					} else {
						clear_password.setVisibility(View.GONE);
					}
				} else{
					clear_password.setVisibility(View.GONE);
				}
					
			}

		});

		ImageView img = (ImageView) btn_save_pwd
				.findViewById(R.id.login_save_pwd);
		// The icon mirrors the stored remember-password flag.
		img.setImageResource(MLSApplication.getInstance().getRemPassword()
				? R.drawable.icon_pwd_save : R.drawable.icon_pwd_unsave);
		
		if(app.getAutoLogin()){
			passwordEdit.setText(MLSApplication.getInstance().getPassword());
		}
		
		// The watchers are attached after the fields were prefilled, so those earlier setText
		// calls never reach checkInput.
		phoneEdit.addTextChangedListener(new TextWatcher() {
			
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
				// Unlike the focus listener, this shows the clear icon for any non-empty text,
				// whatever the focus.
				if(s.length() > 0)
					clear_name.setVisibility(View.VISIBLE);
				else
					clear_name.setVisibility(View.GONE);
				checkInput();
			}
		});
		
		passwordEdit.addTextChangedListener(new TextWatcher() {
			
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
				if(s.length() > 0)
					clear_password.setVisibility(View.VISIBLE);
				else
					clear_password.setVisibility(View.GONE);
				checkInput();
			}
		});
		
		// Syncs the button with any prefilled name and password, since the watchers above missed
		// those changes.
		checkInput();
	}
	
	/**
	 * Grays out and disables the login button while either field is empty; otherwise gives it the
	 * login look and enables it. Called by both watchers and once at the end of initData.
	 */
	private void checkInput(){
		if(TextUtils.isEmpty(phoneEdit.getText().toString()) || TextUtils.isEmpty(passwordEdit.getText().toString())){
			btn.setBackgroundResource(R.drawable.btn_round_rect_gray);
			btn.setEnabled(false);
		}else{
			btn.setBackgroundResource(R.drawable.btn_login);
			btn.setEnabled(true);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_REGISTER:
			case REQUEST_FORGET:
				setResult(RESULT_OK);
				finish();
				break;
			default:
				break;
			}
		}

	}

	/**
	 * 计算字符串长度 中文占2个
	 */
	public int strLength(String value) {
		// Counts each character in the range U+0391 to U+FFE5, which covers CJK text, as 2 and any
		// other as 1. For example, "ab中" gives 1+1+2 = 4, and null or empty input gives 0.
		int valueLength = 0;
		String chinese = "[\u0391-\uFFE5]";
		if (!TextUtils.isEmpty(value)) {
			for (int i = 0; i < value.length(); i++) {
				// Takes one char at a time, so a character outside the BMP is split into two
				// surrogate halves; both fall inside the range, so such a character counts 4.
				String temp = value.substring(i, i + 1);
				if (temp.matches(chinese)) {
					valueLength += 2;
				} else {
					valueLength += 1;
				}
			}
		}
		return valueLength;
	}
	
	/**
	 * Stores the token globally and in the private preferences file fkt_im_token under key token,
	 * then connects to Rong IM only when running in the app's main process. A successful connect
	 * fetches unread messages; the token and error callbacks do nothing.
	 */
	private void connectRongIM(String token) {
        //将当前的token写入全局的环境变量里
		MLSApplication.getInstance().imToken = token;
		//同时将token值存在SP文件里
		SharedPreferences sp = getSharedPreferences("fkt_im_token", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("token", token);
        // commit writes synchronously, so the token is saved before the connect starts.
        editor.commit();

        //只在应用主进程中连接
        if (getApplicationInfo().packageName.equals(MLSApplication.getCurProcessName(getApplicationContext()))) {
            /**
             * 调用connect()方法连接融云的IM服务器，需要传入token
             */
            RongIM.connect(token, new RongIMClient.ConnectCallback() {

                @Override
                public void onTokenIncorrect() {
                }

                @Override
                public void onSuccess(String userid) {
                	getImUnreadMessage();
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            });
        }
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back on the login screen finishes every activity on the stack instead of returning to a
		// previous one, and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_CANCELED);
			ActivityStackManager.finnishAllActivity();
			ActivityStackManager.removeAllActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//找回密码
		case R.id.textView1:
			 
			Intent intent2 = new Intent(this, RegisterActivity.class);
			intent2.putExtra("type", RegisterActivity.TYPE_FIND_PWD);
			startActivity(intent2);
			break;
		// Clearing the name also clears the password and the saved credentials in MLSApplication.
		case R.id.clear_name:
			phoneEdit.setText("");
			passwordEdit.setText("");
			app.setUserPass("","");
			break;
		case R.id.clear_password:
			passwordEdit.setText("");
			break;
		case R.id.pwd_visable:
			// Same toggle as the switch: true masks, false shows plain text; unlike the switch,
			// the cursor is not moved here.
			pwdVisiable = !pwdVisiable;
			if (pwdVisiable) {
				passwordEdit
						.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);// 普通密码
			} else {
				passwordEdit
						.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			}

			break;
		case R.id.btn_save_pwd:
			// Flips the persisted remember-password flag and swaps the icon to match.
			boolean isRem = MLSApplication.getInstance().getRemPassword();
			ImageView imgV = (ImageView) btn_save_pwd
					.findViewById(R.id.login_save_pwd);
			if (isRem) {
				imgV.setImageResource(R.drawable.icon_pwd_unsave);
				MLSApplication.getInstance().setRemPassword(false);
			} else {
				imgV.setImageResource(R.drawable.icon_pwd_save);
				MLSApplication.getInstance().setRemPassword(true);
			}

			break;

		// 登陆
		case R.id.btn_user_login:
			// Repeats the empty checks that checkInput already enforces on the button. Because
			// strLength counts CJK characters double, three of them already reach the minimum of
			// 6.
			String name = phoneEdit.getText().toString();
			String password = passwordEdit.getText().toString();
			if (TextUtils.isEmpty(name)) { 
				ActivityUtil.showToast(this, "手机号不能为空");
				return;
			} else if (TextUtils.isEmpty(password)) {
				ActivityUtil.showToast(this, "密码不能为空");
				return;
			} else if (strLength(password) < 6) {
				ActivityUtil.showToast(this, "请输入6-18位密码");
				return;
			}
			
			// Marks config for refresh before the login task runs; ls handles the success result.
			ConfigStatic.refresh = true;
            new LoginTask(this, name, password, ls).execute();

			break;
		//注册
		case R.id.btn_register:
			startActivity(new Intent(this, RegisterActivity.class));
			break;
		}
	}
	
	/**
	 * Success callback of LoginTask. It reads the name and password from the fields again, so they
	 * must still hold what was submitted.
	 */
	private DealResultListener<User> ls = new DealResultListener<User>() {
		@Override
		public void dealResult(User data) {
			User u = data;
			// Marks the user as logged in before storing it as the app's current user and turning
			// on auto-login with these credentials.
			u.setLogined(true);

            app.setUser(u);
            app.setUserPass(phoneEdit.getText().toString(),
                    passwordEdit.getText().toString());
			app.setAutoLogin(true);
			// The password is saved separately so auto-login can prefill it. Then each server flag
			// equal to 1 turns its ConfigStatic switch on, and any other value turns it off.
			MLSApplication.getInstance().setPassword(passwordEdit.getText().toString());
			//处理 是否展示海外旅游
			if(u.getOpen_abroad_tourism()==1){
				ConfigStatic.open_overseas_travel=true;
			}else{
				ConfigStatic.open_overseas_travel=false;
			}
			
			//处理 是否展示海外置业
			if(u.getOpen_abroad()==1){
				ConfigStatic.open_abroad=true;
			}else{
				ConfigStatic.open_abroad=false;
			}
			
			//处理 是否展示国内旅游
			if(u.getOpen_tourism()==1){
				ConfigStatic.open_tourism=true;
			}else{
				ConfigStatic.open_tourism=false;
			}
			
			//处理 是否展示赏金
			if(u.getOpen_reward()==1){
				ConfigStatic.open_shoujiang=true;
			}else{
				ConfigStatic.open_shoujiang=false;
			}
			
			//处理 是否展示佣金
			if(u.getShow_brokerage()==1){
				ConfigStatic.show_brokerage=true;
			}else{
				ConfigStatic.show_brokerage=false;
			}
			//处理 是否展示新消息
			if(u.getExist_unread_message()==1){
				ConfigStatic.showNewMsg=true;
			}else{
				ConfigStatic.showNewMsg=false;
			}
			
			//处理 是否展示理财广告
			FinanceAdModel financeAdModel=u.getFinance_ad();
			// Unlike the flags above, showFinanceAd is only raised here: it needs a non-null ad
			// with status 1 and a non-empty link, and otherwise keeps whatever value it had.
			if(financeAdModel!=null&&financeAdModel.getStatus()==1&&!TextUtils.isEmpty(financeAdModel.getHref())){
				ConfigStatic.showFinanceAd=true;
			}

			ConfigStatic.ads=u.getAdvert();

			String imToken = u.getIm_token();
			// No IM connection is attempted when the server returned no token.
			if(!TextUtils.isEmpty(imToken)){
				connectRongIM(imToken);
			}
			// aysnLogin reads phoneEdit, so it runs before finish. The config caches are nulled
			// before the tasks that refetch them start.
			aysnLogin();
			MLSApplication.getInstance().houseConfig=null;
			MLSApplication.getInstance().customerConfig=null;
			new GetHouseConfigTask(thisInstance).execute();
			new GetCustomerConfigTask(thisInstance).execute();
			
			// Home takes the place of the login screen, which finishes right after.
			startActivity(new Intent(LoginActivity.this, HomeActivity.class));
			finish();
			
		}
	};
	
	// 异步登录标志
	public static final String TASK1 = "Login_Asyn";
	/**
	 * One progress dialog shared by aysnLogin requests; both response callbacks and the back-key
	 * listener dismiss it.
	 */
	ProgressDialogFragment mDialogFragment1 = ProgressDialogFragment.newInstance("正在加载...");

	/**
	 * 异步登录，更新全局变量
	 */
	private void aysnLogin() {
		// Runs only when UserProfile already holds an account; otherwise nothing is sent. It
		// builds the parameters, hands them to SingleVolleyUtil, clears AppProfile's uid and
		// phone, then queues the request.
		UserAccount loginedAccount = UserProfile.getInstance(LoginActivity.this).getUserAccount();
		if (loginedAccount != null) {
			String username = phoneEdit.getText().toString().trim();
			List<NameValuePair> olist = new ArrayList<NameValuePair>();
			olist.add(new BasicNameValuePair("method", "login"));
			olist.add(new BasicNameValuePair("phone", username));
			// The password parameter is an MD5 of the trimmed phone number plus a fixed suffix,
			// not of the typed password.
			olist.add(new BasicNameValuePair("password", StringUtils.md5(username + "YOUR_LOGIN_KEY")));
			SingleVolleyUtil.getInstance(LoginActivity.this).getReqParamList(olist, true);
			AppProfile.mUid = null;
			AppProfile.mPhone = null;
			mDialogFragment1.setOnKeyListener(onKeyListener1);
			// The tag TASK1 lets onKeyListener1 cancel this request. The retry policy gives a 5000
			// ms timeout and one retry, and with multiplier 1.0 Volley raises the retry's timeout
			// to 5000 + 5000 × 1.0 = 10000 ms.
			SingleVolleyUtil.getInstance(LoginActivity.this)
					.addToRequestQueue(
							new StringRequest(SingleVolleyUtil.httpUrl, new RespListener(LoginActivity.this, mDialogFragment1) {
								@Override
								public void onResp(String response) {
									if (mDialogFragment1 != null) {
										mDialogFragment1.dismiss();
									}
									// resp starts non-null, so a null body or a JsonParseException
									// still leaves an object carrying a message for the result
									// check below.
									Type mapType = new TypeToken<Response<com.jalrarix.HouseMls.housebutler.bean.User>>() {
									}.getType();
									Response<com.jalrarix.HouseMls.housebutler.bean.User> resp = new Response<com.jalrarix.HouseMls.housebutler.bean.User>();
									if (response != null) {
										try {
											resp = GsonUtil.getGson().fromJson(response,
													mapType);
											if (resp == null) {
												resp = new Response<com.jalrarix.HouseMls.housebutler.bean.User>();
												resp.setMsg("服务器返回为空");
											}
										} catch (JsonParseException e) {
											resp.setMsg("数据解析错误");
											resp.setError(e);
										}
									} else {
										resp.setMsg("服务器返回为空");
									}
									// Only result 1 updates the stored login account; other
									// outcomes change nothing here.
									if (resp.getResult() == 1) {
										UserProfile.getInstance(LoginActivity.this).updateLoginAcct(resp.getData());
									} else {
										String msg = resp.getMsg();
										if (!TextUtils.isEmpty(msg)) {

										}
										if (resp.getError() != null) {
											String errorMsg = LogUtil.getStackMsg(resp.getError());
											if (!TextUtils.isEmpty(errorMsg)) {

											}
										}
									}
								}
							}, new com.android.volley.Response.ErrorListener() {

								@Override
								public void onErrorResponse(VolleyError error) {
									if (mDialogFragment1 != null) {
										mDialogFragment1.dismiss();
									}
									if (error != null) {
										String stackMsg = LogUtil.getStackMsg(error);
										if (!TextUtils.isEmpty(stackMsg)) {

										}
									}
								}
							}).setTag(TASK1).setRetryPolicy(
									new DefaultRetryPolicy(5000, 1, 1.0F)));
			SingleVolleyUtil.getInstance(LoginActivity.this).start();
			// Reset as soon as the request is queued, without waiting for the response.
			AppProfile.isAsyn = false;
		}
	}

	// 取消异步登录
	View.OnKeyListener onKeyListener1 = new View.OnKeyListener() {
		// Back while the dialog has focus cancels every request tagged TASK1 if the queue exists,
		// dismisses the dialog and consumes the key; other keys pass through.
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (SingleVolleyUtil.getInstance(LoginActivity.this).getRequestQueue() != null) {
					SingleVolleyUtil.getInstance(LoginActivity.this).cancelAll(TASK1);
				}
				mDialogFragment1.dismiss();
				return true;
			}
			return false;
		}
	};

}
