/*
 * Shows the customers that can be reported for one house, lets the user tick some, and submits
 * them to the server in one request. The house id and name come from the host activity's intent
 * extras. requestHouseReport fetches a page of customers into mHouseReport, changeDataSource
 * regroups it into mDataList, and refreshCustomerList hands that list to the adapter. Ticking a
 * row adds or removes that customer's id in cIdList; getCIds joins these ids for reportSynServer,
 * and each list request empties the selection. A search box filters mDataList by name or phone,
 * and the adapter highlights the matched text in red.
 */
package com.jalrarix.HouseMls.housebutler.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.jalrarix.HouseMls.housebutler.activity.CustomerEditOrAddActivity;
import com.jalrarix.HouseMls.housebutler.activity.contact.RecoderActivity;
import com.jalrarix.HouseMls.housebutler.app.BaseFragment;
import com.jalrarix.HouseMls.housebutler.bean.house.HouseReport;
import com.jalrarix.HouseMls.housebutler.bean.response.ListResponse;
import com.jalrarix.HouseMls.housebutler.bean.response.Response;
import com.jalrarix.HouseMls.housebutler.utils.Dialog_Internet_Error;
import com.jalrarix.HouseMls.housebutler.utils.GsonUtil;
import com.jalrarix.HouseMls.housebutler.utils.RespListener;
import com.jalrarix.HouseMls.housebutler.utils.SingleVolleyUtil;
import com.jalrarix.HouseMls.housebutler.view.Topbar;
import com.jalrarix.HouseMls.housebutler.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.HouseMls.housebutler.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.sdk.adapter.BaseListAdapter;
import com.jalrarix.sdk.util.LogUtil;
import com.jalrarix.sdk.util.StringUtils;
import com.jalrarix.sdk.view.NoDataView;
import com.jalrarix.sdk.volley.req.StringRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**************************************************
 * <p/>
 * 类说明:房源报备界面
 *************************************************/
