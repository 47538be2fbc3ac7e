/*
 * Lets the signed-in user change their display name. The screen has an edit box capped at six
 * characters, a delete icon that clears it, and a submit button in the guide bar. On submit, the
 * text must be non-empty and pass a pattern check; then a modifyName request is posted through the
 * shared Volley queue while a progress dialog shows. A success reply writes the new name into the
 * stored UserAccount and finishes the screen with a result flag. Failures show a toast or a retry
 * dialog, and the request tag TAG lets the back-key handler cancel the send.
 */
package com.jalrarix.HouseMls.housebutler.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.housebutler.bean.UserAccount;
import com.jalrarix.HouseMls.housebutler.config.UserProfile;
import com.jalrarix.HouseMls.housebutler.fragment.ProgressDialogFragment;
import com.jalrarix.HouseMls.housebutler.utils.Dialog_Internet_Error;
import com.jalrarix.HouseMls.housebutler.utils.GsonUtil;
import com.jalrarix.HouseMls.housebutler.utils.RespListener;
import com.jalrarix.HouseMls.housebutler.utils.SingleVolleyUtil;
import com.jalrarix.sdk.util.LogUtil;
import com.jalrarix.sdk.util.StringUtils;
import com.jalrarix.sdk.volley.req.StringRequest;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UpdateUserName extends PersonActivitySupport {

    private static final boolean DEBUG = true;
    private static final String TAG = "UpdateUserName";

    EditText musername;
    String mStr = "";
    private ImageView mDelIv;

    /**
     * Trims the text back to six characters as the user types, with a toast each time. For seven
     * characters pos is 6, so only the last character is removed. For a nine-character paste pos
     * is 8, and delete(6, 8) keeps the first six plus the last one. That edit fires this watcher
     * again, which then removes the seventh character.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        public void afterTextChanged(Editable s) {
            if (s.length() > 6) {
                int pos = s.length() - 1;
                if (pos > 6) {
                    s.delete(6, pos);
                } else {
                    s.delete(pos, pos + 1);
                }
                Toast.makeText(UpdateUserName.this, "姓名不能超出6个字符", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Created once and reused for every submit, so the key listener and both response callbacks
     * dismiss the same instance.
     */
    ProgressDialogFragment mDialogFragment = ProgressDialogFragment.newInstance("正在加载...");
    /**
     * Attached to the progress dialog while a request runs. The back key cancels every queued
     * request tagged TAG and closes the dialog, and returning true consumes the key event.
     */
    View.OnKeyListener onKeyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean result = false;
            if (DEBUG) Log.v(TAG, "onKey()");
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (DEBUG) Log.v(TAG, "onKey(v, keyCode, event)" + event);
                if (SingleVolleyUtil.getInstance(UpdateUserName.this).getRequestQueue() != null) {
                    SingleVolleyUtil.getInstance(UpdateUserName.this).cancelAll(TAG);
                }
                mDialogFragment.dismiss();
                result = true;
            }
            return result;
        }
    };




    @Override
    protected void initView() {
        if (DEBUG) Log.v(TAG, "initView()");
        setContentView(R.layout.activity_update_user_name);
        // 设置标题
        setTitle("修改姓名");
        // 设置右侧按钮文字
        setGuideRightButtonText("提交");
        setGuideRightButtonVisible(View.VISIBLE);

        // Adding the watcher here means the six-character cap applies to every later edit,
        // including text set by code.
        musername = (EditText) findViewById(R.id.txt_user_name);
        musername.addTextChangedListener(mTextWatcher);
        mDelIv = (ImageView) findViewById(R.id.img_del);

        mDelIv.setOnClickListener(this);
    }

    @Override
    protected void bindView() {
        if (DEBUG) Log.v(TAG, "bindView()");
    }

    @Override
    protected void initVar() {
        if (DEBUG) Log.v(TAG, "initVar()");
    }

    @Override
    public void onClick(View v) {
        if (DEBUG) Log.v(TAG, "onClick()");
        // The base class sees the click first; the cases below handle only the submit button and
        // the delete icon.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_guide_right:
                // The empty check runs before the pattern check, so an empty box gets its own
                // message.
                if (TextUtils.isEmpty(musername.getText().toString())) {
                    Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (validUserName()) {
                    updateUserName();
                }
                break;
            case R.id.img_del:
                musername.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * volley的方式，更新姓名
     */
    private void updateUserName() {
        // uid comes from the stored account, so an account must already be saved before this runs.
        // newName is read from the box at send time, so a retry from the error dialog sends
        // whatever the box holds then.
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "modifyName"));
        olist.add(new BasicNameValuePair("uid",
                UserProfile.getInstance(this).getUserAccount().getUserid()));
        olist.add(new BasicNameValuePair("newName", musername.getText().toString()));
        SingleVolleyUtil.getInstance(this).getReqParamList(olist);

        // The dialog is shown before the request is queued, and the key listener set after show
        // lets the back key cancel the send.
        mDialogFragment.show(getSupportFragmentManager(), TAG);
        mDialogFragment.setOnKeyListener(onKeyListener);


        // 发送请求
        StringRequest mJsonObjReq;
        mJsonObjReq = new StringRequest(SingleVolleyUtil.httpUrl,
                new RespListener(this,mDialogFragment) {

                    @Override
                    public void onResp(String response) {
                        if (mDialogFragment != null) {
                            mDialogFragment.dismiss();
                        }
                        // 解析response
                        Type type = new TypeToken<com.jalrarix.HouseMls.housebutler.bean.response.Response>() {
                        }.getType();
                        // An empty body becomes a Response carrying an IOException, so the code
                        // below always has a non-null object with an error attached.
                        com.jalrarix.HouseMls.housebutler.bean.response.Response resp = null;
                        if (response != null) {
                            resp = GsonUtil.getGson().fromJson(response, type);
                        }
                        if (resp == null) {
                            resp = new com.jalrarix.HouseMls.housebutler.bean.response.Response();
                            resp.setError(new IOException("服务器返回为空"));
                        }

                        // A result of 1 counts as success. Even then, the local update only
                        // happens when the server also sends a non-empty message, which is shown
                        // as the toast.
                        if (resp.getResult() == 1) {
                            if (!TextUtils.isEmpty(resp.getMsg())) {
                                Toast.makeText(UpdateUserName.this, resp.getMsg(), Toast.LENGTH_SHORT).show();
                                UserAccount account = UserProfile.getInstance(UpdateUserName.this).getUserAccount();
                                if (account == null) {
                                    account = new UserAccount();
                                } else {
                                    // The name saved locally is the box text, the same value that
                                    // was sent.
                                    account.setRealname(musername.getText().toString());

                                    // 保存到本地
                                    UserProfile.getInstance(UpdateUserName.this).setUserAccount(account);

                                    // -1 is Activity.RESULT_OK. The caller receives this
                                    // activity's own intent with needupdate set to true.
                                    Intent i = getIntent().putExtra("needupdate", true);
                                    setResult(-1, i);
                                    finish();
                                }
                            }
                        } else {
                            // On failure the server message is shown if present, or a fixed
                            // fallback otherwise. Any attached error, such as the empty-reply
                            // IOException above, is logged with its stack.
                            String errorMsg = resp.getMsg();
                            if (TextUtils.isEmpty(errorMsg)) {
                                Toast.makeText(UpdateUserName.this, "姓名修改失败", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(UpdateUserName.this, errorMsg, Toast.LENGTH_SHORT).show();
                            }
                            if (resp.getError() != null) {
                                String stackMsg = LogUtil.getStackMsg(resp.getError());
                                if (!TextUtils.isEmpty(stackMsg)) {
                                    LogUtil.e(TAG, stackMsg);
                                }
                            }
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (mDialogFragment != null) {
                    mDialogFragment.dismiss();
                }
                // Title and Message stay empty for error types not matched below, and the dialog
                // still appears with blank text.
                String Title = "";
                String Message = "";
                if (DEBUG) Log.v(TAG, "onErrorResponse()");
                if (error != null) {
                    error.printStackTrace();
                    // Timeout is checked first. The later check covers connection, server and
                    // network errors, and since TimeoutError is none of those, it does not
                    // overwrite the timeout text.
                    if (error instanceof TimeoutError) {

                        Title = getResources().getString(R.string.internet_error);
                        Message = getResources().getString(R.string.load_reapplication);
                    }
                    if (error instanceof com.android.volley.NoConnectionError
                            || error instanceof com.android.volley.ServerError
                            || error instanceof com.android.volley.NetworkError) {
                        Title = getResources().getString(R.string.sever_error);
                        Message = getResources().getString(R.string.tryagain);
                    }

                }
                // refreshUI, the dialog's confirm action, resends by calling updateUserName again,
                // which shows the progress dialog and queues a fresh request.
                Dialog_Internet_Error.showMyDialog(UpdateUserName.this, Title, new Dialog_Internet_Error.ConfirmListener() {
                    @Override
                    public void refreshUI() {
                        updateUserName();

                    }
                    @Override
                    public void getDialog(Dialog dialog) {

                    }

                    @Override
                    public void cancle() {

                    }
                }, Message);

            }
        });

        // The tag lets the back key cancel this request. The policy sets a 5000 ms timeout and one
        // retry. With the default backoff multiplier of 1, the retry waits up to 5000 + 5000 × 1 =
        // 10000 ms, so an unanswered request reaches the error listener after about 15 seconds.
        SingleVolleyUtil.getInstance(UpdateUserName.this)
                .addToRequestQueue(mJsonObjReq.setTag(TAG).setRetryPolicy(new DefaultRetryPolicy(
                        5000, 1,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)));
        SingleVolleyUtil.getInstance(this).start();

    }

    /**
     * 验证输入的姓名是否符合要求
     */
    private boolean validUserName() {
        // StringUtils.isAccount returns a message string, and a non-empty one is taken as failure
        // and shown as the toast. The pattern accepts one to six characters from the CJK ideograph
        // range, ASCII letters and digits, so spaces and punctuation fail.
        boolean isValid = true;
        String name = musername.getText().toString();
        if (!StringUtils.isEmpty(StringUtils.isAccount(name, "^[\u4e00-\u9fa5A-Za-z0-9]{1,6}$"))) {
            isValid = false;
            Toast.makeText(this, StringUtils.isAccount(name, "^[\u4e00-\u9fa5A-Za-z0-9]{1,6}$"), Toast.LENGTH_SHORT).show();
        }
        return isValid;
    }

}
