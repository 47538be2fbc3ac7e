/*
 * Shows a cooperation list with four tabs: tab positions 0 and 1 (sell and rent houses) fill
 * sellListView, and positions 2 and 3 (buyers and renters) fill wantListView. Region, price and
 * area filter views take turns inside one shared PopupWindow opened under the tapped label. Their
 * choices are kept in regionArgu, priceArgu and areaArgu, and a list task merges them into
 * queryArgu when it is built, unless isMore marks queryArgu as filled from the more-search screen.
 * sendListDataRequest picks the task for the current tab, and every task shares mRefeshInfo for
 * paging and the refresh flag. initView needs the filter views from preparedCreate, and
 * setListener and the first request need the lists that initData creates before them.
 */
package com.jalrarix.HouseMls.ui.cooperation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.api.HttpApi;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.OnTabSelectorListener;
import com.jalrarix.HouseMls.model.CustomerModel;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.model.MyInfoModel;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTaskMulit;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.adapter.CooperationCenterAdapter;
import com.jalrarix.HouseMls.ui.adapter.CooperationHouseListAdapter;
import com.jalrarix.HouseMls.ui.manage.RegionFilterView;
import com.jalrarix.HouseMls.ui.manage.model.ConfigStatic;
import com.jalrarix.HouseMls.ui.manage.model.CustomerManageModel;
import com.jalrarix.HouseMls.ui.manage.model.HouseListModel;
import com.jalrarix.HouseMls.ui.manage.model.HouseModel;
import com.jalrarix.HouseMls.ui.manage.model.KeyValue;
import com.jalrarix.HouseMls.ui.manage.model.MoreArguments;
import com.jalrarix.HouseMls.ui.manage.model.MoreChoiceArgus;
import com.jalrarix.HouseMls.ui.manage.ui.HouseShareDialogUtil;
import com.jalrarix.HouseMls.ui.view.EmptyViewMulti;
import com.jalrarix.HouseMls.ui.view.TopGroupButton;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * CenterCooperActivity 合作中心
 */
