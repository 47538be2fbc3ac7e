/*
 * Shows a pull-to-refresh list of delegated sale listings that the broker can filter by area,
 * price and region through one shared drop-down PopupWindow, or through a fuller search screen
 * whose choices come back via onActivityResult. Each fetch runs as a GetHouseList or
 * GetHouseMoreList task, which copies the shared queryArgu list in its constructor and then clears
 * it, so filters must already sit in the per-filter lists when a task is created. The top tab
 * switch flips isMe, which changes both the request and how HouseAdapter draws each row: owner
 * name with a dial icon, or grab-slot counts with a grab button that starts GrabAsyncTask. Grab
 * results and returning child screens trigger a fresh first-page reload.
 */
package com.jalrarix.HouseMls.ui.delegationhouse;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.api.HttpApi;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.interfaces.OnTabSelectorListener;
import com.jalrarix.HouseMls.model.DelegationHouseModel;
import com.jalrarix.HouseMls.model.EntSellModel;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTaskMulit;
import com.jalrarix.HouseMls.tool.CustomDialogUtil;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.manage.AreaFilterView;
import com.jalrarix.HouseMls.ui.manage.PriceFilterView;
import com.jalrarix.HouseMls.ui.manage.RegionFilterView;
import com.jalrarix.HouseMls.ui.manage.model.ConfigStatic;
import com.jalrarix.HouseMls.ui.manage.model.KeyValue;
import com.jalrarix.HouseMls.ui.manage.model.MoreArguments;
import com.jalrarix.HouseMls.ui.manage.model.MoreChoiceArgus;
import com.jalrarix.HouseMls.ui.manage.ui.HouseShareDialogUtil;
import com.jalrarix.HouseMls.ui.mine.InfoNoAuthliActivity;
import com.jalrarix.HouseMls.ui.view.EmptyViewMulti;
import com.jalrarix.HouseMls.ui.view.TopGroupButton;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Activity that owns every filter list, the popup, the paging state and the adapter; its inner
 * tasks and adapter read and write these fields directly rather than receiving copies, except for
 * the argument snapshot each list task takes.
 */
