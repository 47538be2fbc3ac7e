/*
 * Shows one buy or rent customer request and its owning broker, loaded from the server by customer
 * id, and lets the user apply to cooperate, run a match, call, message or view evaluations.
 * preparedCreate reads the CustomerModel and type from the intent, initView binds views and click
 * listeners, and initData starts GetBuyDetailTask. That task's listener stores the response in
 * mResult, starts GetBrokerListAsyncTask for the broker and calls updateViews. updateViews fills
 * the screen and sets buyDetail, hidePhone and detailBrokerId, which onClick and
 * GetMathCustomersTask read later. The type field picks the buy or rent API calls and labels
 * everywhere, and the static applyCooper flag makes onResume reload the detail once.
 */
package com.jalrarix.HouseMls.ui.cooperation;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.api.HttpApi;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.model.AppraiseInfoModel;
import com.jalrarix.HouseMls.model.CustomerModel;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.model.TrustLevelModel;
import com.jalrarix.HouseMls.task.GetBrokerListAsyncTask;
import com.jalrarix.HouseMls.task.dialog.LoadingDialog;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.manage.model.BuyDetail;
import com.jalrarix.HouseMls.ui.manage.model.BuyDetails;
import com.jalrarix.HouseMls.ui.manage.model.ConfigStatic;
import com.jalrarix.HouseMls.ui.manage.model.CustomerMatchModel;
import com.jalrarix.HouseMls.ui.manage.model.KeyValue;
import com.jalrarix.HouseMls.ui.manage.ui.HouseShareDialogUtil;
import com.jalrarix.HouseMls.ui.mine.MyEvaluationActivity;
import com.jalrarix.HouseMls.ui.util.ImageLoaderUtil;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.RefreshInfo;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

/**
 * 客源详情
 */
