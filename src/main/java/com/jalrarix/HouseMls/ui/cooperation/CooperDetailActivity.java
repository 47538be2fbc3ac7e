package com.jalrarix.HouseMls.ui.cooperation;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Html.ImageGetter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.model.BaseModel;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.tool.CustomDialogUtil;
import com.jalrarix.HouseMls.tool.CustomDialogUtilMulti;
import com.jalrarix.HouseMls.tool.CustomDialogUtilMulti.DialogListener;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.CommentActivity;
import com.jalrarix.HouseMls.ui.HomeActivity;
import com.jalrarix.HouseMls.ui.cooperation.model.CoopConfigModel;
import com.jalrarix.HouseMls.ui.cooperation.model.CooperBrokerInfoModel;
import com.jalrarix.HouseMls.ui.cooperation.model.CooperDetailHouseModel;
import com.jalrarix.HouseMls.ui.cooperation.model.CooperDetailModel;
import com.jalrarix.HouseMls.ui.cooperation.model.CooperatoinInfoModel;
import com.jalrarix.HouseMls.ui.cooperation.model.StepDetailModel;
import com.jalrarix.HouseMls.ui.mine.MyEvaluationActivity;
import com.jalrarix.HouseMls.ui.util.CommonUtils;
import com.jalrarix.HouseMls.ui.util.ImageLoaderUtil;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;

public class CooperDetailActivity extends BaseActivity {
	public static final String ARG_C_ID = "c_id";
	public static final String ARG_ISRECEIVE = "isReceive";
	public static final String ARG_NEED_REFRESH = "needRefresh";
	private static final String TAG = "MyCooperDetailActivity";

	private LinearLayout buttonGroup;

	private EditText buyer_ratio;
	private EditText seller_ratio;
	private TextView a_ratio, b_ratio;
	private TextView house_name;
	private TextView house_info, good_rate, cop_suc_ratio;

	private LinearLayout stars;
	private TextView name, business, agency_name, phone,
			company_textview;
	private TextView information, attitude;
	private ImageView photo;
	private LinearLayout layout_state_1, layout_state_2;

	private CooperDetailModel data;

	private String c_id;
	private boolean isReceive;
	private boolean isSelf;
	public static String ARG_TYPE = "";

	private CooperatoinInfoModel model;

	private String creattime;
	private String apprise;
	private CoopConfigModel configModel;
	private ImageView real_mark_imageview;
	public static String[] colorArray = { "#333333", "#333333", "#1cc680",
			"#333333", "#1cc680", "#ff2a00", "#ff2a00", "#1cc680", "#ff2a00",
			"#ff2a00", "#ff2a00", "#ff2a00", "#ff2a00" };
	private LinearLayout fenyong_layout;
	private LinearLayout shangjin_layout;
	private TextView shangjin_textview;

	private EditText et_deal_price;
	private LinearLayout process_apply_text, confirm_commission_text,
			cooperate_valid_text, wait_commission_text;
	private ImageView process_apply, confirm_commission, cooperate_valid,
			wait_commission;

	private TextView trade_code;
	private TextView btn_house_detail;// 房源详情
	private TextView btn_watch_apprise;// 看他/她的评价
	private int broker_id;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {

		setContentView(R.layout.my_receive_cooper_detail_layout);
		form_message = getIntent().getBooleanExtra("form_message", false);

	}

	@Override
	protected void initView() {
		trade_code = (TextView) findViewById(R.id.btn_trade_code);
		fenyong_layout = (LinearLayout) findViewById(R.id.fenyong_layout);
		real_mark_imageview = (ImageView) findViewById(R.id.real_mark_imageview);
		process_apply_text = (LinearLayout) findViewById(R.id.process_apply_text);
		confirm_commission_text = (LinearLayout) findViewById(R.id.confirm_commission_text);
		cooperate_valid_text = (LinearLayout) findViewById(R.id.cooperate_valid_text);
		wait_commission_text = (LinearLayout) findViewById(R.id.wait_commission_text);
		btn_house_detail = (TextView) findViewById(R.id.btn_house_detail);
		house_name = (TextView) findViewById(R.id.house_name);
		house_info = (TextView) findViewById(R.id.house_info);
		house_info = (TextView) findViewById(R.id.house_info);
		seller_ratio = (EditText) findViewById(R.id.seller_ratio);
		buyer_ratio = (EditText) findViewById(R.id.buyer_ratio);
		a_ratio = (TextView) findViewById(R.id.a_ratio);
		b_ratio = (TextView) findViewById(R.id.b_ratio);
		name = (TextView) findViewById(R.id.name);
		agency_name = (TextView) findViewById(R.id.agency_name);
		phone = (TextView) findViewById(R.id.phone);

		information = (TextView) findViewById(R.id.information);
		attitude = (TextView) findViewById(R.id.attitude);
		business = (TextView) findViewById(R.id.business);
		good_rate = (TextView) findViewById(R.id.good_rate);
		cop_suc_ratio = (TextView) findViewById(R.id.cop_suc_ratio);
		stars = (LinearLayout) findViewById(R.id.stars);
		process_apply = (ImageView) findViewById(R.id.process_apply);
		confirm_commission = (ImageView) findViewById(R.id.confirm_commission);
		cooperate_valid = (ImageView) findViewById(R.id.cooperate_valid);
		wait_commission = (ImageView) findViewById(R.id.wait_commission);

		photo = (ImageView) findViewById(R.id.photo);
		shangjin_layout = (LinearLayout) findViewById(R.id.shangjin_layout);
		shangjin_textview = (TextView) findViewById(R.id.shangjin_textview);
		buttonGroup = (LinearLayout) findViewById(R.id.group_button);
		layout_state_1 = (LinearLayout) findViewById(R.id.layout_state_1);
		layout_state_2 = (LinearLayout) findViewById(R.id.layout_state_2);
		et_deal_price = (EditText) findViewById(R.id.et_deal_price);
		btn_watch_apprise = (TextView) findViewById(R.id.btn_watch_apprise);
		company_textview = (TextView) findViewById(R.id.company_textview);

		company_textview.setText("出租公司");
		seller_ratio.setEnabled(false);
		seller_ratio.setBackgroundResource(R.drawable.ic_full_transparent);
		buyer_ratio.setEnabled(false);
		buyer_ratio.setBackgroundResource(R.drawable.ic_full_transparent);
		a_ratio.setEnabled(false);
		a_ratio.setBackgroundResource(R.drawable.ic_full_transparent);
		b_ratio.setEnabled(false);
		b_ratio.setBackgroundResource(R.drawable.ic_full_transparent);

		btn_house_detail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CooperDetailActivity.this,
						CooperHouseDetailActivity.class);
				int type = 0;
				if (tbl.equals("0")) {
					type = 0;
				} else {
					type = 1;
				}

