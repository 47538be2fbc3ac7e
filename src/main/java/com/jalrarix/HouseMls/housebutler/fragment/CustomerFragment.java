/*
 * Shows the agent's customer list from the server as a ListView grouped by letter, with a side bar
 * for jumping between letters, and lets the user open, add, search, report and delete customers.
 * refreshView posts a getCustomerList request through the shared SingleVolleyUtil queue. It then
 * fills each customer's sort letter with filledData, orders the list with PinyinComparatorC and
 * hands it to SortAdapter, whose first-occurrence checks draw the letter headers and whose
 * getPositionForSection lets the side bar jump. The field mCustomers holds the loaded list that
 * search, filtering and deletion all read. Both requests built here are tagged with TAG so they
 * can be cancelled, and onResume and onActivityResult both reload the list.
 */
package com.jalrarix.HouseMls.housebutler.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.housebutler.activity.CustomerDetailActivity;
import com.jalrarix.HouseMls.housebutler.activity.CustomerEditOrAddActivity;
import com.jalrarix.HouseMls.housebutler.activity.ReportCustomerHouse;
import com.jalrarix.HouseMls.housebutler.activity.SearchCustomerActivity;
import com.jalrarix.HouseMls.housebutler.app.BaseFragment;
import com.jalrarix.HouseMls.housebutler.bean.ListCustomer;
import com.jalrarix.HouseMls.housebutler.bean.response.ListResponse;
import com.jalrarix.HouseMls.housebutler.utils.Dialog_Internet_Error;
import com.jalrarix.HouseMls.housebutler.utils.GsonUtil;
import com.jalrarix.HouseMls.housebutler.utils.MyDialog;
import com.jalrarix.HouseMls.housebutler.utils.RespListener;
import com.jalrarix.HouseMls.housebutler.utils.SingleVolleyUtil;
import com.jalrarix.HouseMls.housebutler.view.Topbar;
import com.jalrarix.HouseMls.tool.CustomDialogUtil;
import com.jalrarix.HouseMls.ui.mine.InfoNoAuthliActivity;
import com.jalrarix.HouseMls.ui.sortview.CharacterParser;
import com.jalrarix.HouseMls.ui.sortview.SideBar;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.sdk.util.LogUtil;
import com.jalrarix.sdk.volley.req.StringRequest;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CustomerFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Also used as the Volley request tag: onDestroyView cancels by it, and the back-key filter in
     * deleteCustomer matches any tag containing it, so changing it changes which requests those
     * cancel.
     */
    private final static String TAG = "CustomerFragment";
    /**
     * A compile-time true constant, so every Log.v call guarded by it runs.
     */
    private static final boolean DEBUG = true;
    private Topbar topbar;

    private View rootView;

    private ListView vListView;
    /**
     * Progress dialog for list loads, created once with the fragment. refreshView shows it only
     * while no customers are loaded, and the success handler dismisses it on every response.
     */
    ProgressDialogFragment mDialogFragment = ProgressDialogFragment.newInstance("正在加载...");
    boolean isLongClick;
    /**
     * True when onCreateView has just inflated a new layout, false when the cached rootView is
     * reused.
     */
    private boolean isFrist;
    /**
     * Sent as the "status" parameter of getCustomerList. It also picks the empty-state variant in
     * showMyNoDataView, where 0 shows the add-customer button.
     */
    private int status;
    private LinearLayout myNoDataView;
    private TextView txt_no_data;
    private Button no_data_button;
    private SortAdapter myListAdapter;
    /**
     * List from the last successful load, with sort letters filled and sorted. The adapter starts
     * on this same list object, and matchCustomer returns to it when the search text is empty.
     */
    private List<ListCustomer> mCustomers;
    private SideBar sideBar;
    private CharacterParser characterParser;
    private PinyinComparatorC pinyinComparator;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (DEBUG) Log.v(TAG, "onCreate()");
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (DEBUG) Log.v(TAG, "onCreateView()");

        // The layout is inflated only once and kept across view recreation, so the listeners, the
        // adapter and the top bar setup below run a single time; later calls only detach the
        // cached view and return it.
        if (this.rootView == null) {
            isFrist = true;

            this.rootView = inflater.inflate(R.layout.fragment_customer_list, container, false);
            vListView = (ListView) rootView.findViewById(R.id.customers);
            topbar = (Topbar) rootView.findViewById(R.id.topbar);

            View title = inflater.inflate(R.layout.item_customer_child, container, false).findViewById(R.id.type_name);
            title.setVisibility(View.GONE);


            myNoDataView = (LinearLayout) rootView.findViewById(R.id.nodata);
            txt_no_data = (TextView) rootView.findViewById(R.id.txt_no_data);
            no_data_button = (Button) rootView.findViewById(R.id.no_data_button);
            rootView.findViewById(R.id.more_btn).setOnClickListener(this);

            sideBar = (SideBar) rootView.findViewById(R.id.sidebar);
            mCustomers = new ArrayList<ListCustomer>();
            myListAdapter = new SortAdapter(getActivity(), mCustomers);
            characterParser = CharacterParser.getInstance();
            pinyinComparator = new PinyinComparatorC();
            vListView.setAdapter(myListAdapter);
            // Opens the detail screen with the customer id. Because it uses
            // startActivityForResult, onActivityResult reloads the list when that screen returns.
            vListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // 这里要利用adapter.getItem(position)来获取当前position所对应的对象
                    ListCustomer bean = myListAdapter.getItem(position);
                    if (bean != null) {
                        Intent intent = new Intent(getActivity(),
                                CustomerDetailActivity.class);
                        intent.putExtra("cid", bean.getC_id());
                        startActivityForResult(intent, 2830);
                    }


                }
            });
            // Returning true consumes the long press, so the item click does not also fire and
            // open the detail screen behind the delete prompt.
            vListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    deleteCustomer(myListAdapter.getItem(position));
                    return true;
                }
            });
            // The side bar reports a letter string, and its first char is used as a section code,
            // e.g. "C" becomes 67. The list jumps to the first row whose sort letter is C, or
            // stays where it is when getPositionForSection returns -1.
            sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

                @Override
                public void onTouchingLetterChanged(String s) {
                    // 该字母首次出现的位置
                    int position = myListAdapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        vListView.setSelection(position);
                    }

                }
            });
            topbar.setDrawable1(R.drawable.selector_add);
            topbar.setDrawable2(R.drawable.selector_search);
            topbar.getRightBtn2().setVisibility(View.VISIBLE);
            // Right button 1 opens the add screen. Every screen started from this fragment uses
            // request code 2830, and onActivityResult reloads for any code.
            topbar.getRightBtn1().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(getActivity(), CustomerEditOrAddActivity.class), 2830);
                }
            });
            topbar.getRightBtn2().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), SearchCustomerActivity.class);
                    // The list goes out as the "list" extra through a Serializable cast, so the
                    // runtime type of mCustomers must implement Serializable or the cast throws
                    // ClassCastException.
                    i.putExtra("list", (Serializable) mCustomers);
                    startActivity(i);
                }
            });
            // The empty-state button opens the same add screen as the top bar.
            no_data_button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(getActivity(), CustomerEditOrAddActivity.class), 2830);
                }
            });

        } else {
            isFrist = false;
        }

        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，
        // 要不然会发生这个rootView已经有parent的错误。
        ViewGroup vg = (ViewGroup) rootView.getParent();
        if (vg != null) {
            vg.removeView(rootView);
        }

        // The empty-state panel is hidden each time the view is returned; the next load result
        // decides whether it shows again.
        myNoDataView.setVisibility(View.GONE);

        return rootView;
    }

    /**
     * 为列表数据填充排序首字母
     *
     * @param date
     */
    private List<ListCustomer> filledData(List<ListCustomer> date) {
        // Builds a new list with the same length and order as date; sorting happens afterwards in
        // refreshView.
        List<ListCustomer> mSortList = new ArrayList<ListCustomer>();

        for (int i = 0; i < date.size(); i++) {
            // Each output entry is built with new ListCustomer(original), and only that new object
            // gets its sort letter set below.
            ListCustomer sortModel = new ListCustomer(date.get(i));

            //汉字转换成拼音
            String sortString = characterParser.getSelling(date.get(i).getC_name())
                    .substring(0, 1).toUpperCase();

            // The first character of what getSelling returns for the name, upper-cased, becomes
            // the sort letter when it is A to Z; anything else becomes "#". For example, a result
            // starting "li" gives "L" and one starting "3" gives "#". An empty getSelling result
            // makes substring(0, 1) throw StringIndexOutOfBoundsException.
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }

            mSortList.add(sortModel);
        }
        return mSortList;

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void showRedIco(long timeSave, long timeCurrent) {
    }

    /**
     * Passes status -1, so the generic no-data text is set and the add button is left alone.
     */
    public void showMyNoDataView(boolean isShow) {
        showMyNoDataView(isShow, -1);
    }

    /**
     * With status 0 the add-customer button is made visible and labelled, and the message text is
     * left as it was. Any other status sets the no-data string instead and leaves the button's
     * visibility as it was. In both branches isShow only toggles the panel.
     */
    public void showMyNoDataView(boolean isShow, int status) {
        if (status == 0) {
            no_data_button.setVisibility(View.VISIBLE);
            no_data_button.setText("添加客户");
            txt_no_data.setTextColor(getResources().getColor(R.color.textColor_trancation_item_gry2));
            if (isShow) {
                myNoDataView.setVisibility(View.VISIBLE);

            } else {

                myNoDataView.setVisibility(View.GONE);
            }
        } else {
            txt_no_data.setText(R.string.nodate);
            txt_no_data.setTextColor(getResources().getColor(R.color.textColor_trancation_item_gry2));
            if (isShow) {
                myNoDataView.setVisibility(View.VISIBLE);
            } else {

                myNoDataView.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onStart() {
        if (DEBUG) Log.v(TAG, "onStart()");
        super.onStart();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        if (DEBUG) Log.v(TAG, "onViewStateRestored()");
        super.onViewStateRestored(savedInstanceState);

        // Sets the status parameter back to 0 whenever view state is restored, so the next
        // refreshView asks for status 0.
        status = 0;
    }

    private String getValue(int key) {
        String value = "";
        switch (key) {
            case 0:
                value = "所有";
                break;
            case 1:
                value = "已报备";
                break;
            case 2:
                value = "已带看";
                break;
            case 3:
                value = "已认购";
                break;
            case 4:
                value = "已签约";
                break;
            case 5:
                value = "已结佣";
                break;
            case 6:
                value = "未报备";
                break;
            case 7:
                value = "无效客户";
                break;
        }
        return value;
    }


    @Override
    public void onDestroy() {
        if (DEBUG) Log.v(TAG, "onDestroy()");
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (DEBUG) Log.v(TAG, "onClick()");
        switch (v.getId()) {

            case R.id.more_btn:
                break;

            default:
                break;
        }
    }


    /**
     * Toggles the view with a 100 ms scale animation pivoted at 80% of its width and at (1 − fy)
     * of its height; e.g. fy = 0.25 puts the pivot 75% of the way down. Hiding shrinks x to 0.3
     * and y to 0, then sets GONE when the animation ends. Showing sets VISIBLE first so that the
     * grow animation is drawn.
     */
    public void scal(final View view, final float fy) {
        Animation sa;
        if (view.getVisibility() == View.VISIBLE) {

            sa = new ScaleAnimation(1, 0.3f, 1, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.8f,
                    Animation.RELATIVE_TO_SELF, 1f - fy);

            sa.setInterpolator(new DecelerateInterpolator());
            sa.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                    if (DEBUG) Log.v(TAG, "onAnimationStart()");
                }

                public void onAnimationRepeat(Animation animation) {
                    if (DEBUG) Log.v(TAG, "onAnimationRepeat()");
                }

                public void onAnimationEnd(Animation animation) {
                    if (DEBUG) Log.v(TAG, "onAnimationEnd()");
                    // Detaches the finished animation, whose fillAfter would otherwise keep the
                    // collapsed transform on the view.
                    view.clearAnimation();
                    view.setVisibility(View.GONE);

                }
            });


        } else {
            view.setVisibility(View.VISIBLE);
            sa = new ScaleAnimation(0.3f, 1, 0.0f, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.8f,
                    Animation.RELATIVE_TO_SELF, 1f - fy);
            sa.setInterpolator(new DecelerateInterpolator());
        }

        sa.setDuration(100);
        sa.setFillAfter(true);
        view.startAnimation(sa);
    }

    /**
     * Loads the customer list for the current status. isrefresh only matters when the server
     * returns no customers: true shows the status-specific empty panel and false the generic one.
     */
    public void refreshView(boolean isrefresh) {

        boolean isRefreshFinal = isrefresh;

        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "getCustomerList"));
        olist.add(new BasicNameValuePair("status", status + ""));
        // The blocking dialog appears only while the list is empty, so reloads over data already
        // shown, e.g. from onResume, run without it. The isAdded check stops a second show while
        // the dialog is still attached, and each show uses a new fragment tag built from the
        // current time.
        if ((mCustomers == null || mCustomers.size() == 0) && !mDialogFragment.isAdded()) {
            mDialogFragment.show(getActivity().getSupportFragmentManager(),
                    TAG + System.currentTimeMillis());
        }
        // The parameter list is handed to the shared SingleVolleyUtil before the request is built;
        // the request itself posts to SingleVolleyUtil.httpUrl.
        SingleVolleyUtil.getInstance(getActivity()).getReqParamList(olist);

        Request<?> pItem = new StringRequest(SingleVolleyUtil.httpUrl,
                new RespListener(getActivity()) {
                    @Override
                    public void onResp(String response) {
                        Type typeOfT = new TypeToken<ListResponse<ListCustomer>>() {
                        }.getType();
                        ListResponse<ListCustomer> resp = null;
                        // Dismissed on every response, before parsing, whether or not this load
                        // showed it.
                        if (mDialogFragment != null) {
                            mDialogFragment.dismiss();
                        }

                        // There are three outcomes. A null body becomes a response carrying an
                        // IOException. A body Gson cannot parse leaves resp null, and only its
                        // stack trace is printed. A parsed body is routed by its result field.
                        if (response != null) {
                            try {
                                resp = GsonUtil.getGson().fromJson(response, typeOfT);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            resp = new ListResponse<ListCustomer>();
                            resp.setError(new IOException("服务器返回为空"));
                        }
                        Log.v("", "==http=resp===" + resp);
                        // An unparseable body shows the generic no-data panel and leaves the
                        // current list and side bar as they were.
                        if (resp == null) {

                            showMyNoDataView(true, -1);

                        } else if (resp.getResult() == 1) {
                            // A result of 1 is handled as success, and mCustomers is replaced by
                            // the server's data list, which may be null or empty.
                            mCustomers = resp.getData();
                            if (mCustomers != null && mCustomers.size() > 0) {
                                mCustomers = filledData(mCustomers);
                                // 根据a-z进行排序源数据
                                Collections.sort(mCustomers, pinyinComparator);
                                // The side bar gets the distinct sort letters of the loaded
                                // customers, sorted case-insensitively. For example, letters Z, A,
                                // #, A give #, A, Z, because '#' (code 35) orders before 'A' (code
                                // 65). Only letters present in the data appear on the bar.
                                List<String> list2 = new ArrayList<String>();
                                for (ListCustomer obj : mCustomers) {
                                    list2.add(obj.getSortLetters());
                                }
                                HashSet hs = new HashSet(list2);

                                String[] b = new String[hs.size()];

                                hs.toArray(b);
                                Arrays.sort(b, String.CASE_INSENSITIVE_ORDER);
                                sideBar.setB(b);
                                sideBar.setVisibility(View.VISIBLE);
                                myListAdapter.updateListView(mCustomers);

                                showMyNoDataView(false);
                            } else {
                                // For a null or empty data list the adapter gets a new empty list,
                                // while mCustomers keeps the null or empty value from the
                                // response.
                                myListAdapter.updateListView(new ArrayList<ListCustomer>());
                                if (isRefreshFinal) {
                                    showMyNoDataView(true, status);
                                } else {
                                    showMyNoDataView(true);

                                }

                            }


                        } else {
                            // For any other result, a local error's message is toasted, or else
                            // the server's msg when it is not empty. The panel is then hidden and
                            // the list already shown stays in place.
                            Exception error = resp.getError();
                            if (error != null) {
                                error.printStackTrace();
                                Toast.makeText(getActivity(), error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                            } else {
                                if (!TextUtils.isEmpty(resp.getMsg())) {
                                    Toast.makeText(getActivity(), resp.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                                if (resp.getError() != null) {
                                    String stackMsg = LogUtil.getStackMsg(resp.getError());
                                    if (!TextUtils.isEmpty(stackMsg)) LogUtil.e(TAG, stackMsg);
                                }
                            }

                            showMyNoDataView(false);
                        }

                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Title and Message start as empty strings and are replaced only for a
                        // timeout, or for connection, server or network errors. Neither can become
                        // null, so the retry dialog appears for every error, with empty text for
                        // other error types. The no-data panel is shown before the dialog.
                        String Title = "";
                        String Message = "";
                        showMyNoDataView(true);

                        if (DEBUG) Log.v(TAG, "onErrorResponse()");
                        if (error != null) {
                            error.printStackTrace();
                            if (error instanceof TimeoutError) {


                                Title = getResources().getString(
                                        R.string.internet_error);
                                Message = getResources().getString(
                                        R.string.load_reapplication);


                            }

                            // 网络异常ServerError //服务器出错
                            if (error instanceof NoConnectionError
                                    || error instanceof ServerError
                                    || error instanceof NetworkError) {


                                Title = getResources().getString(
                                        R.string.sever_error);
                                Message = getResources().getString(
                                        R.string.tryagain);


                            }
                        }
                        if (Title != null && Message != null) {
                            Dialog_Internet_Error.showMyDialog(getActivity(),
                                    Title,
                                    new Dialog_Internet_Error.ConfirmListener() {

                                        @Override
                                        public void getDialog(Dialog dialog) {

                                        }

                                        @Override
                                        public void refreshUI() {
                                            // Retry from the error dialog runs the load again with
                                            // isrefresh true.
                                            refreshView(true);

                                        }

                                        @Override
                                        public void cancle() {

                                        }
                                    }, Message);
                        }
                    }
                }

        ).setTag(TAG).setRetryPolicy(new DefaultRetryPolicy(
                5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request is tagged with TAG and given a 5000 ms initial timeout with Volley's default
        // retry count and backoff multiplier; start() is called on the shared queue after each
        // add.
        SingleVolleyUtil.getInstance(getActivity()).addToRequestQueue(pItem);
        SingleVolleyUtil.getInstance(getActivity()).start();
    }


    /**
     * Keeps the entries of datas whose name or phone contains match as a case-sensitive substring;
     * e.g. "138" keeps every customer whose phone contains 138. A null or empty match shows
     * mCustomers in full. Only the adapter's list changes; mCustomers is not touched. When datas
     * is null nothing happens, and the keyboard is not hidden either.
     */
    public void matchCustomer(List<ListCustomer> datas, String match, View v) {
        if (datas != null) {


            List<ListCustomer> matchs;
            if (match != null && !"".equals(match)) {
                matchs = new ArrayList();
                if (match != null) {
                    for (ListCustomer lc : datas) {
                        if (lc.getC_name().contains(match) || lc.getC_phone().contains(match)) {
                            matchs.add(lc);
                        }


                    }
                }
                myListAdapter.updateListView(matchs);
            } else {
                myListAdapter.updateListView(mCustomers);
            }
            // Hides the soft keyboard using the application window token of v.
            InputMethodManager inputManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }

    }

    /**
     * Asks for confirmation and, on confirm, posts deleteCustomer with the customer's c_id. On
     * result 1 the customer is removed from mCustomers and the adapter is pointed at mCustomers
     * again.
     */
    public void deleteCustomer(final ListCustomer c) {

        boolean isCanDelete = true;
        if (isCanDelete) {
            MyDialog.showMyDialog(getActivity(), true, true,
                    getResources().getString(R.string.deletecustomerornot),
                    null,
                    new MyDialog.ConfirmListener() {
                        // MyDialog passes its dialog to getDialog, which stores it here so the
                        // confirm click can dismiss it; until getDialog has run, the click leaves
                        // the dialog open.
                        Dialog mDialog = null;

                        @Override
                        public void onClick(View v) {
                            if (DEBUG) Log.v(TAG, "onClick()");
                            if (mDialog != null && mDialog.isShowing())
                                mDialog.dismiss();

                            List<NameValuePair> olist = new ArrayList<NameValuePair>();
                            olist.add(new BasicNameValuePair("method", "deleteCustomer"));
                            olist.add(new BasicNameValuePair("c_id", c.getC_id()));
                            // A new progress dialog for each delete. This local hides the field of
                            // the same name, so the list-load dialog is not used, and it is also
                            // handed to RespListener.
                            final ProgressDialogFragment mDialogFragment = ProgressDialogFragment.newInstance("正在加载...");
                            SingleVolleyUtil.getInstance(getActivity()).getReqParamList(olist);

                            Request<?> pItem = new StringRequest(SingleVolleyUtil.httpUrl,
                                    new RespListener(getActivity(), mDialogFragment) {
                                        @Override
                                        public void onResp(String response) {
                                            Type typeOfT = new TypeToken<com.jalrarix.HouseMls.housebutler.bean.response.Response<String>>() {
                                            }.getType();
                                            com.jalrarix.HouseMls.housebutler.bean.response.Response<String> resp = null;

                                            if (response != null) {
                                                try {
                                                    resp = GsonUtil.getGson().fromJson(response, typeOfT);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                resp = new com.jalrarix.HouseMls.housebutler.bean.response.Response<String>();
                                                resp.setError(new IOException("服务器返回为空"));
                                            }
                                            Log.v("", "==http=resp===" + resp);
                                            if (resp != null)
                                                if (resp.getResult() == 1) {

                                                    // List.remove(Object) finds c through
                                                    // ListCustomer.equals. The panel is shown once the
                                                    // list becomes empty.
                                                    mCustomers.remove(c);

                                                    if (mCustomers != null && mCustomers.size() == 0) {
                                                        showMyNoDataView(true);

                                                    }
                                                    // The adapter is switched to mCustomers even when a
                                                    // search filter was showing a smaller list.
                                                    myListAdapter.updateListView(mCustomers);
                                                    Toast.makeText(getActivity(), resp.getMsg(), Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Exception error = resp.getError();
                                                    if (error != null) {
                                                        error.printStackTrace();
                                                        Toast.makeText(getActivity(), error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                                                    } else {
                                                        if (!TextUtils.isEmpty(resp.getMsg())) {
                                                            Toast.makeText(getActivity(), resp.getMsg(), Toast.LENGTH_SHORT).show();
                                                        }
                                                        if (resp.getError() != null) {
                                                            String stackMsg = LogUtil.getStackMsg(resp.getError());
                                                            if (!TextUtils.isEmpty(stackMsg)) LogUtil.e(TAG, stackMsg);
                                                        }
                                                    }
                                                }

                                            // The delete dialog is closed only if visible, after
                                            // the response is handled, including when the body
                                            // could not be parsed.
                                            if (mDialogFragment != null && mDialogFragment.isVisible()) {
                                                mDialogFragment.dismiss();
                                            }
                                        }

                                    },

                                    new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            String Title = "";
                                            String Message = "";
                                            if (mDialogFragment != null && mDialogFragment.isVisible()) {
                                                mDialogFragment.dismiss();
                                            }

                                            if (DEBUG) Log.v(TAG, "onErrorResponse()");
                                            if (error != null) {
                                                error.printStackTrace();
                                                if (error instanceof TimeoutError) {


                                                    Title = getResources().getString(
                                                            R.string.internet_error);
                                                    Message = getResources().getString(
                                                            R.string.load_reapplication);


                                                }

                                                // 网络异常ServerError //服务器出错
                                                if (error instanceof NoConnectionError
                                                        || error instanceof ServerError
                                                        || error instanceof NetworkError) {


                                                    Title = getResources().getString(
                                                            R.string.sever_error);
                                                    Message = getResources().getString(
                                                            R.string.tryagain);


                                                }
                                            }
                                            // Same error-to-dialog mapping as the list load, so
                                            // for every error a dialog is shown, possibly with
                                            // empty text.
                                            if (Title != null && Message != null) {
                                                Dialog_Internet_Error.showMyDialog(getActivity(),
                                                        Title,
                                                        new Dialog_Internet_Error.ConfirmListener() {

                                                            @Override
                                                            public void getDialog(Dialog dialog) {

                                                            }

                                                            @Override
                                                            public void refreshUI() {

                                                                // Retry reloads the list through refreshView(true);
                                                                // it does not send the delete request again.
                                                                refreshView(true);

                                                            }

                                                            @Override
                                                            public void cancle() {

                                                            }
                                                        }, Message);
                                            }
                                        }
                                    }

                            ).setTag(TAG).setRetryPolicy(new DefaultRetryPolicy(
                                    3000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                            // Tagged with TAG, with a 3000 ms initial timeout and Volley's default
                            // retry count and backoff multiplier.
                            SingleVolleyUtil.getInstance(getActivity()).addToRequestQueue(pItem);

                            // While the progress dialog is up, the back key cancels every queued
                            // request whose tag contains TAG, which includes any list reload in
                            // flight, and then closes the dialog. Returning true consumes the key
                            // so the dialog does not also handle it; other keys return false.
                            View.OnKeyListener onKeyListener = new View.OnKeyListener() {

                                @Override
                                public boolean onKey(View v, int keyCode, KeyEvent event) {
                                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                                        if (DEBUG)
                                            Log.v(TAG, "onKey(v, keyCode, event)" + event);
                                        if (SingleVolleyUtil.getInstance(getActivity()).getRequestQueue() != null)
                                            SingleVolleyUtil.getInstance(getActivity()).cancelAll(new RequestQueue.RequestFilter() {

                                                @Override
                                                public boolean apply(Request<?> request) {
                                                    return request != null && request.getTag() != null
                                                            && request.getTag().toString().indexOf(TAG) != -1;
                                                }
                                            });
                                        mDialogFragment.dismiss();
                                        return true;
                                    }
                                    return false;
                                }
                            };


                            // Shown under the fixed tag TAG, after the request has already been
                            // queued; the key listener is attached right after.
                            mDialogFragment.show(getActivity().getSupportFragmentManager(),
                                    TAG);

                            mDialogFragment.setOnKeyListener(onKeyListener);
                            return;
                        }

                        @Override
                        public void getDialog(Dialog dialog) {
                            Log.v("CustomerFragment", "getDialog()");
                            mDialog = dialog;
                            return;
                        }

                        @Override
                        public void cancle() {
                            Log.v("CustomerFragment", "cancle()");

                        }

                        @Override
                        public void getEditText(EditText editText) {
                            Log.v("CustomerFragment", "getEditText()");
                        }


                        @Override
                        public void getMessage(TextView tv) {
                        }

                    }

                    , null, null);

        } else {
            Toast.makeText(getActivity(), "已报备用户不能删除", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * When the group id of getUser_2 is not 2, a dialog offers to open InfoNoAuthliActivity.
     * Otherwise ReportCustomerHouse opens with cid and cname under request code 2830, so the list
     * reloads on return.
     */
    public void report(final String cid, String cname) {

        if (MLSApplication.getInstance().getUser_2().getGroup_id() != 2) {
            CustomDialogUtil.showCustomerDialog(getActivity(), null,
                    "该功能需要您认证资料后才能使用",
                    "现在就去认证", "稍后再说", new ConfirmDialogListener() {

                        @Override
                        public void onPositive(DialogInterface dialog) {
                            Intent intent = new Intent(getActivity(), InfoNoAuthliActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {

                        }
                    }
            );
        } else {
            Intent intent = new Intent(getActivity(), ReportCustomerHouse.class);
            intent.putExtra("cid", cid);
            intent.putExtra("cname", cname);
            startActivityForResult(intent, 2830);
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels requests carrying TAG when the view is torn down, so Volley does not deliver
        // their responses to this fragment's handlers after the view is gone.
        SingleVolleyUtil.getInstance(getActivity()).cancelAll(TAG);
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (DEBUG) Log.v(TAG, "onActivityResult()");

        super.onActivityResult(requestCode, resultCode, data);
        // Every result from every screen started here, cancelled ones included, triggers a reload;
        // neither code is checked.
        refreshView(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        System.out.println("CustomerFragment onResume()");
        // Reloads each time the fragment resumes; when data is already shown the progress dialog
        // stays hidden.
        refreshView(true);
    }

    @SuppressWarnings("unused")
    class HolderView {

        private ImageView vGender;
        private TextView Title;
        private TextView vName;
        private TextView vPhoneNum;
        private ImageView vFocus;
        private LinearLayout vChildrenView;
    }

    @SuppressWarnings("unused")
    class GroupHolderView {
        private TextView vDirver;
        private TextView vData;
    }

    @SuppressWarnings("unused")
    class ChildHolderView {
        private TextView vBuilding;
        private TextView vTime;
        private Button vReport;
    }

    /**
     * Orders by sort letter. Equal letters compare as 0, "@" goes first, "#" goes last, and other
     * letters follow String.compareTo. For example, "#" against "B" takes the second branch and
     * returns 1, so "#" follows B. Collections.sort is stable, so customers with the same letter
     * keep the server's order.
     */
    class PinyinComparatorC implements Comparator<ListCustomer> {
        public int compare(ListCustomer o1, ListCustomer o2) {
            if (o1.getSortLetters().equals(o2.getSortLetters())) {
                return 0;
            }
            if (o1.getSortLetters().equals("@")
                    || o2.getSortLetters().equals("#")) {
                return -1;
            } else if (o1.getSortLetters().equals("#")
                    || o2.getSortLetters().equals("@")) {
                return 1;
            } else {
                return o1.getSortLetters().compareTo(o2.getSortLetters());
            }
        }
    }

    ;

    /**
     * Backs the ListView with whatever list it was last given, keeping the reference rather than a
     * copy, so later changes to that list show after notifyDataSetChanged. A row's section code is
     * the char value of its first sort letter.
     */
    class SortAdapter extends BaseAdapter implements SectionIndexer {
        private List<ListCustomer> list = null;
        private Context mContext;

        public SortAdapter(Context mContext, List<ListCustomer> list) {
            this.mContext = mContext;
            this.list = list;

        }

        /**
         * Replaces the backing reference and redraws. The list must not be null, since getCount
         * calls size() on it.
         */
        public void updateListView(List<ListCustomer> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        public int getCount() {
            return this.list.size();
        }

        public ListCustomer getItem(int position) {
            return list.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses rows through ViewHolder. On first inflation the layout's own sex drawable is
         * saved, so a recycled row can be reset when gender is not "1"; gender "1" shows
         * pic_woman. The letter header shows only on the first row of each section: for sorted
         * letters A, A, B, rows 0 and 2 show it and row 1 hides it.
         */
        public View getView(final int position, View view, ViewGroup arg2) {
            ViewHolder viewHolder = null;
            final ListCustomer mContent = list.get(position);
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.fragment_list_customer_item, null);
                viewHolder.tvTitle = (TextView) view.findViewById(R.id.name);
                viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
                viewHolder.phone = (TextView) view.findViewById(R.id.phone);
                viewHolder.sex = (ImageView) view.findViewById(R.id.sex);
                viewHolder.defaultSex = viewHolder.sex.getDrawable();
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            //根据position获取分类的首字母的Char ascii值
            int section = getSectionForPosition(position);
            //如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
            if (position == getPositionForSection(section)) {
                viewHolder.tvLetter.setVisibility(View.VISIBLE);
                viewHolder.tvLetter.setText(mContent.getSortLetters());
            } else {
                viewHolder.tvLetter.setVisibility(View.GONE);
            }
            viewHolder.tvTitle.setText(this.list.get(position).getC_name());
            viewHolder.phone.setText(this.list.get(position).getC_phone());
            if (list.get(position).getC_gender().equals("1")) {
                viewHolder.sex.setImageResource(R.drawable.pic_woman);
            } else {
                viewHolder.sex.setImageDrawable(viewHolder.defaultSex);
            }
            return view;

        }


        /**
         * The section is the char code of the row's first sort letter, e.g. "M" gives 77.
         */
        public int getSectionForPosition(int position) {
            return list.get(position).getSortLetters().charAt(0);
        }

        /**
         * Scans from the top for the first row whose upper-cased sort letter has this code,
         * returning -1 if none does. The cost grows with the list size, and getView calls it for
         * every row it binds.
         */
        public int getPositionForSection(int section) {
            for (int i = 0; i < getCount(); i++) {
                String sortStr = list.get(i).getSortLetters();
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }

            return -1;
        }

        /**
         * 提取英文的首字母，非英文字母用#代替。
         *
         * @param str
         * @return
         */
        private String getAlpha(String str) {
            String sortStr = str.trim().substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortStr.matches("[A-Z]")) {
                return sortStr;
            } else {
                return "#";
            }
        }


        @Override
        public Object[] getSections() {
            return null;
        }

        /**
         * Caches one row's views; defaultSex keeps the drawable the row layout was inflated with.
         */
        final class ViewHolder {
            TextView tvLetter;
            TextView tvTitle;
            TextView phone;
            ImageView sex;
            Drawable defaultSex;
        }

    }
}
