/*
 * Shows one customer loaded from the server and lets the user act on it: call the customer, toggle
 * following, edit the record, report a house, and advance or appeal each recommended house's
 * progress. onResume calls getData, whose success handler stores the parsed Customer in
 * mCustomerDetail and passes it to refreshView. refreshView fills the header and the tag grid, and
 * builds one row per recommended house through creatRecommendedView. That method styles five stage
 * labels from the two-digit h_current and fills the history list through creatPushViewContent. The
 * action methods guanzhu, refreshStatus, sendMessage and appeal_play each queue one request tagged
 * with TAG on the shared SingleVolleyUtil queue, show a progress dialog whose back key cancels TAG
 * requests, and call getData again on success so the screen redraws from fresh server data.
 */
package com.jalrarix.HouseMls.housebutler.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.jalrarix.HouseMls.housebutler.activity.contact.RecoderActivity;
import com.jalrarix.HouseMls.housebutler.app.BaseFragmentActivity;
import com.jalrarix.HouseMls.housebutler.bean.Customer;
import com.jalrarix.HouseMls.housebutler.fragment.ProgressDialogFragment;
import com.jalrarix.HouseMls.housebutler.utils.Dialog_Internet_Error;
import com.jalrarix.HouseMls.housebutler.utils.GsonUtil;
import com.jalrarix.HouseMls.housebutler.utils.MyDialog;
import com.jalrarix.HouseMls.housebutler.utils.SingleVolleyUtil;
import com.jalrarix.HouseMls.housebutler.view.PushView;
import com.jalrarix.HouseMls.housebutler.view.Topbar;
import com.jalrarix.HouseMls.housebutler.view.spantextview.MyClickSpan;
import com.jalrarix.HouseMls.housebutler.view.spantextview.OnTextViewClickListener;
import com.jalrarix.HouseMls.housebutler.view.spantextview.SpanTextView;
import com.jalrarix.HouseMls.tool.CustomDialogUtil;
import com.jalrarix.HouseMls.ui.mine.InfoNoAuthliActivity;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.sdk.adapter.BaseListAdapter;
import com.jalrarix.sdk.util.LogUtil;
import com.jalrarix.sdk.volley.req.StringRequest;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 客源详情
 */
public class CustomerDetailActivity extends BaseFragmentActivity {
    /**
     * TAG has three roles: log tag, the tag set on every request queued here, and the fragment tag
     * for the progress dialogs. The back-key filters cancel any queued request whose tag text
     * contains this value, and onDestroy cancels by it. Changing it changes which requests those
     * calls reach.
     */
    private static final String TAG = "CustomerDetailActivity";
    /**
     * Compile-time switch for the verbose Log.v calls; every one of them in this class is wrapped
     * in a check of this flag.
     */
    private static final boolean DEBUG = true;
    private TextView vCustomerName;
    private TextView vCustomerTitle;
    private TextView vPhone;
    private GridView vGridView;
    /**
     * vTonghua starts the call-confirmation dialog, and vGuanzhu toggles following; refreshView
     * swaps its icon to match c_focus.
     */
    private ImageView vTonghua, vGuanzhu;
    /**
     * Opens the report screen through report(), which first checks the user's group.
     */
    private Button vMarketingBtn;
    /**
     * Gender picture; refreshView only replaces it for gender "1" or "2" and otherwise leaves
     * whatever image it already had.
     */
    private ImageView sex;
    /**
     * Customer id, reassigned from the launching intent in each onResume and then sent by getData
     * as c_id and passed to the report and tips screens.
     */
    private String cid;
    private Topbar topbar;
    /**
     * Holds the customer's tag strings for vGridView; refreshView clears and refills it on every
     * load.
     */
    private BaseListAdapter<String> myAdapter;
    private LinearLayout vRecommendedContentLayout;// 推荐房源布局

