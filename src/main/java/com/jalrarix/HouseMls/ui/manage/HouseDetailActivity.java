/*
 * Shows one sale or rental listing, fetched by house_id, and runs the actions in its overflow
 * menu. ConfigStatic.houseIsBuy picks the sale or rent API call and labels everywhere. initData
 * starts GetHouseDetailTask, whose listener fills the views and stores the response in model,
 * which the click handlers read afterwards. Menu actions run HasHeadAsyncTask subclasses that
 * either ask the server for permission and then open another screen, or change the share, sync or
 * delete state and then reload or close. house_id must be read in preparedCreate before any task
 * runs, and most clicks set isRefresh so that onResume restarts the screen with fresh data.
 */
package com.jalrarix.HouseMls.ui.manage;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.api.HttpApi;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.housebutler.activity.MapHouseActivity;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.model.HouseTagItem;
import com.jalrarix.HouseMls.model.ShareModel;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.tool.CustomDialogUtil;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.ShareActivity;
import com.jalrarix.HouseMls.ui.adapter.PictureViewPagerAdapter;
import com.jalrarix.HouseMls.ui.input.InputHouseRentActivity;
import com.jalrarix.HouseMls.ui.input.InputHouseSellActivity;
import com.jalrarix.HouseMls.ui.manage.model.ConfigStatic;
import com.jalrarix.HouseMls.ui.manage.model.HouseDetailModel;
import com.jalrarix.HouseMls.ui.manage.model.HouseInfo;
import com.jalrarix.HouseMls.ui.manage.model.HouseModel;
import com.jalrarix.HouseMls.ui.manage.model.HuxingModel;
import com.jalrarix.HouseMls.ui.manage.model.KeyValue;
import com.jalrarix.HouseMls.ui.manage.model.SeeFollowUpTaskModel;
import com.jalrarix.HouseMls.ui.manage.model.WriteFollowupModel;
import com.jalrarix.HouseMls.ui.manage.ui.HouseShareDialogUtil;
import com.jalrarix.HouseMls.ui.mine.InfoNoAuthliActivity;
import com.jalrarix.HouseMls.ui.picture.ImageItem;
import com.jalrarix.HouseMls.ui.util.ImageLoaderUtil;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.view.viewpager.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the single click listener for the map image, the phone icons, the reveal button and
 * every entry of the more menu; onClick dispatches on the view id.
 */