public class CenterCooperActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Extra key that onActivityResult reads to get the MoreChoiceArgus returned by the more-search
     * screen.
     */
    public static final String MORE_SEARCH = "HouseManagementActivity.more.search";
    private TopGroupButton groupButton = null;// 顶部的按钮
    /**
     * sellListView holds house rows for tabs 0 and 1, and wantListView holds customer rows for
     * tabs 2 and 3; a tab switch shows one and hides the other.
     */
    private PullToRefreshListView sellListView = null, wantListView = null;// 下拉刷新组件
    private CooperationCenterAdapter wantListViewAdapter = null;// 需求适配器
    private CooperationHouseListAdapter sellListViewAdapter = null;// 售房适配器
    /**
     * cooperButton runs HouseCooperTask or CustomerCooperTask, chosen by cooperType; backImageView
     * finishes the activity.
     */
    private ImageView cooperButton = null, backImageView = null;// 合作按钮

    private TextView price;//价格
    private TextView area;//面积
    private TextView region;//区域
    private TextView more;
    /**
     * Dimmed overlay shown while the filter popup is open; tapping it closes the popup and clears
     * the region, price and area filters.
     */
    private View pop_bg_gray;
    private RelativeLayout first_loading_bg;//loading界面
    private ImageView loading;//loading动画

    /**
     * Filter views shown in the popup; regionView is replaced by refreshRegion on every tab
     * switch, while priceView and areaView only get new item lists.
     */
    private CooperPriceFilterView priceView = null;
    private CooperRegionFilterView regionView = null;
    private CooperAreaFilterView areaView = null;

    /**
     * Created on the first onClick by getPopupWindowInstance and reused afterwards; its content
     * view is swapped between the three filter views.
     */
    private PopupWindow pop = null;

    /**
     * Tab positions as compared with groupButonSelectedPostion: SELL 0, RENT 1, BUY 2, TENEMENT 3.
     * RENT and HOUSE_COOPER share the value 1 but are compared against different fields.
     */
    public static final int RENT = 1;
    public static final int BUY = 2;
    public static final int TENEMENT = 3;
    public static final int SELL = 0;

    /**
     * Values of cooperType: HOUSE_COOPER selects HouseCooperTask and CUSTOMER_COOPER selects
     * CustomerCooperTask when the cooperate button is pressed.
     */
    public static final int HOUSE_COOPER = 1;
    public static final int CUSTOMER_COOPER = 2;
    /**
     * Filter view that was last placed in the popup; a click on a different filter label first
     * dismisses the popup so the new view opens instead of closing the old one.
     */
    private View selectedView = null;// 当前选择的popwindow
    private int cooperType = 1;//1:房源，2:客源

    /**
     * Index of the selected tab, 0 to 3; it selects the request task, the API call, the region
     * argument names and the more-search screen.
     */
    private int groupButonSelectedPostion = 0;// top group button当前的位置
    /**
     * state1, state2 and state3 are 1 while the region, price or area popup respectively is open,
     * and 0 otherwise; the click handlers set at most one of them to 1, and reSet4Buttons draws
     * the arrows and colours from them.
     */
    private int state1;
    private int state2;
    private int state3;
    /**
     * Request code for the more-search screens; onActivityResult handles only this code.
     */
    public static final int REQUEST_SEARCH = 2000;// 请求筛选

    /**
     * Arguments actually sent with a list request. Task constructors rebuild it from region, price
     * and area unless isMore is true, then copy it into their own list.
     */
    private List<KeyValue> queryArgu = null;
    private List<KeyValue> regionArgu = null;
    private List<KeyValue> priceArgu = null;
    private List<KeyValue> areaArgu = null;
    /**
     * Arguments from the more-search result whose names are not price, area, district or street;
     * they are handed back to the more-search screen on its next opening.
     */
    protected List<KeyValue> moreArgu;
    /**
     * Street name of the logged-in broker, used as the label of the region shortcut and as the
     * region text once it is chosen.
     */
    private String current_small_area;//当前经济人所属的区域
    /**
     * Taken from each customer list response and passed to CooperHouseMoreActivity as LIST_AREA.
     */
    private String lists_area = "";// 区域链接数组

    /**
     * Latest list responses; they are passed as extras to the more-search screens so those screens
     * can use the same data.
     */
    private HouseListModel houseListModel = null;// 房源列表页实体
    private CustomerManageModel customerManageModel = null;// 客源列表页实体
    /**
     * Rows of the page last received; onResult replaces these references, and a tab switch clears
     * them.
     */
    private List<HouseModel> houseModels = null;// 房源列表
    private List<CustomerModel> customerModels = null;// 客源列表

    /**
     * Paging state shared by every list task: refresh true asks for a reload from the first page,
     * false for the next one, and onResult reads page to decide whether to clear the accumulated
     * rows.
     */
    private RefreshInfo mRefeshInfo = null;// 参数
    /**
     * True after a more-search result has filled queryArgu; task constructors then send queryArgu
     * as it is. Tab switches and filter choices set it back to false.
     */
    private boolean isMore = false;
    /**
     * Set to false once initData has started the loading animation;
     * SellRequestAsyncTask.onPostExecute hides the loading screen only in that case.
     */
    private boolean needFirstLoading = true;
    /**
     * Starts true and is not changed in this class, so initData sends the first list request.
     */
    private boolean lurvNeedBack = true;


    /**
     * Keyword returned by the more-search screen and sent with every list request; a tab switch
     * empties it.
     */
    private String house_name = "";//模糊搜索关键字
    //把lists中的房源/客源放入集合中
    private List<HouseModel> houseModelList = new ArrayList<HouseModel>();
    private List<CustomerModel> customerModellList = new ArrayList<CustomerModel>();

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.cooperation_list_layout);
        CooperPriceFilterView.isHouse = true;
        CooperAreaFilterView.isHouse = true;
        CooperRegionFilterView.isHouse = true;
        priceView = new CooperPriceFilterView(this, MLSApplication
                .getInstance().houseConfig.getSell_price());
        regionView = new CooperRegionFilterView(this, MLSApplication
                .getInstance().houseConfig.getDistrict(), MLSApplication
                .getInstance().houseConfig.getStreet());
        areaView = new CooperAreaFilterView(this, MLSApplication.getInstance().houseConfig.getSell_area());
        // Attaches listeners to these three instances; refreshRegion later builds a new region
        // view with its own listener.
        initFilterListener();

    }

    @Override
    protected void initView() {
        first_loading_bg = (RelativeLayout) findViewById(R.id.first_loading);
        loading = (ImageView) findViewById(R.id.first_loading_ani);
        pop_bg_gray = findViewById(R.id.pop_bg_gray);
        groupButton = (TopGroupButton) findViewById(R.id.topgroup);// top group button
        cooperButton = (ImageView) findViewById(R.id.cooper_button);// 合作按钮
        backImageView = (ImageView) findViewById(R.id.back);// 返回按钮
        region = (TextView) findViewById(R.id.region);
        price = (TextView) findViewById(R.id.price);
        area = (TextView) findViewById(R.id.area);
        more = (TextView) findViewById(R.id.more);

        sellListView = (PullToRefreshListView) findViewById(R.id.by_list);
        wantListView = (PullToRefreshListView) findViewById(R.id.customer_list);

        // The house adapter starts with type 0, the SELL tab that is selected first.
        sellListViewAdapter = new CooperationHouseListAdapter(getThis(), false, false);
        sellListViewAdapter.setType(groupButonSelectedPostion);
        sellListView.setAdapter(sellListViewAdapter);
        sellListViewAdapter.setShowCheckbox(false);
        wantListViewAdapter = new CooperationCenterAdapter(getThis(), CUSTOMER_COOPER, false);
        wantListView.setAdapter(wantListViewAdapter);
        wantListViewAdapter.setShowCheckbox(false);


        //配置选定未选定区域
        MyInfoModel myInfo = MLSApplication.getInstance().myInfoModel;
        // Without broker info the shortcut keeps no label and no click handler.
        if (myInfo != null) {
            current_small_area = myInfo.getStreet_name();
            regionView.getBroker_small_area().setText(current_small_area);

            regionView.getBroker_small_area().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The ids are read again from the application at click time; Integer.valueOf
                    // throws NumberFormatException when an id is not a decimal integer.
                    int dist_id = Integer.valueOf(MLSApplication.getInstance().myInfoModel.getDist_id());
                    int street_id = Integer.valueOf(MLSApplication.getInstance().myInfoModel.getStreet_id());
                    KeyValue big_kv = new KeyValue();
                    big_kv.setKey(dist_id);
                    big_kv.setShowText(MLSApplication.getInstance().myInfoModel.getDist_name());
                    // House tabs (0, 1) use the argument names district and street, customer tabs
                    // use dist_id and street_id; the more-search branch of onClick looks up the
                    // same names.
                    if (groupButonSelectedPostion == 0 || groupButonSelectedPostion == 1)
                        big_kv.setName("district");
                    else
                        big_kv.setName("dist_id");

                    KeyValue small_kv = new KeyValue();
                    small_kv.setKey(street_id);
                    small_kv.setShowText(MLSApplication.getInstance().myInfoModel.getStreet_name());
                    if (groupButonSelectedPostion == 0 || groupButonSelectedPostion == 1)
                        small_kv.setName("street");
                    else
                        small_kv.setName("street_id");
                    // regionArgu is not cleared first, so existing region entries stay; the
                    // contains checks skip an entry that KeyValue.equals finds already present.
                    if (!regionArgu.contains(big_kv))
                        regionArgu.add(big_kv);
                    if (!regionArgu.contains(small_kv))
                        regionArgu.add(small_kv);

                    region.setText(current_small_area);
                    onPressBack();

                    sendListDataRequest();
                }
            });
        }

    }


    /**
     * Routes the label, overlay, back and cooperate clicks to onClick, and sets the tab,
     * pull-to-refresh and customer item listeners; initData calls it only after the argument lists
     * exist.
     */
    private void setListener() {
        cooperButton.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        region.setOnClickListener(this);
        price.setOnClickListener(this);
        area.setOnClickListener(this);
        more.setOnClickListener(this);
        pop_bg_gray.setOnClickListener(this);

        // top group button的监听事件
        groupButton
                .setOnTabSelectorListener(new OnTabSelectorListener() {

                    @Override
                    public void onSelected(int position, String title) {
                        groupButonSelectedPostion = position;
                        house_name = "";
                        // The popup is closed before its filter views are reset or replaced.
                        onPressBack();
                        //清空搜索的结果
                        queryArgu.clear();
                        regionArgu.clear();
                        priceArgu.clear();
                        areaArgu.clear();
                        moreArgu.clear();

                        priceView.initSelection();
                        areaView.initSelection();
                        // refreshRegion reads this flag: only position 0 builds the region view
                        // from houseConfig, while positions 1 to 3 use customerConfig districts
                        // and streets.
                        ConfigStatic.houseIsBuy = position == 0;
                        CooperRegionFilterView.isHouse = position == SELL || position == RENT;
                        refreshRegion();
                        // All filter popups count as closed, so reSet4Buttons draws down arrows on
                        // all three labels.
                        state1 = 0;
                        state2 = 0;
                        state3 = 0;
                        reSet4Buttons();

                        region.setText("区域");
                        area.setText("面积");
                        // Gives ProtocolActivity a 1-based tab value, e.g. SELL (0) becomes 1 and
                        // TENEMENT (3) becomes 4.
                        ProtocolActivity.apply_type = position + 1;
                        //price相关字段改变
                        if (position == SELL || position == RENT) {
                            CooperAreaFilterView.isHouse = true;
                            CooperPriceFilterView.isHouse = true;
                            CooperRegionFilterView.isHouse = true;
                            if (position == SELL) {
                                price.setText("售价");
                                priceView.setItems(MLSApplication.getInstance().houseConfig.getSell_price());
                                areaView.setItems(MLSApplication.getInstance().houseConfig.getSell_area());
                            } else {
                                price.setText("租金");
                                priceView.setItems(MLSApplication.getInstance().houseConfig.getRent_price());
                                areaView.setItems(MLSApplication.getInstance().houseConfig.getRent_area());
                            }
                            sellListView.setAdapter(sellListViewAdapter);
                            queryArgu.clear();
                        } else if (position == BUY || position == TENEMENT) {
                            CooperAreaFilterView.isHouse = false;
                            CooperPriceFilterView.isHouse = false;
                            CooperRegionFilterView.isHouse = false;
                            if (position == BUY) {
                                price.setText("售价");
                                priceView.setItems(MLSApplication.getInstance().customerConfig.getBuy_price());
                                areaView.setItems(MLSApplication.getInstance().customerConfig.getBuy_area());
                            } else {
                                price.setText("租金");
                                priceView.setItems(MLSApplication.getInstance().customerConfig.getRent_price());
                                areaView.setItems(MLSApplication.getInstance().customerConfig.getRent_area());
                            }
                            wantListView.setAdapter(wantListViewAdapter);
                        }

                        // Also sets cooperType, which decides which cooperate task the cooperate
                        // button starts.
                        if (position == SELL || position == RENT) {
                            sellListView.setVisibility(View.VISIBLE);
                            wantListView.setVisibility(View.GONE);
                            cooperType = HOUSE_COOPER;

                            if (position == SELL) {
                                price.setText(getString(R.string.price));
                            } else {
                                price.setText(getString(R.string.rental));
                            }
                            // Clears the page rows and the adapter; the accumulated houseModelList
                            // is cleared when the first-page reply arrives.
                            houseModels.clear();
                            sellListViewAdapter.clear();
                            sellListViewAdapter.setType(groupButonSelectedPostion);
                            sellListViewAdapter.notifyDataSetChanged();
                        } else if (position == BUY || position == TENEMENT) {
                            sellListView.setVisibility(View.GONE);
                            wantListView.setVisibility(View.VISIBLE);
                            cooperType = CUSTOMER_COOPER;

                            if (position == BUY) {
                                price.setText(getString(R.string.price));
                            } else {
                                price.setText(getString(R.string.rental));
                            }
                            customerModels.clear();
                            wantListViewAdapter.clear();
                            wantListViewAdapter
                                    .setType(groupButonSelectedPostion);
                            wantListViewAdapter.notifyDataSetChanged();
                        }

                        // With isMore false the new task rebuilds queryArgu from the now empty
                        // filter lists, so the reload carries no filters.
                        isMore = false;
                        headerRefresh();
                    }

                });
        //房源列表刷新监听事件
        sellListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                headerRefresh();
            }

            @Override
            public void onFooterRefresh() {
                footerRefresh();
            }
        });
        //客源列表刷新监听事件
        wantListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                headerRefresh();
            }

            @Override
            public void onFooterRefresh() {
                footerRefresh();
            }
        });
        //客源列表点击事件
        wantListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(CenterCooperActivity.this,
                        CooperCustomerDetailActivity.class);
                // position indexes customerModellList, the rows of every loaded page. The extra
                // key used below must match the one CooperCustomerDetailActivity reads.
                CustomerModel customerModel = customerModellList
                        .get(position);
                intent.putExtra("customerModel", (Serializable) customerModel);
                // The tab position tells the detail screen whether the customer came from the BUY
                // (2) or TENEMENT (3) list.
                intent.putExtra("type", groupButonSelectedPostion);
                CenterCooperActivity.this.startActivity(intent);
            }
        });
    }

    //设置区域筛选器
    public void refreshRegion() {
        if (ConfigStatic.houseIsBuy)
            regionView = new CooperRegionFilterView(this, MLSApplication
                    .getInstance().houseConfig.getDistrict(), MLSApplication
                    .getInstance().houseConfig.getStreet());
        else
            regionView = new CooperRegionFilterView(this, MLSApplication
                    .getInstance().customerConfig.getDistrict(), MLSApplication
                    .getInstance().customerConfig.getStreet());
        regionView.setOnSelectListener(new CooperRegionFilterView.OnSelectListener() {

            @Override
            public void getValue(String showText, List<KeyValue> value) {
                // Labels of four or more characters are cut to three plus "..", e.g. "ABCDE"
                // becomes "ABC.."; the two-character "不限" is not shortened, so the check below
                // still matches it.
                if (showText.length() >= 4) {
                    showText = showText.substring(0, 3);
                    showText += "..";
                }
                region.setText(showText);
                onPressBack();

                // Choosing "不限" leaves regionArgu empty, which removes the region constraint from
                // the next request.
                regionArgu.clear();
                if (!showText.equals("不限"))
                    regionArgu.addAll(value);
                queryArgu.clear();
                // The next list request is marked as a refresh and sent at once.
                isMore = false;
                mRefeshInfo.refresh = true;
                sendListDataRequest();
            }
        });
    }


    @Override
    protected void initData() {
        queryArgu = new ArrayList<KeyValue>();
        regionArgu = new ArrayList<KeyValue>();
        priceArgu = new ArrayList<KeyValue>();
        areaArgu = new ArrayList<KeyValue>();
        moreArgu = new ArrayList<KeyValue>();
        sellListView.setFooterViewVisible(View.VISIBLE);
        wantListView.setFooterViewVisible(View.VISIBLE);
        houseListModel = new HouseListModel();
        customerManageModel = new CustomerManageModel();

        houseModels = new ArrayList<HouseModel>();
        customerModels = new ArrayList<CustomerModel>();

        mRefeshInfo = new RefreshInfo();
        mRefeshInfo.setHasFooter(true);

        groupButton.setTitles(getResources().getStringArray(
                R.array.cooper_center_titles));

        // The tab listener is attached only afterwards in setListener, so selecting position 0
        // here does not reach onSelected.
        groupButton.setPosition(0);
        isMore = false;

        //监听事件
        setListener();

        // Starts the loading animation and hides sellListView until the first reply. When the
        // ImageView has no drawable, needFirstLoading stays true and
        // SellRequestAsyncTask.onPostExecute leaves first_loading_bg as it is.
        if (lurvNeedBack) {
            needFirstLoading = true;
            if (needFirstLoading && loading.getDrawable() != null) {
                AnimationDrawable headerAnimationDrawable = (AnimationDrawable) loading
                        .getDrawable();
                headerAnimationDrawable.start();
                sellListView.setVisibility(View.INVISIBLE);
                needFirstLoading = false;
            }
            sendListDataRequest();
        }
    }

    @Override
    public void onClick(View v) {
        getPopupWindowInstance();
        Intent intent = null;
        switch (v.getId()) {

            // A tap while the popup is open only closes it; otherwise the more-search screen for
            // the current tab opens with the keyword and current filters as extras.
            case R.id.more://更多搜索
                getConfig();
                if (pop.isShowing()) {
                    onPressBack();
                    break;
                }
                if (groupButonSelectedPostion == SELL
                        || groupButonSelectedPostion == RENT) {
                    // Set so the more-search screen knows whether the house tab is the sell one.
                    ConfigStatic.houseIsBuy = groupButonSelectedPostion == SELL;
                    intent = new Intent(this, CooperHouseMoreActivity.class);
                    intent.putExtra(CooperHouseMoreActivity.AGENCY,
                            houseListModel);
                    intent.putExtra(CooperHouseMoreActivity.LIST_AREA,
                            lists_area);
                    intent.putExtra("house_name", house_name);

                    // Only the first price and area argument is passed, matching the single entry
                    // the filter listeners and onActivityResult keep.
                    if (priceArgu.size() > 0) {
                        intent.putExtra("price",
                                priceArgu.get(0));
                    }
                    if (areaArgu.size() > 0) {
                        intent.putExtra("area",
                                areaArgu.get(0));
                    }
                    // Region extras are sent only when at least two entries exist; an entry whose
                    // name is not district or street leaves that extra null.
                    if (regionArgu.size() > 1) {
                        KeyValue big = null;
                        KeyValue small = null;
                        for (KeyValue kv : regionArgu) {
                            if (kv.getName().equals("district"))
                                big = kv;
                            if (kv.getName().equals("street"))
                                small = kv;
                        }
                        intent.putExtra("big", big);
                        intent.putExtra("small", small);
                    }
                    intent.putExtra("isCooper", true);
                } else if (groupButonSelectedPostion == BUY
                        || groupButonSelectedPostion == TENEMENT) {
                    ConfigStatic.houseIsBuy = groupButonSelectedPostion == BUY;
                    intent = new Intent(this, CooperCustomerMoreActivity.class);
                    intent.putExtra("CustomerMoreActivity.agency",
                            customerManageModel);
                    intent.putExtra("house_name", house_name);

                    intent.putExtra("isCooper", true);
                    if (priceArgu.size() > 0) {
                        intent.putExtra("price",
                                priceArgu.get(0));
                    }
                    if (areaArgu.size() > 0) {
                        intent.putExtra("area",
                                areaArgu.get(0));
                    }
                    // Customer tabs use the dist_id and street_id names set by the broker shortcut
                    // and by onActivityResult.
                    if (regionArgu.size() > 1) {
                        KeyValue big = null;
                        KeyValue small = null;
                        for (KeyValue kv : regionArgu) {
                            if (kv.getName().equals("dist_id"))
                                big = kv;
                            if (kv.getName().equals("street_id"))
                                small = kv;
                        }
                        intent.putExtra("big", big);
                        intent.putExtra("small", small);
                    }
                }

                // Other more-search arguments go back wrapped in MoreArguments so the screen can
                // show them again.
                if (moreArgu.size() > 0) {
                    MoreArguments m = new MoreArguments();
                    m.setMoreArgu(moreArgu);
                    intent.putExtra("CustomerSearchMoreActivity.more", m);
                }
                // The screen's answer returns through onActivityResult with REQUEST_SEARCH.
                CenterCooperActivity.this.startActivityForResult(intent,
                        REQUEST_SEARCH);
                break;
            // Closes the popup and clears the region, price and area filters and selections; no
            // request is sent here, so the cleared filters apply at the next list request.
            case R.id.pop_bg_gray:
                onPressBack();
                //清空搜索的结果
                queryArgu.clear();
                regionArgu.clear();
                priceArgu.clear();
                areaArgu.clear();

                priceView.initSelection();
                areaView.initSelection();
                regionView.tabChange();
                break;
            // Opens or closes the region filter, but only once both house and customer configs are
            // loaded.
            case R.id.region:
                getConfig();

                if (MLSApplication.getInstance().houseConfig != null
                        && MLSApplication.getInstance().customerConfig != null) {

                    // Trace: with the price filter open, this dismiss makes isShowing false, so
                    // the region filter opens below; with the region filter already open, nothing
                    // is dismissed here and the check below closes it.
                    if (selectedView != null && selectedView != regionView) {
                        pop.dismiss();
                    }

                    if (pop.getContentView() != regionView) {
                        pop.setContentView(regionView);
                    }

                    if (pop.isShowing()) {
                        pop.dismiss();
                        state1 = 0;
                        state2 = 0;
                        state3 = 0;
                    } else {
                        // Restores the current region choice inside the view before it is shown.
                        if (regionArgu != null && regionArgu.size() > 0) {
                            regionView.openView(regionArgu);
                        }

                        // The popup drops down from the tapped label with no offset.
                        pop.showAsDropDown(v, 0, 0);
                        state1 = 1;
                        state2 = 0;
                        state3 = 0;
                        region.setTextColor(getResources().getColor(
                                R.color.light_blue));
                    }
                    selectedView = regionView;
                }
                break;
            case R.id.price:
                getConfig();

                // Same open/close toggle as the region filter, using priceView and state2.
                if (MLSApplication.getInstance().houseConfig != null
                        && MLSApplication.getInstance().customerConfig != null) {

                    if (selectedView != null && selectedView != priceView) {
                        pop.dismiss();
                    }

                    if (pop.getContentView() != priceView) {
                        pop.setContentView(priceView);
                    }
                    if (pop.isShowing()) {
                        pop.dismiss();
                        state1 = 0;
                        state2 = 0;
                        state3 = 0;
                    } else {
                        // Only the first price argument is used to restore the selection.
                        if (priceArgu != null && priceArgu.size() > 0) {
                            priceView.openView(priceArgu
                                    .get(0));
                        }
                        pop.showAsDropDown(v, 0, 0);

                        state2 = 1;
                        state3 = 0;
                        state1 = 0;
                        price.setTextColor(getResources().getColor(
                                R.color.light_blue));
                    }
                    selectedView = priceView;
                }
                break;
            case R.id.manage_back:
                finish();
                break;
            case R.id.area:
                getConfig();

                // Same open/close toggle as the region filter, using areaView and state3.
                if (MLSApplication.getInstance().houseConfig != null
                        && MLSApplication.getInstance().customerConfig != null) {

                    if (selectedView != null && selectedView != areaView) {
                        pop.dismiss();
                    }

                    if (pop.getContentView() != areaView) {
                        pop.setContentView(areaView);
                    }
                    if (pop.isShowing()) {
                        pop.dismiss();
                        state1 = 0;
                        state2 = 0;
                        state3 = 0;
                    } else {
                        if (areaArgu != null && areaArgu.size() > 0) {
                            areaView.openView(areaArgu
                                    .get(0));
                        }
                        pop.showAsDropDown(v, 0, 0);

                        state3 = 1;
                        state2 = 0;
                        state1 = 0;
                        area.setTextColor(getResources().getColor(
                                R.color.light_blue));
                    }
                    selectedView = areaView;
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.cooper_button:
                // ConfigStatic.open_cooperate is updated from every successful list response; only
                // the value 1 lets a cooperate task start, any other value shows a toast.
                if (ConfigStatic.open_cooperate == 1) {
                    if (cooperType == HOUSE_COOPER) {
                        new HouseCooperTask().execute();
                    } else if (cooperType == CUSTOMER_COOPER) {
                        new CustomerCooperTask().execute();
                    }
                } else {
                    showToast("店长已关闭合作功能");
                }
                break;

            default:
                break;
        }

        reSet4Buttons();

        // While the popup is open the overlay catches taps and both adapters are told not to
        // handle clicks.
        if (pop.isShowing()) {
            pop_bg_gray.setVisibility(View.VISIBLE);
            sellListViewAdapter.setClick(false);
            wantListViewAdapter.setClick(false);
        } else {
            pop_bg_gray.setVisibility(View.GONE);
            sellListViewAdapter.setClick(true);
            wantListViewAdapter.setClick(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mRefeshInfo == null) {
            mRefeshInfo = new RefreshInfo();
            mRefeshInfo.setHasFooter(true);
        }
    }

    /**
     * 上拉加载更多
     */
    protected void footerRefresh() {
        // refresh false asks the task for the next page, whose rows are appended because the
        // reply's page is not 1.
        mRefeshInfo.refresh = false;
        sendListDataRequest();
    }

    /**
     * 下拉刷新
     */
    protected void headerRefresh() {
        // refresh true asks for a reload from the first page, which clears the accumulated rows
        // when the reply arrives.
        mRefeshInfo.refresh = true;
        sendListDataRequest();
    }

    /**
     * 复位筛选按钮的文字和边框
     */
    private void reSet4Buttons() {
        // Draws an up arrow and highlight colour on a label whose state is 1 and a down arrow with
        // the normal colour otherwise; arrow bounds are 24 by 14 pixels.
        Drawable drawableUp = getResources().getDrawable(R.drawable.arrow_up);
        drawableUp.setBounds(0, 0, (int) 24, (int) 14);

        Drawable drawableDown = getResources()
                .getDrawable(R.drawable.arrow_down);
        drawableDown.setBounds(0, 0, (int) 24, (int) 14);

        if (state1 == 1) {
            region.setCompoundDrawables(null, null, drawableUp, null);
            region.setTextColor(getResources().getColor(R.color.light_blue));
        } else {
            region.setCompoundDrawables(null, null, drawableDown, null);
            region.setTextColor(getResources().getColor(R.color.btn_color));
        }

        if (state2 == 1) {
            price.setCompoundDrawables(null, null, drawableUp, null);
            price.setTextColor(getResources().getColor(R.color.light_blue));
        } else {
            price.setCompoundDrawables(null, null, drawableDown, null);
            price.setTextColor(getResources().getColor(R.color.btn_color));
        }

        if (state3 == 1) {
            area.setCompoundDrawables(null, null, drawableUp, null);
            area.setTextColor(getResources().getColor(R.color.light_blue));
        } else {
            area.setCompoundDrawables(null, null, drawableDown, null);
            area.setTextColor(getResources().getColor(R.color.btn_color));
        }
    }


    /***
     * 加载房源、客源列表信息
     **/
    private void sendListDataRequest() {
        // Each call builds a new task, which copies the current arguments in its constructor;
        // positions outside 0 to 3 send nothing.
        switch (groupButonSelectedPostion) {
            case SELL:
                new SellRequestAsyncTask(SELL).execute();
                break;
            case RENT:
                new SellRequestAsyncTask(RENT).execute();
                break;
            case BUY:
                new WantRequestAsyncTask(BUY).execute();
                break;
            case TENEMENT:
                new WantRequestAsyncTask(TENEMENT).execute();
                break;
            default:
                break;
        }
    }

    private Activity getThis() {
        return CenterCooperActivity.this;
    }

    /**
     * Starts the given activity with no extras.
     */
    public void to(Class<?> cls) {
        Context con = getThis();
        Intent intent = new Intent(con, cls);
        con.startActivity(intent);
    }

    /**
     * Returns true when an open popup was closed, after clearing the states and hiding the
     * overlay; returns false and changes nothing when no popup was showing.
     */
    public boolean onPressBack() {
        boolean dismissed = true;
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            state1 = 0;
            state2 = 0;
            state3 = 0;
            reSet4Buttons();
            if (pop_bg_gray != null) {
                pop_bg_gray.setVisibility(View.GONE);
                sellListViewAdapter.setClick(true);
                wantListViewAdapter.setClick(true);
            }

        } else {

            dismissed = false;
        }

        return dismissed;
    }

    protected void initButtonState() {
        // Clears all three states first, so every label ends with a down arrow and the normal
        // colour; these arrows use 36 by 20 pixel bounds.
        state1 = 0;
        state2 = 0;
        state3 = 0;
        Drawable drawableUp = getResources().getDrawable(R.drawable.arrow_up);
        drawableUp.setBounds(0, 0, (int) (36), (int) 20);

        Drawable drawableDown = getResources()
                .getDrawable(R.drawable.arrow_down);
        drawableDown.setBounds(0, 0, (int) (36), (int) 20);

        if (state1 == 1) {
            region.setCompoundDrawables(null, null, drawableUp, null);
            region.setTextColor(getResources().getColor(R.color.light_blue));
        } else {
            region.setCompoundDrawables(null, null, drawableDown, null);
            region.setTextColor(getResources().getColor(R.color.btn_color));
        }

        if (state2 == 1) {
            price.setCompoundDrawables(null, null, drawableUp, null);
            price.setTextColor(getResources().getColor(R.color.light_blue));
        } else {
            price.setCompoundDrawables(null, null, drawableDown, null);
            price.setTextColor(getResources().getColor(R.color.btn_color));
        }

        if (state3 == 1) {
            area.setCompoundDrawables(null, null, drawableUp, null);
            area.setTextColor(getResources().getColor(R.color.light_blue));
        } else {
            area.setCompoundDrawables(null, null, drawableDown, null);
            area.setTextColor(getResources().getColor(R.color.btn_color));
        }
    }

    /**
     * Each listener shows the chosen text on its label, closes the popup, stores the chosen
     * arguments unless the text is "不限", clears isMore so the task rebuilds queryArgu, and reloads
     * from the first page.
     */
    public void initFilterListener() {
        regionView.setOnSelectListener(new CooperRegionFilterView.OnSelectListener() {
            @Override
            public void getValue(String showText, List<KeyValue> value) {
                isMore = false;
                region.setText(showText);
                onPressBack();

                regionArgu.clear();
                if (!showText.equals("不限"))
                    regionArgu.addAll(value);
                headerRefresh();
            }
        });
        priceView.setOnSelectListener(new CooperPriceFilterView.OnSelectListener() {
            @Override
            public void getValue(String showText, List<KeyValue> argu) {
                isMore = false;
                price.setText(showText);
                onPressBack();
                priceArgu.clear();
                if (!showText.equals("不限"))
                    priceArgu.addAll(argu);
                headerRefresh();
            }
        });
        areaView.setOnSelectListener(new CooperAreaFilterView.OnSelectListener() {

            @Override
            public void getValue(String showText, List<KeyValue> argu) {
                isMore = false;
                area.setText(showText);
                onPressBack();
                areaArgu.clear();
                if (!showText.equals("不限"))
                    areaArgu.addAll(argu);
                headerRefresh();
            }
        });
    }


    /***
     * 内部弹出框实例化
     */
    private void getPopupWindowInstance() {
        // Builds the popup once; later calls return at once.
        if (null != pop) {
            return;
        } else {
            initRegionPopuptWindow();
        }
    }

    private void initRegionPopuptWindow() {
        // The first content is a RegionFilterView from houseConfig; onClick swaps in a filter view
        // before the popup is first shown.
        RegionFilterView view = new RegionFilterView(this, MLSApplication
                .getInstance().houseConfig.getDistrict(), MLSApplication
                .getInstance().houseConfig.getStreet());

        int mScreenWidth = MLSApplication.getInstance().getScreenWidth();// 获取屏幕宽度
        int mScreenHeight = MLSApplication.getInstance().getScreenHeight();// 获取屏幕高度
        // Full screen width and 60% of the screen height, e.g. a 1920-pixel-high screen gives 1152
        // pixels.
        int height = (int) (mScreenHeight * 0.6);
        pop = new PopupWindow(view, mScreenWidth, height);

        pop.setOutsideTouchable(true);

        pop.setAnimationStyle(R.style.PopupWindowAnimation);
        pop.setFocusable(false);

        //PopupWindow关闭监听事件
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                if (pop.isShowing()) {

                } else {

                }

            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SEARCH:
                if (resultCode == RESULT_OK) {
                    house_name = data.getStringExtra("house_name");
                    MoreChoiceArgus moreChoiceArgus = (MoreChoiceArgus) data
                            .getSerializableExtra(MORE_SEARCH);
                    region.setText("区域");
                    area.setText("面积");
                    //回到顶部
                    sellListView.getRefreshableView().setSelection(0);
                    wantListView.getRefreshableView().setSelection(0);
                    mRefeshInfo.refresh = true;
                    // Tabs SELL and BUY show "售价" and RENT and TENEMENT show "租金".
                    if (groupButonSelectedPostion == SELL
                            || groupButonSelectedPostion == BUY) {
                        price.setText("售价");
                    } else {
                        price.setText("租金");
                    }

                    // With arguments present, queryArgu takes all of them, and each one is also
                    // sorted: price or price_key replaces priceArgu, area or area_key replaces
                    // areaArgu, district, dist_id, street and street_id go into regionArgu, and
                    // the rest into moreArgu, after which the list is requested. Without arguments
                    // the labels reset and no request is sent.
                    if (null != moreChoiceArgus) {
                        queryArgu.clear();
                        queryArgu.addAll(moreChoiceArgus.getArgs());
                        moreArgu.clear();
                        regionArgu.clear();

                        // Keeps the task constructors from rebuilding queryArgu, so the request
                        // carries exactly the returned arguments.
                        isMore = true;
                        for (KeyValue kv : moreChoiceArgus.getArgs()) {
                            if (kv.getName().equals("price")
                                    || kv.getName().equals("price_key")) {
                                priceArgu.clear();
                                priceArgu.add(kv);
                                String showText = kv.getShowText();
                                // Texts of three or more characters become their first three plus
                                // "..", e.g. "ABC" becomes "ABC.." and "AB" stays as is.
                                if (null != showText && showText.length() >= 3) {
                                    showText = showText.substring(0, 3);
                                    showText += "..";
                                }
                                price.setText(showText);
                            } else if (kv.getName().equals("area")
                                    || kv.getName().equals("area_key")) {
                                areaArgu.clear();
                                areaArgu.add(kv);
                                String showText = kv.getShowText();
                                if (null != showText && showText.length() >= 3) {
                                    showText = showText.substring(0, 3);
                                    showText += "..";
                                }
                                area.setText(showText);
                            } else if (kv.getName()
                                    .equals("district")
                                    || kv.getName()
                                    .equals("dist_id")) {
                                regionArgu.add(kv);
                            } else if (kv.getName()
                                    .equals("street")
                                    || kv.getName()
                                    .equals("street_id")) {
                                regionArgu.add(kv);
                                String showText = kv.getShowText();
                                if (null != showText && showText.length() >= 3) {
                                    showText = showText.substring(0, 3);
                                    showText += "..";
                                }
                                region.setText(showText);
                            } else {
                                moreArgu.add(kv);
                            }
                        }

                        // 请求数据
                        sendListDataRequest();
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Loads one page of houses for SELL or RENT; the base class gets the list view, the shared
     * RefreshInfo, the adapter and an empty HouseListModel.
     */
    class SellRequestAsyncTask extends
            HasHeadAsyncTaskMulit<HouseListModel, HouseModel> {
        private int type = 0;
        private List<KeyValue> taskArgu = null;

        public SellRequestAsyncTask(int type) {
            super(CenterCooperActivity.this, sellListView, mRefeshInfo,
                    sellListViewAdapter, new HouseListModel());
            // Houses are paged 20 at a time; the value is stored on the shared RefreshInfo, so it
            // follows whichever task was built last.
            mRefeshInfo.setAvgpage(20);
            this.type = type;

            // Trace: with a district and street in regionArgu and one price entry, queryArgu
            // becomes those three entries in region, price, area order.
            if (!isMore) {
                queryArgu.clear();
                queryArgu.addAll(regionArgu);
                queryArgu.addAll(priceArgu);
                queryArgu.addAll(areaArgu);
            }
            // The task works on its own copy, so UI changes to queryArgu while the request runs do
            // not change what is sent.
            taskArgu = new ArrayList<KeyValue>(queryArgu);
        }

        //成功返回
        @Override
        public void onResult(HouseListModel t, HasHeadResult result) {
            // A result of zero or less skips the list update. The loading overlay is hidden in
            // onPostExecute below.
            if (null != t && null != result && result.getResult() > 0) {

                // Keeps the cooperate switch read by the cooperate button in step with the server.
                ConfigStatic.open_cooperate = t.getOpen_cooperate();
                houseListModel = t;
                houseModels = houseListModel.getSell_list();


                //添加房源列表
                if (mRefeshInfo.page == 1) {
                    houseModelList.clear();
                }
                houseModelList.addAll(houseModels);
                sellListViewAdapter.initViewStubMap(houseModelList);

                int resid = R.drawable.icon_nohouse;
                final String emptyTitle = "很遗憾，还没有相关的房源哦！";

                EmptyViewMulti emptyView = new EmptyViewMulti(
                        CenterCooperActivity.this, emptyTitle, "", resid, null);
                // setList receives only the page just loaded, with an empty view for when it has
                // no rows.
                setList(houseModels, result, emptyView);
                // After a first-page reply the list scrolls back to its top row.
                if (mRefeshInfo.page == 1) {
                    ListView lv = (ListView) sellListView.getRefreshableView();
                    lv.setSelection(0);
                }
            }

        }

        // onResult runs only for a parsed reply; a network, HTTP or parse error (or unparsable
        // data) skips it. The loading overlay is therefore hidden here, after every reply.
        // needFirstLoading is false only once initData has started the animation.
        @Override
        protected void onPostExecute(HasHeadResult result) {
            super.onPostExecute(result);
            if (!needFirstLoading) {
                // The loading screen stays one more second (1000 ms) after the reply, then the
                // house list shows.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sellListView.setVisibility(View.VISIBLE);
                        first_loading_bg.setVisibility(View.GONE);
                    }
                }, 1000);
            }
        }

        //耗时操作
        @Override
        public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException,
                HtppApiException, HttpParseException {

            // SELL calls getSellHouse and RENT calls getRentHouse, both with the copied arguments,
            // keyword and paging; any other type returns null.
            return (type == SELL) ? ((HttpApi) MLSApplication.getInstance()
                    .getApi()).getSellHouse(taskArgu, house_name,
                    mRefeshInfo) : ((type == RENT) ? ((HttpApi) MLSApplication
                    .getInstance().getApi()).getRentHouse(
                    taskArgu, house_name, mRefeshInfo) : null);

        }

    }

    /**
     * Loads one page of customers for BUY or TENEMENT, 10 rows per page, and also stores
     * lists_area for the house more-search screen.
     */
    class WantRequestAsyncTask extends
            HasHeadAsyncTaskMulit<CustomerManageModel, CustomerModel> {
        private int type = 0;
        private List<KeyValue> taskArgu = null;

        public WantRequestAsyncTask(int type) {
            super(CenterCooperActivity.this, wantListView, mRefeshInfo,
                    wantListViewAdapter, new CustomerManageModel());
            this.type = type;
            mRefeshInfo.setAvgpage(10);

            if (!isMore) {
                queryArgu.clear();
                queryArgu.addAll(regionArgu);
                queryArgu.addAll(priceArgu);
                queryArgu.addAll(areaArgu);
            }
            taskArgu = new ArrayList<KeyValue>(queryArgu);
        }

        @Override
        public void onResult(CustomerManageModel t, HasHeadResult result) {
            // Called before the checks, so the pull indicator stops even when the reply has no
            // usable data.
            wantListView.onRefreshComplete();
            // A missing model or result, or a result of zero or less, leaves the list and stored
            // state unchanged.
            if (null == t || null == result || result.getResult() <= 0) {
                return;
            }
            ConfigStatic.open_cooperate = t.getOpen_cooperate();
            customerManageModel = t;
            customerModels = customerManageModel.getCustomer_list();

            if (mRefeshInfo.page == 1) {
                customerModellList.clear();
            }
            // A null customer list adds nothing and also skips the type, empty view and setList
            // below.
            if (null != customerModels)
                customerModellList.addAll(customerModels);
            wantListViewAdapter.initViewStubMap(customerModellList);

            lists_area = t.getLists_area();

            if (null != customerModels) {
                // Adapter types 2 and 3 match the BUY and TENEMENT tab positions.
                if (groupButonSelectedPostion == BUY) {
                    wantListViewAdapter.setType(2);
                } else if (groupButonSelectedPostion == TENEMENT) {
                    wantListViewAdapter.setType(3);
                }

                int resid = R.drawable.icon_nocustomer;
                final String emptyTitle = "很遗憾，还没有相关的客源哦！";

                EmptyViewMulti emptyView = new EmptyViewMulti(
                        CenterCooperActivity.this, emptyTitle, "", resid, null);
                setList(customerModels, result, emptyView);
                if (mRefeshInfo.page == 1) {
                    ListView lv = (ListView) wantListView.getRefreshableView();
                    lv.setSelection(0);
                }
            }
        }

        @Override
        public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException,
                HtppApiException, HttpParseException {
            // BUY calls postHopePayHouse and TENEMENT calls postHopeRentHouse; any other type
            // returns null.
            return (type == BUY) ? ((HttpApi) MLSApplication.getInstance()
                    .getApi()).postHopePayHouse(taskArgu, house_name,
                    mRefeshInfo) : ((type == TENEMENT) ? ((HttpApi) MLSApplication
                    .getInstance().getApi()).postHopeRentHouse(
                    taskArgu, house_name, mRefeshInfo) : null);

        }

    }

    /**
     * Asks for the first 20 houses of the selected house tab, then opens HouseCooperListActivity
     * with the tab position, or shows the server message in a dialog when the result is -1.
     */
    class HouseCooperTask extends
            HasHeadAsyncTask<HouseListModel> {
        public HouseCooperTask() {
            super((Context) CenterCooperActivity.this, null, new Object[]{null, new HouseListModel()});
        }

        @Override
        public void onAfterDoInBackgroup(HasHeadResult result) {
            super.onAfterDoInBackgroup(result);
            // Any result code other than -1, including 0, opens the list screen.
            if (-1 != result.getResult()) {
                Intent intent = new Intent(CenterCooperActivity.this, HouseCooperListActivity.class);
                intent.putExtra("type", groupButonSelectedPostion);
                startActivity(intent);
            } else {
                HouseShareDialogUtil.showValidateDialog(context, result.getMsg(), "确定");
            }
        }

        @Override
        public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
            RefreshInfo mRefreshInfo = new RefreshInfo();
            mRefreshInfo.page = 1;
            mRefreshInfo.setAvgpage(20);
            KeyValue houseValue = new KeyValue();
            houseValue.setKey(1);
            houseValue.setName("house_type");

            KeyValue brokerValue = new KeyValue();
            // The broker id is parsed with Integer.valueOf, which throws NumberFormatException for
            // a non-numeric id.
            brokerValue.setKey(Integer.valueOf(MLSApplication.getInstance().getUser_2().getBroker_id()));
            brokerValue.setName("broker_id");

            List<KeyValue> keyValues = new ArrayList<KeyValue>();
            HasHeadResult result = null;

            // Tab 0 sends only house_type 1; tab 1 also sends broker_id; other tabs make no call
            // and return null.
            if (groupButonSelectedPostion == 0) {
                keyValues.add(houseValue);
                result = ((HttpApi) MLSApplication.getInstance()
                        .getApi()).postWantSellHouse(keyValues, mRefreshInfo, true, "", "");
            } else if (groupButonSelectedPostion == 1) {
                keyValues.add(houseValue);
                keyValues.add(brokerValue);
                result = ((HttpApi) MLSApplication.getInstance()
                        .getApi()).postWantChuzuHouse(keyValues, mRefreshInfo, true, "", "");
            }
            return result;
        }

    }

    /**
     * Asks for the first 20 customers with customer_type 1 for the BUY or TENEMENT tab, then opens
     * CustomerCooperListActivity or shows the server message, as HouseCooperTask does.
     */
    class CustomerCooperTask extends
            HasHeadAsyncTask<CustomerManageModel> {
        public CustomerCooperTask() {
            super((Context) CenterCooperActivity.this, null, new Object[]{null, new CustomerManageModel()});
        }

        @Override
        public void onAfterDoInBackgroup(HasHeadResult result) {
            super.onAfterDoInBackgroup(result);
            // Any result code other than -1 opens the customer cooperation list with the tab
            // position.
            if (-1 != result.getResult()) {
                Intent intent = new Intent(CenterCooperActivity.this, CustomerCooperListActivity.class);
                intent.putExtra("type", groupButonSelectedPostion);
                startActivity(intent);
            } else {
                HouseShareDialogUtil.showValidateDialog(context, result.getMsg(), "确定");
            }
        }

        @Override
        public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
            RefreshInfo mRefreshInfo = new RefreshInfo();
            mRefreshInfo.page = 1;
            mRefreshInfo.setAvgpage(20);
            KeyValue shareValue = new KeyValue();
            shareValue.setKey(1);
            shareValue.setName("customer_type");
            List<KeyValue> keyValues = new ArrayList<KeyValue>();
            keyValues.add(shareValue);
            // BUY calls postWantBuyHouse and TENEMENT calls postWantRentHouse; other tabs return
            // null without a call.
            return (groupButonSelectedPostion == BUY) ? ((HttpApi) MLSApplication.getInstance()
                    .getApi()).postWantBuyHouse(keyValues, mRefreshInfo, "")
                    : ((groupButonSelectedPostion == TENEMENT) ? ((HttpApi) MLSApplication.getInstance()
                    .getApi()).postWantRentHouse(keyValues, mRefreshInfo, "") : null);
        }

    }


}