    /**
     * Only binds views and wires listeners; the first network load happens in onResume, which runs
     * after this on every start, so nothing here may read mCustomerDetail.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_detail);
        vCustomerName = (TextView) findViewById(R.id.name);
        vCustomerTitle = (TextView) findViewById(R.id.c_title);// 用户性别，先生
        sex = (ImageView) findViewById(R.id.sex);
        vPhone = (TextView) findViewById(R.id.phone);// 电话号码
        vTonghua = (ImageView) findViewById(R.id.make_call);// 拨打电话
        vGuanzhu = (ImageView) findViewById(R.id.guanzhu);// 关注按钮
        vGridView = (GridView) findViewById(R.id.label_list);// 标签列表
        vMarketingBtn = (Button) findViewById(R.id.marketing_btn);// 推荐房源（报备）
        vRecommendedContentLayout = (LinearLayout) findViewById(R.id.recommended_content_layout);// 推荐房源
        topbar = (Topbar) findViewById(R.id.type_name);
        // The top bar's first right button becomes the edit button; it is hidden by default, hence
        // the explicit VISIBLE, and init attaches its click handler.
        topbar.setDrawable1(R.drawable.selector_customer_modify);
        topbar.getRightBtn1().setVisibility(View.VISIBLE);
        // Must run after every findViewById above, because init attaches listeners to those fields
        // and would throw on a null view.
        init();
    }

    // 电话拨打
    private void telDialPhone() {
        // The anonymous listener learns the dialog only through getDialog, so it keeps it in
        // myDialog and closes it itself on confirm. The phone number is read from mCustomerDetail
        // at click time, not when the dialog opens. The only caller is the vTonghua listener,
        // which first checks that mCustomerDetail is non-null.
        MyDialog.showMyDialog(CustomerDetailActivity.this, true, true,
                null, "是否确定拨打该号码", new MyDialog.ConfirmListener() {
                    // Stays null until MyDialog calls getDialog, which is why onClick checks it
                    // before dismissing.
                    Dialog myDialog;

                    @Override
                    public void onClick(View v) {
                        if (DEBUG) {
                            Log.v(TAG, "onClick()");
                        }
                        if (myDialog != null) {
                            if (myDialog.isShowing()) {
                                myDialog.dismiss();
                            }
                        }
                        // ACTION_CALL places the call directly instead of opening the dialer,
                        // which on Android requires the CALL_PHONE permission. Confirming with an
                        // empty number still sends the intent with a bare "tel:" URI.
                        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri
                                .parse("tel:" + mCustomerDetail.getC_phone()));
                        startActivity(callIntent);
                    }

                    @Override
                    public void getEditText(EditText editText) {
                        if (DEBUG) {
                            Log.v(TAG, "getEditText()");
                        }
                    }

                    @Override
                    public void getDialog(Dialog dialog) {
                        if (DEBUG) {
                            Log.v(TAG, "getDialog()");
                        }
                        // Saving the reference here is what lets onClick close the dialog before
                        // the call screen opens.
                        myDialog = dialog;
                    }

                    @Override
                    public void getMessage(TextView tv) {

                    }

                    @Override
                    public void cancle() {
                        if (DEBUG) {
                            Log.v(TAG, "cancle()");
                        }
                    }
                },
                null, null, "拨打");
    }

    /**
     * Only request code 2830 is handled, the code used when the top-bar listener opens
     * CustomerEditOrAddActivity. A successful edit closes this screen and passes RESULT_OK on to
     * whoever opened it. Any other code or result leaves the screen open, and onResume then
     * reloads the customer.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (DEBUG) {
            Log.v(TAG, "onActivityResult()");
        }
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2830:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    this.finish();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 认证后才能使用，未认证时提示去认证
     */
    public void report(final String cid, final String cname) {
        // Local copies of the parameters, used when building the report intent.
        String cid_f = cid;
        String cname_f = cname;
        // Only users whose group id equals 2 go straight to the report screen. Every other group
        // gets a dialog offering to open InfoNoAuthliActivity, and "稍后再说" (later) does nothing.
        // The user object is fetched from MLSApplication on each call, so a change in the user's
        // group takes effect on the next tap.
        if (MLSApplication.getInstance().getUser_2().getGroup_id() != 2) {
            CustomDialogUtil.showCustomerDialog(this, null,
                    "该功能需要您认证资料后才能使用", "现在就去认证", "稍后再说",
                    new ConfirmDialogListener() {

                        @Override
                        public void onPositive(DialogInterface dialog) {
                            Intent intent = new Intent(CustomerDetailActivity.this,
                                    InfoNoAuthliActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {

                        }
                    });
        } else {
            // The report screen receives the customer id and name as the extras "cid" and "cname".
            Intent intent = new Intent(this, ReportCustomerHouse.class);
            intent.putExtra("cid", cid_f);
            intent.putExtra("cname", cname_f);
            startActivity(intent);
        }

    }

    /**
     * Attaches every click handler on this screen and the tag adapter. Each handler that uses
     * mCustomerDetail first checks it for null, so taps before the first successful load do
     * nothing.
     */
    public void init() {
        // Opens RecoderActivity for this customer, passing only the phone number as "phone".
        findViewById(R.id.rightTxt).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mCustomerDetail != null) {
                    Intent intent = new Intent(CustomerDetailActivity.this,
                            RecoderActivity.class);
                    intent.putExtra("phone", mCustomerDetail.getC_phone());// 电话号码，
                    startActivity(intent);
                }
            }
        });
        // Passes the activity's cid together with the loaded name, so the report screen gets the
        // id that getData loaded.
        vMarketingBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mCustomerDetail != null) {
                    report(cid, mCustomerDetail.getC_name());
                }
            }
        });

        vTonghua.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mCustomerDetail != null) {
                    telDialPhone();
                }
            }
        });

        // The flag sent is the opposite of the current follow state. For c_focus "1" it sends "0";
        // for any other value, null included, it sends "1". The icon does not change until the
        // reload that follows a successful response.
        vGuanzhu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mCustomerDetail != null) {
                    guanzhu(mCustomerDetail.getC_id(),
                            "1".equals(mCustomerDetail.getC_focus()) ? "0" : "1");
                }
            }
        });

        // Editing is refused while the customer has any recommended house: a non-empty c_houses
        // list shows the toast "已报备用户不能编辑" (a reported customer cannot be edited) instead of
        // opening the editor.
        topbar.setRight1Listener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mCustomerDetail != null) {
                    if (mCustomerDetail.getC_houses() != null
                            && mCustomerDetail.getC_houses().size() > 0) {
                        Toast.makeText(CustomerDetailActivity.this, "已报备用户不能编辑",
                                Toast.LENGTH_LONG).show();
                    } else {
                        Intent intent = new Intent(getApplicationContext(),
                                CustomerEditOrAddActivity.class);
                        // The whole Customer goes into the intent as an extra, so Customer must be
                        // Serializable or Parcelable. The result comes back to onActivityResult
                        // under request code 2830.
                        intent.putExtra("customer", mCustomerDetail);
                        startActivityForResult(intent, 2830);
                    }
                }
            }
        });
        TextView more = (TextView) findViewById(R.id.more);
        // Opens CustomerTipsActivity with the activity's cid under the key "c_id".
        more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mCustomerDetail != null) {
                    Intent intent = new Intent(CustomerDetailActivity.this,
                            CustomerTipsActivity.class);
                    intent.putExtra("c_id", cid);
                    startActivity(intent);
                }
            }
        });
        // Tags are drawn as plain, centred, single-line grey labels on the btn_bankuai background.
        myAdapter = new BaseListAdapter<String>(getApplicationContext()) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = new TextView(getApplicationContext());
                tv.setText(getItem(position));
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(Color.parseColor("#999999"));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                // The width is capped at four ems and the text is held to one line, so longer tags
                // do not grow their grid cells.
                tv.setMaxEms(4);
                tv.setSingleLine(true);
                tv.setBackgroundResource(R.drawable.btn_bankuai);
                return tv;
            }

        };
        vGridView.setAdapter(myAdapter);
    }

    /**
     * Reloads the customer every time the screen returns to the foreground, so changes made in the
     * edit, report or tips screens appear without any extra callback.
     */
    @Override
    public void onResume() {
        super.onResume();
        Intent intent = getIntent();
        // The load runs when cid already holds non-blank text or when the launch intent carries a
        // "cid" extra. Either way cid is then overwritten with the intent's extra before getData
        // sends it.
        if ((cid != null && !"".equals(cid.trim()))
                || (intent != null && intent.hasExtra("cid"))) {
            cid = intent.getStringExtra("cid");
            getData();
        }
    }

    // 加载网络数据
    private void getData() {
        final ProgressDialogFragment mDialogFragment = ProgressDialogFragment
                .newInstance("正在加载...");
        // Pressing back while the dialog is up cancels every queued request whose tag contains TAG
        // and closes the dialog. That includes requests started by the other action methods on
        // this screen, because they all use the same tag.
        View.OnKeyListener onKeyListener = new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (DEBUG) {
                    Log.v(TAG, "onKey()");
                }
                boolean ret = false;
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        if (DEBUG) {
                            Log.v(TAG, "onKey(v, keyCode, event)" + event);
                        }
                        // Checking for a queue first keeps cancelAll from running against a queue
                        // that has not been created.
                        if (SingleVolleyUtil.getInstance(
                                CustomerDetailActivity.this).getRequestQueue() != null) {
                            SingleVolleyUtil
                                    .getInstance(CustomerDetailActivity.this)
                                    .cancelAll(
                                            new RequestQueue.RequestFilter() {

                                                @Override
                                                public boolean apply(
                                                        Request<?> request) {
                                                    // Matches by substring, so any tag whose toString
                                                    // contains TAG is cancelled, and requests with a
                                                    // null tag are skipped.
                                                    return (request != null
                                                            && request.getTag() != null
                                                            && (request.getTag()
                                                            .toString()
                                                            .indexOf(TAG) != -1));
                                                }
                                            });
                        }
                        mDialogFragment.dismiss();
                        // Returning true marks back as handled; all other keys return false and
                        // pass through.
                        ret = true;
                        break;
                }
                return ret;
            }
        };

        // Request parameters in order: method=getCustomerDetail, then c_id=cid.
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "getCustomerDetail"));
        olist.add(new BasicNameValuePair("c_id", cid));
        // The parameter list goes to the shared SingleVolleyUtil before the request is built; the
        // request itself receives only the URL and the two listeners.
        SingleVolleyUtil.getInstance(this).getReqParamList(olist);
        SingleVolleyUtil
                .getInstance(this)
                .addToRequestQueue(
                        new StringRequest(SingleVolleyUtil.httpUrl,
                                new Response.Listener<String>() {

                                    @Override
                                    public void onResponse(String response) {
                                        // The TypeToken subclass carries the full generic type
                                        // Response<Customer> at run time, which Gson needs in
                                        // order to deserialize data as Customer instead of a
                                        // generic map.
                                        Type typeOfT = new TypeToken<com.jalrarix.HouseMls.housebutler.bean.response.Response<Customer>>() {
                                        }.getType();
                                        com.jalrarix.HouseMls.housebutler.bean.response.Response<Customer> resp = null;
                                        if (response != null) {
                                            // A body that cannot be parsed is turned into a
                                            // Response whose error is an IOException, so the
                                            // failure path below shows a toast instead of
                                            // crashing.
                                            try {
                                                resp = GsonUtil.getGson()
                                                        .fromJson(response,
                                                                typeOfT);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                resp = new com.jalrarix.HouseMls.housebutler.bean.response.Response<Customer>();
                                                resp.setError(new IOException(e));
                                            }
                                        } else {
                                            // A null body is handled the same way, with the
                                            // message "服务器返回为空" (server returned nothing) as the
                                            // error.
                                            resp = new com.jalrarix.HouseMls.housebutler.bean.response.Response<Customer>();
                                            resp.setError(new IOException(
                                                    "服务器返回为空"));
                                        }
                                        // Only a result code of exactly 1 counts as success; any
                                        // other value, including the default of a Response built
                                        // above, takes the failure branch.
                                        if (resp.getResult() == 1) {
                                            // Stored before refreshView runs, because refreshView
                                            // reads the focus flag from this field and not from
                                            // its parameter.
                                            mCustomerDetail = resp.getData();
                                            refreshView(mCustomerDetail);
                                        } else {
                                            // A parse or empty-body error takes priority: its
                                            // message is shown and the server's msg is ignored.
                                            // Otherwise a non-empty msg is shown.
                                            Exception error = resp.getError();
                                            if (error != null) {
                                                error.printStackTrace();
                                                Toast.makeText(
                                                        CustomerDetailActivity.this,
                                                        error.getLocalizedMessage(),
                                                        Toast.LENGTH_SHORT)
                                                        .show();
                                            } else {
                                                if (!TextUtils.isEmpty(resp
                                                        .getMsg())) {
                                                    Toast.makeText(
                                                            CustomerDetailActivity.this,
                                                            resp.getMsg(),
                                                            Toast.LENGTH_SHORT)
                                                            .show();
                                                }
                                                if (resp.getError() != null) {
                                                    String stackMsg = LogUtil
                                                            .getStackMsg(resp
                                                                    .getError());
                                                    if (!TextUtils.isEmpty(stackMsg)) {
                                                        LogUtil.e(TAG,
                                                                stackMsg);
                                                    }
                                                }
                                            }
                                            // Every failed load closes the screen, so an invalid
                                            // or stale cid never leaves an empty detail page open.
                                            CustomerDetailActivity.this
                                                    .finish();
                                        }
                                        // Dismissed only after the response is handled, on both
                                        // the success and the failure path.
                                        if (mDialogFragment != null) {
                                            mDialogFragment.dismiss();
                                        }
                                    }
                                }, new Response.ErrorListener() {

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Network failures keep the screen open and offer a retry. Title
                                // and Message stay empty for Volley error types not listed below,
                                // such as a parse error, and the dialog is then shown with empty
                                // text.
                                String Title = "";
                                String Message = "";
                                if (mDialogFragment != null) {
                                    mDialogFragment.dismiss();
                                }
                                if (DEBUG) {
                                    Log.v(TAG, "onErrorResponse()");
                                }
                                if (error != null) {
                                    error.printStackTrace();
                                    // The two checks are independent; an error matching both would
                                    // keep the second pair of strings. In Volley,
                                    // NoConnectionError is a subclass of NetworkError.
                                    if (error instanceof TimeoutError) {
                                        Title = getResources().getString(
                                                R.string.internet_error);
                                        Message = getResources().getString(
                                                R.string.load_reapplication);
                                    }
                                    if (error instanceof NoConnectionError
                                            || error instanceof ServerError
                                            || error instanceof NetworkError) {
                                        Title = getResources().getString(
                                                R.string.sever_error);
                                        Message = getResources().getString(
                                                R.string.tryagain);
                                    }
                                }
                                // The retry button runs getData again from scratch, which queues a
                                // new request and shows a new progress dialog.
                                Dialog_Internet_Error.showMyDialog(
                                        CustomerDetailActivity.this, Title,
                                        new Dialog_Internet_Error.ConfirmListener() {

                                            @Override
                                            public void refreshUI() {
                                                // Retry calls getData, which shows its own new
                                                // progress dialog. Any failure is caught and only
                                                // printed.
                                                try {
                                                    getData();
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
                        }).setTag(TAG)
                        .setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f)));
        // Starts the shared queue after the request is added; the progress dialog is shown
        // afterwards, on the same call.
        SingleVolleyUtil.getInstance(this).start();
        mDialogFragment.show(getSupportFragmentManager(), TAG);
        // The key listener is attached only after show, so the fragment already exists when it
        // receives the listener.
        mDialogFragment.setOnKeyListener(onKeyListener);
    }

    /**
     * The last successfully loaded customer. It is null until the first load succeeds, replaced by
     * each reload, and read by every click handler and by the house rows.
     */
    private Customer mCustomerDetail;

    /**
     * Fills the whole screen from one Customer. Every list it fills is cleared first, so a reload
     * replaces content instead of adding to it.
     */
    private void refreshView(Customer c) {
        vCustomerName.setText(c.getC_name());
        String num = "";
        // A missing count is shown as "0", and the same string sets the span length below.
        if (c.getCount() != null) {
            num = c.getCount();
        } else {
            num = "0";
        }
        // R.string.recommendable takes the count as its format argument.
        String ss = getResources().getString(R.string.recommendable, num);

        // 实例化SpannableString
        SpannableString spanstr = new SpannableString(ss);

        // 数量部分以橙色前景色显示
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                getResources().getColor(R.color.orange));

        // The orange span covers the first num.length() characters of the formatted text. For
        // count "12" that is characters 0 to 2, so only a resource string that starts with the
        // number colours exactly the number.
        spanstr.setSpan(foregroundColorSpan, 0, num.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ((TextView) findViewById(R.id.marketing_tv)).setText(spanstr);
        vPhone.setText(c.getC_phone());
        // Gender "1" shows the title "女士" (Ms.) with pic_woman, and "2" shows "先生" (Mr.) with
        // pic_man. Any other value clears the title text but leaves the picture unchanged.
        if ("1".equals(c.getC_gender())) {
            vCustomerTitle.setText("女士");
            sex.setImageResource(R.drawable.pic_woman);
        } else if ("2".equals(c.getC_gender())) {
            vCustomerTitle.setText("先生");
            sex.setImageResource(R.drawable.pic_man);
        } else {
            vCustomerTitle.setText("");
        }

        // Any value other than "1", null included, shows the not-followed icon; this matches the
        // toggle rule in init.
        if ("1".equals(mCustomerDetail.getC_focus())) {
            vGuanzhu.setImageResource(R.drawable.tab_collect_h);
        } else {
            vGuanzhu.setImageResource(R.drawable.tab_collect_n);
        }

        // Clear, refill and notify in this order, so the grid shows exactly the tags from this
        // load.
        myAdapter.clear();
        myAdapter.addAll(c.getC_tags());
        myAdapter.notifyDataSetChanged();
        if (c.getC_houses() != null && c.getC_houses().size() > 0) {
            findViewById(R.id.recommended_layout).setVisibility(View.VISIBLE);
            // Old rows are removed before new ones are added, so each reload shows one row per
            // house rather than adding more.
            vRecommendedContentLayout.removeAllViews();
            for (int i = 0; i < c.getC_houses().size(); i++) {
                final Customer.C_House house = c.getC_houses().get(i);
                // One row per recommended house in server order; each row is built with
                // match-parent width and height inside the vertical container.
                vRecommendedContentLayout.addView(creatRecommendedView(house),
                        new LinearLayout.LayoutParams(-1, -1));
            }
        } else {
            findViewById(R.id.recommended_layout).setVisibility(View.GONE);
        }
    }

    // 创建推荐进度房源条目
    public View creatRecommendedView(final Customer.C_House house) {
        View view = View.inflate(getApplicationContext(),
                R.layout.item_customer_recommended, null);
        TextView houseNameTV = (TextView) view.findViewById(R.id.h_name);
        Button processBtn = (Button) view.findViewById(R.id.process);
        TextView baobei_status = (TextView) view
                .findViewById(R.id.baobei_status);
        final TextView daikan_status = (TextView) view
                .findViewById(R.id.daikan_status);
        final TextView rengou_status = (TextView) view
                .findViewById(R.id.rengou_status);
        final TextView contracted_status = (TextView) view
                .findViewById(R.id.contracted_status);
        final TextView commission_status = (TextView) view
                .findViewById(R.id.commission_status);


        final PushView pv = (PushView) view
                .findViewById(R.id.push_histroy_layout);
        // The colour value has alpha 00, so the PushView's button background is fully transparent.
        pv.setButtonBg_color(Color.parseColor("#00FFFFFF"));
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) pv
                .getLayoutParams();
        // Raises the PushView's top margin by one pixel and re-applies the layout params, since
        // changing the params object alone is not enough to update the view.
        lp.topMargin++;
        pv.setLayoutParams(lp);
        final TextView baobei = (TextView) view.findViewById(R.id.baobei);
        final TextView daikan = (TextView) view.findViewById(R.id.daikan);
        final TextView renchou = (TextView) view.findViewById(R.id.rengou);
        final TextView contracted = (TextView) view
                .findViewById(R.id.contracted);
        final TextView commission = (TextView) view
                .findViewById(R.id.commission);
        final LinearLayout histroy_layout = (LinearLayout) view
                .findViewById(R.id.histroy_layout);

        final LinearLayout status_layout = (LinearLayout) view
                .findViewById(R.id.status_layout);
        houseNameTV.setText(house.getH_title());

        // The button caption comes from the server through h_button.
        processBtn.setText(house.getH_button());
        final Customer.C_House house_f = house;
        // The tag is the button's enabled flag: the click listener acts only when it is true, so a
        // row starts with a button that ignores taps until the code below sets the tag to true.
        processBtn.setTag(false);
        // The insertion order of the map fixes the stage order used everywhere below: baobei,
        // daikan, rengou, contracted, commission, at indexes 0 to 4.
        final LinkedHashMap<TextView, TextView> ttmap = new LinkedHashMap<>();
        ttmap.put(baobei, baobei_status);
        ttmap.put(daikan, daikan_status);
        ttmap.put(renchou, rengou_status);
        ttmap.put(contracted, contracted_status);
        ttmap.put(commission, commission_status);


        // A NumberFormatException from reading h_current skips everything in this block, leaving a
        // row with a title and button caption but no stage styling, no history and no button
        // action.
        try {
            // h_current：第一位为当前步骤，第二位为该步骤的状态
            int size = Integer.parseInt(house.getH_current().substring(0, 1));
            int status_bg = Integer.parseInt(house.getH_current().substring(1,
                    2));
            // Final copies so that the anonymous listeners below can capture the parsed step and
            // status.
            final int size_f = size;
            final int status_bg_f = status_bg;
            // The button acts only when its tag is true. At step 3 with status 3 it opens a reason
            // dialog that leads to appeal_play. In every other case it sends h_method through
            // refreshStatus.
            processBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if ((Boolean) v.getTag()) {

                        if (size_f == 3 && status_bg_f == 3) {
                            MyDialog.showEditDialog(CustomerDetailActivity.this,
                                    new MyDialog.ConfirmListener() {
                                        EditText reason;
                                        // Set through getDialog when MyDialog builds the edit
                                        // dialog; onClick depends on that having happened before
                                        // the user confirms.
                                        Dialog mDialog = null;

                                        @Override
                                        public void onClick(View v) {
                                            // The dialog is closed first and the appeal is posted
                                            // 20 ms later on the main thread; the reason text is
                                            // read inside the Runnable, at the moment it runs.
                                            mDialog.dismiss();
                                            new Handler()
                                                    .postDelayed(
                                                            new Runnable() {

                                                                @Override
                                                                public void run() {
                                                                    appeal_play(
                                                                            reason.getText()
                                                                                    .toString(),
                                                                            house_f
                                                                                    .getH_cp_id());
                                                                }
                                                            }, 20);


                                        }

                                        @Override
                                        public void getEditText(
                                                EditText editText) {
                                            if (DEBUG) {
                                                Log.v(TAG, "getEditText()");
                                            }
                                            reason = editText;
                                        }

                                        @Override
                                        public void getDialog(Dialog dialog) {
                                            if (DEBUG) {
                                                Log.v(TAG, "getDialog()");
                                            }
                                            mDialog = dialog;
                                        }

                                        @Override
                                        public void getMessage(
                                                TextView tv) {

                                        }


                                        @Override
                                        public void cancle() {
                                            if (DEBUG) {
                                                Log.v(TAG, "cancle()");
                                            }
                                        }
                                    });
                        } else {
                            // h_method from the server is sent unchanged as the request's method
                            // name, with the house's cp_id.
                            refreshStatus(house_f.getH_method(),
                                    house_f.getH_cp_id());
                        }

                    }
                }
            });

            // Index i of tvs, of Str_starus and of the stage number all refer to the same stage.
            final ArrayList<TextView> tvs = new ArrayList<>();
            tvs.addAll(ttmap.keySet());
            // One history array per stage, taken from the five server lists in stage order. An
            // empty or missing list becomes null, and null means that stage has no status text, no
            // history and an inactive click.
            String[][] Str_starus = new String[5][];
            Str_starus[0] = (house.getBaobei() != null && house.getBaobei()
                    .size() > 0) ? house.getBaobei().toArray(new String[0])
                    : null;
            Str_starus[1] = (house.getDaikan() != null && house.getDaikan()
                    .size() > 0) ? house.getDaikan().toArray(new String[0])
                    : null;

            Str_starus[2] = (house.getRengou() != null && house.getRengou()
                    .size() > 0) ? house.getRengou().toArray(new String[0])
                    : null;
            Str_starus[3] = (house.getQianyue() != null && house.getQianyue()
                    .size() > 0) ? house.getQianyue().toArray(new String[0])
                    : null;
            Str_starus[4] = (house.getJieyong() != null && house.getJieyong()
                    .size() > 0) ? house.getJieyong().toArray(new String[0])
                    : null;
            // Runs once per stage label and, for each, sets the status text, hides stages whose
            // status is "0", attaches the click handler, styles the label by its position relative
            // to size, and updates the action button.
            for (int i = 0; i < tvs.size(); i++) {
                if (Str_starus[i] != null) {
                    // The first entry of a stage's array is its status text; the remaining entries
                    // are its history lines.
                    ttmap.get(tvs.get(i)).setText(Str_starus[i][0]);
                    // A status of "0" hides the stage label's parent and one child of
                    // status_layout. The child index is 2i+1: stage 1 gives index 3, and stage 4
                    // gives 9, moved back to 7 when status_layout has fewer than 10 children.
                    if ("0".equals(Str_starus[i][0])) {
                        ((View) tvs.get(i).getParent())
                                .setVisibility(View.GONE);
                        int index = i * 2 + 1;
                        int childCount = status_layout.getChildCount();
                        // 设置保拓申诉前条目
                        if (index >= childCount) {
                            index -= 2;
                        }
                        status_layout.getChildAt(index).setVisibility(
                                View.GONE);
                    }
                }
                final int position = i;
                // At step 2 with status 1, the daikan stage's first history line gets the suffix
                // "重发短信" (resend SMS). creatPushViewContent makes that word clickable and links it
                // to sendMessage. The endsWith check keeps the suffix from being added again on
                // the loop's later passes.
                if (size_f == 2 && status_bg_f == 1 && Str_starus.length >= 2
                        && Str_starus[1] != null && Str_starus[1].length >= 2) {

                    if (!Str_starus[1][1].endsWith("重发短信")) {
                        Str_starus[1][1] += "重发短信";
                    }

                }
                // Tapping a stage that has a non-empty status shows that stage's history and moves
                // the highlight to it. Stages without data do nothing.
                tvs.get(i).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (Str_starus[position] != null) {
                            int length = Str_starus[position].length;
                            Log.v("", "===Str_starus[position]===" + position
                                    + "=====" + Str_starus[position][0]);
                            if (length > 0
                                    && !TextUtils
                                    .isEmpty(Str_starus[position][0])) {
                                int postion_f = position;
                                // Only when the tapped stage differs from the selected one: the
                                // previous label goes back to bg_blue and the tapped one becomes
                                // bg_blue_2. At status 3 the current step (size_f - 1) uses the
                                // _sb variants instead. Example: size_f 3, status 3, selected 2,
                                // tap 0 gives label 2 bg_blue_sb and label 0 bg_blue_2.
                                if (postion_f != house_f.getSelected_id()) {
                                    /**
                                     * 设置进度背景切换
                                     */
                                    if (status_bg_f == 3
                                            && house_f.getSelected_id() == (size_f - 1)) {
                                        ((TextView) tvs.get(house_f
                                                .getSelected_id()))
                                                .setBackgroundResource(R.drawable.bg_blue_sb);
                                    } else {
                                        ((TextView) tvs.get(house_f
                                                .getSelected_id()))
                                                .setBackgroundResource(R.drawable.bg_blue);
                                    }
                                    // The tapped label gets the _sb variant only at status 3 and
                                    // only when it is the current step.
                                    if (status_bg_f == 3
                                            && postion_f == (size_f - 1)) {
                                        ((View) v)
                                                .setBackgroundResource(R.drawable.bg_blue_2_sb);
                                    } else {
                                        ((View) v)
                                                .setBackgroundResource(R.drawable.bg_blue_2);
                                    }
                                }
                                // Stored on the house object, which lives in mCustomerDetail, so
                                // it holds only until the next reload replaces the Customer.
                                house_f.setSelected_id(postion_f);
                                // Rebuilds the shared history list for the tapped stage, with this
                                // house's ids and the loaded customer's id.
                                creatPushViewContent(Str_starus,
                                        postion_f, histroy_layout,
                                        house_f.getH_id(),
                                        mCustomerDetail.getC_id(),
                                        house_f.getH_cp_id());
                            }
                        }
                    }
                });
                // Stages before the current one are finished: clickable, with the bg_blue
                // background.
                if (i < (size - 1)) {
                    tvs.get(i).setClickable(true);
                    tvs.get(i).setBackgroundResource(R.drawable.bg_blue);
                } else if (i == (size - 1)) {
                    // The current stage (index size - 1) is styled by status_bg: 1 and 2 use
                    // bg_blue_2, 3 uses bg_blue_2_sb. With size 0, no stage matches this case.
                    tvs.get(i).setClickable(true);
                    switch (status_bg) {
                        // Status 1: the button gets the inactive background and its tag stays
                        // false.
                        case 1:
                            tvs.get(i).setBackgroundResource(
                                    R.drawable.bg_blue_2);
                            processBtn
                                    .setBackgroundResource(R.drawable.btn_6daikanno);
                            break;
                        // Status 2: the button gets the active background and its tag is set to
                        // true.
                        case 2:
                            processBtn.setClickable(true);
                            tvs.get(i).setBackgroundResource(
                                    R.drawable.bg_blue_2);
                            processBtn
                                    .setBackgroundResource(R.drawable.btn_6daikanon);
                            processBtn.setTag(true);
                            break;
                        // Status 3 enables the button on stage 2 (rengou), makes it depend on a
                        // non-blank h_method on stage 3 (contracted), and hides it on any other
                        // stage.
                        case 3:
                            tvs.get(i).setBackgroundResource(
                                    R.drawable.bg_blue_2_sb);
                            if (i == 2) {
                                processBtn
                                        .setBackgroundResource(R.drawable.btn_6daikanon);
                                processBtn.setTag(true);

                            } else if (i == 3) {
                                if (house_f.getH_method() != null
                                        && !"".equals(house_f.getH_method()
                                        .trim())) {
                                    processBtn
                                            .setBackgroundResource(R.drawable.btn_6daikanon);
                                    processBtn.setTag(true);
                                } else {
                                    processBtn
                                            .setBackgroundResource(R.drawable.btn_6daikanno);
                                    processBtn.setTag(false);
                                }
                            } else {
                                processBtn.setVisibility(View.INVISIBLE);
                            }
                            break;

                        default:
                            break;
                    }
                } else {
                    // Stages after the current one hide their status text and use the bg_dan
                    // background.
                    ttmap.get(tvs.get(i)).setVisibility(View.INVISIBLE);
                    tvs.get(i).setBackgroundResource(R.drawable.bg_dan);
                }
                // Runs on every loop pass after the styling above, so the button's visibility,
                // background and tag end up decided by h_button and h_method alone, replacing what
                // the status switch set. With status 2, a non-blank h_button and a blank h_method,
                // the tag ends false and taps are ignored.
                if (house_f.getH_button() != null
                        && !"".equals(house_f.getH_button().trim())) {
                    processBtn.setVisibility(View.VISIBLE);
                    if (house_f.getH_method() != null
                            && !"".equals(house_f.getH_method().trim())) {
                        processBtn.setBackgroundResource(R.drawable.btn_6daikanon);
                        processBtn.setTag(true);
                    } else {
                        processBtn.setBackgroundResource(R.drawable.btn_6daikanno);
                        processBtn.setTag(false);
                    }
                } else {
                    processBtn.setVisibility(View.INVISIBLE);
                }

            }


            // When the current stage's status is 2, the next stage gets the bg_zhong background
            // and a status text chosen by size. For h_current "22" that is label 2 (rengou)
            // showing "认购中". The size < 5 check keeps tvs.get(size) within the five labels.
            if (status_bg == 2 && size < 5) {
                tvs.get(size).setBackgroundResource(R.drawable.bg_zhong);
                String ss = "";
                // Size 0 matches no case, so stage 0 is shown with empty status text.
                switch (size) {
                    case 1:
                        ss = "发起带看";
                        break;
                    case 2:
                        ss = "认购中";
                        break;
                    case 3:
                        ss = "签约中";
                        break;
                    case 4:
                        ss = "待结佣";
                        break;
                }
                ttmap.get(tvs.get(size)).setText(ss);
                ttmap.get(tvs.get(size)).setVisibility(View.VISIBLE);

            }
            // This exact caption hides the button whatever the checks above decided.
            if ("完成结佣".equals(house.getH_button())) {

                processBtn.setVisibility(View.INVISIBLE);
            }

            // On first build the history shows the current stage, Str_starus[size - 1]; for size 3
            // that is the rengou list. With size 0 the history stays empty.
            if (size > 0) {
                creatPushViewContent(Str_starus, size - 1, histroy_layout,
                        house_f.getH_id(), mCustomerDetail.getC_id(),
                        house_f.getH_cp_id());
            }
        } catch (NumberFormatException e) {

            // Only a NumberFormatException from h_current is caught here; the row is still
            // returned and added to the screen.
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Inflates customer_detail_history and returns it without binding any data or attaching it to
     * a parent.
     */
    public View createHistroyView() {
        View view = View.inflate(getApplicationContext(),
                R.layout.customer_detail_history, null);

        return view;

    }

    /**
     * Replaces the contents of parent with one line per history entry of the given stage, starting
     * at index 1 because index 0 is the status already shown on the stage. Any "重发短信" keyword
     * becomes an underlined link that calls sendMessage with the ids passed in. For a null stage
     * array the method returns and leaves parent unchanged.
     */
    public void creatPushViewContent(String[][] Str_starus, int position,
                                     LinearLayout parent, String hid, final String cid, final String cp_id) {
        final String[] starus_des = Str_starus[position];
        final String h_id = hid;
        final String c_id = cid;
        final String cpid = cp_id;
        if (starus_des != null) {
            parent.removeAllViews();
            // An array of length 1 holds only the status, so the list is cleared and nothing is
            // added.
            for (int i = 1; i < starus_des.length; i++) {
                SpanTextView tv = new SpanTextView(getApplicationContext());
                SpannableString ss = new SpannableString(starus_des[i]);
                tv.setText(ss);

                // Every occurrence of this word in the line becomes the clickable span; lines
                // without it stay plain text.
                Pattern p = Pattern.compile("重发短信");

                tv.setKeyworkClickable(ss, p, new MyClickSpan(
                        new OnTextViewClickListener() {

                            @Override
                            public void setStyle(TextPaint tp) {
                                if (DEBUG) {
                                    Log.v(TAG, "setStyle()");
                                }
                                // Link styling: underline plus the text_blue colour.
                                tp.setFlags(Paint.UNDERLINE_TEXT_FLAG);
                                tp.setColor(getResources().getColor(
                                        R.color.text_blue));
                            }

                            @Override
                            public void clickTextView(String clickString) {
                                if (DEBUG) {
                                    Log.v(TAG, "clickTextView()");
                                }
                                // The ids come from the final copies taken at entry, so each link
                                // resends for the house it was built for.
                                sendMessage(h_id, c_id, cpid);
                            }

                            @Override
                            public void clickOtherTextView(String clickString) {
                                if (DEBUG) {
                                    Log.v(TAG, "clickOtherTextView()");
                                }
                            }
                        }));

                // Full width, wrap-content height; every line after the first gets a 5-pixel top
                // margin.
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                        -1, -2);
                if (i > 1) {
                    ll.setMargins(0, 5, 0, 0);
                }
                parent.addView(tv, ll);
            }
        }

    }

    /**
     * Sends an appeal (method rengouShenqu) with the house's cp_id and the typed reason. On
     * success it shows the server message and reloads through getData. Only a null body or result
     * other than 1 produces a toast; an unparseable body leaves resp null and nothing is shown.
     */
    public void appeal_play(String reason, final String cp_id) {

        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "rengouShenqu"));
        olist.add(new BasicNameValuePair("cp_id", cp_id));
        olist.add(new BasicNameValuePair("reason", reason));
        final ProgressDialogFragment mDialogFragment = ProgressDialogFragment
                .newInstance("正在加载...");
        SingleVolleyUtil.getInstance(this).getReqParamList(olist);
        SingleVolleyUtil
                .getInstance(this)
                .addToRequestQueue(
                        new StringRequest(SingleVolleyUtil.httpUrl,
                                new Response.Listener<String>() {

                                    @Override
                                    public void onResponse(String response) {
                                        // Unlike getData, this handler closes the dialog before it
                                        // parses the body.
                                        if (mDialogFragment != null) {
                                            mDialogFragment.dismiss();
                                        }
                                        Type typeOfT = new TypeToken<com.jalrarix.HouseMls.housebutler.bean.response.Response<String>>() {
                                        }.getType();
                                        com.jalrarix.HouseMls.housebutler.bean.response.Response<String> resp = null;
                                        if (response != null) {
                                            try {
                                                resp = GsonUtil.getGson()
                                                        .fromJson(response,
                                                                typeOfT);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            resp = new com.jalrarix.HouseMls.housebutler.bean.response.Response<String>();
                                            resp.setError(new IOException(
                                                    "服务器返回为空"));
                                        }
                                        // resp is null only when parsing threw; that case ends
                                        // here after the stack trace.
                                        if (resp != null) {
                                            if (resp != null
                                                    && resp.getResult() == 1) {

                                                Toast.makeText(
                                                        getApplicationContext(),
                                                        resp.getMsg(),
                                                        Toast.LENGTH_LONG)
                                                        .show();
                                                // Reload so the row's stage and button reflect the
                                                // accepted appeal.
                                                getData();
                                            } else {
                                                Exception error = resp
                                                        .getError();
                                                if (error != null) {
                                                    error.printStackTrace();
                                                    Toast.makeText(
                                                            CustomerDetailActivity.this,
                                                            error.getLocalizedMessage(),
                                                            Toast.LENGTH_SHORT)
                                                            .show();
                                                } else {
                                                    if (!TextUtils.isEmpty(resp
                                                            .getMsg())) {
                                                        Toast.makeText(
                                                                CustomerDetailActivity.this,
                                                                resp.getMsg(),
                                                                Toast.LENGTH_SHORT)
                                                                .show();
                                                    }
                                                    if (resp.getError() != null) {
                                                        String stackMsg = LogUtil
                                                                .getStackMsg(resp
                                                                        .getError());
                                                        if (!TextUtils
                                                                .isEmpty(stackMsg)) {
                                                            LogUtil.e(TAG,
                                                                    stackMsg);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }, new Response.ErrorListener() {

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Network errors here only close the dialog and print the stack
                                // trace; no message or retry dialog is shown.
                                if (mDialogFragment != null) {
                                    mDialogFragment.dismiss();
                                }
                                if (DEBUG) {
                                    Log.v(TAG, "onErrorResponse()");
                                }
                                if (error != null) {
                                    error.printStackTrace();
                                }
                            }
                        }).setTag(TAG)
                        .setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f)));
        // Starts the queue through getRequestQueue(), where getData starts it through
        // SingleVolleyUtil.start().
        SingleVolleyUtil.getInstance(this).getRequestQueue().start();
        // Same back-key rule as in getData: cancel every request whose tag contains TAG, then
        // close the dialog.
        View.OnKeyListener onKeyListener = new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (DEBUG) {
                    Log.v(TAG, "onKey()");
                }
                boolean ret = false;
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        if (DEBUG) {
                            Log.v(TAG, "onKey(v, keyCode, event)" + event);
                        }
                        if (SingleVolleyUtil.getInstance(
                                CustomerDetailActivity.this).getRequestQueue() != null) {
                            SingleVolleyUtil
                                    .getInstance(CustomerDetailActivity.this)
                                    .cancelAll(
                                            new RequestQueue.RequestFilter() {

                                                @Override
                                                public boolean apply(
                                                        Request<?> request) {
                                                    return (request != null
                                                            && request.getTag() != null && (request
                                                            .getTag().toString()
                                                            .indexOf(TAG) != -1));
                                                }
                                            });
                        }
                        mDialogFragment.dismiss();
                        ret = true;
                        break;
                }
                return ret;
            }
        };
        // Shown after the request is queued, under the fixed fragment tag TAG.
        mDialogFragment.show(getSupportFragmentManager(), TAG);
        mDialogFragment.setOnKeyListener(onKeyListener);
    }

    /**
     * 重发短信
     */
    public void sendMessage(String h_id, final String c_id, String cp_id) {
        // Asks the server to resend the SMS code (method sendVercode) for one house, customer and
        // cp_id, as called from the "重发短信" links built in creatPushViewContent. On success the
        // server message is shown and the customer is reloaded.
        final ProgressDialogFragment mDialogFragment = ProgressDialogFragment
                .newInstance("正在加载...");
        View.OnKeyListener onKeyListener = new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (DEBUG) {
                    Log.v(TAG, "onKey()");
                }
                boolean ret = false;
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        if (DEBUG) {
                            Log.v(TAG, "onKey(v, keyCode, event)" + event);
                        }
                        if (SingleVolleyUtil.getInstance(
                                CustomerDetailActivity.this).getRequestQueue() != null) {
                            SingleVolleyUtil
                                    .getInstance(CustomerDetailActivity.this)
                                    .cancelAll(
                                            new RequestQueue.RequestFilter() {

                                                @Override
                                                public boolean apply(
                                                        Request<?> request) {
                                                    return (request != null
                                                            && request.getTag() != null && (request
                                                            .getTag().toString()
                                                            .indexOf(TAG) != -1));
                                                }
                                            });
                        }
                        mDialogFragment.dismiss();
                        ret = true;
                        break;
                }
                return ret;
            }
        };
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        // Parameter order: method, h_id, c_id, cp_id.
        olist.add(new BasicNameValuePair("method",
                "sendVercode"));
        olist.add(new BasicNameValuePair("h_id", h_id));
        olist.add(new BasicNameValuePair("c_id", c_id));
        olist.add(new BasicNameValuePair("cp_id", cp_id));
        SingleVolleyUtil.getInstance(this).getReqParamList(olist);
        SingleVolleyUtil
                .getInstance(this)
                .addToRequestQueue(
                        new StringRequest(SingleVolleyUtil.httpUrl,
                                new Response.Listener<String>() {

                                    @Override
                                    public void onResponse(String response) {
                                        if (mDialogFragment != null) {
                                            mDialogFragment.dismiss();
                                        }
                                        Type typeOfT = new TypeToken<com.jalrarix.HouseMls.housebutler.bean.response.Response<String>>() {
                                        }.getType();
                                        com.jalrarix.HouseMls.housebutler.bean.response.Response<String> resp = null;
                                        if (response != null) {
                                            try {
                                                resp = GsonUtil.getGson()
                                                        .fromJson(response,
                                                                typeOfT);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            resp = new com.jalrarix.HouseMls.housebutler.bean.response.Response<String>();
                                            resp.setError(new IOException(
                                                    "服务器返回为空"));
                                        }
                                        if (resp != null) {
                                            if (resp != null
                                                    && resp.getResult() == 1) {

                                                Toast.makeText(
                                                        getApplicationContext(),
                                                        resp.getMsg(),
                                                        Toast.LENGTH_LONG)
                                                        .show();
                                                // The reload rebuilds every house row, which also
                                                // rebuilds the history links.
                                                getData();
                                            } else {
                                                Exception error = resp
                                                        .getError();
                                                if (error != null) {
                                                    error.printStackTrace();
                                                    Toast.makeText(
                                                            CustomerDetailActivity.this,
                                                            error.getLocalizedMessage(),
                                                            Toast.LENGTH_SHORT)
                                                            .show();
                                                } else {
                                                    if (!TextUtils.isEmpty(resp
                                                            .getMsg())) {
                                                        Toast.makeText(
                                                                CustomerDetailActivity.this,
                                                                resp.getMsg(),
                                                                Toast.LENGTH_SHORT)
                                                                .show();
                                                    }

                                                    if (resp.getError() != null) {
                                                        String stackMsg = LogUtil
                                                                .getStackMsg(resp
                                                                        .getError());
                                                        if (!TextUtils
                                                                .isEmpty(stackMsg)) {
                                                            LogUtil.e(TAG,
                                                                    stackMsg);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }, new Response.ErrorListener() {

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Title and message are chosen the same way as in getData's error
                                // handler.
                                String Title = "";
                                String Message = "";
                                if (mDialogFragment != null) {
                                    mDialogFragment.dismiss();
                                }
                                if (DEBUG) {
                                    Log.v(TAG, "onErrorResponse()");
                                }
                                if (error != null) {
                                    error.printStackTrace();
                                    if (error instanceof TimeoutError) {
                                        Title = getResources().getString(
                                                R.string.internet_error);
                                        Message = getResources().getString(
                                                R.string.load_reapplication);
                                    }
                                    if (error instanceof NoConnectionError
                                            || error instanceof ServerError
                                            || error instanceof NetworkError) {
                                        Title = getResources().getString(
                                                R.string.sever_error);
                                        Message = getResources().getString(
                                                R.string.tryagain);
                                    }
                                }
                                Dialog_Internet_Error.showMyDialog(
                                        CustomerDetailActivity.this, Title,
                                        new Dialog_Internet_Error.ConfirmListener() {

                                            @Override
                                            public void refreshUI() {
                                                // Retry reloads the whole customer through getData;
                                                // it does not resend sendVercode. It also shows this
                                                // method's progress dialog again under a tag made
                                                // unique by the current time in milliseconds, and
                                                // reattaches the back-key listener.
                                                try {
                                                    getData();
                                                    mDialogFragment
                                                            .show(getSupportFragmentManager(),
                                                                    TAG
                                                                            + System.currentTimeMillis());
                                                    mDialogFragment
                                                            .setOnKeyListener(onKeyListener);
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
                        }).setTag(TAG)
                        .setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f)));
        SingleVolleyUtil.getInstance(this).getRequestQueue().start();
        mDialogFragment.show(getSupportFragmentManager(), TAG);
        mDialogFragment.setOnKeyListener(onKeyListener);
    }

    /**
     * 操作单条推荐的状态
     *
     * @param method 方法名称
     */
    public void refreshStatus(String method, String lcid) {
        // Sends the server method named by the row's h_method for one cp_id. On success it shows
        // the server message and reloads. Called from the action button when its tag is true and
        // the row is not at step 3 with status 3.
        final ProgressDialogFragment mDialogFragment = ProgressDialogFragment
                .newInstance("正在加载...");
        View.OnKeyListener onKeyListener = new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (DEBUG) {
                    Log.v(TAG, "onKey()");
                }
                boolean ret = false;
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        if (DEBUG) {
                            Log.v(TAG, "onKey(v, keyCode, event)" + event);
                        }
                        if (SingleVolleyUtil.getInstance(
                                CustomerDetailActivity.this).getRequestQueue() != null) {
                            SingleVolleyUtil
                                    .getInstance(CustomerDetailActivity.this)
                                    .cancelAll(
                                            new RequestQueue.RequestFilter() {

                                                @Override
                                                public boolean apply(
                                                        Request<?> request) {
                                                    return (request != null
                                                            && request.getTag() != null && (request
                                                            .getTag().toString()
                                                            .indexOf(TAG) != -1));
                                                }
                                            });
                        }
                        mDialogFragment.dismiss();
                        ret = true;
                        break;
                }
                return ret;
            }
        };
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        // The method name comes straight from the data, so the server defines which action this
        // button performs.
        olist.add(new BasicNameValuePair("method", method));
        olist.add(new BasicNameValuePair("cp_id", lcid));
        SingleVolleyUtil.getInstance(this).getReqParamList(olist);
        SingleVolleyUtil
                .getInstance(this)
                .addToRequestQueue(
                        new StringRequest(SingleVolleyUtil.httpUrl,
                                new Response.Listener<String>() {

                                    @Override
                                    public void onResponse(String response) {
                                        if (mDialogFragment != null) {
                                            mDialogFragment.dismiss();
                                        }
                                        Type typeOfT = new TypeToken<com.jalrarix.HouseMls.housebutler.bean.response.Response<String>>() {
                                        }.getType();
                                        com.jalrarix.HouseMls.housebutler.bean.response.Response<String> resp = null;
                                        if (response != null) {
                                            try {
                                                resp = GsonUtil.getGson()
                                                        .fromJson(response,
                                                                typeOfT);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            resp = new com.jalrarix.HouseMls.housebutler.bean.response.Response<String>();
                                            resp.setError(new IOException(
                                                    "服务器返回为空"));
                                        }
                                        if (resp != null) {
                                            if (resp != null
                                                    && resp.getResult() == 1) {

                                                Toast.makeText(
                                                        getApplicationContext(),
                                                        resp.getMsg(),
                                                        Toast.LENGTH_LONG)
                                                        .show();
                                                // The reload rebuilds the rows from the new
                                                // h_current, so the stage highlight and button state
                                                // move on.
                                                getData();
                                            } else {
                                                Exception error = resp
                                                        .getError();
                                                if (error != null) {
                                                    error.printStackTrace();
                                                    Toast.makeText(
                                                            CustomerDetailActivity.this,
                                                            error.getLocalizedMessage(),
                                                            Toast.LENGTH_SHORT)
                                                            .show();
                                                } else {
                                                    if (!TextUtils.isEmpty(resp
                                                            .getMsg())) {
                                                        Toast.makeText(
                                                                CustomerDetailActivity.this,
                                                                resp.getMsg(),
                                                                Toast.LENGTH_SHORT)
                                                                .show();
                                                    }

                                                    if (resp.getError() != null) {
                                                        String stackMsg = LogUtil
                                                                .getStackMsg(resp
                                                                        .getError());
                                                        if (!TextUtils
                                                                .isEmpty(stackMsg)) {
                                                            LogUtil.e(TAG,
                                                                    stackMsg);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }, new Response.ErrorListener() {

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                String Title = "";
                                String Message = "";
                                if (mDialogFragment != null) {
                                    mDialogFragment.dismiss();
                                }
                                if (DEBUG) {
                                    Log.v(TAG, "onErrorResponse()");
                                }
                                if (error != null) {
                                    error.printStackTrace();
                                    if (error instanceof TimeoutError) {
                                        Title = getResources().getString(
                                                R.string.internet_error);
                                        Message = getResources().getString(
                                                R.string.load_reapplication);
                                    }
                                    if (error instanceof NoConnectionError
                                            || error instanceof ServerError
                                            || error instanceof NetworkError) {
                                        Title = getResources().getString(
                                                R.string.sever_error);
                                        Message = getResources().getString(
                                                R.string.tryagain);
                                    }
                                }
                                Dialog_Internet_Error.showMyDialog(
                                        CustomerDetailActivity.this, Title,
                                        new Dialog_Internet_Error.ConfirmListener() {

                                            @Override
                                            public void refreshUI() {
                                                // Retry works as in sendMessage: it reloads through
                                                // getData and reshows this method's dialog under a
                                                // time-stamped tag.
                                                try {
                                                    getData();
                                                    mDialogFragment
                                                            .show(getSupportFragmentManager(),
                                                                    TAG
                                                                            + System.currentTimeMillis());
                                                    mDialogFragment
                                                            .setOnKeyListener(onKeyListener);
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
                        }).setTag(TAG)
                        .setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f)));
        SingleVolleyUtil.getInstance(this).start();
        mDialogFragment.show(getSupportFragmentManager(), TAG);
        mDialogFragment.setOnKeyListener(onKeyListener);
    }

    /**
     * Sets the follow flag (method editFocus) for a customer: init passes "0" to unfollow or "1"
     * to follow. On success it reloads, and refreshView then picks the icon from the new c_focus.
     */
    public void guanzhu(String cid, String status) {
        final ProgressDialogFragment mDialogFragment = ProgressDialogFragment
                .newInstance("正在加载...");
        View.OnKeyListener onKeyListener = new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (DEBUG) {
                    Log.v(TAG, "onKey()");
                }
                boolean ret = false;
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        if (DEBUG) {
                            Log.v(TAG, "onKey(v, keyCode, event)" + event);
                        }
                        if (SingleVolleyUtil.getInstance(
                                CustomerDetailActivity.this).getRequestQueue() != null) {
                            SingleVolleyUtil
                                    .getInstance(CustomerDetailActivity.this)
                                    .cancelAll(
                                            new RequestQueue.RequestFilter() {

                                                @Override
                                                public boolean apply(
                                                        Request<?> request) {
                                                    return (request != null
                                                            && request.getTag() != null && (request
                                                            .getTag().toString()
                                                            .indexOf(TAG) != -1));
                                                }
                                            });
                        }
                        mDialogFragment.dismiss();
                        ret = true;
                        break;
                }
                return ret;
            }
        };
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method",
                "editFocus"));
        olist.add(new BasicNameValuePair("c_id", cid));
        // The flag value is sent exactly as the caller gives it.
        olist.add(new BasicNameValuePair("flag", status));
        SingleVolleyUtil.getInstance(this).getReqParamList(olist);
        SingleVolleyUtil
                .getInstance(this)
                .addToRequestQueue(
                        new StringRequest(SingleVolleyUtil.httpUrl,
                                new Response.Listener<String>() {

                                    @Override
                                    public void onResponse(String response) {
                                        Type typeOfT = new TypeToken<com.jalrarix.HouseMls.housebutler.bean.response.Response<String>>() {
                                        }.getType();
                                        com.jalrarix.HouseMls.housebutler.bean.response.Response<String> resp = null;
                                        if (response != null) {
                                            try {
                                                resp = GsonUtil.getGson()
                                                        .fromJson(response,
                                                                typeOfT);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            resp = new com.jalrarix.HouseMls.housebutler.bean.response.Response<String>();
                                            resp.setError(new IOException(
                                                    "服务器返回为空"));
                                        }
                                        if (resp != null) {
                                            if (resp != null
                                                    && resp.getResult() == 1) {
                                                // The reload is queued before the toast is shown.
                                                getData();
                                                Toast.makeText(
                                                        getApplicationContext(),
                                                        resp.getMsg(),
                                                        Toast.LENGTH_LONG)
                                                        .show();
                                            } else {
                                                Exception error = resp
                                                        .getError();
                                                if (error != null) {
                                                    error.printStackTrace();
                                                    Toast.makeText(
                                                            CustomerDetailActivity.this,
                                                            error.getLocalizedMessage(),
                                                            Toast.LENGTH_SHORT)
                                                            .show();
                                                } else {
                                                    if (!TextUtils.isEmpty(resp
                                                            .getMsg())) {
                                                        Toast.makeText(
                                                                CustomerDetailActivity.this,
                                                                resp.getMsg(),
                                                                Toast.LENGTH_SHORT)
                                                                .show();
                                                    }
                                                    if (resp.getError() != null) {
                                                        String stackMsg = LogUtil
                                                                .getStackMsg(resp
                                                                        .getError());
                                                        if (!TextUtils
                                                                .isEmpty(stackMsg)) {
                                                            LogUtil.e(TAG,
                                                                    stackMsg);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // Unlike the other action methods, this one closes the
                                        // dialog after handling the response, on every path
                                        // including an unparseable body.
                                        if (mDialogFragment != null) {
                                            mDialogFragment.dismiss();
                                        }
                                    }
                                }, new Response.ErrorListener() {

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                String Title = "";
                                String Message = "";
                                if (DEBUG) {
                                    Log.v(TAG, "onErrorResponse()");
                                }
                                if (error != null) {
                                    error.printStackTrace();
                                    if (error instanceof TimeoutError) {
                                        Title = getResources().getString(
                                                R.string.internet_error);
                                        Message = getResources().getString(
                                                R.string.load_reapplication);
                                    }
                                    if (error instanceof NoConnectionError
                                            || error instanceof ServerError
                                            || error instanceof NetworkError) {
                                        Title = getResources().getString(
                                                R.string.sever_error);
                                        Message = getResources().getString(
                                                R.string.tryagain);
                                    }
                                }
                                // Closed after the title and message are chosen and before the
                                // retry dialog appears.
                                if (mDialogFragment != null) {
                                    mDialogFragment.dismiss();
                                }
                                Dialog_Internet_Error.showMyDialog(
                                        CustomerDetailActivity.this, Title,
                                        new Dialog_Internet_Error.ConfirmListener() {

                                            @Override
                                            public void refreshUI() {
                                                // Retry reloads through getData and reshows this
                                                // dialog under a time-stamped tag; it does not send
                                                // editFocus again.
                                                try {
                                                    getData();
                                                    mDialogFragment
                                                            .show(getSupportFragmentManager(),
                                                                    TAG
                                                                            + System.currentTimeMillis());
                                                    mDialogFragment
                                                            .setOnKeyListener(onKeyListener);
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
                        }).setTag(TAG)
                        .setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f)));
        SingleVolleyUtil.getInstance(this).start();
        mDialogFragment.show(getSupportFragmentManager(), TAG);
        mDialogFragment.setOnKeyListener(onKeyListener);
    }

    @Override
    protected void onDestroy() {
        // Cancels this screen's pending requests by tag before the activity is torn down, so their
        // listeners are not delivered to a destroyed screen.
        SingleVolleyUtil.getInstance(this).cancelAll(TAG);
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Only calls the superclass; closing still goes through the normal finish path.
        super.finish();
    }
}
