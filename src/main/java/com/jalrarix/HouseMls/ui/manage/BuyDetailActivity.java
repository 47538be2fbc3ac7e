/*
 * Shows one buy or rent customer record, chosen by the static ConfigStatic.isBuy flag, and offers
 * a drop-down menu (more_bg) of actions on it: reveal the phone, share or cancel sharing, match,
 * edit, write or view follow-ups, and delete. customer_id comes from the launching Intent, and
 * every action is an inner HasHeadAsyncTask subclass that calls the buy or rent API variant and
 * then updates views or starts another activity. The detail tasks store the fetched record in
 * model and the price unit in danwei. The follow-up tasks read both, so they only navigate after a
 * detail load has finished. The goWrite, goRead and goMatch flags block repeat launches until
 * onResume clears them.
 */
package com.jalrarix.HouseMls.ui.manage;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.tool.CustomDialogUtil;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.input.InputGuestRentActivity;
import com.jalrarix.HouseMls.ui.input.InputGuestSellActivity;
import com.jalrarix.HouseMls.ui.manage.model.BuyDetail;
import com.jalrarix.HouseMls.ui.manage.model.BuyDetails;
import com.jalrarix.HouseMls.ui.manage.model.ConfigStatic;
import com.jalrarix.HouseMls.ui.manage.model.CustomerPhone;
import com.jalrarix.HouseMls.ui.manage.model.KeyValue;
import com.jalrarix.HouseMls.ui.manage.model.SeeFollowUpTaskModel;
import com.jalrarix.HouseMls.ui.manage.model.WriteFollowupModel;
import com.jalrarix.HouseMls.ui.mine.InfoNoAuthliActivity;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.inter.ConfirmDialogListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail screen for a buy or rent customer; one instance serves both modes by checking
 * ConfigStatic.isBuy on every fetch and action.
 */
