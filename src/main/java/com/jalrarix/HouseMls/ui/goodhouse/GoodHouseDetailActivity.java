/*
 * Detail screen for one listed house that is either for sale or for rent. initData reads the
 * intent extras and starts GetDetailTask, whose result goes to setData to fill the views. A tap on
 * the locked area runs GetInfoTask, which fetches the owner's contact details and sets
 * needRefresh. The report button sends the stored phone through LoadUpGuestListTask, and the
 * import button opens the sell or rent input screen. finish always returns RESULT_OK, and the
 * caller reads RESULT_NEEDREFRESH to know whether contact details were unlocked here.
 */
package com.jalrarix.HouseMls.ui.goodhouse;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.tool.CustomDialogUtil;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.adapter.PhotoViewAdapter;
import com.jalrarix.HouseMls.ui.goodhouse.model.GoodHouseDetailModel;
import com.jalrarix.HouseMls.ui.goodhouse.model.GoodHouseLockedInfo;
import com.jalrarix.HouseMls.ui.goodhouse.model.PicUrl;
import com.jalrarix.HouseMls.ui.input.InputHouseRentActivity;
import com.jalrarix.HouseMls.ui.input.InputHouseSellActivity;
import com.jalrarix.HouseMls.ui.picture.ImageItem;
import com.jalrarix.HouseMls.ui.util.CommonUtils;
import com.jalrarix.HouseMls.ui.view.Topbar;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.view.viewpager.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class GoodHouseDetailActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Id passed from the caller; used by every request and forwarded to the input screens as
	 * "houseId".
	 */
	private String House_id;
	/**
	 * Shown while the owner's contact details are hidden; tapping it unlocks them through
	 * GetInfoTask.
	 */
	private View lacked_layout;
	/**
	 * Shown once contact details are visible, either because isRead was passed or after a
	 * successful unlock.
	 */
	private View unlacked_layout;
	public static final String ARG_HOUSE_ID = "house_id";
	public static final String ARG_IS_SELL = "is_sell";
	public static final String ARG_IS_READ = "is_read";
	public static final String RESULT_NEEDREFRESH = "need_refesh";
	/**
	 * Picks the sell or rent request, labels and input screen; defaults to true when the extra is
	 * missing.
	 */
	private boolean isSell;
	/**
	 * Whether contact details are already unlocked; defaults to false.
	 */
	private boolean isRead;
	private ViewPager viewPager;
	private CirclePageIndicator indicator;
	/**
	 * Photo URLs given to the pager adapter; setData refills this list on every call.
	 */
	private List<String> imgUrls = new ArrayList<String>();
	private Topbar topbar;
	private View bg_juke;
	private TextView juke_name;
	private TextView juke_phone;
	private View bg_info;
	private View bg_xiajia;
	private ListView histroy;
	/**
	 * Read count from the detail response; GetInfoTask shows this plus one after a successful
	 * unlock.
	 */
	private int seeNumber;
	/**
	 * Set by GetInfoTask and returned to the caller in finish.
	 */
	private boolean needRefresh;
	/**
	 * Number sent with a report; assigned only in setData when isRead is true, or by GetInfoTask.
	 */
	private String phone;
	private View divider_info;
	/**
	 * Stays null until the detail has loaded, so the import click does nothing before then.
	 */
	private String company_add_house;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.goodhosue_detail_layout);

	}

	@Override
	protected void initView() {
		lacked_layout = findViewById(R.id.lacked_layout);
		unlacked_layout = findViewById(R.id.unlacked_layout);
		topbar = (Topbar) findViewById(R.id.topbar);
		viewPager = (ViewPager) findViewById(R.id.pics);
		juke_name = (TextView) findViewById(R.id.juke_name);
		bg_juke = findViewById(R.id.bg_juke);
		juke_phone = (TextView) findViewById(R.id.juke_phone);
		bg_info = findViewById(R.id.bg_info);
		bg_xiajia = findViewById(R.id.bg_xiajia);
		divider_info = findViewById(R.id.divider_info);
		histroy = (ListView) findViewById(R.id.histroy);
	}

	@Override
	protected void initData() {
		House_id = getIntent().getStringExtra(ARG_HOUSE_ID);
		isSell = getIntent().getBooleanExtra(ARG_IS_SELL, true);
		isRead = getIntent().getBooleanExtra(ARG_IS_READ, false);
		((TextView) findViewById(R.id.time)).setText("详情");
		lacked_layout.setOnClickListener(this);
		unlacked_layout.setOnClickListener(this);
		findViewById(R.id.phone_call).setOnClickListener(this);
		findViewById(R.id.import_).setOnClickListener(this);
		topbar.setRightButton("举报");
		// The report request is sent from onNegative; onPositive does nothing.
		topbar.getRightButton().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CustomDialogUtil.showCustomerDialog(GoodHouseDetailActivity.this, "提示", "是否确定举报该房源为经纪人冒充", "取消", "确定",
						new ConfirmDialogListener() {

							@Override
							public void onPositive(DialogInterface dialog) {

							}

							@Override
							public void onNegative(DialogInterface dialog) {
								new LoadUpGuestListTask().execute();
							}
						});
			}
		});
		new GetDetailTask().execute();
	}

	/**
	 * Copies the detail model into the views. Sell and rent differ in the usage text, the price
	 * unit and the price label, and isRead decides whether contact details show or the locked area
	 * is offered.
	 */
	private void setData(GoodHouseDetailModel result) {
		// Only its size is checked, to decide on the empty-pager background; the adapter uses
		// imgUrls.
		List<ImageItem> picList = new ArrayList<ImageItem>();
		imgUrls.clear();
		for (PicUrl picUrl : result.getPic()) {
			ImageItem item = new ImageItem();
			item.setImagePath(picUrl.getUrl());
			picList.add(item);
			imgUrls.add(picUrl.getUrl());
		}
		viewPager.setAdapter(new PhotoViewAdapter(this, imgUrls, true));
		if (picList.size() == 0) {
			viewPager.setBackgroundResource(R.drawable.bg720);
		}
		indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(viewPager);
		((TextView) findViewById(R.id.house_name)).setText(result.getHouse_name());
		// A purely numeric average price gets the per-square-metre unit appended; any other text
		// is shown unchanged.
		if (TextUtils.isDigitsOnly(result.getAvgprice()))
			((TextView) findViewById(R.id.avgprice)).setText(result.getAvgprice() + "元/平");
		else {
			((TextView) findViewById(R.id.avgprice)).setText(result.getAvgprice());

		}
		((TextView) findViewById(R.id.createtime)).setText(result.getCreatetime());
		((TextView) findViewById(R.id.buildarea)).setText(result.getBuildarea() + "m²");
		((TextView) findViewById(R.id.house_style)).setText(result.getHouse_name());
		if (isSell) {
			((TextView) findViewById(R.id.yongtu)).setText(result.getSell_type());
			((TextView) findViewById(R.id.price)).setText(result.getPrice() + "W");
			((TextView) findViewById(R.id.type)).setText("售价");
		} else {
			((TextView) findViewById(R.id.yongtu)).setText(result.getRent_type());
			((TextView) findViewById(R.id.price)).setText(result.getPrice() + "元/月");
			((TextView) findViewById(R.id.type)).setText("租金");

		}
		((TextView) findViewById(R.id.floor)).setText(result.getFloor() + "/" + result.getTotalfloor());
		((TextView) findViewById(R.id.serverco)).setText(result.getServerco());
		((TextView) findViewById(R.id.forward)).setText(result.getForward());
		((TextView) findViewById(R.id.house_addr)).setText(result.getDistrict() + "-" + result.getBlock() + "  "
				+ result.getHouse_addr());
		((TextView) findViewById(R.id.remark)).setText(result.getRemark());
		((TextView) findViewById(R.id.house_style)).setText(result.getRoom() + "室" + result.getHall() + "厅"
				+ result.getToilet() + "卫");
		((TextView) findViewById(R.id.buildyear)).setText(result.getBuildyear());
		// Contact details are shown only here or after GetInfoTask, so the report button is made
		// visible in the same two places.
		if (isRead) {
			lacked_layout.setVisibility(View.GONE);
			unlacked_layout.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.owner)).setText(result.getOwner());
			((TextView) findViewById(R.id.telno1)).setText(result.getTelno1());
			topbar.getRightButton().setVisibility(View.VISIBLE);
			phone = result.getTelno1();
		} else {
			lacked_layout.setVisibility(View.VISIBLE);
			unlacked_layout.setVisibility(View.GONE);
			topbar.getRightButton().setVisibility(View.GONE);

		}
		company_add_house = result.getCompany_add_house();
		String status = "";
		// Input state "0", "-1" and "1" map to three labels; any other value leaves the status
		// text empty.
		if (result.getIs_input().equals("0"))
			status = "已查看";
		else if (result.getIs_input().equals("-1"))
			status = "未查看";
		else if (result.getIs_input().equals("1"))
			status = "已录入";
		((TextView) findViewById(R.id.status)).setText(status);
		// Throws NumberFormatException if the read count is not an integer string.
		seeNumber = Integer.parseInt(result.getRead_times());
		((TextView) findViewById(R.id.number)).setText(result.getRead_times());
		// Isagent "1" hides the agent block; any other value shows it, filled with the owner's
		// name and phone.
		if (result.getIsagent().equals("1")) {
			bg_juke.setVisibility(View.GONE);
		} else {
			bg_juke.setVisibility(View.VISIBLE);
			juke_name.setText(result.getOwner());
			juke_phone.setText(result.getTelno1());

		}
		// The info block appears when status is "2" or there is price history. For example, status
		// "2" with no history shows the block and bg_xiajia, hides the list and hides the divider.
		if (result.getStatus().equals("2") || result.getPrice_change_history().size() > 0) {
			bg_info.setVisibility(View.VISIBLE);
			if (result.getStatus().equals("1")) {
				bg_xiajia.setVisibility(View.GONE);
			} else {
				bg_xiajia.setVisibility(View.VISIBLE);
			}
			if (result.getPrice_change_history().size() == 0) {
				histroy.setVisibility(View.GONE);
			} else {
				histroy.setVisibility(View.VISIBLE);
				HistroyAdapter adapter = new HistroyAdapter(this);
				adapter.addAll(result.getPrice_change_history());
				histroy.setAdapter(adapter);
			}
			// The divider is shown only when both the status part and the history list are
			// present.
			if (result.getStatus().equals("2") && result.getPrice_change_history().size() > 0) {
				divider_info.setVisibility(View.VISIBLE);
			} else {
				divider_info.setVisibility(View.GONE);
			}
		} else {
			bg_info.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lacked_layout:
			new GetInfoTask().execute();
			break;
		case R.id.phone_call:
			// Dials whatever number is displayed in telno1, not the phone field.
			CommonUtils.dialAction(this, ((TextView) findViewById(R.id.telno1)).getText().toString().trim());
			break;
		case R.id.import_:
			if (company_add_house == null)
				break;
			// "0" starts the input screen at once; any other value asks for confirmation first,
			// and the screen is started from onNegative.
			if (company_add_house.equals("0")) {
				Intent intent = new Intent();
				if (!isSell) {
					intent.setClass(this, InputHouseRentActivity.class);
					intent.putExtra("isupdate", false);
					intent.putExtra("isimport", true);
					intent.putExtra("houseId", House_id);
				} else {
					intent.setClass(this, InputHouseSellActivity.class);
					intent.putExtra("isupdate", false);
					intent.putExtra("isimport", true);
					intent.putExtra("houseId", House_id);

				}
				startActivity(intent);
			} else {
				CustomDialogUtil.showCustomerDialog(GoodHouseDetailActivity.this, "提示", "该房源已有同公司经纪人录入，是否继续录入？", "取消", "继续录入",
						new ConfirmDialogListener() {

							@Override
							public void onPositive(DialogInterface dialog) {

							}

							@Override
							public void onNegative(DialogInterface dialog) {
								Intent intent = new Intent();
								if (!isSell) {
									intent.setClass(GoodHouseDetailActivity.this, InputHouseRentActivity.class);
									intent.putExtra("isupdate", false);
									intent.putExtra("isimport", true);
									intent.putExtra("houseId", House_id);
								} else {
									intent.setClass(GoodHouseDetailActivity.this, InputHouseSellActivity.class);
									intent.putExtra("isupdate", false);
									intent.putExtra("isimport", true);
									intent.putExtra("houseId", House_id);

								}
								startActivity(intent);
							}
						});
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Fetches the owner's contact details for this house using the current broker's id.
	 */
	class GetInfoTask extends HasHeadAsyncTask<GoodHouseLockedInfo> {

		public GetInfoTask() {
			super(GoodHouseDetailActivity.this, R.string.loading, new DealResultListener<GoodHouseLockedInfo>() {

				@Override
				public void dealResult(GoodHouseLockedInfo result) {
					// A null result leaves the views unchanged, but needRefresh is still set.
					if (result != null) {
						((TextView) findViewById(R.id.owner)).setText(result.getOwner());
						((TextView) findViewById(R.id.telno1)).setText(result.getTelno1());
						phone = result.getTelno1();
						topbar.getRightButton().setVisibility(View.VISIBLE);

					}
					needRefresh = true;

				}
			}, new GoodHouseLockedInfo());
		}

		@Override
		public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			return MLSApplication.getInstance().getApi()
					.getSellPhone(House_id, MLSApplication.getInstance().getUser_2().getBroker_id(), isSell, isSell ? "1" : "2");
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			super.onAfterDoInBackgroup(result);
			// Only result code 1 swaps to the unlocked layout and shows the read count increased
			// by one, e.g. 7 becomes 8.
			if (result != null && result.getResult() == 1) {
				lacked_layout.setVisibility(View.GONE);
				unlacked_layout.setVisibility(View.VISIBLE);
				TextView tv = (TextView) findViewById(R.id.number);
				tv.setText((seeNumber + 1) + "");
			}
		}

	}

	/**
	 * Loads the house detail from the sell or rent request chosen by isSell and passes it to
	 * setData.
	 */
	class GetDetailTask extends HasHeadAsyncTask<GoodHouseDetailModel> {

		public GetDetailTask() {
			super(GoodHouseDetailActivity.this, R.string.loading, new DealResultListener<GoodHouseDetailModel>() {

				@Override
				public void dealResult(GoodHouseDetailModel result) {
					setData(result);

				}
			}, new GoodHouseDetailModel());
		}

		@Override
		public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			return isSell ? MLSApplication.getInstance().getApi().getGoodHouseDetailSell(House_id) : MLSApplication
					.getInstance().getApi().getGoodHouseDetailRent(House_id);
		}
	}

	/**
	 * The refresh flag is added on every exit, including the back button, so the caller always
	 * gets RESULT_OK.
	 */
	@Override
	public void finish() {
		Intent intent = new Intent();
		intent.putExtra(RESULT_NEEDREFRESH, needRefresh);
		setResult(Activity.RESULT_OK, intent);
		super.finish();
	}

	/**
	 * Sends a report about the stored phone number and shows the server's message.
	 */
	class LoadUpGuestListTask extends HasHeadAsyncTask<HasHeadResult> {

		public LoadUpGuestListTask() {
			super(GoodHouseDetailActivity.this, R.string.loading, new HasHeadResult());
		}

		@Override
		public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			return MLSApplication.getInstance().getApi().ReportInfo(phone);
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			super.onAfterDoInBackgroup(result);
			if (result != null) {
				showToast(result.getMsg());
			}
		}
	}
}
