/*
 * Collects a customer's buying demand and either creates a new customer record or edits an
 * existing one through the app's HTTP API. On creation the layout is set and a config task loads
 * the option lists. `initData` then binds the list adapters and shows a loading dialog, and in
 * edit mode it also starts a task that loads the saved record. Picker screens are opened with
 * `startActivityForResult`, and `onActivityResult` writes each pick into a label plus a key field.
 * Areas and buildings are held as index-aligned lists: `listareas` with `dist_id`/`street_id`, and
 * `listfloorname` with `cmt_id`/`cmt_name`. Submitting validates the form and then runs either the
 * create task or the update task.
 */
package com.jalrarix.HouseMls.ui.input;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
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
import com.jalrarix.HouseMls.model.BaseModel;
import com.jalrarix.HouseMls.model.CustomerConfigModel;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.model.UpdateCoutomerModel;
import com.jalrarix.HouseMls.task.dialog.LoadingDialog;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.adapter.inputadapter.SelectBuyAreaAdapt;
import com.jalrarix.HouseMls.ui.adapter.inputadapter.SelectFloorNameAdapt;
import com.jalrarix.HouseMls.ui.cooperation.SearchCooperationActivity;
import com.jalrarix.HouseMls.ui.cooperation.model.SearchInfoModel;
import com.jalrarix.HouseMls.ui.manage.model.ConfigStatic;
import com.jalrarix.HouseMls.ui.manage.ui.HouseShareDialogUtil;
import com.jalrarix.HouseMls.ui.view.Topbar;
import com.jalrarix.core.anim.AnimBean;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.view.NoScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InputGuestRentActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Alias for the activity, used as the Context in dialogs, toasts and intents, and as the owner
	 * passed to the two list adapters.
	 */
	private InputGuestRentActivity mySelf = this;
	private Topbar topbar;
	private TextView selectaeraBtn;
	private ImageView iscloseBtn, isclosesBtn;
	private RelativeLayout selectAreaBtn, selectfloorlay;
	private SelectBuyAreaAdapt selectAreaAdapt;
	/**
	 * One map per chosen area, with the single key "areaName" holding "area-road". Index i matches
	 * `dist_id` and `street_id` at i.
	 */
	private List<Map<String, String>> listareas = new ArrayList<Map<String, String>>();
	/**
	 * Chosen buildings. Index i matches `cmt_id` and `cmt_name` at i. Like the area list, it is
	 * capped at three by hiding the add control.
	 */
	private List<SearchInfoModel> listfloorname = new ArrayList<SearchInfoModel>();
	private SelectFloorNameAdapt selectFloorNameAdapt;
	private LoadingDialog loadingDialogs;
	private NoScrollListView arealist, floorlaylist;
	private TextView charactertypetext, decorationtypetext, floortypeText,
			statustext, selectfloor;
	private LinearLayout floortypeBtn, selectcharactertype,
			selectdecorationtype, huxing, lurukeyuan, selectstatus;
	private ImageView isshareBtn, istongbuBtn, more;
	private EditText sellmin, sellmax, areamin, areamax, huxingmin, huxingmax,
			username, iphone;
	// 编辑框获取的值
	private String sellmins, sellmaxs, areamins, areamaxs, huxingmins,
			huxingmaxs, usernames, iphones;
	private TextView commit;
	private Intent intent;
	/**
	 * Null until `LoadConfigListTask` delivers a result. `onClick` ignores every tap while it is
	 * null, so no picker opens without option lists.
	 */
	public CustomerConfigModel configModel = null;
	/**
	 * Request codes for the picker screens. `onActivityResult` switches on these values to decide
	 * which field the returned data fills.
	 */
	public static final int SELECTAREA = 0;
	public static final int FLOORTYPE = 7;
	public static final int DECORATIONTYPE = 8;
	public static final int CHARACTERTYPE = 9;
	public static final int SELECTFLOORNAME = 10;
	public static final int STATUS = 100;
	/**
	 * Index of the area entry (`position`) or building entry (`positionb`) to overwrite when
	 * `flag` or `flagb` is false. Both are public, so code outside this class can set them.
	 */
	public int position, positionb;
	/**
	 * The currently selected key of each picker, sent back to that picker as its "position" extra
	 * so it can mark the current choice.
	 */
	public String floorposition = "", decorationposition = "",
			characterposition = "";
	/**
	 * `ishuxing` decides whether the room-count range is shown, validated and sent. `flag` and
	 * `flagb` choose append (true) or replace (false) when an area or building pick returns.
	 */
	public boolean ishuxing = true, flag = true, flagb = true;
	private View line;
	private List<String> dist_id = new ArrayList<String>(),
			street_id = new ArrayList<String>(),
			cmt_id = new ArrayList<String>(),
			cmt_name = new ArrayList<String>();
	/**
	 * Option keys that are sent on submit. They are filled from config defaults, from picker
	 * results, or from the loaded record in edit mode.
	 */
	private String property_type = "", fitment = "", public_type = "",
			status = "1";
	/**
	 * Status key passed to the status picker as "position". It is kept equal to `status` after
	 * every pick or load.
	 */
	public String statuspostion = "1";
	/**
	 * Switch states stored as the strings "0" or "1". Each tap flips the value, and the value is
	 * sent as given.
	 */
	private String isshare = "0", istongbu = "0";
	/**
	 * Id of the record to edit. It stays "0" unless edit mode reads the "houseId" extra.
	 */
	private String houseId = "0";
	private boolean isupdate = false;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.input_guest_buy);
		LoadConfigListTask configListTask = new LoadConfigListTask();
		configListTask.execute();
	}

	@Override
	protected void initView() {
		// Users whose group id is not 2 see the share hint text and a gray share background. For
		// those users the share toggle in `onClick` does nothing.
		if(MLSApplication.getInstance().getUser_2().getGroup_id()!=2 ){
			findViewById(R.id.show_share_text).setVisibility(View.VISIBLE);
			findViewById(R.id.share_bg).setBackgroundResource(R.color.gray_d6d6d6);
		}
		if (MLSApplication.getInstance().getUser_2().getGroup_id() != 2) {
			findViewById(R.id.show_share_text).setVisibility(View.VISIBLE);
		}
		selectstatus = (LinearLayout) findViewById(R.id.status);
		selectstatus.setOnClickListener(this);
		statustext = (TextView) findViewById(R.id.statustext);
		more = (ImageView) findViewById(R.id.more);
		topbar = (Topbar) findViewById(R.id.topbar);
		// 获取id为selectarea的值
		selectaeraBtn = (TextView) findViewById(R.id.selectarea);
		selectaeraBtn.setOnClickListener(this);
		iscloseBtn = (ImageView) findViewById(R.id.isclose);
		iscloseBtn.setOnClickListener(this);
		isclosesBtn = (ImageView) findViewById(R.id.iscloses);
		isclosesBtn.setOnClickListener(this);
		// 多添加区域按钮
		selectAreaBtn = (RelativeLayout) findViewById(R.id.select_area);
		// 区域listview
		arealist = (NoScrollListView) findViewById(R.id.arealist);
		floorlaylist = (NoScrollListView) findViewById(R.id.floorlaylist);
		// 添加楼盘
		selectfloorlay = (RelativeLayout) findViewById(R.id.selectfloorlay);
		selectfloorlay.setOnClickListener(this);
		selectfloor = (TextView) findViewById(R.id.selectfloor);
		// 楼盘类型
		floortypeBtn = (LinearLayout) findViewById(R.id.floortype);
		floortypeBtn.setOnClickListener(this);
		floortypeText = (TextView) findViewById(R.id.floortypetext);
		// 装修类型
		selectdecorationtype = (LinearLayout) findViewById(R.id.selectdecorationtype);
		selectdecorationtype.setOnClickListener(this);
		decorationtypetext = (TextView) findViewById(R.id.decorationtypetext);
		// 特色标签
		selectcharactertype = (LinearLayout) findViewById(R.id.selectcharactertype);
		selectcharactertype.setOnClickListener(this);
		charactertypetext = (TextView) findViewById(R.id.charactertypetext);
		// 售价
		sellmin = (EditText) findViewById(R.id.sellmin);
		sellmax = (EditText) findViewById(R.id.sellmax);
		// 面积
		areamin = (EditText) findViewById(R.id.areamin);
		areamax = (EditText) findViewById(R.id.areamax);
		// 户型
		huxingmin = (EditText) findViewById(R.id.huxingmin);
		huxingmax = (EditText) findViewById(R.id.huxingmax);
		// 姓名和电话
		username = (EditText) findViewById(R.id.username);
		iphone = (EditText) findViewById(R.id.userphone);
		/**
		 * 增加客源--手机号验证，是否在黑名单里
		 */
		iphone.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (ConfigStatic.open_blacklist == 1) {
					if (!hasFocus) {
						new CheckBlackListAsyncTask(mySelf, iphone.getText()
								.toString()).execute();
					}
				}

			}
		});
		huxing = (LinearLayout) findViewById(R.id.huxing);
		line = (View) findViewById(R.id.line);
		// 录入按钮
		lurukeyuan = (LinearLayout) findViewById(R.id.lurukeyuan);
		lurukeyuan.setOnClickListener(this);
		// 共享和同步开关
		isshareBtn = (ImageView) findViewById(R.id.isshare);
		isshareBtn.setOnClickListener(this);
		istongbuBtn = (ImageView) findViewById(R.id.istongbu);
		istongbuBtn.setOnClickListener(this);
		// 录入文本
		commit = (TextView) findViewById(R.id.commit);

	}

	@Override
	protected void initData() {
		// The adapters wrap the same list objects that `onActivityResult` and the edit-load task
		// change. Those code paths must call `notifyDataSetChanged` after each change.
		selectAreaAdapt = new SelectBuyAreaAdapt(mySelf, listareas);
		arealist.setAdapter(selectAreaAdapt);
		selectFloorNameAdapt = new SelectFloorNameAdapt(mySelf, listfloorname);
		floorlaylist.setAdapter(selectFloorNameAdapt);
		// This dialog is dismissed in `onAfterDoInBackgroup` of both the config task and the
		// edit-load task.
		loadingDialogs = new LoadingDialog(mySelf, R.style.dialog,
				R.string.chushihua);
		loadingDialogs.setCanceledOnTouchOutside(false);
		loadingDialogs.show();
		// Edit mode hides the more icon, reads `houseId`, relabels the title and button, and loads
		// the saved record. It also locks the property-type picker in `onClick`.
		isupdate = getIntent().getBooleanExtra("isupdate", false);
		if (isupdate) {
			more.setVisibility(View.GONE);
			houseId = getIntent().getStringExtra("houseId");
			topbar.setTitle(R.string.inputguestbuy_xiugai);
			commit.setText(R.string.xiugai);
			LoadUpdateInfoListTask upDateLoadTask = new LoadUpdateInfoListTask();
			upDateLoadTask.execute();
		} else {
			topbar.setTitle(R.string.inputguestbuy);
			commit.setText(R.string.luru);
		}

	}

	@SuppressLint("UseValueOf")
	@Override
	public void onClick(View tempView) {
		if (configModel != null) {
			switch (tempView.getId()) {
			case R.id.status:
				intent = new Intent(mySelf, SelectCustomerStatusActivity.class);
				intent.putExtra("config", configModel);
				intent.putExtra("issell", true);
				intent.putExtra("position", statuspostion);
				startActivityForResult(intent, STATUS);
				break;
			case R.id.selectarea:
				// At most three areas. With fewer than three, the pick is appended because `flag`
				// is reset to true here.
				if (listareas.size() < 3) {
					flag = true;
					intent = new Intent(mySelf, SelectPopupWindowActivity.class);
					intent.putExtra("config", configModel);
					startActivityForResult(intent, SELECTAREA);
				}
				break;
			case R.id.isclose:
				// Resets only the prompt label and hides the close icon. The chosen-area lists are
				// left as they are.
				selectaeraBtn.setText("请选择期望的区域");
				selectaeraBtn.setTextColor(Color.parseColor("#999999"));
				iscloseBtn.setVisibility(View.GONE);
				break;
			case R.id.selectfloorlay:
				// Same three-item cap as areas, for buildings. `flagb` is reset to true so the
				// result is appended.
				if (listfloorname.size() < 3) {
					flagb = true;
					intent = new Intent(this, SearchCooperationActivity.class);
					intent.putExtra("type", 1);
					startActivityForResult(intent, SELECTFLOORNAME);
				}
				break;
			case R.id.iscloses:
				selectfloor.setText("请选择期望的楼盘");
				selectfloor.setTextColor(Color.parseColor("#999999"));
				isclosesBtn.setVisibility(View.GONE);
				break;
			case R.id.floortype:
				// Property type cannot be changed when editing an existing record.
				if (!isupdate) {
					intent = new Intent(mySelf, SelectFloorTypeActivity.class);
					intent.putExtra("config", configModel);
					intent.putExtra("position", floorposition);
					startActivityForResult(intent, FLOORTYPE);
				}
				break;
			case R.id.selectdecorationtype:
				intent = new Intent(mySelf, SelectDecorationActivity.class);
				intent.putExtra("config", configModel);
				intent.putExtra("position", decorationposition);
				intent.putExtra("type", "1");
				startActivityForResult(intent, DECORATIONTYPE);
				break;
			case R.id.selectcharactertype:
				intent = new Intent(mySelf, SelectCharacterActivity.class);
				intent.putExtra("config", configModel);
				intent.putExtra("position", characterposition);
				startActivityForResult(intent, CHARACTERTYPE);
				break;
			case R.id.isshare:
				if(MLSApplication.getInstance().getUser_2().getGroup_id()==2){
					// Flips between "0" and "1", then updates the switch image to match. Any other
					// value would skip both branches of the flip and show the closed image.
					if (isshare.equals("0")) {
						isshare = "1";
					} else if (isshare.equals("1")) {
						isshare = "0";
					}
					if (isshare.equals("1")) {
						isshareBtn.setImageResource(R.drawable.icon_switch_open);
					} else {
						isshareBtn
								.setImageResource(R.drawable.icon_switch_close);
					}
				}
				
				break;
			case R.id.istongbu:
				if (istongbu.equals("0")) {
					istongbu = "1";
				} else if (istongbu.equals("1")) {
					istongbu = "0";
				}
				if (istongbu.equals("1")) {
					istongbuBtn.setImageResource(R.drawable.icon_switch_open);
				} else {
					istongbuBtn.setImageResource(R.drawable.icon_switch_close);
				}
				break;
			case R.id.lurukeyuan:
				// `isCheckNull` reports any empty or out-of-range field with a toast. The checks
				// below run only once it passes.
				boolean isOk = isCheckNull();
				if (isOk) {
					// A new dialog replaces the initial one. It is shown only after all range
					// checks pass, just before the task starts.
					loadingDialogs = new LoadingDialog(mySelf, R.style.dialog,
							R.string.upguestinfo);
					loadingDialogs.setCanceledOnTouchOutside(false);
					sellmins = sellmin.getText().toString();
					sellmaxs = sellmax.getText().toString();
					areamins = areamin.getText().toString();
					areamaxs = areamax.getText().toString();
					// Compares prices numerically, not as strings. For example, min "200" and max
					// "150" give 200 <= 150 false, so the price toast is shown and nothing is
					// sent.
					float sellmin = new Float(sellmins).floatValue();
					float sellmax = new Float(sellmaxs).floatValue();
					if (sellmin <= sellmax) {
						float areamin = new Float(areamins).floatValue();
						float areamax = new Float(areamaxs).floatValue();
						if (areamin <= areamax) {
							if (ishuxing) {
								huxingmins = huxingmin.getText().toString();
								huxingmaxs = huxingmax.getText().toString();
								int huxingmin = new Integer(huxingmins)
										.intValue();
								int huxingmax = new Integer(huxingmaxs)
										.intValue();
								// An empty then-branch means an ordered range continues. An
								// inverted one shows a toast, and the `break` leaves the whole
								// switch, so no task runs.
								if (huxingmin <= huxingmax) {
								} else {
									Toast.makeText(mySelf, "左边户型不得大于右边户型！",
											Toast.LENGTH_SHORT).show();
									break;
								}
							} else {
								// When the property type has no room range, zeros are sent in
								// place of the hidden fields.
								huxingmins = "0";
								huxingmaxs = "0";
							}
							usernames = username.getText().toString();
							iphones = iphone.getText().toString();
							loadingDialogs.show();
							// Edit mode sends the update request for `houseId`. Otherwise a new
							// record is created. Both read the string fields captured just above.
							if (isupdate) {
								LoadComitUpdateInfoTask commonfoTask = new LoadComitUpdateInfoTask();
								commonfoTask.execute();
							} else {
								LoadUpGuestListTask upGuestListTask = new LoadUpGuestListTask();
								upGuestListTask.execute();
							}
						} else {
							Toast.makeText(mySelf, "左边面积不得大于右边面积！",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(mySelf, "左边售价不得大于右边售价！",
								Toast.LENGTH_SHORT).show();
					}
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode,
			Intent data) {
		if (data != null) {
			switch (requestCode) {
			case SELECTAREA:
				Map<String, String> map = new HashMap<String, String>();
				BaseModel area = (BaseModel) data
						.getSerializableExtra("areaName");
				BaseModel roadName = (BaseModel) data
						.getSerializableExtra("roadName");
				// flag true appends a new area; false replaces the entry at position. A pick
				// counts as a duplicate when one entry both starts with the area name and ends
				// with the road name.
				if (flag) {
					String areaAll = area.getName() + "-" + roadName.getName();
					boolean isareaName = false;
					boolean isroadName = false;
					// Duplicate test example: an existing entry "A-B" with a new pick of area "A"
					// and road "B" matches both the prefix and the suffix, so nothing is added.
					for (Map<String, String> m : listareas) {
						String name = m.get("areaName");
						if (name.startsWith(area.getName())
								&& name.endsWith(roadName.getName())) {
							isareaName = true;
							isroadName = true;
						}
					}
					if (isareaName && isroadName) {
						// 两个key都已存在，不作任何处理
					} else {
						map.put("areaName", areaAll);
						listareas.add(map);
						// Ids are appended, matching the new entry at the end of listareas.
						dist_id.add(area.getKey());
						street_id.add(roadName.getKey());
						selectAreaAdapt.notifyDataSetChanged();
					}
				} else {
					// The replacement label joins the two names with the same "-" that the
					// append path puts between them.
					map.put("areaName", area.getName() + "-" + roadName.getName());
					// Replace keeps all three lists aligned by removing and re-inserting at the
					// same `position` in each. `position` must be a valid index in all of them.
					listareas.remove(position);
					listareas.add(position, map);
					dist_id.remove(position);
					dist_id.add(position, area.getKey());
					street_id.remove(position);
					street_id.add(position, roadName.getKey());
					selectAreaAdapt.notifyDataSetChanged();
				}
				// Hides the add-area control once three entries exist. `isRefash` shows it again.
				if (listareas.size() >= 3) {
					selectAreaBtn.setVisibility(View.GONE);
				}
				break;
			case FLOORTYPE:
				BaseModel floortype = (BaseModel) data
						.getSerializableExtra("floortype");
				String floorpositions = data.getStringExtra("floorposition");
				floortypeText.setText(floortype.getName());
				floorposition = floorpositions;
				property_type = floortype.getKey();
				// Only these two property-type names show the room range. Any other name hides it
				// and sets `ishuxing` false, so `isCheckNull` and submit skip the rooms.
				if (floortype.getName().equals("住宅")
						|| floortype.getName().equals("别墅")) {
					ishuxing = true;
					huxing.setVisibility(View.VISIBLE);
					line.setVisibility(View.VISIBLE);
				} else {
					ishuxing = false;
					huxing.setVisibility(View.GONE);
					line.setVisibility(View.GONE);
				}

				break;
			case DECORATIONTYPE:
				BaseModel decorationtype = (BaseModel) data
						.getSerializableExtra("decoration");
				String decorationpositions = data
						.getStringExtra("decorationposition");
				decorationtypetext.setText(decorationtype.getName());
				decorationposition = decorationpositions;
				fitment = decorationtype.getKey();
				break;
			case CHARACTERTYPE:
				BaseModel charactertype = (BaseModel) data
						.getSerializableExtra("character");
				String characterpositions = data
						.getStringExtra("characterposition");
				charactertypetext.setText(charactertype.getName());
				characterposition = characterpositions;
				public_type = charactertype.getKey();
				break;
			case SELECTFLOORNAME:
				SearchInfoModel searchinfo = (SearchInfoModel) data
						.getSerializableExtra("result");
				// Append mode rejects a building whose `cmt_name` is already listed by returning
				// at once, so none of the three lists change.
				if (flagb) {
					// 追加
					for (SearchInfoModel s : listfloorname) {
						if (s.getCmt_name().equals(searchinfo.getCmt_name())) {
							return;
						}
					}
					listfloorname.add(searchinfo);
					cmt_id.add(searchinfo.getKey());
					cmt_name.add(searchinfo.getCmt_name());
					selectFloorNameAdapt.notifyDataSetChanged();
				} else {
					// 替换
					listfloorname.remove(positionb);
					listfloorname.add(positionb, searchinfo);
					cmt_id.remove(positionb);
					cmt_id.add(positionb, searchinfo.getKey());
					cmt_name.remove(positionb);
					cmt_name.add(positionb, searchinfo.getCmt_name());
					selectFloorNameAdapt.notifyDataSetChanged();
				}
				if (listfloorname.size() >= 3) {
					selectfloorlay.setVisibility(View.GONE);
				}
				break;
			case STATUS:
				BaseModel bm = (BaseModel) data
						.getSerializableExtra("status");
				// Once a status is chosen, the label switches from its prompt color to the dark
				// text color. The key becomes both the value to send and the picker position.
				statustext.setText(bm.getName());
				statustext.setTextColor(android.graphics.Color.parseColor("#333333"));
				status = bm.getKey();
				statuspostion = status;
			}
		}
		// Called after the switch for every request code, including codes this activity does not
		// handle.
		super.onActivityResult(requestCode, responseCode, data);

	}

	/**
	 * Checks fields in form order and stops at the first problem, showing one toast. It returns
	 * true only when every check passes. Rooms are checked only if `ishuxing` is true, and name
	 * and phone come last.
	 */
	public boolean isCheckNull() {
		boolean bool = false;
		if (listareas.size() <= 0) {
			Toast.makeText(mySelf, "请选择区域！", Toast.LENGTH_SHORT).show();
		} else if (listfloorname.size() <= 0) {
			Toast.makeText(mySelf, "请选择楼盘！", Toast.LENGTH_SHORT).show();
		} else {
			if (sellmin.getText().toString().equals("")) {
				Toast.makeText(mySelf, "请输入最低售价！", Toast.LENGTH_SHORT).show();
			} else if (sellmax.getText().toString().equals("")) {
				Toast.makeText(mySelf, "请输入最高售价！", Toast.LENGTH_SHORT).show();
			} else if (areamin.getText().toString().equals("")) {
				Toast.makeText(mySelf, "请输入最小面积！", Toast.LENGTH_SHORT).show();
			} else if (areamax.getText().toString().equals("")) {
				Toast.makeText(mySelf, "请输入最大面积！", Toast.LENGTH_SHORT).show();
			} else {
				if (ishuxing) {
					if (huxingmin.getText().toString().equals("")) {
						Toast.makeText(mySelf, "请输入最小户型！", Toast.LENGTH_SHORT)
								.show();
						return bool;
					} else if (huxingmax.getText().toString().equals("")) {
						Toast.makeText(mySelf, "请输入最大户型！", Toast.LENGTH_SHORT)
								.show();
						return bool;
					}
					int roomNum = Integer.parseInt(huxingmin.getText()
							.toString());
					// Room counts above 6 are rejected. For example, a minimum of "7" gives 7 > 6,
					// so a toast is shown and false is returned before the name is checked.
					if (roomNum > 6) {
						Toast.makeText(mySelf, "最小户型不能超过6室....",
								Toast.LENGTH_SHORT).show();
						return bool;
					}
					int roomNum1 = Integer.parseInt(huxingmax.getText()
							.toString());
					if (roomNum1 > 6) {
						Toast.makeText(mySelf, "最大户型不能超过6室....",
								Toast.LENGTH_SHORT).show();
						return bool;
					}
				}
				if (username.getText().toString().equals("")) {
					Toast.makeText(mySelf, "请输入姓名！", Toast.LENGTH_SHORT).show();
				} else if (username.getText().length() > 5) {
					Toast.makeText(mySelf, "姓名不得超过五个字符...",
							Toast.LENGTH_SHORT).show();
				} else {
					if (iphone.getText().toString().equals("")) {
						Toast.makeText(mySelf, "请输入手机号！", Toast.LENGTH_SHORT)
								.show();
					} else {
						bool = true;
					}
				}
			}
		}

		return bool;
	}

	/**
	 * Removes the area ids at `position` and shows the add control again, since the list has
	 * dropped below the three-entry cap. It does not touch `listareas` itself.
	 */
	public void isRefash(int position) {
		selectAreaBtn.setVisibility(View.VISIBLE);
		dist_id.remove(position);
		street_id.remove(position);
	}

	/**
	 * The building counterpart of `isRefash`. It drops `cmt_id` and `cmt_name` at `position` and
	 * shows the add-building control again.
	 */
	public void isRefashs(int position) {
		selectfloorlay.setVisibility(View.VISIBLE);
		cmt_id.remove(position);
		cmt_name.remove(position);
	}

	/**
	 * Asks the server whether the given phone number is blacklisted. The result listener is empty,
	 * and the outcome is handled in `onAfterDoInBackgroup`.
	 */
	class CheckBlackListAsyncTask extends HasHeadAsyncTask<HasHeadResult> {
		String phone;
		public CheckBlackListAsyncTask(Context context,String phone) {
			super(context, new DealResultListener<HasHeadResult>() {

				@Override
				public void dealResult(HasHeadResult result) {


				}
			}, new HasHeadResult());
			this.phone = phone;
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			return MLSApplication.getInstance().getApi().getBlackList(phone);
		}
		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			super.onAfterDoInBackgroup(result);
			// A dialog with the server's message appears only when the request succeeded (`result`
			// 1) and the number is flagged (`isok` 1). Otherwise nothing is shown.
			if(result!=null&&result.getResult()==1){
				
				if (result.getIsok()==1){
					HouseShareDialogUtil.showValidateDialog(context, result.getMsg(), "确定");
				}
			}
				
		}
	}

	/**
	 * Edit mode only: fetches the saved record for `houseId` and copies it into the lists, fields,
	 * keys and switches so the form opens prefilled.
	 */
	class LoadUpdateInfoListTask extends
			HasHeadAsyncTask<UpdateCoutomerModel> {

		public LoadUpdateInfoListTask() {
			super(InputGuestRentActivity.this,
					new DealResultListener<UpdateCoutomerModel>() {

						@Override
						public void dealResult(UpdateCoutomerModel result) {
							// Any exception while reading the record, such as a missing field,
							// shows an error toast and closes the activity instead of leaving a
							// half-filled form.
							int i;
							try {
								// Each area and building from the record is appended to its
								// display list and id lists together, so the indexes match as they
								// do for picks. The three-item cap is then applied.
								for (i = 0; i < result.getDist_street().size(); i++) {
									Map<String, String> map = new HashMap<String, String>();
									map.put("areaName", result.getDist_street()
											.get(i).getDist_street());
									listareas.add(map);
									dist_id.add(result.getDist_street()
											.get(i).getDist_id());
									street_id.add(result.getDist_street()
											.get(i).getStreet_id());
								}
								selectAreaAdapt.notifyDataSetChanged();
								if (listareas.size() >= 3) {
									selectAreaBtn.setVisibility(View.GONE);
								}
								for (i = 0; i < result.getCmt().size(); i++) {
									SearchInfoModel searchInfoModel = new SearchInfoModel();
									searchInfoModel.setCmt_name(result.getCmt()
											.get(i).getCmt_name());
									searchInfoModel.setKey(result.getCmt()
											.get(i).getCmt_id());
									listfloorname.add(searchInfoModel);
									cmt_id.add(result.getCmt().get(i)
											.getCmt_id());
									cmt_name.add(result.getCmt().get(i)
											.getCmt_name());
								}
								selectFloorNameAdapt.notifyDataSetChanged();
								if (listfloorname.size() >= 3) {
									selectfloorlay.setVisibility(View.GONE);
								}
								floortypeText.setText(result.getProperty_type());
								property_type = result.getProperty_type_key();
								// Stored keys double as picker positions, the same way picks from
								// the pickers set them.
								floorposition = result.getProperty_type_key();
								sellmin.setText(result.getPrice_min()
										.toString());
								sellmax.setText(result.getPrice_max()
										.toString());
								areamin.setText(result.getArea_min().toString());
								areamax.setText(result.getArea_max().toString());
								huxingmin.setText(result.getRoom_min()
										.toString());
								huxingmax.setText(result.getRoom_max()
										.toString());
								decorationtypetext.setText(result.getFitment());
								fitment = result.getFitment_key();
								decorationposition = result.getFitment_key();
								charactertypetext.setText(result
										.getPublic_type());
								public_type = result.getPublic_type_key();
								characterposition = result.getPublic_type_key();
								username.setText(result.getTruename()
										.toString());
								iphone.setText(result.getTelno().toString());
								// `isshare` is set from the record, but `istongbu` is not, so it
								// stays "0" until the user toggles it.
								if (result.getIs_share().equals("1")) {
									isshareBtn
											.setImageResource(R.drawable.icon_switch_open);
								} else {
									isshareBtn
											.setImageResource(R.drawable.icon_switch_close);
								}
								isshare = result.getIs_share();
								// Uses the same property-type name rule as the property-type pick
								// to decide whether the room range is shown.
								if (result.getProperty_type().equals("住宅")
										|| result.getProperty_type().equals(
												"别墅")) {
									ishuxing = true;
									huxing.setVisibility(View.VISIBLE);
									line.setVisibility(View.VISIBLE);
								} else {
									ishuxing = false;
									huxing.setVisibility(View.GONE);
									line.setVisibility(View.GONE);
								}
								statustext.setText(result.getStatus());
								statuspostion = result.getStatus_key();
								status = statuspostion;
							} catch (Exception e) {
								Toast.makeText(mySelf, "参数非法！",
										Toast.LENGTH_SHORT).show();
								finish();
							}
						}
					}, new UpdateCoutomerModel());
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			return MLSApplication.getInstance().getApi()
					.postUpdateGuestBuy(houseId);
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			super.onAfterDoInBackgroup(result);
			loadingDialogs.dismiss();
		}
	}

	/**
	 * Fetches the option lists that every picker needs. For a new record it also fills default
	 * choices.
	 */
	class LoadConfigListTask extends
			HasHeadAsyncTask<CustomerConfigModel> {

		public LoadConfigListTask() {
			super(InputGuestRentActivity.this,
					new DealResultListener<CustomerConfigModel>() {

						@Override
						public void dealResult(CustomerConfigModel result) {
							configModel = result;
							// Defaults for a new record: the first property type when at least one
							// exists, the fitment at index 1 when at least four exist, and the
							// first public type when at least two exist. Edit mode keeps the
							// loaded values instead.
							if (!isupdate) {
								if (configModel.getProperty_type().size() >= 1) {
									property_type = configModel
											.getProperty_type().get(0).getKey();
									floortypeText.setText(configModel
											.getProperty_type().get(0)
											.getName());
									floorposition = configModel
											.getProperty_type().get(0).getKey();
								}
								if (configModel.getFitment().size() >= 4) {
									fitment = configModel.getFitment().get(1)
											.getKey();
									decorationtypetext.setText(configModel
											.getFitment().get(1).getName());
									decorationposition = configModel
											.getFitment().get(1).getKey();
								}
								if (configModel.getPublic_type().size() >= 2) {
									public_type = configModel.getPublic_type()
											.get(0).getKey();
									charactertypetext.setText(configModel
											.getPublic_type().get(0).getName());
									characterposition = configModel
											.getPublic_type().get(0).getKey();
								}
							}
						}
					}, new CustomerConfigModel());
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			return MLSApplication.getInstance().getApi().postGuestConfig();
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			super.onAfterDoInBackgroup(result);
			loadingDialogs.dismiss();
		}
	}

	/**
	 * Creates a record from the fields captured at submit time and the aligned id lists. The
	 * literal arguments are passed as given.
	 */
	class LoadUpGuestListTask extends HasHeadAsyncTask<HasHeadResult> {

		public LoadUpGuestListTask() {
			super(InputGuestRentActivity.this,
					new DealResultListener<HasHeadResult>() {

						@Override
						public void dealResult(HasHeadResult result) {
						}
					}, new HasHeadResult());
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			return ((HttpApi) MLSApplication.getInstance().getApi())
					.getUpGuestInfo("",usernames, iphones, public_type,
							isshare, istongbu, huxingmins, huxingmaxs,
							areamins, areamaxs, sellmins, sellmaxs, dist_id,
							street_id, cmt_id, cmt_name, fitment,
							property_type, "0", "1", isupdate, "", status);
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			super.onAfterDoInBackgroup(result);
			loadingDialogs.dismiss();
			// Shows the server message whatever the outcome, and closes the screen only when
			// `result` is 1. On failure the user stays to correct the form.
			Toast.makeText(mySelf, result.getMsg(), Toast.LENGTH_SHORT).show();
			if (result.getResult() == 1) {
				finish();
			}
		}
	}

	/**
	 * Sends the edited fields for `houseId`. The listener closes the screen when it is called.
	 */
	class LoadComitUpdateInfoTask
			extends
			HasHeadAsyncTask<CustomerConfigModel> {

		public LoadComitUpdateInfoTask() {
			super(InputGuestRentActivity.this,
					new DealResultListener<CustomerConfigModel>() {

						@Override
						public void dealResult(CustomerConfigModel result) {
							finish();
						}
					}, new CustomerConfigModel());
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			return ((HttpApi) MLSApplication.getInstance().getApi())
					.postUpdateGuestInfo(houseId, usernames, iphones, public_type,
							isshare, istongbu, huxingmins, huxingmaxs,
							areamins, areamaxs, sellmins, sellmaxs, dist_id,
							street_id, cmt_id, cmt_name, fitment,
							property_type, "0", "1", isupdate, "", status);
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			super.onAfterDoInBackgroup(result);
			loadingDialogs.dismiss();
			// Shows the server message. Closing the screen is left to the listener, not this
			// callback.
			Toast.makeText(mySelf, result.getMsg(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		final AnimBean finishAnim = getFinishAnim();
		if (finishAnim != null && finishAnim.getIn() > 0
				&& finishAnim.getOut() > 0) {
			overridePendingTransition(finishAnim.getIn(), finishAnim.getOut());
		}
	}
}
