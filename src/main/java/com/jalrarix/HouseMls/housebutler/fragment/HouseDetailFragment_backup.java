/*
 * Shows a house listing's detail screen for the "h_id" found in the host activity's intent extras.
 * requestHouseDetail sends a getHouseDetail request through the shared SingleVolleyUtil queue and
 * parses the reply with Gson into Response<HouseDetail>. refreshHouseList then fills the inflated
 * views and builds extra layouts for offers, house types and label tags. It also wires the click
 * handlers for photos, the map, reporting, calling and the favourite toggle. All requests share
 * one progress dialog and carry tags that contain "Housed_", so the back key and onDestroyView can
 * cancel them. The parsed result is kept in a field and saved with the instance state, so a
 * restored view is redrawn without a new request.
 */
package com.jalrarix.HouseMls.housebutler.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.housebutler.activity.ImagePagerActivity;
import com.jalrarix.HouseMls.housebutler.activity.MapHouseActivity;
import com.jalrarix.HouseMls.housebutler.activity.MockActivity;
import com.jalrarix.HouseMls.housebutler.bean.house.HouseDetail;
import com.jalrarix.HouseMls.housebutler.bean.house.HousePics;
import com.jalrarix.HouseMls.housebutler.bean.house.HouseTypeBean;
import com.jalrarix.HouseMls.housebutler.bean.response.ListResponse;
import com.jalrarix.HouseMls.housebutler.bean.response.Response;
import com.jalrarix.HouseMls.housebutler.config.UserProfile;
import com.jalrarix.HouseMls.housebutler.utils.DateUtil;
import com.jalrarix.HouseMls.housebutler.utils.Dialog_Internet_Error;
import com.jalrarix.HouseMls.housebutler.utils.GsonUtil;
import com.jalrarix.HouseMls.housebutler.utils.RespListener;
import com.jalrarix.HouseMls.housebutler.utils.SDUitl;
import com.jalrarix.HouseMls.housebutler.utils.SingleVolleyUtil;
import com.jalrarix.HouseMls.housebutler.view.Topbar;
import com.jalrarix.HouseMls.tool.CustomDialogUtil;
import com.jalrarix.HouseMls.ui.mine.InfoNoAuthliActivity;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.sdk.util.LogUtil;
import com.jalrarix.sdk.util.ScreenUtil;
import com.jalrarix.sdk.util.StringUtils;
import com.jalrarix.sdk.view.ExpandLay;
import com.jalrarix.sdk.view.ExpandView;
import com.jalrarix.sdk.view.NoDataView;
import com.jalrarix.sdk.volley.netImage.NetworkImageView;
import com.jalrarix.sdk.volley.req.StringRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Extends BaseShareFragment, whose showSharePoupWindow is what the top bar's first right button
 * opens. The class keeps no adapter or model layer of its own. Every view reference is a field
 * filled once in initPageView and written again on each call to refreshHouseList.
 */
public class HouseDetailFragment_backup extends BaseShareFragment {

    /**
     * Used both as the log tag and as the fragment-manager tag under which the shared progress
     * dialog is shown.
     */
    private static final String TAG = "HouseDetailFragment";

    /**
     * Both request tags contain "Housed_", which is the substring the back-key handler and
     * onDestroyView filter on. Renaming them without that substring would stop those cancellations
     * from matching.
     */
    private static final String TASK1 = "Housed_Detail";
    private static final String TASK3 = "Housed_Fav";

    /**
     * Divider views around the news section. They are shown or hidden together with it in
     * refreshHouseList.
     */
    private View vhouse_news_filterup;
    private View vhouse_news_filterdown;
    /**
     * Because this is a compile-time true, every Log.v trace in the class always runs.
     */
    private static final boolean DEBUG = true;
    /**
     * Static, so another screen can set it without holding this fragment. onResume reloads the
     * detail once and clears it, but only if requestHouseDetail returned without throwing.
     */
    public static boolean needRefresh = false;
    ScrollView scroll_house;
    NoDataView nodata;
    NetworkImageView vHImg;
    TextView vHPrice;
    TextView vHPrice_price;
    TextView vHName;
    ImageView vHparam;//参数

    TextView vHZnum;
    TextView vYXnum;
    TextView vWDnum;
    TextView vEndDate;
    TextView vEndDesc;

    ExpandLay vYHLay;

    RelativeLayout vLocLay;
    TextView vLocView;

    ExpandLay vTypeLay;

    TextView vMDTime;
    ExpandView vMDview;

    TextView vDTTime;
    ExpandView vDTview;
    LinearLayout vHousenews;
    TextView vTKTime;
    ExpandView vTKview;

    ExpandLay vLableExpand;
    LinearLayout vCallPhone;
    ImageView vShare;
    ImageView vFav;

    ImageButton vReportImg;
    LinearLayout vReportLay;
    TextView vReportNum;
    /**
     * Width of one label cell, set in onCreate as (screen width - 2 * padding) / blockNum. For
     * example, a 1080 px wide display gives (1080 - 28) / 4 = 263 px. The padding here is taken as
     * raw pixels, not dp.
     */
    private int blockWidth;
    /**
     * Minimum height of each label cell, passed to setMinimumHeight as pixels.
     */
    private int blockHeight = 30;
    /**
     * Number of label cells per table row. It is also the divisor in the blockWidth formula.
     */
    private int blockNum = 4;

    private int padding = 14;
    /**
     * Filled from the detail in refreshHouseList and read later by the call button's click
     * handler, so the handler always dials the most recently loaded number.
     */
    private String callPhone = "";

    private Topbar topbar;

    /**
     * Last parsed detail response. It is saved in onSaveInstanceState, restored in
     * onViewStateRestored, and read at click time by the share button. A failed parse may reuse
     * this same object and overwrite its result and message.
     */
    private Response<HouseDetail> mHouseDetailResult;
    /**
     * Holds the photo-list response only long enough to decide whether to open the image pager or
     * to show the no-photos toast.
     */
    private ListResponse<HousePics> mFocusPicResult;

    /**
     * One progress dialog instance is reused by all three requests. Each request shows it before
     * queuing and dismisses it in both the success and the error callback.
     */
    ProgressDialogFragment mDialogFragment = ProgressDialogFragment
            .newInstance("正在加载...");