public class CooperCustomerDetailActivity extends BaseActivity implements
        View.OnClickListener {

    private ImageView backImageView = null;
    private TextView nameTextView = null;
    private TextView pubTextVeiw = null;// 公客
    private TextView privTextView = null;// 私客
    private TextView shareTextView = null;// 颜色显示是否共享
    private TextView timeTextView = null; // 更新时间
    private TextView buyorrentLabelTextView = null;
    private TextView moneyTextView = null;
    private TextView areaTextView = null;
    private TextView houseTypeTextView = null;
    private TextView yixiangquyuTextView = null;// 区域
    private TextView yixiangloupanTextVeiw = null;// 楼盘
    private TextView wuyeTextView = null;// 物业类型
    private TextView zhuangxiuTextView = null;// 装修情况
    private TextView evaluateTextVeiw = null;// 评价

    private TextView brokerNameTextView = null;
    private ImageView brokerImageView = null;
    private RatingBar heartBar = null;
    private RatingBar diamondBar = null;
    private TextView brokerAddressTextView = null;
    private TextView realTextView = null;// 实干评分
    private TextView attitudeTextView = null;// 态度评分
    private TextView majorTextView = null;// 专业评分
    private TextView haopingTextView = null;// 好评率
    private TextView hezuochenggongTextView = null;// 合作成功率
    private LinearLayout userinfoLayout = null;
    private TextView usernameTextView = null;
    private TextView telphoneTextView = null;

    private ImageView callImageVeiw = null;// 拨打电话
    private Button matchImageView = null;// 匹配
    private ImageView haopingTallImageView = null;
    private ImageView chenggongTallImageView = null;
    private TextView sipanTextView = null;
    private TextView yaoshiTextView = null;
    private TextView dujiaTextView = null;
    private TextView tupianTextView = null;
    private TextView hezuoTextView = null;
    private LinearLayout brokerLayout = null;
    private Button applyImageView = null; // 申请

    private TextView company_textview;
    /**
     * Taken from the intent's CustomerModel in preparedCreate; it stays "" when no model was
     * passed, and this value is what the detail request sends.
     */
    private String customerId = "";
    private int type = 2;//2:求购,其他:求租
    /**
     * The model passed in by the intent. updateViews and the apply click copy server values into
     * it before it is handed to the apply and match screens.
     */
    private CustomerModel customerModel = null;
    /**
     * Broker name from the latest detail response, shown in the user info row.
     */
    private String hideUsername = "";

    /**
     * Phone from the latest detail response. The call button dials it only when it is non-empty,
     * and the field is set even when the label hides the number.
     */
    private String hidePhone = "";
    /**
     * The data_info of the latest response; it stays null until updateViews has run with a
     * non-null data_info, and the message click and match task read it.
     */
    private BuyDetail buyDetail = null;
    /**
     * Whole response from the last detail load; the apply click does nothing while it or its
     * data_info is null.
     */
    private BuyDetails mResult;
    /**
     * Broker id of the customer's owner. It is compared with the logged-in broker in updateViews
     * and passed to the match screen as a string.
     */
    private String detailBrokerId = "";

    /**
     * A new dialog is created and shown by each GetBuyDetailTask constructor. It is dismissed on a
     * delivered result, on result code 0 or on an exception in the request.
     */
    private LoadingDialog loading_dialog;
    private ImageView messageImageView;// 发消息
    /**
     * Static, so it can be set without a reference to this activity. onResume clears it and
     * reloads, so each set causes exactly one reload.
     */
    public static boolean applyCooper = false;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.cooper_customer_detail);
        customerModel = (CustomerModel) getIntent().getSerializableExtra("customerModel");
        type = getIntent().getIntExtra("type", 2);
        if (customerModel != null) {
            customerId = customerModel.getCustomer_id();
        }
    }

    @Override
    protected void initView() {
        // Binds every view once. Six of them share this activity as click listener, and onClick
        // tells them apart by reference.
        backImageView = (ImageView) findViewById(R.id.detail_back);
        nameTextView = (TextView) findViewById(R.id.name_textview);
        pubTextVeiw = (TextView) findViewById(R.id.detail_public_type);
        privTextView = (TextView) findViewById(R.id.detail_public_type_sike);
        shareTextView = (TextView) findViewById(R.id.detail_is_share);
        timeTextView = (TextView) findViewById(R.id.detail_buy_time);
        moneyTextView = (TextView) findViewById(R.id.money);
        areaTextView = (TextView) findViewById(R.id.area);
        houseTypeTextView = (TextView) findViewById(R.id.housetype);
        yixiangquyuTextView = (TextView) findViewById(R.id.detail_yixiangquyu);// 区域,
        // 街道
        yixiangloupanTextVeiw = (TextView) findViewById(R.id.detail_yixiangloupan);// 楼盘
        zhuangxiuTextView = (TextView) findViewById(R.id.zhuangxiu);// 装修情况
        buyorrentLabelTextView = (TextView) findViewById(R.id.buyorrent);

        brokerNameTextView = (TextView) findViewById(R.id.broker_name);
        evaluateTextVeiw = (TextView) findViewById(R.id.evaluate);
        heartBar = (RatingBar) findViewById(R.id.heart_rating);
        diamondBar = (RatingBar) findViewById(R.id.diamond_rating);
        brokerAddressTextView = (TextView) findViewById(R.id.broker_address);
        realTextView = (TextView) findViewById(R.id.real);// 实干评分
        attitudeTextView = (TextView) findViewById(R.id.attitude);// 态度评分
        majorTextView = (TextView) findViewById(R.id.major);// 专业评分
        haopingTextView = (TextView) findViewById(R.id.haoping);// 好评率
        hezuochenggongTextView = (TextView) findViewById(R.id.hezuochenggong);// 合作成功率
        wuyeTextView = (TextView) findViewById(R.id.wuye);
        brokerImageView = (ImageView) findViewById(R.id.broker_imageview);// 置业顾问头像
        userinfoLayout = (LinearLayout) findViewById(R.id.userinfo_layout);
        usernameTextView = (TextView) findViewById(R.id.username);
        telphoneTextView = (TextView) findViewById(R.id.telphone);
        callImageVeiw = (ImageView) findViewById(R.id.call);
        matchImageView = (Button) findViewById(R.id.match);
        applyImageView = (Button) findViewById(R.id.apply);
        haopingTallImageView = (ImageView) findViewById(R.id.haoping_tall);
        chenggongTallImageView = (ImageView) findViewById(R.id.chenggong_tall);
        sipanTextView = (TextView) findViewById(R.id.sipan_textview);
        yaoshiTextView = (TextView) findViewById(R.id.yaoshi_textview);
        dujiaTextView = (TextView) findViewById(R.id.dujia_textview);
        tupianTextView = (TextView) findViewById(R.id.tupian_textview);
        hezuoTextView = (TextView) findViewById(R.id.hezuo_textview);
        brokerLayout = (LinearLayout) findViewById(R.id.broker_layout);

        company_textview = (TextView) findViewById(R.id.company_textview);
        messageImageView = (ImageView) findViewById(R.id.message);

        backImageView.setOnClickListener(this);
        callImageVeiw.setOnClickListener(this);
        matchImageView.setOnClickListener(this);
        applyImageView.setOnClickListener(this);
        evaluateTextVeiw.setOnClickListener(this);
        messageImageView.setOnClickListener(this);

        // Same rule as everywhere in this class: 2 means a buy request, and any other value is
        // treated as a rent request.
        if (type == 2) {
            buyorrentLabelTextView.setText("求购");
        } else {
            buyorrentLabelTextView.setText("求租");
        }
    }

    @Override
    protected void initData() {
        // Starts the first load; onResume can start a second one later through applyCooper.
        new GetBuyDetailTask().execute();
    }

    /**
     * Loads the customer detail. The constructor shows the loading dialog, onDoInBackgroup picks
     * the buy or rent request, and the listener passed to super handles a parsed BuyDetails.
     */
    class GetBuyDetailTask extends
            HasHeadAsyncTask<BuyDetails> {

        public GetBuyDetailTask() {
            // The listener dismisses the dialog and keeps the response in mResult. It starts the
            // broker list task only when data_info exists, then calls updateViews, which itself
            // returns early on a missing data_info.
            super(CooperCustomerDetailActivity.this,
                    new DealResultListener<BuyDetails>() {
                        @Override
                        public void dealResult(
                                BuyDetails hasHeadAndData) {
                            loading_dialog.dismiss();
                            mResult = hasHeadAndData;
                            if (hasHeadAndData.getData_info() != null) {
                                new GetBrokerListAsyncTask(thisInstance,
                                        hasHeadAndData.getData_info()
                                                .getBroker_id()).execute();
                            }
                            updateViews(hasHeadAndData);
                        }
                    }, new BuyDetails());
            // Built after super because super must be called first. The dialog therefore shows as
            // soon as the task is constructed, before execute runs.
            loading_dialog = new LoadingDialog(context,
                    R.style.dialog, R.string.loading);
            loading_dialog.show();

        }

        @Override
        public void onAfterDoInBackgroup(HasHeadResult result) {
            super.onAfterDoInBackgroup(result);

            if ((result != null && result.getResult() == 0)) {
                loading_dialog.dismiss();
                CooperCustomerDetailActivity.this.finish();
            }

        }

        @Override
        public HasHeadResult onDoInBackgroup()
                throws NetworkUnavailableException, HtppApiException, HttpParseException {
            HasHeadResult result = null;
            try {
                if (type == 2) {
                    result = MLSApplication.getInstance().getApi()
                            .postBuyDetail("1",
                                    customerId);
                } else {
                    result = MLSApplication.getInstance().getApi()
                            .postRentDetail("1",
                                    customerId);
                }
            } catch (Exception e) {
                if (loading_dialog != null) {
                    loading_dialog.dismiss();
                }
                CooperCustomerDetailActivity.this.finish();
                result = null;
            }
            return result;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backImageView) {
            finish();
        } else if (v == messageImageView) {
            // Opens a RongIM private chat with the broker id and name from buyDetail, and does
            // nothing when RongIM has no instance. This button is only made visible after the
            // customer is applied for.
            if (RongIM.getInstance() != null) {
                RongIM.getInstance().startPrivateChat(thisInstance, String.valueOf(buyDetail.getBroker_id()), buyDetail.getBroker_name());
            }
        } else if (v == callImageVeiw) {
            // ACTION_DIAL only opens the dialer with the number filled in and places no call, so
            // an empty number is skipped rather than opening an empty dialer.
            if (!TextUtils.isEmpty(hidePhone)) {
                Intent intent = new Intent(android.content.Intent.ACTION_DIAL,
                        Uri.parse("tel:" + hidePhone));
                startActivity(intent);
            }
        } else if (v == matchImageView) {
            // Match results are fetched first, and GetMathCustomersTask opens the match screen
            // only when the server allows it.
            new GetMathCustomersTask().execute();
        } else if (v == applyImageView) {
            // Nothing can be applied for until a detail response with data has arrived.
            if (mResult == null || mResult.getData_info() == null) {
                return;
            }
            // The cooperate switch in ConfigStatic must equal 1; any other value only shows a
            // toast that the shop manager has turned cooperation off.
            if (ConfigStatic.open_cooperate == 1) {
                Intent intent = new Intent(this, HouseApplyCustomerActivity.class);
                // The server's street, community name and broker id overwrite the intent's values
                // in the shared customerModel. This also changes the broker id that the evaluation
                // click reads.
                customerModel.setDist_street(mResult.getData_info().getDist_street());
                customerModel.setCmt_name(mResult.getData_info().getCmt_name());
                customerModel.setBroker_id(mResult.getData_info().getBroker_id());
                intent.putExtra("customerModel", customerModel);
                intent.putExtra("isFormCooperDetail", true);
                intent.putExtra("type", type);
                intent.putExtra("cooper_tag", 1);
                startActivity(intent);
            } else {
                showToast("店长已关闭合作功能");
            }
        } else if (v == evaluateTextVeiw) {
            // Opens evaluations of the other broker ("isTA"), converting customerModel's broker id
            // to an Integer.
            Intent intent = new Intent(this, MyEvaluationActivity.class);
            intent.putExtra("isTA", true);
            intent.putExtra("broker_id", Integer.valueOf(customerModel.getBroker_id()));
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only when applyCooper was set while this screen was away, then clears the flag
        // so the next resume does not reload again.
        if (applyCooper) {
            applyCooper = false;
            new GetBuyDetailTask().execute();
        }
    }

    /**
     * Fills every field from the response. It returns early when data_info is null, so hidePhone,
     * detailBrokerId and the apply state keep their old values in that case.
     */
    private void updateViews(BuyDetails result) {
        if (result != null) {
            buyDetail = result.getData_info();
            if (buyDetail == null) {
                return;
            }
            if (buyDetail != null) {
                company_textview.setText(result.getData_info().getCompany_name());
                // Writes the server's room, street and true name back into customerModel so the
                // screens opened later receive them.
                customerModel.setRoom(buyDetail.getRoom());
                customerModel.setDistrict_street(buyDetail.getDist_street());
                customerModel.setTruename(buyDetail.getTruename());
                String photo = buyDetail.getPhoto();
                ImageLoaderUtil.getInstance().displayImage(this, photo, brokerImageView, R.drawable.broker_defualt_pic);
                String name = buyDetail.getTruename();
                nameTextView.setText(name);
                // Only the exact value "公客" gets that label. Any other value, whatever it is, is
                // shown as "私客".
                if (buyDetail.getPublic_type().equals("公客")) {
                    sipanTextView.setVisibility(View.VISIBLE);
                    sipanTextView.setText("公客");
                } else {
                    sipanTextView.setVisibility(View.VISIBLE);
                    sipanTextView.setText("私客");
                }
                // An is_share of 1 shows the cooperation tag, and any other value hides it.
                if (buyDetail.getIs_share() == 1) {
                    hezuoTextView.setVisibility(View.VISIBLE);
                } else {
                    hezuoTextView.setVisibility(View.GONE);
                }

                String money = buyDetail.getPrice();
                // Buy prices get "万", so "120" shows "120万". Rent uses "元/月" when price_danwei is
                // 0 and "元/㎡*天" otherwise, so "3000" with 0 shows "3000元/月".
                if (type == 2) {
                    moneyTextView.setText(money + "万");
                } else {
                    String danwei;
                    if (buyDetail.getPrice_danwei() == 0) {
                        danwei = "元/月";
                    } else {
                        danwei = "元/㎡*天";
                    }
                    moneyTextView.setText(money + danwei);
                }
                String area = buyDetail.getArea();
                areaTextView.setText(area + "m²");
                String room = buyDetail.getRoom();
                houseTypeTextView.setText(room + "室");
                String cmt_name = buyDetail.getCmt_name();
                yixiangloupanTextVeiw.setText(cmt_name);
                String dist_street = buyDetail.getDist_street();
                yixiangquyuTextView.setText(dist_street);
                String property_type = buyDetail.getProperty_type();
                wuyeTextView.setText(property_type);
                String fitment = buyDetail.getFitment();
                zhuangxiuTextView.setText(fitment);
                String broker_name = buyDetail.getBroker_name();
                brokerNameTextView.setText(broker_name);
                String agency_name = buyDetail.getAgency_name();
                brokerAddressTextView.setText(agency_name);
                String time = buyDetail.getUpdatetime();
                timeTextView.setText(time);

                // The trust level, the three scores and both rates below are only updated when a
                // trust level is present.
                TrustLevelModel trustLevelModel = buyDetail.getTrust_level();
                if (trustLevelModel != null) {
                    int levelId = trustLevelModel.getLevel_id();
                    // Levels 1–5 show that many hearts, and levels 6–10 show level minus 5
                    // diamonds, so level 7 gives 2 diamonds. Any other level leaves both bars as
                    // they were.
                    if (levelId >= 1 && levelId <= 5) {
                        heartBar.setVisibility(View.VISIBLE);
                        diamondBar.setVisibility(View.GONE);
                        heartBar.setNumStars(levelId);
                    } else if (levelId >= 6 && levelId <= 10) {
                        levelId = levelId - 5;
                        heartBar.setVisibility(View.GONE);
                        diamondBar.setVisibility(View.VISIBLE);
                        diamondBar.setNumStars(levelId);
                    }
                    // Each of the three scores shows its text. A rate of zero or more is coloured
                    // #ff2a00 and a negative rate #1dc681.
                    AppraiseInfoModel appraiseInfoModel = buyDetail.getAppraise_info();
                    if (appraiseInfoModel != null) {
                        String infomation = appraiseInfoModel.getInfomation()
                                .getScore();
                        realTextView.setText(infomation);
                        Double info_rtate = appraiseInfoModel.getInfomation()
                                .getRate();
                        if (info_rtate >= 0) {
                            realTextView
                                    .setTextColor(Color.parseColor("#ff2a00"));
                        } else {
                            realTextView
                                    .setTextColor(Color.parseColor("#1dc681"));
                        }

                        String attitude = appraiseInfoModel.getAttitude()
                                .getScore();
                        attitudeTextView.setText(attitude);
                        Double attitude_rtate = appraiseInfoModel.getAttitude()
                                .getRate();
                        if (attitude_rtate >= 0) {
                            attitudeTextView.setTextColor(Color
                                    .parseColor("#ff2a00"));
                        } else {
                            attitudeTextView.setTextColor(Color
                                    .parseColor("#1dc681"));
                        }

                        String business = appraiseInfoModel.getBusiness()
                                .getScore();
                        majorTextView.setText(business);
                        Double business_rtate = appraiseInfoModel.getBusiness()
                                .getRate();
                        if (business_rtate >= 0) {
                            majorTextView.setTextColor(Color
                                    .parseColor("#ff2a00"));
                        } else {
                            majorTextView.setTextColor(Color
                                    .parseColor("#1dc681"));
                        }
                    }
                    // differ_good_rate is parsed as a double. Zero or more gives orange-red text
                    // and the "tall" arrow, and a negative value gives green text and the "low"
                    // arrow. The blank check further down can override this.
                    if (Double.valueOf(buyDetail.getDiffer_good_rate()) >= 0) {
                        haopingTextView.setTextColor(getResources().getColor(
                                R.color.orange_red));
                        haopingTallImageView.setImageResource(R.drawable.tall);
                    } else {
                        haopingTextView.setTextColor(getResources().getColor(
                                R.color.green_f));
                        haopingTallImageView.setImageResource(R.drawable.low);
                    }
                    if (Double.valueOf(buyDetail.getDiffer_suc_ratio()) >= 0) {
                        hezuochenggongTextView.setTextColor(getResources()
                                .getColor(R.color.orange_red));
                        chenggongTallImageView.setImageResource(R.drawable.tall);
                    } else {
                        hezuochenggongTextView.setTextColor(getResources()
                                .getColor(R.color.green_f));
                        chenggongTallImageView.setImageResource(R.drawable.low);
                    }
                    // Checks run in order, so Double.valueOf is only reached after empty, "null"
                    // and "--" are ruled out. Those cases and a value equal to 0 show "--" in
                    // black and hide the arrow, and any other value gets "%", so "85.5" shows
                    // "85.5%".
                    String suc_ratio = buyDetail.getCop_suc_ratio();
                    String good_ratio = buyDetail.getGood_rate();
                    if (TextUtils.isEmpty(suc_ratio) || "null".equals(suc_ratio)
                            || "--".equals(suc_ratio) || Double.valueOf(suc_ratio) == 0) {
                        hezuochenggongTextView.setText("--");
                        hezuochenggongTextView.setTextColor(Color.BLACK);
                        chenggongTallImageView.setVisibility(View.GONE);
                    } else {
                        hezuochenggongTextView.setText(suc_ratio + "%");
                        chenggongTallImageView.setVisibility(View.VISIBLE);
                    }
                    if (TextUtils.isEmpty(good_ratio) || "null".equals(good_ratio)
                            || "--".equals(good_ratio) || Double.valueOf(good_ratio) == 0) {
                        haopingTextView.setText("--");
                        haopingTextView.setTextColor(Color.BLACK);
                        haopingTallImageView.setVisibility(View.GONE);
                    } else {
                        haopingTextView.setText(good_ratio + "%");
                        haopingTallImageView.setVisibility(View.VISIBLE);
                    }
                }
            }
            // data_info is known to be non-null here because of the early return above.
            hideUsername = result.getData_info().getBroker_name();
            hidePhone = result.getData_info().getPhone();
            usernameTextView.setText(hideUsername);
            telphoneTextView.setText(hidePhone);

            // An is_applay_coop of 1 means this broker has already applied. Apply is disabled with
            // the applied image, and the phone, call and message buttons are shown. Otherwise
            // apply is enabled, the phone text is replaced with a prompt, and call and message are
            // hidden.
            if (result.getData_info().getIs_applay_coop() == 1) {
                applyImageView
                        .setBackgroundResource(R.drawable.already_applyed);
                applyImageView.setEnabled(false);
                telphoneTextView.setTextColor(getResources().getColor(
                        R.color.gray_555555));
                callImageVeiw.setVisibility(View.VISIBLE);
                messageImageView.setVisibility(View.VISIBLE);
            } else {
                applyImageView
                        .setBackgroundResource(R.drawable.apply_button_selecter);
                applyImageView.setEnabled(true);
                telphoneTextView.setText("申请后可查看电话");
                telphoneTextView.setTextColor(getResources().getColor(
                        R.color.Red));
                callImageVeiw.setVisibility(View.GONE);
                messageImageView.setVisibility(View.GONE);
            }
            // When the logged-in broker owns this customer, call and apply are hidden and the real
            // phone is shown. The message button keeps whatever state the branch above gave it.
            String loginBrokerId = ((MLSApplication) MLSApplication
                    .getInstance()).getUser_2().getBroker_id();
            detailBrokerId = result.getData_info().getBroker_id();
            if (loginBrokerId.equals(detailBrokerId)) {
                callImageVeiw.setVisibility(View.GONE);
                applyImageView.setVisibility(View.GONE);
                telphoneTextView.setText(hidePhone);
                telphoneTextView.setTextColor(getResources().getColor(
                        R.color.gray_555555));
            }
        }
    }

    /**
     * Fetches match results for this customer. The null listener means all handling happens in
     * onAfterDoInBackgroup.
     */
    class GetMathCustomersTask extends
            HasHeadAsyncTask<CustomerMatchModel> {
        public GetMathCustomersTask() {
            super(CooperCustomerDetailActivity.this, null, null, new CustomerMatchModel());
        }

        @Override
        public void onAfterDoInBackgroup(HasHeadResult result) {
            super.onAfterDoInBackgroup(result);
            // Any result code except -1 records the buy/rent type in ConfigStatic.isBuy and opens
            // the match screen. -1 shows the server's message in a dialog instead.
            if (-1 != result.getResult()) {
                ConfigStatic.isBuy = (type == 2);
                Intent intent = new Intent(CooperCustomerDetailActivity.this, CooperCustomerMatchActivity.class);
                // The same customerModel goes in under two keys, along with buyDetail (null if no
                // detail has loaded) and the owner's broker id.
                intent.putExtra("sk.customer.math.customermodel", customerModel);
                intent.putExtra("CustomerMatchActivity.customer.id", customerModel.getCustomer_id());
                intent.putExtra("buyDetail", buyDetail);
                intent.putExtra("broker_id", "" + detailBrokerId);
                intent.putExtra("customerModel", customerModel);
                intent.putExtra("isFormCooperDetail", true);
                intent.putExtra("type", type);
                intent.putExtra("cooper_tag", 1);
                startActivity(intent);
            } else {
                HouseShareDialogUtil.showValidateDialog(context, result.getMsg(), "确定");
            }
        }

        @Override
        public HasHeadResult onDoInBackgroup()
                throws NetworkUnavailableException, HtppApiException, HttpParseException {
            // Asks for page 1 with avgpage 10.
            RefreshInfo mRefreshInfo = new RefreshInfo();
            mRefreshInfo.page = 1;
            mRefreshInfo.setAvgpage(10);

            // The only filter sent is customer_id, converted to an Integer from customerModel's
            // id.
            List<KeyValue> kvs = new ArrayList<KeyValue>();
            KeyValue kv = new KeyValue();

            kv.setName("customer_id");
            kv.setKey(Integer.valueOf(customerModel.getCustomer_id()));
            kvs.add(kv);

            HasHeadResult result = null;
            // Type 2 goes to the buy match endpoint, and every other type goes to the rent one.
            if (type == 2) {
                result = ((HttpApi) MLSApplication.getInstance().getApi())
                        .postCooperCustomerBuyMath(kvs, mRefreshInfo);
            } else {
                result = ((HttpApi) MLSApplication.getInstance().getApi())
                        .postCooperCustomerRentMath(kvs, mRefreshInfo);
            }
            return result;
        }
    }
}
