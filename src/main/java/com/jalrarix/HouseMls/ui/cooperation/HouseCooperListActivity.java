/*
 * Shows the signed-in broker's houses that can be offered for cooperation, either sale listings
 * (type 0) or rentals (type 1), in a pull-to-refresh list where the broker checks one house and
 * shares it. The type comes from the launching intent; sendRequest uses it to pick GetHouseList or
 * GetRecentList, and both load pages into the same fragment, adapter and RefreshInfo. Their
 * results build up houseModels, which feeds the adapter's checkbox map. Sharing runs
 * HouseShareTask, which resets to page 1 and reloads the list, so a shared house drops out or
 * changes state without a manual refresh. The two TextWatchers keep a pair of percentage fields
 * summing to 100.
 */
package com.jalrarix.HouseMls.ui.cooperation;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.api.HttpApi;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTaskMulit;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.adapter.CooperationHouseListAdapter;
import com.jalrarix.HouseMls.ui.fragment.RefreshListFragment;
import com.jalrarix.HouseMls.ui.input.InputHouseRentActivity;
import com.jalrarix.HouseMls.ui.input.InputHouseSellActivity;
import com.jalrarix.HouseMls.ui.manage.model.HouseListModel;
import com.jalrarix.HouseMls.ui.manage.model.HouseModel;
import com.jalrarix.HouseMls.ui.manage.model.KeyValue;
import com.jalrarix.HouseMls.ui.manage.ui.HouseShareDialogUtil;
import com.jalrarix.HouseMls.ui.view.EmptyViewMulti;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class HouseCooperListActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backImageView = null;
    private FragmentTransaction trans = null;
    /**
     * Hosts the list; both loading tasks and the refresh listener go through this one fragment
     * instance, created in initView.
     */
    private RefreshListFragment<HouseModel> houseListFrag;
    /**
     * Paging state shared by every loading task: page number and whether the load replaces or
     * appends.
     */
    private RefreshInfo mRefreshInfo;
    private CooperationHouseListAdapter houseListAdapter;
    private int type = 0; //0 出售房源合作 1 出租房源合作
    private int brokerId = 0;
    /**
     * Count of the broker's houses not yet shared, taken from each list response; above zero it
     * shows the banner and bottom bar.
     */
    private int shareNum = 0;
    private TextView sharenumTextview = null;
    private Button shareButton = null;
    private RelativeLayout contentLayout = null;
    private LinearLayout nohouseLayout = null;
    private TextView enteringHouseTextView = null;
    private RelativeLayout bottomLayout = null;

    /**
     * All rows loaded so far across pages; replaced on page 1 and appended to on later pages, then
     * handed to the adapter to rebuild its checkbox map.
     */
    private List<HouseModel> houseModels = new ArrayList<HouseModel>();

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.housecooperlist_activity);
    }

    @Override
    protected void initView() {
        backImageView = (ImageView) findViewById(R.id.back);
        sharenumTextview = (TextView) findViewById(R.id.sharenum_textview);
        shareButton = (Button) findViewById(R.id.share_button);
        contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
        nohouseLayout = (LinearLayout) findViewById(R.id.nohouse_layout);
        enteringHouseTextView = (TextView) findViewById(R.id.entering_house);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        backImageView.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        enteringHouseTextView.setOnClickListener(this);

        houseListFrag = new RefreshListFragment<HouseModel>();
        trans = getSupportFragmentManager().beginTransaction();
        trans.replace(R.id.container, houseListFrag);
        trans.commit();

        // The adapter is built once here, but its type, checkbox mode and the fragment binding are
        // set again in onResume.
        houseListAdapter = new CooperationHouseListAdapter(this, true, false);
        // Defaults to 0 (sale) when the intent carries no "type" extra.
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The footer is shown on every resume and then hidden again by the load result if the
        // first page comes back short.
        houseListFrag.getRefreshListview().setFooterViewVisible(View.VISIBLE);
        houseListAdapter.setType(type);
        houseListFrag.setAdapter(houseListAdapter);
        houseListAdapter.setShowCheckbox(true);
        houseListAdapter.notifyDataSetChanged();
        // The listener is replaced on each resume, so only one listener is ever active and pull
        // gestures always use the current paging state.
        houseListFrag.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {


            @Override
            public void onHeaderRefresh() {
                headerRefresh();
            }

            @Override
            public void onFooterRefresh() {
                footerRefresh();
            }
        });
        // Every return to this screen reloads page 1, so edits made in the input screens opened by
        // showFYSheet show up.
        headerRefresh();
    }

    @Override
    protected void initData() {
        mRefreshInfo = new RefreshInfo();
        // The page size of 20 here is the threshold both loading tasks use to decide whether more
        // pages may exist.
        mRefreshInfo.setAvgpage(20);
    }

    /**
     * Resets paging to the first page with the replace flag set, so the result overwrites
     * houseModels instead of appending.
     */
    protected void headerRefresh() {
        mRefreshInfo.refresh = true;
        mRefreshInfo.page = 1;
        sendRequest();
    }

    /**
     * Clears the replace flag but keeps the current page number in mRefreshInfo; this method does
     * not change the page itself.
     */
    protected void footerRefresh() {
        mRefreshInfo.refresh = false;
        sendRequest();
    }

    private void sendRequest() {
        // Any type other than 0 or 1 sends no request at all.
        if (type == 0) {
            new GetHouseList().execute();
        } else if (type == 1) {
            new GetRecentList().execute();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:

                finish();

                break;
            case R.id.entering_house:
                showFYSheet();
                break;
            case R.id.share_button:
                if (houseListAdapter != null) {
                    HouseModel houseModel = houseListAdapter.getCheckedHouseModel();
                    if (houseModel != null) {
                        // The numeric house id is turned into a string by concatenation; no preset
                        // split is passed, so the dialog starts with its own default.
                        showCooperDialog(houseModel.getHouse_id() + "", null);
                    } else {
                        Toast.makeText(this, "请选择需要合作的房源", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }


    /**
     * For sale listings the dialog can include a bounty; for rentals a plain confirm dialog is
     * shown and the default commission split is used. In both branches onNegative is the callback
     * that actually submits the share.
     */
    public void showCooperDialog(final String houseId, KeyValue defaultFenCheng) {
        if (type == 0) {
            // The bounty flag is cleared before each dialog so a choice from an earlier dialog
            // does not carry over.
            isxuanshangFlag = false;
            showCooperDialog(new ConfirmDialogListener() {
                @Override
                public void onPositive(DialogInterface dialog) {
                }

                @Override
                public void onNegative(final DialogInterface dialog) {
                    String shangjin = shangjin_edittext.getText().toString();
                    // With the bounty option on, an empty amount or one outside 1000 to 999999
                    // shows a toast and returns without dismissing, so the user can correct it;
                    // 500 is rejected, 5000 passes. With it off, the bounty is sent as "0".
                    if (isxuanshangFlag) {
                        if (shangjin_edittext != null) {
                            shangjin = shangjin_edittext.getText().toString();
                            if (TextUtils.isEmpty(shangjin)) {
                                Toast.makeText(HouseCooperListActivity.this, "请输入赏金金额", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            int shagnjinvalue = Integer.valueOf(shangjin);
                            if (shagnjinvalue < 1000 || shagnjinvalue > 999999) {
                                Toast.makeText(HouseCooperListActivity.this, "赏金金额不低于1000元，最高999999元", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    } else {
                        shangjin = "0";
                    }

                    dialog.dismiss();
                    new HouseShareTask(houseId, "", "", "", "", shangjin).execute();
                    // Clearing the checked house and rebuilding the checkbox map unticks every
                    // row, so the share button needs a new choice afterwards.
                    houseListAdapter.setCheckedHouseModel(null);
                    if (houseModels != null && houseModels.size() > 0) {
                        houseListAdapter.initCheckBoxMap(houseModels);
                    }
                }
            }, defaultFenCheng);
        } else {
            ConfirmDialogListener confirmDialogListener = new ConfirmDialogListener() {
                @Override
                public void onPositive(DialogInterface dialog) {
                    // The positive callback only closes the dialog; with the button labels passed
                    // below it is tied to the cancel action.
                    dialog.dismiss();
                }

                @Override
                public void onNegative(DialogInterface dialog) {
                    // Ratios and bounty are all empty strings, so the rent share relies on the
                    // default commission split described in the dialog message.
                    new HouseShareTask(houseId, "", "", "", "", "").execute();
                    houseListAdapter.setCheckedHouseModel(null);
                    if (houseModels != null && houseModels.size() > 0) {
                        houseListAdapter.initCheckBoxMap(houseModels);
                    }
                }
            };

            String msg = "快捷发布合作默认为佣金分成奖励方式，如需修改奖励方式，请在房源修改界面修改";
            HouseShareDialogUtil.showCustomerDialog(this, "是否合作", msg, "取消", "确定",
                    confirmDialogListener);
        }
    }


    /**
     * Opens the entry screen that matches the current type; both get isimport false, and the
     * rental screen also gets isupdate false, so a new house is entered.
     */
    public void showFYSheet() {
        if (type == 0) {
            Intent intent = new Intent(this, InputHouseSellActivity.class);
            intent.putExtra("isimport", false);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, InputHouseRentActivity.class);
            intent.putExtra("isupdate", false);
            intent.putExtra("isimport", false);
            startActivity(intent);
        }
    }

    /**
     * Loads one page of sale listings into houseListFrag using the shared mRefreshInfo for paging.
     */
    class GetHouseList extends HasHeadAsyncTaskMulit<HouseListModel, HouseModel> {

        public GetHouseList() {
            super(HouseCooperListActivity.this, houseListFrag, mRefreshInfo, new HouseListModel());
        }

        @Override
        public HasHeadResult onDoInBackgroup()
                throws NetworkUnavailableException, HtppApiException, HttpParseException {

            // The only filter sent is house_type with key 1; the other arguments are fixed at true
            // and two empty strings.
            KeyValue keyValue = new KeyValue();
            keyValue.setKey(1);
            keyValue.setName("house_type");
            List<KeyValue> keyValues = new ArrayList<KeyValue>();
            keyValues.add(keyValue);

            return ((HttpApi) MLSApplication.getInstance().getApi()).postWantSellHouse(keyValues, mRefreshInfo, true, "", "");
        }

        @Override
        public void onResult(HouseListModel model, HasHeadResult hasHeadResult) {
            houseListFrag.hadLoadedData();
            int resid = R.drawable.icon_nohouse;
            String emptyTitle = "您暂时没有可合作的房源哦！\n加入成交中心快人一步！\n您可以录入新的房源并且设置为合作房源";
            EmptyViewMulti emptyView = new EmptyViewMulti(
                    HouseCooperListActivity.this, emptyTitle, "录入房源>>", resid,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showFYSheet();
                        }
                    });

            // If the fragment has no empty view yet, the new one is used as is; otherwise the
            // existing container is cleared and the new view put in it, so repeated loads never
            // stack empty views.
            ViewGroup emptyParent;
            if (houseListFrag.getEmptyView() == null) {
                emptyParent = emptyView;
            } else {
                emptyParent = (ViewGroup) houseListFrag.getEmptyView();
                emptyParent.removeAllViews();
                emptyView.setEmptyIcon(resid);
                emptyView.setFailTitle(emptyTitle);
                emptyParent.addView(emptyView);
            }
            shareNum = model.getShare_num();
            if (shareNum > 0) {
                sharenumTextview.setVisibility(View.VISIBLE);
                sharenumTextview.setText("您有" + shareNum + "条未合作房源 加入合作中心成交快人一步");
                bottomLayout.setVisibility(View.VISIBLE);
            } else {
                sharenumTextview.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
            }
            // A null list on page 1 becomes an empty list, so the checkbox map and later appends
            // always have a list to work on.
            if (mRefreshInfo.page == 1) {
                houseModels = model.getSell_list();
                if (houseModels == null) {
                    houseModels = new ArrayList<HouseModel>();
                }
            } else if (model.getSell_list() != null) {
                houseModels.addAll(model.getSell_list());
            }
            houseListAdapter.initCheckBoxMap(houseModels);
            // Type is set again here, unlike in GetRecentList, where it is only set in onResume.
            houseListAdapter.setType(type);
            // setList receives just this page's rows, while the checkbox map was rebuilt from the
            // full accumulated list.
            setList(model.getSell_list(), hasHeadResult, emptyParent);
            // The threshold matches the page size of 20 set in initData. The count is the page just
            // loaded, not the total accumulated: a page of 12 rows (or none) hides the footer,
            // while a full page of 20 keeps it.
            if (model.getSell_list() == null || model.getSell_list().size() < 20) {
                houseListFrag.lv_listview.setFooterViewVisible(View.GONE);
            }

        }

    }

    /**
     * Loads one page of rentals; same flow as GetHouseList but with a different request and an
     * extra broker filter.
     */
    class GetRecentList extends HasHeadAsyncTaskMulit<HouseListModel, HouseModel> {

        public GetRecentList() {
            super(HouseCooperListActivity.this, houseListFrag, mRefreshInfo, new HouseListModel());
        }

        @Override
        public HasHeadResult onDoInBackgroup()
                throws NetworkUnavailableException, HtppApiException, HttpParseException {

            KeyValue keyValue = new KeyValue();
            keyValue.setKey(1);
            keyValue.setName("house_type");
            KeyValue keyValue2 = new KeyValue();
            // The current user's broker id is parsed as an integer; a value that is not numeric
            // makes Integer.valueOf throw inside the background step.
            keyValue2.setKey(Integer.valueOf(MLSApplication.getInstance().getUser_2().getBroker_id()));
            keyValue2.setName("broker_id");
            List<KeyValue> keyValues = new ArrayList<KeyValue>();
            keyValues.add(keyValue);
            keyValues.add(keyValue2);

            // The rental response is read through the same getSell_list and getShare_num getters
            // as the sale response.
            return ((HttpApi) MLSApplication.getInstance().getApi()).postWantChuzuHouse(keyValues, mRefreshInfo, true, "", "");
        }

        @Override
        public void onResult(HouseListModel model, final HasHeadResult hasHeadResult) {
            houseListFrag.hadLoadedData();
            int resid = R.drawable.icon_nohouse;
            final String emptyTitle = "您暂时没有可合作的房源哦！\n加入成交中心快人一步！\n您可以录入新的房源并且设置为合作房源";
            EmptyViewMulti emptyView = new EmptyViewMulti(
                    HouseCooperListActivity.this, emptyTitle, "录入房源>>", resid,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showFYSheet();
                        }
                    });

            ViewGroup emptyParent;
            if (houseListFrag.getEmptyView() == null) {
                emptyParent = emptyView;
            } else {
                emptyParent = (ViewGroup) houseListFrag.getEmptyView();
                emptyParent.removeAllViews();
                emptyView.setEmptyIcon(resid);
                emptyView.setFailTitle(emptyTitle);

                emptyParent.addView(emptyView);
            }

            shareNum = model.getShare_num();
            if (shareNum > 0) {
                sharenumTextview.setVisibility(View.VISIBLE);
                sharenumTextview.setText("您有" + shareNum + "条未合作房源 加入合作中心成交快人一步");
                bottomLayout.setVisibility(View.VISIBLE);
            } else {
                sharenumTextview.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
            }
            if (mRefreshInfo.page == 1) {
                houseModels = model.getSell_list();
                if (houseModels == null) {
                    houseModels = new ArrayList<HouseModel>();
                }
            } else if (model.getSell_list() != null) {
                houseModels.addAll(model.getSell_list());
            }
            houseListAdapter.initCheckBoxMap(houseModels);
            setList(model.getSell_list(), hasHeadResult, emptyParent);
            // Same rule as the sale list: fewer than 20 rows, or none, means no further page, so
            // the footer is hidden.
            if (model.getSell_list() == null || model.getSell_list().size() < 20) {
                houseListFrag.lv_listview.setFooterViewVisible(View.GONE);
            }
        }

    }

    /**
     * Sends the share request for one house; the ratio fields are kept as strings and passed
     * through unchanged, and the result listener does nothing, so all follow-up happens in
     * onAfterDoInBackgroup.
     */
    class HouseShareTask extends HasHeadAsyncTask<HasHeadResult> {
        String house_id;
        String a_ratio;
        String b_ratio;
        String buyer_ratio;
        String seller_ratio;
        String mShangjin;

        public HouseShareTask(String house_id, String a_ratio,
                              String b_ratio, String buyer_ratio, String seller_ratio, String shangjin) {
            super(HouseCooperListActivity.this, new DealResultListener<HasHeadResult>() {
                @Override
                public void dealResult(HasHeadResult result) {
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
        public void onAfterDoInBackgroup(HasHeadResult result) {
            // The server message is shown only when not empty, then paging is reset to page 1 with
            // replace on and the list for the current type is reloaded.
            super.onAfterDoInBackgroup(result);
            String msg = result.getMsg();
            if (!TextUtils.isEmpty(msg)) {
                showToast(msg);
            }
            mRefreshInfo.refresh = true;
            mRefreshInfo.page = 1;
            if (type == 0) {
                new GetHouseList().execute();
            } else {
                new GetRecentList().execute();
            }
        }

        @Override
        public HasHeadResult onDoInBackgroup()
                throws NetworkUnavailableException, HtppApiException,
                HttpParseException {
            // The sale request also carries the bounty and selectedFenYongKey; the rental request
            // sends only the id and the four ratio strings.
            return type == 0 ? MLSApplication.getInstance().getApi()
                    .getHouseSellShare(this.house_id, this.a_ratio, this.b_ratio,
                            this.buyer_ratio, this.seller_ratio, this.mShangjin, selectedFenYongKey)
                    : MLSApplication.getInstance().getApi().getHouseRentShare(this.house_id, this.a_ratio, this.b_ratio,
                    this.buyer_ratio, this.seller_ratio);
        }
    }

    /**
     * Keeps the other party's share at 100 minus this field: typing 30 sets otherallotEt to 70,
     * and clearing this field counts as 0, giving 100. A value over 100 only shows a toast and
     * leaves the other field as it was.
     */
    private TextWatcher ownerallotEtWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String str = s.toString().trim();
            if (TextUtils.isEmpty(str)) {
                str = "0";
            }
            // Integer.valueOf parses the trimmed text; input that is not a whole number throws
            // here.
            int number = Integer.valueOf(str);
            if (number > 100) {
                Toast.makeText(HouseCooperListActivity.this, "佣金分配中甲方不能大于100%,请重新输入", Toast.LENGTH_SHORT).show();
            } else {
                if (otherallotEt != null) {
                    number = 100 - number;
                    otherallotEt.setText(String.valueOf(number));
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * Mirror of ownerallotEtWatcher: typing 45 here sets ownerallotEt to 55, and over 100 shows
     * the second-party toast instead.
     */
    private TextWatcher otherallotEtWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String str = s.toString().trim();
            if (TextUtils.isEmpty(str)) {
                str = "0";
            }
            int number = Integer.valueOf(str);
            if (number > 100) {
                Toast.makeText(HouseCooperListActivity.this, "佣金分配中乙方不能大于100%,请重新输入", Toast.LENGTH_SHORT).show();
            } else {
                if (ownerallotEt != null) {
                    number = 100 - number;
                    ownerallotEt.setText(String.valueOf(number));
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Percentage fields the watchers update; each watcher skips the update while its partner field
     * is null.
     */
    EditText ownerallotEt;
    EditText otherallotEt;
    EditText ownerpayEt;
    EditText otherpayEt;

}