public class HouseDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView title;
    private TextView state;
    private TextView share_yes_textview;
    private TextView isShare;
    private TextView key;
    private TextView share;
    private TextView gongsipan;
    private ImageView detailBack;
    private ImageView detail_more;
    private LinearLayout more_bg;
    private ImageView btn_phone;
    private ImageView btn_ywy_phone;
    private View parent_view;
    private LinearLayout shangjin_layout;
    private LinearLayout yongjin_layout;
    private TextView jiafang;
    private TextView yifang;
    private TextView shangjin_textview;

    private ImageView mapImageView;
    private TextView dujia;
    private TextView pic;
    private TextView video;
    private TextView buyOrRent;
    private TextView money;
    private TextView area;
    private TextView house;
    private TextView type;
    private TextView jingzhuang;
    private TextView louceng;
    private TextView forward;
    private TextView fangling;
    private TextView nature;
    /**
     * Static, so it is shared by every instance of this screen; the detail load clears it and
     * refills it in slide order (video thumbnail, interior pictures, floor plans). Its first entry
     * becomes the share image when there is no usable video picture.
     */
    public static List<String> imgUrls = new ArrayList<String>();
    private LinearLayout share_button;
    private LinearLayout share_info_bg;

    private TextView loupan_string;
    private TextView loupan;
    private TextView address;
    private TextView buyTime;
    private TextView lurvTime;
    private TextView mendian;
    private TextView yewuyuan;
    private TextView jiemi;
    private RelativeLayout jiemi_info;
    private TextView jiemi_name;
    private TextView jiemi_phone;
    private RelativeLayout house_tag_layout;
    private TextView mark1;
    private TextView mark2;
    private TextView mark3;

    /**
     * Comes from the launching intent and is only passed on: to the restart intent in onResume and
     * to GetValidateMatchTask. The loaded listing data lives in model instead.
     */
    private HouseModel houseModel;
    private CirclePageIndicator indicator;


    private PictureViewPagerAdapter adapter;
    /**
     * Holds the listing's b_map_x, which the map intent uses as longitude; b_ratio holds b_map_y
     * and is used as latitude. Both stay null until the detail load has run.
     */
    private String a_ratio;
    private String b_ratio;
    private View sync_brokerline;

    /**
     * Defaults to 0 when the intent has no "house_id" extra; every API call sends it as a decimal
     * string, e.g. 42 becomes "42".
     */
    int house_id;
    /**
     * Null until the first detail response arrives. The map handler checks for null, but the
     * share, sync and follow-up paths call model.getHouse_list() directly, so those actions assume
     * the load has already completed.
     */
    private HouseDetailModel model;

    /**
     * Owner and agent numbers for the dial intents. They start empty, so dialing before they are
     * filled opens the dialer with a bare "tel:" URI.
     */
    private String phoneNum = "";
    private String ywyPhone = "";

    private TextView house_detail_dongzuo;
    private TextView house_detail_dongzuo_state;
    /**
     * Each flag keeps a second tap from starting a duplicate task. The click handler clears it;
     * onResume sets goRead and goMatch back, and a failed write or match check sets its own flag
     * back so the user can retry.
     */
    private boolean goWrite = true;
    private boolean goRead = true;
    private boolean goMatch = true;
    private LinearLayout detail_danjia_bg;
    private TextView danjia;
    private TextView shuifei;
    /**
     * When true, the more button is made invisible, so none of the menu actions can be reached
     * from this screen.
     */
    private boolean is_from_cooper_match;
    private int cooperate_reward = 0;

    private LinearLayout btn_more_del;
    private LinearLayout btn_more_xiugai;
    private LinearLayout btn_more_check;
    private LinearLayout btn_more_write;
    private LinearLayout btn_more_match;
    private LinearLayout btn_more_share_no;
    private LinearLayout btn_more_share_yes;
    private LinearLayout btn_more_sync;
    private LinearLayout btn_more_nosync;
    private ImageView share_platform_imageview;

    /**
     * When an action set isRefresh, resuming starts a new copy of this activity with the same
     * extras and finishes this one. The new copy runs initData again and reloads the listing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Reopen this screen so its data is reloaded after an action was taken
        if (isRefresh) {
            Intent i = new Intent(thisInstance, HouseDetailActivity.class);
            i.putExtra("house_id", house_id);
            i.putExtra("houseModel", houseModel);
            startActivity(i);
            finish();
        }
        // Re-enables the read and match entries after returning from another screen. goWrite is
        // reset only by a failed write check.
        goRead = true;
        goMatch = true;
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // Runs before the views are wired; it only inflates the layout and reads the intent
        // extras, so house_id and houseModel are ready for the tasks started later.
        setContentView(R.layout.house_detail_view);
        Intent i = getIntent();
        house_id = i.getIntExtra("house_id", 0);
        this.houseModel = (HouseModel) i.getSerializableExtra("houseModel");
        is_from_cooper_match = getIntent().getBooleanExtra("is_from_cooper_match", false);
    }

    @Override
    protected void initView() {

        // Cooperation must be switched on globally (open_cooperate == 1); otherwise the share
        // button is removed for the whole session of this screen.
        if (ConfigStatic.open_cooperate != 1) {
            findViewById(R.id.share_button).setVisibility(View.GONE);
        }


        parent_view = findViewById(R.id.parent_view);

        shangjin_layout = (LinearLayout) findViewById(R.id.shangjin_layout);
        shangjin_textview = (TextView) findViewById(R.id.shangjin_textview);
        mapImageView = (ImageView) findViewById(R.id.map_imageview);
        mapImageView.setOnClickListener(this);

        danjia = (TextView) findViewById(R.id.danjia);
        shuifei = (TextView) findViewById(R.id.shuifei);
        detail_danjia_bg = (LinearLayout) findViewById(R.id.house_detail_danjia_bg);

        btn_more_del = (LinearLayout) findViewById(R.id.btn_more_del);
        btn_more_del.setOnClickListener(this);
        btn_more_xiugai = (LinearLayout) findViewById(R.id.btn_more_xiugai);
        btn_more_xiugai.setOnClickListener(this);
        btn_more_check = (LinearLayout) findViewById(R.id.btn_more_check);
        btn_more_check.setOnClickListener(this);
        btn_more_write = (LinearLayout) findViewById(R.id.btn_more_write);
        btn_more_write.setOnClickListener(this);
        btn_more_match = (LinearLayout) findViewById(R.id.btn_more_match);
        btn_more_match.setOnClickListener(this);
        btn_more_share_no = (LinearLayout) findViewById(R.id.btn_more_share_no);
        btn_more_share_no.setOnClickListener(this);
        btn_more_share_yes = (LinearLayout) findViewById(R.id.btn_more_share_yes);
        btn_more_share_yes.setOnClickListener(this);


        btn_phone = (ImageView) findViewById(R.id.jiemi_phone_pic);
        btn_phone.setOnClickListener(this);
        btn_ywy_phone = (ImageView) findViewById(R.id.ywy_phone);
        btn_ywy_phone.setOnClickListener(this);
        jiemi_info = (RelativeLayout) findViewById(R.id.bottom_fangzhu_info);
        jiemi_name = (TextView) findViewById(R.id.jiemi_name);
        jiemi_phone = (TextView) findViewById(R.id.jiemi_phone);
        more_bg = (LinearLayout) findViewById(R.id.more_bg);
        share_button = (LinearLayout) findViewById(R.id.share_button);
        share_info_bg = (LinearLayout) findViewById(R.id.share_info_bg);
        btn_more_sync = (LinearLayout) findViewById(R.id.btn_more_sync);
        btn_more_nosync = (LinearLayout) findViewById(R.id.btn_more_nosync);
        btn_more_sync.setOnClickListener(this);
        btn_more_nosync.setOnClickListener(this);

        jiafang = (TextView) findViewById(R.id.jiafang);
        yifang = (TextView) findViewById(R.id.yifang);
        // viewPager is declared further down; the detail listener later installs the picture
        // adapter and page indicator on it.
        viewPager = (ViewPager) findViewById(R.id.pics);
        title = (TextView) findViewById(R.id.house_detail_title);
        key = (TextView) findViewById(R.id.house_detail_key);
        share = (TextView) findViewById(R.id.detail_public_type);
        gongsipan = (TextView) findViewById(R.id.detail_public_type_sike);
        dujia = (TextView) findViewById(R.id.detail_dujia);
        pic = (TextView) findViewById(R.id.detail_pic);
        video = (TextView) findViewById(R.id.detail_video);
        money = (TextView) findViewById(R.id.money);
        area = (TextView) findViewById(R.id.area);
        house = (TextView) findViewById(R.id.huxing);
        buyOrRent = (TextView) findViewById(R.id.buyorrent);
        type = (TextView) findViewById(R.id.type);
        jingzhuang = (TextView) findViewById(R.id.jingzhuang);
        state = (TextView) findViewById(R.id.state);
        fangling = (TextView) findViewById(R.id.fangling);
        louceng = (TextView) findViewById(R.id.louceng);
        forward = (TextView) findViewById(R.id.forward);

        house_detail_dongzuo = (TextView) findViewById(R.id.house_detail_dongzuo);
        house_detail_dongzuo_state = (TextView) findViewById(R.id.house_detail_dongzuo_state);

        nature = (TextView) findViewById(R.id.nature);
        isShare = (TextView) findViewById(R.id.share_state);
        loupan_string = (TextView) findViewById(R.id.house_detail_string);
        loupan = (TextView) findViewById(R.id.loupan);
        address = (TextView) findViewById(R.id.address);
        lurvTime = (TextView) findViewById(R.id.rvlu_time);
        mendian = (TextView) findViewById(R.id.mendian);
        yewuyuan = (TextView) findViewById(R.id.yewuyuan);
        buyTime = (TextView) findViewById(R.id.detail_buy_time);

        detailBack = (ImageView) findViewById(R.id.detail_back);
        detailBack.setOnClickListener(this);

        jiemi = (TextView) findViewById(R.id.jiemi);

        jiemi.setOnClickListener(this);
        share_yes_textview = (TextView) findViewById(R.id.share_yes_textview);
        house_tag_layout = (RelativeLayout) findViewById(R.id.house_tag_layout);
        mark1 = (TextView) findViewById(R.id.mark1);
        mark2 = (TextView) findViewById(R.id.mark2);
        mark3 = (TextView) findViewById(R.id.mark3);
        sync_brokerline = (View) findViewById(R.id.sync_brokerline);
        yongjin_layout = (LinearLayout) findViewById(R.id.yongjin_layout);

        share_platform_imageview = (ImageView) findViewById(R.id.share_platform_imageview);
        share_platform_imageview.setOnClickListener(this);
        detail_more = (ImageView) findViewById(R.id.detail_more);
        detail_more.setOnClickListener(this);

        // The unit-price and tax row only applies to sale listings, so rent mode hides it.
        if (ConfigStatic.houseIsBuy) {
            detail_danjia_bg.setVisibility(View.VISIBLE);
        } else {
            detail_danjia_bg.setVisibility(View.GONE);
        }
        if (is_from_cooper_match) {
            detail_more.setVisibility(View.INVISIBLE);
        } else {

            detail_more.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set true by most menu and phone clicks and cleared by initData and by the share-platform
     * click; onResume reads it to decide whether to restart.
     */
    boolean isRefresh;

    @Override
    protected void initData() {
        isRefresh = false;
        // The only place the first detail fetch starts; share, cancel-share and sync tasks start
        // the same task again when they finish.
        new GetHouseDetailTask().execute();
    }

    @Override
    public void onBackPressed() {
        // With the more menu open, back only closes the menu; the next back returns RESULT_OK (-1)
        // to the caller and closes the screen.
        if (more_bg.getVisibility() == View.VISIBLE) {
            more_bg.setVisibility(View.GONE);
        } else {
            setResult(-1);
            super.onBackPressed();
        }
    }

    /**
     * Fetches the full listing (sale or rent endpoint, chosen by ConfigStatic.houseIsBuy) and
     * binds it to the views. A new instance is created for every reload, and later runs reuse the
     * existing picture adapter.
     */
    class GetHouseDetailTask extends HasHeadAsyncTask<HouseDetailModel> {

        public GetHouseDetailTask() {
            super(HouseDetailActivity.this, new DealResultListener<HouseDetailModel>() {

                @Override
                public void dealResult(HouseDetailModel result) {
                    // A null result or a missing house_list leaves all views as they were, and
                    // model is replaced only when result is non-null.
                    if (result != null) {
                        HouseDetailActivity.this.model = result;
                        if (result.getHouse_list() != null) {

                            // Any is_share value except "0" shows a reward section: reward_type 2
                            // shows a fixed bounty (e.g. cooperate_reward 3000 displays "3000 元"),
                            // reward_type 1 shows the commission split, and any other type leaves
                            // both layouts unchanged.
                            if (!result.getHouse_list().getIs_share().equals("0")) {
                                if (result.getHouse_list().getReward_type() == 2) {
                                    shangjin_layout.setVisibility(View.VISIBLE);
                                    yongjin_layout.setVisibility(View.GONE);
                                    shangjin_textview.setText(result.getHouse_list().getCooperate_reward() + " 元");
                                } else if (result.getHouse_list().getReward_type() == 1) {
                                    yongjin_layout.setVisibility(View.VISIBLE);

                                    // Without a commission ratio array the split falls back to
                                    // "50%" for each side.
                                    if (result.getHouse_list().getCommission_ratio_arr() != null) {
                                        jiafang.setText(result.getHouse_list().getCommission_ratio_arr().getHouse());
                                        yifang.setText(result.getHouse_list().getCommission_ratio_arr().getCustomer());
                                    } else {
                                        jiafang.setText("50%");
                                        yifang.setText("50%");
                                    }
                                    shangjin_layout.setVisibility(View.GONE);
                                }

                            } else {
                                yongjin_layout.setVisibility(View.GONE);
                                shangjin_layout.setVisibility(View.GONE);
                            }
                            title.setText(result.getHouse_list().getTitle());


                            // is_share "1" marks the listing as shared and offers cancel-share;
                            // "2" or "3" means the request is pending, and the share entry stays
                            // visible but greyed; any other value is treated as not shared.
                            if (result.getHouse_list().getIs_share().equals("1")) {
                                share.setVisibility(View.VISIBLE);
                                isShare.setText("合作");
                                share_info_bg.setVisibility(View.VISIBLE);
                                btn_more_share_yes.setVisibility(View.GONE);
                                btn_more_share_no.setVisibility(View.VISIBLE);
                            } else if (result.getHouse_list().getIs_share().equals("2") || result.getHouse_list().getIs_share().equals("3")) {
                                isShare.setText("审核中");
                                share.setVisibility(View.VISIBLE);
                                share_info_bg.setVisibility(View.VISIBLE);
                                btn_more_share_yes.setVisibility(View.VISIBLE);
                                btn_more_share_no.setVisibility(View.GONE);
                                share_yes_textview.setTextColor(getResources().getColor(R.color.gray_999999));
                                share_yes_textview.setText("合作审核中");
                            } else {
                                btn_more_share_yes.setVisibility(View.VISIBLE);
                                btn_more_share_no.setVisibility(View.GONE);
                                share.setVisibility(View.GONE);
                                isShare.setText("非合作");
                                share_info_bg.setVisibility(View.GONE);
                                share_info_bg.setVisibility(View.VISIBLE);
                                btn_more_share_yes.setVisibility(View.VISIBLE);
                                btn_more_share_no.setVisibility(View.GONE);

                            }

                            gongsipan.setText(result.getHouse_list().getNature());
                            // keys "1" shows the key badge; any other value hides it.
                            if (result.getHouse_list().getKeys().equals("1")) {
                                key.setVisibility(View.VISIBLE);
                            } else
                                key.setVisibility(View.GONE);
                            // Sale prices get a "W" suffix ("120" shows "120W") while rent prices
                            // are shown raw. In both modes a status that starts with "暂不" is
                            // replaced by a fixed label that fits the mode.
                            if (ConfigStatic.houseIsBuy) {
                                buyOrRent.setText("售价");
                                money.setText(result.getHouse_list().getPrice() + "W");
                                if (result.getHouse_list().getStatus().startsWith("暂不")) {
                                    state.setText("暂不售");
                                } else {
                                    state.setText(result.getHouse_list().getStatus());
                                }

                            } else {
                                buyOrRent.setText("租金");
                                money.setText(result.getHouse_list().getPrice());
                                if (result.getHouse_list().getStatus().startsWith("暂不")) {
                                    state.setText("暂不租");
                                } else {
                                    state.setText(result.getHouse_list().getStatus());
                                }

                            }
                            // A listing whose status is exactly "成交" loses the share button. Other
                            // statuses do not make it visible again if it was hidden earlier.
                            if (result.getHouse_list().getStatus().equals("成交")) {
                                share_button.setVisibility(View.GONE);
                            }
                            if (result.getHouse_list().getEntrust().equals("1")) {
                                dujia.setVisibility(View.VISIBLE);
                            } else
                                dujia.setVisibility(View.GONE);

                            // An empty or "0" video_id both mean there is no video, and the same
                            // test decides below whether a video slide is added.
                            if (TextUtils.isEmpty(result.getHouse_list().getVideo_id())) {
                                video.setVisibility(View.GONE);
                            } else {
                                if (result.getHouse_list().getVideo_id().equals("0")) {
                                    video.setVisibility(View.GONE);
                                } else {
                                    video.setVisibility(View.VISIBLE);
                                }
                            }
                            // The picture badge appears if there is at least one interior or
                            // floor-plan picture; the video thumbnail is not counted.
                            if (result.getHuxingpic().size() + result.getShineipic().size() > 0)
                                pic.setVisibility(View.VISIBLE);
                            else
                                pic.setVisibility(View.GONE);
                            area.setText(result.getHouse_list().getBuildarea() + "㎡");
                            house.setText(result.getHouse_list().getHall_type());
                            type.setText(result.getHouse_list().getSell_type());
                            fangling.setText(result.getHouse_list().getBuildyear());
                            // For the three non-residential sell types 厂房, 仓库 and 车库, fitment,
                            // floor and orientation are shown as "无" instead of the listing's
                            // values.
                            String type = result.getHouse_list().getSell_type();
                            if (type.equals("厂房") || type.equals("仓库") || type.equals("车库")) {
                                jingzhuang.setText("无");
                                louceng.setText("无");
                                forward.setText("无");
                            } else {
                                jingzhuang.setText(result.getHouse_list().getFitment());
                                louceng.setText(result.getHouse_list().getFloor_info());
                                forward.setText(result.getHouse_list().getForward());
                            }
                            nature.setText(result.getHouse_list().getNature());
                            // An empty description keeps the layout's default text rather than
                            // clearing it.
                            if (!TextUtils.isEmpty(result.getHouse_list().getBewrite()))
                                loupan_string.setText(result.getHouse_list().getBewrite());
                            // The community line joins the name and the district/street with three
                            // spaces.
                            loupan.setText(result.getCommunity_info().getCmt_name() + "   " + result.getCommunity_info().getDis_street());
                            address.setText(result.getCommunity_info().getAddress());
                            buyTime.setText(result.getHouse_list().getUpdatetime());
                            lurvTime.setText(result.getHouse_list().getCreatetime());

                            mendian.setText(result.getBroker_messagin().getAgency_name());
                            yewuyuan.setText(result.getBroker_messagin().getBroker_name() + "  "
                                    + result.getBroker_messagin().getBroker_tel());
                            // Stored so the agent phone icon can dial this number.
                            ywyPhone = result.getBroker_messagin().getBroker_tel();
                            List<ImageItem> picList = new ArrayList<ImageItem>();
                            imgUrls.clear();
                            // video_pos tells the adapter which slide is the video: -1 means none,
                            // and 0 means the first slide is the video thumbnail.
                            int video_pos = -1;
                            if (!TextUtils.isEmpty(result.getHouse_list().getVideo_id()) && !result.getHouse_list().getVideo_id().equals("0")) {
                                video_pos = 0;
                                // 视频
                                ImageItem item = new ImageItem();
                                String tmpUrl = result.getHouse_list().getVideo_pic();
                                String imgUrl = "";
                                if (!TextUtils.isEmpty(tmpUrl))
                                    imgUrl = tmpUrl.replace("/thumb", "");
                                item.setImagePath(imgUrl);
                                picList.add(item);
                                imgUrls.add(imgUrl);
                                // The video id is kept in global state rather than in the adapter.
                                ConfigStatic.video_id = result.getHouse_list().getVideo_id();
                            }
                            // Interior pictures come before floor plans, so slide indexes match
                            // imgUrls indexes one to one.
                            for (HuxingModel hx : result.getShineipic()) {
                                ImageItem item = new ImageItem();
                                item.setImagePath(hx.getUrl());
                                picList.add(item);
                                imgUrls.add(hx.getUrl());
                            }
                            for (HuxingModel hx : result.getHuxingpic()) {
                                ImageItem item = new ImageItem();
                                item.setImagePath(hx.getUrl());
                                picList.add(item);
                                imgUrls.add(hx.getUrl());
                            }
                            // The adapter is created once; later reloads hand it the new lists
                            // instead of replacing it.
                            if (adapter == null) {
                                adapter = new PictureViewPagerAdapter(
                                        getSupportFragmentManager(), picList,
                                        imgUrls, video_pos);
                                viewPager.setAdapter(adapter);
                            } else {
                                adapter.setDate(picList, imgUrls, video_pos);
                            }
                            // With no slides at all, a fixed background drawable fills the pager.
                            if (picList.size() == 0) {
                                viewPager.setBackgroundResource(R.drawable.bg720);
                            }
                            // The indicator is looked up and bound again on every load so that it
                            // follows the pager's current adapter.
                            indicator = (CirclePageIndicator) findViewById(R.id.indicator);
                            indicator.setViewPager(viewPager);

                            danjia.setText(result.getHouse_list().getAvgprice() + "元/平");
                            shuifei.setText(result.getHouse_list().getTaxes());


                            a_ratio = result.getHouse_list().getB_map_x();
                            b_ratio = result.getHouse_list().getB_map_y();

                            // A coordinate of "0" means the location is unknown, and the map
                            // preview is hidden. Otherwise a Baidu static map of 700 by 300 at
                            // zoom 16 is requested, centred on the point with a large marker on
                            // it.
                            if (!a_ratio.equals("0") && !b_ratio.equals("0")) {
                                final String mapImageUrl = "http://api.map.baidu.com/staticimage?"
                                        + "center=" + a_ratio + "," + b_ratio
                                        + "&width=700&height=300&zoom=16"
                                        + "&markers=" + a_ratio + "," + b_ratio
                                        + "&markerStyles=l";

                                ImageLoaderUtil.getInstance()
                                        .displayLarge(HouseDetailActivity.this, mapImageUrl, mapImageView);
                            } else {
                                mapImageView.setVisibility(View.GONE);
                            }

                            // Sale tags are used first and rent tags second, and when neither
                            // exists an empty list is used, so nothing is shown.
                            List<HouseTagItem> tagItems = result.getHouse_list().getSell_tag_result();

                            if (tagItems == null) {
                                tagItems = result.getHouse_list().getRent_tag_result();
                                if (tagItems == null) {
                                    tagItems = new ArrayList<HouseTagItem>();
                                }
                            }

                            if (tagItems != null) {
                                int tagSize = tagItems.size();
                                // At most three tags are displayed, in list order; any tags beyond
                                // the third are ignored.
                                if (tagSize > 0) {
                                    house_tag_layout.setVisibility(View.VISIBLE);
                                }
                                if (tagSize == 1) {
                                    mark1.setVisibility(View.VISIBLE);
                                    mark1.setText(tagItems.get(0).getName());
                                } else if (tagSize == 2) {
                                    mark1.setVisibility(View.VISIBLE);
                                    mark1.setText(tagItems.get(0).getName());
                                    mark2.setVisibility(View.VISIBLE);
                                    mark2.setText(tagItems.get(1).getName());
                                } else if (tagSize >= 3) {
                                    mark1.setVisibility(View.VISIBLE);
                                    mark1.setText(tagItems.get(0).getName());
                                    mark2.setVisibility(View.VISIBLE);
                                    mark2.setText(tagItems.get(1).getName());
                                    mark3.setVisibility(View.VISIBLE);
                                    mark3.setText(tagItems.get(2).getName());
                                }
                            }

                            // is_outside 1 means the listing is already synced to the outside
                            // platform, so the menu offers removal; any other value offers
                            // syncing.
                            if (result.getHouse_list().getIs_outside() == 1) {
                                btn_more_nosync.setVisibility(View.VISIBLE);
                                btn_more_sync.setVisibility(View.GONE);
                            } else {
                                btn_more_nosync.setVisibility(View.GONE);
                                btn_more_sync.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                }
            }, new HouseDetailModel());
        }

        /**
         * Runs off the UI thread; the id is sent as a string to the sale or rent detail endpoint.
         */
        @Override
        public HasHeadResult onDoInBackgroup()
                throws NetworkUnavailableException, HtppApiException,
                HttpParseException {
            return ConfigStatic.houseIsBuy ? MLSApplication.getInstance()
                    .getApi()
                    .getHouseSellDetail("" + house_id)
                    : MLSApplication.getInstance()
                    .getApi()
                    .getHouseRentDetail("" + house_id);
        }

    }

    private ViewPager viewPager;

    /**
     * Asks the server for the listing's hidden owner details. The reveal only happens when
     * house_mess is non-empty: the message replaces the action text, and the reveal button is
     * swapped for the owner's name and phone.
     */
    class GetHouseInfo extends HasHeadAsyncTask<HouseInfo> {

        public GetHouseInfo() {
            super(HouseDetailActivity.this, new DealResultListener<HouseInfo>() {

                        @Override
                        public void dealResult(HouseInfo result) {
                            if (result != null) {
                                if (!result.getHouse_list().getHouse_mess()
                                        .equals("")) {

                                    house_detail_dongzuo.setText(result.getHouse_list().getHouse_mess());
                                    house_detail_dongzuo_state.setVisibility(View.GONE);
                                    // HideReturnsTransformationMethod shows the text as plain
                                    // characters rather than masked, as a password field would.
                                    house_detail_dongzuo.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                                    jiemi.setVisibility(View.GONE);
                                    jiemi_info.setVisibility(View.VISIBLE);
                                    jiemi_name.setText(result.getHouse_list().getOwner());
                                    jiemi_phone.setText(result.getHouse_list().getTel());
                                    // Stored for the owner phone icon, which dials this number.
                                    phoneNum = result.getHouse_list().getTel();

                                }
                            }


                        }
                    },
                    new HouseInfo());
        }

        @Override
        public HasHeadResult onDoInBackgroup()
                throws NetworkUnavailableException, HtppApiException,
                HttpParseException {
            // Same sale/rent switch as the detail task, but it calls the hidden-info endpoints.
            return ConfigStatic.houseIsBuy ? MLSApplication.getInstance()
                    .getApi().getHouseSellHideInfo("" + house_id)
                    : MLSApplication.getInstance()
                    .getApi()
                    .getHouseRentHideInfo("" + house_id);
        }

        @Override
        public void onAfterDoInBackgroup(HasHeadResult result) {
            super.onAfterDoInBackgroup(result);
            if (result != null && (result.getResult() == 1 || result.getResult() != -1)) {

            }
        }
    }

    /**
     * Checks with the server whether this listing may be edited. On result 1 it opens the sale or
     * rent input screen in update mode (isupdate true, isimport false) with the id as a string;
     * any other result opens nothing.
     */
    class GetValidateTask extends HasHeadAsyncTask<HasHeadResult> {

        public GetValidateTask() {
            super(HouseDetailActivity.this, new DealResultListener<HasHeadResult>() {
                @Override
                public void dealResult(HasHeadResult result) {
                }
            }, new HasHeadResult());
        }

        @Override
        public HasHeadResult onDoInBackgroup()
                throws NetworkUnavailableException, HtppApiException,
                HttpParseException {
            // The boolean passed to postUpdateHouseConfig is simply ConfigStatic.houseIsBuy, so
            // both branches call the same method.
            return ConfigStatic.houseIsBuy ? MLSApplication.getInstance()
                    .getApi().postUpdateHouseConfig(house_id + "", true)
                    : MLSApplication.getInstance()
                    .getApi().postUpdateHouseConfig(house_id + "", false);
        }

        @Override
        public void onAfterDoInBackgroup(HasHeadResult result) {
            super.onAfterDoInBackgroup(result);
            if (result != null && result.getResult() == 1) {
                final Intent i;
                if (ConfigStatic.houseIsBuy) {
                    i = new Intent(HouseDetailActivity.this, InputHouseSellActivity.class);
                    i.putExtra("isupdate", true);
                    i.putExtra("isimport", false);
                    i.putExtra("houseId", house_id + "");
                } else {
                    i = new Intent(HouseDetailActivity.this, InputHouseRentActivity.class);
                    i.putExtra("isupdate", true);
                    i.putExtra("isimport", false);
                    i.putExtra("houseId", house_id + "");
                }
                startActivity(i);
            }
        }
    }

    /**
     * Checks follow-up access and, on result 1, opens the follow-up list with a small summary of
     * the listing. Failure does not reset goRead; only onResume does.
     */
    class GetValidateReadTask extends HasHeadAsyncTask<SeeFollowUpTaskModel> {

        public GetValidateReadTask() {
            super(HouseDetailActivity.this, new DealResultListener<SeeFollowUpTaskModel>() {
                @Override
                public void dealResult(SeeFollowUpTaskModel result) {
                }
            }, new SeeFollowUpTaskModel());
        }

        @Override
        public HasHeadResult onDoInBackgroup()
                throws NetworkUnavailableException, HtppApiException,
                HttpParseException {
            return ConfigStatic.houseIsBuy ? MLSApplication.getInstance()
                    .getApi().getHouseSellFollowUp(house_id + "")
                    : MLSApplication.getInstance()
                    .getApi()
                    .getHouseRentFollowUp(house_id + "");
        }

        @Override
        public void onAfterDoInBackgroup(HasHeadResult result) {
            super.onAfterDoInBackgroup(result);
            if (result != null && result.getResult() == 1) {
                final Intent i = new Intent(HouseDetailActivity.this, SeeHouseFollowUpActivity.class);
                i.putExtra("sk.SeeHouseFollowUpActivity.hid", house_id);
                Bundle bundle = new Bundle();
                // The summary is built from model (block name, price, layout, area), so this needs
                // a completed detail load. The house id goes into the customer_id field.
                WriteFollowupModel data = new WriteFollowupModel();
                data.setCustomer_id(house_id + "");
                data.setName(model.getHouse_list().getBlock_name());
                data.setPrice(model.getHouse_list().getPrice());
                data.setRoom(model.getHouse_list().getHall_type());
                data.setArea(model.getHouse_list().getBuildarea());
                bundle.putSerializable("sk.house.followup.index", data);
                i.putExtras(bundle);
                startActivity(i);
            }
        }
    }

    /**
     * Uses the same follow-up endpoint as the read check; on result 1 it opens the follow-up
     * writing screen with the same summary, and on any other result it sets goWrite back so the
     * user can tap again.
     */
    class GetValidateWriteTask extends HasHeadAsyncTask<HasHeadResult> {

        public GetValidateWriteTask() {
            super(HouseDetailActivity.this, new DealResultListener<HasHeadResult>() {
                @Override
                public void dealResult(HasHeadResult result) {
                }
            }, new HasHeadResult());
        }

        @Override
        public HasHeadResult onDoInBackgroup()
                throws NetworkUnavailableException, HtppApiException,
                HttpParseException {
            return ConfigStatic.houseIsBuy ? MLSApplication.getInstance()
                    .getApi()
                    .getHouseSellFollowUp(house_id + "")
                    : MLSApplication.getInstance()
                    .getApi()
                    .getHouseRentFollowUp(house_id + "");
        }

        @Override
        public void onAfterDoInBackgroup(HasHeadResult result) {
            super.onAfterDoInBackgroup(result);
            if (result != null && result.getResult() == 1) {
                final Intent i = new Intent(HouseDetailActivity.this, HouseWriteFollowUpActivity.class);
                i.putExtra("sk.SeeHouseFollowUpActivity.hid", house_id);
                Bundle bundle = new Bundle();
                WriteFollowupModel data = new WriteFollowupModel();
                data.setCustomer_id(house_id + "");
                data.setName(model.getHouse_list().getBlock_name());
                data.setPrice(model.getHouse_list().getPrice());
                data.setRoom(model.getHouse_list().getHall_type());
                data.setArea(model.getHouse_list().getBuildarea());
                bundle.putSerializable("sk.house.followup.index", data);
                i.putExtras(bundle);
                startActivity(i);
            } else {
                goWrite = true;
            }
        }
    }

    /**
     * Sends a match request whose only parameter is house_id; on result 1 it opens the match
     * screen with the HouseModel received from the intent, and otherwise it sets goMatch back.
     */
    class GetValidateMatchTask extends HasHeadAsyncTask<HasHeadResult> {
        private HouseModel model;
        private int id;
        List<KeyValue> as = new ArrayList<KeyValue>();

        public GetValidateMatchTask(HouseModel model, int id) {
            super(HouseDetailActivity.this, new DealResultListener<HasHeadResult>() {
                @Override
                public void dealResult(HasHeadResult result) {
                }
            }, new HasHeadResult());
            this.model = model;
            this.id = id;
            // The single KeyValue pair is named "house_id" and carries the numeric id as its key.
            KeyValue kv = new KeyValue();
            kv.setName("house_id");
            kv.setKey(id);
            as.add(kv);
        }

        @Override
        public HasHeadResult onDoInBackgroup()
                throws NetworkUnavailableException, HtppApiException,
                HttpParseException {
            // The match calls are made on the API object cast to HttpApi; the second argument is
            // always null here.
            return ConfigStatic.houseIsBuy ? ((HttpApi) (MLSApplication
                    .getInstance().getApi())).postHouseSellMath(as, null)
                    : ((HttpApi) (MLSApplication.getInstance().getApi()))
                    .postHouseRentMath(as, null);
        }

        @Override
        public void onAfterDoInBackgroup(HasHeadResult result) {
            super.onAfterDoInBackgroup(result);
            if (result != null && result.getResult() == 1) {
                final Intent i = new Intent(HouseDetailActivity.this, HouseMatchActivity.class);
                i.putExtra("sk.house.math.housemodel", model);
                startActivity(i);
            } else {
                goMatch = true;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_back:
                setResult(-1);
                finish();
                break;
            case R.id.map_imageview:
                // Does nothing until the detail load has set model and both coordinates; the
                // hidden map view cannot be tapped anyway when the coordinates were "0".
                if (model == null || a_ratio == null || b_ratio == null) {
                    break;
                }
                Intent mapIntent = new Intent(this, MapHouseActivity.class);
                // b_ratio (b_map_y) goes in as latitude and a_ratio (b_map_x) as longitude; a
                // non-numeric string would make parseDouble throw.
                mapIntent.putExtra("lati", Double.parseDouble(b_ratio));
                mapIntent.putExtra("longti", Double.parseDouble(a_ratio));
                // The map label puts the community name and address on separate lines.
                mapIntent.putExtra("locDesc", model.getCommunity_info().getCmt_name() + "\n" + model.getCommunity_info().getAddress());
                startActivity(mapIntent);
                break;

            case R.id.detail_more:
                // Opening or closing the menu already arms the restart, so returning from any
                // screen the menu leads to reloads this one.
                isRefresh = true;
                if (more_bg.getVisibility() != View.VISIBLE) {
                    more_bg.setVisibility(View.VISIBLE);
                } else {
                    more_bg.setVisibility(View.GONE);
                }
                break;
            case R.id.ywy_phone:
                isRefresh = true;
                Intent phone1 = new Intent();
                // The DIAL action opens the dialer with the number filled in but does not place
                // the call.
                phone1.setAction("android.intent.action.DIAL");
                phone1.setData(Uri.parse("tel:" + ywyPhone));
                startActivity(phone1);
                break;
            // Closes the menu and asks the server to reveal the owner details; the response
            // handler swaps the button for the owner info.
            case R.id.jiemi:
                if (more_bg.getVisibility() == View.VISIBLE) {
                    more_bg.setVisibility(View.GONE);
                }
                more_bg.setVisibility(View.GONE);
                new GetHouseInfo().execute();
                break;
            case R.id.jiemi_phone_pic:
                isRefresh = true;
                Intent phone = new Intent();
                phone.setAction("android.intent.action.DIAL");
                phone.setData(Uri.parse("tel:" + phoneNum));
                startActivity(phone);
                break;

            // Only users in group 2 may share; everyone else gets a prompt that can open the
            // verification screen. Sharing is offered only when is_share is "0", so pending or
            // shared listings do nothing here.
            case R.id.btn_more_share_yes:
                isRefresh = true;
                if (MLSApplication.getInstance().getUser_2().getGroup_id() == 2) {
                    if (model.getHouse_list().getIs_share().equals("0")) {
                        if (more_bg.getVisibility() == View.VISIBLE) {
                            more_bg.setVisibility(View.GONE);
                        }
                        if (ConfigStatic.houseIsBuy) {
                            // In sale mode the cooperation dialog is shown, and the share task
                            // starts from its onNegative callback with every ratio and bounty
                            // argument empty.
                            showCooperDialog(new ConfirmDialogListener() {
                                @Override
                                public void onPositive(DialogInterface dialog) {

                                }

                                @Override
                                public void onNegative(DialogInterface dialog) {
                                    dialog.dismiss();
                                    new HouseShareTask("" + house_id,
                                            "", "", "", "",
                                            "").execute();
                                }
                            }, null);
                        } else {

                            // Rent mode uses a plain confirm dialog; again the share task starts
                            // from onNegative, while onPositive only dismisses it.
                            HouseShareDialogUtil.showCustomerDialog(this, "", "是否合作", "取消", "确定", new ConfirmDialogListener() {

                                @Override
                                public void onPositive(DialogInterface dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onNegative(DialogInterface dialog) {

                                    new HouseShareTask("" + house_id,
                                            "", "", "", "", "").execute();
                                }

                            });
                        }
                    }
                } else {
                    if (more_bg.getVisibility() == View.VISIBLE) {
                        more_bg.setVisibility(View.GONE);
                    }
                    CustomDialogUtil.showCustomerDialog(this, null, "该功能需要您认证资料后才能使用", "现在就去认证", "稍后再说", new ConfirmDialogListener() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            Intent intent = new Intent(HouseDetailActivity.this, InfoNoAuthliActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {

                        }
                    });
                }
                break;
            // Cancelling a share needs group 2 as well; the cancel task starts from the dialog's
            // onNegative callback, and onPositive does nothing.
            case R.id.btn_more_share_no:
                isRefresh = true;
                if (MLSApplication.getInstance().getUser_2().getGroup_id() == 2) {

                    if (more_bg.getVisibility() == View.VISIBLE) {
                        more_bg.setVisibility(View.GONE);
                    }
                    CustomDialogUtil.showCustomerDialog(this, "您确定要将此房源取消合作吗？",
                            "取消后您的房源信息将错过全网经纪人，可能会影响您快速交易，再考虑下吧！",
                            "取消", "确定",
                            new ConfirmDialogListener() {

                                @Override
                                public void onPositive(DialogInterface dialog) {

                                }

                                @Override
                                public void onNegative(
                                        DialogInterface dialog) {
                                    new CancleHouseShareTask(
                                            house_id
                                                    + "")
                                            .execute();
                                }
                            }
                    );
                } else {
                    CustomDialogUtil.showCustomerDialog(this, null, "该功能需要您认证资料后才能使用", "现在就去认证", "稍后再说", new ConfirmDialogListener() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            Intent intent = new Intent(HouseDetailActivity.this, InfoNoAuthliActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {

                        }
                    });
                }

                break;
            // Match, write and read each clear their flag before starting a task, so repeated taps
            // start at most one check until the flag is set back.
            case R.id.btn_more_match:
                isRefresh = true;
                if (more_bg.getVisibility() == View.VISIBLE) {
                    more_bg.setVisibility(View.GONE);
                }
                if (goMatch) {
                    goMatch = false;
                    new GetValidateMatchTask(houseModel, house_id).execute();
                }
                break;
            // The edit check has no guard flag, so every tap starts another GetValidateTask.
            case R.id.btn_more_xiugai:
                isRefresh = true;
                if (more_bg.getVisibility() == View.VISIBLE) {
                    more_bg.setVisibility(View.GONE);
                }
                new GetValidateTask().execute();
                break;
            case R.id.btn_more_write:
                isRefresh = true;
                if (more_bg.getVisibility() == View.VISIBLE) {
                    more_bg.setVisibility(View.GONE);
                }
                if (goWrite) {
                    goWrite = false;
                    new GetValidateWriteTask().execute();
                }
                break;
            case R.id.btn_more_check:
                isRefresh = true;
                if (more_bg.getVisibility() == View.VISIBLE) {
                    more_bg.setVisibility(View.GONE);
                }
                if (goRead) {
                    goRead = false;
                    new GetValidateReadTask().execute();
                }
                break;
            // The menu stays open here. The delete task runs from the confirm dialog's onNegative
            // callback.
            case R.id.btn_more_del:
                isRefresh = true;
                CustomDialogUtil.showCustomerDialog(this, null, "是否注销", "取消", "确定", new ConfirmDialogListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {
                        new DeleteHouseTask("" + house_id).execute();
                    }
                });

                break;
            // Clears isRefresh so returning from the share screen does not reload. Sharing needs a
            // loaded model with is_outside 1; otherwise a toast explains that only synced listings
            // can be shared.
            case R.id.share_platform_imageview:
                isRefresh = false;
                if (model != null && model.getHouse_list().getIs_outside() == 1) {
                    if (!TextUtils.isEmpty(model.getHouse_list().getVideo_pic()) && model.getHouse_list().getVideo_pic().startsWith("http://")) {
                        String content;
                        if (ConfigStatic.houseIsBuy) {
                            // The share text joins title, price and area, e.g. title "A", price
                            // "120", area "89" gives "A-120万-89m²" for sale, while rent uses "元/月"
                            // in place of "万".
                            content = model.getHouse_list().getTitle() + "-" + model.getHouse_list().getPrice() + "万-" + model.getHouse_list().getBuildarea() + "m²";
                        } else {
                            content = model.getHouse_list().getTitle() + "-" + model.getHouse_list().getPrice() + "元/月-" + model.getHouse_list().getBuildarea() + "m²";
                        }
                        ShareModel shareModel = new ShareModel();
                        shareModel.share_title = "好房推荐";
                        shareModel.share_text = content;
                        shareModel.share_url = model.getHouse_list().getM_house_url();
                        shareModel.share_image_url = model.getHouse_list().getVideo_pic();
                        Intent shareIntent = new Intent(thisInstance, ShareActivity.class);
                        shareIntent.putExtra("shareModel", shareModel);
                        shareIntent.putExtra("is_video", true);
                        startActivity(shareIntent);
                    } else {
                        String content;
                        if (ConfigStatic.houseIsBuy) {
                            content = model.getHouse_list().getTitle() + "-" + model.getHouse_list().getPrice() + "万-" + model.getHouse_list().getBuildarea() + "m²";
                        } else {
                            content = model.getHouse_list().getTitle() + "-" + model.getHouse_list().getPrice() + "元/月-" + model.getHouse_list().getBuildarea() + "m²";
                        }
                        ShareModel shareModel = new ShareModel();
                        shareModel.share_title = "好房推荐";
                        shareModel.share_text = content;
                        shareModel.share_url = model.getHouse_list().getM_house_url();
                        // With an empty gallery no share image is set on the model.
                        if (imgUrls != null && imgUrls.size() > 0)
                            shareModel.share_image_url = imgUrls.get(0);
                        Intent shareIntent = new Intent(thisInstance, ShareActivity.class);
                        shareIntent.putExtra("shareModel", shareModel);
                        shareIntent.putExtra("is_video", false);
                        startActivity(shareIntent);
                    }
                } else {
                    Toast.makeText(thisInstance, "只有同步到房100的房源才能分享", Toast.LENGTH_SHORT).show();
                }
                break;
            // Syncing needs group 2, a listing owned by the current user (the broker ids must
            // match) and status "有效"; each failed condition shows its own toast or the
            // verification prompt. Unlike the other menu actions this does not set isRefresh.
            case R.id.btn_more_sync:
                if (MLSApplication.getInstance().getUser_2().getGroup_id() == 2) {
                    if (more_bg.getVisibility() == View.VISIBLE) {
                        more_bg.setVisibility(View.GONE);
                    }
                    // Integer.valueOf parses the stored user broker id; a non-numeric value would
                    // throw NumberFormatException here.
                    if (model.getBroker_messagin().getBroker_id() == Integer.valueOf(MLSApplication.getInstance().getUser_2().getBroker_id())) {
                        if (model.getHouse_list().getStatus().equals("有效")) {
                            CustomDialogUtil.showCustomerDialog(this, null, "是否将该房源同步到房100", "是", "否", new ConfirmDialogListener() {
                                @Override
                                public void onPositive(DialogInterface dialog) {
                                    // Flag "1" asks for sync; here the task runs from onPositive,
                                    // and the current houseIsBuy value is passed as the third
                                    // argument.
                                    new TongbuFang100AsyncTask(house_id + "", "1", ConfigStatic.houseIsBuy).execute();
                                }

                                @Override
                                public void onNegative(DialogInterface dialog) {

                                }
                            });

                        } else {
                            Toast.makeText(thisInstance, "房源状态需为有效方可操作", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(thisInstance, "非本人房源无法同步房100，同步失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    CustomDialogUtil.showCustomerDialog(thisInstance, null, "该功能需要您认证资料后才能使用", "现在就去认证", "稍后再说", new ConfirmDialogListener() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            Intent intent = new Intent(HouseDetailActivity.this.thisInstance, InfoNoAuthliActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {

                        }
                    });
                }
                break;
            // Removal has the same group, ownership and status checks as syncing, but sends flag
            // "0".
            case R.id.btn_more_nosync:
                if (MLSApplication.getInstance().getUser_2().getGroup_id() == 2) {
                    if (more_bg.getVisibility() == View.VISIBLE) {
                        more_bg.setVisibility(View.GONE);
                    }
                    if (model.getBroker_messagin().getBroker_id() == Integer.valueOf(MLSApplication.getInstance().getUser_2().getBroker_id())) {
                        if (model.getHouse_list().getStatus().equals("有效")) {
                            CustomDialogUtil.showCustomerDialog(this, null, "是否将该房源从房100下架", "是", "否", new ConfirmDialogListener() {
                                @Override
                                public void onPositive(DialogInterface dialog) {
                                    new TongbuFang100AsyncTask(house_id + "", "0", ConfigStatic.houseIsBuy).execute();
                                }

                                @Override
                                public void onNegative(DialogInterface dialog) {

                                }
                            });

                        } else {
                            Toast.makeText(thisInstance, "房源状态需为有效方可操作", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(thisInstance, "非本人房源无法同步房100，同步失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    CustomDialogUtil.showCustomerDialog(thisInstance, null, "该功能需要您认证资料后才能使用", "现在就去认证", "稍后再说", new ConfirmDialogListener() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            Intent intent = new Intent(HouseDetailActivity.this.thisInstance, InfoNoAuthliActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {

                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Requests cooperation sharing for the listing. Its fields hold the constructor's arguments,
     * which shadow the activity's map coordinates, so the empty strings passed by onClick are what
     * gets sent.
     */
    class HouseShareTask extends HasHeadAsyncTask<HasHeadResult> {
        String house_id, a_ratio, b_ratio, buyer_ratio, seller_ratio;
        String mShangjin;

        public HouseShareTask(String house_id, String a_ratio, String b_ratio, String buyer_ratio, String seller_ratio, String shangjin) {
            super(HouseDetailActivity.this, new DealResultListener<HasHeadResult>() {
                @Override
                public void dealResult(HasHeadResult result) {
                    // Reloads the listing after the share request so the share state and menu
                    // entries update.
                    new GetHouseDetailTask().execute();
                }
            }, new HasHeadResult());
            this.house_id = house_id;
            this.a_ratio = a_ratio;
            this.b_ratio = b_ratio;
            this.buyer_ratio = buyer_ratio;
            this.seller_ratio = seller_ratio;
            mShangjin = shangjin;
        }

        @Override
        public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
            // The sale call also sends the bounty and selectedFenYongKey; the rent call sends only
            // the id and the four ratio strings.
            return ConfigStatic.houseIsBuy ? MLSApplication.getInstance().getApi().getHouseSellShare(house_id, a_ratio, b_ratio, buyer_ratio, seller_ratio, mShangjin, selectedFenYongKey) :
                    MLSApplication.getInstance().getApi().getHouseRentShare(house_id, a_ratio, b_ratio, buyer_ratio, seller_ratio);
        }

        @Override
        public void onAfterDoInBackgroup(HasHeadResult result) {
            super.onAfterDoInBackgroup(result);
            if (result != null) {
                // The server's message is toasted for any non-null result, whether the share
                // succeeded or not.
                Toast.makeText(HouseDetailActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Withdraws cooperation sharing for the listing and then reloads the details; the server
     * message is toasted only when the result code is 1.
     */
    class CancleHouseShareTask extends HasHeadAsyncTask<HasHeadResult> {
        String house_id;

        public CancleHouseShareTask(String house_id) {
            super(HouseDetailActivity.this, new DealResultListener<HasHeadResult>() {
                @Override
                public void dealResult(HasHeadResult result) {
                    new GetHouseDetailTask().execute();
                }
            }, new HasHeadResult());
            this.house_id = house_id;
        }

        @Override
        public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
            return ConfigStatic.houseIsBuy ? MLSApplication.getInstance().getApi().cancleHouseSellShare(house_id) :
                    MLSApplication.getInstance().getApi().cancleHouseRentShare(house_id);
        }

        @Override
        public void onAfterDoInBackgroup(HasHeadResult result) {
            super.onAfterDoInBackgroup(result);
            if (result != null && result.getResult() == 1) {
                Toast.makeText(HouseDetailActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();

            }
        }

    }

    /**
     * Deletes the listing through the sale or rent endpoint. On result 1 it toasts the message,
     * returns RESULT_OK and closes the screen; other results leave the screen open.
     */
    class DeleteHouseTask extends HasHeadAsyncTask<HasHeadResult> {

        String house_id;

        public DeleteHouseTask(String house_id) {
            super(HouseDetailActivity.this, new DealResultListener<HasHeadResult>() {
                @Override
                public void dealResult(HasHeadResult result) {
                }
            }, new HasHeadResult());
            this.house_id = house_id;
        }

        @Override
        public HasHeadResult onDoInBackgroup()
                throws NetworkUnavailableException, HtppApiException,
                HttpParseException {
            return ConfigStatic.houseIsBuy ? MLSApplication.getInstance()
                    .getApi()
                    .delHouseSell(house_id)
                    : MLSApplication.getInstance()
                    .getApi()
                    .delHouseRent(house_id);
        }

        @Override
        public void onAfterDoInBackgroup(HasHeadResult result) {
            super.onAfterDoInBackgroup(result);
            if (result != null && result.getResult() == 1) {
                Toast.makeText(HouseDetailActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                setResult(-1);
                finish();
            }
        }
    }

    /**
     * Adds the listing to the outside platform or removes it, depending on mFlag ("1" or "0"). A
     * successful result (1) reloads the details so the sync and nosync entries swap.
     */
    class TongbuFang100AsyncTask extends HasHeadAsyncTask<HasHeadResult> {
        String mHouseId, mFlag;
        boolean mIsRent;

        public TongbuFang100AsyncTask(String house_id, String flag, boolean is_rent) {
            // Uses thisInstance as the context, where the other tasks use
            // HouseDetailActivity.this.
            super(thisInstance, new DealResultListener<HasHeadResult>() {
                @Override
                public void dealResult(HasHeadResult result) {

                }
            }, new HasHeadResult());
            this.mHouseId = house_id;
            this.mFlag = flag;
            this.mIsRent = is_rent;
        }


        @Override
        public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
            return MLSApplication.getInstance().getApi().getSyncFang100(mHouseId, mFlag, mIsRent);
        }

        @Override
        public void onAfterDoInBackgroup(HasHeadResult result) {
            super.onAfterDoInBackgroup(result);
            if (result != null && result.getResult() == 1) {
                new GetHouseDetailTask().execute();
            }

            // The toast shows the server message for any non-null result, so failures are reported
            // as well as successes.
            if (result != null) {
                Toast.makeText(thisInstance, result.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

}
