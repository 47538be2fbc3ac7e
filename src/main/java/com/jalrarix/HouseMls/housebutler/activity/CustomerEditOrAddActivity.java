/*
 * Shows a form for adding a customer, or for editing one passed in the launching intent, and sends
 * it to the server. onCreate wires the views and listeners and then calls getData. getData fetches
 * the selectable plates, house types and tags, and its response feeds init. init fills the four
 * shared lists and the adapters over them. The grid click handler and the price range bar then
 * edit those lists and the module, houseType and price strings, which setMatchCondition joins into
 * one summary line. addCustomer validates name and phone, posts the form, and on success either
 * finishes or hands the customer id to report; a non-null mCustomer marks edit mode throughout.
 */
package com.jalrarix.HouseMls.housebutler.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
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
import com.jalrarix.HouseMls.housebutler.app.BaseFragmentActivity;
import com.jalrarix.HouseMls.housebutler.bean.Customer;
import com.jalrarix.HouseMls.housebutler.bean.CustomerDetailInfo;
import com.jalrarix.HouseMls.housebutler.bean.KeyValueBean;
import com.jalrarix.HouseMls.housebutler.bean.User;
import com.jalrarix.HouseMls.housebutler.bean.UserAccount;
import com.jalrarix.HouseMls.housebutler.bean.response.ListResponse;
import com.jalrarix.HouseMls.housebutler.bean.response.Response;
import com.jalrarix.HouseMls.housebutler.config.AppProfile;
import com.jalrarix.HouseMls.housebutler.config.UserProfile;
import com.jalrarix.HouseMls.housebutler.fragment.ProgressDialogFragment;
import com.jalrarix.HouseMls.housebutler.utils.Dialog_Internet_Error;
import com.jalrarix.HouseMls.housebutler.utils.GsonUtil;
import com.jalrarix.HouseMls.housebutler.utils.RespListener;
import com.jalrarix.HouseMls.housebutler.utils.SingleVolleyUtil;
import com.jalrarix.HouseMls.housebutler.view.PushView;
import com.jalrarix.HouseMls.housebutler.view.Topbar;
import com.jalrarix.HouseMls.tool.CustomDialogUtil;
import com.jalrarix.HouseMls.ui.mine.InfoNoAuthliActivity;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.sdk.adapter.BaseListAdapter;
import com.jalrarix.sdk.util.LogUtil;
import com.jalrarix.sdk.util.StringUtils;
import com.jalrarix.sdk.view.rangebar.RangeBar;
import com.jalrarix.sdk.volley.req.StringRequest;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CustomerEditOrAddActivity extends BaseFragmentActivity {

	private static final String TAG = "CustomerEditOrAddActivity";
	/**
	 * Gates the verbose logging and stack-trace printing in the callbacks; as a compile-time
	 * constant, the guarded code is dropped when it is false.
	 */
	private static final boolean DEBUG = true;
	private EditText vNameEdit;
	private EditText vPhoneEdit;
	private RangeBar rangebar;
	private CheckBox vGenderBoy;
	private CheckBox vGenderGril;
	private TextView vBiaoqianLableTV;
	private TextView vMatchCondition;
	private GridView vModuleList;
	private GridView vHouseTypeList;
	private GridView vSlectedLableList;
	private GridView vLableList;
	/**
	 * One adapter per grid, each built over one of the four lists below; the click handler in
	 * MyAdapter tells the grids apart by comparing its parent view.
	 */
	private MyAdapter vModuleListAdapter;
	private MyAdapter vHouseTypeListAdapter;
	private MyAdapter vSlectedLableListAdapter;
	private MyAdapter vLableListAdapter;
	/**
	 * Gender codes: "1" goes with the girl box and "2" with the boy box, while "0" is written when
	 * neither is checked, matching the cases onCreate reads from a stored customer.
	 */
	private final String GENDER_GRIL = "1";
	private final String GENDER_BOY = "2";
	/**
	 * Plate entries built from getPlateid and getPlate, shown in the module grid; after init,
	 * index 0 is an all entry with key "-1".
	 */
	private ArrayList<KeyValueBean> distList = new ArrayList<KeyValueBean>();
	/**
	 * House type entries built from getTypeid and getType, shown in the house-type grid and headed
	 * by the same key "-1" all entry.
	 */
	private ArrayList<KeyValueBean> plateList = new ArrayList<KeyValueBean>();
	/**
	 * Every tag offered for the customer; selectLableList holds the selected subset, which the
	 * click handler caps at six.
	 */
	private ArrayList<KeyValueBean> lableList = new ArrayList<KeyValueBean>();
	private ArrayList<KeyValueBean> selectLableList = new ArrayList<KeyValueBean>();
	/**
	 * Price part of the summary line, rebuilt by the range bar listener and by init.
	 */
	private String price = "0万-不限";
	/**
	 * The "/"-joined display texts of the selected plates and house types; an empty string
	 * contributes nothing to the summary line.
	 */
	private String module = "";
	private String houseType = "";
	/**
	 * Reused by setMatchCondition, which clears it before each rebuild.
	 */
	private StringBuffer sb = new StringBuffer();
	/**
	 * Null while adding a new customer; set from the intent extra when editing.
	 */
	private Customer mCustomer;
	/**
	 * Read from the intent; a save without report then reopens MainActivity, and report forwards
	 * the flag to ReportCustomerHouse.
	 */
	private boolean baobei;
	/**
	 * Starts at the boy code to match the boy box that onCreate checks by default.
	 */
	private String gender = "2";
	private String name = "";
	private String phone = "";
	/**
	 * Price bounds as sent to the server: multiples of 50 from 0 to 950, or -1 when a thumb sits
	 * on the last tick.
	 */
	private int intentionprice_min = 0;
	private int intentionprice_max = 0;
	public static final String TASK1 = "Login_Asyn";
	private CustomerDetailInfo mCustomerDetailInfo;
	/**
	 * 21 ticks give thumb indices 0 to 20; index 20 is the no-limit end used by the range listener
	 * and by init.
	 */
	private final int tickCount = 21;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.house_edit);
		vNameEdit = (EditText) findViewById(R.id.name_edit);
		vPhoneEdit = (EditText) findViewById(R.id.phone_edit);
		rangebar = (RangeBar) findViewById(R.id.rangebar);
		vGenderBoy = (CheckBox) findViewById(R.id.sex_boy);
		vGenderBoy.setChecked(true);
		vGenderGril = (CheckBox) findViewById(R.id.sex_girl);
		vBiaoqianLableTV = (TextView) findViewById(R.id.biaoqian_lable);
		vMatchCondition = (TextView) findViewById(R.id.match_condition);
		vModuleList = (GridView) findViewById(R.id.module_list);
		vHouseTypeList = (GridView) findViewById(R.id.house_type_list);
		vSlectedLableList = (GridView) findViewById(R.id.selected_lable_list);
		vLableList = (GridView) findViewById(R.id.lable_list);
		// Each adapter is built over its list while the lists are still empty; init later clears
		// and refills both the lists and the adapters.
		vModuleListAdapter = new MyAdapter(getApplicationContext(), distList);
		vHouseTypeListAdapter = new MyAdapter(getApplicationContext(), plateList);
		vSlectedLableListAdapter = new MyAdapter(getApplicationContext(), selectLableList);
		vLableListAdapter = new MyAdapter(getApplicationContext(), lableList);
		vModuleList.setAdapter(vModuleListAdapter);
		vHouseTypeList.setAdapter(vHouseTypeListAdapter);
		vSlectedLableList.setAdapter(vSlectedLableListAdapter);
		vLableList.setAdapter(vLableListAdapter);

		Intent intent = getIntent();
		baobei = intent.getBooleanExtra("baobei", false);
		// A customer extra switches to edit mode, seeding gender, name and phone and titling the
		// screen "edit customer"; otherwise the title reads "add customer" and the PushView gets
		// setTranslateType(false).
		if (intent != null && intent.hasExtra("customer")) {
			mCustomer = (Customer) intent.getSerializableExtra("customer");
			if (mCustomer != null) {
				gender = mCustomer.getC_gender();
				name = mCustomer.getC_name();
				phone = mCustomer.getC_phone();
			}
			((Topbar) findViewById(R.id.type_name)).setTitle("编辑客户");
		} else {
			((Topbar) findViewById(R.id.type_name)).setTitle("添加客户");
			((PushView) findViewById(R.id.yixiang)).setTranslateType(false);
		}
		// Explicit phone and name extras are read after the customer, so they override the
		// customer's own values.
		if (intent != null && intent.hasExtra("phone")) {
			phone = intent.getStringExtra("phone");
		}
		if (intent != null && intent.hasExtra("name")) {
			name = intent.getStringExtra("name");
		}
		if (!TextUtils.isEmpty(name)) {
			vNameEdit.setText(name);
		}
		if (!TextUtils.isEmpty(phone)) {
			vPhoneEdit.setText(phone);
		}
		// Applies the stored gender code before the checkbox listeners are attached, so these
		// setChecked calls do not rewrite gender or the customer; a non-numeric code is only
		// logged.
		if (!TextUtils.isEmpty(gender)) {
			try {
				int sex = Integer.parseInt(gender);
				switch (sex) {
					case 0:
						vGenderBoy.setChecked(false);
						vGenderGril.setChecked(false);
						break;
					case 1:
						vGenderGril.setChecked(true);
						break;
					case 2:
						vGenderBoy.setChecked(true);
						break;
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		vLableList
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(
							AdapterView<?> parent,
							View view, int position, long id) {
						if (DEBUG) Log.v(TAG, "onItemClick()");
					}
				});

		// Plain save: addCustomer(false) closes the screen after a successful save.
		findViewById(R.id.save).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						addCustomer(false);
					}
				});

		findViewById(R.id.report_house).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Only users with group id 2 go on to save and report; anyone else gets a
						// dialog whose positive button opens InfoNoAuthliActivity, and nothing is
						// saved.
						if (MLSApplication.getInstance().getUser_2().getGroup_id() == 2) {
							addCustomer(true);
						} else {
							CustomDialogUtil.showCustomerDialog(
									CustomerEditOrAddActivity.this,
									null,
									"该功能需要您认证资料后才能使用",
									"现在就去认证", "稍后再说",
									new ConfirmDialogListener() {

										@Override
										public void onPositive(
												DialogInterface dialog) {
											Intent intent = new Intent(
													CustomerEditOrAddActivity.this,
													InfoNoAuthliActivity.class);
											startActivity(intent);
										}

										@Override
										public void onNegative(
												DialogInterface dialog) {
										}
									});
						}
					}
				});

		// The two boxes act like a radio pair that can also be cleared. Checking boy first
		// unchecks girl, which runs the girl listener and sets gender to "0". The assignment below
		// runs afterwards and leaves "2", so this order matters. Unchecking the only checked box
		// leaves "0", and the customer object is kept in step.
		vGenderBoy
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(
							CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							if (vGenderGril.isChecked()) {
								vGenderGril.setChecked(false);
							}
							gender = GENDER_BOY;
						} else {
							gender = "0";
						}
						if (mCustomer != null) {
							mCustomer.setC_gender(gender);
						}
					}
				});

		// Mirror of the boy listener: checking girl unchecks boy first and then settles on "1".
		vGenderGril
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(
							CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							if (vGenderBoy.isChecked()) {
								vGenderBoy.setChecked(false);
							}
							gender = GENDER_GRIL;
						} else {
							gender = "0";
						}
						if (mCustomer != null) {
							mCustomer.setC_gender(gender);
						}
					}
				});
		// Keeps the bar's layout height as its default and sets 21 ticks over a value range of 0
		// to 1000, with the bar and line styling.
		rangebar.setmDefaultHeight(rangebar.getLayoutParams().height);
		rangebar.setTickCount(tickCount);
		rangebar.setTickHeight(0);
		rangebar.setBarWeight(2);
		rangebar.setConnectingLineWeight(2);
		rangebar.setBarColor(Color.parseColor("#D2D2D2"));
		rangebar.setConnectingLineColor(Color.parseColor("#FC5423"));
		rangebar.setThumbImageNormal(R.drawable.img_setting);
		rangebar.setThumbImagePressed(R.drawable.img_setting);
		rangebar.setMaxValue(1000f);
		rangebar.setMinValue(0f);
		rangebar
				.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {

					@Override
					public void onIndexChangeListener(RangeBar rangeBar,
							int leftThumbIndex, int rightThumbIndex) {
						// Maps a tick index to a price: indices 0 to 19 become index × 50, and
						// index 20 becomes -1 for no limit. For example, left 2 and right 20 give
						// min 100 and max -1, labelled "100万元-不限". Equal bounds collapse to one
						// label, so 0 and 0 give "0" and 20 and 20 give "不限".
						if (leftThumbIndex < 20) {
							intentionprice_min = leftThumbIndex * 50;
						} else {
							intentionprice_min = -1;
						}
						if (rightThumbIndex < 20) {
							intentionprice_max = rightThumbIndex * 50;
						} else {
							intentionprice_max = -1;
						}
						String s_min = null;
						String s_max = null;
						if (intentionprice_min == 0) {
							s_min = "0";
						} else if (intentionprice_min == -1) {
							s_min = "不限";
						} else {
							s_min = intentionprice_min + "万元";
						}
						if (intentionprice_max == 0) {
							s_max = "0";
						} else if (intentionprice_max == -1) {
							s_max = "不限";
						} else {
							s_max = intentionprice_max + "万元";
						}
						if (intentionprice_min != intentionprice_max) {
							price = s_min + "-" + s_max;
						} else {
							price = s_min;
						}
						// Rebuilds the summary line so that it shows the new price.
						setMatchCondition();
					}
				});

		// Touching a field turns its focusability back on and requests focus. dispatchTouchEvent
		// has already stripped focus from both fields, and returning false lets the EditText still
		// handle the touch itself.
		vNameEdit.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				vNameEdit.setFocusableInTouchMode(true);
				vNameEdit.setFocusable(true);
				vNameEdit.requestFocus();
				return false;
			}
		});

		vPhoneEdit.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				vPhoneEdit.setFocusableInTouchMode(true);
				vPhoneEdit.setFocusable(true);
				vPhoneEdit.requestFocus();
				return false;
			}
		});
		// Called last, after every view and listener exists, because the response calls init,
		// which uses them.
		getData();
	}

	/**
	 * Runs before any child sees the event: both fields lose focus and focusability, then super
	 * dispatches to the views, where the touched field's onTouch listener restores its own focus.
	 * A touch anywhere else therefore leaves neither field focused.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		vNameEdit.setFocusable(false);
		vPhoneEdit.setFocusable(false);
		vNameEdit.clearFocus();
		vPhoneEdit.clearFocus();
		vNameEdit.setFocusableInTouchMode(false);
		vPhoneEdit.setFocusableInTouchMode(false);
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Pairs a grid cell's TextView with the RelativeLayout returned as the cell.
	 */
	class HolderView {

		TextView tv;
		RelativeLayout rl;
	}

	/**
	 * Requests the tag and filter data with method getCustomerTags, adding cid in edit mode, and
	 * on success passes the parsed CustomerDetailInfo to init. Any other outcome ends with a toast
	 * and finish, because the form cannot be filled without this data: an unparseable body, an
	 * empty body or a result other than 1.
	 */
	public void getData() {
		List<NameValuePair> olist = new ArrayList<NameValuePair>();

		olist.add(new BasicNameValuePair("method", "getCustomerTags"));
		if (mCustomer != null) {
			olist.add(new BasicNameValuePair("cid", mCustomer.getC_id()));
		}
		// The parameter list is handed to the shared SingleVolleyUtil before the request is built
		// and queued, and start is called after queueing.
		SingleVolleyUtil.getInstance(this).getReqParamList(olist);
		// Tagged with TAG so that the back-key filter and onDestroy can cancel it.
		// DefaultRetryPolicy(5000, 1, 1f) allows one retry, and the multiplier of 1 grows the
		// timeout from 5000 ms to 10000 ms for that retry.
		SingleVolleyUtil.getInstance(this).addToRequestQueue(
				new StringRequest(SingleVolleyUtil.httpUrl, new RespListener(this, mDialogFragment) {

					@Override
					public void onResp(String response) {
						if(mDialogFragment != null) mDialogFragment.dismiss();
						Type typeOfT = new TypeToken<Response<CustomerDetailInfo>>() {}.getType();
						Response<CustomerDetailInfo> resp = null;
						if(response != null) {
							try {
								// A parse failure is folded into a Response carrying the
								// exception, so the result check below treats it like a server
								// failure.
								resp = GsonUtil.getGson().fromJson(response, typeOfT);
							} catch (Exception e) {
								resp = new Response<CustomerDetailInfo>();
								resp.setError(e);
								if(DEBUG) {
									e.printStackTrace();
								}
							} 
						} else {
							resp = new Response<CustomerDetailInfo>();
							resp.setError(new IOException("服务器返回为空"));
						}
						// Gson yields null for an empty body, and the screen closes in that case.
						if(resp == null) {
							finish();
						} else {
							// A result of 1 marks success; any other value shows the error text or
							// server message and closes the screen.
							if(resp.getResult() == 1) {
								mCustomerDetailInfo = resp.getData();
								init(mCustomerDetailInfo);
							} else {
								Exception error = resp.getError();
								if(error != null) {
									if(DEBUG) {
										error.printStackTrace();
									}
									Toast.makeText(CustomerEditOrAddActivity.this, error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
								} else {
									if(!TextUtils.isEmpty(resp.getMsg())) {
										Toast.makeText(CustomerEditOrAddActivity.this, resp.getMsg(), Toast.LENGTH_SHORT).show();
									}
									if(DEBUG && resp.getError() != null) {
										String stackMsg = LogUtil.getStackMsg(resp.getError()); 
										if(!TextUtils.isEmpty(stackMsg)) {
											LogUtil.e(TAG, stackMsg);
										}										
									}
								}
								finish();
							}
						}
					}}, new com.android.volley.Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						String Title = "";
						String Message = "";
						if (mDialogFragment != null && mDialogFragment.isVisible()) {
							mDialogFragment.dismiss();
						}
						if(DEBUG) Log.v(TAG, "onErrorResponse()");
						if(error != null) {
							if(DEBUG) {
								error.printStackTrace();
							}
							// Maps Volley error types to a title and message: timeouts get the
							// internet-error pair, and NoConnectionError, ServerError or
							// NetworkError get the server-error pair. Any other type leaves both
							// strings empty.
							if (error instanceof TimeoutError) {
								Title = getResources().getString(R.string.internet_error);
								Message = getResources().getString(
										R.string.load_reapplication);
							}
							if (error instanceof NoConnectionError || error instanceof ServerError || error instanceof NetworkError) {
								Title = getResources().getString(R.string.sever_error);
								Message = getResources().getString(R.string.tryagain);
							}
						}

						if (Title != null && Message != null) {
							Dialog_Internet_Error.showMyDialog(
									CustomerEditOrAddActivity.this, Title,
									new Dialog_Internet_Error.ConfirmListener() {

										@Override
										public void getDialog(Dialog dialog) {

										}

										// Retry re-runs getData in full, including a new dialog
										// show; cancel closes the screen, since it cannot work
										// without the data.
										@Override
										public void refreshUI() {
											getData();
										}

										@Override
										public void cancle() {
											finish();
										}
									}, Message);
						}
					}}).setTag(TAG).setRetryPolicy(
						new DefaultRetryPolicy(
								5000, 1, 1f)
						)
				);
		SingleVolleyUtil.getInstance(this).start();
		// While the dialog is up, the back key cancels every request whose tag contains TAG,
		// closes the dialog and consumes the key; other keys pass through unhandled.
		View.OnKeyListener onKeyListener = new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode,
					KeyEvent event) {
				if(DEBUG) Log.v(TAG, "onKey()");
				boolean eventHandled = false;
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if(DEBUG) Log.v(TAG, "onKey(v, keyCode, event)" + event);
					if (SingleVolleyUtil.getInstance(CustomerEditOrAddActivity.this).getRequestQueue() != null) {
						SingleVolleyUtil.getInstance(CustomerEditOrAddActivity.this)
						.cancelAll(new RequestQueue.RequestFilter() {

							@Override
							public boolean apply(Request<?> request) {
								return request != null
										&& request.getTag() != null
										&& request.getTag()
										.toString()
										.indexOf(TAG) != -1;
							}
						});
					}
					mDialogFragment.dismiss();
					eventHandled = true;
				}
				return eventHandled;
			}
		};
		// The dialog is shown after the request is queued, and the key listener is attached after
		// show.
		mDialogFragment.show(getSupportFragmentManager(), "ListCustomer");
		mDialogFragment.setOnKeyListener(onKeyListener);
	}

	/**
	 * Joins price, module and houseType into the summary line, putting "、" after a part only when
	 * the next part is non-empty. For price "100万元-不限", module "全部" and an empty houseType, the
	 * text is "100万元-不限、全部".
	 */
	private void setMatchCondition() {
		if (sb.length()>0) {
			sb.delete(0, sb.length());
		}
		String s1 = "";
		String s = "";
		if (module.length()>0) {
			s1 = "、";
		}
		if (houseType.length()>0) {
			s = "、";
		}
		sb.append(price + s1);
		sb.append(module + s);
		sb.append(houseType);
		vMatchCondition.setText(sb.toString());
	}

	/**
	 * Fills the form from the server data. Prices are parsed from strings, and a stored max of -1
	 * becomes 1000 so that its thumb index, 1000 / 50, lands on the last tick, 20; a min of "100"
	 * gives index 2. If parsing throws, a literal "不限" max is also mapped to 1000, and the fields
	 * after the failing one are not parsed.
	 */
	private void init(CustomerDetailInfo mCustomerDetailInfo) {
		if (mCustomerDetailInfo != null) {
			try{
				if (mCustomerDetailInfo.getMin_price() != null) {
					intentionprice_min = Integer
							.parseInt(mCustomerDetailInfo
									.getMin_price());
				}
				if (mCustomerDetailInfo.getMax_price() != null) {
					intentionprice_max = Integer
							.parseInt(mCustomerDetailInfo
									.getMax_price());
				}
				if (intentionprice_max == -1) {
					intentionprice_max = 1000;
				}
			}catch(Exception e){
				if ("不限".equals(mCustomerDetailInfo.getMax_price())) {
					intentionprice_max = 1000;
				}
				e.printStackTrace();
			}

			// Only edit mode moves the thumbs to the stored bounds; a new customer starts with the
			// full range, ticks 0 to 20.
			if (mCustomer != null) {
				rangebar.setThumbIndices(intentionprice_min / 50,
						intentionprice_max / 50);
			} else {
				rangebar.setThumbIndices(0, 20);
			}
			// The labels here use the parsed values, so a max mapped to 1000 reads "1000万元" rather
			// than the no-limit label.
			String s_min = null;
			String s_max = null;
			if (intentionprice_min == 0) {
				s_min = "0";
			} else {
				s_min = intentionprice_min + "万元";
			}
			if (intentionprice_max != 0) {
				String s = intentionprice_max + "万元";
			}
			if (intentionprice_max == -1) {
				s_max = "不限";
			} else {
				s_max = intentionprice_max + "万元";
			}
			if (intentionprice_min != intentionprice_max) {
				price = s_min + "-" + s_max;
			} else {
				price = s_min;
			}
			// Both the backing lists and the adapters are cleared before rebuilding, so a repeated
			// call, such as after a retried getData, does not duplicate entries.
			distList.clear();
			plateList.clear();
			lableList.clear();
			selectLableList.clear();
			vModuleListAdapter.clear();
			vHouseTypeListAdapter.clear();
			vSlectedLableListAdapter.clear();
			vLableListAdapter.clear();
			// The id and text lists are parallel: entry i pairs plateid[i] with plate[i], and
			// likewise for types and tags, so each text list must be at least as long as its id
			// list. Lists missing from the response are treated as empty below.
			ArrayList<String> plateid = mCustomerDetailInfo
					.getPlateid();
			ArrayList<String> plate = mCustomerDetailInfo.getPlate();
			ArrayList<String> typeid = mCustomerDetailInfo.getTypeid();
			ArrayList<String> type = mCustomerDetailInfo.getType();
			ArrayList<String> tagid = mCustomerDetailInfo.getTagid();
			ArrayList<String> tag = mCustomerDetailInfo.getTag();
			ArrayList<String> selectedplate = mCustomerDetailInfo
					.getSelectedplate();
			ArrayList<String> selectedtype = mCustomerDetailInfo
					.getSelectedtype();
			ArrayList<String> selectedtag = mCustomerDetailInfo
					.getSelectedtag();
			if (selectedplate == null) {
				selectedplate = new ArrayList<String>();
			}
			if (selectedtype == null) {
				selectedtype = new ArrayList<String>();
			}
			if (selectedtag == null) {
				selectedtag = new ArrayList<String>();
			}
			if (plateid == null) {
				plateid = new ArrayList<String>();
			}
			if (plate == null) {
				plate = new ArrayList<String>();
			}
			if (typeid == null) {
				typeid = new ArrayList<String>();
			}
			if (type == null) {
				type = new ArrayList<String>();
			}
			if (tagid == null) {
				tagid = new ArrayList<String>();
			}
			if (tag == null) {
				tag = new ArrayList<String>();
			}
			// Selection is matched on display text, not on id: a plate is selected when its name
			// appears in selectedplate.
			for (int i = 0; i < plateid.size(); i++) {
				KeyValueBean kv = new KeyValueBean(plateid.get(i),
						plate.get(i));
				distList.add(kv);
				if (selectedplate != null
						&& selectedplate.contains(plate.get(i))) {
					kv.setSelected(true);
				}
			}
			// Each filter grid gets an all entry with key "-1" at index 0; for plates this goes in
			// after the loop, and for types before their loop.
			distList.add(0, new KeyValueBean("-1", "全部"));
			plateList.add(0, new KeyValueBean("-1", "全部"));
			// An empty selection, or one holding only an empty string, counts as all: "全部" is
			// added to the selection texts and the all entry is selected.
			if (selectedtype.size() == 0
					|| (selectedtype.size() == 1 && "".equals(selectedtype
					.get(0)))) {
				selectedtype.add("全部");
				plateList.get(0).setSelected(true);
			}
			if (selectedplate.size() == 0
					|| (selectedplate.size() == 1 && "".equals(selectedplate
					.get(0)))) {
				selectedplate.add("全部");
				distList.get(0).setSelected(true);
			}
			// A new customer starts with all chosen in both filter grids, whatever the server
			// marked.
			if (mCustomer == null) {
				distList.get(0).setSelected(true);
				plateList.get(0).setSelected(true);
			}
			for (int i = 0; i < typeid.size(); i++) {
				KeyValueBean kv = new KeyValueBean(typeid.get(i),
						type.get(i));
				plateList.add(kv);
				if (selectedtype != null
						&& selectedtype.contains(type.get(i))) {
					kv.setSelected(true);
				}
			}
			// Tags named in selectedtag are selected and also copied to selectLableList, so the
			// selected grid starts with them.
			if (tagid != null && tagid.size() > 0) {
				for (int i = 0; i < tagid.size(); i++) {
					KeyValueBean kv = new KeyValueBean(tagid.get(i),
							tag.get(i));
					lableList.add(kv);
					if (selectedtag != null
							&& selectedtag.contains(tag.get(i))) {
						kv.setSelected(true);
						selectLableList.add(kv);
					}
				}
			}
			// Each adapter is refilled from its rebuilt list and notified so that its grid
			// redraws.
			vModuleListAdapter.addAll(distList);
			vModuleListAdapter.notifyDataSetChanged();
			vHouseTypeListAdapter.addAll(plateList);
			vHouseTypeListAdapter.notifyDataSetChanged();
			vLableListAdapter.addAll(lableList);
			vLableListAdapter.notifyDataSetChanged();
			vSlectedLableListAdapter.addAll(selectLableList);
			vSlectedLableListAdapter.notifyDataSetChanged();
			// Posts the counter update; it runs later on the handler's looper, after the adapters
			// above are refilled.
			myHandler.sendEmptyMessage(0);
			// module and houseType are rebuilt from the server's selected texts joined by "/", so
			// ["A", "B"] gives "A/B". After the substitutions above, neither list is empty.
			if (selectedplate != null && selectedplate.size() > 0) {
				module = "";
				for (String kb : selectedplate) {
					module += kb;
					module += "/";
				}
				if (module.length() > 0) {
					module = module.substring(0, module.length() - 1);
				}
			}
			if (selectedtype != null && selectedtype.size() > 0) {
				houseType = "";
				for (String kb : selectedtype) {
					houseType += kb;
					houseType += "/";
				}
				if (houseType.length() > 0) {
					houseType = houseType.substring(0,
							houseType.length() - 1);
				}
			}
			setMatchCondition();
		}
	}

	/**
	 * 验证
	 */
	public boolean canMatch(String mobiles, String match) {
		boolean flag = false;
		try {
			Pattern p = Pattern.compile(match);
			Matcher m = p.matcher(mobiles);
			flag = m.matches();
		} catch (Exception ex) {
			flag = false;
		}
		return flag;
	}

	/**
	 * Validates the form, then posts it with method addCustomer. Checks run in order and stop at
	 * the first failure with a long toast (duration 1 is LENGTH_LONG). Name must be non-empty and
	 * hold only digits, ASCII letters and CJK ideographs U+4E00 to U+9FA5. Phone must be non-empty
	 * and be "1" followed by exactly ten digits, eleven characters in all. isNeedReport_f decides
	 * whether a successful save leads to report or to finishing.
	 */
	public void addCustomer(final boolean isNeedReport_f) {
		if ( TextUtils.isEmpty(vNameEdit.getText().toString())) {
			Toast.makeText(getApplicationContext(), "请填写姓名", 1).show();
		} else if (!canMatch(vNameEdit.getText().toString(), "^[0-9a-zA-Z\u4e00-\u9fa5]+$")) {
			Toast.makeText(getApplicationContext(), "不能输入特殊字符！", 1).show();
		} else if (TextUtils.isEmpty(vPhoneEdit.getText().toString())) {
			Toast.makeText(getApplicationContext(), "请填写手机号码", 1).show();
		} else if (!canMatch(vPhoneEdit.getText().toString(), "^(1)\\d{10}$")) {
			Toast.makeText(getApplicationContext(), "请填写11位手机号", 1).show();
		} else {
			List<NameValuePair> olist = new ArrayList<NameValuePair>();
			olist.add(new BasicNameValuePair("method", "addCustomer"));
			// Edit mode sends c_id and the customer's focus flag; a new customer goes without c_id
			// and with c_isfocus "0".
			if (mCustomer != null) {
				olist.add(new BasicNameValuePair("c_id", mCustomer.getC_id()));
				olist.add(new BasicNameValuePair("c_isfocus", mCustomer
						.getC_focus()));
			} else {
				olist.add(new BasicNameValuePair("c_isfocus", "0"));
			}
			olist.add(new BasicNameValuePair("c_name", vNameEdit.getText()
					.toString()));
			olist.add(new BasicNameValuePair("c_phone", vPhoneEdit.getText()
					.toString()));
			// Prices go out as integers, with -1 meaning no limit.
			olist.add(new BasicNameValuePair("c_intentionprice_min",
					"" + intentionprice_min));
			olist.add(new BasicNameValuePair("c_intentionprice_max",
					"" + intentionprice_max));
			olist.add(new BasicNameValuePair("c_sex", gender));

			// This local StringBuffer shadows the field sb, so building the id lists leaves the
			// summary buffer alone. Each block joins the keys of selected entries with commas and
			// strips the trailing comma. Keys 3 and 7 give "3,7", a selected all entry gives "-1",
			// and no selection gives an empty string.
			StringBuffer sb = new StringBuffer();
			for (KeyValueBean kv : distList) {
				if (kv.isSelected()) {
					sb.append(kv.getKey() + ",");
				}
			}
			String ss = sb.toString();
			if (ss.endsWith(",")) {
				ss = ss.substring(0, ss.length() - 1);
			}
			// Plate keys from distList go out as c_intentiondist, house types from plateList as
			// c_intentionlayout, and tags from lableList as c_intentiontag.
			olist.add(new BasicNameValuePair("c_intentiondist", ss));

			sb = new StringBuffer();
			for (KeyValueBean kv : plateList) {
				if (kv.isSelected()) {
					sb.append(kv.getKey() + ",");
				}
			}
			ss = sb.toString();
			if (ss.endsWith(",")) {
				ss = ss.substring(0, ss.length() - 1);
			}
			olist.add(new BasicNameValuePair("c_intentionlayout", ss));

			sb = new StringBuffer();
			for (KeyValueBean kv : lableList) {
				if (kv.isSelected()) {
					sb.append(kv.getKey() + ",");
				}
			}
			ss = sb.toString();
			if (ss.endsWith(",")) {
				ss = ss.substring(0, ss.length() - 1);
			}
			olist.add(new BasicNameValuePair("c_intentiontag", ss));

			// Each submission gets its own progress dialog, which shadows the field used by
			// getData.
			final ProgressDialogFragment mDialogFragment = ProgressDialogFragment
					.newInstance("正在加载...");
			SingleVolleyUtil.getInstance(this).getReqParamList(olist);
			SingleVolleyUtil.getInstance(this).addToRequestQueue(
					new StringRequest(SingleVolleyUtil.httpUrl, new RespListener(this, mDialogFragment) {

						@Override
						public void onResp(String response) {
							Type typeOfT = new TypeToken<ListResponse<String>>() {}.getType();
							ListResponse<String> resp = null;
							if (response != null) {
								try{
									resp = GsonUtil.getGson().fromJson(response, typeOfT);
								}catch(Exception e){
									resp = new ListResponse<String>();
									resp.setError(e);
									if (DEBUG) {
										e.printStackTrace();
									}
								}
							} else {
								resp = new ListResponse<String>();
								resp.setError(new IOException("服务器返回为空"));
							}
							Log.v("", "==addCustomer===resp====="+response);
							if (resp != null) {
								if (resp.getResult() == 1) {
									Toast.makeText(getApplicationContext(), "保存成功", Toast.LENGTH_SHORT).show();
									if (isNeedReport_f) {
										// In edit mode the existing id is reported. For a new
										// customer, the first string in the returned data list is
										// taken as the new id, and nothing is reported when that
										// list is null.
										if (mCustomer != null&& mCustomer.getC_id() != null) {
											report(mCustomer.getC_id());
										} else {
											if (resp.getData() != null) {
												String cid = resp.getData().get(0);
												report(cid);
											}
										}
									} else {
										// Without a report, the baobei flag also opens
										// MainActivity with next_frag 2. auto_login is set only
										// when the stored account is both logged out and marked to
										// keep login. The result is then RESULT_OK and the
										// activity closes.
										if (baobei) {
											Intent intent = new Intent(
													CustomerEditOrAddActivity.this,
													MainActivity.class);
											intent.putExtra("next_frag", 2);
											if (UserProfile.getInstance(CustomerEditOrAddActivity.this).getUserAccount() != null
													&& UserProfile.getInstance(CustomerEditOrAddActivity.this).getUserAccount().isIs_logout()
													&& UserProfile.getInstance(CustomerEditOrAddActivity.this).getUserAccount().isKeep_login()) {
												intent.putExtra("auto_login", true);
											}
											startActivity(intent);
										}
										setResult(Activity.RESULT_OK);
										finish();
									}
								} else {
									// On failure, the toast shows the exception text, or else the
									// server message, and the form stays open for correction.
									Exception error = resp.getError();
									if(error != null) {
										if(DEBUG) {
											error.printStackTrace();
										}
										Toast.makeText(CustomerEditOrAddActivity.this, error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
									} else {
										if(!TextUtils.isEmpty(resp.getMsg())) {
											Toast.makeText(CustomerEditOrAddActivity.this, resp.getMsg(), Toast.LENGTH_SHORT).show();
										}
										if(DEBUG && resp.getError() != null) {
											String stackMsg = LogUtil.getStackMsg(resp.getError()); 
											if(!TextUtils.isEmpty(stackMsg)) {
												LogUtil.e(TAG, stackMsg);
											}										
										}
									}
								}
							}
							// Dismissed after every parsed outcome, success or failure.
							if (mDialogFragment != null && mDialogFragment.isVisible()) {
								mDialogFragment.dismiss();
							}
						}}, new com.android.volley.Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								String Title = "";
								String Message = "";
								if (mDialogFragment != null && mDialogFragment.isVisible()) {
									mDialogFragment.dismiss();
								}
								if(DEBUG) Log.v(TAG, "onErrorResponse()");
								if(error != null) {
									if(DEBUG) {
										error.printStackTrace();
									}
									if (error instanceof TimeoutError) {
										Title = getResources().getString(R.string.internet_error);
										Message = getResources().getString(
												R.string.load_reapplication);
									}
									if (error instanceof NoConnectionError || error instanceof ServerError || error instanceof NetworkError) {
										Title = getResources().getString(R.string.sever_error);
										Message = getResources().getString(R.string.tryagain);
									}
								}

								if (Title != null && Message != null) {
									Dialog_Internet_Error.showMyDialog(CustomerEditOrAddActivity.this, Title,
											new Dialog_Internet_Error.ConfirmListener() {

										@Override
										public void getDialog(Dialog dialog) {

										}

										@Override
										public void refreshUI() {
											// Retry re-runs addCustomer with the same flag, which
											// revalidates the current fields and rebuilds the
											// parameters; cancel keeps the form open.
											addCustomer(isNeedReport_f);
										}

										@Override
										public void cancle() {
										}
									}, Message);
								}
							}}).setTag(TAG).setRetryPolicy(
								new DefaultRetryPolicy(
										5000, 1, 1f)
								)
					);
			SingleVolleyUtil.getInstance(this).start();
			// Same back-key handling as in getData, but it dismisses this submission's own dialog.
			View.OnKeyListener onKeyListener = new View.OnKeyListener() {

				@Override
				public boolean onKey(View v, int keyCode,
						KeyEvent event) {
					if(DEBUG) Log.v(TAG, "onKey()");
					boolean eventHandled = false;
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						if(DEBUG) Log.v(TAG, "onKey(v, keyCode, event)" + event);
						if (SingleVolleyUtil.getInstance(CustomerEditOrAddActivity.this)
								.getRequestQueue() != null) {
							SingleVolleyUtil.getInstance(CustomerEditOrAddActivity.this)
							.cancelAll(new RequestQueue.RequestFilter() {

								@Override
								public boolean apply(
										Request<?> request) {
									return request != null
											&& request.getTag() != null
											&& request.getTag()
											.toString()
											.indexOf(
													TAG) != -1;
								}
							});
						}
						mDialogFragment.dismiss();
						eventHandled = true;
					}
					return eventHandled;
				}
			};
			mDialogFragment.show(getSupportFragmentManager(), "ListCustomer");
			mDialogFragment.setOnKeyListener(onKeyListener);
		}

	}

	/**
	 * Opens ReportCustomerHouse for the saved customer, passing its id, the name currently in the
	 * form and baobei, then closes this screen. The group id check repeats the one on the report
	 * button, so users outside group 2 get the verification dialog here as well.
	 */
	public void report(final String cid_f) {
		if (MLSApplication.getInstance().getUser_2().getGroup_id() == 2) {
			Intent intent = new Intent(CustomerEditOrAddActivity.this,
					ReportCustomerHouse.class);
			intent.putExtra("cid", cid_f);
			intent.putExtra("cname", vNameEdit.getText().toString());
			intent.putExtra("baobei", baobei);
			startActivity(intent);
			finish();
		} else {
			CustomDialogUtil.showCustomerDialog(
					CustomerEditOrAddActivity.this, null,
					"该功能需要您认证资料后才能使用", "现在就去认证",
					"稍后再说", new ConfirmDialogListener() {

						@Override
						public void onPositive(
								DialogInterface dialog) {
							Intent intent = new Intent(
									CustomerEditOrAddActivity.this,
									InfoNoAuthliActivity.class);
							startActivity(intent);
						}

						@Override
						public void onNegative(
								DialogInterface dialog) {
						}
					});
		}

	}

	@Override
	protected void onDestroy() {
		// Cancels the requests tagged TAG before teardown, so their callbacks do not act on a
		// destroyed screen.
		SingleVolleyUtil.getInstance(this).cancelAll(TAG);
		super.onDestroy();
	}

	/**
	 * Grid adapter shared by all four grids. Each cell is a single-line, centred TextView inside a
	 * RelativeLayout, and the cell's click listener changes selection according to which grid, its
	 * parent, it sits in.
	 */
	class MyAdapter extends BaseListAdapter<KeyValueBean> {

		/**
		 * Holder of the cell most recently bound; getView reassigns it on every call before using
		 * it.
		 */
		HolderView mholder = null;
		private Context mContext;
		/**
		 * Self reference used by the inner click listener to notify this adapter.
		 */
		MyAdapter adapter;

		public MyAdapter(Context context,
				ArrayList<KeyValueBean> datas) {
			super(context);
			mContext = context;
			addAll(datas);
			adapter = this;
		}

		@Override
		public View getView(final int position, View convertView,
				final ViewGroup parent) {
			if (convertView != null && convertView.getTag() != null) {
				mholder = (HolderView) convertView.getTag();
			} else {
				RelativeLayout rl = new RelativeLayout(mContext);
				TextView tv = new TextView(mContext);
				mholder = new HolderView();
				tv.setGravity(Gravity.CENTER);
				tv.setTextColor(Color.parseColor("#999999"));
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				tv.setMaxEms(4);
				tv.setSingleLine(true);
				// Sets the first background from the selection state; the shared code below sets
				// it again for every binding.
				if (getItem(position).isSelected()) {
					tv.setBackgroundResource(R.drawable.btn_bankuai_on);
				} else {
					tv.setBackgroundResource(R.drawable.btn_bankuai);
				}
				tv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {// 标签点击事件
						if (DEBUG) Log.v(TAG, "onClick()");
						// The selected-tag grid is display-only; clicks there change nothing.
						if(!parent.equals(vSlectedLableList)){
							getItem(position).setSelected(!getItem(position).isSelected());
							// In the tag grid, a newly selected tag joins the selected grid only
							// while that grid holds fewer than six; a seventh is unselected again.
							// Deselecting a tag removes it from the selected grid. lableList is
							// read at the same position, relying on the tag adapter holding
							// lableList's items in the same order.
							if(parent.equals(vLableList)){//便签点击特殊处理
								//标签已选中处理
								if(lableList.get(position).isSelected()){//判断选中还是取消选中
									if(((BaseListAdapter)vSlectedLableList.getAdapter()).getList().size() < 6){
										((MyAdapter)vSlectedLableList.getAdapter()).addItem(getItem(position));
									}else{
										getItem(position).setSelected(!getItem(position).isSelected());
									}
								}else{
									((MyAdapter)vSlectedLableList.getAdapter()).remove(getItem(position));
								}
								// Refreshes the tag counter text after the selected grid changes.
								myHandler.sendEmptyMessage(0);
							}else{
								//过滤标签处理
								if(position == 0){//全部选中
									if(((KeyValueBean)MyAdapter.this.getList().get(0)).isSelected()){
										for (int i = 1 ;i < MyAdapter.this.getList().size();i++) {
											KeyValueBean kb = ((KeyValueBean)MyAdapter.this.getList().get(i));
											kb.setSelected(false);
										}
									}
									((KeyValueBean)MyAdapter.this.getList().get(0)).setSelected(true);
								}else{
									if(((KeyValueBean)MyAdapter.this.getList().get(0)).isSelected()){
										((KeyValueBean)MyAdapter.this.getList().get(0)).setSelected(false);
									}
								}
								// If the click left nothing selected, the clicked entry is
								// selected again and the handler returns early, so a click cannot
								// leave the grid empty.
								int size = 0;
								for (KeyValueBean kb : MyAdapter.this.getList()) {
									if(kb.isSelected()){
										size++;
									}
								}
								if(size == 0 && !((KeyValueBean)MyAdapter.this.getList().get(position)).isSelected()){
									((KeyValueBean)MyAdapter.this.getList().get(position)).setSelected(true);
									return;
								}
								// Rebuilds module from the selected display texts joined by "/".
								// More than four parts, as in "A/B/C/D/E", undoes the click,
								// restores the previous text and shows a toast.
								if(parent.equals(vModuleList)){
									String oldModule = module;
									module = "";
									for (KeyValueBean kb : MyAdapter.this.getList()) {
										if (kb.isSelected()) {
											module += kb.getValue();
											module += "/";
										}
									}
									if (module.length() > 0) {
										module = module.substring(
												0, module.length() - 1);
									}
									if(module.split("/").length > 4){
										getItem(position).setSelected(!getItem(position).isSelected());
										module = oldModule;
										Toast.makeText(mContext, "最多选择4个意向板块", Toast.LENGTH_SHORT).show();
									}else{
										setMatchCondition();
									}
								}else if(parent.equals(vHouseTypeList)){
									// Same rebuild for house types, with a limit of three parts.
									String oldHouseType = houseType;
									houseType = "";
									for (KeyValueBean kb : MyAdapter.this.getList()) {
										if (kb.isSelected()) {
											houseType += kb.getValue();
											houseType += "/";
										}
									}
									if (houseType.length() > 0) {
										houseType = houseType.substring(
												0, houseType.length() - 1);
									}
									if(houseType.split("/").length > 3){
										getItem(position).setSelected(!getItem(position).isSelected());
										houseType = oldHouseType;
										Toast.makeText(mContext, "户型最多可选择3个", Toast.LENGTH_SHORT).show();
									}else{
										setMatchCondition();
									}
								}
							}
							// Redraws this grid so the backgrounds follow the new selection.
							adapter.notifyDataSetChanged();
						}
					}
				});
				tv.setLayoutParams(new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT));
				rl.addView(tv);
				mholder.tv = tv;
				mholder.rl = rl;
				tv.setTag(mholder);
			}
			// Texts longer than six characters show their first three and last three characters
			// around "...", so "ABCDEFGH" appears as "ABC...FGH".
			String text = getItem(position).getValue();
			if (text.length() > 6) {
				String res = text.substring(0, 3)
						+ "..."
						+ text.substring(text.length() - 3, text.length());
				mholder.tv.setText(res);
			} else {
				mholder.tv.setText(text);
			}
			if (getItem(position).isSelected()) {
				mholder.tv.setBackgroundResource(R.drawable.btn_bankuai_on);
			} else {
				mholder.tv.setBackgroundResource(R.drawable.btn_bankuai);
			}
			return mholder.rl;
		}
	}

	/**
	 * Message 0 writes the tag counter through R.string.userlable and invalidates the selected
	 * grid. dispatchMessage is overridden directly, so every message sent to this handler arrives
	 * here. Being a field, the handler binds to the looper of the thread that constructs the
	 * activity.
	 */
	Handler myHandler = new Handler(
			) {

		@Override
		public void dispatchMessage(Message msg) {
			if(DEBUG) Log.v(TAG, "dispatchMessage()");
			switch (msg.what) {
				case 0:
					Resources res = CustomerEditOrAddActivity.this.getResources();
					int count = CustomerEditOrAddActivity.this.vSlectedLableList.getAdapter().getCount();
					// The counter is the selected grid's item count over the tag grid's child view
					// count capped at six: 2 selected with 10 child views gives "2/6".
					// getChildCount counts laid-out child views, not adapter items.
					String s = count + "/" + (CustomerEditOrAddActivity.this.vLableList.getChildCount() <= 6 ? CustomerEditOrAddActivity.this.vLableList.getChildCount() : 6);
					CustomerEditOrAddActivity.this.vBiaoqianLableTV.setText(res.getString(R.string.userlable,s));
					((MyAdapter)vSlectedLableList.getAdapter()).notifyDataSetInvalidated();
					break;
			}
		}

	};
	/**
	 * Progress dialog shown by getData and handed to its RespListener.
	 */
	ProgressDialogFragment mDialogFragment = ProgressDialogFragment
			.newInstance("正在加载...");
	/**
	 * Back-key listener that cancels requests tagged "MatchFragment", dismisses the shared dialog
	 * and consumes the key.
	 */
	View.OnKeyListener onKeyListener = new View.OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode,
				KeyEvent event) {
			if(DEBUG) Log.v(TAG, "onKey()");
			boolean eventHandled = false;
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if(DEBUG) Log.v(TAG, "onKey(v, keyCode, event)" + event);
				if (SingleVolleyUtil.getInstance(CustomerEditOrAddActivity.this).getRequestQueue() != null) {
					SingleVolleyUtil.getInstance(CustomerEditOrAddActivity.this).cancelAll("MatchFragment");
				}
				mDialogFragment.dismiss();
				eventHandled = true;
			}
			return eventHandled;
		}

	};

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Progress dialog shown during the login request in aysnLogin.
	 */
	ProgressDialogFragment mDialogFragment1 = ProgressDialogFragment
			.newInstance("正在加载...");
	/**
	 * Back-key listener for the login dialog; it cancels requests tagged TASK1 and consumes the
	 * key.
	 */
	View.OnKeyListener onKeyListener1 = new View.OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode,
				KeyEvent event) {
			if(DEBUG) Log.v(TAG, "onKey()");
			boolean eventHandled = false;
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if(DEBUG) Log.v(TAG, "onKey(v, keyCode, event)" + event);
				if (SingleVolleyUtil.getInstance(CustomerEditOrAddActivity.this).getRequestQueue() != null) {
					SingleVolleyUtil.getInstance(CustomerEditOrAddActivity.this).cancelAll(TASK1);
				}
				mDialogFragment.dismiss();
				eventHandled = true;
			}
			return eventHandled;
		}

	};

	/**
	 * Logs in again with the stored account, doing nothing when none is stored. It sends method
	 * login with the username from MLSApplication and a password made by passing that username
	 * plus a fixed suffix through StringUtils.md5. AppProfile's uid and phone are cleared before
	 * the request, and only a result of 1 stores the returned User through updateLoginAcct.
	 */
	private void aysnLogin() {
		UserAccount account = UserProfile.getInstance(this).getUserAccount();
		if (account != null) {
			List<NameValuePair> olist = new ArrayList<NameValuePair>();
			olist.add(new BasicNameValuePair("method", "login"));
			olist.add(new BasicNameValuePair("phone", MLSApplication
					.getInstance().getUsername()));
			olist.add(new BasicNameValuePair("password", StringUtils
					.md5(MLSApplication.getInstance().getUsername()
							+ "YOUR_LOGIN_KEY")));
			SingleVolleyUtil.getInstance(this).getReqParamList(olist, true);
			AppProfile.mUid = null;
			AppProfile.mPhone = null;
			mDialogFragment1.show(getSupportFragmentManager(), TASK1);
			mDialogFragment1.setOnKeyListener(onKeyListener1);
			SingleVolleyUtil.getInstance(this).addToRequestQueue(
					new StringRequest(SingleVolleyUtil.httpUrl,
					new RespListener(this, mDialogFragment1) {

						@Override
						public void onResp(String response) {
							if (mDialogFragment1 != null) {
								mDialogFragment1.dismiss();
							}
							Type typeOfT = new TypeToken<Response<User>>() {}.getType();
							// resp starts as an empty Response so that the parse-failure and
							// empty-body paths can set a message on it; only JsonParseException is
							// caught here.
							Response<User> resp = new Response<User>();
							if(response != null) {
								try {
									resp = GsonUtil.getGson().fromJson(response, typeOfT);
								} catch (JsonParseException e) {
									resp.setMsg("数据解析错误");
									resp.setError(e);
								} 
							} else {
								resp.setMsg("服务器返回为空");
							}
							if (resp.getResult() == 1) {// 登陆成功才更新账号信息
								UserProfile.getInstance(
										CustomerEditOrAddActivity.this)
										.updateLoginAcct(resp.getData());
							} else {
								String errorMsg = resp.getMsg();
								if(!TextUtils.isEmpty(errorMsg)) {
									Toast.makeText(CustomerEditOrAddActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
								}
								if(DEBUG && resp.getError() != null) {
									String stackMsg = LogUtil.getStackMsg(resp.getError()); 
									if(!TextUtils.isEmpty(stackMsg)) {
										LogUtil.e(TAG, stackMsg);
									}										
								}
							}
						}}, new com.android.volley.Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								if(DEBUG) Log.v(TAG, "onErrorResponse()");
								// Network errors only dismiss the dialog and, in debug builds, log
								// the stack; no message reaches the user.
								if (mDialogFragment1 != null) {
									mDialogFragment1.dismiss();
								}
								if(error != null) {
									if(DEBUG) {
										String stackMsg = LogUtil.getStackMsg(error); 
										if(!TextUtils.isEmpty(stackMsg)) {
											LogUtil.e(TAG, stackMsg);
										}										
									}
								}
							}}).setTag(TASK1).setRetryPolicy(
								new DefaultRetryPolicy(
										5000, 1, 1f)
								)
					);
			SingleVolleyUtil.getInstance(this).start();
			// Reset right after queueing, so it does not wait for the response.
			AppProfile.isAsyn = false;
		}
	}
}
