/*
 * Shows the customers matched to one house listing and lets a broker narrow them by store, time
 * and district filters or apply to cooperate on the listing. The house arrives in the launching
 * intent. Each GetMathCustomersTask packs its id and the three filters' latest selections into a
 * fresh argument list, calls the sell or rent match endpoint according to ConfigStatic.houseIsBuy,
 * and feeds the rows to CustomerAdapter. One lazily built PopupWindow is shared by the three
 * filter views, and the state1 to state3 flags record which one is open so the header buttons show
 * an up or down arrow. A pull-down, a resume with applyCooper set, or any filter change sets
 * mRefeshInfo.refresh to true before fetching; a footer pull sets it to false.
 */
package com.jalrarix.HouseMls.ui.cooperation;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.api.HttpApi;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTaskMulit;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.manage.BuyDetailActivity;
import com.jalrarix.HouseMls.ui.manage.MathFilterView;
import com.jalrarix.HouseMls.ui.manage.model.ConfigStatic;
import com.jalrarix.HouseMls.ui.manage.model.HouseMath;
import com.jalrarix.HouseMls.ui.manage.model.HouseMathCustomerModel;
import com.jalrarix.HouseMls.ui.manage.model.HouseModel;
import com.jalrarix.HouseMls.ui.manage.model.KeyValue;
import com.jalrarix.HouseMls.ui.view.EmptyViewMulti;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 房源配客
 */