public class DelegationHouseListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 被操作的资客信息的position
     */
    protected int itemPosition = -1;

    /** 二级查询字段 */
    protected String lists_area;
    /**
     * Set to the key of the first price entry whenever the price drop-down picks a value; the
     * request itself is built from priceArgu, not from this string.
     */
    protected String Sell_price;

    /** 条件1--区县/业主投资 */
    protected String District;

    /** 三级查询 */
    protected String Room;
    protected String Sell_type;
    protected String House_name;
    protected String Sell_area;
    protected String Block;

    /** 新房按钮控制变量 */
    protected int state1;// 面积,对应变量Sell_area
    protected int state2;// 总价,对应变量Sell_price
    protected int state3;// 区域,对应变量District
    protected ImageView btn_com;
    protected ImageView btn_peo;
    protected TopGroupButton groupButton;
    /** 面积 */
    protected TextView area;
    protected AreaFilterView areaView;
    /** 总价 */
    protected TextView price;
    protected PriceFilterView priceView;
    /**区域*/
    protected TextView region;
    protected RegionFilterView regionView;
    /**更多*/
    protected TextView more;
  

    /** 条件参数 */
    protected List<KeyValue> queryArgu;

    /**
     * Per-filter selections kept across requests: GetHouseList merges all five into every request,
     * the drop-down listeners replace their own list, and a tab switch or a returned search clears
     * them.
     */
    protected List<KeyValue> areaArgu;
    protected List<KeyValue> priceArgu;
    protected List<KeyValue> regionArgu;
    protected List<KeyValue> rentTypeArgu;
    protected List<KeyValue> moreArgu;
    protected Button helper_button;

    /**
     * The filter view last put into pop; a tap on a different tab dismisses pop first, so the new
     * view opens instead of the tap closing the popup.
     */
    protected View selectedView;
    private ImageView manage_back;
    protected ImageView loading;
    /**
     * Cleared once the first-load animation has started; while it is false, a finished
     * GetHouseList reveals the list and hides first_loading_bg after a one-second delay.
     */
    protected boolean needFirstLoading = true;
    HouseAdapter mAdapter;
    private PullToRefreshListView mListView;
    private LinearLayout bg;
    protected RelativeLayout first_loading_bg;
    /**
     * Starts false; when true and the house config is loaded, onResume refetches the list.
     */
    protected boolean lurvNeedBack = false;
    /**
     * Shared paging state handed to every list task: a header pull sets refresh to true, a footer
     * pull sets it to false, and every filter change sets it to true.
     */
    private RefreshInfo mRefeshInfo;
    /**经纪人内部*/
    protected boolean goDetail = true;
    protected boolean goWrite = true;
    protected boolean goRead = true;
    protected boolean goMatch = true;
    protected View emptyView;

    /**
     * Last model returned by a list task; passed to the search screen under its agency extra.
     */
    protected EntSellModel houseList;
    protected View pop_bg_gray;
    /**
     * Single PopupWindow created lazily on the first click; its content view is swapped between
     * the three filter views.
     */
    protected PopupWindow pop;
    /**
     * Request codes matched in dealActivityResult: REQUEST_SEARCH applies a returned search, while
     * the other two only reload the first page.
     */
    public static final int REQUEST_SEARCH = 2000;
    public static final int REQUEST_DETAILS = 2001;
    public static final int REQUEST_LURV = 2011;
    protected int agency_id;
	/**
	 * Extra key under which the search screen returns its MoreChoiceArgus.
	 */
	public static final String MORE_SEARCH = "CustomerNeedListActivity.more.search";
	/**
	 * False on the first tab and true on any other; sent with every list request and read by
	 * HouseAdapter to choose the row content.
	 */
	private boolean isMe;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // The three filter views are built from the app-wide houseConfig, so that config must be
        // loaded before this runs; the ConfigStatic flags are set before the views are
        // constructed.
        setContentView(R.layout.activity_delegationhouselist);
        ConfigStatic.houseIsBuy=true;
        ConfigStatic.showTool=false;
        priceView = new PriceFilterView(this, MLSApplication.getInstance().houseConfig.getSell_price());
        areaView = new AreaFilterView(this,
                MLSApplication.getInstance().houseConfig.getSell_area());
        regionView = new RegionFilterView(this, MLSApplication.getInstance().houseConfig.getDistrict(),
                MLSApplication.getInstance().houseConfig.getStreet());
        // Listeners are attached to these view instances; refreshRegion later replaces regionView
        // and attaches its own listener to the new one.
        initFilterListener();

    }

    @Override
    protected void initView() {
        first_loading_bg = (RelativeLayout) findViewById(R.id.first_loading);
        loading = (ImageView) findViewById(R.id.first_loading_ani);
        pop_bg_gray = findViewById(R.id.pop_bg_gray);
        // Passed to setList by both list tasks together with each result.
        emptyView = new EmptyViewMulti(DelegationHouseListActivity.this, "暂无房源数据",R.drawable.icon_nohouse);

        helper_button=(Button) findViewById(R.id.helper_button);

        helper_button.setOnClickListener(this);
        
        btn_com = (ImageView)findViewById(R.id.house_btn_com);
        btn_com.setOnClickListener(this);
        btn_peo = (ImageView)findViewById(R.id.house_btn_peo);
        btn_peo.setOnClickListener(this);
        groupButton=(TopGroupButton)findViewById(R.id.topgroup);

        mListView = (PullToRefreshListView) findViewById(R.id.manage_house_list);
        bg = (LinearLayout) findViewById(R.id.manage_bg);
        bg.setOnClickListener(this);
        manage_back = (ImageView) findViewById(R.id.manage_back);
        manage_back.setOnClickListener(this);

        area = (TextView) findViewById(R.id.area);
        area.setOnClickListener(this);
        price = (TextView) findViewById(R.id.price);
        price.setOnClickListener(this);
        region = (TextView) findViewById(R.id.region);
        region.setOnClickListener(this);
        more = (TextView) findViewById(R.id.more);
        more.setOnClickListener(this);
        // False matches tab 0, which initData selects.
        isMe=false;

    }

    @Override
    protected void initData() {
        // Sets up the lists, adapter and listeners, starts the loading animation, then issues the
        // first fetch with a status entry of key 1; the tab listener is attached only after that
        // fetch has been created.
        queryArgu = new ArrayList<KeyValue>();

        areaArgu = new ArrayList<KeyValue>();
        priceArgu = new ArrayList<KeyValue>();
        regionArgu = new ArrayList<KeyValue>();
        rentTypeArgu = new ArrayList<KeyValue>();
        moreArgu = new ArrayList<KeyValue>();
        mRefeshInfo = new RefreshInfo();
        mRefeshInfo.setHasFooter(true);
        mListView.setFooterViewVisible(0);
        groupButton.setTitles(getResources().getStringArray(R.array.house_delegation));
        // Tab 0 is selected, matching isMe being false from initView.
        groupButton.setPosition(0);
        mAdapter = new DelegationHouseListActivity.HouseAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Started with startActivity, not for a result, so returning from the detail
                // screen does not reach the REQUEST_DETAILS branch.
                startActivity(new Intent(thisInstance, DelegationHouseDetailActivity.class).putExtra("houseModel",
                        mAdapter.getList().get(position)).putExtra("isBuy", true));
            }
        });
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                // Both pulls reuse the current filters; only the refresh flag differs between
                // header and footer.
                mRefeshInfo.refresh = true;
                new DelegationHouseListActivity.GetHouseList().execute();
            }

            @Override
            public void onFooterRefresh() {
                mRefeshInfo.refresh = false;
                new DelegationHouseListActivity.GetHouseList().execute();
            }
        });
        queryArgu.clear();
        needFirstLoading = true;
        // The animation starts only when the ImageView holds a drawable, and that drawable is cast
        // to AnimationDrawable, so the layout must supply an animation-list; the list stays
        // invisible until a task reveals it.
        if (needFirstLoading && loading.getDrawable() != null) {
            AnimationDrawable headerAnimationDrawable = (AnimationDrawable) loading.getDrawable();
            headerAnimationDrawable.start();
            mListView.setVisibility(View.INVISIBLE);
            needFirstLoading = false;
        }

        // 添加委托状态条件为1的搜索框
        KeyValue kv = new KeyValue();
        // This status entry stays in queryArgu and is copied into the GetHouseList created just
        // below, so only that first request carries it; later requests rebuild queryArgu from the
        // filter lists.
        kv.setKey(1);
        kv.setName("status");
        queryArgu.add(kv);

        new DelegationHouseListActivity.GetHouseList().execute();
        // Fires on later tab changes; the first fetch has already been issued above.
        groupButton.setOnTabSelectorListener(new OnTabSelectorListener() {
			
			@Override
			public void onSelected(int position, String title) {
				// Any tab other than 0 switches to the broker's own listings. The popup is closed
				// and every filter, label and state is reset before the config items are reloaded
				// and the region view rebuilt, so the refetch that follows carries only broker_id.
				isMe=position==0?false:true;	
				onPressBack();
				queryArgu.clear();
				areaArgu.clear();
	            priceArgu.clear();
	            regionArgu.clear();
	            rentTypeArgu.clear();
	            moreArgu.clear();
	            itemPosition=-1;
	            state1=0;
	            state2=0;
	            state3=0;
	            reSet4Buttons();
	            area.setText("面积");
	            region.setText("区域");
	            price.setText("售价");
	            ((ListView) mListView.getRefreshableView()).setSelection(0);
	            mRefeshInfo.refresh = true;
	            //重新加载config
	            priceView.setItems(MLSApplication.getInstance().houseConfig.getSell_price());
	            areaView.setItems(MLSApplication.getInstance().houseConfig.getSell_area());
	            refreshRegion();
	            new DelegationHouseListActivity.GetHouseList().execute();
				
			}
		});
        
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recreated with a footer if it is null, so the tasks created below receive paging state.
        if (mRefeshInfo == null) {
            mRefeshInfo = new RefreshInfo();
            mRefeshInfo.setHasFooter(true);
        }
        goDetail=true;
        goRead=true;
        goMatch=true;
        goWrite=true;
        if (lurvNeedBack && MLSApplication.getInstance().houseConfig != null){
            new DelegationHouseListActivity.GetHouseList().execute();
        }
    }

    @Override
    public void onClick(View v) {
        // Creates pop on the first click of any control, including the back and helper buttons;
        // building it reads houseConfig, which must be loaded by then.
        getPopupWindowInstance();
        switch (v.getId()) {

            case R.id.helper_button:
                Intent i=new Intent(thisInstance,GrabHelperActivity.class);
                startActivity(i);
                break;
            case R.id.more:
                // Opens the search screen only when no drop-down is showing, passing the current
                // choices so it can start from them; a tap while a drop-down is showing only
                // closes it.
                getConfig();
                if (!pop.isShowing()) {
                    // 打开面精选条件
                	 Intent intent = new Intent(this, HouseSearchMoreActivity.class);
                    intent.putExtra("CustomerSearchMoreActivity.agency", houseList);
                    intent.putExtra("CustomerSearchMoreActivity.area.index", lists_area);
                    if (priceArgu.size() > 0)
                        intent.putExtra("CustomerSearchMoreActivity.PRICE", priceArgu.get(0));
                    // District and street are passed only when at least two region entries exist;
                    // if no entry carries one of those names, that extra is null.
                    if (regionArgu.size() > 1) {
                        KeyValue big = null;
                        KeyValue small = null;
                        for (KeyValue k : regionArgu) {
                            if (k.getName().equals("district"))
                                big = k;
                            if (k.getName().equals("street")) {
                                small = k;
                            }
                            
                        }
                        intent.putExtra("HouseMoreActivity.REGION_BIG", big);
                        intent.putExtra("HouseMoreActivity.REGION_SMALL", small);
                    }
                    if (areaArgu.size() > 0)
                        intent.putExtra("CustomerSearchMoreActivity.LEIXING", areaArgu.get(0));
                    if(moreArgu.size()>0){
                        MoreArguments m=new MoreArguments();
                        m.setMoreArgu(moreArgu);
                        intent.putExtra("CustomerSearchMoreActivity.more", m);
                    }
                    

                    // The returned choices are applied in dealActivityResult under REQUEST_SEARCH.
                    startActivityForResult(intent, REQUEST_SEARCH);

                } else {
                    onPressBack();
                }
                break;
            case R.id.manage_bg:
                onPressBack();
                break;
            case R.id.manage_back:
                finish();
                break;
            case R.id.region:
                getConfig();
                // While houseConfig is null this tab does nothing apart from the shared code after
                // the switch.
                if (MLSApplication.getInstance().houseConfig != null) {
                    // Worked case: with the price drop-down open, tapping region dismisses pop,
                    // swaps in regionView and, since pop is no longer showing, opens it below the
                    // tab with state3 at 1. Tapping region again finds pop showing and closes it
                    // with all states at 0.
                    if (selectedView != null && selectedView != regionView)
                        pop.dismiss();
                    // Compared by identity, so a regionView rebuilt by refreshRegion is swapped in
                    // here on the next tap.
                    if (pop.getContentView() != regionView) {
                        pop.setContentView(regionView);
                    }
                    if (pop.isShowing()) {
                        pop.dismiss();
                        state1 = 0;
                        state2 = 0;
                        state3 = 0;
                        region.setTextColor(getResources().getColor(R.color.btn_color));
                    } else {
                        // A previous region choice is handed back so the view reopens on it; the
                        // price and area branches pass only their first entry.
                        if (regionArgu.size() > 0)
                            regionView.openView(regionArgu);
                        pop.showAsDropDown(v, 0, 0);
                        state3 = 1;
                        state2 = 0;
                        state1 = 0;
                        region.setTextColor(getResources().getColor(R.color.light_blue));
                    }
                    selectedView = regionView;
                }

                break;
            case R.id.price:
                getConfig();
                if (MLSApplication.getInstance().houseConfig != null) {
                    if (selectedView != null && selectedView != priceView)
                        pop.dismiss();
                    if (pop.getContentView() != priceView) {
                        pop.setContentView(priceView);
                    }
                    if (pop.isShowing()) {
                        pop.dismiss();
                        state1 = 0;
                        state2 = 0;
                        state3 = 0;
                        price.setTextColor(getResources().getColor(R.color.btn_color));

                    } else {
                        if (priceArgu.size() > 0)
                            priceView.openView(priceArgu.get(0));
                        pop.showAsDropDown(v, 0, 0);
                        state2 = 1;
                        state3 = 0;
                        state1 = 0;
                        price.setTextColor(getResources().getColor(R.color.light_blue));
                    }
                    selectedView = priceView;
                }
                break;

            case R.id.area:
                getConfig();
                if (MLSApplication.getInstance().houseConfig != null) {
                    if (selectedView != null && selectedView != areaView)
                        pop.dismiss();
                    if (pop.getContentView() != areaView) {
                        pop.setContentView(areaView);
                    }
                    if (pop.isShowing()) {
                        pop.dismiss();
                        state1 = 0;
                        state2 = 0;
                        state3 = 0;
                        area.setTextColor(getResources().getColor(R.color.btn_color));
                    } else {
                        if (areaArgu.size() > 0)
                            areaView.openView(areaArgu.get(0));
                        pop.showAsDropDown(v, 0, 0);
                        state1 = 1;
                        state2 = 0;
                        state3 = 0;
                        area.setTextColor(getResources().getColor(R.color.light_blue));
                    }
                    selectedView = areaView;
                }

                break;

        }
        // Arrow icons and colors are redrawn from state1 to state3, and the gray backdrop is
        // visible exactly when pop is showing.
        reSet4Buttons();
        if (pop.isShowing())
            pop_bg_gray.setVisibility(View.VISIBLE);
        else
            pop_bg_gray.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Kept in a separate protected method so subclasses can override how returned results are
        // handled.
        dealActivityResult(requestCode, resultCode, data);
    }

    /**
     * 处理搜索、详情等页面返回的结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    protected void dealActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case REQUEST_SEARCH:
                // RESULT_OK with no MoreChoiceArgus still resets the three labels and scrolls to
                // the top, but keeps the filters and does not fetch.
                if (resultCode == RESULT_OK) {
                    MoreChoiceArgus mca = (MoreChoiceArgus) data
                            .getSerializableExtra(MORE_SEARCH);
                    // 重新开始condition
                    area.setText("面积");
                    region.setText("区域");
                    mListView.getRefreshableView().setSelection(0);
                    mRefeshInfo.refresh = true;
                    price.setText("售价");
                    if (mca != null) {
                        // The returned arguments replace queryArgu as a whole and are also sorted
                        // into the per-filter lists, so later drop-downs and refreshes start from
                        // them.
                        queryArgu.clear();
                        queryArgu.addAll(mca.getArgs());
                        areaArgu.clear();
                        priceArgu.clear();
                        regionArgu.clear();
                        rentTypeArgu.clear();
                        moreArgu.clear();
                        for (KeyValue kv : mca.getArgs()) {
                            if (kv.getName().equals("price")) {
                                priceArgu.clear();
                                priceArgu.add(kv);
                                String showText = kv.getShowText();
                                // Labels of three or more characters keep their first three
                                // characters plus two dots, so even a three-character label gains
                                // the dots here; the drop-down listeners cut only from four
                                // characters.
                                if (showText != null && showText.length() >= 3) {
                                    showText = showText.substring(0, 3);
                                    showText = showText + "..";
                                }
                                price.setText(showText);
                            } else if (kv.getName().equals("district")) {
                                regionArgu.add(kv);


                            } else if (kv.getName().equals("street")) {
                                regionArgu.add(kv);
                                String showText = kv.getShowText();
                                if (showText != null && showText.length() >= 3) {
                                    showText = showText.substring(0, 3);
                                    showText = showText + "..";
                                }
                                region.setText(showText);

                            } else if (kv.getName().equals("area")) {
                                areaArgu.clear();
                                areaArgu.add(kv);
                                String showText = kv.getShowText();
                                if (showText != null && showText.length() >= 3) {
                                    showText = showText.substring(0, 3);
                                    showText = showText + "..";
                                }
                                area.setText(showText);
                            } else if (kv.getName().equals("nature")) {
                                rentTypeArgu.clear();
                                // 需要将nature改为type
                                kv.setName("type");
                                rentTypeArgu.add(kv);
                                moreArgu.add(kv);
                            } else {
                                moreArgu.add(kv);
                            }
                        }
                        // 添加经纪人条件
                        KeyValue kv = new KeyValue();
                        // The broker id string must parse as an int, otherwise
                        // NumberFormatException is thrown here before any request starts.
                        int broker_id = Integer.parseInt(MLSApplication.getInstance().getUser_2().getBroker_id());
                        kv.setKey(broker_id);
                        kv.setName("broker_id");
                        queryArgu.add(kv);
                        // GetHouseMoreList sends queryArgu exactly as built here, not a merge of
                        // the per-filter lists.
                        new GetHouseMoreList().execute();
                    }

                }
                break;
            case REQUEST_DETAILS:
                if (resultCode == RESULT_OK) {
                    // Both the detail and the LURV return reload the first page with the current
                    // filters.
                    mRefeshInfo.refresh = true;
                    new DelegationHouseListActivity.GetHouseList().execute();
                }
                break;
            case REQUEST_LURV:
                if (resultCode == RESULT_OK) {
                    mRefeshInfo.refresh = true;
                    new DelegationHouseListActivity.GetHouseList().execute();
                }
                break;
            default:
        }
    }

    /**
     * Replaces regionView with one built from the current houseConfig district and street data and
     * gives it the same select behaviour as initFilterListener: shorten the label, close pop,
     * replace regionArgu and reload the first page.
     */
    public void refreshRegion() {
        regionView = new RegionFilterView(DelegationHouseListActivity.this,
                MLSApplication.getInstance().houseConfig.getDistrict(),
                MLSApplication.getInstance().houseConfig.getStreet());

        regionView.setOnSelectListener(new RegionFilterView.OnSelectListener() {
            @Override
            public void getValue(String showText,
                                 List<KeyValue> value) {
                // Labels of four or more characters become their first three characters plus two
                // dots; for example, a five-character label shows its first three characters
                // followed by "..".
                if (showText.length() >= 4) {
                    showText = showText.substring(0, 3);
                    showText = showText + "..";
                }
                region.setText(showText);
                onPressBack();
                regionArgu.clear();
                regionArgu.addAll(value);
                // queryArgu is cleared so only the per-filter lists and broker_id reach the new
                // request, which rebuilds it.
                queryArgu.clear();
                mRefeshInfo.refresh = true;
                new DelegationHouseListActivity.GetHouseList().execute();

            }
        });

    }

    /**
     * Draws an up arrow and the highlight color for a tab whose state is 1, and a down arrow with
     * the normal color otherwise. Bounds of 24 by 14 pixels are set explicitly because
     * setCompoundDrawables, unlike its WithIntrinsicBounds variant, uses the drawable's own
     * bounds.
     */
    private void reSet4Buttons() {
        Drawable d0 = getResources().getDrawable(R.drawable.arrow_up);
        d0.setBounds(0, 0, 24, 14);
        Drawable d1 = getResources().getDrawable(R.drawable.arrow_down);
        d1.setBounds(0, 0, 24, 14);
        if (state1 == 1) {
            area.setCompoundDrawables(null, null, d0, null);
            area.setTextColor(getResources().getColor(R.color.light_blue));

        } else {
            area.setCompoundDrawables(null, null, d1, null);
            area.setTextColor(getResources().getColor(R.color.btn_color));

        }
        if (state2 == 1) {
            price.setCompoundDrawables(null, null, d0, null);
            price.setTextColor(getResources().getColor(R.color.light_blue));
        } else {
            price.setCompoundDrawables(null, null, d1, null);
            price.setTextColor(getResources().getColor(R.color.btn_color));
        }
        if (state3 == 1) {
            region.setCompoundDrawables(null, null, d0, null);
            region.setTextColor(getResources().getColor(R.color.light_blue));
        } else {
            region.setCompoundDrawables(null, null, d1, null);
            region.setTextColor(getResources().getColor(R.color.btn_color));
        }

    }

    /**
     * 初始化按钮状态 设置所有按钮状态为闭合
     *
     * @Title: initButtonState
     */
    protected void initButtonState() {
        // All three states are forced to 0 first, so each tab ends with the larger 36 by 20 down
        // arrow and the normal color, unlike the 24 by 14 arrows of reSet4Buttons.
        state1 = 0;
        state2 = 0;
        state3 = 0;
        Drawable d0 = getResources().getDrawable(R.drawable.arrow_up);
        d0.setBounds(0, 0, 36, 20);
        Drawable d1 = getResources().getDrawable(R.drawable.arrow_down);
        d1.setBounds(0, 0, 36, 20);

        if (state1 == 1) {
            area.setCompoundDrawables(null, null, d0, null);
            area.setTextColor(getResources().getColor(R.color.light_blue));
        } else {
            area.setCompoundDrawables(null, null, d1, null);
            area.setTextColor(getResources().getColor(R.color.btn_color));
        }

        if (state2 == 1) {
            price.setCompoundDrawables(null, null, d0, null);
            price.setTextColor(getResources().getColor(R.color.light_blue));
        } else {
            price.setCompoundDrawables(null, null, d1, null);
            price.setTextColor(getResources().getColor(R.color.btn_color));
        }
        if (state3 == 1) {
            region.setCompoundDrawables(null, null, d0, null);
            region.setTextColor(getResources().getColor(R.color.light_blue));
        } else {
            region.setCompoundDrawables(null, null, d1, null);
            region.setTextColor(getResources().getColor(R.color.btn_color));
        }
    }

    /**
     * @Title: getPopupWindowInstance
     * @Description: 初始化使用的pop对象
     */
    protected void getPopupWindowInstance() {
        // Only the first call builds pop; later calls reuse the same window.
        if (pop == null) {
            initRegionPopuptWindow();
        }
    }

    /**
     * @Title: initRegionPopuptWindow
     * @Description: 初始化区域的pop对象
     */
    private void initRegionPopuptWindow() {
        // This initial content is replaced by the filter view each tab installs before showing;
        // building it reads the property types from houseConfig.
        LeiXingFilterView view = new LeiXingFilterView(this, MLSApplication.getInstance().houseConfig.getProperty_type());
        int mScreenWidth = MLSApplication.getInstance().getScreenWidth();
        int mScreenHeight = MLSApplication.getInstance().getScreenHeight();
        // Width is the full screen width and height is 60% of the screen height; for example, a
        // 1920-pixel-tall screen gives 1152.
        int height = (int) (mScreenHeight * 0.6);
        // 创建PopupWindow实例,宽度和高度

        pop = new PopupWindow(view, mScreenWidth, height);
        // Outside touches are allowed but the window is not focusable, so the Back key reaches the
        // activity and onBackPressed closes pop through onPressBack.
        pop.setOutsideTouchable(true);
        pop.setAnimationStyle(R.style.PopupWindowAnimation);
        pop.setFocusable(false);
    }

    /**
     * 按下Back键收回pop对象
     *
     * @Title: onPressBack
     * @return 是否收回了pop对象
     */
    public boolean onPressBack() {
        // Returns true only if pop exists and was showing; in that case it also resets all tab
        // states, redraws the arrows and hides the gray backdrop.
        boolean result = false;
        if (pop != null) {
            if (pop != null && pop.isShowing()) {
                pop.dismiss();
                state1 = 0;
                state2 = 0;
                state3 = 0;
                reSet4Buttons();
                if (pop_bg_gray != null)
                    pop_bg_gray.setVisibility(View.GONE);
                result = true;
            }
        }

        return result;
    }

    /**
     * Attaches select handlers to the three filter views built in preparedCreate. Each handler
     * shortens the label, closes pop, replaces its own argument list, clears queryArgu and starts
     * a first-page fetch.
     */
    public void initFilterListener() {
        areaView.setOnSelectListener(new AreaFilterView.OnSelectListener() {
            @Override
            public void getValue(String showText,
                                 List<KeyValue> value) {
                if (showText.length() >= 4) {
                    showText = showText.substring(0, 3);
                    showText = showText + "..";
                }
                area.setText(showText);
                onPressBack();
                areaArgu.clear();
                areaArgu.addAll(value);
                queryArgu.clear();
                mRefeshInfo.refresh = true;
                new DelegationHouseListActivity.GetHouseList().execute();

            }
        });
        priceView.setOnSelectListener(new PriceFilterView.OnSelectListener() {

            @Override
            public void getValue(String showText, List<KeyValue> argu) {
                if (showText.length() >= 4) {
                    showText = showText.substring(0, 3);
                    showText = showText + "..";
                }
                price.setText(showText);
                onPressBack();
                priceArgu.clear();
                priceArgu.addAll(argu);
                // argu must hold at least one entry, since its first element is read here.
                Sell_price = argu.get(0).getKey() + "";
                queryArgu.clear();
                mRefeshInfo.refresh = true;
                new GetHouseList().execute();
            }
        });
        regionView.setOnSelectListener(new RegionFilterView.OnSelectListener() {

            @Override
            public void getValue(String showText, List<KeyValue> argu) {
                if (showText.length() >= 4) {
                    showText = showText.substring(0, 3);
                    showText = showText + "..";
                }
                region.setText(showText);
                onPressBack();
                regionArgu.clear();
                regionArgu.addAll(argu);
                queryArgu.clear();
                mRefeshInfo.refresh = true;
                new GetHouseList().execute();
            }
        });

    }

    /**
     * 按下回退键，先收回pop对象
     */
    @Override
    public void onBackPressed() {
        // Back first closes an open drop-down; only when none is open does it leave the screen.
        if (!onPressBack())
            super.onBackPressed();
    }

    /**
     * Empty hook that subclasses can override.
     */
    protected void onLoadConfigEnd() {
    }


    /**
     * Grabs one listing by id in the background behind a loading message and reacts to the outcome
     * in onAfterDoInBackgroup.
     */
    class GrabAsyncTask extends HasHeadAsyncTask<HasHeadResult> {
        String mId;

        public GrabAsyncTask(String id) {
            super(DelegationHouseListActivity.this.thisInstance, R.string.grab_loading,
                    new DealResultListener<HasHeadResult>() {
                        @Override
                        public void dealResult(HasHeadResult result) {

                            //do nothing , because method onAfterDoInBackgroup has been overided.
                        }
                    }, new HasHeadResult());
            mId = id;
        }

        @Override
        public void onAfterDoInBackgroup(HasHeadResult result) {
            super.onAfterDoInBackgroup(result);
            // A result of 1 shows a confirmation dialog and reloads the first page only when it is
            // confirmed; any other non-null result reloads at once; a null result does nothing.
            if (result != null) {
                if (result.getResult() == 1) {
                    CustomDialogUtil.showCustomerDialog(
                    		DelegationHouseListActivity.this.thisInstance, "抢拍提示", "抢拍成功，赶紧到“已抢房源”查看联系电话和客户联系吧！祝您早日开单！", "确定", "", new ConfirmDialogListener() {
                                @Override
                                public void onPositive(DialogInterface dialog) {
                                	DelegationHouseListActivity.this.mRefeshInfo.refresh = true;
                                	new DelegationHouseListActivity.GetHouseList().execute();
                                }

                                @Override
                                public void onNegative(DialogInterface dialog) {

                                }
                            });

                } else {
                	DelegationHouseListActivity.this.mRefeshInfo.refresh = true;
                    new DelegationHouseListActivity.GetHouseList().execute();
                }
            }
        }

        @Override
        public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
            return MLSApplication.getInstance().getApi().getHouseGrab(mId);
        }
    }

    
    /**
     * Fetches with the arguments returned by the search screen. Unlike GetHouseList it neither
     * merges the per-filter lists nor adds broker_id, so the caller must fill queryArgu first, as
     * dealActivityResult does.
     */
    class GetHouseMoreList
            extends
            HasHeadAsyncTaskMulit<EntSellModel, DelegationHouseModel> {

        private final List<KeyValue> requestArgu;

        public GetHouseMoreList() {
            super(DelegationHouseListActivity.this, mListView,
                    mRefeshInfo, mAdapter, new EntSellModel()
            );
            // Snapshot taken in the constructor, so queryArgu can be cleared or refilled before
            // the background request runs.
            requestArgu = new ArrayList<KeyValue>(queryArgu);
            queryArgu.clear();
        }

        @Override
        public void onResult(EntSellModel t, HasHeadResult result) {
            setList(t.getList(), result,
                    emptyView);
            // Stored so that the next search screen receives it.
            houseList = t;
        }

        @Override
        protected void onPostExecute(HasHeadResult result) {
            super.onPostExecute(result);

            // Any non-null result code other than 1, 0 or -2 empties the list and shows a toast; a
            // null result leaves the list unchanged.
            if (result != null && result.getResult() != 1
                    && result.getResult() != -2 && result.getResult() != 0) {
                mAdapter.getList().clear();
                mAdapter.notifyDataSetChanged();
                Toast.makeText(thisInstance,
                        "唔，服务器请求失败咯，请重试！", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public HasHeadResult onDoInBackgroup()
                throws NetworkUnavailableException, HtppApiException,
                HttpParseException {
            // isMe and mRefeshInfo are read when the request runs, not when the task was created.
            return ((HttpApi) MLSApplication.getInstance()
                    .getApi()).postDelegationHouseSellList(requestArgu,
                    mRefeshInfo,isMe);
        }

    }


    /**
     * 获取房例列表
     */
    protected class GetHouseList
            extends
            HasHeadAsyncTaskMulit<EntSellModel, DelegationHouseModel> {

        private final List<KeyValue> requestArgu;

        public GetHouseList() {
            super(DelegationHouseListActivity.this, mListView,
                    mRefeshInfo, mAdapter, new EntSellModel());
            // Each construction appends every filter list and a broker_id entry to queryArgu, then
            // copies it for this request and clears it, so each condition is sent once.
            queryArgu.addAll(areaArgu);
            queryArgu.addAll(priceArgu);
            queryArgu.addAll(regionArgu);
            queryArgu.addAll(moreArgu);
            queryArgu.addAll(rentTypeArgu);
            // The broker_id entry comes after the filter lists on every request; for example, with
            // one area choice and nothing else, the request holds the area entry followed by
            // broker_id.
            KeyValue kv = new KeyValue();
            int broker_id = Integer.parseInt(MLSApplication.getInstance().getUser_2().getBroker_id());
            kv.setKey(broker_id);
            kv.setName("broker_id");
            queryArgu.add(kv);
            requestArgu = new ArrayList<KeyValue>(queryArgu);
            queryArgu.clear();
        }

        @Override
        public void onResult(EntSellModel t, HasHeadResult result) {
            setList(t.getList(), result,
                    emptyView);
            // The reveal waits 1000 ms after a result, and happens only once initData has started
            // the loading animation.
            if (!needFirstLoading) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mListView.setVisibility(View.VISIBLE);
                        first_loading_bg.setVisibility(View.GONE);
                    }
                }, 1000);
            }
            mAdapter.notifyDataSetChanged();
            houseList = t;
            // A result code of -1 shows the server message in a dialog; -1 also meets the failure
            // test in onPostExecute.
            if (result.getResult() == -1)
                HouseShareDialogUtil.showValidateDialog(DelegationHouseListActivity.this, result.getMsg(), "确定");
        }

        @Override
        protected void onPostExecute(HasHeadResult result) {

            super.onPostExecute(result);

            // The failure branch repeats the delayed reveal, so the first-load cover is removed
            // even when the request fails.
            if (result != null && result.getResult() != 1
                    && result.getResult() != -2 && result.getResult() != 0) {
                if (!needFirstLoading) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mListView.setVisibility(View.VISIBLE);
                            first_loading_bg.setVisibility(View.GONE);
                        }
                    }, 1000);
                }
                mAdapter.getList().clear();
                mAdapter.notifyDataSetChanged();
                Toast.makeText(thisInstance,
                        "唔，服务器请求失败咯，请重试！", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public HasHeadResult onDoInBackgroup()
                throws NetworkUnavailableException, HtppApiException,
                HttpParseException {
            return ((HttpApi) MLSApplication.getInstance()
                    .getApi()).postDelegationHouseSellList(requestArgu,
                    mRefeshInfo,isMe);
        }

    }

   

 

    /**
     * Renders each DelegationHouseModel. The row content depends on the activity's isMe flag at
     * the moment getView runs, and the row controls start either a dial intent or GrabAsyncTask.
     */
    class HouseAdapter extends BaseListAdapter<DelegationHouseModel> {
        public HouseAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder hold;
            // Views are looked up once per inflated row and kept in a ViewHolder tag, so recycled
            // rows skip findViewById.
            if (convertView == null) {
                hold = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.delegation_house_list_item, parent, false);
                hold.title = (TextView) convertView.findViewById(R.id.title);
                hold.time = (TextView) convertView.findViewById(R.id.time);
                hold.description = (TextView) convertView.findViewById(R.id.description);
                hold.places = (TextView) convertView.findViewById(R.id.places);
                hold.button = (TextView) convertView.findViewById(R.id.button);
                hold.phone=(ImageView) convertView.findViewById(R.id.phone);
                convertView.setTag(hold);

            } else {
                hold = (ViewHolder) convertView.getTag();
            }
            final DelegationHouseModel model = list.get(position);

            String title = model.getComt_name();
            hold.title.setText(title);

            // Joins district, street, area and price with slashes; for example, district D, street
            // S, area 90 and price 120 give D/S/90m²/120万, and a null field appears as the text
            // null.
            StringBuilder description_builder = new StringBuilder();

            String dist_name = model.getDistrict_name();
            description_builder.append(dist_name).append("/");

            String streetname = model.getStreet_name();
            description_builder.append(streetname).append("/");


            String area = model.getArea();
            description_builder.append(area).append("m²").append("/");



            String price = model.getHprice();
            description_builder.append(price).append("万").append("");

            hold.description.setText(description_builder.toString());


            String createtime = model.getCtime();
            // ctime is read as seconds since the epoch and multiplied by 1000 for Date; an empty
            // or non-numeric value leaves time at 0, which formats as the epoch instant.
            long time = 0;
            if (!TextUtils.isEmpty(createtime)) {
                try {
                    time = Long.parseLong(createtime) * 1000;
                } catch (Exception e) {

                }
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            String time_format = sdf.format(new Date(time));
            // Dropping the first two characters removes the century digits of the year, leaving a
            // yy/MM/dd HH:mm string.
            String time_str = time_format.substring(2, time_format.length());
            hold.time.setText(time_str);
            
            // Two span objects are needed because a span instance can be attached to a Spannable
            // only once; a second setSpan with the same object moves it instead.
            ForegroundColorSpan orangeSpan = new ForegroundColorSpan(getResources().getColor(R.color.orange_ff6600));
            ForegroundColorSpan orangeSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.orange_ff6600));
            
            StringBuilder places_builder = new StringBuilder();
            // Own listings show the owner's name and phone plus a dial icon, with the grab button
            // hidden.
            if(isMe){
            	String name=model.getRealname();
            	String phone=model.getPhone();
            	places_builder.append("业主：").append(name).append("\t").append(phone);
            	 hold.places.setText(places_builder.toString());
                 hold.button.setVisibility(View.GONE);
                 hold.phone.setVisibility(View.VISIBLE);
                 hold.phone.setOnClickListener(new View.OnClickListener() {

                     @Override
                     public void onClick(View v) {
                    	 String phone = model.getPhone();
     					// ACTION_DIAL opens the dialer with the number filled in but does not
     					// place the call.
     					Intent intent = new Intent(Intent.ACTION_DIAL,
    							Uri.parse("tel:" + phone));
    							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    							startActivity(intent);
                         
                     }

                 });
            }else{
            	hold.button.setVisibility(View.VISIBLE);
            	hold.phone.setVisibility(View.GONE);
            	
            int grab_times = model.getGrab_times();
			int grab_times_total = model.getGrab_times_total();
			// residue is the number of grab slots left; zero or less shows the sold-out text and
			// hides the grab button.
			int residue=grab_times_total-grab_times;
			if(residue>0){
				 hold.button.setVisibility(View.VISIBLE);
			if(grab_times==0){
				places_builder.append("暂无人抢，").append("还有"+residue+"个名额");
				SpannableStringBuilder builder5 = new SpannableStringBuilder(places_builder.toString());
				// Span offsets count characters of the built text. In the no-grab text the residue
				// starts at index 7, so a one-digit residue such as 3 spans 7 to 8 and two digits
				// span 7 to 9; three or more digits get no highlight.
				if(residue>=0&&residue<=9)
				builder5.setSpan(orangeSpan, 7, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				if(residue>=10&&residue<=99)
				builder5.setSpan(orangeSpan, 7, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				hold.places.setText(builder5);
			}else{
				places_builder.append("已有"+grab_times+"人抢，").append("还有"+residue+"个名额");
				SpannableStringBuilder builder5 = new SpannableStringBuilder(places_builder.toString());
				// With grabs, the grab count starts at index 2 and, for a one-digit count, the
				// residue at 8; for example, 2 grabs and 5 left color indexes 2 to 3 and 8 to 9. A
				// two-digit count shifts the residue to index 9.
				if(grab_times>=0&&grab_times<=9){
					builder5.setSpan(orangeSpan, 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					if(residue>=0&&residue<=9)
				    builder5.setSpan(orangeSpan2, 8, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					if(residue>=10&&residue<=99)
				    builder5.setSpan(orangeSpan2, 8, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				if(grab_times>=10&&grab_times<=99){
					builder5.setSpan(orangeSpan, 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					if(residue>=0&&residue<=9)
					builder5.setSpan(orangeSpan2, 9, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					if(residue>=10&&residue<=99)
					builder5.setSpan(orangeSpan2, 9, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				hold.places.setText(builder5);
			}
			}else{
				places_builder.append("很遗憾，名额已经抢完了");
				hold.places.setText(places_builder.toString());
				hold.button.setVisibility(View.GONE);
			}
			// The listener is set on sold-out rows too, where the button is hidden.
			hold.button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Users whose group_id is 1 are asked to complete certification instead of
					// grabbing; everyone else starts a grab for this row's id.
					if(MLSApplication.getInstance().getUser_2().getGroup_id()==1){
						 CustomDialogUtil.showCustomerDialog(thisInstance, null,
						            "该功能需要您认证资料后才能使用", "现在就去认证", "稍后再说", new ConfirmDialogListener() {

						                @Override
						                public void onPositive(DialogInterface dialog) {
						                    Intent intent = new Intent(thisInstance, InfoNoAuthliActivity.class);
						                    startActivity(intent);
						                }


						                @Override
						                public void onNegative(DialogInterface dialog) {

						                }
						            });
					}else{
						String id = model.getId();
						new DelegationHouseListActivity.GrabAsyncTask(id).execute();
					}
				}
			});
            }
           
            return convertView;
        }
        /**
         * Holds a row's views so getView can rebind a recycled row without looking them up again.
         */
        class ViewHolder {
            TextView title;
            TextView description;
            TextView time;
            TextView places;
            TextView button;
            ImageView phone;
        }

    }
}