    /**
     * Attached to the progress dialog while a request is running. The back key cancels every
     * queued request whose tag contains "Housed_", closes the dialog and consumes the event by
     * returning true. Any other key returns false so the dialog handles it normally. Only the key
     * code is checked, not the action.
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
                // The cancel is skipped when the singleton has no queue yet, so the filter is only
                // applied to an existing queue.
                if (SingleVolleyUtil.getInstance(getActivity()).getRequestQueue() != null) {
                    SingleVolleyUtil.getInstance(getActivity()).cancelAll(new RequestQueue.RequestFilter() {
                        @Override
                        public boolean apply(Request<?> request) {
                            // Starts as an empty string, so a null request or a null tag never
                            // contains "Housed_" and is left alone.
                            String str = "";
                            if (request != null && request.getTag() != null) {
                                str = request.getTag().toString();
                            }
                            return str.indexOf("Housed_") != -1;
                        }
                    });
                }
                mDialogFragment.dismiss();
                return true;
            }
            return false;
        }
    };
    private View parent_view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (DEBUG) {
            Log.v(TAG, "onCreate()");
        }
        super.onCreate(savedInstanceState);
        // Computed once here, before any view exists, so a later change in screen width does not
        // resize label cells.
        blockWidth = (getActivity().getWindowManager().getDefaultDisplay().getWidth() -
                padding * 2 ) / blockNum;

        // The house id comes from the activity's intent, not from fragment arguments. If the
        // intent or its extras are missing, hId stays null and is still sent as the "h_id"
        // parameter.
        Intent intent = getActivity().getIntent();
        Bundle bundle = null;
        if (intent != null && (bundle = intent.getExtras()) != null) {
            hId = bundle.getString("h_id");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (DEBUG) {
            Log.v(TAG, "onCreateView()");
        }
        // Inflates house_detail without attaching it to the container, then binds all view fields
        // before returning.
        View view = inflater.inflate(R.layout.house_detail, container, false);
        initPageView(view);
        return view;
    }


    /**
     * Binds every view field and sets initial state. The three counters start at "0" so they still
     * read 0 if the server leaves them empty. vFav's tag starts as the Integer 0, which the
     * favourite logic reads as not favourited until a detail arrives.
     */
    public void initPageView(View v) {
        parent_view = v.findViewById(R.id.parent_view);
        topbar = (Topbar) v.findViewById(R.id.topbar);
        topbar.setTitle(R.string.house_detail);
        topbar.getRightText().setVisibility(View.GONE);
        topbar.setDrawable2(R.drawable.ico_loufor);
        topbar.setDrawable1(R.drawable.shape_share_selecter);
        scroll_house = (ScrollView) v.findViewById(R.id.scroll_house);

        nodata = (NoDataView) v.findViewById(R.id.nodata);
        vHImg = (NetworkImageView) v.findViewById(R.id.houseImg);
        vHImg.setDefaultImageResId(R.drawable.bg720);
        vHImg.setErrorImageResId(R.drawable.bg720);
        vHImg.setStretch(true);
        vHPrice = (TextView) v.findViewById(R.id.price_house);
        vHPrice_price = (TextView) v.findViewById(R.id.price_house_price);
        vHName = (TextView) v.findViewById(R.id.hName);
        vHparam = (ImageView) v.findViewById(R.id.hParam);
        vHZnum = (TextView) v.findViewById(R.id.hzNum);
        vYXnum = (TextView) v.findViewById(R.id.yxNum);
        vWDnum = (TextView) v.findViewById(R.id.wdNum);

        vHZnum.setText("0");
        vYXnum.setText("0");
        vWDnum.setText("0");

        vEndDesc = (TextView) v.findViewById(R.id.endDesc);
        vEndDate = (TextView) v.findViewById(R.id.endTime);

        vYHLay = (ExpandLay) v.findViewById(R.id.yh_expand);

        vLocLay = (RelativeLayout) v.findViewById(R.id.locLay);
        vLocView = (TextView) v.findViewById(R.id.address);

        vTypeLay = (ExpandLay) v.findViewById(R.id.type_lay);

        vMDTime = (TextView) v.findViewById(R.id.md_date);
        vMDview = (ExpandView) v.findViewById(R.id.md_txt);

        vDTTime = (TextView) v.findViewById(R.id.dt_date);
        vDTview = (ExpandView) v.findViewById(R.id.dt_txt);
        vHousenews=(LinearLayout) v.findViewById(R.id.house_news_linear);
        vhouse_news_filterup=v.findViewById(R.id.house_news_filterup);
        vhouse_news_filterdown=v.findViewById(R.id.house_news_filterdown);

        vTKTime = (TextView) v.findViewById(R.id.tk_date);
        vTKview = (ExpandView) v.findViewById(R.id.tk_txt);

        vLableExpand = (ExpandLay) v.findViewById(R.id.hlable_lay);

        vCallPhone = (LinearLayout) v.findViewById(R.id.call_phone);

        vShare = (ImageView) v.findViewById(R.id.share);
        vFav = (ImageView) v.findViewById(R.id.fav);
        // The favourite state is kept in the view tag. Later code reads it with
        // Integer.parseInt(tag.toString()), so it works whether the tag is this Integer or the
        // String set in favSynServer.
        vFav.setTag(0);

        vReportImg = (ImageButton) v.findViewById(R.id.reportImg);
        vReportLay = (LinearLayout) v.findViewById(R.id.report_lay);
        vReportNum = (TextView) v.findViewById(R.id.report_num);
        RelativeLayout bottom_lay = (RelativeLayout) v.findViewById(R.id.bottom_lay);
        // An empty click listener still makes the bottom bar clickable. Taps on its blank area are
        // therefore consumed there instead of reaching views behind it.
        bottom_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Id of the house shown. Used by the detail request, the photo click, the image pager extra
     * and the favourite requests.
     */
    private String hId;

    /**
     * Reloads only when the static needRefresh flag was raised. Normal resumes rely on
     * onViewStateRestored for the first load.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh){
            try {
                requestHouseDetail();
                needRefresh = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores only the detail response. This compiles because Response<HouseDetail> is
     * Serializable.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (DEBUG) {
            Log.v(TAG, "onSaveInstanceState()");
        }
        outState.putSerializable("mHouseDetailResult", mHouseDetailResult);
    }

    /**
     * Decides between a redraw from cache and a fresh load. A restored response is redrawn
     * directly, but only when its data is non-null. With no cached response, any request tagged
     * TASK1 is cancelled first, which also covers photo checks because requestPics uses the same
     * tag. A new detail request is then sent.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        if (DEBUG) {
            Log.v(TAG, "onViewStateRestored()");
        }
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            mHouseDetailResult = (Response<HouseDetail>) savedInstanceState
                    .getSerializable("mHouseDetailResult");
        }
        if (mHouseDetailResult == null) {
            if (SingleVolleyUtil.getInstance(getActivity()).getRequestQueue() != null) {
                SingleVolleyUtil.getInstance(getActivity()).getRequestQueue()
                        .cancelAll(TASK1);
            }
            try {
                requestHouseDetail();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (mHouseDetailResult.getData() != null) {
                refreshHouseList(mHouseDetailResult.getData());
            }
        }
    }

    //获得楼盘详情数据
    private void requestHouseDetail() throws Exception {
        final List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "getHouseDetail"));
        olist.add(new BasicNameValuePair("h_id", hId));
        SingleVolleyUtil.getInstance(getActivity()).getReqParamList(olist);
        mDialogFragment.show(getActivity().getSupportFragmentManager(),
                TAG);
        mDialogFragment.setOnKeyListener(onKeyListener);
        SingleVolleyUtil.getInstance(getActivity()).addToRequestQueue(
                new StringRequest(SingleVolleyUtil.httpUrl,
                        new RespListener(getActivity(), mDialogFragment) {
                            @Override
                            public void onResp(String response) {
                                // Dismissed first so the dialog disappears whatever the parse
                                // outcome below.
                                if (mDialogFragment != null) {
                                    mDialogFragment.dismiss();
                                }
                                Type type = new TypeToken<Response<HouseDetail>>() {
                                }.getType();
                                // If parsing fails, the previous response object is reused when
                                // one exists. Its result is forced to 0 and its message and error
                                // are replaced, so the branch below shows the parse-error toast.
                                if (response != null) {
                                    try {
                                        mHouseDetailResult = GsonUtil.getGson()
                                                .fromJson(response, type);
                                    } catch (JsonParseException e) {
                                        if (mHouseDetailResult == null) {
                                            mHouseDetailResult = new Response<HouseDetail>();
                                        }
                                        mHouseDetailResult.setResult(0);
                                        mHouseDetailResult.setMsg("数据解析错误");
                                        mHouseDetailResult.setError(e);
                                    }
                                } else {
                                    // On a null body only the message is set. The result code
                                    // keeps whatever value the object already holds.
                                    if (mHouseDetailResult == null) {
                                        mHouseDetailResult = new Response<HouseDetail>();
                                    }
                                    mHouseDetailResult.setMsg("服务器返回为空");
                                }
                                // 1 is treated as success. A null data payload still reaches
                                // refreshHouseList, which then shows the no-data view.
                                if (mHouseDetailResult.getResult() == 1) {
                                    refreshHouseList(mHouseDetailResult.getData());
                                } else {
                                    String msg = mHouseDetailResult.getMsg();
                                    if (!TextUtils.isEmpty(msg)) {
                                        Toast.makeText(getActivity(), msg,
                                                Toast.LENGTH_SHORT).show();
                                    }
                                    if (mHouseDetailResult.getError() != null) {
                                        String errorMSg = LogUtil
                                                .getStackMsg(mHouseDetailResult
                                                        .getError());
                                        if (!TextUtils.isEmpty(errorMSg)) {
                                            LogUtil.e(TAG, errorMSg);
                                        }
                                    }
                                }
                            }
                        }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String Title = "";
                        String Message = "";
                        if (DEBUG) {
                            Log.v(TAG, "onErrorResponse()");
                        }
                        if (mDialogFragment != null) {
                            mDialogFragment.dismiss();
                        }
                        if (error != null) {
                            String errorMsg = LogUtil.getStackMsg(error);
                            if (error instanceof TimeoutError) {
                                Title = getResources().getString(R.string.internet_error);
                                Message = getResources().getString(R.string.load_reapplication);
                            }
                            if (error instanceof NoConnectionError ||
                                    error instanceof ServerError ||
                                    error instanceof NetworkError) {
                                Title = getResources().getString(R.string.sever_error);
                                Message = getResources().getString(R.string.tryagain);
                            }
                            if (!TextUtils.isEmpty(errorMsg)) {
                                LogUtil.e(TAG, errorMsg);
                            }
                        }
                        Dialog_Internet_Error.showMyDialog(getActivity(), Title, new Dialog_Internet_Error.ConfirmListener() {
                            @Override
                            public void refreshUI() {
                                try {
                                    requestHouseDetail();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void getDialog(Dialog dialog) {
                            }

                            @Override
                            public void cancle() {

                            }
                        }, Message);
                    }
                }).setTag(TASK1)
                .setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f)));
        SingleVolleyUtil.getInstance(getActivity()).startReq(false);
    }

    /**
     * Returns only a height MeasureSpec. A positive layout height gives EXACTLY that height. Zero,
     * MATCH_PARENT (-1) or WRAP_CONTENT (-2) gives UNSPECIFIED with size 0. A view without layout
     * params is treated as MATCH_PARENT by WRAP_CONTENT, so it yields UNSPECIFIED. Example: params
     * height 120 gives EXACTLY 120.
     */
    private int measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childHeightSpec;
        int lpHeight = p.height;
        if (lpHeight > 0) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight,
                    View.MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
        }
        return childHeightSpec;
    }

    /**
     * Asks the server for the photo list (method getHousePhoto) before opening the pager. It
     * follows the same dialog, parse and error steps as requestHouseDetail. It passes f_hid in the
     * request but puts the field hId into the pager intent; callers in this class pass hId, so
     * both match.
     */
    private void requestPics(final String f_hid) {
        final List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "getHousePhoto"));
        olist.add(new BasicNameValuePair("h_id", f_hid));
        SingleVolleyUtil.getInstance(getActivity()).getReqParamList(olist);
        mDialogFragment.show(getActivity().getSupportFragmentManager(),
                TAG);
        mDialogFragment.setOnKeyListener(onKeyListener);
        SingleVolleyUtil.getInstance(getActivity()).addToRequestQueue(
                new StringRequest(SingleVolleyUtil.httpUrl,
                        new RespListener(getActivity(), mDialogFragment) {
                            @Override
                            public void onResp(String response) {
                                if (mDialogFragment != null) {
                                    mDialogFragment.dismiss();
                                }
                                Type type = new TypeToken<ListResponse<HousePics>>() {
                                }.getType();
                                if (response != null) {
                                    try {
                                        mFocusPicResult = GsonUtil.getGson()
                                                .fromJson(response, type);
                                    } catch (JsonParseException e) {
                                        if (mFocusPicResult == null) {
                                            mFocusPicResult = new ListResponse<HousePics>();
                                        }
                                        mFocusPicResult.setResult(0);
                                        mFocusPicResult.setMsg("数据解析错误");
                                        mFocusPicResult.setError(e);
                                    }
                                } else {
                                    if (mFocusPicResult == null) {
                                        mFocusPicResult = new ListResponse<HousePics>();
                                    }
                                    mFocusPicResult.setMsg("服务器返回为空");
                                }
                                // Only a null data list produces the no-photos toast. A non-null
                                // list, even an empty one, opens ImagePagerActivity, which
                                // receives only the id and not the parsed pictures.
                                if (mFocusPicResult.getResult() == 1) {
                                    if (mFocusPicResult.getData() == null) {
                                        Toast.makeText(getActivity(), "该楼盘暂无图片资料", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
                                        intent.putExtra("h_id", hId);
                                        startActivity(intent);
                                    }
                                } else {
                                    String msg = mFocusPicResult.getMsg();
                                    if (!TextUtils.isEmpty(msg)) {
                                        Toast.makeText(getActivity(), msg,
                                                Toast.LENGTH_SHORT).show();
                                    }
                                    if (mFocusPicResult.getError() != null) {
                                        String errorMSg = LogUtil
                                                .getStackMsg(mFocusPicResult
                                                        .getError());
                                        if (!TextUtils.isEmpty(errorMSg)) {
                                            LogUtil.e(TAG, errorMSg);
                                        }
                                    }
                                }
                            }
                        }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String Title = "";
                        String Message = "";
                        if (DEBUG) {
                            Log.v(TAG, "onErrorResponse()");
                        }
                        if (mDialogFragment != null) {
                            mDialogFragment.dismiss();
                        }
                        if (error != null) {
                            String errorMsg = LogUtil.getStackMsg(error);
                            if (error instanceof TimeoutError) {
                                Title = getResources().getString(R.string.internet_error);
                                Message = getResources().getString(R.string.load_reapplication);
                            }
                            if (error instanceof NoConnectionError ||
                                    error instanceof ServerError ||
                                    error instanceof NetworkError) {
                                Title = getResources().getString(R.string.sever_error);
                                Message = getResources().getString(R.string.tryagain);
                            }
                            if (!TextUtils.isEmpty(errorMsg)) {
                                LogUtil.e(TAG, errorMsg);
                            }
                        }
                        // Retry from the error dialog repeats the photo check with the same id.
                        Dialog_Internet_Error.showMyDialog(getActivity(), Title, new Dialog_Internet_Error.ConfirmListener() {
                            @Override
                            public void refreshUI() {
                                try {
                                    requestPics(f_hid);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void getDialog(Dialog dialog) {
                            }

                            @Override
                            public void cancle() {

                            }
                        }, Message);
                    }
                }).setTag(TASK1)
                .setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f)));
        SingleVolleyUtil.getInstance(getActivity()).startReq(false);
    }

    /**
     * Draws one HouseDetail. A null detail swaps in the no-data view and returns without wiring
     * anything. Otherwise each field is written only when present, so an empty field leaves the
     * view's previous text. The three dynamic sections (offers, types, labels) are rebuilt from
     * new views on every call and handed to their ExpandLay.
     */
    private void refreshHouseList(final HouseDetail hDetail) {
        if (hDetail == null) {
            nodata.setVisibility(View.VISIBLE);
            scroll_house.setVisibility(View.GONE);
        } else {
            scroll_house.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
            // The photo click is only wired when both a picture URL and an id exist. The handler
            // reads the field hId at click time, not the detail's id.
            if (!TextUtils.isEmpty(hDetail.getH_pic())) {
                vHImg.setImageUrl(getActivity(), hDetail.getH_pic(), SingleVolleyUtil.getInstance(getActivity()).getImageLoader());
                if (!TextUtils.isEmpty(hDetail.getH_id())) {
                    vHImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (DEBUG) {
                                Log.v(TAG, "onClick()");
                            }
                            if (!StringUtils.isEmpty(hId))
                                requestPics(hId);
                        }
                    });
                }
            }
            // Chooses the price label from getH_priceType: 1 gives "均价", 2 gives "总价", and any
            // other value keeps "价格". The label goes through the house_per_price format with an
            // empty second argument, and the number goes into a separate view.
            if (!TextUtils.isEmpty(hDetail.getH_price())) {
                String price = "价格";
                if (hDetail.getH_priceType() == 1) {
                    price = "均价";
                } else if (hDetail.getH_priceType() == 2) {
                    price = "总价";
                }
                vHPrice.setText(getResources().getString(
                        R.string.house_per_price, price, ""));
                vHPrice_price.setText(hDetail.getH_price());
            }

            // Builds the name as "[district]title". For example, district "A" and title "B" give
            // "[A]B". An empty district gives just the title.
            StringBuffer buffer = new StringBuffer("");
            if (!TextUtils.isEmpty(hDetail.getH_dist())) {
                buffer.append("[").append(hDetail.getH_dist()).append("]");
            }
            if (!TextUtils.isEmpty(hDetail.getH_title())) {
                buffer.append(hDetail.getH_title());
            }
            vHName.setText(buffer.toString());
            // The parameter icon and both top-bar buttons are wired only when the detail has an
            // id. The parameter icon reads the id back from its tag. The second button uses the
            // captured hDetail instead.
            if (!TextUtils.isEmpty(hDetail.getH_id())) {
                vHparam.setTag(hDetail.getH_id());
                vHparam.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (DEBUG) {
                            Log.v(TAG, "onClick()");
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("h_id", v.getTag().toString());
                        startActivity(MockActivity.genIntent(
                                HouseParamFragment.class, bundle));
                    }
                });

                topbar.getRightBtn2().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("h_id", hDetail.getH_id());
                        startActivity(MockActivity.genIntent(
                                HouseParamFragment.class, bundle));
                    }
                });
                topbar.getRightBtn1().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Share reads mHouseDetailResult at click time rather than the captured
                        // hDetail. The summary is "title-price", built with string concatenation,
                        // so a null field appears as the text "null".
                        if (mHouseDetailResult == null ||
                                mHouseDetailResult.getData() == null) {
                            return;
                        }
                        HouseDetail detail = mHouseDetailResult.getData();
                        String summary = detail.getH_title() + "-" + detail.getH_price();
                        showSharePoupWindow(getActivity(), parent_view, "新房推荐", summary, "", detail.getH_pic(), null);
                    }
                });

            }
            // Counters are overwritten only with non-empty values. Otherwise the initial "0" or an
            // earlier value stays.
            if (!TextUtils.isEmpty(hDetail.getH_brokers())) {
                vHZnum.setText(hDetail.getH_brokers());
            }
            if (!TextUtils.isEmpty(hDetail.getH_customers())) {
                vYXnum.setText(hDetail.getH_customers());
            }
            if (!TextUtils.isEmpty(hDetail.getH_mycustomer())) {
                vWDnum.setText(hDetail.getH_mycustomer());
            }
            // Runs only with a non-empty end time, and then getH_cooper_status must be non-null.
            // Status "0" hides the description and shows the expired text. Any other status treats
            // the end time as seconds and multiplies by 1000 before formatting. For example,
            // 1500000000 becomes 1500000000000 ms. A non-numeric end time makes parseLong throw
            // out of this method.
            if (!StringUtils.isEmpty(hDetail.getH_endtime())) {
                if (hDetail.getH_cooper_status().equals("0")) {
                    vEndDesc.setVisibility(View.GONE);
                    vEndDate.setText("合作已到期");
                } else {
                    vEndDate.setText(DateUtil.toDateAndTime(
                            Long.parseLong(hDetail.getH_endtime()) * 1000, "yyy.MM.dd"));
                }
            }
            // Builds the offer section as a vertical LinearLayout. The title row is always added.
            // The discount, reward, commission, explanation and rule rows are added only when
            // their fields are non-empty. Commission, explanation and rule text have all
            // whitespace removed by replaceAll("\\s", ""), so "3 %" shows as "3%".
            LinearLayout yhLay = new LinearLayout(getActivity());
            yhLay.setOrientation(LinearLayout.VERTICAL);
            TextView yhTitle = new TextView(getActivity());
            yhTitle.setText("房源描述");
            yhTitle.setTextColor(Color.parseColor("#555555"));
            yhTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            yhLay.addView(yhTitle, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            TextView yhV1 = new TextView(getActivity());
            yhV1.setTextColor(Color.parseColor("#333333"));
            yhV1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            yhV1.setPadding(0, ScreenUtil.dip2px(getActivity(), 5), 0, ScreenUtil.dip2px(getActivity(), 5));
            if (!TextUtils.isEmpty(hDetail.getH_discount())) {
                yhV1.setText(hDetail.getH_discount());
                yhLay.addView(yhV1, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            LinearLayout yjLay = new LinearLayout(getActivity());
            yjLay.setGravity(Gravity.CENTER_VERTICAL);
            yjLay.setPadding(0, ScreenUtil.dip2px(getActivity(), 5), 0,
                    ScreenUtil.dip2px(getActivity(), 5));

            ImageView yjImg = new ImageView(getActivity());
            yjImg.setBackgroundResource(R.drawable.icon_yj);
            yjLay.addView(yjImg, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The reward row needs h_reward equal to "1" and a non-empty reward text. With a flag
            // but no text, the row is built but never attached.
            if (!TextUtils.isEmpty(hDetail.getH_reward()) && "1".equals(hDetail.getH_reward())) {
                LinearLayout yjLay2 = new LinearLayout(getActivity());
                yjLay2.setGravity(Gravity.CENTER_VERTICAL);
                yjLay2.setPadding(0, ScreenUtil.dip2px(getActivity(), 5), 0,
                        ScreenUtil.dip2px(getActivity(), 5));

                ImageView yjImg2 = new ImageView(getActivity());
                yjImg2.setBackgroundResource(R.drawable.icon_jiang);
                yjLay2.addView(yjImg2, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                TextView yhV5 = new TextView(getActivity());
                yhV5.setTextColor(Color.parseColor("#333333"));
                yhV5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                yhV5.setGravity(Gravity.CENTER_VERTICAL);
                if (!TextUtils.isEmpty(hDetail.getH_rewardInfo())) {
                    yhV5.setText("带看奖励：" + hDetail.getH_rewardInfo());
                    LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp2.setMargins(ScreenUtil.dip2px(getActivity(), 5), 0,
                            0, 0);
                    yjLay2.addView(yhV5, lp2);
                    yhLay.addView(yjLay2,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }

            }
            TextView yhV2 = new TextView(getActivity());
            yhV2.setTextColor(Color.parseColor("#333333"));
            yhV2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            yhV2.setGravity(Gravity.CENTER_VERTICAL);
            // lp carries a 5 dp left margin. Besides the commission text, it is reused further
            // down for the house-type column inside typeLay.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(ScreenUtil.dip2px(getActivity(), 5), 0, 0, 0);
            if (!TextUtils.isEmpty(hDetail.getH_commision())) {
                yhV2.setText("佣金：" + hDetail.getH_commision().replaceAll("\\s", ""));
                yjLay.addView(yhV2, lp);
                yhLay.addView(yjLay,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            TextView yhV4 = new TextView(getActivity());
            yhV4.setTextColor(Color.parseColor("#333333"));
            yhV4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            yhV4.setLineSpacing(5, 1.2f);
            if (!TextUtils.isEmpty(hDetail.getH_chinfo())) {
                yhV4.setText("说明：" + hDetail.getH_chinfo().replaceAll("\\s", ""));
                yhLay.addView(yhV4, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            TextView yhV3 = new TextView(getActivity());
            yhV3.setTextColor(Color.parseColor("#333333"));
            yhV3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            yhV3.setLineSpacing(5, 1.2f);
            if (!TextUtils.isEmpty(hDetail.getH_rule())) {
                yhV3.setText("规则：" + hDetail.getH_rule().replaceAll("\\s", ""));
                yhLay.addView(yhV3, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            // Passes the root, a list of three views and 0 to setSubLay. The list always contains
            // yjLay and yhV1, even when empty fields kept them out of yhLay.
            List<View> views = new ArrayList<View>();
            views.add(yhTitle);
            views.add(yjLay);
            views.add(yhV1);
            vYHLay.setSubLay(yhLay, views, 0);

            // The map link needs a non-empty address plus both coordinate strings. Without them
            // the address text is still shown but the row has no click handler.
            if (!TextUtils.isEmpty(hDetail.getH_loc())){
                vLocView.setText(hDetail.getH_loc());
                if (!TextUtils.isEmpty(hDetail.getH_lati()) && !TextUtils.isEmpty(hDetail.getH_longti())) {
                    vLocLay.setTag(hDetail);
                    vLocLay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (DEBUG) {
                                Log.v(TAG, "onClick()");
                            }
                            HouseDetail detail = (HouseDetail) v.getTag();
                            Intent gotoWhereIntent = new Intent(getActivity(), MapHouseActivity.class);
                            try{
                                double lati = Double.parseDouble(detail.getH_lati());
                                double longti =  Double.parseDouble(detail.getH_longti());
                                // The larger of the two parsed values is always sent as "longti"
                                // and the smaller as "lati", whichever field they came from. For
                                // example, lati "114.3" and longti "30.5" are swapped, giving lati
                                // 30.5 and longti 114.3. A non-numeric value shows a toast and
                                // returns before any activity starts.
                                if (longti > lati) {
                                    gotoWhereIntent.putExtra("lati",
                                            Double.parseDouble(detail.getH_lati()));
                                    gotoWhereIntent.putExtra("longti",
                                            Double.parseDouble(detail.getH_longti()));
                                } else {
                                    gotoWhereIntent.putExtra("longti",
                                            Double.parseDouble(detail.getH_lati()));
                                    gotoWhereIntent.putExtra("lati",
                                            Double.parseDouble(detail.getH_longti()));
                                }
                            } catch (NumberFormatException e) {
                                Toast.makeText(getActivity(), "经纬度格式非法", Toast.LENGTH_SHORT).show();
                                LogUtil.e(TAG, e);
                                return;
                            }
                            String name = detail.getH_title();
                            String loc = detail.getH_loc();
                            // Title and address are each cut to 10 characters plus "..." and
                            // joined by a newline for "locDesc". A 12-character title keeps its
                            // first 10 characters.
                            if (!StringUtils.isEmpty(name) && name.length() > 10) {
                                name = name.substring(0, 10) + "...";
                            }
                            if (!StringUtils.isEmpty(loc) && loc.length() > 10) {
                                loc = loc.substring(0, 10) + "...";
                            }
                            gotoWhereIntent.putExtra("locDesc", name + "\n" + loc);
                            startActivity(gotoWhereIntent);
                        }
                    });
                }
            }

            // House-type section: an icon with 8 dp top and right margins beside a vertical column
            // of type names. Each name has 10 px vertical padding.
            LinearLayout typeLay = new LinearLayout(getActivity());
            ImageView tImg = new ImageView(getActivity());
            tImg.setBackgroundResource(R.drawable.icon_htype);
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp1.setMargins(0, ScreenUtil.dip2px(getActivity(), 8), ScreenUtil.dip2px(getActivity(), 8), 0);
            typeLay.addView(tImg, lp1);

            LinearLayout subTLay = new LinearLayout(getActivity());
            subTLay.setOrientation(LinearLayout.VERTICAL);
            ArrayList<HouseTypeBean> typeList = hDetail.getH_type();
            if (typeList != null && typeList.size() > 0) {
                for (int i = 0; i < typeList.size(); i++) {
                    LinearLayout subTLay1 = new LinearLayout(getActivity());
                    subTLay1.setOrientation(LinearLayout.VERTICAL);

                    TextView tv = new TextView(getActivity());
                    tv.setTextColor(Color.parseColor("#333333"));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    tv.setPadding(0, 10, 0, 10);
                    tv.setGravity(Gravity.CENTER_VERTICAL);
                    tv.setText(typeList.get(i).getH_name());
                    subTLay1.addView(tv);
                    subTLay.addView(subTLay1);
                }

            }
            typeLay.addView(subTLay, lp);
            List<View> views1 = new ArrayList<View>();
            // Picks the first three rows, or as many as exist, for setSubLay. A non-null but empty
            // type list reaches the else branch, and getChildAt(0) on an empty group returns null,
            // so null is added. A null list leaves views1 empty.
            if (typeList != null) {
                if (typeList.size() >= 3) {
                    views1.add(subTLay.getChildAt(0));
                    views1.add(subTLay.getChildAt(1));
                    views1.add(subTLay.getChildAt(2));
                } else if (typeList.size() == 2) {
                    views1.add(subTLay.getChildAt(0));
                    views1.add(subTLay.getChildAt(1));
                } else {
                    views1.add(subTLay.getChildAt(0));
                }
            }
            // The third argument is 5 dp converted to pixels plus 2 raw pixels.
            vTypeLay.setSubLay(typeLay, views1, ScreenUtil.dip2px(getActivity(), 5) +
                    2);
            // Dates here are passed as strings to DateUtil.toDateAndTime with the pattern
            // "yyy.MM.dd". Sell-point and "tuoke" descriptions fall back to "暂无" when empty.
            if (!TextUtils.isEmpty(hDetail.getH_sellPoint_date())) {
                vMDTime.setText(DateUtil.toDateAndTime(
                        hDetail.getH_sellPoint_date(),
                        "yyy.MM.dd"));

            }
            if (!TextUtils.isEmpty(hDetail.getH_sellPoint())) {
                vMDview.setDesc(hDetail.getH_sellPoint(),
                        TextView.BufferType.NORMAL);
            } else {
                vMDview.setDesc("暂无", TextView.BufferType.NORMAL);
            }

            if (!TextUtils.isEmpty(hDetail.getH_news_date())) {
                vDTTime.setText(DateUtil.toDateAndTime(
                        hDetail.getH_news_date(),
                        "yyy.MM.dd"));

            }


            // The news block and both dividers follow whether news text exists.
            if (!TextUtils.isEmpty(hDetail.getH_news_info())) {
                vHousenews.setVisibility(View.VISIBLE);
                vDTview.setVisibility(View.VISIBLE);
                vhouse_news_filterup.setVisibility(View.VISIBLE);
                vhouse_news_filterdown.setVisibility(View.VISIBLE);
                vDTview.setDesc(hDetail.getH_news_info(),
                        TextView.BufferType.NORMAL);
            } else {
                vHousenews.setVisibility(View.GONE);
                vDTview.setVisibility(View.GONE);
                vhouse_news_filterup.setVisibility(View.GONE);
                vhouse_news_filterdown.setVisibility(View.GONE);
            }

            // The upper divider is hidden unconditionally after the block above. As a result, only
            // the lower divider ends up following the news state.
            vhouse_news_filterup.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(hDetail.getH_tuoke_date())) {
                vTKTime.setText(DateUtil.toDateAndTime(
                        hDetail.getH_tuoke_date(),
                        "yyy.MM.dd"));

            }
            if (!TextUtils.isEmpty(hDetail.getH_tuoke())) {
                vTKview.setDesc(hDetail.getH_tuoke(),
                        TextView.BufferType.NORMAL);
            } else {
                vTKview.setDesc("暂无", TextView.BufferType.NORMAL);
            }


            // Lays out comma-separated labels in a TableLayout with blockNum cells per row. A new
            // row starts whenever i % blockNum == 0, and later cells go into the last row. For
            // example, 6 labels give rows at i = 0 and i = 4: four cells, then two. String.split
            // drops trailing empty pieces, but an empty piece between commas still gets a cell.
            TableLayout vHLableTab = new TableLayout(getActivity());
            if (!TextUtils.isEmpty(hDetail.getH_lable())) {
                String hLables = hDetail.getH_lable();
                String[] lables = hLables.split(",");
                if (lables != null && lables.length > 0) {
                    for (int i = 0; i < lables.length; i++) {
                        TableRow row;
                        if (i % blockNum == 0) {
                            row = new TableRow(getActivity());
                            vHLableTab.addView(row);
                        } else {
                            row = (TableRow) vHLableTab.getChildAt(vHLableTab.getChildCount() - 1);
                        }
                        row.setPadding(0, ScreenUtil.dip2px(getActivity(), 5), 0, 0);
                        LinearLayout unitLay = new LinearLayout(getActivity());
                        unitLay.setGravity(Gravity.CENTER);
                        unitLay.setPadding(ScreenUtil.dip2px(getActivity(), 8), 0, 0, 0);
                        unitLay.setMinimumWidth(blockWidth - ScreenUtil.dip2px(getActivity(), 10));
                        // Minimum cell width depends on label length. Labels under 3 characters
                        // use blockWidth minus 15 dp. Labels of 3 or more characters keep
                        // blockWidth minus 10 dp, which is the value set just above.
                        if(lables[i].length()<3){
                        	unitLay.setMinimumWidth(blockWidth - ScreenUtil.dip2px(getActivity(), 15));
                        }
                        else if(lables[i].length()<4){
                        	unitLay.setMinimumWidth(blockWidth - ScreenUtil.dip2px(getActivity(), 10));
                        }
                        unitLay.setMinimumHeight(blockHeight);
                        TextView tv = new TextView(getActivity());
                        tv.setPadding(ScreenUtil.dip2px(getActivity(), 5), ScreenUtil.dip2px(getActivity(), 3),
                                ScreenUtil.dip2px(getActivity(), 5), ScreenUtil.dip2px(getActivity(), 3));
                        tv.setGravity(Gravity.CENTER);
                        tv.setText(lables[i]);
                        tv.setTextColor(Color.parseColor("#999999"));
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        tv.setBackgroundResource(R.drawable.btn_bankuai);
                        row.addView(unitLay);
                        unitLay.addView(tv, TableRow.LayoutParams.MATCH_PARENT,
                                TableRow.LayoutParams.MATCH_PARENT);
                    }
                }
            }
            // Passes the first two rows, or the only one, to setSubLay. With no labels the list
            // stays empty.
            List<View> views2 = new ArrayList<View>();
            if (vHLableTab.getChildCount() >= 2) {
                views2.add(vHLableTab.getChildAt(0));
                views2.add(vHLableTab.getChildAt(1));
            } else if (vHLableTab.getChildCount() == 1) {
                views2.add(vHLableTab.getChildAt(0));
            }
            vLableExpand.setSubLay(vHLableTab, views2, ScreenUtil.dip2px(getActivity(), 5));

            if (!TextUtils.isEmpty(hDetail.getH_rNum())) {
                vReportNum.setText(getResources().getString(R.string.reported_num, hDetail.getH_rNum()));
            }

            // Report icon. Users whose group id is 2 go on to the cooperation check. Status "1"
            // opens HouseReportFragment with the id and title, and any other status shows a
            // "cooperation expired" toast. Other users get a dialog offering to open
            // InfoNoAuthliActivity. Exceptions inside, such as a null status, are only logged.
            vReportImg.setTag(hDetail);
            vReportImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     if (MLSApplication.getInstance().getUser_2().getGroup_id() == 2){
                        if (DEBUG) {
                            Log.v(TAG, "触发报备 onClick()");
                        }
                        HouseDetail info = (HouseDetail) v.getTag();
                        try {
                            if (info.getH_cooper_status().equals("1")) {
                                if (MLSApplication.getInstance().getUser_2().getGroup_id() == 2){
                                    Bundle bundle = new Bundle();
                                    bundle.putString("h_id", info.getH_id());
                                    bundle.putString("h_name", info.getH_title());
                                    startActivity(MockActivity.genIntent(
                                            HouseReportFragment.class, bundle));
                                }else{
                                    CustomDialogUtil.showCustomerDialog(getActivity(), null, "该功能需要您认证资料后才能使用", "现在就去认证", "稍后再说", new ConfirmDialogListener() {
                                        @Override
                                        public void onPositive(DialogInterface dialog) {
                                            Intent intent = new Intent(getActivity(), InfoNoAuthliActivity.class);
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void onNegative(DialogInterface dialog) {

                                        }
                                    });
                                }

                            } else {
                                Toast.makeText(getActivity(), "该楼盘已过合作期无法报备",
                                        Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            LogUtil.e(TAG, e);
                        }
                    }else {
                         CustomDialogUtil.showCustomerDialog(getActivity(), null, "该功能需要您认证资料后才能使用", "现在就去认证", "稍后再说", new ConfirmDialogListener() {
                             @Override
                             public void onPositive(DialogInterface dialog) {
                                 Intent intent = new Intent(getActivity(), InfoNoAuthliActivity.class);
                                 startActivity(intent);
                             }

                             @Override
                             public void onNegative(DialogInterface dialog) {

                             }
                         });
                     }
                }
            });
            // The report bar gets the same handler logic as the icon, but only when the status is
            // "1" at draw time. Otherwise it gets a gray background and no listener. Status must
            // be non-null here or this line throws out of refreshHouseList.
            vReportLay.setTag(hDetail);
            if (hDetail.getH_cooper_status().equals("1")) {
                vReportLay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (MLSApplication.getInstance().getUser_2().getGroup_id() == 2){
                            if (DEBUG) {
                                Log.v(TAG, "onClick()");
                            }
                            HouseDetail info = (HouseDetail) v.getTag();
                            try {
                                if (info.getH_cooper_status().equals("1")) {
                                    if (MLSApplication.getInstance().getUser_2().getGroup_id() == 2){
                                        Bundle bundle = new Bundle();
                                        bundle.putString("h_id", info.getH_id());
                                        bundle.putString("h_name", info.getH_title());
                                        startActivity(MockActivity.genIntent(
                                                HouseReportFragment.class, bundle));
                                    }else{
                                        CustomDialogUtil.showCustomerDialog(getActivity(), null, "该功能需要您认证资料后才能使用", "现在就去认证", "稍后再说", new ConfirmDialogListener() {
                                            @Override
                                            public void onPositive(DialogInterface dialog) {
                                                Intent intent = new Intent(getActivity(), InfoNoAuthliActivity.class);
                                                startActivity(intent);
                                            }

                                            @Override
                                            public void onNegative(DialogInterface dialog) {

                                            }
                                        });
                                    }

                                } else {
                                    Toast.makeText(getActivity(), "该楼盘已过合作期无法报备",
                                            Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                LogUtil.e(TAG, e);
                            }
                        }else {
                            CustomDialogUtil.showCustomerDialog(getActivity(), null, "该功能需要您认证资料后才能使用", "现在就去认证", "稍后再说", new ConfirmDialogListener() {
                                @Override
                                public void onPositive(DialogInterface dialog) {
                                    Intent intent = new Intent(getActivity(), InfoNoAuthliActivity.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onNegative(DialogInterface dialog) {

                                }
                            });
                        }

                    }
                });
            } else {
                vReportLay.setBackgroundResource(R.drawable.btn_8gray);
            }
            callPhone = hDetail.getH_phone();

            // Dialing needs SDUitl.checkPhoneNet to pass. The number must then get an empty
            // message back from StringUtils.isMobileNO with the pattern "[1]\\d{10}", meaning
            // eleven digits starting with 1. A non-empty return is shown as the toast text. After
            // confirmation an ACTION_CALL intent with "tel:" is started, which Android only allows
            // with the CALL_PHONE permission.
            vCallPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DEBUG) {
                        Log.v(TAG, "onClick()");
                    }
                    if (SDUitl.checkPhoneNet(getActivity())) {
                        String tMsg = StringUtils.isMobileNO(callPhone, "[1]\\d{10}");
                        if (TextUtils.isEmpty(tMsg)) {
                            MLSApplication.getInstance().showCustomDialog(
                                    getActivity(), callPhone, "是", "否",
                                    new MLSApplication.dialogClickListener() {
                                        @Override
                                        public void confirm() {
                                            if (DEBUG) {
                                                Log.v(TAG, "confirm()");
                                            }
                                            getActivity().startActivity(
                                                    new Intent(
                                                            Intent.ACTION_CALL,
                                                            Uri.parse("tel:" + callPhone)));
                                        }
                                    });
                        } else {
                            Toast.makeText(getActivity(), tMsg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(
                                getActivity(),
                                getResources().getString(
                                        R.string.sim_error),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // This share icon's click only logs. Sharing goes through the top bar's first right
            // button instead.
            vShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DEBUG) {
                        Log.v(TAG, "onClick()");
                    }
                }
            });
            // h_fav 1 shows the orange icon, and any other value shows gray. The integer is then
            // stored as the tag for the toggle.
            if (hDetail.getH_fav() == 1) {
                vFav.setBackgroundResource(R.drawable.collect_orange);
            } else {
                vFav.setBackgroundResource(R.drawable.collect_gray);
            }
            vFav.setTag(hDetail.getH_fav());
            vFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DEBUG) {
                        Log.v(TAG, "onClick()");
                    }

                    // Users who still need to log in go to LoginFragment with request code 2834,
                    // and the toggle resumes in onActivityResult. Otherwise the opposite state is
                    // requested: tag 0 sends type 1, and any other value sends type 0.
                    if (UserProfile.getInstance(getActivity())
                            .needLogin()) {
                        startActivityForResult(MockActivity
                                .genIntent(LoginFragment.class, null), 2834);
                    } else {
                        try {
                            int flag = Integer.parseInt(v.getTag()
                                    .toString());
                            int type = flag == 0 ? 1 : 0;
                            favSynServer(hId, type);
                        } catch (Exception e) {
                            LogUtil.e(TAG, e);
                        }

                    }
                }
            });
        }
    }

    /**
     * Finishes a favourite toggle interrupted by login. Only code 2834 with RESULT_OK sends it,
     * computing the type from the icon's current tag. Other codes and cancelled logins do nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (DEBUG) {
            Log.v(TAG, "onActivityResult()");
        }
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2834:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        int favFlag = Integer.parseInt(vFav.getTag().toString());
                        int type = favFlag == 0 ? 1 : 0;
                        favSynServer(hId, type);
                    } catch (Exception e) {
                        LogUtil.e(TAG, e);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends handleFaver with the id and type 0 or 1, tagged TASK3, using the same dialog and
     * error-dialog flow as the other requests. The parameter hId shadows the field. On result 1
     * the icon is flipped from its current tag, not from type, and the tag becomes the String "0"
     * or "1". The retry button resends the same type.
     */
    private void favSynServer(final String hId, final int type) throws Exception {
        final List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "handleFaver"));
        olist.add(new BasicNameValuePair("h_id", hId));
        olist.add(new BasicNameValuePair("type", "" + type));
        SingleVolleyUtil.getInstance(getActivity()).getReqParamList(olist);
        mDialogFragment.show(getActivity().getSupportFragmentManager(),
                TAG);
        mDialogFragment.setOnKeyListener(onKeyListener);
        SingleVolleyUtil.getInstance(getActivity()).addToRequestQueue(
                new StringRequest(SingleVolleyUtil.httpUrl,
                        new RespListener(getActivity(), mDialogFragment) {
                            @Override
                            public void onResp(String response) {
                                if (mDialogFragment != null) {
                                    mDialogFragment.dismiss();
                                }
                                // Parsed as a raw Response because only the result code, message
                                // and error are read.
                                Response result = null;
                                Type type = new TypeToken<Response>() {
                                }.getType();
                                if (response != null) {
                                    try {
                                        result = GsonUtil.getGson()
                                                .fromJson(response, type);
                                    } catch (JsonParseException e) {
                                        result = new Response();
                                        result.setResult(0);
                                        result.setMsg("数据解析错误");
                                        result.setError(e);
                                    }
                                } else {
                                    result = new Response();
                                    result.setMsg("服务器返回为空");
                                }
                                if (result.getResult() == 1) {
                                    if (!TextUtils.isEmpty(result.getMsg())) {
                                        Toast.makeText(getActivity(),
                                                result.getMsg(),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                    int flag = Integer.parseInt(vFav.getTag()
                                            .toString());
                                    if (flag == 1) {
                                        vFav.setBackgroundResource(R.drawable.collect_gray);
                                        vFav.setTag("0");
                                    } else {
                                        vFav.setBackgroundResource(R.drawable.collect_orange);
                                        vFav.setTag("1");
                                    }
                                } else {
                                    String msg = result.getMsg();
                                    if (!TextUtils.isEmpty(msg)) {
                                        Toast.makeText(getActivity(), msg,
                                                Toast.LENGTH_SHORT).show();
                                    }
                                    if (result.getError() != null) {
                                        String errorMSg = LogUtil.getStackMsg(result
                                                .getError());
                                        if (!TextUtils.isEmpty(errorMSg)) {
                                            LogUtil.e(TAG, errorMSg);
                                        }
                                    }
                                }
                            }
                        }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String Title = "";
                        String Message = "";
                        if (DEBUG) {
                            Log.v(TAG, "onErrorResponse()");
                        }
                        if (mDialogFragment != null) {
                            mDialogFragment.dismiss();
                        }
                        if (error != null) {
                            String errorMsg = LogUtil.getStackMsg(error);
                            if (error instanceof TimeoutError) {
                                Title = getResources().getString(R.string.internet_error);
                                Message = getResources().getString(R.string.load_reapplication);
                            }
                            if (error instanceof NoConnectionError ||
                                    error instanceof ServerError ||
                                    error instanceof NetworkError) {
                                Title = getResources().getString(R.string.sever_error);
                                Message = getResources().getString(R.string.tryagain);
                            }
                            if (!TextUtils.isEmpty(errorMsg)) {
                                LogUtil.e(TAG, errorMsg);
                            }
                        }
                        Dialog_Internet_Error.showMyDialog(getActivity(), Title, new Dialog_Internet_Error.ConfirmListener() {
                            @Override
                            public void refreshUI() {
                                try {
                                    favSynServer(hId, type);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void getDialog(Dialog dialog) {
                            }

                            @Override
                            public void cancle() {

                            }
                        }, Message);
                    }
                }).setTag(TASK3)
                .setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f)));
        SingleVolleyUtil.getInstance(getActivity()).start();
    }

    /**
     * Reads a named asset file through SDUitl.readAssetFile and returns its content as a string.
     */
    @SuppressWarnings("unused")
    private String getTestData(String fileName) {
        return SDUitl.readAssetFile(getActivity(), fileName);
    }

    /**
     * Cancels every queued request whose tag contains "Housed_". Their callbacks dismiss the
     * dialog and write to this fragment's views, so they should not run once the view is gone.
     */
    @Override
    public void onDestroyView() {
        if (DEBUG) {
            Log.v(TAG, "onDestroyView()");
        }
        super.onDestroyView();
        if (SingleVolleyUtil.getInstance(getActivity()).getRequestQueue() != null) {
            SingleVolleyUtil.getInstance(getActivity()).cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return request != null
                            && request.getTag() != null
                            && request.getTag().toString().indexOf("Housed_") != -1;
                }
            });
        }
    }

    /**
     * Only logs. Request cleanup already happened in onDestroyView.
     */
    @Override
    public void onDestroy() {
        if (DEBUG) {
            Log.v(TAG, "onDestroy()");
        }
        super.onDestroy();
    }

}
