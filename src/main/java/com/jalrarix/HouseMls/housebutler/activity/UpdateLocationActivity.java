/*
 * Lets the user mark one or more areas from a fixed list and submits one area index to the shared
 * Volley endpoint with method ModifyLocation. bindView creates one toggle per area and records
 * choices in a parallel flag array. The title-bar right button reads those flags, builds the
 * request and queues it with a 5000 ms timeout. On success the result is returned with needupdate
 * and the activity finishes. The back-key handler cancels by the request's literal tag.
 */
package com.jalrarix.HouseMls.housebutler.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.housebutler.bean.UserAccount;
import com.jalrarix.HouseMls.housebutler.bean.response.Response;
import com.jalrarix.HouseMls.housebutler.config.UserProfile;
import com.jalrarix.HouseMls.housebutler.fragment.ProgressDialogFragment;
import com.jalrarix.HouseMls.housebutler.utils.GsonUtil;
import com.jalrarix.HouseMls.housebutler.utils.RespListener;
import com.jalrarix.HouseMls.housebutler.utils.SingleVolleyUtil;
import com.jalrarix.HouseMls.housebutler.view.AutoLineFeedLayout;
import com.jalrarix.sdk.util.LogUtil;
import com.jalrarix.sdk.volley.req.StringRequest;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UpdateLocationActivity extends PersonActivitySupport {

    private static final String TAG = "ActivityUpdateLocation";
    private static final boolean DEBUG = true;

    /**
     * Area labels, in the order that defines the index sent as "type". Index i here matches
     * flag[i].
     */
    private String[] mAreas = new String[]{"鼓楼区", "玄武区", "建邺区", "秦淮区", "栖霞区", "浦口区", "雨花台区", "江宁区", "其它"};
    /**
     * Selection state per area, one entry per label. Adding an area needs an entry here, an entry
     * in mAreas, and a change to the fixed bound of 9 in onClick.
     */
    boolean[] flag = new boolean[]{false, false, false, false, false, false, false, false, false};
    /**
     * Index sent to the server. It starts as "0" and keeps its last value when no area is
     * selected.
     */
    String id = "0";
    String mStr = "";

    @Override
    protected void initView() {
        if (DEBUG) {
            Log.v(TAG, "initView()");
        }
        setContentView(R.layout.activity_update_location);
        setTitle("修改位置");
        setGuideRightButtonText("提交");
        setGuideRightButtonVisible(View.VISIBLE);
    }

    @Override
    protected void bindView() {
        if (DEBUG) {
            Log.v(TAG, "bindView()");
        }
        AutoLineFeedLayout alflTags = (AutoLineFeedLayout) findViewById(R.id.alfl_tags);
        for (int i = 0; i < mAreas.length; i++) {
            // Inflated with a null parent, so it takes layout params from the AutoLineFeedLayout
            // when added below.
            RadioButton childView = (RadioButton) LayoutInflater.from(this).inflate(R.layout.item_pick_area, null);
            childView.setBackgroundResource(0);
            childView.setText(mAreas[i]);
            // The tag carries the area index that the click listener uses to look up and flip its
            // flag.
            childView.setTag(Integer.valueOf(i));
            childView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DEBUG) {
                        Log.v(TAG, "onClick()");
                    }
                    // toggle the selection of the tapped area
                    flag[(Integer) v.getTag()] = !flag[(Integer) v.getTag()];
                    // The background mirrors the flag: cleared when deselected, light gray when
                    // selected.
                    if (!flag[(Integer) v.getTag()]) {
                        v.setBackgroundResource(0);
                    } else {
                        v.setBackgroundResource(R.color.gray_light);
                    }
                }
            });

            alflTags.addView(childView);
        }
    }

    @Override
    protected void initVar() {
        if (DEBUG) {
            Log.v(TAG, "initVar()");
        }
    }

    /**
     * Passed to RespListener and dismissed on error.
     */
    ProgressDialogFragment mDialogFragment = ProgressDialogFragment.newInstance("正在加载...");

    @Override
    public void onClick(View v) {
        if (DEBUG) {
            Log.v(TAG, "onClick()");
        }
        super.onClick(v);
        switch (v.getId()) {

            case R.id.img_del:
                Toast.makeText(UpdateLocationActivity.this, "del", Toast.LENGTH_SHORT).show();

                break;

            case R.id.btn_guide_right:

                // Scans all nine flags and keeps the last selected index. Example: areas 2 and 5
                // selected sends "5"; nothing selected sends the previous id.
                for (int j = 0; j < 9; j++) {
                    if (flag[j]) {
                        id = "" + j;
                    }
                }

                String url = SingleVolleyUtil.httpUrl;

                List<NameValuePair> olist = new ArrayList<NameValuePair>();

                olist.add(new BasicNameValuePair("method", "ModifyLocation"));
                olist.add(new BasicNameValuePair("type", id));
                // Uses the single-argument form of the parameter helper, unlike the two-argument
                // call on the feedback screen.
                SingleVolleyUtil.getInstance(this).getReqParamList(olist);
                // The request is tagged with the literal "UpdateLocationActivity", not TAG, and
                // times out after 5000 ms with default retries and backoff.
                SingleVolleyUtil.getInstance(this).addToRequestQueue(new StringRequest(url,
                        new RespListener(this, mDialogFragment) {
                            @Override
                            public void onResp(String response) {

                                Type typeOfT = new TypeToken<Response>() {
                                }.getType();
                                Response resp = null;
                                if (response != null) {
                                    resp = GsonUtil.getGson().fromJson(response, typeOfT);
                                }
                                // A null or unparsable body becomes an empty Response carrying an
                                // IOException, so the result check below is always reached.
                                if (resp == null) {
                                    resp = new Response();
                                    resp.setError(new IOException("服务器返回为空"));
                                }

                                // Result 1 finishes the activity whether or not a message came
                                // back. The message is only toasted when present.
                                if (resp.getResult() == 1) {
                                    if (!TextUtils.isEmpty(resp.getMsg())) {
                                        Toast.makeText(UpdateLocationActivity.this, resp.getMsg(), Toast.LENGTH_SHORT)
                                                .show();
                                    }
                                    UserAccount account = new UserAccount();
                                    UserProfile.getInstance(UpdateLocationActivity.this).setUserAccount(account);
                                    // needupdate and RESULT_OK tell the caller to refresh.
                                    Intent i = getIntent().putExtra("needupdate", true);
                                    setResult(Activity.RESULT_OK, i);
                                    UpdateLocationActivity.this.finish();
                                } else {
                                    // On failure the activity stays open. The message is toasted
                                    // and any attached error is logged.
                                    String errorMsg = resp.getMsg();
                                    if (!TextUtils.isEmpty(errorMsg)) {
                                        Toast.makeText(UpdateLocationActivity.this, errorMsg, Toast.LENGTH_SHORT)
                                                .show();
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
                        if (DEBUG) {
                            Log.v(TAG, "onErrorResponse()");
                        }

                        // Network errors only close the dialog and print the stack trace. No
                        // message or retry is offered.
                        if (null != mDialogFragment) {
                            mDialogFragment.dismiss();

                        }
                        if (DEBUG) {
                            Log.v(TAG, "onErrorResponse()");
                        }

                        if (error != null) {
                            error.printStackTrace();

                        }


                    }
                }).setTag("UpdateLocationActivity").setRetryPolicy(
                        new DefaultRetryPolicy(5000,
                                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)));
                // Called after each enqueue; what start() does is defined in SingleVolleyUtil.
                SingleVolleyUtil.getInstance(this).start();
                break;
        }
    }

    /**
     * Back-key handler that cancels the pending submit and closes the dialog. It returns true to
     * consume back and false for other keys.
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
                if (SingleVolleyUtil.getInstance(UpdateLocationActivity.this).getRequestQueue() != null) {
                    // The tag must match the literal passed to setTag on the request. Using TAG
                    // here would cancel nothing.
                    SingleVolleyUtil.getInstance(UpdateLocationActivity.this).cancelAll("UpdateLocationActivity");
                }
                if (null != mDialogFragment) {
                    mDialogFragment.dismiss();

                }

                return true;
            }
            return false;
        }
    };
}