public class HouseReportFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "HouseReportFragment";
    /**
     * TASK1 tags list requests and TASK2 tags submit requests. Both end in "_Report", which is the
     * text the cancel filters in onKeyListener and onDestroyView look for, so one filter stops
     * both kinds.
     */
    private static final String TASK1 = "House_Report";
    private static final String TASK2 = "Submit_Report";
    /**
     * DEBUG is a constant true, so every Log.v call guarded by it runs.
     */
    private static final boolean DEBUG = true;

    /**
     * Last parsed list reply. Each list reply replaces it, onSaveInstanceState saves it, and
     * changeDataSource regroups only this object, so after a load-more it holds just the newest
     * page.
     */
    private ListResponse<HouseReport> mHouseReport;
    /**
     * 顶部公共topbar
     */
    private Topbar topbar;

    /**
     * 客户列表刷新View
     */
    private PullToRefreshListView vCustomerList;
    /*已选择的客户列表*/
    private ArrayList<String> cIdList;
    /*房源名称*/
    private TextView vHName;
    /*已选择客户数量*/
    private TextView vHselNum;
    /**
     * 若没有数据,则展示此图
     */
    private NoDataView nodataView;

    /**
     * 页数.
     */
    private int page = 1;

    /**
     * 列表适配器
     */
    private HouseCustomerAdapter adapter;
    /*若从房源进入此界面，房源信息*/
    private String hId;
    /**
     * hId and hName are read from the activity intent in onCreate. hId goes with every request and
     * must be non-empty before a report can be submitted; hName only fills the bottom label.
     */
    private String hName;

    /*接口返回后的处理数据*/
    private ArrayList<HouseReport> mDataList;
    /**
     * 用户输入字段
     */
    private String userInput = "";

    /**
     * Each text change stores the whole current text in userInput and replaces the adapter
     * contents with getSearchList's matches. getView also reads userInput, so the red highlight
     * follows the same text. The before and after callbacks only log.
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (DEBUG)
                Log.v(TAG, "onTextChanged()");
            userInput = String.valueOf(s);
            ArrayList<HouseReport> aList = getSearchList();
            if (aList != null) {
                adapter.clear();
                adapter.addAll(aList);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (DEBUG)
                Log.v(TAG, "beforeTextChanged()");
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (DEBUG)
                Log.v(TAG, "afterTextChanged()");
        }
    };


    /**
     * One progress dialog instance is built with the fragment and reused by every submit. The
     * submit listeners dismiss it on reply or error, and onKeyListener dismisses it when back is
     * pressed.
     */
    ProgressDialogFragment mDialogFragment = ProgressDialogFragment.newInstance("正在加载...");
    /**
     * 设置返回键的监听
     */
    View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (DEBUG)
                Log.v(TAG, "onKey()");
            // Back while the progress dialog is up cancels every queued request whose tag contains
            // "_Report" and closes the dialog. Returning true consumes the key, so the activity
            // does not also go back.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (DEBUG)
                    Log.v(TAG, "onKey(v, keyCode, event)" + event);
                SingleVolleyUtil.getInstance(getActivity()).cancelAll(new RequestQueue.RequestFilter() {
                    @Override
                    public boolean apply(Request<?> request) {
                        // Requests without a tag are never matched; a tag matches when its text
                        // contains "_Report" anywhere.
                        return request != null && request.getTag() != null && request.getTag()
                                .toString().indexOf("_Report") != -1;
                    }
                });
                mDialogFragment.dismiss();
                return true;
            }
            return false;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (DEBUG)
            Log.v(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        Bundle bundle;
        // The selection list is created before any view exists, so the adapter and submit code can
        // use it without creating it.
        cIdList = new ArrayList<String>();
        // Extras may be absent; hId and hName then stay null, and the submit button's empty check
        // blocks reporting.
        if (getActivity().getIntent() != null) {
            bundle = getActivity().getIntent().getExtras();
            if (bundle != null) {
                hId = bundle.getString("h_id");
                hName = bundle.getString("h_name");
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (DEBUG) {
            Log.v(TAG, "onCreateView()");
        }
        // The list and adapter are set up before the bottom bar that feeds the adapter from the
        // search box. The first data request is not sent here but from onViewStateRestored.
        View view = inflater.inflate(R.layout.house_report, container, false);
        initTitleBar(view);
        initCustomerList(view);
        initBottomLay(view);
        return view;
    }

    /**
     * 初始化topBar
     *
     * @param v
     */
    public void initTitleBar(View v) {
        topbar = (Topbar) v.findViewById(R.id.topbar);
        topbar.setTitle("报备客户");
        // Only the title is used; all three right-side controls are hidden.
        topbar.getRightBtn1().setVisibility(View.GONE);
        topbar.getRightBtn2().setVisibility(View.GONE);
        topbar.getRightText().setVisibility(View.GONE);
    }

    /**
     * 初始化客户列表
     */
    private void initCustomerList(View v) {
        vCustomerList = (PullToRefreshListView) v.findViewById(R.id.customer_list);
        nodataView = (NoDataView) v.findViewById(R.id.no_data);
        // The empty-state view shows text only. showNodata makes it visible, and a successful list
        // reply hides it again.
        nodataView.setImage(null);
        nodataView.setText(R.string.noreportdata);
        v.findViewById(R.id.add_customer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DEBUG)
                    Log.v(TAG, "onClick()");
                // Request code 2838 is the one onActivityResult answers by reloading the list, so
                // a newly added customer appears.
                startActivityForResult(new Intent(getActivity(), CustomerEditOrAddActivity.class), 2838);
            }
        });
        v.findViewById(R.id.add_contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DEBUG)
                    Log.v(TAG, "onClick()");
                // Code 2839 has no case in onActivityResult, so returning from this screen does
                // not reload the list.
                startActivityForResult(new Intent(getActivity(), RecoderActivity.class), 2839);
            }
        });

        adapter = new HouseCustomerAdapter(getActivity());
        vCustomerList.setAdapter(adapter);
        // Pull-down reloads from page 1. Pull-up raises page before asking for the next page, and
        // a failed request lowers it again.
        vCustomerList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                Log.e(TAG, "onRefresh");
                try {
                    requestHouseReport(0);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFooterRefresh() {
                Log.e(TAG, "onLoad");
                try {
                    // page is raised here rather than in requestHouseReport, which only resets it,
                    // and only for type 0.
                    page++;
                    requestHouseReport(1);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (DEBUG)
            Log.v(TAG, "onActivityResult()");
        super.onActivityResult(requestCode, resultCode, data);
        // Only the add-customer code reloads. The result code is not checked, so the reload
        // happens whatever result the screen returned.
        switch (requestCode) {
            case 2838:
                // The refresh spinner is started only if one is not already running; the list then
                // reloads from page 1.
                if (vCustomerList != null && !vCustomerList.isRefreshing())
                    vCustomerList.showRefreshView();

                try {
                    requestHouseReport(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    public void initBottomLay(View v) {
        vHName = (TextView) v.findViewById(R.id.h_name);
        vHName.setText(hName);
        vHselNum = (TextView) v.findViewById(R.id.sel_num);
        RelativeLayout rl = (RelativeLayout) v.findViewById(R.id.searchView);
        // The watcher is attached after setText(""), so clearing the box here does not trigger a
        // filter pass.
        rl.setBackgroundColor(Color.parseColor("#EEEEEE"));
        EditText ed = (EditText) rl.findViewById(R.id.searchContent);
        ed.setHint(R.string.customer_search_hint);
        ed.setText("");
        ed.addTextChangedListener(watcher);

        v.findViewById(R.id.report_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DEBUG)
                    Log.v(TAG, "onClick()");
                // Submitting needs both a house id and at least one ticked customer. The confirm
                // callback starts the submit, and any exception from it is logged rather than
                // thrown.
                if (!StringUtils.isEmpty(hId) && (!StringUtils.isEmpty(getCIds()))) {
                    MLSApplication.getInstance().showCustomDialog(getActivity(), getString(R.string.if_report), new MLSApplication.dialogClickListener() {
                        @Override
                        public void confirm() {
                            if (DEBUG) Log.v(TAG, "confirm()");
                            try {
                                reportSynServer();
                            } catch (Exception e) {
                                LogUtil.e(TAG, e);
                            }
                        }
                    });
                } else {
                    Toast.makeText(getActivity(), "请选择报备客户", Toast.LENGTH_SHORT).show();
                }


            }
        });
    }

    /**
     * Walks mDataList in order and keeps an item when its name, or else its phone, contains
     * userInput; a name match wins, so an item is added once. An empty userInput matches every
     * item that has a name or phone, because indexOf("") is 0. The 智能匹配(0) placeholder has
     * neither, so any filtering drops it, while group titles stay on whichever items carry them.
     * The result is an empty list, never null, when mDataList is null or empty.
     */
    private ArrayList<HouseReport> getSearchList() {
        ArrayList<HouseReport> al = new ArrayList<HouseReport>();
        if (mDataList != null && mDataList.size() > 0) {
            for (int i = 0; i < mDataList.size(); i++) {
                HouseReport hr = mDataList.get(i);
                if (!TextUtils.isEmpty(hr.getC_name()) && hr.getC_name().indexOf(userInput) != -1) {
                    al.add(hr);
                } else if (!TextUtils.isEmpty(hr.getC_phone()) && hr.getC_phone().indexOf(userInput) != -1) {
                    al.add(hr);
                }
            }
        }
        return al;
    }

    /**
     * 进行房源报备
     */
    private void reportSynServer() throws Exception {
        // The check repeats here because the error dialog's retry calls this method directly.
        // Example: selected ids "12" and "34" are sent as c_ids "12,34".
        if (!StringUtils.isEmpty(hId) && (!StringUtils.isEmpty(getCIds()))) {
            List<NameValuePair> olist = new ArrayList<NameValuePair>();
            olist.add(new BasicNameValuePair("method", "reportFromHouse"));
            olist.add(new BasicNameValuePair("h_id", hId));
            olist.add(new BasicNameValuePair("c_ids", getCIds()));

            SingleVolleyUtil.getInstance(getActivity()).getReqParamList(olist);
            // The dialog is shown and given the back-key listener before the request is queued, so
            // back can cancel the request while it waits.
            mDialogFragment.show(getActivity().getSupportFragmentManager(), TAG);
            mDialogFragment.setOnKeyListener(onKeyListener);

            SingleVolleyUtil.getInstance(getActivity()).addToRequestQueue(new StringRequest(SingleVolleyUtil.httpUrl, new RespListener(getActivity()) {

                @Override
                public void onResp(String response) {
                    // 暂停动画.
                    if (mDialogFragment != null)
                        mDialogFragment.dismiss();

                    // The reply is read as Response<String>. A null body or a null parse result
                    // gives a fresh Response with an empty-reply message. A JsonParseException
                    // sets result 0 with a parse-error message and keeps the exception for
                    // logging.
                    Type typeOfT = new TypeToken<Response<String>>() {
                    }.getType();
                    Response<String> result = new Response<String>();
                    if (response != null) {
                        try {
                            result = GsonUtil.getGson().fromJson(response, typeOfT);
                            if (result == null) {
                                result = new Response<String>();
                                result.setMsg("服务器返回为空");
                            }
                        } catch (JsonParseException e) {
                            // fromJson threw before assigning, so result is still the fresh object
                            // created above.
                            result.setResult(0);
                            result.setMsg("数据解析错误");
                            result.setError(e);
                        }
                    } else {
                        result.setMsg("服务器返回为空");
                    }

                    // On success, the house detail screen is flagged to refresh and the activity
                    // is sent back. The rest of this callback still runs after onBackPressed: data
                    // holds the number reported, so "3" toasts 成功报备3个客户, and then the list reloads
                    // and the count label shows 0.
                    if (result.getResult() == 1) {
                        HouseDetailFragment.needRefresh = true;
                        getActivity().onBackPressed();
                        if (!StringUtils.isEmpty(result.getData())) {
                            Toast.makeText(getActivity(), "成功报备" + result.getData() + "个客户", Toast.LENGTH_SHORT).show();
                        }
                        if (vCustomerList != null && !vCustomerList.isRefreshing())
                            vCustomerList.showRefreshView();
                        try {

                            requestHouseReport(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        vHselNum.setText("0");
                    } else {
                        // On failure, the server's msg is toasted if present, and the stack of any
                        // stored parse exception is logged.
                        String errorMsg = result.getMsg();
                        if (!TextUtils.isEmpty(errorMsg)) {
                            Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                        }
                        if (result.getError() != null) {
                            String stackMsg = LogUtil.getStackMsg(result.getError());
                            if (!TextUtils.isEmpty(stackMsg)) LogUtil.e(TAG, stackMsg);
                        }
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    String Title = "";
                    String Message = "";
                    if (DEBUG)
                        Log.v(TAG, "onErrorResponse()");
                    // 暂停动画.
                    if (mDialogFragment != null)
                        mDialogFragment.dismiss();

                    // A timeout gets the network-error strings, while NoConnectionError,
                    // ServerError or NetworkError get the server-error strings. Any other error,
                    // or a null one, leaves both strings empty, and the dialog still appears.
                    if (error != null) {
                        String stackMsg = LogUtil.getStackMsg(error);
                        if (error instanceof TimeoutError) {
                            Title = getResources().getString(R.string.internet_error);
                            Message = getResources().getString(R.string.load_reapplication);
                        }

                        if (error instanceof NoConnectionError || error instanceof ServerError || error instanceof NetworkError) {
                            Title = getResources().getString(R.string.sever_error);
                            Message = getResources().getString(R.string.tryagain);
                        }

                        if (!TextUtils.isEmpty(stackMsg)) LogUtil.e(TAG, stackMsg);
                    }

                    // The dialog's retry resubmits the same selection through reportSynServer; its
                    // cancel callback does nothing.
                    Dialog_Internet_Error.showMyDialog(getActivity(), Title, new Dialog_Internet_Error.ConfirmListener() {

                        @Override
                        public void refreshUI() {
                            try {
                                if (vCustomerList != null && !vCustomerList.isRefreshing())
                                    vCustomerList.showRefreshView();

                                try {
                                    reportSynServer();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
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
            }).setTag(TASK2).setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)));
            SingleVolleyUtil.getInstance(getActivity()).start();

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (DEBUG)
            Log.v(TAG, "onSaveInstanceState()");
        // Only the raw reply is saved, not mDataList or cIdList. onViewStateRestored rebuilds the
        // list from it, and ticked customers are not kept.
        outState.putSerializable("mHouseReport", mHouseReport);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        if (DEBUG)
            Log.v(TAG, "onViewStateRestored()");
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // The cast assumes the bundle entry is the ListResponse saved by onSaveInstanceState.
            mHouseReport = (ListResponse<HouseReport>) savedInstanceState.getSerializable("mHouseReport");
        }
        // With no saved data, any pending list request is cancelled before a new one is sent, so
        // an older list reply does not also arrive. Otherwise the saved reply is regrouped without
        // a network call.
        if (mHouseReport == null) {
            // 重新获取数据,并显示等待动画.

            if (SingleVolleyUtil.getInstance(getActivity()).getRequestQueue() != null)
                SingleVolleyUtil.getInstance(getActivity()).getRequestQueue().cancelAll(TASK1);

            try {
                if (vCustomerList != null && !vCustomerList.isRefreshing())
                    vCustomerList.showRefreshView();

                try {
                    requestHouseReport(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Type 0 clears the adapter before the saved rows are added.
            refreshCustomerList(0);
        }
    }

    //数据处理，将接口返回数据按M_level分成三个数组，先将M_level>1放到第一个数组，大于0放到第二个数组，为0放到第三个数组
    public void changeDataSource() {
        // Rebuilds mDataList in place from mHouseReport: first levels above 1, then level 1, each
        // in reply order, then level 0 and below. Example: levels 2,0,1,3 give 2,3,1 with the
        // first titled 智能匹配（3）, then 0 titled 其他客户. Titles are written onto the first item of each
        // group, so the HouseReport objects themselves change. If mHouseReport is null, mDataList
        // is just emptied.
        if (mDataList == null) {
            mDataList = new ArrayList<HouseReport>();
        } else {
            // removeAll on the list itself empties it while keeping the same list object.
            mDataList.removeAll(mDataList);
        }

        if (mHouseReport != null) {
            ArrayList<HouseReport> mList = new ArrayList<HouseReport>();
            ArrayList<HouseReport> m1List = new ArrayList<HouseReport>();
            ArrayList<HouseReport> m2List = new ArrayList<HouseReport>();
            ArrayList<HouseReport> xList = new ArrayList<HouseReport>();
            ArrayList<HouseReport> alist = mHouseReport.getData();
            if (alist != null && alist.size() > 0) {
                int count = 0;
                for (int i = 0; i < alist.size(); i++) {
                    if (alist.get(i).getM_level() > 1) {
                        m1List.add(alist.get(i));
                        count++;
                    } else if (alist.get(i).getM_level() > 0) {
                        m2List.add(alist.get(i));
                        count++;
                    } else {
                        xList.add(alist.get(i));
                    }
                }

                if (m1List.size() > 0) {
                    mList.addAll(m1List);
                }

                if (m2List.size() > 0) {
                    mList.addAll(m2List);
                }


                if (mList.size() > 0) {
                    mList.get(0).setTitle("智能匹配（" + count + "）");
                    mDataList.addAll(mList);
                }
                // With no matched customer, a bare HouseReport titled 智能匹配(0) stands in as the
                // header. The adapter hides its info row by comparing against this exact text with
                // ASCII parentheses, which differs from the full-width parentheses of the counted
                // title.
                if (count == 0) {
                    HouseReport hr = new HouseReport();
                    hr.setTitle("智能匹配(0)");
                    mDataList.add(hr);
                }
                if (xList.size() > 0) {

                    xList.get(0).setTitle("其他客户");
                    mDataList.addAll(xList);
                }
            }
            // A full page of 20, the pagesize sent, shows the footer so more can be loaded (0 is
            // View.VISIBLE); a shorter page hides it.
            if (alist != null && alist.size() >= 20) {
                vCustomerList.setFooterViewVisible(0);
            } else {
                vCustomerList.setFooterViewVisible(View.GONE);
            }


        }
    }


    /**
     * Type 0 clears the adapter before adding. Type 1 appends the regrouped new page to the rows
     * already shown. Both types end the refresh animation, and an empty result goes to showNodata.
     */
    private void refreshCustomerList(int type) {
        changeDataSource();
        if (mDataList != null && mDataList.size() > 0) {
            if (type == 0) {
                adapter.clear();
                vCustomerList.onRefreshComplete();
            } else if (type == 1) {
                vCustomerList.onRefreshComplete();
            }

            adapter.addAll(mDataList);
            adapter.notifyDataSetChanged();
        } else {
            showNodata();
        }
    }

    /**
     * Always stops the refresh animation, but clears the list and shows the empty view only when
     * page is 1, so an empty or failed load-more keeps the rows already shown. Callers that fail
     * lower page only after this call, so the check sees the page that was requested.
     */
    private void showNodata() {
        vCustomerList.onRefreshComplete();
        if (page == 1) {
            adapter.clear();
            adapter.notifyDataSetChanged();
            nodataView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 访问联网后台获取列表数据
     *
     * @param type 0 刷新, 1 加载更多
     */
    private void requestHouseReport(final int type) throws Exception {
        // Only a refresh resets page; a load-more relies on onFooterRefresh having raised it.
        // Example: after two pull-ups page is 3, and a pull-down then sends page 1.
        if (type == 0) {
            page = 1;
        }
        // 与网络后台的连接
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "getReportCustomer"));
        olist.add(new BasicNameValuePair("h_id", hId));
        olist.add(new BasicNameValuePair("pagesize", 20 + ""));
        olist.add(new BasicNameValuePair("page", page + ""));
        SingleVolleyUtil.getInstance(getActivity()).getReqParamList(olist);
        // Every list request drops the current selection and resets the count label, because the
        // rows it referred to are about to be replaced.
        if (cIdList != null) {
            cIdList.removeAll(cIdList);
            vHselNum.setText("0");
        }
        SingleVolleyUtil.getInstance(getActivity()).addToRequestQueue(new StringRequest(SingleVolleyUtil.httpUrl, new RespListener(getActivity()) {

            @Override
            public void onResp(String response) {

                Type typeOfT = new TypeToken<ListResponse<HouseReport>>() {
                }.getType();
                // Each reply overwrites mHouseReport. On a null body or a parse failure, the
                // previous object is reused if there is one and marked result 0 with a message, so
                // the data list from the earlier reply stays inside it.
                if (response != null) {
                    try {
                        mHouseReport = GsonUtil.getGson().fromJson(response, typeOfT);
                        if (mHouseReport == null) {
                            mHouseReport = new ListResponse<HouseReport>();
                            mHouseReport.setResult(0);
                            mHouseReport.setMsg("服务器返回为空");
                        }
                    } catch (JsonParseException e) {
                        if (mHouseReport == null)
                            mHouseReport = new ListResponse<HouseReport>();
                        mHouseReport.setResult(0);
                        mHouseReport.setMsg("数据解析错误");
                        mHouseReport.setError(e);
                    }
                } else {
                    if (mHouseReport == null) {
                        mHouseReport = new ListResponse<HouseReport>();
                    }
                    mHouseReport.setResult(0);
                    mHouseReport.setMsg("服务器返回为空");
                }

                // Only result 1 counts as success. Anything else shows the empty state, toasts the
                // message and undoes the page step. Example: a failed load-more of page 3 sets
                // page back to 2, while a failed refresh leaves page at 0, so the next pull-up
                // asks for page 1.
                if (mHouseReport.getResult() == 1) {
                    nodataView.setVisibility(View.GONE);
                    refreshCustomerList(type);
                } else {

                    showNodata();
                    String errorMsg = mHouseReport.getMsg();
                    if (!TextUtils.isEmpty(errorMsg)) {
                        Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                    }
                    if (mHouseReport.getError() != null) {
                        String stackMsg = LogUtil.getStackMsg(mHouseReport.getError());
                        if (!TextUtils.isEmpty(stackMsg)) LogUtil.e(TAG, stackMsg);
                    }
                    page--;
                }
            }
        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                String Title = "";
                String Message = "";
                if (DEBUG)
                    Log.v(TAG, "onErrorResponse()");
                // Title and message are chosen as in the submit error handler. page is lowered
                // after showNodata, and the dialog's retry reloads from page 1 rather than
                // repeating the load-more.
                showNodata();
                if (error != null) {
                    String stackMsg = LogUtil.getStackMsg(error);
                    if (error instanceof TimeoutError) {
                        Title = getResources().getString(R.string.internet_error);
                        Message = getResources().getString(R.string.load_reapplication);
                    }

                    if (error instanceof NoConnectionError || error instanceof ServerError || error instanceof NetworkError) {
                        Title = getResources().getString(R.string.sever_error);
                        Message = getResources().getString(R.string.tryagain);
                    }

                    if (!TextUtils.isEmpty(stackMsg)) LogUtil.e(TAG, stackMsg);
                }
                page--;
                Dialog_Internet_Error.showMyDialog(getActivity(), Title, new Dialog_Internet_Error.ConfirmListener() {

                    @Override
                    public void refreshUI() {
                        try {
                            if (vCustomerList != null && !vCustomerList.isRefreshing())
                                vCustomerList.showRefreshView();

                            try {
                                requestHouseReport(0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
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
        }).setTag(TASK1).setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)));
        SingleVolleyUtil.getInstance(getActivity()).start();

    }

    /**
     * Joins the selected ids with commas and drops the trailing comma. Example: ["12","34"] builds
     * "12,34," and returns "12,34", and ["5"] gives "5". With no selection it returns "", which
     * the submit checks treat as empty.
     */
    private String getCIds() {
        StringBuffer buffer = new StringBuffer("");
        if (cIdList != null && cIdList.size() > 0) {
            for (int i = 0; i < cIdList.size(); i++) {
                buffer.append(cIdList.get(i)).append(",");
            }
            if (buffer.length() > 1) {
                buffer.deleteCharAt(buffer.length() - 1);
            }
        }
        return buffer.toString();
    }

    @Override
    public void onDestroyView() {
        if (DEBUG)
            Log.v(TAG, "onDestroyView()");
        super.onDestroyView();
        // Leaving the view cancels every outstanding "_Report" request, so no cancelled reply
        // reaches listeners that update the views being torn down.
        if (SingleVolleyUtil.getInstance(getActivity()).getRequestQueue() != null)
            SingleVolleyUtil.getInstance(getActivity()).cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return request != null && request.getTag() != null && request.getTag().toString().indexOf("_Report") != -1;
                }
            });
    }

    @Override
    public void onDestroy() {
        if (DEBUG)
            Log.v(TAG, "onDestroy()");
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (DEBUG)
            Log.v(TAG, "onClick()");
        // No view id has a case, so a click routed here only logs.
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * 适配器.
     */
    class HouseCustomerAdapter extends BaseListAdapter<HouseReport> {

        public HouseCustomerAdapter(Context context) {
            super(context);
        }

        /**
         * Rows are recycled through a ViewHolder kept in the row's tag. The report label's
         * original colors are captured once at inflation, so the 已报备 case can restore them after
         * the row was shown in red.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            if (convertView == null) {

                LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                convertView = layoutInflater.inflate(R.layout.house_report_item, parent, false);
                holder = new ViewHolder();


                holder.title = (TextView) convertView.findViewById(R.id.item_desc);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.sex = (ImageView) convertView.findViewById(R.id.sexImg);
                holder.phone = (TextView) convertView.findViewById(R.id.phone);
                holder.mlevel = (TextView) convertView.findViewById(R.id.mLevel);
                holder.reportState = (TextView) convertView.findViewById(R.id.reportDesc);
                holder.reportColors = holder.reportState.getTextColors();
                holder.rCheck = (CheckBox) convertView.findViewById(R.id.check);
                holder.info = (RelativeLayout) convertView.findViewById(R.id.info);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Resets what a recycled row may carry over before this item is applied; an item
            // without a name or phone leaves those fields blank.
            holder.title.setVisibility(View.GONE);
            holder.info.setVisibility(View.VISIBLE);
            holder.sex.setBackgroundResource(R.drawable.ico_nan);
            holder.name.setText("");
            holder.phone.setText("");
            holder.mlevel.setText("");
            holder.rCheck.setSelected(false);
            HouseReport houseInfo = (HouseReport) getItem(position);
            // Only items carrying a group title show the title bar. The info row is hidden only
            // for the 智能匹配(0) placeholder, which has no customer data.
            if (!TextUtils.isEmpty(houseInfo.getTitle())) {
                holder.title.setVisibility(View.VISIBLE);
                holder.title.setText(houseInfo.getTitle());
                if (houseInfo.getTitle().equals("智能匹配(0)")) {
                    holder.info.setVisibility(View.GONE);
                } else {
                    holder.info.setVisibility(View.VISIBLE);
                }

            }
            if (!TextUtils.isEmpty(houseInfo.getC_name())) {
                String name = houseInfo.getC_name();
                // Splits the name around the first match and wraps the match in a red font tag.
                // Example: name 张三丰 with input 三 gives index 1 and len 1, so 张 + red 三 + 丰.
                // htmlEncode makes characters such as < in a name show literally instead of being
                // read as markup. An empty input gives index 0 and len 0, so the whole name falls
                // in the last part with an empty red span.
                if (name != null && name.contains(userInput)) {
                    int index = name.indexOf(userInput);
                    int len = userInput.length();
                    // 高亮匹配部分，其余文字按HTML转义
                    Spanned temp = Html.fromHtml(TextUtils.htmlEncode(name.substring(0, index)) + "<font color=#FF0000>"
                            + TextUtils.htmlEncode(name.substring(index, index + len)) + "</font>"
                            + TextUtils.htmlEncode(name.substring(index + len, name.length())));
                    holder.name.setText(temp);
                } else {
                    holder.name.setText(houseInfo.getC_name());
                }
            }
            if (!TextUtils.isEmpty(houseInfo.getC_sex())) {

                // "1" shows the female icon, "2" the male icon, and any other non-empty value
                // hides the icon.
                if ("1".equals(houseInfo.getC_sex())) {//女
                    holder.sex.setVisibility(View.VISIBLE);
                    holder.sex.setBackgroundResource(R.drawable.ico_nv);
                } else if ("2".equals(houseInfo.getC_sex())) {//男
                    holder.sex.setVisibility(View.VISIBLE);
                    holder.sex.setBackgroundResource(R.drawable.ico_nan);
                } else {
                    holder.sex.setVisibility(View.GONE);
                }
            }
            if (!TextUtils.isEmpty(houseInfo.getC_phone())) {
                String phone = houseInfo.getC_phone();
                // Highlights the phone the same way. Example: 13800001234 with input 0000 gives
                // index 3, so 138 + red 0000 + 1234.
                if (phone != null && phone.contains(userInput)) {
                    int index = phone.indexOf(userInput);
                    int len = userInput.length();
                    Spanned temp = Html.fromHtml(TextUtils.htmlEncode(phone.substring(0, index)) + "<font color=#FF0000>"
                            + TextUtils.htmlEncode(phone.substring(index, index + len)) + "</font>"
                            + TextUtils.htmlEncode(phone.substring(index + len, phone.length())));
                    holder.phone.setText(temp);
                } else {
                    holder.phone.setText(houseInfo.getC_phone());
                }
            }
            // 0 shows 低 in black and 1 shows 中 in blue. Every other value, including the levels
            // above 1 that changeDataSource puts first, shows 高.
            int level = houseInfo.getM_level();
            if (level == 0) {
                holder.mlevel.setText("低");
                holder.mlevel.setTextColor(Color.BLACK);
            } else if (level == 1) {
                holder.mlevel.setText("中");
                holder.mlevel.setTextColor(Color.rgb(2, 135, 230));
            } else {
                holder.mlevel.setText("高");


            }

            int rFlag = houseInfo.getR_flag();
            // r_flag 0 means not yet reported and shows a check box, 1 shows 已报备, and any other
            // value shows 无效客户 in red.
            if (rFlag == 0) {
                holder.reportState.setVisibility(View.GONE);
                holder.rCheck.setVisibility(View.VISIBLE);
                holder.rCheck.setTag(houseInfo.getC_id());
                // The old listener is removed before the checked state is set. Otherwise,
                // restoring the state on a recycled row would fire the toggle below and add or
                // remove an id in cIdList.
                holder.rCheck.setOnCheckedChangeListener(null);
                // cIdList, not the view, holds the selection, so a row scrolled away and back is
                // re-ticked from it.
                if (cIdList != null && cIdList.contains(houseInfo.getC_id())) {
                    holder.rCheck.setSelected(true);
                    holder.rCheck.setChecked(true);
                } else {
                    holder.rCheck.setSelected(false);
                    holder.rCheck.setChecked(false);
                }
                holder.rCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (DEBUG)
                            Log.v(TAG, "onCheckedChanged()");
                        // The toggle flips whether the tagged customer id is in cIdList rather
                        // than reading isChecked, then shows the list size. Example: ticking two
                        // rows and unticking one shows 1.
                        String key = buttonView.getTag().toString();
                        if (cIdList != null) {
                            if (cIdList.contains(key)) {
                                cIdList.remove(key);
                                buttonView.setSelected(false);
                            } else {
                                cIdList.add(key);
                                buttonView.setSelected(true);
                            }
                            vHselNum.setText(String.valueOf(cIdList.size()));
                        }


                    }
                });
            } else if (rFlag == 1) {
                holder.rCheck.setVisibility(View.GONE);
                holder.reportState.setVisibility(View.VISIBLE);
                holder.reportState.setText("已报备");
                // Restores the colors captured at inflation, because the 无效客户 branch may have
                // turned this recycled label red.
                holder.reportState.setTextColor(holder.reportColors);
            } else {
                holder.rCheck.setVisibility(View.GONE);
                holder.reportState.setVisibility(View.VISIBLE);
                holder.reportState.setText("无效客户");
                holder.reportState.setTextColor(Color.rgb(253, 84, 36));
            }

            return convertView;
        }

        /**
         * Holds one row's views plus the report label's original color list, so getView finds them
         * without searching again.
         */
        class ViewHolder {
            RelativeLayout info;
            TextView title;
            ImageView sex;
            TextView name;
            TextView phone;
            TextView mlevel;
            CheckBox rCheck;
            TextView reportState;
            ColorStateList reportColors;

        }


    }

}
