/*
 * Collects one customer's purchase requirements on a form and submits them as a new record, or
 * edits an existing record when the launching intent has "isupdate" set. preparedCreate starts a
 * config load. Until that result sets configModel, onClick ignores every tap. Picker screens
 * started with the request codes below return through onActivityResult, which fills the shared
 * selection fields and lists. The area and estate choices are kept in parallel lists that must
 * stay index-aligned. On submit, isCheckNull and the numeric range checks run first, then either
 * LoadUpGuestListTask (new) or LoadComitUpdateInfoTask (edit) sends the collected fields.
 */
package com.jalrarix.HouseMls.ui.input;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import com.jalrarix.HouseMls.ui.adapter.inputadapter.SelectBuyAreasAdapt;
import com.jalrarix.HouseMls.ui.adapter.inputadapter.SelectFloorNamesAdapt;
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

/**
 * All clickable views registered in initView share this single onClick handler, which switches on
 * the view id.
 */
public class InputGuestSellActivity extends BaseActivity implements View.OnClickListener{
	private Topbar topbar;
	private LoadingDialog loadingDialogs;
	/**
	 * Held so inner task classes and listeners can use the activity as a Context and as the Toast
	 * owner.
	 */
	private InputGuestSellActivity mySelf;
	private TextView selectaeraBtn;
	private ImageView iscloseBtn;
	private ImageView isclosesBtn;
	private RelativeLayout selectAreaBtn;
	private LinearLayout selectstatus;
	private TextView statustext;
	private ImageView more;
	private TextView commit;
	private NoScrollListView arealist;
	private SelectBuyAreasAdapt selectAreasAdapt;
	/**
	 * Display rows for the chosen areas, each a map with the single key "areaName" holding
	 * "district-street"; index i matches dist_id(i) and street_id(i).
	 */
	private List<Map<String, String>> listareas = new ArrayList<Map<String,String>>();
	private Intent intent;
	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult to tell
	 * which picker returned.
	 */
	public static final int SELECTAREA=0;
	public static final int FLOORTYPE=7;
	public static final int DECORATIONTYPE=8;
	public static final int CHARACTERTYPE=9;
	public static final int SELECTFLOORNAME=10;
	public static final int UNIT=11;
	public static final int STATUS=100;
	public static final int SELECTTIME=20;
	/**
	 * Index replaced in listareas (position) or listfloorname (positionb) when flag or flagb is
	 * false in onActivityResult.
	 */
	public int position;
	public int positionb;
	private NoScrollListView floorlaylist;
	private RelativeLayout selectfloorlay;
	private TextView selectfloor;
	private SelectFloorNamesAdapt selectFloorNamesAdapt;
	/**
	 * Chosen estates; index i matches cmt_id(i) and cmt_name(i), and the adapter shows this same
	 * list instance.
	 */
	private List<SearchInfoModel> listfloorname = new ArrayList<SearchInfoModel>();
	private LinearLayout floortypeBtn;
	private TextView floortypeText;
	private LinearLayout selectdecorationtype;
	private TextView decorationtypetext;
	private LinearLayout selecttime;
	private TextView timetext;
	private LinearLayout selectcharactertype;
	private TextView charactertypetext;
	/**
	 * Stays null until LoadConfigListTask delivers its result; while it is null, onClick does
	 * nothing.
	 */
	public CustomerConfigModel configModel = null;
	private EditText sellmin;
	private EditText sellmax;
	private EditText areamin;
	private EditText areamax;
	private EditText huxingmin;
	private EditText huxingmax;
	private EditText username;
	private EditText iphone;
	private LinearLayout huxing;
	private View line;
	private LinearLayout lurukeyuan;
	private ImageView isshareBtn;
	private ImageView istongbuBtn;
	/**
	 * The *position fields are sent back to each picker as the "position" extra to mark the
	 * current choice; they hold keys, not list indexes.
	 */
	public String floorposition = "";
	public String decorationposition = "";
	public String characterposition = "";
	public String timeposition = "";
	public String unitposition = "0";
	/**
	 * Status key sent on submit; statuspostion mirrors it so the status picker reopens on the
	 * current value.
	 */
	private String status = "1";
	public String statuspostion = "1";
	/**
	 * When true, a picked area or estate is appended; when false, it replaces the row at position
	 * or positionb.
	 */
	public boolean flag = true;
	public boolean flagb = true;
	/**
	 * Controls whether the room range is shown and validated; when false, both room values are
	 * submitted as "0".
	 */
	public boolean ishuxing = true;
	/**
	 * Values sent to the server, filled by config defaults, pickers or the loaded record.
	 */
	private String property_type="";
	private String fitment ="";
	private String time ="";
	private String public_type="";
	private String units = "0";
	/**
	 * Snapshots of the text fields taken at submit time and read by the background tasks.
	 */
	private String sellmins;
	private String sellmaxs;
	private String areamins;
	private String areamaxs;
	private String huxingmins;
	private String huxingmaxs;
	private List<String> dist_id = new ArrayList<String>();
	private List<String> street_id = new ArrayList<String>();
	private List<String> cmt_id = new ArrayList<String>();
	private List<String> cmt_name = new ArrayList<String>();
	private String usernames;
	private String iphones;
	/**
	 * Switch states kept as the strings "0" or "1" and sent as-is.
	 */
	private String isshare = "0";
	private String istongbu = "0";
	private LinearLayout unitlay;
	private TextView unitlaytext;
	private TextView unittxt;
	/**
	 * Read from the launching intent in initData; selects edit mode, the edit submit task and the
	 * lock on property type.
	 */
	private boolean isupdate = false;
	/**
	 * "0" until edit mode replaces it with the "houseId" extra; the edit load and the edit submit
	 * both use it.
	 */
	private String houseId ="0";
	
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		// The layout must be set before initView looks up views. The config task is started here,
		// and its result handler writes to views that initView assigns.
		setContentView(R.layout.input_guest_sell);
		mySelf = this;
		LoadConfigListTask listTask = new LoadConfigListTask();
		listTask.execute();
	}

	@Override
	protected void initView() {
		// Group id 2 is the only group whose share switch responds in onClick; every other group
		// gets a hint text and a gray background on that row.
		if(MLSApplication.getInstance().getUser_2().getGroup_id()!=2){
			findViewById(R.id.show_share_text).setVisibility(View.VISIBLE);
			findViewById(R.id.share_bg).setBackgroundResource(R.color.gray_d6d6d6);
		}
		selectstatus = (LinearLayout)findViewById(R.id.status);
		selectstatus.setOnClickListener(this);
		statustext = (TextView)findViewById(R.id.statustext);
		more = (ImageView)findViewById(R.id.more);
		commit = (TextView)findViewById(R.id.commit);
		topbar = (Topbar)findViewById(R.id.topbar);
		selectaeraBtn = (TextView)findViewById(R.id.selectarea);
		selectaeraBtn.setOnClickListener(this);
		iscloseBtn = (ImageView)findViewById(R.id.isclose);
		iscloseBtn.setOnClickListener(this);
		isclosesBtn = (ImageView)findViewById(R.id.iscloses);
		isclosesBtn.setOnClickListener(this);
		selectAreaBtn = (RelativeLayout)findViewById(R.id.select_area);
		arealist = (NoScrollListView)findViewById(R.id.arealist);
		floorlaylist = (NoScrollListView)findViewById(R.id.floorlaylist);
		selectfloorlay = (RelativeLayout)findViewById(R.id.selectfloorlay);
		selectfloorlay.setOnClickListener(this);
		selectfloor = (TextView)findViewById(R.id.selectfloor);
		floortypeBtn = (LinearLayout)findViewById(R.id.floortype);
		floortypeBtn.setOnClickListener(this);
		floortypeText = (TextView)findViewById(R.id.floortypetext);
		selectdecorationtype = (LinearLayout)findViewById(R.id.selectdecorationtype);
		selectdecorationtype.setOnClickListener(this);
		decorationtypetext = (TextView)findViewById(R.id.decorationtypetext);
		selecttime = (LinearLayout)findViewById(R.id.selecttime);
		selecttime.setOnClickListener(this);
		timetext = (TextView)findViewById(R.id.timetext);
		selectcharactertype = (LinearLayout)findViewById(R.id.selectcharactertype);
		selectcharactertype.setOnClickListener(this);
		charactertypetext = (TextView)findViewById(R.id.charactertypetext);
		sellmin = (EditText)findViewById(R.id.sellmin);
		sellmax = (EditText)findViewById(R.id.sellmax);
		areamin = (EditText)findViewById(R.id.areamin);
		areamax = (EditText)findViewById(R.id.areamax);
		huxingmin = (EditText)findViewById(R.id.huxingmin);
		huxingmax = (EditText)findViewById(R.id.huxingmax);
		username = (EditText)findViewById(R.id.username);
		iphone = (EditText)findViewById(R.id.userphone);
		
		// The blacklist check runs only when the phone field loses focus and
		// ConfigStatic.open_blacklist is 1; it sends whatever text is present, including empty
		// text.
		iphone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (ConfigStatic.open_blacklist == 1) {
					if (!hasFocus) {// 检测黑名单
						new CheckBlackListAsyncTask(InputGuestSellActivity.this,
								iphone.getText().toString()).execute();
					}
				}
			}
		});
		
		huxing = (LinearLayout)findViewById(R.id.huxing);
		line = (View)findViewById(R.id.line);
		lurukeyuan = (LinearLayout)findViewById(R.id.lurukeyuan);
		lurukeyuan.setOnClickListener(this);
		isshareBtn = (ImageView)findViewById(R.id.isshare);
		isshareBtn.setOnClickListener(this);
		istongbuBtn = (ImageView)findViewById(R.id.istongbu);
		istongbuBtn.setOnClickListener(this);
		unitlay = (LinearLayout)findViewById(R.id.unitlay);
		unitlay.setOnClickListener(this);
		unittxt = (TextView)findViewById(R.id.unittxt);
		unitlaytext = (TextView)findViewById(R.id.unitlaytext);
		
	}

	@Override
	protected void initData() {
		// Both adapters wrap the same list objects this class edits, so a list change followed by
		// notifyDataSetChanged refreshes the rows.
		selectAreasAdapt = new SelectBuyAreasAdapt(this, listareas);
		arealist.setAdapter(selectAreasAdapt);
		selectFloorNamesAdapt = new SelectFloorNamesAdapt(this, listfloorname);
		floorlaylist.setAdapter(selectFloorNamesAdapt);
		// This dialog covers the initial loads; LoadConfigListTask and LoadUpdateInfoListTask each
		// dismiss it when they finish.
		loadingDialogs =  new LoadingDialog(mySelf,R.style.dialog,R.string.chushihua);
		loadingDialogs.setCanceledOnTouchOutside(false);
		loadingDialogs.show(); 
		isupdate = this.getIntent().getBooleanExtra("isupdate", false);
		
		// Edit mode hides the "more" view and loads the stored record. Both this task and the
		// config task set property type, fitment, lease and public type, so whichever result
		// arrives last decides those values.
		if(isupdate){
			more.setVisibility(View.GONE);
			houseId = this.getIntent().getStringExtra("houseId");
			LoadUpdateInfoListTask listTask = new LoadUpdateInfoListTask();
			topbar.setTitle(R.string.xiugaiguestsell);
			commit.setText(R.string.xiugai);
			listTask.execute();
		}else{
			topbar.setTitle(R.string.inputguestsell);
			commit.setText(R.string.luru);
		}
		
	}

	@SuppressLint("UseValueOf")
	@Override
	public void onClick(View view) {
		// Taps are ignored until the config result exists, because every picker is given
		// configModel.
		if(configModel != null){
			switch (view.getId()) {
			case R.id.status:
				intent = new Intent(mySelf, SelectCustomerStatusActivity.class);
				intent.putExtra("config", configModel);
				// "issell" false is passed to the shared status picker.
				intent.putExtra("issell", false);
				intent.putExtra("position", statuspostion);
				startActivityForResult(intent, STATUS);
				break;
			case R.id.selectarea:
				// At most three areas can be added; the add row is hidden once three are present.
				if(listareas.size()<3){
					flag = true;
					intent = new Intent(mySelf, SelectPopupWindowActivity.class);
					intent.putExtra("config", configModel);
					startActivityForResult(intent, SELECTAREA);
				}
				break;
			// Resets only the placeholder text and hides the close icon; listareas and the id
			// lists are not changed.
			case R.id.isclose:
				selectaeraBtn.setText("请选择期望的区域");
				selectaeraBtn.setTextColor(0xff999999);
				iscloseBtn.setVisibility(View.GONE);
				break;
			case R.id.selectfloorlay:
				if(listfloorname.size()<3){
					flagb = true;
					intent = new Intent(mySelf, SearchCooperationActivity.class);
					// Type 1 is passed to the search screen, which returns a SearchInfoModel under
					// "result".
					intent.putExtra("type", 1);
					startActivityForResult(intent, SELECTFLOORNAME);
				}
				break;
			case R.id.iscloses:
				selectfloor.setText("请选择期望的楼盘");
				selectfloor.setTextColor(0xff999999);
				isclosesBtn.setVisibility(View.GONE);
				break;
			case R.id.floortype://物业类型选择
				// Property type is fixed in edit mode, so the picker is not offered.
				if(!isupdate){
					intent = new Intent(mySelf, SelectFloorTypeActivity.class);
					intent.putExtra("config", configModel);
					intent.putExtra("position", floorposition);
					startActivityForResult(intent, FLOORTYPE);
				}
				break;
			case R.id.selectdecorationtype://装修类型选择
				intent = new Intent(mySelf, SelectDecorationActivity.class);
				intent.putExtra("config", configModel);
				intent.putExtra("position", decorationposition);
				// The same picker serves fitment with type "1" and lease term with type "2" (see
				// selecttime).
				intent.putExtra("type", "1");
				startActivityForResult(intent, DECORATIONTYPE);
				break;
			case R.id.selectcharactertype://物业性质选择
				intent = new Intent(mySelf, SelectCharacterActivity.class);
				intent.putExtra("config", configModel);
				intent.putExtra("position", characterposition);
				startActivityForResult(intent, CHARACTERTYPE);
				break;
			case R.id.isshare:
				// The switch flips between "0" and "1" only for group id 2; for others, the tap
				// does nothing.
				if(MLSApplication.getInstance().getUser_2().getGroup_id()==2){
					if(isshare.equals("0")){
						isshare="1";
					}else if(isshare.equals("1")){
						isshare="0";
					}
					if(isshare.equals("1")){
						isshareBtn.setImageResource(R.drawable.icon_switch_open);
					}
					else{
						isshareBtn.setImageResource(R.drawable.icon_switch_close);
					}
				}
				
				break;
			case R.id.istongbu:
				// Flips between "0" and "1" and sets the matching icon.
				if(istongbu.equals("0")){
					istongbu="1";
				}else if(istongbu.equals("1")){
					istongbu="0";
				}
				if(istongbu.equals("1")){
					istongbuBtn.setImageResource(R.drawable.icon_switch_open);
				}
				else{
					istongbuBtn.setImageResource(R.drawable.icon_switch_close);
				}
				break;
			case R.id.lurukeyuan://录入客源
				// isCheckNull shows its own toast on the first missing or invalid field and
				// returns false.
				boolean isOk = isCheckNull();
				if(isOk){
					// The new dialog is not shown until every numeric check below passes, so an
					// early return leaves no dialog visible.
					loadingDialogs =  new LoadingDialog(mySelf, R.style.dialog, R.string.upguestinfo);
					loadingDialogs.setCanceledOnTouchOutside(false);
					sellmins = sellmin.getText().toString();
					sellmaxs = sellmax.getText().toString();
					areamins = areamin.getText().toString();
					areamaxs = areamax.getText().toString();
					try{
					// Each pair is parsed as float and must be ordered low to high; for example, a
					// price of 500 to 300 is rejected. Text that is not a number, such as "abc",
					// lands in the catch.
					float sellminss =new Float(sellmins);
					float sellmaxss = new Float(sellmaxs);
					if(sellminss>sellmaxss){
						Toast.makeText(mySelf, "左边租金不得大于右边租金！", Toast.LENGTH_SHORT).show();
						return ;
					}
					float areaminss = new Float(areamins);
					float areamaxss = new Float(areamaxs);
					if(areaminss>areamaxss){
						Toast.makeText(mySelf, "左边面积不得大于右边面积！", Toast.LENGTH_SHORT).show();
						return ;
					}
					// Area above 999999 is rejected; for example, 1000000 fails and 999999 passes.
					if(areamaxss>999999){
						Toast.makeText(mySelf, "最大面积不得大于999999平方米", Toast.LENGTH_SHORT).show();
						return ;
					}
					}catch(NumberFormatException e){
						Toast.makeText(mySelf, "请输入正确的数字！", Toast.LENGTH_SHORT).show();
						return ;
					}
					if(ishuxing){
						huxingmins = huxingmin.getText().toString();
						huxingmaxs = huxingmax.getText().toString();
						// isCheckNull has already parsed both room counts and capped each at 6;
						// here only the order is checked, so 3 to 2 is rejected.
						int huxingminss = new Integer(huxingmins);
						int huxingmaxss = new Integer(huxingmaxs);
						if(huxingminss>huxingmaxss){
							Toast.makeText(mySelf, "左边户型不得大于右边户型！", Toast.LENGTH_SHORT).show();
							return ;
						}
					}else{
						// Non-residential types send zero rooms.
						huxingmins="0";
						huxingmaxs="0";
					}
					usernames = username.getText().toString();
					iphones = iphone.getText().toString();
					loadingDialogs.show();
					// A new record goes to LoadUpGuestListTask; edit mode goes to
					// LoadComitUpdateInfoTask with houseId.
					if(!isupdate){
						LoadUpGuestListTask guestListTask = new LoadUpGuestListTask();
						guestListTask.execute();
					}else{
						LoadComitUpdateInfoTask comitUpdateInfoTask = new LoadComitUpdateInfoTask();
						comitUpdateInfoTask.execute();
					}
				}
				break;
			case R.id.unitlay://选择单位
				intent = new Intent(mySelf, SelectUnitActivity.class);
				intent.putExtra("config", configModel);
				intent.putExtra("house", false);
				// "house" false is passed to the unit picker along with the current unit key.
				intent.putExtra("position", unitposition);
				startActivityForResult(intent, UNIT);
				break;
			case R.id.selecttime:// 租期
				// Same picker as fitment, with type "2" for lease term.
				intent = new Intent(mySelf, SelectDecorationActivity.class);
				intent.putExtra("config", configModel);
				intent.putExtra("position", timeposition);
				intent.putExtra("type", "2");
				startActivityForResult(intent, SELECTTIME);
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null intent, such as after backing out of a picker, changes nothing; resultCode is not
		// checked.
		if(data!=null){
			switch (requestCode) {
			case SELECTAREA://选择区域
				Map<String, String> map = new HashMap<String, String>();
				BaseModel areaName = (BaseModel) data.getSerializableExtra("areaName");
				BaseModel roadName = (BaseModel) data.getSerializableExtra("roadName");
				if(flag){
					String name = areaName.getName()+"-"+roadName.getName();
					// A row counts as a duplicate when it starts with the district name and ends
					// with the street name. For example, with "A-B" already present, choosing A
					// and B again adds nothing. a and b are always set together.
					boolean a =false,b=false;
					for(Map<String, String> m:listareas){
						String s = m.get("areaName");
						if(s.startsWith(areaName.getName()) && s.endsWith(roadName.getName())){ a= true; b = true; }
					}
					if(a&&b){
					
					}else{
						map.put("areaName", name);
						listareas.add(map);
						dist_id.add(areaName.getKey());
						street_id.add(roadName.getKey());
						selectAreasAdapt.notifyDataSetChanged();
					}
				}else{
					map.put("areaName", areaName.getName()+"-"+roadName.getName());
					// Remove-then-insert at the same index keeps listareas, dist_id and street_id
					// aligned.
					listareas.remove(position);
					listareas.add(position, map);
					dist_id.remove(position);
					dist_id.add(position, areaName.getKey());
					street_id.remove(position);
					street_id.add(position,roadName.getKey());
					selectAreasAdapt.notifyDataSetChanged();
				}
				// After the third area, the add row is hidden; isRefash shows it again.
				if(listareas.size()>=3){
					selectAreaBtn.setVisibility(View.GONE);
				}
				break;
			case FLOORTYPE://选择物业类型
				BaseModel floortype = (BaseModel)data.getSerializableExtra("floortype");
				String floorpositions = data.getStringExtra("floorposition");
				floortypeText.setText(floortype.getName());
				floorposition = floorpositions;
				// property_type takes the "floorposition" extra, not the returned model's key.
				property_type = floorposition;
				// Only the two residential-style types show and require the room range.
				if(floortype.getName().equals("住宅")||floortype.getName().equals("别墅")){
					ishuxing = true;
					huxing.setVisibility(View.VISIBLE);
					line.setVisibility(View.VISIBLE);
				}else{
					ishuxing = false;
					huxing.setVisibility(View.GONE);
					line.setVisibility(View.GONE);
				}
				// Shop and office types let the user pick a price unit; other types show the fixed
				// unit text instead.
				if(floortype.getName().equals("商铺")||floortype.getName().equals("写字楼")){
					unitlay.setVisibility(View.VISIBLE);
					unittxt.setVisibility(View.GONE);
				}else{
					unitlay.setVisibility(View.GONE);
					unittxt.setVisibility(View.VISIBLE);
				}
				break;
			case DECORATIONTYPE://选择装修类型
				BaseModel decorationtype = (BaseModel)data.getSerializableExtra("decoration");
				String decorationpositions = data.getStringExtra("decorationposition"); 
				decorationtypetext.setText(decorationtype.getName());
				decorationposition = decorationpositions;
				// The submitted fitment is the model key, while decorationposition keeps the
				// picker's position extra.
				fitment = decorationtype.getKey();
				break;
			case CHARACTERTYPE://选择物业性质
				BaseModel charactertype = (BaseModel)data.getSerializableExtra("character");
				String characterpositions = data.getStringExtra("characterposition");
				charactertypetext.setText(charactertype.getName());
				characterposition = characterpositions;
				public_type = charactertype.getKey();
				break;
			case SELECTFLOORNAME://选择楼盘名
				SearchInfoModel searchinfo = (SearchInfoModel)data.getSerializableExtra("result");
				if(flagb){
					for(SearchInfoModel s:listfloorname){
						// A duplicate estate name returns from onActivityResult at once, so the
						// size check and super.onActivityResult below are not reached for that
						// result.
						if(s.getCmt_name().equals(searchinfo.getCmt_name())){
							return ;
						}
					}
					listfloorname.add(searchinfo);
					cmt_id.add(searchinfo.getKey());
					cmt_name.add(searchinfo.getCmt_name());
					selectFloorNamesAdapt.notifyDataSetChanged();
				}else{
					// Replaces the row at positionb in all three estate lists to keep them
					// aligned.
					listfloorname.remove(positionb);
					listfloorname.add(positionb, searchinfo);
					cmt_id.remove(positionb);
					cmt_id.add(positionb, searchinfo.getKey());
					cmt_name.remove(positionb);
					cmt_name.add(positionb, searchinfo.getCmt_name());
					selectFloorNamesAdapt.notifyDataSetChanged();
				}
				// After the third estate, the add row is hidden; isRefashs shows it again.
				if(listfloorname.size()>=3){
					selectfloorlay.setVisibility(View.GONE);
				}
				break;
			case SELECTTIME://选择租期
				BaseModel timetype = (BaseModel)data.getSerializableExtra("time");
				// The lease picker returns its model under "time" and the current key under
				// "timeposition".
				timeposition = data.getStringExtra("timeposition");
				timetext.setText(timetype.getName());
				time = timetype.getKey();
				break;
			case UNIT://选择单位
				BaseModel unit = (BaseModel)data.getSerializableExtra("unit");
				String unitpositions = data.getStringExtra("unitposition");
				unitlaytext.setText(unit.getName());
				unitposition = unitpositions;
				// units is sent as the price unit on submit.
				units = unit.getKey();
				break;
			case STATUS:
				BaseModel bm = (BaseModel)data.getSerializableExtra("status");
				statustext.setText(bm.getName());
				statustext.setTextColor(0xff333333);
				// The status text turns dark once a status is chosen, and statuspostion mirrors
				// the key so the picker reopens on it.
				status = bm.getKey();
				statuspostion = status;
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * 校验
	 */
	public boolean isCheckNull(){
		// Checks run in order: areas, estates, price min and max, area min and max, rooms when
		// ishuxing, name, then phone. Only the first failure is reported, and true is returned
		// only when all pass.
		boolean flag = false;
		if(listareas.size()<=0){
			Toast.makeText(mySelf, "请选择区域！", Toast.LENGTH_SHORT).show();
		}else if(listfloorname.size()<=0){
			Toast.makeText(mySelf, "请选择楼盘！", Toast.LENGTH_SHORT).show();
		}else if(sellmin.getText().toString().equals("")){
			Toast.makeText(mySelf, "请输入最低售价！", Toast.LENGTH_SHORT).show();
		}else if(sellmax.getText().toString().equals("")){
			Toast.makeText(mySelf, "请输入最高售价！", Toast.LENGTH_SHORT).show();
		}else if(areamin.getText().toString().equals("")){
			Toast.makeText(mySelf, "请输入最小面积！", Toast.LENGTH_SHORT).show();
		}else if(areamax.getText().toString().equals("")){
			Toast.makeText(mySelf, "请输入最大面积！", Toast.LENGTH_SHORT).show();
		}
		else{
			if(ishuxing){
				if(huxingmin.getText().toString().equals("")){
					Toast.makeText(mySelf, "请输入最小户型！", Toast.LENGTH_SHORT).show();
					return flag;
				}else if(huxingmax.getText().toString().equals("")){
					Toast.makeText(mySelf, "请输入最大户型！", Toast.LENGTH_SHORT).show();
					return flag;
				}else{
					int roomNum = Integer.parseInt(huxingmin.getText()
							.toString());
					// Room counts above 6 are rejected; for example, a minimum of 7 fails.
					if (roomNum > 6) {
						Toast.makeText(mySelf, "最小户型不能超过6室....",
								Toast.LENGTH_SHORT).show();
						return flag;
					}
					int roomNum1 = Integer.parseInt(huxingmax.getText()
							.toString());
					if (roomNum1 > 6) {
						Toast.makeText(mySelf, "最大户型不能超过6室....",
								Toast.LENGTH_SHORT).show();
						return flag;
					}
				}
				
			}
			if(username.getText().toString().equals("")){
				Toast.makeText(mySelf, "请输入姓名！", Toast.LENGTH_SHORT).show();
			}else if (username.getText().length()>5) {
				Toast.makeText(mySelf, "姓名不得超过五个字符...", Toast.LENGTH_SHORT).show();
			} else if(iphone.getText().toString().equals("")){
				Toast.makeText(mySelf, "请输入手机号！", Toast.LENGTH_SHORT).show();
			}else{
				flag = true;
			}
		}
		return flag;
	}
	/**
	 * Removes the ids at the index and shows the area add row again; listareas itself is not
	 * edited here.
	 */
	public void isRefash(int position){
		selectAreaBtn.setVisibility(View.VISIBLE);
		dist_id.remove(position);
		street_id.remove(position);
	}
	/**
	 * Removes the estate id and name at the index and shows the estate add row again;
	 * listfloorname is not edited here.
	 */
	public void isRefashs(int position){
		selectfloorlay.setVisibility(View.VISIBLE);
		cmt_id.remove(position);
		cmt_name.remove(position);
	}
	/**
	 * 配置列表获取
	 */
	class LoadConfigListTask extends HasHeadAsyncTask<CustomerConfigModel>{

		/**
		 * The result handler picks the first property type and public type, and the second fitment
		 * and lease entries. Fitment and lease are picked only when at least four entries exist,
		 * and public type only when at least two exist; for example, a four-item fitment list
		 * picks index 1.
		 */
		public LoadConfigListTask() {
			super(InputGuestSellActivity.this, new DealResultListener<CustomerConfigModel>() {

				@Override
				public void dealResult(CustomerConfigModel result) {
					// Setting configModel here is what lets onClick start responding.
					configModel = result;
					if(configModel.getProperty_type().size()>=1){
						property_type = configModel.getProperty_type().get(0).getKey();
						floortypeText.setText(configModel.getProperty_type().get(0).getName());
						floorposition = configModel.getProperty_type().get(0).getKey();
					}
					if(configModel.getFitment().size()>=4){
						fitment = configModel.getFitment().get(1).getKey();
						decorationtypetext.setText(configModel.getFitment().get(1).getName());
						decorationposition = configModel.getFitment().get(1).getKey();
					}
					if(configModel.getLease().size()>=4){
						time = configModel.getLease().get(1).getKey();
						timetext.setText(configModel.getLease().get(1).getName());
						timeposition = configModel.getLease().get(1).getKey();
					}
					if(configModel.getPublic_type().size()>=2){
						public_type =configModel.getPublic_type().get(0).getKey();
						charactertypetext.setText(configModel.getPublic_type().get(0).getName());
						characterposition = configModel.getPublic_type().get(0).getKey();
					}
				}
			}, new CustomerConfigModel());
		}

		@Override
		public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
			// The background step fetches the option lists the pickers and defaults use.
			return MLSApplication.getInstance().getApi().postGuestConfig();
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			super.onAfterDoInBackgroup(result);
			// Dismisses the initial dialog created in initData.
			loadingDialogs.dismiss();	
		}
		
	}
	
	/**
	 * 录入客源
	 */
	class LoadUpGuestListTask extends HasHeadAsyncTask<HasHeadResult>{
		/**
		 * On a handled result the form closes; the toast below shows the server message either
		 * way.
		 */
		public LoadUpGuestListTask(){
			super(InputGuestSellActivity.this, new DealResultListener<HasHeadResult>() {

				@Override
				public void dealResult(HasHeadResult result) {
					finish();
				}
			}, new HasHeadResult());
		}

		@Override
		public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
			// An empty phone id is sent for new records, and the fixed "2" argument is sent by
			// both submit tasks.
			String phoneid = "";
			return ((HttpApi)MLSApplication.getInstance().getApi()).getUpGuestInfo(phoneid,usernames,iphones,public_type,
					isshare,istongbu, huxingmins, huxingmaxs, areamins, areamaxs, sellmins, sellmaxs, dist_id, street_id,
					cmt_id, cmt_name, fitment, property_type, units, "2",isupdate,time,status);
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			super.onAfterDoInBackgroup(result);
			// Dismisses the submit dialog and shows the server's message.
			loadingDialogs.dismiss();
			Toast.makeText(mySelf, result.getMsg(), Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 检测是否加入黑名单AsyncTask
	 */
	class CheckBlackListAsyncTask extends HasHeadAsyncTask<HasHeadResult> {
		String phone;

		/**
		 * The listener does nothing; the check's effect comes only from onAfterDoInBackgroup.
		 */
		public CheckBlackListAsyncTask(Context context, String phone) {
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
			// A warning dialog with the server's message appears only when both result and isok
			// are 1.
			if (result != null && result.getResult() == 1
					&& result.getIsok() == 1) {
				HouseShareDialogUtil.showValidateDialog(context,result.getMsg(),"确定");
			}
		}
			
	}
	
	/**
	 * 修改客源信息获取
	 */
	class LoadUpdateInfoListTask extends HasHeadAsyncTask<UpdateCoutomerModel>{

		/**
		 * The result handler rebuilds the form from the stored record. Any exception during that
		 * rebuild closes the activity.
		 */
		public LoadUpdateInfoListTask() {
			super(InputGuestSellActivity.this, new DealResultListener<UpdateCoutomerModel>() {

				@Override
				public void dealResult(UpdateCoutomerModel result) {
					try{
						// Area rows and both id lists are filled in one loop so that their indexes
						// match.
						for(int i=0;i<result.getDist_street().size();i++){
							Map<String, String> map = new HashMap<String, String>();
							map.put("areaName", result.getDist_street().get(i).getDist_street());
							listareas.add(map);
							dist_id.add(result.getDist_street().get(i).getDist_id());
							street_id.add(result.getDist_street().get(i).getStreet_id());
						}
						selectAreasAdapt.notifyDataSetChanged();
						if(listareas.size()>=3){
							selectAreaBtn.setVisibility(View.GONE);
						}
						// Each estate becomes a SearchInfoModel holding only its name and id, with
						// the id lists filled in step.
						for(int i=0;i<result.getCmt().size();i++){
							SearchInfoModel searchInfoModel = new SearchInfoModel();
							searchInfoModel.setCmt_name(result.getCmt().get(i).getCmt_name());
							searchInfoModel.setKey(result.getCmt().get(i).getCmt_id());
							listfloorname.add(searchInfoModel);
							cmt_id.add(result.getCmt().get(i).getCmt_id());
							cmt_name.add(result.getCmt().get(i).getCmt_name());
						}
						selectFloorNamesAdapt.notifyDataSetChanged();
						if(listfloorname.size()>=3){
							selectfloorlay.setVisibility(View.GONE);
						}
						floortypeText.setText(result.getProperty_type());
						property_type = result.getProperty_type_key();
						floorposition = result.getProperty_type_key();
						// Numeric ranges are shown through toString, so any null value throws and
						// goes to the catch.
						sellmin.setText(result.getPrice_min().toString());
						sellmax.setText(result.getPrice_max().toString());
						areamin.setText(result.getArea_min().toString());
						areamax.setText(result.getArea_max().toString());
						huxingmin.setText(result.getRoom_min().toString());
						huxingmax.setText(result.getRoom_max().toString());
						decorationtypetext.setText(result.getFitment());
						fitment = result.getFitment_key();
						decorationposition = result.getFitment_key();
						charactertypetext.setText(result.getPublic_type());
						public_type = result.getPublic_type_key();
						characterposition = result.getPublic_type_key();
						username.setText(result.getTruename().toString());
						iphone.setText(result.getTelno().toString());
						// The share icon and isshare both follow the stored "1" or other value.
						if(result.getIs_share().equals("1")){
							isshareBtn.setImageResource(R.drawable.icon_switch_open);
						}else{
							isshareBtn.setImageResource(R.drawable.icon_switch_close);
						}
						isshare = result.getIs_share();
						statustext.setText(result.getStatus());
						statuspostion = result.getStatus_key();
						status = statuspostion;
						// Same room-range rule as the property type picker in onActivityResult.
						if(result.getProperty_type().equals("住宅")||result.getProperty_type().equals("别墅")){
							ishuxing = true;
							huxing.setVisibility(View.VISIBLE);
							line.setVisibility(View.VISIBLE);
						}else{
							ishuxing = false;
							huxing.setVisibility(View.GONE);
							line.setVisibility(View.GONE);
						}
						// The unit name is looked up by index in the application-wide
						// customerConfig price unit list; an index outside that list throws and
						// closes the activity.
						unittxt.setText(MLSApplication.getInstance().customerConfig.getPrice_danwei().get(result.getPrice_danwei()).getName());
						if(result.getProperty_type().equals("商铺")||result.getProperty_type().equals("写字楼")){
							unitlay.setVisibility(View.VISIBLE);
							unittxt.setVisibility(View.GONE);
							unitlaytext.setText(MLSApplication.getInstance().customerConfig.getPrice_danwei().get(result.getPrice_danwei()).getName());
							// units and unitposition are set only for shop and office types; other
							// types keep "0".
							unitposition = result.getPrice_danwei()+"";
							units = result.getPrice_danwei()+"";
						}else{
							unitlay.setVisibility(View.GONE);
							unittxt.setVisibility(View.VISIBLE);
						}
						time = result.getLease_key();
						timetext.setText(result.getLease());
						timeposition = result.getLease_key();
					}catch(Exception e){
						InputGuestSellActivity.this.finish();
					}
				}

			}, new UpdateCoutomerModel());
		}

		@Override
		public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
			// Loads the stored record by houseId.
			return MLSApplication.getInstance().getApi().postUpdateGuestRent(houseId);
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			super.onAfterDoInBackgroup(result);
			// Dismisses the shared dialog; the config task dismisses it too.
			loadingDialogs.dismiss();	
		}
		
	}
	
	
	/**
	 * 提交修改客源
	 */
	class LoadComitUpdateInfoTask extends HasHeadAsyncTask<CustomerConfigModel>{
		/**
		 * The listener is empty; closing the form is decided in onAfterDoInBackgroup.
		 */
		public LoadComitUpdateInfoTask(){
			super(InputGuestSellActivity.this, new DealResultListener<CustomerConfigModel>() {

				@Override
				public void dealResult(CustomerConfigModel result) {
					
				}
			}, new CustomerConfigModel());
		}

		@Override
		public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
			// Sends the same fields as a new record, with houseId in place of the empty phone id.
			return ((HttpApi)MLSApplication.getInstance().getApi()).postUpdateGuestInfo(
					houseId,usernames,iphones,public_type,
					isshare,istongbu, huxingmins, huxingmaxs, areamins, areamaxs, sellmins, sellmaxs, dist_id, street_id,
					cmt_id, cmt_name, fitment, property_type, units, "2",isupdate,time,status);
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			super.onAfterDoInBackgroup(result);
			loadingDialogs.dismiss();
			Toast.makeText(mySelf, result.getMsg(), Toast.LENGTH_SHORT).show();
			// Closes the form only when the server result is 1; otherwise the form stays open with
			// its message shown.
			if(result.getResult()==1){
				finish();
			}
			
		}
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Every picker launched from this screen gets the finish animation, but only when both of
		// its animation ids are positive.
		super.startActivityForResult(intent, requestCode);
		AnimBean animBean = this.getFinishAnim();
		if (animBean != null && animBean.getIn() > 0 && animBean.getOut() > 0)
			overridePendingTransition(animBean.getIn(), animBean.getOut());
	}
}