				intent.putExtra("house_id",
						Integer.valueOf(cooperHouseModel.getRowid()));
				intent.putExtra("isFromMe", true);
				intent.putExtra("type", type);
				startActivity(intent);
			}
		});

		btn_watch_apprise.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CooperDetailActivity.this,
						MyEvaluationActivity.class);
				intent.putExtra("broker_id", broker_id);
				intent.putExtra("isTA", true);
				startActivity(intent);

			}
		});
	}

	@Override
	protected void initData() {
		c_id = getIntent().getStringExtra(ARG_C_ID);
		isReceive = getIntent().getBooleanExtra(ARG_ISRECEIVE, true);
		model = (CooperatoinInfoModel) getIntent().getSerializableExtra("data");
		((TextView) findViewById(R.id.time)).setText("合作详情");
		findViewById(R.id.btn_call_phone).setOnClickListener(clickListener);
		findViewById(R.id.protocol).setOnClickListener(clickListener);
		findViewById(R.id.btn_protocol).setTag(true);
		((ImageView) findViewById(R.id.btn_protocol))
				.setImageResource(R.drawable.ic_checkbox_sel);
		new GetDeatilTask().execute();

	}

	public CooperDetailActivity() {

	}

	private void setData(final CooperDetailModel result) {

		data = result;

		if (result.getEsta() >= 3) {
			trade_code.setText(getResources().getString(R.string.trade_code,
					result.getStatus().getOrder()));
		}

		CooperDetailHouseModel houseModel = result.getHouse();
		house_name.setText(houseModel.getBlock_name());
		setText(houseModel.getRoom_hall() + "/" + houseModel.getArea() + "m²/"
				+ houseModel.getPrice(), houseModel.getPrice(), house_info,
				"#ff6600");
		seller_ratio.setText(houseModel.getSeller_ratio());
		buyer_ratio.setText(houseModel.getBuyer_ratio());
		if (houseModel.getTbl().equals("1")) {
			((TextView) findViewById(R.id.buyer_ratio_name)).setText("租赁方");
			((TextView) findViewById(R.id.seller_ratio_name)).setText("承租方");
		}
		setWatcher();

		CooperBrokerInfoModel cbModel = result.getCooperate_brokerinfo();
		broker_id = Integer.valueOf(cbModel.getBroker_id());
		ImageLoaderUtil.getInstance().displayImage(this,
				cbModel.getPhoto(), photo, R.drawable.broker_defualt_pic);

		name.setText(cbModel.getTruename());
		int starCount = 1;

		if (!TextUtils.isEmpty(cbModel.getTrust_level())) {
			starCount = Integer.parseInt(cbModel.getTrust_level());
		}
		if (starCount == 0) {
			starCount = 1;
		}
		if (starCount <= 5) {
			for (int i = 0; i < stars.getChildCount(); i++) {

				if (i <= starCount - 1) {
					((ImageView) stars.getChildAt(i))
							.setImageResource(R.drawable.level1);
				} else {
					stars.getChildAt(i).setVisibility(View.GONE);
				}
			}
		} else {

			for (int i = 0; i < stars.getChildCount(); i++) {

				if (i <= starCount - 6) {
					((ImageView) stars.getChildAt(i))
							.setImageResource(R.drawable.level2);
				} else {
					stars.getChildAt(i).setVisibility(View.GONE);
				}
			}
		}
		agency_name.setText(cbModel.getAgency_name());
		phone.setText(cbModel.getPhone());
		company_textview.setText(cbModel.getCompany_name());
		str_phone = cbModel.getPhone();
		int infomation_hot = cbModel.getInfomation_hot();
		int attitude_hot = cbModel.getAttitude_hot();
		int business_hot = cbModel.getBusiness_hot();

		if (infomation_hot == 0) {
			setText(
					getResources().getString(R.string.trust_level,
							cbModel.getInfomation()), cbModel.getInfomation(),
					information, "#1dc681");

		} else {
			setText(
					getResources().getString(R.string.trust_level,
							cbModel.getInfomation()), cbModel.getInfomation(),
					information, "#ff2a00");
		}
		if (attitude_hot == 0) {
			setText(
					getResources().getString(R.string.attitude,
							cbModel.getAttitude()), cbModel.getAttitude(),
					attitude, "#1dc681");

		} else {
			setText(
					getResources().getString(R.string.attitude,
							cbModel.getAttitude()), cbModel.getAttitude(),
					attitude, "#ff2a00");
		}
		if (business_hot == 0) {
			setText(
					getResources().getString(R.string.business,
							cbModel.getBusiness()), cbModel.getBusiness(),
					business, "#1dc681");
		} else {
			setText(
					getResources().getString(R.string.business,
							cbModel.getBusiness()), cbModel.getBusiness(),
					business, "#ff2a00");
		}

		Drawable high = getResources().getDrawable(R.drawable.ic_high);
		high.setBounds(0, 0, high.getMinimumWidth(), high.getMinimumHeight());
		Drawable low = getResources().getDrawable(R.drawable.ic_low);
		low.setBounds(0, 0, low.getMinimumWidth(), low.getMinimumHeight());

		setText(getResources().getString(R.string.good_rate,
				cbModel.getGood_rate()), cbModel.getGood_rate(), good_rate,
				"#ff2a00");
		if (cbModel.getGood_rate_hot() == 1) {
			good_rate.setCompoundDrawables(null, null, high, null);
		} else {

			good_rate.setCompoundDrawables(null, null, low, null);
		}

		setText(getResources().getString(R.string.cop_suc_ratio,
				cbModel.getCop_suc_ratio()), cbModel.getCop_suc_ratio(),
				cop_suc_ratio, "#ff2a00");
		if (cbModel.getCop_suc_ratio_hot() == 1) {
			cop_suc_ratio.setCompoundDrawables(null, null, high, null);
		} else {

			cop_suc_ratio.setCompoundDrawables(null, null, low, null);
		}

		String good_rate_str = cbModel.getGood_rate();
		if (TextUtils.isEmpty(good_rate_str) || good_rate_str.equals("null")
				|| good_rate_str.equals("--%") || good_rate_str.equals("0%")) {
			good_rate.setText(getResources().getString(R.string.good_rate,
					"--"));
			good_rate.setCompoundDrawables(null, null, null, null);
			good_rate.setTextColor(Color.parseColor("#ff555555"));
		}

		String cop_suc_ratio_str = cbModel.getCop_suc_ratio();
		if (TextUtils.isEmpty(cop_suc_ratio_str)
				|| cop_suc_ratio_str.equals("null")
				|| cop_suc_ratio_str.equals("--%")
				|| cop_suc_ratio_str.equals("0%")) {

			cop_suc_ratio.setText(getResources().getString(
					R.string.cop_suc_ratio, "--"));
			cop_suc_ratio.setCompoundDrawables(null, null, null, null);
			cop_suc_ratio.setTextColor(Color.parseColor("#ff555555"));

		}

		setImage(result);
		dealStatusLayout(result);
	}

	private void setWatcher() {

	}

	private void setImage(CooperDetailModel result) {

		StepDetailModel process_apply_model = result.getStatus().getStep()
				.getProcess_apply();
		StepDetailModel confirm_commission_model = result.getStatus().getStep()
				.getConfirm_commission();
		StepDetailModel cooperate_valid_model = result.getStatus().getStep()
				.getCooperate_valid();
		StepDetailModel wait_commission_model = result.getStatus().getStep()
				.getWait_commission();
		Drawable getbrokerinfo_dow = getResources().getDrawable(
				R.drawable.ic_complete);

		getbrokerinfo_dow.setBounds(0, 0, getbrokerinfo_dow.getMinimumWidth(),
				getbrokerinfo_dow.getMinimumHeight());

		if (process_apply_model != null) {
			if (process_apply_model.getIs_review() == 0) {
				process_apply.setImageResource(R.drawable.ic_gray_status_1);

			} else if (process_apply_model.getIs_review() == 1) {
				process_apply.setImageResource(R.drawable.ic_bule_status_1);
			} else if (process_apply_model.getIs_review() == 2) {
				process_apply.setImageResource(R.drawable.ic_green_status_1);
			}

			process_apply_text.setVisibility(View.VISIBLE);
			TextView tv_1 = (TextView) process_apply_text.getChildAt(0);
			TextView tv_2 = (TextView) process_apply_text.getChildAt(1);
			if (!process_apply_model.getEsta_str().equals("已完成")) {
				tv_1.setText(process_apply_model.getEsta_str());

				if (process_apply_model.getEsta() != -1) {
					tv_1.setTextColor(Color
							.parseColor(colorArray[process_apply_model
									.getEsta()]));
				}

				setImageSpan(tv_1, process_apply_text,
						process_apply_model.getEsta_str(), process_apply_model);

				tv_2.setText(process_apply_model.getOperator_time());
			} else {
				process_apply_text.getChildAt(0).setVisibility(View.GONE);
				tv_2.setCompoundDrawables(null, getbrokerinfo_dow, null, null);
				tv_2.setText(process_apply_model.getOperator_time());
			}
		}
		if (confirm_commission_model != null) {
			if (confirm_commission_model.getIs_review() == 0) {
				confirm_commission.setImageResource(R.drawable.ic_gray_status_2);
				return;
			} else if (confirm_commission_model.getIs_review() == 1) {
				confirm_commission
						.setImageResource(R.drawable.ic_bule_status_2);
			} else if (confirm_commission_model.getIs_review() == 2) {
				confirm_commission
						.setImageResource(R.drawable.ic_green_status_2);
			}
			confirm_commission_text.setVisibility(View.VISIBLE);
			TextView tv_3 = (TextView) confirm_commission_text.getChildAt(0);
			TextView tv_4 = (TextView) confirm_commission_text.getChildAt(1);
			if (!confirm_commission_model.getEsta_str().equals("已完成")) {
				tv_3.setText(confirm_commission_model.getEsta_str());

				if (confirm_commission_model.getEsta() != -1) {
					tv_3.setTextColor(Color
							.parseColor(colorArray[confirm_commission_model
									.getEsta()]));
				}

				setImageSpan(tv_3, confirm_commission_text,
						confirm_commission_model.getEsta_str(),
						confirm_commission_model);
				tv_4.setText(confirm_commission_model.getOperator_time());
			} else {
				tv_3.setVisibility(View.GONE);
				tv_4.setCompoundDrawables(null, getbrokerinfo_dow, null, null);
				tv_4.setText(confirm_commission_model.getOperator_time());
			}
		}
		if (cooperate_valid_model != null) {
			if (cooperate_valid_model.getIs_review() == 0) {
				cooperate_valid.setImageResource(R.drawable.ic_gray_status_3);
				return;
			} else if (cooperate_valid_model.getIs_review() == 1) {
				cooperate_valid.setImageResource(R.drawable.ic_bule_status_3);
			} else if (cooperate_valid_model.getIs_review() == 2) {
				cooperate_valid.setImageResource(R.drawable.ic_green_status_3);
			}
			cooperate_valid_text.setVisibility(View.VISIBLE);
			TextView tv_5 = (TextView) cooperate_valid_text.getChildAt(0);
			TextView tv_6 = (TextView) cooperate_valid_text.getChildAt(1);
			if (!cooperate_valid_model.getEsta_str().equals("已完成")) {
				tv_5.setText(cooperate_valid_model.getEsta_str());

				if (cooperate_valid_model.getEsta() != -1) {
					tv_5.setTextColor(Color
							.parseColor(colorArray[cooperate_valid_model
									.getEsta()]));
				}

				setImageSpan(tv_5, cooperate_valid_text,
						cooperate_valid_model.getEsta_str(),
						cooperate_valid_model);
				tv_6.setText(cooperate_valid_model.getOperator_time());
			} else {
				tv_5.setVisibility(View.GONE);
				tv_6.setCompoundDrawables(null, getbrokerinfo_dow, null, null);
				tv_6.setText(cooperate_valid_model.getOperator_time());
			}

		}
		if (wait_commission_model != null) {
			if (wait_commission_model.getIs_review() == 0) {
				wait_commission.setImageResource(R.drawable.ic_gray_status_4);
				return;
			} else if (wait_commission_model.getIs_review() == 1) {
				wait_commission.setImageResource(R.drawable.ic_bule_status_4);
			} else if (wait_commission_model.getIs_review() == 2) {
				wait_commission.setImageResource(R.drawable.ic_green_status_4);
			}
			wait_commission_text.setVisibility(View.VISIBLE);
			TextView tv_7 = (TextView) wait_commission_text.getChildAt(0);
			TextView tv_8 = (TextView) wait_commission_text.getChildAt(1);
			if (!wait_commission_model.getEsta_str().equals("已完成")) {
				tv_7.setText(wait_commission_model.getEsta_str());

				if (wait_commission_model.getEsta() != -1) {
					tv_7.setTextColor(Color
							.parseColor(colorArray[wait_commission_model
									.getEsta()]));
				}

				setImageSpan(tv_7, wait_commission_text,
						wait_commission_model.getEsta_str(),
						wait_commission_model);

				tv_8.setText(wait_commission_model.getOperator_time());
			} else {
				tv_7.setVisibility(View.GONE);
				tv_8.setCompoundDrawables(null, getbrokerinfo_dow, null, null);
				tv_8.setText(wait_commission_model.getOperator_time());
			}

		}

	}

	private SpannableStringBuilder setText(String full_text, String id_text,
			TextView tv, String color) {
		SpannableStringBuilder builder = new SpannableStringBuilder(full_text);
		ForegroundColorSpan greenSpan = new ForegroundColorSpan(
				Color.parseColor(color));
		builder.setSpan(greenSpan, full_text.length() - id_text.length(),
				full_text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(builder);
		return builder;

	}

	private void initButtonGroup(CooperDetailModel result) {
		isSelf = result
				.getOur_brokerinfo()
				.getBroker_id()
				.equals(MLSApplication.getInstance().getUser_2().getBroker_id()); // 唯一标识登录中用户
		if (isReceive) {
			dealReceive(result);
		} else {
			dealSend(result);
		}

	}

	private void setImageSpan(final TextView tv, LinearLayout layout_text,
			String text, final StepDetailModel model) {

		if (model.getEsta() == 5 || model.getEsta() == 6) {
			Spanned spanned = Html.fromHtml(
					text + "<img src=\"2130838005\">", new ImageGetter() {

						@Override
						public Drawable getDrawable(String source) {

							int id = Integer.parseInt(source);
							Drawable d = getResources().getDrawable(id);
							d.setBounds(5, 0, (d.getIntrinsicWidth() + 5),
									d.getIntrinsicHeight());
							return d;
						}
					}, null);
			tv.setText(spanned);
			if (!TextUtils.isEmpty(model.getReason())) {

				layout_text.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						CustomDialogUtil.showCustomerDialog(
								CooperDetailActivity.this, "温馨提示",
								model.getReason(), "确定", null, null);

					}
				});

			}

		}

	}

	private final int REQ_REPORT = 11;
	private final int REQ_COMMENT = 12;

	private void dealReceive(final CooperDetailModel result) {
		protorcolEnable = false;
		mEsta = result.getEsta();
		switch (result.getEsta()) {

		case 0:
			break;
		case 1:

			protorcolEnable = true;
			buttonGroup.setVisibility(View.VISIBLE);
			Button btnAccept = (Button) buttonGroup.getChildAt(0);
			btnAccept.setText("接受");

			Button btnRefuse = (Button) buttonGroup.getChildAt(1);
			buttonGroup.getChildAt(2).setVisibility(View.GONE);
			btnRefuse.setText("拒绝");
			btnAccept.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

					boolean isProtocolSelected = (Boolean) findViewById(
							R.id.btn_protocol).getTag();
					if (isProtocolSelected) {
						new AcceptCooperationTask(c_id, result.getStep(),
								result.getEsta(), result.getSecret_key(),
								new DealResultListener<HasHeadResult>() {
									@Override
									public void dealResult(HasHeadResult result) {
										if (result != null && result.getResult() == 1) {
											seller_ratio.setEnabled(true);
											buyer_ratio.setEnabled(true);
											a_ratio.setEnabled(true);
											b_ratio.setEnabled(true);
											seller_ratio
													.setWidth(dip2px(40));
											buyer_ratio
													.setWidth(dip2px(40));
											a_ratio.setWidth(dip2px(40));
											b_ratio.setWidth(dip2px(40));
										}
									}
								}).execute();
					} else {
						showToast("请先阅读并同意合作协议");
					}
				}
			});
			btnAccept.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.btn_bg));
			btnRefuse.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

					boolean isProtocolSelected = (Boolean) findViewById(
							R.id.btn_protocol).getTag();
					if (isProtocolSelected) {
						new CustomDialogUtilMulti()
								.showCustomerDialog(
										CooperDetailActivity.this,
										null,
										"您确定要拒绝合作吗,请选择拒绝理由：",
										"确定",
										"取消",
										new CustomDialogUtilMulti.DialogListener() {

											@Override
											public void onSelected(int key,
													BaseModel model,
													String etv_value) {
												if (configModel == null)
													return;
												if (!TextUtils
														.isEmpty(etv_value
																)) {
													new RefuseCooperationTask(
															c_id,
															result.getOur_brokerinfo()
																	.getBroker_id(),
															result.getStep(),
															configModel
																	.getRefuse_reason()
																	.get(key)
																	.getKey(),
															etv_value,
															result.getEsta(),
															result.getSecret_key()).execute();

												} else {
													new RefuseCooperationTask(
															c_id,
															result.getOur_brokerinfo()
																	.getBroker_id(),
															result.getStep(),
															configModel
																	.getRefuse_reason()
																	.get(key)
																	.getKey(),
															"",
															result.getEsta(),
															result.getSecret_key()).execute();
												}
											}
										},
										configModel.getRefuse_reason());
					} else {

						showToast("请先阅读并同意合作协议");
					}

				}
			});
			break;
		case 2:
			seller_ratio.setEnabled(true);
			seller_ratio.requestFocus();
			buyer_ratio.setEnabled(true);
			a_ratio.setEnabled(true);
			b_ratio.setEnabled(true);
			seller_ratio.setWidth(dip2px(40));
			buyer_ratio.setWidth(dip2px(40));
			a_ratio.setWidth(dip2px(40));
			b_ratio.setWidth(dip2px(40));
			seller_ratio.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.ic_et_coo_bg));
			buyer_ratio.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.ic_et_coo_bg));
			a_ratio.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.ic_et_coo_bg));
			b_ratio.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.ic_et_coo_bg));
			buttonGroup.setVisibility(View.VISIBLE);
			Button submitYjButton = (Button) buttonGroup.getChildAt(0);
			submitYjButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.btn_bg));
			submitYjButton.setText("提交佣金分配");
			submitYjButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					String realityBuyRatio = buyer_ratio.getText().toString()
							.trim();
					String realitySellRatio = seller_ratio.getText().toString()
							.trim();
					String a = a_ratio.getText().toString();
					String b = b_ratio.getText().toString();
					if (Float.parseFloat(realityBuyRatio)
							+ Float.parseFloat(realitySellRatio) > 100) {
						showToast("佣金支付之和不能大于100%");
					} else {
						new SubAllocationScheme(c_id, realitySellRatio,
								realityBuyRatio, a, b, result.getEsta(),
								result.getSecret_key(), result.getStep())
								.execute();
					}
				}
			});
			Button btnCancel = (Button) buttonGroup.getChildAt(1);
			btnCancel.setText("取消合作");

			buttonGroup.getChildAt(2).setVisibility(View.GONE);

			cancelCooperation(btnCancel, result, true);

			break;
		case 3:
			buttonGroup.setVisibility(View.VISIBLE);
			Button btnCancel1 = (Button) buttonGroup.getChildAt(0);
			btnCancel1.setText("取消合作");
			buttonGroup.getChildAt(1).setVisibility(View.GONE);

			buttonGroup.getChildAt(2).setVisibility(View.GONE);

			cancelCooperation(btnCancel1, result, true);
			break;
		case 4:
			buttonGroup.setVisibility(View.VISIBLE);
			Button btn_ok = (Button) buttonGroup.getChildAt(0);
			Button btn_cancel = (Button) buttonGroup.getChildAt(1);
			Button btn_jb = (Button) buttonGroup.getChildAt(2);
			btn_ok.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.btn_bg));
			btn_ok.setText("确认成交");
			CooperDetailHouseModel houseModel_4 = result.getHouse();
			if (houseModel_4.getTbl().equals("1")) {
				((TextView) findViewById(R.id.danwei)).setText("元/月");
			}
			btn_ok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (et_deal_price.isEnabled()) {
						if (dealEsta == 8) {
							new SubCooprateResultTask(c_id, result.getStep(),
									dealEsta, "", result.getEsta(),
									result.getSecret_key()).execute();
						} else if (!TextUtils.isEmpty(et_deal_price.getText()
								.toString().trim())) {
							new SubCooprateResultTask(
									c_id,
									result.getStep(),
									dealEsta,
									et_deal_price.getText().toString().trim(),
									result.getEsta(), result.getSecret_key())
									.execute();
						} else {
							showToast("请输入成交价格");
						}

					} else {
						new SubCooprateResultTask(c_id, result.getStep(),
								dealEsta, "", result.getEsta(),
								result.getSecret_key()).execute();
					}

				}
			});

			btn_cancel.setText("取消合作");
			cancelCooperation(btn_cancel, result, true);
			btn_jb.setText("举报");
			btn_jb.setVisibility(View.GONE);
			report(btn_jb, result);
			cancelCooperation(btn_cancel, result, true);
			if (result.getComfirm_deal() == 0) {
				btn_ok.setVisibility(View.GONE);
				btn_cancel
						.setLayoutParams(new LinearLayout.LayoutParams(
								dip2px(200), LayoutParams.MATCH_PARENT));
			} else {
				btn_ok.setVisibility(View.VISIBLE);
			}
			break;
		case 5:
			break;
		case 6:
			if ("1".equals(apprise)) {
				buttonGroup.setVisibility(View.VISIBLE);
				Button btn_comment = (Button) buttonGroup.getChildAt(0);
				btn_jb = (Button) buttonGroup.getChildAt(1);
				buttonGroup.getChildAt(2).setVisibility(View.GONE);
				btn_comment.setText("评价");
				btn_comment.setLayoutParams(new LinearLayout.LayoutParams(
						dip2px(200), LayoutParams.MATCH_PARENT));
				btn_comment.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.btn_bg));
				btn_jb.setText("举报");
				btn_jb.setVisibility(View.GONE);

				report(btn_jb, result);
				comment(btn_comment, result);

			} else {

				buttonGroup.getChildAt(1).setVisibility(View.GONE);
				buttonGroup.getChildAt(2).setVisibility(View.GONE);
				buttonGroup.setVisibility(View.GONE);

			}

			break;
		case 7:
			buttonGroup.setVisibility(View.VISIBLE);
			dealStatusLayout(result);
			if ("1".equals(apprise)) {
				buttonGroup.setVisibility(View.VISIBLE);

				Button btn_comment = (Button) buttonGroup.getChildAt(0);
				btn_jb = (Button) buttonGroup.getChildAt(1);
				buttonGroup.getChildAt(2).setVisibility(View.GONE);
				btn_comment.setText("评价");
				btn_comment.setLayoutParams(new LinearLayout.LayoutParams(
						dip2px(200), LayoutParams.MATCH_PARENT));
				btn_comment.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.btn_bg));
				btn_jb.setText("举报");
				btn_jb.setVisibility(View.GONE);

				report(btn_jb, result);
				comment(btn_comment, result);

			} else {

				buttonGroup.getChildAt(1).setVisibility(View.GONE);
				buttonGroup.getChildAt(2).setVisibility(View.GONE);
				buttonGroup.setVisibility(View.GONE);

			}
			break;
		case 8:
		case 9:
		case 11:
			if ("1".equals(apprise)) {
				buttonGroup.setVisibility(View.VISIBLE);
				Button btn_comment = (Button) buttonGroup.getChildAt(0);
				btn_comment.setText("评价");
				btn_comment.setLayoutParams(new LinearLayout.LayoutParams(
						dip2px(200), LayoutParams.MATCH_PARENT));
				btn_comment.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.btn_bg));
				buttonGroup.getChildAt(1).setVisibility(View.GONE);
				buttonGroup.getChildAt(2).setVisibility(View.GONE);
				comment(btn_comment, result);
			} else {
				buttonGroup.setVisibility(View.GONE);
			}
			break;
		case 10:
			break;
		}

	}

	private void dealSend(final CooperDetailModel result) {
		mEsta = result.getEsta();
		switch (result.getEsta()) {
		case 0:
			buttonGroup.setVisibility(View.VISIBLE);
			Button btnSendApply = (Button) buttonGroup.getChildAt(0);
			btnSendApply.setText("提交申请");
			Button btnCancel = (Button) buttonGroup.getChildAt(1);
			btnCancel.setText("取消");
			btnSendApply.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.btn_bg));

			cancelCooperation(btnCancel, result, false);
			break;
		case 1:
			buttonGroup.setVisibility(View.VISIBLE);
			Button btnRefuse = (Button) buttonGroup.getChildAt(0);
			btnRefuse.setText("取消合作");
			buttonGroup.getChildAt(1).setVisibility(View.GONE);
			buttonGroup.getChildAt(2).setVisibility(View.GONE);

			btnRefuse.setOnClickListener(clickListener);
			btnRefuse.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.btn_bg));
			cancelCooperation(btnRefuse, result, false);
			break;
		case 2:

		{
			btnCancel = (Button) buttonGroup.getChildAt(0);
			buttonGroup.setVisibility(View.VISIBLE);
			btnCancel.setText("取消合作");
			btnCancel.setOnClickListener(clickListener);
			btnCancel.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.btn_bg));
		}

			buttonGroup.getChildAt(1).setVisibility(View.GONE);
			buttonGroup.getChildAt(2).setVisibility(View.GONE);

			cancelCooperation(btnCancel, result, false);

			break;
		case 3:
			buttonGroup.setVisibility(View.VISIBLE);
			Button btn_ok = (Button) buttonGroup.getChildAt(0);
			Button btn_cancel = (Button) buttonGroup.getChildAt(1);
			Button btn = (Button) buttonGroup.getChildAt(2);
			btn.setVisibility(View.GONE);
			btn_ok.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.btn_bg));
			btn_ok.setText("确认合作");

			btn_cancel.setText("拒绝合作");
			btn_ok.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					new ConfirmAllocationSchemeTask(c_id, result.getStep(),
							result.getEsta(), result.getSecret_key()).execute();

				}
			});
			cancelCooperation(btn_cancel, result, false);

			btn_cancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					new CustomDialogUtilMulti().showCustomerDialog(
							CooperDetailActivity.this, null,
							"您确定要拒绝合作吗,请选择拒绝理由：", "确定", "取消",
							new DialogListener() {

								@Override
								public void onSelected(int key,
										BaseModel model, String reason) {
									if (configModel == null)
										return;
									if (!TextUtils.isEmpty(reason)) {

										new RefuseCooperationTask(
												c_id,
												result.getOur_brokerinfo()
														.getBroker_id(),
												result.getStep(),
												configModel
														.getRefuse_reason()
														.get(key)
														.getKey(),
												reason,
												result.getEsta(),
												result.getSecret_key())
												.execute();

									} else {
										new RefuseCooperationTask(
												c_id,
												result.getOur_brokerinfo()
														.getBroker_id(),
												result.getStep(),
												configModel
														.getRefuse_reason()
														.get(key)
														.getKey(),
												"",
												result.getEsta(),
												result.getSecret_key())
												.execute();
									}
								}
							}, configModel.getRefuse_reason());

				}
			});

			break;
		case 4:
			buttonGroup.setVisibility(View.VISIBLE);
			btn_ok = (Button) buttonGroup.getChildAt(0);
			btn_cancel = (Button) buttonGroup.getChildAt(1);
			Button btn_jb = (Button) buttonGroup.getChildAt(2);
			btn_ok.setBackgroundResource(R.drawable.btn_bg);
			btn_ok.setText("确认成交");
			CooperDetailHouseModel houseModel = result.getHouse();
			if (houseModel.getTbl().equals("1")) {
				((TextView) findViewById(R.id.danwei)).setText("元/月");
			}
			btn_ok.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (dealEsta == 8) {
						new SubCooprateResultTask(c_id, result.getStep(),
								dealEsta, "", result.getEsta(),
								result.getSecret_key()).execute();
					} else {

						if (!TextUtils.isEmpty(et_deal_price.getText()
								.toString().trim())) {
							new SubCooprateResultTask(
									c_id,
									result.getStep(),
									dealEsta,
									et_deal_price.getText().toString().trim(),
									result.getEsta(), result.getSecret_key())
									.execute();
						} else {
							showToast("请输入成交价格");
						}

					}

				}
			});

			btn_cancel.setText("取消合作");
			btn_jb.setText("举报");

			btn_jb.setVisibility(View.GONE);
			cancelCooperation(btn_cancel, result, false);
			report(btn_jb, result);

			if (result.getComfirm_deal() == 0) {
				btn_ok.setVisibility(View.GONE);
				btn_cancel
						.setLayoutParams(new LinearLayout.LayoutParams(
								dip2px(200), LayoutParams.MATCH_PARENT));
			} else {
				btn_ok.setVisibility(View.VISIBLE);

			}

			break;
		case 5:
			break;
		case 6:
			if ("1".equals(apprise)) {
				buttonGroup.setVisibility(View.VISIBLE);
				Button btn_comment = (Button) buttonGroup.getChildAt(0);
				btn_jb = (Button) buttonGroup.getChildAt(1);
				buttonGroup.getChildAt(2).setVisibility(View.GONE);
				btn_comment.setText("评价");
				btn_comment.setLayoutParams(new LinearLayout.LayoutParams(
						dip2px(200), LayoutParams.MATCH_PARENT));
				btn_comment.setBackgroundResource(R.drawable.btn_bg);
				btn_jb.setText("举报");
				btn_jb.setVisibility(View.GONE);

				comment(btn_comment, result);
				report(btn_jb, result);

			} else {
				buttonGroup.getChildAt(1).setVisibility(View.GONE);
				buttonGroup.getChildAt(2).setVisibility(View.GONE);
				buttonGroup.setVisibility(View.GONE);

			}
			break;
		case 7:
			if ("1".equals(apprise)) {
				buttonGroup.setVisibility(View.VISIBLE);
				Button btn_comment = (Button) buttonGroup.getChildAt(0);
				btn_jb = (Button) buttonGroup.getChildAt(1);
				buttonGroup.getChildAt(2).setVisibility(View.GONE);
				btn_comment.setText("评价");
				btn_comment.setLayoutParams(new LinearLayout.LayoutParams(
						dip2px(200), LayoutParams.MATCH_PARENT));
				btn_comment.setBackgroundResource(R.drawable.btn_bg);
				btn_jb.setText("举报");
				btn_jb.setVisibility(View.GONE);

				comment(btn_comment, result);
				report(btn_jb, result);

			} else {
				buttonGroup.getChildAt(1).setVisibility(View.GONE);
				buttonGroup.getChildAt(2).setVisibility(View.GONE);
				buttonGroup.setVisibility(View.GONE);

			}

			break;
		case 8:
		case 9:
		case 11:
			if ("1".equals(apprise)) {
				buttonGroup.setVisibility(View.VISIBLE);
				Button btn_comment = (Button) buttonGroup.getChildAt(0);
				btn_comment.setText("评价");
				btn_comment.setLayoutParams(new LinearLayout.LayoutParams(
						dip2px(200), LayoutParams.MATCH_PARENT));
				btn_comment.setBackgroundResource(R.drawable.btn_bg);
				buttonGroup.getChildAt(1).setVisibility(View.GONE);
				buttonGroup.getChildAt(2).setVisibility(View.GONE);
				comment(btn_comment, result);
			} else {
				buttonGroup.setVisibility(View.GONE);
			}

			break;
		case 10:
			break;
		}
	}

	private void dealResult(HasHeadResult result, boolean isFinish) {
		if (null != result && result.getResult() == 1) {
			Toast.makeText(this, result.getMsg(), Toast.LENGTH_LONG).show();
			needRefresh = true;

		}
		if (isFinish) {
			finish();
		} else {
			new GetDeatilTask().execute();
		}

	}

	class AcceptCooperationTask extends HasHeadAsyncTask<HasHeadResult> {

		private boolean isAccept = true;
		private String c_id;
		private int step;
		private int esta;
		private String key;

		private String broker_a_id;
		private String refuse_type;
		private String refuse_reason;

		public AcceptCooperationTask(String c_id, int step, int esta,
				String key, DealResultListener ls) {
			super(CooperDetailActivity.this, R.string.loading, ls,
					new HasHeadResult());
			this.c_id = c_id;
			this.step = step;
			this.esta = esta;
			this.key = key;
			isAccept = true;
		}

		public AcceptCooperationTask(String c_id, String broker_a_id,
				int step, String refuse_type, String refuse_reason, int esta,
				String key) {
			super(CooperDetailActivity.this, new HasHeadResult());
			this.broker_a_id = broker_a_id;
			this.c_id = c_id;
			this.step = step;
			this.refuse_type = refuse_type;
			this.refuse_reason = refuse_reason;
			this.esta = esta;
			this.key = key;
			isAccept = false;
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			if (isAccept) {
				return MLSApplication.getInstance().getApi()
						.acceptCooperation(c_id, step, esta, key);
			} else {
				return MLSApplication.getInstance().getApi()
						.refuseCooperation(c_id, broker_a_id, step, refuse_type,
								refuse_reason, esta, key);
			}
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			super.onAfterDoInBackgroup(result);
			dealResult(result, true);
		}

	}

	class RefuseCooperationTask extends HasHeadAsyncTask<HasHeadResult> {

		private String c_id;
		private String broker_a_id;
		private int step;
		private String refuse_type;
		private String refuse_reason;
		private int esta;
		private String key;

		public RefuseCooperationTask(String c_id, String broker_a_id,
				int step, String refuse_type, String refuse_reason, int esta,
				String key) {
			super(CooperDetailActivity.this, R.string.loading,
					new HasHeadResult());
			this.broker_a_id = broker_a_id;
			this.c_id = c_id;
			this.step = step;
			this.refuse_type = refuse_type;
			this.refuse_reason = refuse_reason;
			this.esta = esta;
			this.key = key;
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			return MLSApplication.getInstance().getApi()
					.refuseCooperation(c_id, broker_a_id, step, refuse_type, refuse_reason, esta, key);
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			super.onAfterDoInBackgroup(result);
			dealResult(result, true);
		}

	}

	class CancleCooperation extends HasHeadAsyncTask<HasHeadResult> {
		private String c_id;
		private int step;
		private String cancle_type;
		private String cancle_reason;
		private int esta;
		private String key;

		public CancleCooperation(String c_id, int step, String cancle_type,
				String cancle_reason, int esta, String key) {
			super(CooperDetailActivity.this, R.string.loading,
					new HasHeadResult());
			this.c_id = c_id;
			this.step = step;
			this.cancle_type = cancle_type;
			this.cancle_reason = cancle_reason;

			if (TextUtils.isEmpty(cancle_reason)) {

			}

			this.esta = esta;
			this.key = key;
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			return MLSApplication.getInstance().getApi()
					.cancelCooperation(c_id, step, cancle_type, cancle_reason, esta, key);
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			super.onAfterDoInBackgroup(result);
			dealResult(result, true);
		}

	}

	class SubAllocationScheme extends HasHeadAsyncTask<HasHeadResult> {

		private String c_id;
		private String seller_ratio;
		private String buyer_ratio;
		private String a_ratio;
		private String b_ratio;
		private int esta;
		private String key;
		private int step;

		public SubAllocationScheme(String c_id, String seller_ratio,
				String buyer_ratio, String a_ratio, String b_ratio, int esta,
				String key, int step) {
			super(CooperDetailActivity.this, R.string.loading,
					new HasHeadResult());
			this.c_id = c_id;
			this.seller_ratio = seller_ratio;
			this.buyer_ratio = buyer_ratio;
			this.a_ratio = a_ratio;
			this.b_ratio = b_ratio;
			this.esta = esta;
			this.key = key;
			this.step = step;
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {

			return MLSApplication
					.getInstance()
					.getApi()
					.subAllocationScheme(c_id, seller_ratio, buyer_ratio,
							a_ratio, b_ratio, esta, key, step);
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			super.onAfterDoInBackgroup(result);
			dealResult(result, true);
		}
	}

	class ConfirmAllocationSchemeTask extends HasHeadAsyncTask<HasHeadResult> {
		private String c_id;
		private int step;
		private int esta;
		private String key;

		public ConfirmAllocationSchemeTask(String c_id, int step, int esta,
				String key) {
			super(CooperDetailActivity.this, R.string.loading,
					new HasHeadResult());
			this.c_id = c_id;
			this.step = step;
			this.esta = esta;
			this.key = key;
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {

			return MLSApplication.getInstance().getApi()
					.confirmAllocationScheme(c_id, step, esta, key);
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			super.onAfterDoInBackgroup(result);
			dealResult(result, true);
		}
	}

	class SubCooprateResultTask extends HasHeadAsyncTask<HasHeadResult> {
		private String c_id;
		private int step;
		private int esta;
		private String total_price;
		private String key;
		private int old_esta;

		public SubCooprateResultTask(String c_id, int step, int esta,
				String total_price, int old_esta, String key) {
			super(CooperDetailActivity.this, R.string.loading,
					new HasHeadResult());
			this.c_id = c_id;
			this.step = step;
			this.esta = esta;
			this.total_price = total_price;
			this.key = key;
			this.old_esta = old_esta;
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			return MLSApplication.getInstance().getApi()
					.subCooprateResult(c_id, step, esta, total_price, old_esta, key);
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			super.onAfterDoInBackgroup(result);
			dealResult(result, true);
		}
	}

	private OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_call_phone:
				if (!TextUtils.isEmpty(str_phone)) {
					CommonUtils.dialAction(thisInstance, str_phone);
				}
				break;
			case R.id.protocol:
				Intent intent = new Intent(CooperDetailActivity.this,
						ProtocolActivity.class);
				intent.putExtra(ARG_C_ID, c_id);
				intent.putExtra("form", "2");
				startActivity(intent);
				break;
			}
		}
	};
	private int mEsta;
	private boolean protorcolEnable = true;
	/** 当前合作详情 **/
	private CooperDetailModel mCooperDetailModel;
	private String tbl = "0";
	private String str_phone;
	private LinearLayout dealInfoReasonFy, dealInfoReasonFaild;

	private int dealEsta = 7;
	private OnClickListener dealClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_deal_info_reason_fy:
				dealEsta = 7;
				((ImageView) dealInfoReasonFaild.getChildAt(0))
						.setImageResource(R.drawable.check_box_off);
				((ImageView) dealInfoReasonFy.getChildAt(0))
						.setImageResource(R.drawable.check_box_on);
				et_deal_price.setEnabled(true);
				break;
			case R.id.btn_deal_info_reason_failed:
				dealEsta = 8;
				((ImageView) dealInfoReasonFy.getChildAt(0))
						.setImageResource(R.drawable.check_box_off);
				((ImageView) dealInfoReasonFaild.getChildAt(0))
						.setImageResource(R.drawable.check_box_on);
				et_deal_price.setEnabled(false);
				break;
			}
		}
	};

	private CooperDetailHouseModel cooperHouseModel;

	class GetDeatilTask extends HasHeadAsyncTask<CooperDetailModel> {

		public GetDeatilTask() {
			super(CooperDetailActivity.this, R.string.loading,
					new DealResultListener<CooperDetailModel>() {
						@Override
						public void dealResult(CooperDetailModel result) {
							if (result != null) {

								mCooperDetailModel = result;
								creattime = result.getCreattime();
								apprise = result.getAppraise() + "";
								cooperHouseModel = result.getHouse();
								tbl = cooperHouseModel.getTbl();

								if (result.getReward_type() == 2) {
									fenyong_layout.setVisibility(View.GONE);
									shangjin_layout.setVisibility(View.VISIBLE);
									shangjin_textview.setText(result
											.getHouse().getCooperate_reward()
											+ " 元");

								} else {
									fenyong_layout.setVisibility(View.VISIBLE);
									shangjin_layout.setVisibility(View.GONE);
									if (result
											.getHouse()
											.getCommission_ratio_arr() != null) {
										a_ratio.setText("\t"
												+ result.getHouse()
														.getCommission_ratio_arr()
														.getHouse());
										b_ratio.setText("\t"
												+ result.getHouse()
														.getCommission_ratio_arr()
														.getCustomer());
									} else {
										a_ratio.setText("\t" + "50%");
										b_ratio.setText("\t" + "50%");
									}
								}

								initButtonGroup(result);
								setData(result);

								configModel = MLSApplication.getInstance()
										.getCooperConfigData();
								if (configModel == null) {
									new GetConfigTask().execute();
								}

							}
						}

					}, new CooperDetailModel());
			setPermissionEnable(true);
			setShowError(false);

		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			if (isReceive) {
				return MLSApplication.getInstance().getApi()
						.getMyAcceptOrderDetail(c_id);
			} else {
				return MLSApplication.getInstance().getApi()
						.getMySendOrderDetail(c_id);
			}
		}

	}

	class GetConfigTask extends HasHeadAsyncTask<CoopConfigModel> {

		public GetConfigTask() {
			super(CooperDetailActivity.this,
					new DealResultListener<CoopConfigModel>() {
						@Override
						public void dealResult(CoopConfigModel result) {
							if (result != null) {
								configModel = result;
								MLSApplication.getInstance().setCooperConfigData(
										result);
							}
						}

					}, new CoopConfigModel());
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			return MLSApplication.getInstance().getApi().getCoopConfig();
		}

	}

	/**
	 * 评价按钮：校验评价权限后进入评价页
	 */

	private void comment(final Button btnReport,
			final CooperDetailModel result) {
		btnReport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				new HasHeadAsyncTask<HasHeadResult>(CooperDetailActivity.this,R.string.loading,new HasHeadResult()) {

					@Override
					public HasHeadResult onDoInBackgroup()
							throws NetworkUnavailableException,
							HtppApiException, HttpParseException {
						return MLSApplication.getInstance().getApi().getValidateInfo("cooperate/my_appraise_submit");
					}
					
					@Override
					public void onAfterDoInBackgroup(HasHeadResult result) {
						if (result.getResult() == 1) {
							
							CommentActivity.FROM=2;
							Intent intent = new Intent(CooperDetailActivity.this,CommentActivity.class);
							intent.putExtra("data",mCooperDetailModel);
							intent.putExtra("esta", mEsta);
							intent.putExtra("c_id", c_id + "");
							int type = 0;
							if (isReceive) {
								type = 1;
							} else {
								type = 2;
							}
							intent.putExtra("type", type);
							startActivityForResult(intent, REQ_COMMENT);
						}
					}
					
				}.execute();
			}
		});


	}

	/**
	 * 举报按钮：进入举报页
	 */

	private void report(Button btnReport, final CooperDetailModel result) {
		btnReport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CooperDetailActivity.this,
						ReportActivity.class);
				String cooperate_style;
				if (isReceive) {

					cooperate_style = "1";
				} else {

					cooperate_style = "2";
				}

				intent.putExtra("cooperate_style", cooperate_style);
				if (result.getEsta() == 7) {
					intent.putExtra("cooperate_type", "2");
				} else if (result.getEsta() == 4) {
					intent.putExtra("cooperate_type", "1");
				}

				intent.putExtra(ARG_C_ID, c_id);
				startActivityForResult(intent, REQ_REPORT);
			}
		});

	}

	// 根据成交状态切换成交信息布局
	private void dealStatusLayout(CooperDetailModel result) {
		if (isSelf && result.getEsta() != 9) {
			if (result.getEsta() == 7) {
				layout_state_1.setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.text_deal_price))
						.setText(result.getHouse().getTotal_price() + "");
				((TextView) findViewById(R.id.text_deal_info)).setText("已成交");
				layout_state_2.setVisibility(View.GONE);
			} else if (result.getEsta() == 4) {
				layout_state_1.setVisibility(View.GONE);
				if (result.getComfirm_deal() == 0) {
					layout_state_2.setVisibility(View.GONE);
				} else {
					layout_state_2.setVisibility(View.VISIBLE);
				}
				dealInfoReasonFy = (LinearLayout) findViewById(R.id.btn_deal_info_reason_fy);
				dealInfoReasonFy.setOnClickListener(dealClickListener);
				((ImageView) dealInfoReasonFy.getChildAt(0))
						.setImageResource(R.drawable.check_box_on);
				dealInfoReasonFaild = (LinearLayout) findViewById(R.id.btn_deal_info_reason_failed);
				dealInfoReasonFaild.setOnClickListener(dealClickListener);
			}
		}
	}

	private void cancelCooperation(Button btnCancel,
			final CooperDetailModel result, final boolean isReceive) {

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new CustomDialogUtilMulti().showCustomerDialog(
						CooperDetailActivity.this, null,
						"您确定要取消合作吗,请选择取消理由：", "确定", "取消",
						new DialogListener() {

							@Override
							public void onSelected(int key, BaseModel model,
									String etv_vaule) {

								if (configModel == null) {
									return;
								}
								new CancleCooperation(c_id, result.getStep(),
										configModel.getCancel_reason()
												.get(key).getKey(), etv_vaule,
										result.getEsta(), result.getSecret_key()).execute();
							}
						}, configModel.getCancel_reason());
			}
		});
	}

	@Override
	public void finish() {
		Intent intent = new Intent();
		intent.putExtra("needRefresh", needRefresh);
		setResult(RESULT_OK, intent);
		super.finish();
	}

	private boolean needRefresh;

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent dataIntent) {
		super.onActivityResult(requestCode, resultCode, dataIntent);
		if (dataIntent != null) {
			needRefresh = dataIntent.getBooleanExtra("needRefresh", false);
			new GetDeatilTask().execute();
		}
	}

	private boolean form_message = false;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (!form_message) {
			if (MyCooperationActivity.isAlive == false
					&& HomeActivity.isAlive == true) {
				Intent intent = new Intent(this, HomeActivity.class);
				startActivity(intent);
				return;
			} else if (!MyCooperationActivity.isAlive) {
				Intent intent = new Intent(this, MyCooperationActivity.class);
				startActivity(intent);
				return;
			}
		}
	}

	private int dip2px(float dpValue) {
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