public class BuyDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView detailBack, ywyPhone, callPhone, detail_more;
	private TextView pName, buyOrRent, isShare, money, area, house, quyu, 
			loupan, lurvTime, mendian, wuyeType, jingzhuang, yewuyuan, fangyuanType, buyTime, gongke, sike, share, state,
			jiemi, share_yes_textview, time;
	private LinearLayout btn_more_del, btn_more_xiugai, btn_more_check, more_bg,
			btn_more_write, btn_more_share_no, btn_more_share_yes, btn_more_match, share_button, time_bg;
	/**
	 * Dial targets, both "" until filled: ywyNum by the detail tasks, phoneNum by
	 * GetCustomerPhone, so an early tap dials a bare "tel:" URI.
	 */
	private String phoneNum = "", ywyNum = "";
	/**
	 * One-shot guards for match, write-follow-up and view-follow-up; each is set false on tap and
	 * set true again by onResume or by some failure paths of its task.
	 */
	private boolean goWrite = true,goRead = true,goMatch=true;
	/**
	 * Null until a detail task delivers data; the follow-up tasks check it before building their
	 * payload.
	 */
	private BuyDetail model;
	private RelativeLayout jiemi_info;
	private TextView jiemi_name, jiemi_phone,customerPhone,customerPhoneState;
	String customer_id; // 客户id
	/**
	 * True when opened from a cooperative match; initView then hides the menu button so no action
	 * in the more_bg menu is reachable.
	 */
	private boolean is_from_cooper_match;

	/**
	 * Refetches the record on every resume so changes made in the edit or follow-up screens show
	 * on return, and re-enables the three guarded menu actions.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (ConfigStatic.isBuy) {
			new GetBuyDetailTask().execute();
		} else {
			new GetRentDetailTask().execute();
		}
		goWrite = true;
		goRead = true;
		goMatch = true;
	}

	/**
	 * Sets the layout that initView's findViewById calls depend on, and reads the customer id
	 * every task sends to the server.
	 */
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.buy_detail_view);
		customer_id = getIntent().getStringExtra("customer_id");
		is_from_cooper_match = getIntent().getBooleanExtra("is_from_cooper_match", false);
	}

	@Override
	protected void initView() {
		// With open_cooperate other than 1 the share row is hidden; the empty branch leaves it as
		// the layout defines it.
		if (ConfigStatic.open_cooperate == 1) {
		} else {
			findViewById(R.id.share_button).setVisibility(View.GONE);
		}
		// Nothing in this class makes share_button visible again; the detail tasks can only hide
		// it further for a closed record.
		share_button = (LinearLayout) findViewById(R.id.share_button);
		ywyPhone = (ImageView) findViewById(R.id.ywy_phone);
		ywyPhone.setOnClickListener(this);

		callPhone = (ImageView) findViewById(R.id.jiemi_phone_pic);
		callPhone.setOnClickListener(this);

		jiemi_info = (RelativeLayout) findViewById(R.id.bottom_fangzhu_info);

		jiemi_name = (TextView) findViewById(R.id.jiemi_name);
		jiemi_phone = (TextView) findViewById(R.id.jiemi_phone);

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

		more_bg = (LinearLayout) findViewById(R.id.more_bg);

		detail_more = (ImageView) findViewById(R.id.detail_more);

		detail_more.setOnClickListener(this);

		buyOrRent = (TextView) findViewById(R.id.buyorrent);
		isShare = (TextView) findViewById(R.id.share_state);
		customerPhone = (TextView)findViewById(R.id.customer_phone);
		customerPhoneState = (TextView)findViewById(R.id.customer_phone_state);
		lurvTime = (TextView) findViewById(R.id.rvlu_time);
		mendian = (TextView) findViewById(R.id.mendian);
		yewuyuan = (TextView) findViewById(R.id.yewuyuan);
		detailBack = (ImageView) findViewById(R.id.detail_back);
		pName = (TextView) findViewById(R.id.p_name);
		gongke = (TextView) findViewById(R.id.detail_public_type);
		sike = (TextView) findViewById(R.id.detail_public_type_sike);
		share = (TextView) findViewById(R.id.detail_is_share);
		buyTime = (TextView) findViewById(R.id.detail_buy_time);
		money = (TextView) findViewById(R.id.money);
		area = (TextView) findViewById(R.id.area);
		house = (TextView) findViewById(R.id.house);
		quyu = (TextView) findViewById(R.id.detail_yixiangquyu);
		loupan = (TextView) findViewById(R.id.detail_yixiangloupan);
		wuyeType = (TextView) findViewById(R.id.wuye);
		jingzhuang = (TextView) findViewById(R.id.jingzhuang);
		fangyuanType = (TextView) findViewById(R.id.fangketype);
		state = (TextView) findViewById(R.id.state);
		share_yes_textview = (TextView) findViewById(R.id.share_yes_textview);
		time_bg = (LinearLayout)findViewById(R.id.time_bg);
		time = (TextView)findViewById(R.id.time);
		// The lease row (time) is meaningful only for rent records, so buy mode hides it.
		if(ConfigStatic.isBuy){
			time_bg.setVisibility(View.GONE);
		}
		detailBack.setOnClickListener(this);
		jiemi = (TextView) findViewById(R.id.jiemi);
		jiemi.setOnClickListener(this);
		if (is_from_cooper_match) {
			// INVISIBLE rather than GONE keeps the header layout unchanged while removing access
			// to the menu.
			detail_more.setVisibility(View.INVISIBLE);
		} else {
			detail_more.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initData() {
		if (ConfigStatic.isBuy) {
			new GetBuyDetailTask().execute();
		} else {
			new GetRentDetailTask().execute();
		}
	}

	/**
	 * The first back press only closes an open menu; the next one reports RESULT_OK so the caller
	 * can refresh its list.
	 */
	@Override
	public void onBackPressed() {
		if (more_bg.getVisibility() == View.VISIBLE) {
			more_bg.setVisibility(View.GONE);
		} else {
			setResult(RESULT_OK);
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.detail_back:
			setResult(RESULT_OK);
			finish();
			break;
		case R.id.detail_more:
			if (more_bg.getVisibility() != View.VISIBLE) {
				more_bg.setVisibility(View.VISIBLE);
			} else {
				more_bg.setVisibility(View.GONE);
			}
			break;
		// ACTION_DIAL opens the dialer prefilled with the broker's number without placing the
		// call, so no call permission is needed.
		case R.id.ywy_phone:
			Intent phone1 = new Intent();
			phone1.setAction("android.intent.action.DIAL");
			phone1.setData(Uri.parse("tel:" + ywyNum));
			startActivity(phone1);
			break;
		case R.id.jiemi:
			if (more_bg.getVisibility() == View.VISIBLE) {
				more_bg.setVisibility(View.GONE);
			}
			more_bg.setVisibility(View.GONE);
			// The number is fetched only on demand; GetCustomerPhone's listener swaps the masked
			// placeholder for the revealed name and number.
			new GetCustomerPhone(""+customer_id).execute();
			break;
		case R.id.jiemi_phone_pic:
			Intent phone = new Intent();
			phone.setAction("android.intent.action.DIAL");
			phone.setData(Uri.parse("tel:" + phoneNum));
			startActivity(phone);
			break;
		case R.id.btn_more_share_yes:
			// Acts only when is_share is 0. For 1 the detail tasks hide this button, and for 2
			// (pending) it stays visible but grayed and a tap does nothing.
			if(model.getIs_share() == 0 ){
				// Only users in group 2 may share; anyone else gets a dialog offering to open
				// InfoNoAuthliActivity.
				if(MLSApplication.getInstance().getUser_2().getGroup_id() == 2){
					if (more_bg.getVisibility() == View.VISIBLE) {
						more_bg.setVisibility(View.GONE);
					}
					// The request is sent from onNegative, and onPositive is empty, so the share
					// depends on which dialog button CustomDialogUtil maps to onNegative.
					CustomDialogUtil.showCustomerDialog(BuyDetailActivity.this, null, "是否合作", "取消", "确定", new ConfirmDialogListener() {
	
								@Override
								public void onPositive(DialogInterface dialog) {}
	
								@Override
								public void onNegative(DialogInterface dialog) {
									if (model != null) {
										new sendShareInfor("" + customer_id).execute();
									}
								}
							});
					}else{
						CustomDialogUtil.showCustomerDialog(BuyDetailActivity.this, null, "该功能需要您认证资料后才能使用", "现在就去认证", "稍后再说", new ConfirmDialogListener() {

									@Override
									public void onPositive(DialogInterface dialog) {
										Intent intent = new Intent(BuyDetailActivity.this,InfoNoAuthliActivity.class);
										startActivity(intent);
									}
		
									@Override
									public void onNegative(DialogInterface dialog) {}
								});
					}
			}
			break;
		case R.id.btn_more_share_no:
			// Unlike the share action, cancelling has no is_share check; visibility alone decides
			// when it can be tapped.
			if(MLSApplication.getInstance().getUser_2().getGroup_id() == 2){
				if (more_bg.getVisibility() == View.VISIBLE) {
					more_bg.setVisibility(View.GONE);
				}
				CustomDialogUtil.showCustomerDialog(BuyDetailActivity.this, null, "是否取消合作", "取消", "确定", new ConfirmDialogListener() {
	
							@Override
							public void onPositive(DialogInterface dialog) {}
	
							@Override
							public void onNegative(DialogInterface dialog) {
								if (model != null) {
									new CancelShareInfor("" + customer_id).execute();
								}
							}
						});
			}else{
				CustomDialogUtil.showCustomerDialog(BuyDetailActivity.this, null, "该功能需要您认证资料后才能使用", "现在就去认证", "稍后再说", new ConfirmDialogListener() {

							@Override
							public void onPositive(DialogInterface dialog) {
								Intent intent = new Intent(BuyDetailActivity.this,InfoNoAuthliActivity.class);
								startActivity(intent);
							}
	
							@Override
							public void onNegative(DialogInterface dialog) {}
						});
			}
			break;
		case R.id.btn_more_match:
			if (more_bg.getVisibility() == View.VISIBLE) {
				more_bg.setVisibility(View.GONE);
			}
			// The flag stays false after the tap, so a second tap does nothing until onResume or a
			// -1 result from GetValidateMatchTask.
			if(goMatch){
				goMatch = false;
				new GetValidateMatchTask(customer_id).execute();
			}
			break;
		
		case R.id.btn_more_xiugai:// 修改
			if (more_bg.getVisibility() == View.VISIBLE) {
				more_bg.setVisibility(View.GONE);
			}
			//验证是否可修改
			new GetValidateTask(customer_id).execute();
			
			break;
		case R.id.btn_more_write:// 写跟进
			if (more_bg.getVisibility() == View.VISIBLE) {
				more_bg.setVisibility(View.GONE);
			}
			if(goWrite){
				goWrite = false;
				//验证是否可写跟进
				new GetValidateWriteTask().execute();
			}
			
			break;
		case R.id.btn_more_check:// 看跟进
			if (more_bg.getVisibility() == View.VISIBLE) {
				more_bg.setVisibility(View.GONE);
			}
			if(goRead){
				goRead = false;
				new GetFollowUpTask().execute();
			}
			
			break;
		case R.id.btn_more_del: // 删除
			// The deletion runs from onNegative, as with the share dialogs, and the menu is left
			// open while the dialog shows.
			CustomDialogUtil.showCustomerDialog(BuyDetailActivity.this, null, "是否注销", "取消", "确定", new ConfirmDialogListener() {
						@Override
						public void onPositive(DialogInterface dialog) {
							
						}
						
						@Override
						public void onNegative(DialogInterface dialog) {
							new DeleteCustomer(customer_id).execute();
						}
					});
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * Calls the follow-up endpoint as a gate: its listener ignores the data, and navigation
	 * happens in onAfterDoInBackgroup.
	 */
	class GetFollowUpTask extends HasHeadAsyncTask<SeeFollowUpTaskModel>{
		public GetFollowUpTask() {
			super(BuyDetailActivity.this, new DealResultListener<SeeFollowUpTaskModel>() {
				@Override
				public void dealResult(SeeFollowUpTaskModel result) {
				}
			}, new SeeFollowUpTaskModel());
		}
		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			if (ConfigStatic.isBuy) {
				return MLSApplication.getInstance().getApi().getCustomerBuyFollowUp("" + customer_id);
			}else{
				return MLSApplication.getInstance().getApi().getCustomerRentFollowUp("" + customer_id);
			}
			
		}
		
		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			super.onAfterDoInBackgroup(result);
			// Needs a success code and a loaded model because name, price and area come from
			// model; on any other outcome goRead is reset so the user can try again.
			if (result != null && result.getResult() == 1 && model != null) {
				Intent i = new Intent(BuyDetailActivity.this,
						SeeCustomerFollowUpActivity.class);
				i.putExtra("sk.SeeCustomerFollowUpActivity.cid", customer_id);
				Bundle bundle = new Bundle();
				WriteFollowupModel data = new WriteFollowupModel();
				data.setCustomer_id(customer_id);
				data.setName(model.getTruename());
				data.setPrice(model.getPrice());
				data.setArea(model.getArea());
				// danwei is "W" after a buy load or the looked-up unit name after a rent load, so
				// the follow-up screen shows the same suffix as this one.
				data.setDanwei(danwei);
				bundle.putSerializable(
						"sk.followup.index", data);
				i.putExtras(bundle);
				startActivity(i);
			}else{
				goRead = true;
			}
		}
	}
	
	class DeleteCustomer extends
			HasHeadAsyncTask<HasHeadResult> {
		String customer_id;
		public DeleteCustomer(String customer_id) {
			super(BuyDetailActivity.this, new DealResultListener<HasHeadResult>() {
				@Override
				public void dealResult(HasHeadResult result) {
				}
			}, new HasHeadResult());
			this.customer_id = customer_id;
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			if (ConfigStatic.isBuy) {
				return MLSApplication.getInstance().getApi().delCustomerBuy(customer_id);
			}else{
				return MLSApplication.getInstance().getApi().delCustomerRent(customer_id);
			}
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			super.onAfterDoInBackgroup(result);
			// On success the server message is shown, RESULT_OK lets the caller drop the record,
			// and the screen closes; a -1 or any other code leaves the screen as is.
			if (result != null && result.getResult() == 1) {
				Toast.makeText(BuyDetailActivity.this, result.getMsg(),
						Toast.LENGTH_SHORT).show();
				setResult(RESULT_OK);
				finish();
			}else if(result != null && result.getResult() == -1){
				
			}
		}
	}
	
	class GetCustomerPhone extends
	HasHeadAsyncTask<CustomerPhone> {
			String customer_id;
			public GetCustomerPhone(String customer_id) {
				super(BuyDetailActivity.this, new DealResultListener<CustomerPhone>() {
					// Switches the phone area from masked to revealed: hides the state label and
					// the jiemi button, shows jiemi_info, and keeps the number for the dial icon.
					@Override
					public void dealResult(CustomerPhone result) {
						customerPhone.setText(result.getTelno());
						customerPhoneState.setVisibility(View.GONE);
						// Setting this transformation replaces whatever transformation the view
						// had, so the number is drawn as plain characters.
						customerPhone.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
						jiemi.setVisibility(View.GONE);
						jiemi_info.setVisibility(View.VISIBLE);
						jiemi_name.setText(result.getTruename());
						jiemi_phone.setText(result.getTelno());
						phoneNum = result.getTelno();
					}
				}, new CustomerPhone());
				this.customer_id = customer_id;
			}
		
			@Override
			public HasHeadResult onDoInBackgroup()
					throws NetworkUnavailableException, HtppApiException,
					HttpParseException {
				if (ConfigStatic.isBuy) {
					return MLSApplication.getInstance().getApi().getCustomerBuyPhone(customer_id);
				}else{
					return MLSApplication.getInstance().getApi().getCustomerRentPhone(customer_id);
				}
			}
		
			@Override
			public void onAfterDoInBackgroup(HasHeadResult result) {
				super.onAfterDoInBackgroup(result);
				// Success and a null or -1 result show nothing here; any other code shows the
				// server's message.
				if (result != null && result.getResult() == 1) {
				}else if(result == null || result.getResult() == -1){
					
				}else{
					Toast.makeText(BuyDetailActivity.this, result.getMsg(),
							Toast.LENGTH_SHORT).show();
				}
			}
	}
	
	class CancelShareInfor extends
	HasHeadAsyncTask<HasHeadResult> {
			String customer_id;
			public CancelShareInfor(String customer_id) {
				super(BuyDetailActivity.this, new DealResultListener<HasHeadResult>() {
					@Override
					public void dealResult(HasHeadResult result) {
						if (ConfigStatic.isBuy) {
							new GetBuyDetailTask().execute();
						} else {
							new GetRentDetailTask().execute();
						}
					}
				}, new HasHeadResult());
				this.customer_id = customer_id;
			}
		
			@Override
			public HasHeadResult onDoInBackgroup()
					throws NetworkUnavailableException, HtppApiException,
					HttpParseException {
				if (ConfigStatic.isBuy) {
					return MLSApplication.getInstance().getApi().sendBuyCancelShareInfo(customer_id);
				}else{
					return MLSApplication.getInstance().getApi().sendRentCancelShareInfo(customer_id);
				}
			}
		
			@Override
			public void onAfterDoInBackgroup(HasHeadResult result) {
				super.onAfterDoInBackgroup(result);
				if (result != null && result.getResult() == 1) {
					Toast.makeText(BuyDetailActivity.this, result.getMsg(),
							Toast.LENGTH_SHORT).show();
				}else if(result.getResult() == -1){
					
				}
			}
	}
	
	class sendShareInfor extends
	HasHeadAsyncTask<HasHeadResult> {
			String customer_id;
			public sendShareInfor(String customer_id) {
				super(BuyDetailActivity.this, new DealResultListener<HasHeadResult>() {
					@Override
					public void dealResult(HasHeadResult result) {
						if (ConfigStatic.isBuy) {
							new GetBuyDetailTask().execute();
						} else {
							new GetRentDetailTask().execute();
						}
					}
				}, new HasHeadResult());
				this.customer_id = customer_id;
			}
		
			@Override
			public HasHeadResult onDoInBackgroup()
					throws NetworkUnavailableException, HtppApiException,
					HttpParseException {
				if (ConfigStatic.isBuy) {
					return MLSApplication.getInstance().getApi().sendBuyShareInfo(customer_id);
				}else{
					return MLSApplication.getInstance().getApi().sendRentShareInfo(customer_id);
				}
			}
		
			@Override
			public void onAfterDoInBackgroup(HasHeadResult result) {
				super.onAfterDoInBackgroup(result);
				if (result != null && result.getResult() == 1) {
					Toast.makeText(BuyDetailActivity.this, result.getMsg(),
							Toast.LENGTH_SHORT).show();
				}else if(result.getResult() == -1){
					
				}
			}
	}

	class GetBuyDetailTask extends
			HasHeadAsyncTask<BuyDetails> {
		public GetBuyDetailTask() {
			super(BuyDetailActivity.this, new DealResultListener<BuyDetails>() {
				@Override
				public void dealResult(BuyDetails result) {
					// detail and model refer to the same object; model keeps it for the later
					// share and follow-up actions.
					BuyDetail detail = result.getData_info();
					model = result.getData_info();
					pName.setText(detail.getTruename());
					// Only the exact string 私客 selects the private badge; every other value,
					// including unexpected ones, is shown as 公客.
					if (detail.getPublic_type().equals("私客")) {
						sike.setVisibility(View.VISIBLE);
						gongke.setVisibility(View.GONE);
						fangyuanType.setText("私客");
					}else{
						sike.setVisibility(View.GONE);
						gongke.setVisibility(View.VISIBLE);
						fangyuanType.setText("公客");
					}	
					// Three states: 1 shows the share badge with only the cancel option; 2 is
					// pending, showing the badge and the share option in gray; anything else hides
					// the badge and offers sharing.
					if (detail.getIs_share() == 1) {
						share.setVisibility(View.VISIBLE);
						isShare.setText("合作");
						btn_more_share_yes.setVisibility(View.GONE);
						btn_more_share_no.setVisibility(View.VISIBLE);
					}else if(detail.getIs_share() == 2){
						btn_more_share_yes.setVisibility(View.VISIBLE);
						btn_more_share_no.setVisibility(View.GONE);
						share.setVisibility(View.VISIBLE);
						isShare.setText("合作审核中");
						share_yes_textview.setTextColor(getResources().getColor(R.color.gray_999999));
					} else {
						btn_more_share_yes.setVisibility(View.VISIBLE);
						btn_more_share_no.setVisibility(View.GONE);
						share.setVisibility(View.GONE);
						isShare.setText("非合作");
					}
					if (!ConfigStatic.isBuy && detail.getLease() != null)
						time.setText(detail.getLease());
					buyOrRent.setText("求购");
					// Buy prices always carry a fixed "W" suffix, e.g. price 120 shows "120W";
					// danwei keeps the same "W" for the follow-up payloads.
					money.setText(detail.getPrice() + "W");
					danwei = "W";
					area.setText(detail.getArea() + "㎡");
					house.setText(detail.getRoom() + "室");
					quyu.setText(detail.getDist_street());
					loupan.setText(detail.getCmt_name());
					lurvTime.setText(detail.getCreattime());
					mendian.setText(detail.getAgency_name());
					ywyNum = detail.getPhone();
					yewuyuan.setText(detail.getBroker_name() + "   " + detail.getPhone());
					wuyeType.setText(detail.getProperty_type());
					jingzhuang.setText(detail.getFitment());
					state.setText(detail.getStatus());
					// A record whose status is 成交 hides the whole share row, so neither share
					// option can be reached.
					if(detail.getStatus().equals("成交")){
						share_button.setVisibility(View.GONE);
					}
					buyTime.setText(detail.getUpdatetime());
				}
			}, new BuyDetails());
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			// The id is sent as text; the concatenation turns it into a String even when the extra
			// was missing.
			return MLSApplication.getInstance().getApi().postBuyDetail("" + customer_id);
		}
	}

	class GetRentDetailTask extends
			HasHeadAsyncTask<BuyDetails> {
		public GetRentDetailTask() {
			super(BuyDetailActivity.this, new DealResultListener<BuyDetails>() {
				@Override
				public void dealResult(BuyDetails result) {
					BuyDetail detail = result.getData_info();
					model = result.getData_info();
					pName.setText(detail.getTruename());
					if (detail.getPublic_type().equals("私客")) {
						sike.setVisibility(View.VISIBLE);
						gongke.setVisibility(View.GONE);
						fangyuanType.setText("私客");
					}else{
						sike.setVisibility(View.GONE);
						gongke.setVisibility(View.VISIBLE);
						fangyuanType.setText("公客");
					}	
					if (detail.getIs_share() == 1) {
						share.setVisibility(View.VISIBLE);
						isShare.setText("合作");
						btn_more_share_yes.setVisibility(View.GONE);
						btn_more_share_no.setVisibility(View.VISIBLE);
					}else if(detail.getIs_share() == 2){
						btn_more_share_yes.setVisibility(View.VISIBLE);
						btn_more_share_no.setVisibility(View.GONE);
						// In rent mode a pending share (2) hides the share badge, whereas the buy
						// task shows it; the label still reads 合作审核中.
						share.setVisibility(View.GONE);
						isShare.setText("合作审核中");
						share_yes_textview.setTextColor(getResources().getColor(R.color.gray_999999));
					} else {
						btn_more_share_yes.setVisibility(View.VISIBLE);
						btn_more_share_no.setVisibility(View.GONE);
						share.setVisibility(View.GONE);
						isShare.setText("非合作");
					}
					buyOrRent.setText("求租");
					// The record's price_danwei value selects an entry in the application's
					// customerConfig unit table, and that entry's name becomes the suffix: price
					// 3000 with an entry named U shows "3000U".
					danwei = ((KeyValue) MLSApplication.getInstance().customerConfig
							.getPrice_danwei().get(detail.getPrice_danwei())).getName();
					money.setText(detail.getPrice() + danwei);
					area.setText(detail.getArea() + "㎡");
					house.setText(detail.getRoom() + "室");
					quyu.setText(detail.getDist_street());
					loupan.setText(detail.getCmt_name());
					lurvTime.setText(detail.getCreattime());
					mendian.setText(detail.getAgency_name());
					yewuyuan.setText(detail.getBroker_name() + "   " + detail.getPhone());
					wuyeType.setText(detail.getProperty_type());
					jingzhuang.setText(detail.getFitment());
					state.setText(detail.getStatus());
					if(detail.getStatus().equals("成交")){
						share_button.setVisibility(View.GONE);
					}
					buyTime.setText(detail.getUpdatetime());
					ywyNum = detail.getPhone();
					if (!ConfigStatic.isBuy && detail.getLease() != null)
						time.setText(detail.getLease());
				}
			}, new BuyDetails());
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			return MLSApplication.getInstance().getApi().postRentDetail("" + customer_id);
		}
	}

	/**
	 * Price unit suffix shared by the detail and follow-up tasks; "" until a detail load
	 * completes.
	 */
	private String danwei = "";

	/**
	 * Asks the server whether this customer may be edited; only a success code opens the editor in
	 * update mode.
	 */
	class GetValidateTask extends
			HasHeadAsyncTask<HasHeadResult> {
			String customer_id;
		public GetValidateTask(String customer_id) {
			super(BuyDetailActivity.this, new DealResultListener<HasHeadResult>() {
				@Override
				public void dealResult(HasHeadResult result) {
				}
			}, new HasHeadResult());
			this.customer_id = customer_id;
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			if (ConfigStatic.isBuy) {
				return MLSApplication.getInstance().getApi().postUpdateGuestBuy(customer_id);
			} else {
				return MLSApplication.getInstance().getApi().postUpdateGuestRent(customer_id);
			}

		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			super.onAfterDoInBackgroup(result);
			if (result != null && result.getResult() == 1) {
				// Buy mode opens InputGuestRentActivity and rent mode InputGuestSellActivity, each
				// with isupdate true and houseId set to the customer id.
				if (ConfigStatic.isBuy) {
					Intent i = new Intent(BuyDetailActivity.this,
							InputGuestRentActivity.class);
					i.putExtra("isupdate",true);
					i.putExtra("houseId", customer_id);
					startActivity(i);
				} else {
					Intent i = new Intent(BuyDetailActivity.this,
							InputGuestSellActivity.class);
					i.putExtra("isupdate",true);
					i.putExtra("houseId", customer_id);
					startActivity(i);
				}
			}
		}
	}
	
	
	class GetValidateMatchTask extends
			HasHeadAsyncTask<HasHeadResult> {
			/**
			 * Request parameters for the match call, built once in the constructor as a single
			 * name/key pair.
			 */
			List<KeyValue> as = new ArrayList<KeyValue>();
			String cid;
		public GetValidateMatchTask(String cid) {
			super(BuyDetailActivity.this, new DealResultListener<HasHeadResult>() {
				@Override
				public void dealResult(HasHeadResult result) {
				}
			}, new HasHeadResult());
			this.cid = cid;
			KeyValue kv = new KeyValue();
			kv.setName("customer_id");
			// Parsed on the UI thread before any request, so a null or non-numeric id throws
			// NumberFormatException at construction; "1024" becomes key 1024 under the name
			// customer_id.
			kv.setKey(Integer.parseInt(cid));
			as.add(kv);
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			if (ConfigStatic.isBuy) {
				return ((HttpApi) MLSApplication.getInstance().getApi()).postCustomerBuyMath(as, null);
			}else{
				return ((HttpApi) MLSApplication.getInstance().getApi()).postCustomerRentMath(as, null);
			}
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			super.onAfterDoInBackgroup(result);
			// A success code opens the match list for cid and -1 re-enables the action; a null
			// result or any other code leaves goMatch false until the next onResume.
			if (result != null && result.getResult() == 1) {
				Intent intent = new Intent(BuyDetailActivity.this,
						CustomerMatchActivity.class);
				intent.putExtra("CustomerMatchActivity.customer.id", cid);
				startActivity(intent);
			}else if(result != null && result.getResult() == -1){
				goMatch = true;
			}
		}
	}


	
	/**
	 * Uses the same follow-up endpoint as GetFollowUpTask as a check that a follow-up may be
	 * written, ignoring the returned data.
	 */
	class GetValidateWriteTask extends
			HasHeadAsyncTask<HasHeadResult> {
		public GetValidateWriteTask() {
			super(BuyDetailActivity.this, new DealResultListener<HasHeadResult>() {
				@Override
				public void dealResult(HasHeadResult result) {
				}
			}, new HasHeadResult());
		}
		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			if (ConfigStatic.isBuy) {
				return MLSApplication.getInstance().getApi().getCustomerBuyFollowUp("" + customer_id);
			}else{
				return MLSApplication.getInstance().getApi().getCustomerRentFollowUp("" + customer_id);
			}
			
		}
		
		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			super.onAfterDoInBackgroup(result);
			// Builds the same WriteFollowupModel payload under the same bundle key as
			// GetFollowUpTask, but opens the writing screen instead of the list.
			if (result != null && result.getResult() == 1 && model != null) {
				// 跳转写跟进
				Intent i1 = new Intent(BuyDetailActivity.this,
						WriteFollowUpActivity.class);
				Bundle bundle1 = new Bundle();
				WriteFollowupModel data1 = new WriteFollowupModel();
				data1.setCustomer_id(customer_id);
				data1.setName(model.getTruename());
				data1.setPrice(model.getPrice());
				data1.setArea(model.getArea());
				data1.setDanwei(danwei);
				bundle1.putSerializable(
						"sk.followup.index", data1);
				i1.putExtras(bundle1);
				startActivity(i1);
			} else if (model == null) {
				goWrite = true;
			}
		}
	}
}
