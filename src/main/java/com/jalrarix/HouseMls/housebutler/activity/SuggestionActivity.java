/*
 * Collects a feedback category and text from the user and posts them to the shared Volley
 * endpoint. initView builds the screen and fills the header from the stored UserAccount. The
 * commit button calls publishSuggestion, which picks a type number from the radio buttons, shows
 * the shared progress dialog and queues one tagged request. The back key on that dialog cancels
 * the request by the same tag. A network error offers a retry that runs publishSuggestion again.
 * Success returns RESULT_OK with needupdate to the caller.
 */
package com.jalrarix.HouseMls.housebutler.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.housebutler.bean.response.Response;
import com.jalrarix.HouseMls.housebutler.config.UserProfile;
import com.jalrarix.HouseMls.housebutler.fragment.ProgressDialogFragment;
import com.jalrarix.HouseMls.housebutler.utils.Dialog_Internet_Error;
import com.jalrarix.HouseMls.housebutler.utils.GsonUtil;
import com.jalrarix.HouseMls.housebutler.utils.RespListener;
import com.jalrarix.HouseMls.housebutler.utils.SingleVolleyUtil;
import com.jalrarix.HouseMls.housebutler.view.CodeTextView;
import com.jalrarix.HouseMls.housebutler.view.NetworkRoundImageView;
import com.jalrarix.sdk.util.LogUtil;
import com.jalrarix.sdk.util.StringUtils;
import com.jalrarix.sdk.volley.req.StringRequest;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SuggestionActivity extends PersonActivitySupport implements View.OnClickListener {
	private static final String TAG = "SuggestionActivity";
	private static final boolean DEBUG = true;
	private RadioButton mFunctionButton, mJieMianButton, mXinXuQiuButton;
	private RadioButton mCaoZuoButton, mQitaButton;
	private TextView mcontent;
	private CheckBox mAllowPromptCheckBox;
	private TextView mPersonNameTextView;
	private TextView mPhoneNumTextView;
	private NetworkRoundImageView mAvatarImageView;
	/**
	 * Message code that mHandler routes to bindView().
	 */
	protected static final int HANDLE_VAR_INITIALIZED = 2001;
	/**
	 * Category number sent as the "type" parameter. publishSuggestion sets it to 1 to 5 from the
	 * checked radio button; it starts at 0 and otherwise keeps its last value.
	 */
	int i = 0;
	private CodeTextView mContentCustomTextView;
	String[] type = { "FUNCTION", "UI", "TASTE", "SERVICE", "OTHER" };
	String mStr  = "";
	
	private TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		// Trims text past 300 characters. Editing s here fires this callback again, so long pastes
		// are cut in two passes, and the toast shows on each pass.
		@Override
		public void afterTextChanged(Editable s) {
			// keep the suggestion within 300 characters
			if (s.length() > 300) {
				// Example: at 301 characters pos is 300, so delete(300, 301) drops the last
				// character. At 305 characters pos is 304 and delete(300, 304) leaves 301; the
				// re-entered call then cuts that to 300.
				int pos = s.length() - 1;
				if (pos > 300)
					s.delete(300, pos);

				else
					s.delete(pos, pos + 1);

				Toast.makeText(SuggestionActivity.this,
						"建议字数不超过300", Toast.LENGTH_SHORT)
						.show();
			}

			
		}
	};

	/**
	 * Runs on the thread that created the activity. It has no sender in this class.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLE_VAR_INITIALIZED:
				bindView();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void initView() {

		setContentView(R.layout.activity_suggestion);
		setTitle("意见反馈");
		mFunctionButton = (RadioButton) findViewById(R.id.btn_function);
		mJieMianButton = (RadioButton) findViewById(R.id.btn_jiemian);
		mXinXuQiuButton = (RadioButton) findViewById(R.id.btn_xinxuqiu);
		mCaoZuoButton = (RadioButton) findViewById(R.id.btn_caozuo);
		mQitaButton = (RadioButton) findViewById(R.id.btn_qita);
		mFunctionButton.setChecked(true);
		mcontent = (TextView) findViewById(R.id.txt_suggesion_content);
		mcontent.addTextChangedListener(mTextWatcher);

		mPersonNameTextView = (TextView) findViewById(R.id.tlt_author_name);
		mPhoneNumTextView = (TextView) findViewById(R.id.tlt_phone_num);
		mAvatarImageView = (NetworkRoundImageView) findViewById(R.id.img_avatar);
		DisplayMetrics dm = getResources().getDisplayMetrics();

		int w_screen = dm.widthPixels;
		int h_screen = dm.heightPixels;

		// Makes the avatar a square a quarter of the screen width, for example 270 by 270 px on a
		// 1080 px wide screen.
		mAvatarImageView.getLayoutParams().width = w_screen / 4;
		mAvatarImageView.getLayoutParams().height = w_screen / 4;

		mAvatarImageView.setDefaultImageResId(R.drawable.img_normal);
		mAvatarImageView.setErrorImageResId(R.drawable.img_normal);
		// Each header field is filled only when an account exists and that field is non-empty, so
		// the layout defaults stay otherwise.
		if (UserProfile.getInstance(SuggestionActivity.this)
				.getUserAccount() != null
				&& !StringUtils.isEmpty(UserProfile
						.getInstance(SuggestionActivity.this)
						.getUserAccount().getAvater())) {
			mAvatarImageView.setImageUrl(SuggestionActivity.this, UserProfile
					.getInstance(SuggestionActivity.this).getUserAccount()
					.getAvater(), SingleVolleyUtil.getInstance(this)
					.getImageLoader());
		}

		if (UserProfile.getInstance(SuggestionActivity.this).getUserAccount() != null
				&& !StringUtils.isEmpty(UserProfile
				.getInstance(SuggestionActivity.this).getUserAccount()
				.getRealname())) {
			mPersonNameTextView.setText(UserProfile
					.getInstance(SuggestionActivity.this).getUserAccount()
					.getRealname());
		}
		if (UserProfile.getInstance(SuggestionActivity.this).getUserAccount() != null
				&& !StringUtils.isEmpty(UserProfile
				.getInstance(SuggestionActivity.this).getUserAccount()
				.getPhone())) {
			mPhoneNumTextView
					.setText(UserProfile.getInstance(SuggestionActivity.this)
							.getUserAccount().getPhone());
		}
		
		mContentCustomTextView = (CodeTextView) findViewById(R.id.custom_tlt_text_content);
		// State 0 shows nothing, so showTopShop is only reached with a non-zero state and an
		// existing account.
		if (UserProfile.getInstance(SuggestionActivity.this).getUserAccount() != null
				&& UserProfile
						.getInstance(SuggestionActivity.this)
						.getUserAccount().getState() != 0) {
			showTopShop(UserProfile.getInstance(SuggestionActivity.this)
					.getUserAccount().getState());
		}

	}
	
	/**
	 * States 1 to 3 each show a fixed string resource and clear the code line. State 4 shows the
	 * store name and company code. Other values leave the view as inflated.
	 */
	private void showTopShop(int state) {
		switch (state) {
		case 1: // 绑定店铺
			mContentCustomTextView.setText(getResources().getString(
					R.string.center_bind_store));
			mContentCustomTextView.setCodeText("");
			break;
		case 2: // 正在审核店铺
			mContentCustomTextView.setText(getResources().getString(
					R.string.center_reviewing));
			mContentCustomTextView.setCodeText("");

			break;
		case 3: // 审核不通过
			mContentCustomTextView.setText(getResources().getString(
					R.string.center_not_pass));
			mContentCustomTextView.setCodeText("");
			break;
		// In state 4, store name and code are set separately and only when non-empty. The code is
		// shown after a label prefix.
		case 4:
			if (!StringUtils.isEmpty(UserProfile
					.getInstance(SuggestionActivity.this).getUserAccount()
					.getStoreName()))
				mContentCustomTextView.setText(UserProfile.getInstance(SuggestionActivity.this)
						.getUserAccount().getStoreName());
			if (!StringUtils.isEmpty(UserProfile
					.getInstance(SuggestionActivity.this).getUserAccount()
					.getCompanyCode()))
				mContentCustomTextView.setCodeText("代码 "
						+ UserProfile.getInstance(SuggestionActivity.this).getUserAccount()
								.getCompanyCode());

			break;
		default:
			break;
		}
	}

	@Override
	protected void initVar() {
	}

	@Override
	protected void bindView() {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (DEBUG) {
			Log.v(TAG, "onClick()");
		}
		switch (v.getId()) {
		case R.id.btn_commit:
			publishSuggestion();
			break;

		default:
			break;
		}
	}

	/**
	 * One dialog instance is created with the activity and reused for every submit and retry. Both
	 * the response listener and the error listener dismiss it.
	 */
	ProgressDialogFragment mDialogFragment = ProgressDialogFragment
			.newInstance("正在加载...");

	/**
	 * Precondition: initView has run, since this reads the radio buttons and the content view. It
	 * returns at once with a toast when the text is empty.
	 */
	private void publishSuggestion() {

		if (mFunctionButton.isChecked()) {
			i = 1;
		} else if (mJieMianButton.isChecked()) {
			i = 2;
		} else if (mXinXuQiuButton.isChecked()) {
			i = 3;
		} else if (mCaoZuoButton.isChecked()) {
			i = 4;
		} else if (mQitaButton.isChecked()) {
			i = 5;
		}

		if ("".equals(mcontent.getText().toString()) || mcontent == null) {
			Toast.makeText(this, "请输入您的建议", Toast.LENGTH_SHORT).show();
		}else {
			String url = SingleVolleyUtil.httpUrl;

			List<NameValuePair> olist = new ArrayList<NameValuePair>();

			olist.add(new BasicNameValuePair("method", "mySuggestion"));
			// Sends the 1 to 5 category number, not the text labels in the type array.
			olist.add(new BasicNameValuePair("type", i + ""));
			olist.add(new BasicNameValuePair("content", mcontent.getText()
					.toString()));

			// Passes the parameter list to the shared helper before the request is queued. What
			// the helper adds is defined in SingleVolleyUtil.
			SingleVolleyUtil.getInstance(this).getReqParamList(olist, true);
			mDialogFragment.show(SuggestionActivity.this
					.getSupportFragmentManager(), TAG);
			// Installs the back-key handler below on the dialog, so back cancels the request
			// instead of leaving the dialog waiting.
			mDialogFragment.setOnKeyListener(onKeyListener);
			// Times out after 5000 ms with Volley's default retry count and backoff. The TAG tag
			// is what onKeyListener cancels by.
			SingleVolleyUtil.getInstance(this)
					.addToRequestQueue(
							new StringRequest(url, new RespListener(this,
									mDialogFragment) {
								@Override
								public void onResp(String response) {
									// Dismisses only while the dialog is visible.
									if (null != mDialogFragment
											&& mDialogFragment.isVisible()) {
										mDialogFragment.dismiss();

									}

									Type typeOfT = new TypeToken<Response>() {
									}.getType();
									Response resp = null;
									if (response != null) {
										resp = GsonUtil.getGson().fromJson(
												response, typeOfT);
									}
									// A null or unparsable body becomes an empty Response carrying
									// an IOException, so the branch below always has an object to
									// read.
									if (resp == null) {
										resp = new Response();
										resp.setError(new IOException("服务器返回为空"));
									}

									// Success closes the screen only when the server also sent a
									// message. With result 1 and an empty message the activity
									// stays open.
									if (resp.getResult() == 1) {
										if (!TextUtils
												.isEmpty(resp.getMsg())) {

											Toast.makeText(
													SuggestionActivity.this,
													resp.getMsg(),
													Toast.LENGTH_SHORT).show();
											// needupdate and RESULT_OK tell the calling activity
											// to refresh.
											Intent i = getIntent()
													.putExtra("needupdate",
															true);
											setResult(Activity.RESULT_OK, i);
											SuggestionActivity.this.finish();

										}
									} else {
										// On failure with a message, the user is sent to
										// ProfileActivity and this screen closes. Any attached
										// error is only logged.
										String errorMsg = resp.getMsg();
										if (!TextUtils.isEmpty(errorMsg)) {
											Intent intent = new Intent(SuggestionActivity.this,ProfileActivity.class);
											startActivity(intent);
											SuggestionActivity.this.finish();
										}
										if (resp.getError() != null) {
											String stackMsg = LogUtil
													.getStackMsg(resp.getError());
											if (!TextUtils.isEmpty(stackMsg)) {
												LogUtil.e(TAG, stackMsg);
											}
										}
									}

								}
							}, new com.android.volley.Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError error) {
									// Both strings start empty, not null, so the check below
									// always passes and a dialog shows for every error, titled
									// blank for types not matched here.
									String Title = "";
									String Message = "";
									if (DEBUG) {
										Log.v(TAG, "onErrorResponse()");
									}
									if (null != mDialogFragment) {
										mDialogFragment
												.dismiss();

									}
									if (DEBUG) {
										Log.v(TAG, "onErrorResponse()");
									}

									// TimeoutError gets the internet-error and reload texts.
									// No-connection, server and network errors get the
									// server-error and try-again texts.
									if (error != null) {
										error.printStackTrace();
										if (error instanceof TimeoutError) {
											Title = getResources()
													.getString(
															R.string.internet_error);
											Message = getResources()
													.getString(
															R.string.load_reapplication);

										}
										if (error instanceof NoConnectionError
												|| error instanceof ServerError
												|| error instanceof com.android.volley.NetworkError) {
											Title = getResources()
													.getString(
															R.string.sever_error);
											Message = getResources()
													.getString(R.string.tryagain);
										}
									}
									if (Title != null && Message != null) {
										Dialog_Internet_Error
												.showMyDialog(
														SuggestionActivity.this,
														Title,
														new Dialog_Internet_Error.ConfirmListener() {

															@Override
															public void refreshUI() {
																// Retry re-reads the current radio and text state
																// and sends a fresh request through the same dialog
																// instance.
																publishSuggestion();
															}

															@Override
															public void getDialog(
																	Dialog dialog) {

															}

															@Override
															public void cancle() {

															}
														}, Message);

									}
								}
							}).setTag(TAG)
							.setRetryPolicy(
									new DefaultRetryPolicy(5000, 
											DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
											DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)));
			// Called after each enqueue; what start() does is defined in SingleVolleyUtil.
			SingleVolleyUtil.getInstance(this).start();
		}
	}

	/**
	 * Back-key handler for the progress dialog. It cancels every queued request tagged TAG and
	 * closes the dialog.
	 */
	View.OnKeyListener onKeyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (DEBUG) {
				Log.v(TAG, "onKey()");
			}
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (DEBUG) {
					Log.v(TAG, "onKey(v, keyCode, event)" + event);
				}
				if (SingleVolleyUtil.getInstance(SuggestionActivity.this)
						.getRequestQueue() != null) {
					SingleVolleyUtil.getInstance(SuggestionActivity.this)
							.cancelAll(SuggestionActivity.TAG);
				}
				if (null != mDialogFragment) {
					mDialogFragment.dismiss();

				}

				// Returning true consumes back, so the dialog's own default handling does not run.
				// Other keys return false and pass through.
				return true;
			}
			return false;
		}
	};

}