public class CooperHouseMatchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key under which the launcher must put a serializable HouseModel; preparedCreate
     * calls getHouse_id on it directly, so the extra is required.
     */
    public static final String HOUSE_INFO = "sk.house.math.housemodel";

    private ImageView back;
    private TextView name, position, content, price, btn_mendian, btn_time, btn_bankuai;
    private TextView applyTextView;
    /**
     * Filter views swapped into pop. time is built in initView, while mendian and bankuai are
     * built only from the first fetch result and stay null until then.
     */
    private MathFilterView mendian, time, bankuai;
    /**
     * Single popup shared by all three filter views, created on the first click by
     * getPopupWindowInstance and then reused with its content view swapped.
     */
    private PopupWindow pop;
    /**
     * The filter view most recently toggled from onClick; a tap on a different filter button
     * dismisses the popup first so it reopens with the new content.
     */
    private View selectedView;
    /**
     * Open flags for the store, time and district filters in that order: 1 while that filter's
     * popup is showing, 0 otherwise. reSet4Buttons turns 1 into an up arrow and 0 into a down
     * arrow.
     */
    private int state1, state2, state3;
    private PullToRefreshListView mListView;
    private HouseModel model;
    private View emptyView;
    /**
     * Set in preparedCreate and again in initView; it is appended to every query and sent with the
     * cooperation request.
     */
    private int house_id;//查询的房源ID
    private CustomerAdapter mAdapter;
    /**
     * Shared by every GetMathCustomersTask and passed to the API call; its refresh flag is set
     * just before each execute to say whether the list restarts or loads more.
     */
    private RefreshInfo mRefeshInfo;
    /**
     * Latest customer list from onResult; a null or empty list leaves the apply button as the
     * previous result left it.
     */
    private List<HouseMathCustomerModel> customer_list;

    /**
     * Static flag read and cleared in onResume: if it is set while this screen is in the
     * background, returning here reloads the list from the start.
     */
    public static boolean applyCooper;
    private String broker_id;
    private int type;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.cooper_house_math_list);
        model = (HouseModel) getIntent().getSerializableExtra(HOUSE_INFO);
        broker_id = getIntent().getStringExtra("broker_id");
        // type is forwarded to the cooperation screen and, on a row click, sets ConfigStatic.isBuy
        // to true only when it is 0, which is also the default when the extra is absent.
        type = getIntent().getIntExtra("type", 0);//0 求购
        //得到房源ID
        house_id = model.getHouse_id();
    }

    /**
     * Closes the filter popup if it is open and resets every arrow to down; returns true only when
     * it closed something. The filter listeners call it to hide the popup after a selection.
     */
    public boolean onPressBack() {
        boolean isConsume = false;
        if (pop != null && pop.isShowing()) { // 弹窗显示时点击返回键关闭弹窗
            pop.dismiss();
            // initButtonState clears the open flags, so no button keeps an up arrow for a popup
            // that is gone.
            initButtonState();
            isConsume = true;
        }
        return isConsume;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before fetching, so the reload happens once per setting rather than
        // on every later resume.
        if (applyCooper) {
            applyCooper = false;
            mRefeshInfo.refresh = true;
            new GetMathCustomersTask().execute();
        }
    }

    @Override
    protected void initView() {
        emptyView = new EmptyViewMulti(this, "很遗憾，还没有相关的客源哦！", R.drawable.icon_nohouse);

        // Time filter built from the app's house config at level 2; unlike the store and district
        // filters, it exists before any fetch.
        time = new MathFilterView(this, MLSApplication.getInstance().houseConfig.getTime(), 2, true);
        time.setOnSelectListener(new MathFilterView.OnSelectListener() {
            @Override
            public void getValue(String showText, List<KeyValue> argu) {
                onPressBack();
                // Labels of five or more characters are cut to their first five plus "..": a
                // six-character label loses its last character and gains "..", and a label of
                // exactly five characters keeps all five and still gains "..".
                if (showText.length() >= 5) {
                    showText = showText.substring(0, 5);
                    showText += "..";
                }
                btn_time.setText(showText);
                // The list is cleared and refilled in place rather than replaced, because every
                // GetMathCustomersTask constructor copies from this same object; it exists once
                // initData has run.
                timeArgu.clear();
                timeArgu.addAll(argu);
                mRefeshInfo.refresh = true;
                new GetMathCustomersTask().execute();

            }
        });
        name = (TextView) findViewById(R.id.house_math_name);
        position = (TextView) findViewById(R.id.house_math_position);
        content = (TextView) findViewById(R.id.house_math_content);
        price = (TextView) findViewById(R.id.house_math_price);
        btn_mendian = (TextView) findViewById(R.id.house_math_mendian);
        btn_time = (TextView) findViewById(R.id.house_math_time);
        btn_bankuai = (TextView) findViewById(R.id.house_math_bankuai);
        applyTextView = (TextView) findViewById(R.id.apply_textview);

        btn_mendian.setOnClickListener(this);
        btn_time.setOnClickListener(this);
        btn_bankuai.setOnClickListener(this);
        applyTextView.setOnClickListener(this);
        back = (ImageView) findViewById(R.id.manage_back);
        back.setOnClickListener(this);
        // The price gets a "W" suffix only when ConfigStatic.houseIsBuy is set; otherwise it is
        // shown as given.
        if (model != null) {
            house_id = model.getHouse_id();
            name.setText(model.getTitle());
            position.setText(model.getBlock_name_address());
            // Joins property type, fitment, room/hall and area with " / " and ends with the area
            // unit and a trailing slash.
            String str = model.getProperty_type() + " / " + model.getFitment() + " / " + model.getRoom_hall() + " / " + model.getBuildarea() + "㎡  /";
            content.setText(str);
            String money = "";
            if (ConfigStatic.houseIsBuy) {
                money = model.getPrice() + "W";
            } else {
                money = model.getPrice();
            }
            price.setText(money);
        }
        mListView = (PullToRefreshListView) findViewById(R.id.house_math_list);
        mRefeshInfo = new RefreshInfo();
        // The footer enables the load-more pull that onFooterRefresh handles.
        mRefeshInfo.setHasFooter(true);
        mAdapter = new CustomerAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                // refresh true for pull-down and false for footer load tells RefreshInfo which
                // kind of fetch follows. A new adapter is bound before each pull-down fetch.
                mRefeshInfo.refresh = true;
                mAdapter = new CustomerAdapter(CooperHouseMatchActivity.this);
                mListView.setAdapter(mAdapter);
                new GetMathCustomersTask().execute();
            }

            @Override
            public void onFooterRefresh() {
                mRefeshInfo.refresh = false;
                new GetMathCustomersTask().execute();
            }

        });
        mListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks at or past the adapter's row count are ignored, so getItem is called only
                // for a real customer row.
                if (position < mAdapter.getCount()) {
                    // The detail screen's buy mode follows the launch type: 0 means buy, and any
                    // other value means not buy.
                    ConfigStatic.isBuy = type == 0 ? true : false;
                    // 去客源详情
                    Intent intent = new Intent(thisInstance, BuyDetailActivity.class);
                    intent.putExtra("customer_id", mAdapter.getItem(position).getCustomer_id());
                    intent.putExtra("is_from_cooper_match", true);
                    startActivity(intent);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Builds the popup on the first click, so pop is non-null in every case below.
        getPopupWindowInstance();
        switch (v.getId()) {
            case R.id.manage_back:
                finish();
                break;
            case R.id.apply_textview:
                // Cooperation request for this house with customer_id 0 and cooper_tag 2;
                // broker_id is added only when the launching intent carried one.
                Intent intent = new Intent(this, MyCooperDetailActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("customer_id", 0);
                intent.putExtra("house_id", house_id);
                // When present, broker_id must hold a decimal integer; Integer.valueOf throws on
                // non-numeric text.
                if (broker_id != null) {
                    intent.putExtra("broker_id", Integer.valueOf(broker_id));
                }
                intent.putExtra("cooper_tag", 2);
                intent.putExtra("isFormCooperDetail", true);
                startActivity(intent);
                break;
            case R.id.house_math_mendian://门店
                // Worked case: with the time popup open (state2 = 1), tapping here dismisses it
                // because selectedView is time. The store view is swapped in, the popup is found
                // hidden, and it is shown below the button with state1 = 1. A second tap finds it
                // showing and closes it with all flags at 0.
                if (selectedView != null) {
                    if (selectedView != mendian) {
                        pop.dismiss();
                    }
                }
                // Content is swapped only when it differs, so a second tap on the same button
                // reaches the toggle below with the popup still showing.
                if (pop.getContentView() != mendian) {
                    pop.setContentView(mendian);
                }
                if (pop.isShowing()) {
                    pop.dismiss();
                    state1 = 0;
                    state2 = 0;
                    state3 = 0;
                } else {
                    pop.showAsDropDown(v, 0, 0);
                    state1 = 1;
                    state2 = 0;
                    state3 = 0;
                }
                selectedView = mendian;
                break;
            // Same toggle as the store case, but it marks state2.
            case R.id.house_math_time:
                if (selectedView != null) {
                    if (selectedView != time) {
                        pop.dismiss();
                    }
                }
                if (pop.getContentView() != time) {
                    pop.setContentView(time);
                }
                if (pop.isShowing()) {
                    pop.dismiss();
                    state1 = 0;
                    state2 = 0;
                    state3 = 0;
                } else {
                    pop.showAsDropDown(v, 0, 0);
                    state1 = 0;
                    state2 = 1;
                    state3 = 0;
                }
                selectedView = time;
                break;
            // Same toggle again, marking state3.
            case R.id.house_math_bankuai://板块

                if (selectedView != null) {
                    if (selectedView != bankuai) {
                        pop.dismiss();
                    }
                }
                if (pop.getContentView() != bankuai) {
                    pop.setContentView(bankuai);
                }
                if (pop.isShowing()) {
                    pop.dismiss();
                    state1 = 0;
                    state2 = 0;
                    state3 = 0;
                } else {
                    pop.showAsDropDown(v, 0, 0);
                    state1 = 0;
                    state2 = 0;
                    state3 = 1;
                }
                selectedView = bankuai;
                break;
        }
        // Arrows are redrawn from the flags after every click, including the back and apply
        // buttons, which leave the flags unchanged.
        reSet4Buttons();
    }

    /**
     * Clears all three flags first, so each check below falls to its else branch and every button
     * ends with the down arrow.
     */
    private void initButtonState() {
        state1 = 0;
        state2 = 0;
        state3 = 0;
        Drawable d0 = getResources().getDrawable(R.drawable.arrow_up);
        // setCompoundDrawables draws with the drawable's current bounds rather than its intrinsic
        // size, so bounds of 36 by 20 pixels are set before use.
        d0.setBounds(0, 0, 36, 20);
        Drawable d1 = getResources().getDrawable(R.drawable.arrow_down);
        d1.setBounds(0, 0, 36, 20);
        if (state1 == 1) {
            btn_mendian.setCompoundDrawables(null, null, d0, null);
        } else {
            btn_mendian.setCompoundDrawables(null, null, d1, null);
        }
        if (state2 == 1) {
            btn_time.setCompoundDrawables(null, null, d0, null);
        } else {
            btn_time.setCompoundDrawables(null, null, d1, null);
        }
        if (state3 == 1) {
            btn_bankuai.setCompoundDrawables(null, null, d0, null);
        } else {
            btn_bankuai.setCompoundDrawables(null, null, d1, null);
        }
    }

    /**
     * Redraws the arrows from the current flags without changing them: a flag of 1 gives arrow_up,
     * and anything else gives arrow_down.
     */
    private void reSet4Buttons() {
        Drawable d0 = getResources().getDrawable(R.drawable.arrow_up);
        d0.setBounds(0, 0, 36, 20);
        Drawable d1 = getResources().getDrawable(R.drawable.arrow_down);
        d1.setBounds(0, 0, 36, 20);
        if (state1 == 1) {
            btn_mendian.setCompoundDrawables(null, null, d0, null);
        } else {
            btn_mendian.setCompoundDrawables(null, null, d1, null);
        }
        if (state2 == 1) {
            btn_time.setCompoundDrawables(null, null, d0, null);
        } else {
            btn_time.setCompoundDrawables(null, null, d1, null);
        }
        if (state3 == 1) {
            btn_bankuai.setCompoundDrawables(null, null, d0, null);
        } else {
            btn_bankuai.setCompoundDrawables(null, null, d1, null);
        }
    }

    @Override
    protected void initData() {
        // The four filter lists must exist before the first GetMathCustomersTask is constructed,
        // since its constructor copies from mendianArgu, timeArgu and bankuaiArgu.
        queryArgu = new ArrayList<KeyValue>();
        mendianArgu = new ArrayList<KeyValue>();
        timeArgu = new ArrayList<KeyValue>();
        bankuaiArgu = new ArrayList<KeyValue>();

        new GetMathCustomersTask().execute();
    }

    /**
     * Creates the popup once; later calls return immediately.
     */
    private void getPopupWindowInstance() {
        if (null != pop) {
            return;
        } else {
            int mScreenWidth = MLSApplication.getInstance().getScreenWidth();
            int mScreenHeight = MLSApplication.getInstance().getScreenHeight();
            // Height is 70% of the screen height, truncated to an int: a 1920-pixel screen gives
            // 1344.
            int height = (int) (mScreenHeight * 0.7);
            pop = new PopupWindow(null, mScreenWidth, height);
            pop.setOutsideTouchable(true);
            pop.setAnimationStyle(R.style.PopupWindowAnimation);
            // Left non-focusable, so the activity window keeps input focus while the popup shows.
            pop.setFocusable(false);
        }
    }

    /**
     * Selections from each filter, cleared and refilled by that filter's listener; an empty list
     * adds no arguments to the query.
     */
    List<KeyValue> mendianArgu;

    List<KeyValue> timeArgu;

    List<KeyValue> bankuaiArgu;

    /**
     * Reassigned by every GetMathCustomersTask constructor, so the field holds the arguments of
     * the most recently built task.
     */
    List<KeyValue> queryArgu;

    /**
     * Each instance is built just before execute and snapshots the filters: the constructor merges
     * the store, time and district selections and appends house_id. Example: one store entry, no
     * time entries and two district entries give a four-entry list with house_id last. The base
     * class receives whatever adapter mAdapter holds at construction, which is why onHeaderRefresh
     * rebinds the adapter before creating the task.
     */
    class GetMathCustomersTask extends HasHeadAsyncTaskMulit<HouseMath, HouseMathCustomerModel> {

        /**
         * Holds this task's own list, so a later task reassigning queryArgu cannot change the
         * arguments this one sends.
         */
        private List<KeyValue> taskArgu;

        public GetMathCustomersTask() {
            super(CooperHouseMatchActivity.this, mListView, mRefeshInfo, mAdapter, new HouseMath());
            queryArgu = new ArrayList<KeyValue>();
            taskArgu = queryArgu;
            queryArgu.addAll(mendianArgu);
            queryArgu.addAll(timeArgu);
            queryArgu.addAll(bankuaiArgu);
            KeyValue kv = new KeyValue();
            kv.setName("house_id");
            kv.setKey(house_id);
            queryArgu.add(kv);
        }

        /**
         * Runs with the parsed result. Besides filling the list, it sets the apply button and
         * builds the district and store filters on the first result.
         */
        @Override
        public void onResult(HouseMath t, HasHeadResult result) {
            // setList receives the list and the empty view.
            setList(t.getCustomer_list(), result, emptyView);
            customer_list = t.getCustomer_list();
            //申请合作
            if (customer_list != null && customer_list.size() > 0) {
                applyTextView.setVisibility(View.VISIBLE);
                // A value of 1 shows a disabled gray "已申请" label; any other value shows an enabled
                // apply button.
                if (t.getHouse_list().getIs_applay_coop() == 1) {
                    applyTextView.setText("已申请");
                    applyTextView.setBackgroundResource(R.drawable.transparent_bg);
                    applyTextView.setTextColor(getResources().getColor(R.color.gray_999999));
                    applyTextView.setEnabled(false);
                } else {
                    applyTextView.setText("申请合作");
                    applyTextView.setBackgroundResource(R.drawable.ic_bg_gray_stroke);
                    applyTextView.setEnabled(true);
                }
                //隐藏合作
                if (ConfigStatic.open_cooperate == 1) {// 1 表示可合作
                    //如果经纪人id和当前用户id相同，则不可申请合作
                    if (broker_id != null && broker_id.equals(MLSApplication.getInstance().getUser_2().getBroker_id())) {
                        applyTextView.setVisibility(View.GONE);
                    } else {
                        applyTextView.setVisibility(View.VISIBLE);
                    }
                } else {
                    applyTextView.setVisibility(View.GONE);
                }
            }
            // Built only from the first result's district list at level 3; later results do not
            // change its options.
            if (bankuai == null) {// 防止重复创建
                bankuai = new MathFilterView(CooperHouseMatchActivity.this, t.getDis_list(), 3, true);
                bankuai.setOnSelectListener(new MathFilterView.OnSelectListener() {
                    @Override
                    public void getValue(String showText, List<KeyValue> argu) {
                        if (showText.length() >= 5) {
                            showText = showText.substring(0, 5);
                            showText += "..";
                        }
                        btn_bankuai.setText(showText);
                        // This listener sets the label before closing the popup, while the other
                        // two close it first; the end state is the same.
                        onPressBack();
                        bankuaiArgu.clear();
                        bankuaiArgu.addAll(argu);
                        mRefeshInfo.refresh = true;
                        new GetMathCustomersTask().execute();

                    }
                });
            }
            if (mendian == null) {// 防止重复创建
                // Store options come from the customer config with every entry named "合作客源"
                // removed, and the result's view-other flag is passed to the view.
                List<KeyValue> mendianValues = MLSApplication.getInstance().customerConfig.getAgency_list();
                List<KeyValue> mdValues = new ArrayList<KeyValue>();
                for (KeyValue keyValue : mendianValues) {
                    if (!keyValue.getName().equals("合作客源"))
                        mdValues.add(keyValue);
                }
                mendian = new MathFilterView(CooperHouseMatchActivity.this, mdValues, 1, t.isView_other_per());
                mendian.setOnSelectListener(new MathFilterView.OnSelectListener() {

                    @Override
                    public void getValue(String showText, List<KeyValue> argu) {
                        onPressBack();
                        if (showText.length() >= 5) {
                            showText = showText.substring(0, 5);
                            showText += "..";
                        }
                        btn_mendian.setText(showText);
                        mendianArgu.clear();
                        mendianArgu.addAll(argu);
                        mRefeshInfo.refresh = true;
                        new GetMathCustomersTask().execute();

                    }
                });
            }
        }

        @Override
        public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
            // Chooses the sell or rent match endpoint by ConfigStatic.houseIsBuy and sends this
            // task's snapshot with the shared RefreshInfo, so the refresh flag set before execute
            // governs the request.
            return ConfigStatic.houseIsBuy ? ((HttpApi) MLSApplication.getInstance().getApi()).postCooperHouseSellMath(taskArgu, mRefeshInfo) : ((HttpApi) MLSApplication.getInstance().getApi()).postCooperHouseRentMath(taskArgu, mRefeshInfo);
        }
    }

    /**
     * Renders one matched customer per row, reusing inflated row views through ViewHolder tags.
     */
    class CustomerAdapter extends BaseListAdapter<HouseMathCustomerModel> {

        public CustomerAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder hold = null;
            // A new row inflates the layout and caches its TextViews in the tag; a recycled row
            // reads them back, so findViewById runs once per row view.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.house_customer_list_item, null);
                hold = new ViewHolder();
                hold.name = (TextView) convertView.findViewById(R.id.p_name);
                hold.qiugou = (TextView) convertView.findViewById(R.id.qiugou);
                hold.area = (TextView) convertView.findViewById(R.id.item_area);
                hold.house = (TextView) convertView.findViewById(R.id.house);
                hold.gongke = (TextView) convertView.findViewById(R.id.public_type);
                hold.sike = (TextView) convertView.findViewById(R.id.public_type_sike);
                hold.share = (TextView) convertView.findViewById(R.id.is_share);
                convertView.setTag(hold);
            } else {
                hold = (ViewHolder) convertView.getTag();
            }
            // Reads the row from the activity's mAdapter field rather than from this instance.
            HouseMathCustomerModel model = (HouseMathCustomerModel) mAdapter.getItem(position);
            hold.name.setText(model.getCustomer_name());
            // The share tag shows only when isshare equals "合作". A status of "私客" shows the
            // private tag, and any other status shows the public one.
            if (model.getIsshare().equals("合作"))
                hold.share.setVisibility(View.VISIBLE);
            else
                hold.share.setVisibility(View.GONE);
            if (model.getCustomer_status().equals("私客")) {
                hold.gongke.setVisibility(View.GONE);
                hold.sike.setVisibility(View.VISIBLE);
            } else {
                hold.sike.setVisibility(View.GONE);
                hold.gongke.setVisibility(View.VISIBLE);
            }
            // Buy rows end each present part with a tab: area "90", price "300" and no customer
            // type give 求购, tab, 90平米, tab, 300万, tab.
            if (ConfigStatic.houseIsBuy) {
                StringBuilder sb = new StringBuilder();
                sb.append("求购");
                sb.append("\t");
                if (!TextUtils.isEmpty(model.getArea())) {
                    sb.append(model.getArea() + "平米");
                    sb.append("\t");
                }
                if (!TextUtils.isEmpty(model.getPrice())) {
                    sb.append(model.getPrice() + "万");
                    sb.append("\t");
                }
                if (!TextUtils.isEmpty(model.getCustomer_type())) {
                    sb.append(model.getCustomer_type());
                }

                hold.qiugou.setText(sb.toString());
            } else {
                // Rent rows put the tab before each present part instead, so there is no trailing
                // tab: area "60" and price "3000" give 求租, tab, 60平米, tab, 3000元/月.
                StringBuilder sb = new StringBuilder();
                sb.append("求租");
                if (!TextUtils.isEmpty(model.getArea())) {
                    sb.append("\t");
                    sb.append(model.getArea() + "平米");
                }
                if (!TextUtils.isEmpty(model.getPrice())) {
                    sb.append("\t");
                    sb.append(model.getPrice() + "元/月");
                }
                if (!TextUtils.isEmpty(model.getCustomer_type())) {
                    sb.append("\t");
                    sb.append(model.getCustomer_type());
                }
                hold.qiugou.setText(sb.toString());
            }
            String str_area = "区域：" + model.getCustomer_district();
            hold.area.setText(str_area);
            String str_house = "楼盘：";
            // A null complex name leaves only the label.
            str_house += model.getCustomer_cmt() != null ? model.getCustomer_cmt() : "";
            hold.house.setText(str_house);
            return convertView;
        }

        /**
         * Row views cached in each row's tag by getView.
         */
        class ViewHolder {
            TextView name;
            TextView qiugou;
            TextView area;
            TextView house;
            TextView gongke;
            TextView sike;
            TextView share;
        }
    }
}
