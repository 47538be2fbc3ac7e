/*
 * Shows the detail screen for one new-house listing. The listing id comes from the host activity's
 * intent, and a background task fetches the detail once the view state is restored. That result
 * fills the picture pager, labels, counts, the three description tabs, the floor-plan strip and a
 * static map image. Clicks on the phone, report, map and tab views all go through onClick, which
 * switches on the view id. The favorite button sends a Volley request tagged TASK3, and requests
 * whose tag contains "Housed_" are cancelled by the back key during its progress dialog and by
 * onDestroyView. The fields fav and resultback, and the top bar and report button tags, hold state
 * that the load writes and the click handlers later read.
 */
package com.jalrarix.HouseMls.housebutler.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.jalrarix.HouseMls.housebutler.activity.ImageTypeActivity;
import com.jalrarix.HouseMls.housebutler.activity.MockActivity;
import com.jalrarix.HouseMls.housebutler.bean.house.HouseDetail;
import com.jalrarix.HouseMls.housebutler.bean.house.HouseTypeBean;
import com.jalrarix.HouseMls.housebutler.bean.response.Response;
import com.jalrarix.HouseMls.housebutler.utils.Dialog_Internet_Error;
import com.jalrarix.HouseMls.housebutler.utils.GsonUtil;
import com.jalrarix.HouseMls.housebutler.utils.RespListener;
import com.jalrarix.HouseMls.housebutler.utils.SDUitl;
import com.jalrarix.HouseMls.housebutler.utils.SingleVolleyUtil;
import com.jalrarix.HouseMls.housebutler.view.Topbar;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.tool.CustomDialogUtil;
import com.jalrarix.HouseMls.ui.adapter.ListAdapter;
import com.jalrarix.HouseMls.ui.adapter.PictureViewPagerAdapter;
import com.jalrarix.HouseMls.ui.map.MapHouseActivity;
import com.jalrarix.HouseMls.ui.mine.InfoNoAuthliActivity;
import com.jalrarix.HouseMls.ui.picture.ImageItem;
import com.jalrarix.HouseMls.ui.util.ImageLoaderUtil;
import com.jalrarix.HouseMls.ui.view.HorizontalListView;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.sdk.util.LogUtil;
import com.jalrarix.sdk.util.StringUtils;
import com.jalrarix.sdk.view.NoDataView;
import com.jalrarix.sdk.volley.req.StringRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Description:查看新房详情
 */
public class HouseDetailFragment extends BaseShareFragment implements View.OnClickListener {
    private ViewPager vp_pics;//轮播图
    private TextView page_info;//图片页码
    private TextView btn_phone, address;//地址
    private HorizontalListView huxingtuListView;//户型图列表
    private LinearLayout huxingtu_bg;

    private TextView describe_text;
    private View view_detail, view_dongtai, view_maidian;//基本信息，楼盘动态，卖点
    private TextView btn_detail, btn_dongtai, btn_maidian;

    private TextView jjr_number, yixiangkehu_number, wode_number;//经纪人，意向客户，我的客户数量
    private TextView tag_left, tag1, tag2, tag3, house_name, price, validity;

    private TextView btn_baobei;//报备

    private ImageView mapView;

    private static final String TAG = "HouseDetailFragment";
    private static final boolean DEBUG = true;

    /**
     * Number of top pictures from the last load with pictures; the page-change listener uses it as
     * the total in the "n/total" label.
     */
    private int pic_size;
    private Topbar topbar;
    private NoDataView nodata;
    private ScrollView scroll_house;
    public static boolean needRefresh = false;

    /**
     * Listing id read from the activity intent extra "h_id". It is sent with the detail fetch and
     * the favorite request, and passed to the image activities. It stays null when the intent has
     * no extras.
     */
    private String hId;
    /**
     * Tab texts set by dealResult; each holds "暂无" when its server field is empty.
     * changeBtnPosition reads them when switching tabs.
     */
    private String str_dongtai, str_maidian, str_detail;
    private PicListViewAdapter huxingtuAdapter;

    /**
     * Both tags begin with "Housed_", the substring that the cancel filters in onKeyListener and
     * onDestroyView match.
     */
    private static final String TASK1 = "Housed_Detail";
    private static final String TASK3 = "Housed_Fav";

    /**
     * Last loaded detail, null until the first load finishes; the map click does nothing while it
     * is null.
     */
    HouseDetail resultback;
    /**
     * Favorite state, 1 for favorited and 0 otherwise. dealResult sets it, and it flips only after
     * the server confirms a toggle. The top bar click sends the opposite of this value.
     */
    private int fav = 0;
    /**
     * Contact number from the loaded detail; it stays empty until the load finishes, so an earlier
     * phone tap validates an empty string.
     */
    private String callPhone = "";
    /**
     * One dialog instance is shared by every favorite request. It is shown before the request is
     * queued and dismissed by the response, the error listener or the back key.
     */
    ProgressDialogFragment mDialogFragment = ProgressDialogFragment
            .newInstance("正在加载...");

    /**
     * Attached to the progress dialog in favSynServer, so it only sees keys pressed while that
     * dialog has focus.
     */
    View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            Log.v(TAG, "onKey()");
            boolean result = false;
            // Only the back key is handled. Returning true consumes it, so the dialog's default
            // back handling does not run; any other key returns false.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (DEBUG)
                    Log.v(TAG, "onKey(v, keyCode, event)" + keyEvent);
                if (SingleVolleyUtil.getInstance(getActivity()).getRequestQueue() != null) {
                    SingleVolleyUtil.getInstance(getActivity()).cancelAll(
                            new RequestQueue.RequestFilter() {
                                @Override
                                public boolean apply(Request<?> request) {
                                    String tag = "";
                                    if (request != null
                                            && request.getTag() != null)
                                        tag = request.getTag().toString();
                                    // Any request whose tag contains "Housed_" is cancelled, which
                                    // covers both TASK1 and TASK3. Requests with no tag are not
                                    // cancelled.
                                    return (tag.indexOf("Housed_") != -1);
                                }
                            });
                }
                // Volley delivers no callback for a cancelled request, so the dialog is dismissed
                // here or it would stay on screen.
                mDialogFragment.dismiss();
                result = true;
            }
            return result;
        }
    };

    /**
     * Binds every view field and click listener. This must finish before GetHouseDetailTask
     * delivers its result, because dealResult writes straight into these fields.
     */
    private void initPageView(View view) {
        page_info = (TextView) view.findViewById(R.id.page_info);
        // Tapping the page label opens the full-screen image pager for the same listing id.
        page_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ImagePagerActivity.class).putExtra("h_id", hId));
            }
        });
        vp_pics = (ViewPager) view.findViewById(R.id.pics);
        vp_pics.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                // Pages are zero-based, so the label adds one: with 5 pictures, selecting index 2
                // shows "3/5".
                HouseDetailFragment.this.page_info.setText((i + 1) + "/" + pic_size);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        address = (TextView) view.findViewById(R.id.address);
        btn_phone = (TextView) view.findViewById(R.id.phone);
        // The phone, report, map and three tab views all use this fragment's onClick, which
        // dispatches on the view id.
        btn_phone.setOnClickListener(this);

        btn_baobei = (TextView) view.findViewById(R.id.btn_baobei);
        btn_baobei.setOnClickListener(this);

        mapView = (ImageView) view.findViewById(R.id.mapview);
        mapView.setOnClickListener(this);

        huxingtu_bg = (LinearLayout) view.findViewById(R.id.huxingtu_bg);
        huxingtuListView = (HorizontalListView) view.findViewById(R.id.huxingtu);
        // Opens the type image activity with t_id "1" and the tapped index, so the viewer starts
        // on the floor plan that was tapped.
        huxingtuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(HouseDetailFragment.this.getActivity(),
                        ImageTypeActivity.class);
                intent.putExtra("h_id", hId);
                intent.putExtra("t_id", "1");
                intent.putExtra("t_index", position);
                startActivity(intent);
            }
        });

        describe_text = (TextView) view.findViewById(R.id.describe_text);//描述信息

        view_detail = view.findViewById(R.id.view_detail);
        view_dongtai = view.findViewById(R.id.view_dongtai);
        view_maidian = view.findViewById(R.id.view_maidian);
        btn_detail = (TextView) view.findViewById(R.id.btn_detail);
        btn_dongtai = (TextView) view.findViewById(R.id.btn_dongtai);
        btn_maidian = (TextView) view.findViewById(R.id.btn_maidian);
        // Each tab button's tag holds its content panel; onClick switches tabs by view id and
        // passes a fixed position to changeBtnPosition.
        btn_detail.setTag(view_detail);
        btn_dongtai.setTag(view_dongtai);
        btn_maidian.setTag(view_maidian);
        btn_detail.setOnClickListener(this);
        btn_dongtai.setOnClickListener(this);
        btn_maidian.setOnClickListener(this);

        jjr_number = (TextView) view.findViewById(R.id.jjr_number);
        yixiangkehu_number = (TextView) view.findViewById(R.id.yixiangkehu_number);
        wode_number = (TextView) view.findViewById(R.id.wode_number);
        tag_left = (TextView) view.findViewById(R.id.tag_left);
        tag1 = (TextView) view.findViewById(R.id.tag1);
        tag2 = (TextView) view.findViewById(R.id.tag2);
        tag3 = (TextView) view.findViewById(R.id.tag3);
        house_name = (TextView) view.findViewById(R.id.house_name);
        price = (TextView) view.findViewById(R.id.price);
        validity = (TextView) view.findViewById(R.id.validity);

        topbar = (Topbar) view.findViewById(R.id.topbar);
        topbar.setTitle(R.string.house_detail);
        topbar.getRightText().setVisibility(View.GONE);
        topbar.setDrawable1(R.drawable.btn_fav_off);
        topbar.getRightBtn2().setVisibility(View.GONE);
        // Toggles the favorite: fav 0 sends type 1 (add), anything else sends 0 (remove). The icon
        // and fav change only in the success handler, after the server replies.
        topbar.setRight1Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int type = (fav == 0) ? 1 : 0;
                    favSynServer(hId, type);
                } catch (Exception e) {
                    LogUtil.e(TAG, e);
                }
            }
        });

        scroll_house = (ScrollView) view.findViewById(R.id.scroll_house);
        nodata = (NoDataView) view.findViewById(R.id.nodata);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (DEBUG) {
            Log.v(TAG, "onCreate()");
        }
        /*得到传入的h_id*/
        super.onCreate(savedInstanceState);
        // The id is taken from the host activity's intent, not from fragment arguments, so the
        // activity must have been started with an "h_id" extra.
        if (getActivity().getIntent() != null) {
            Bundle extras = getActivity().getIntent().getExtras();
            if (extras != null) {
                hId = extras.getString("h_id");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (DEBUG)
            Log.v(TAG, "onCreateView()");
        View view = inflater.inflate(R.layout.house_detail_new, container, false);
        initPageView(view);
        return view;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // The load starts here, after onCreateView has bound the views. It runs again every time
        // the view is recreated and its state restored, and each run refills the whole page.
        super.onViewStateRestored(savedInstanceState);
        /*获取HouseDetail实体，设置页面数据*/
        new GetHouseDetailTask().execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            try {
                needRefresh = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 计算子View的高度MeasureSpec
     */
    private int measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        return childHeightSpec;
    }

    /**
     * 获取HouseDetail实体的异步任务
     */
    class GetHouseDetailTask extends HasHeadAsyncTask<HouseDetail> {
        /**
         * The base task receives the loading string, a listener that gets the parsed HouseDetail
         * on success, and an empty HouseDetail instance.
         */
        public GetHouseDetailTask() {
            super(HouseDetailFragment.this.getActivity(), R.string.loading, new DealResultListener<HouseDetail>() {
                @Override
                public void dealResult(HouseDetail result) {
                    resultback = result;
                    // The whole detail is stored on the report button; onClick reads it back for
                    // the cooperation status, id and title.
                    btn_baobei.setTag(result);
                    //拨打电话中的用到
                    callPhone = result.getH_field_contact();
                    //取佣金，没有的话就不显示
                    if (!TextUtils.isEmpty(result.getH_commision())) {
                        tag_left.setVisibility(View.VISIBLE);
                        tag_left.setText("佣金 " + result.getH_commision());
                    } else
                        tag_left.setVisibility(View.GONE);
                    //取标签，没有的话就不显示
                    tag1.setVisibility(View.GONE);
                    // All three label views are hidden before filling, so a reload with fewer
                    // labels leaves no older label showing.
                    tag2.setVisibility(View.GONE);
                    tag3.setVisibility(View.GONE);
                    // Only the first three labels are shown. For example, with five labels tag1 to
                    // tag3 get indexes 0 to 2, and the rest are skipped.
                    if (result.getH_lables() != null && result.getH_lables().size() > 0) {
                        for (int i = 0; i < result.getH_lables().size(); i++) {
                            if (i == 0) {
                                tag1.setVisibility(View.VISIBLE);
                                tag1.setText(result.getH_lables().get(i));
                            } else if (i == 1) {
                                tag2.setVisibility(View.VISIBLE);
                                tag2.setText(result.getH_lables().get(i));
                            } else if (i == 2) {
                                tag3.setVisibility(View.VISIBLE);
                                tag3.setText(result.getH_lables().get(i));
                            }
                        }
                    }
                    //楼盘名称,价格,有效期
                    house_name.setText(result.getH_title());
                    price.setText(result.getH_price());
                    validity.setText(result.getH_time());
                    //经纪人数量,客户数量
                    jjr_number.setText(result.getH_brokers());
                    yixiangkehu_number.setText(result.getH_customers());
                    wode_number.setText(result.getH_mycustomer());

                    //设置几个描述内容
                    int position = 0;
                    // position ends up as the first tab with content, in the order news (1),
                    // selling points (2), details (3). The position == 0 guards keep an earlier
                    // choice. For example, empty news and a non-empty selling point give position
                    // 2.
                    if (!TextUtils.isEmpty(result.getH_news_info())) {
                        str_dongtai = result.getH_news_info();
                        if (position == 0)
                            position = 1;
                    } else
                        str_dongtai = "暂无";
                    if (!TextUtils.isEmpty(result.getH_sellPoint())) {
                        str_maidian = result.getH_sellPoint();
                        if (position == 0)
                            position = 2;
                    } else
                        str_maidian = "暂无";
                    if (!TextUtils.isEmpty(result.getH_detail())) {
                        str_detail = result.getH_detail();
                        if (position == 0)
                            position = 3;
                    } else
                        str_detail = "暂无";
                    // When all three texts are empty, the news tab is shown with "暂无".
                    if (position == 0)
                        position = 1;
                    //显示第一个有内容的选项卡
                    changeBtnPosition(position);
                    //填充户型图
                    if (result.getH_type() != null && result.getH_type().size() > 0) {
                        huxingtu_bg.setVisibility(View.VISIBLE);
                        // The adapter is built only when none exists yet, on the first load that
                        // returns floor plans.
                        if (huxingtuAdapter == null) {
                            huxingtuAdapter = new PicListViewAdapter(HouseDetailFragment.this.getActivity(),
                                    result.getH_type());
                            huxingtuListView.setAdapter(huxingtuAdapter);
                        }
                    } else
                        huxingtu_bg.setVisibility(View.GONE);
                    //填充地图图片，详细地址（根据经纬度）
                    String lati = result.getH_lati();
                    String longti = result.getH_longti();
                    // The static map URL puts longitude before latitude in both center and
                    // markers, and asks for a 700x300 image at zoom 16. The values are
                    // concatenated as returned, so a null coordinate becomes the text "null".
                    String mapImageUrl = "http://api.map.baidu.com/staticimage?center=" + longti + "," + lati
                            + "&width=700&height=300&zoom=16&markers=" + longti + "," + lati + "&markerStyles=l";
                    System.out.println("mapImageUrl = [" + mapImageUrl + "]");
                    ImageLoaderUtil.getInstance().displayLarge(HouseDetailFragment.this.getActivity(),
                            mapImageUrl, mapView);
                    address.setText("地址： " + result.getH_loc());

                    //填充顶部图片
                    List<String> imgUrls = new ArrayList<>();
                    List<ImageItem> picList = new ArrayList<>();
                    // Builds two parallel lists from the same paths, ImageItem objects and plain
                    // URL strings, for the pager adapter. With no pictures, the page label is
                    // hidden instead.
                    if (result.getH_pics() != null && result.getH_pics().size() > 0) {
                        for (String path : result.getH_pics()) {
                            ImageItem item = new ImageItem();
                            item.setImagePath(path);
                            picList.add(item);
                            imgUrls.add(path);
                        }
                        PictureViewPagerAdapter vpAdapter = new PictureViewPagerAdapter(HouseDetailFragment.this.
                                getActivity().getSupportFragmentManager(),
                                picList, imgUrls, false);
                        vp_pics.setAdapter(vpAdapter);
                        pic_size = imgUrls.size();
                        page_info.setText("1/" + pic_size);
                    } else {
                        page_info.setVisibility(View.GONE);
                    }

                    //设置顶部的收藏图标
                    if (result.getH_fav() == 1)
                        topbar.setDrawable1(R.drawable.btn_fav_on);
                    else
                        topbar.setDrawable1(R.drawable.btn_fav_off);
                    // fav and the top bar tag are both set from h_fav, so the favorite click and
                    // the success handler start from the same state.
                    fav = result.getH_fav();

                    // The top bar tag holds the favorite state as a string, "0" or "1"; the
                    // success handler parses it to decide the new state.
                    topbar.setTag(result.getH_fav() + "");
                }
            }, new HouseDetail());
        }

        @Override
        public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
            // Runs on the task's background thread and fetches the detail for hId through the
            // application's API object. Network, API and parse failures are thrown back to the
            // base task.
            return MLSApplication.getInstance().getApi().getNewHouseDetail(hId);
        }
    }

    /**
     * 功能:使相关选项卡切换到同一个位置
     *
     * @param position 要选择的位置，1：楼盘动态，2：卖点，3：基本信息
     */
    private void changeBtnPosition(int position) {
        // All three panels are hidden, then the one for position is shown. The single
        // describe_text view swaps its content to match. Any other position shows no panel and the
        // text "暂无".
        view_detail.setVisibility(View.GONE);
        view_dongtai.setVisibility(View.GONE);
        view_maidian.setVisibility(View.GONE);
        String showTxt = "暂无";
        switch (position) {
            case 1:
                view_dongtai.setVisibility(View.VISIBLE);
                showTxt = str_dongtai;
                break;
            case 2:
                view_maidian.setVisibility(View.VISIBLE);
                showTxt = str_maidian;
                break;
            case 3:
                view_detail.setVisibility(View.VISIBLE);
                showTxt = str_detail;
                break;
        }
        System.out.println("showTxt = [" + showTxt + "]");
        //若描述内容为“暂无”，则显示比较居中
        if ("暂无".equals(showTxt))
            describe_text.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        else
            describe_text.setGravity(Gravity.LEFT);
        describe_text.setText(showTxt);
    }

    /**
     * 收藏或取消收藏，并发送请求去同步服务器
     *
     * @param hId  h_id
     * @param type 1：收藏，0：取消收藏
     * @throws Exception (异步请求volley)
     */
    private void favSynServer(String hId, int type) throws Exception {
        // Request parameters are method "handleFaver", the listing id and the type as a string;
        // type 1 becomes "1".
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "handleFaver"));
        olist.add(new BasicNameValuePair("h_id", hId));
        olist.add(new BasicNameValuePair("type", type + ""));

        SingleVolleyUtil.getInstance(getActivity()).getReqParamList(olist);

        // The shared dialog is shown with the key listener attached, so the back key can cancel
        // the request while it runs.
        mDialogFragment.show(getActivity().getSupportFragmentManager(),
                "HouseDetailFragment");
        mDialogFragment.setOnKeyListener(onKeyListener);

        // The request is tagged TASK3 so the cancel filters match it. With
        // DefaultRetryPolicy(5000, 1, 1.0f), the first attempt waits 5000 ms and the single retry
        // waits 10000 ms, since the timeout grows by timeout × multiplier.
        SingleVolleyUtil
                .getInstance(getActivity())
                .addToRequestQueue(
                        new StringRequest(
                                SingleVolleyUtil.httpUrl, new RespListener(
                                getActivity(), mDialogFragment) {
                            @Override
                            public void onResp(String jsonStr) {
                                // The dialog is closed first, so every branch below runs with it
                                // dismissed.
                                if (mDialogFragment != null) {
                                    mDialogFragment.dismiss();
                                }
                                Response result = null;
                                Type type = new TypeToken<Response>() {
                                }.getType();

                                String err_msg = null;
                                // A null body leaves result null and gets a placeholder Response
                                // with "服务器返回为空". A parse failure gets result 0, a parse-error
                                // message and the exception, which is kept for logging below.
                                if (jsonStr != null) {
                                    try {
                                        result = GsonUtil
                                                .getGson().fromJson(
                                                        jsonStr, type);
                                    } catch (JsonParseException e) {
                                        result = new Response();
                                        result.setResult(0);
                                        err_msg = "数据解析错误";
                                        result.setMsg(err_msg);
                                        result.setError(e);
                                    }
                                }
                                if (null == result) {
                                    err_msg = "服务器返回为空";
                                    result = new Response();
                                    result.setMsg(err_msg);
                                }

                                // Only a result code of 1 counts as success; the placeholder and
                                // parse-error responses always take the failure branch.
                                if ((null != result)
                                        && (result.getResult() == 1)) {// 成功

                                    if (!TextUtils.isEmpty(result.getMsg())) {
                                        Toast.makeText(getActivity(),
                                                result.getMsg(),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                    //按切换后的收藏状态更新图标和标志位
                                    int tag = Integer.parseInt(topbar.getTag().toString());
                                    if (tag == 1) {
                                        fav = 0;
                                        topbar.setDrawable1(R.drawable.btn_fav_off);
                                        topbar.setTag("0");
                                    } else {
                                        fav = 1;
                                        topbar.setDrawable1(R.drawable.btn_fav_on);
                                        topbar.setTag("1");
                                    }
                                } else {// 失败

                                    // On failure the server or placeholder message is shown, and
                                    // the stored exception's stack is logged if one was kept.
                                    err_msg = result.getMsg();
                                    if (!TextUtils.isEmpty(err_msg)) {
                                        Toast.makeText(getActivity(), err_msg,
                                                Toast.LENGTH_SHORT).show();
                                    }
                                    if (result.getError() != null) {
                                        String stackMsg = LogUtil.getStackMsg(result.getError());
                                        if (!TextUtils.isEmpty(stackMsg)) {
                                            LogUtil.e(TAG, stackMsg);
                                        }
                                    }
                                }
                            }
                        }, new com.android.volley.Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                if (DEBUG)
                                    Log.v(TAG, "onErrorResponse()");
                                // Title and Message stay empty for any error type not checked
                                // below, so the dialog then shows empty texts.
                                String Title = "", Message = "";
                                if (mDialogFragment != null) {
                                    mDialogFragment.dismiss();
                                }
                                if (error != null) {
                                    String stackMsg = LogUtil
                                            .getStackMsg(error);
                                    // A timeout gets the internet-error texts. A connection,
                                    // server or network error gets the server-error texts and "try
                                    // again".
                                    if (error instanceof TimeoutError) {
                                        Title = getResources()
                                                .getString(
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
                                    if (!TextUtils.isEmpty(stackMsg)) {
                                        LogUtil.e(TAG, stackMsg);
                                    }
                                }
                                // The error dialog's refresh callback repeats favSynServer with
                                // the same id and type. Its other two callbacks do nothing.
                                Dialog_Internet_Error
                                        .showMyDialog(
                                                getActivity(),
                                                Title,
                                                new Dialog_Internet_Error.ConfirmListener() {

                                                    @Override
                                                    public void refreshUI() {
                                                        try {
                                                            favSynServer(hId, type);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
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
                        }).setTag(TASK3)
                        .setRetryPolicy(
                                new DefaultRetryPolicy(5000,
                                        1,
                                        1.0f)));

        // The shared queue is started after the request has been added.
        SingleVolleyUtil.getInstance(getActivity()).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone://打电话
                //判断手机安全，有些手机不让打电话，可以通过sim卡状态进行判断
                if (SDUitl.checkPhoneNet(getActivity())) {
                    // isMobileNO is treated as returning empty text for a valid number, matching
                    // 11 digits that start with 1. Any other return value is shown as the toast
                    // message. A valid number opens a yes/no dialog, and "yes" places the call
                    // directly.
                    if (TextUtils.isEmpty(StringUtils.isMobileNO(callPhone, "[1]\\d{10}"))) {
                        MLSApplication.getInstance().showCustomDialog(getActivity(), callPhone,
                                "是", "否", new MLSApplication.dialogClickListener() {
                                    @Override
                                    public void confirm() {
                                        Log.v(TAG, "confirm()");
                                        HouseDetailFragment.this.getActivity().startActivity(new Intent(
                                                Intent.ACTION_CALL, Uri.parse("tel:"
                                                + callPhone)));
                                    }
                                });
                    } else {
                        Toast.makeText(getActivity(), StringUtils.isMobileNO(
                                callPhone, "[1]\\d{10}"), Toast.LENGTH_SHORT)
                                .show();
                    }
                } else {
                    Toast.makeText(getActivity(),
                            getResources().getString(R.string.sim_error), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_baobei://报备
                //判断有无权限
                if (MLSApplication.getInstance().getUser_2().getGroup_id() == 2) {
                    Log.v(TAG, "onClick()");
                    // The detail was stored on the button by dealResult. Any exception in this
                    // block, including one from a missing tag, is caught and logged.
                    HouseDetail houseDetail = (HouseDetail) v.getTag();
                    try {
                        // A cooperation status of "1" opens the report screen with the listing id
                        // and title; any other status gives a long toast.
                        if (houseDetail.getH_cooper_status().equals("1")) {
                            if (MLSApplication.getInstance().getUser_2().getGroup_id() == 2) {
                                Bundle b = new Bundle();
                                b.putString("h_id", houseDetail.getH_id());
                                b.putString("h_name", houseDetail.getH_title());
                                startActivity(MockActivity.genIntent(HouseReportFragment.class, b));
                            } else {
                                CustomDialogUtil.showCustomerDialog(getActivity(),
                                        null, "该功能需要您认证资料后才能使用", "现在就去认证",
                                        "稍后再说", new ConfirmDialogListener() {

                                            @Override
                                            public void onPositive(DialogInterface dialog) {
                                                Intent intent = new Intent(HouseDetailFragment.this.getActivity(),
                                                        InfoNoAuthliActivity.class);
                                                startActivity(intent);
                                            }

                                            @Override
                                            public void onNegative(DialogInterface dialog) {

                                            }

                                        });
                            }
                        } else {
                            Toast.makeText(getActivity(),
                                    "该楼盘已过合作期无法报备", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        LogUtil.e(TAG, e);
                    }
                } else {
                    CustomDialogUtil.showCustomerDialog(HouseDetailFragment.this.getActivity(), null, "该功能需要您认证资料后才能使用", "现在就去认证", "稍后再说", new ConfirmDialogListener() {

                        @Override
                        public void onPositive(DialogInterface dialog) {
                            Intent intent = new Intent(HouseDetailFragment.this.getActivity(), InfoNoAuthliActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {

                        }

                    });
                }
                break;
            case R.id.btn_dongtai://楼盘动态
                changeBtnPosition(1);
                break;
            case R.id.btn_maidian://卖点
                changeBtnPosition(2);
                break;
            case R.id.btn_detail://基本信息
                changeBtnPosition(3);
                break;
            case R.id.mapview://查看地图
                // The map tap is ignored until the detail has loaded.
                HouseDetail resultBack = resultback;
                //详情尚未加载完成
                if (resultBack == null) {
                    break;
                }
                Intent intent = new Intent(getActivity(),
                        MapHouseActivity.class);
                try {
                    double lati = Double.parseDouble(resultBack.getH_lati());
                    double longti = Double.parseDouble(resultBack.getH_longti());
                    // The larger number is passed as longitude. For example, stored values 31.2
                    // and 121.5 are passed unchanged; if they were stored as 121.5 and 31.2, they
                    // are swapped.
                    if (longti > lati) {// 经纬度可能颠倒，按数值大小区分
                        intent.putExtra("lati",
                                Double.parseDouble(resultBack.getH_lati()));
                        intent.putExtra("longti",
                                Double.parseDouble(resultBack.getH_longti()));
                    } else {
                        intent.putExtra("longti",
                                Double.parseDouble(resultBack.getH_lati()));
                        intent.putExtra("lati",
                                Double.parseDouble(resultBack.getH_longti()));
                    }
                } catch (NumberFormatException e) {
                    Toast.makeText(getActivity(), "经纬度格式非法", Toast.LENGTH_SHORT)
                            .show();
                    LogUtil.e(TAG, e);
                }

                String temp1 = "";
                String temp2 = "";
                if (!StringUtils.isEmpty(resultBack.getH_title())) {
                    temp1 = resultBack.getH_title();
                    if (temp1.length() > 10) {
                        temp1 = temp1.substring(0, 10)
                                + "...";
                    }
                }
                if (!StringUtils.isEmpty(resultBack.getH_loc())) {
                    temp2 = resultBack.getH_loc();
                    if (temp2.length() > 10) {
                        temp2 = temp2.substring(0,
                                10) + "...";
                    }
                }
                // The full title is passed as the block name.
                intent.putExtra("block_name", resultBack.getH_title());
                startActivity(intent);
                break;
        }
    }

    class PicViewPagerAdapter extends PagerAdapter {

        List<View> viewList;
        Context context;

        public PicViewPagerAdapter(List<View> viewList, Context context) {
            this.viewList = viewList;
            this.context = context;
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return viewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(viewList.get(position));
        }
    }

    /**
     * Adapter for the horizontal floor-plan strip; each row shows a plan name and its thumbnail.
     */
    class PicListViewAdapter extends ListAdapter<HouseTypeBean> {

        List<HouseTypeBean> list;
        Context context;

        public PicListViewAdapter(Context context, List<HouseTypeBean> list) {
            super(context, list);
            this.list = list;
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // View holder pattern: a row is inflated and its holder attached once, and recycled
            // rows reuse the holder from their tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_new_house_huxingtu, parent, false);
                holder = new ViewHolder();
                holder.tv = (TextView) convertView.findViewById(R.id.tv);
                holder.iv = (ImageView) convertView.findViewById(R.id.iv);
                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();
            // A null entry keeps whatever the row showed before, because name and image are only
            // set for a non-null bean.
            HouseTypeBean bean = list.get(position);
            if (bean != null) {
                holder.tv.setText(bean.getH_name());
                ImageLoaderUtil.getInstance().displayImage(context, bean.getH_thumb(), holder.iv);
            }
            return convertView;
        }

        class ViewHolder {
            TextView tv;
            ImageView iv;

        }
    }

    /**
     * 功能:测试用，读取assets中的文件
     */
    @SuppressWarnings("unused")
    private String getTestData(String filename) {
        return SDUitl.readAssetFile(getActivity(), filename);
    }

    @Override
    public void onDestroyView() {
        if (DEBUG)
            Log.v(TAG, "onDestroyView()");
        super.onDestroyView();
        // Same "Housed_" filter as the back key, here skipping untagged requests through null
        // checks. Cancelling when the view is destroyed keeps queued callbacks from touching views
        // that no longer exist.
        if (SingleVolleyUtil.getInstance(getActivity()).getRequestQueue() != null) {
            SingleVolleyUtil.getInstance(getActivity()).cancelAll(
                    new RequestQueue.RequestFilter() {
                        @Override
                        public boolean apply(Request<?> request) {
                            return request != null
                                    && request.getTag() != null
                                    && request.getTag().toString()
                                    .indexOf("Housed_") != -1;
                        }
                    });
        }

    }

    @Override
    public void onDestroy() {
        if (DEBUG)
            Log.v(TAG, "onDestroy()");
        super.onDestroy();
    }
}
