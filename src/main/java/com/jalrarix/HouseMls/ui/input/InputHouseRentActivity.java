/*
 * Runs the first page of the rental listing form for three cases: a new listing, an edited one, or
 * an imported one. The form's values are then handed to InputHouseRentNextActivity. initData
 * always starts a load of the home config. For edit or import mode it also starts a load of the
 * existing record, and each load's handler fills the views together with the key and position
 * fields. Each picker row opens a selection activity with startActivityForResult. onActivityResult
 * stores the chosen key, name and position, then often opens the next picker that is still unset,
 * so a new listing moves through the pickers as a chain. The next button runs isCheckNull and then
 * packs every field into extras. onResume applies a community stored in application fields and
 * honours the static isClose flag.
 */
package com.jalrarix.HouseMls.ui.input;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import com.jalrarix.HouseMls.model.HomeConfigModel;
import com.jalrarix.HouseMls.model.ImportHouseInfoModel;
import com.jalrarix.HouseMls.model.UpdateInfoConfigModel;
import com.jalrarix.HouseMls.task.dialog.LoadingDialog;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.cooperation.SearchCooperationActivity;
import com.jalrarix.HouseMls.ui.cooperation.model.SearchInfoModel;
import com.jalrarix.HouseMls.ui.view.Topbar;
import com.jalrarix.core.anim.AnimBean;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;

/**
 * 租房
 */
public class InputHouseRentActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Activity reference used as the Context for toasts, dialogs and intents, including inside
	 * anonymous listeners and the task classes, where a plain "this" would mean the listener or
	 * the task.
	 */
	private InputHouseRentActivity mySelf = this;
	private Topbar topbar;//顶部
	private LinearLayout floortypeBtn;//类型
	private LinearLayout selectdecorationtype;//装修类型
	private LinearLayout forwardtype;//朝向类型
	private LinearLayout selectcharactertype;//性质类型
	private LinearLayout keys;//钥匙类型
	private LinearLayout entrust;//委托类型
	private LinearLayout taxes;//税费类型
	private LinearLayout nextBtn;//下一步按钮
	private LinearLayout selectfloorname;//楼盘
	private LinearLayout selectstatus;//状态
	private LinearLayout fangling;//房龄
	private LinearLayout floorlay;//楼层
	private LinearLayout huxing;//户型
	private View huxingline;//户型分隔线
	private TextView floortypeText;//类型显示
	private TextView pipeiloupanText;//匹配楼盘
	private TextView decorationtypetext;//装修
	private TextView forwardtext;//朝向
	private TextView charactertypetext;//性质
	private TextView keytext;//钥匙
	private TextView entrusttext;//委托
	private TextView taxestext;//税费
	private TextView fanglingtext;//房龄
	private TextView floortext;//楼层
	private EditText shoujiaEdit;//租金
	private EditText mianjiEdit;//面积
	private EditText shiEdit;//室
	private EditText tingEdit;//厅
	private EditText weiEdit;//卫
	private TextView unittxt;//单位 租房
	private LinearLayout unitlay;//单位 租房
	private TextView unitlaytext;//单位显示值 租房
	private TextView statustext;//状态显示
	private ImageView more;//更多
	private LinearLayout mianji_layout;//面积
	private TextView selectfloortext;//楼盘显示
	/**
	 * Public and static so it can be set from outside this instance. onResume resets it to false
	 * before finishing, so a fresh instance opened later is not closed at once.
	 */
	public static boolean isClose = false;//关闭 第一页 第二页
	
	/* 状态码 */
	public static final int FLOORTYPE = 7;//住宅类型
	/**
	 * These, with FLOORTYPE above, are the request codes that onActivityResult matches by
	 * equality, so each value must stay distinct from the others.
	 */
	public static final int DECORATIONTYPE = 8;//装修类型
	public static final int CHARACTERTYPE = 9;//性质类型
	public static final int FPRWARD =10;//朝向
	public static final int KEYTYPE = 11;//钥匙类型
	public static final int ENTRUST = 12;//委托
	public static final int TAXES =13;//税费
	public static final int YEAR = 14;//年代
	public static final int FLOORLAY = 15;//楼层
	public static final int SEARCHFLOORNAME = 16;//楼盘
	public static final int UNIT = 18;//单位 租房
	public static final int STATUS = 100;//状态
	/* 状态码 */
	
	/* 获取请求获取到的保存值 */
	public String floorposition = "";//类型
	/**
	 * Position strings go back to each picker as the "position" extra. Those starting at "-1" have
	 * no default; the empty ones may be filled by the config load for new listings.
	 */
	public String decorationposition = "";//装修类型
	public String forwardposition = "-1";//朝向类型
	public String characterposition = "-1";//性质
	public String keyposition = "";//钥匙类型
	public String entrustposition = "";//委托类型
	/**
	 * status and statuspostion both start at "1", and the STATUS result and the record loads
	 * always set them to the same key.
	 */
	public String statuspostion = "1";//状态
	public String taxesposition = "";//税费
	public String yearposition = "-1";//房龄
	/**
	 * Sent to the next page as "price_danwei" and to the unit picker as its position. The edit
	 * load replaces it with the record's stored value.
	 */
	public String unitposition = "0";//单位 租房
	/* 获取请求获取到的保存值 */
	
	private HomeConfigModel configModel = null;//获取的配置界面
	/**
	 * Each record model is attached as the "config" extra only when its own mode flag is also
	 * true.
	 */
	private UpdateInfoConfigModel updateInfoConfigModel = null;//获取修改房源的配置
	private ImportHouseInfoModel importHouseInfoModel=null;
	/* 获取请求获取到的参数 */
	private String sell_type = "";//住宅类型
	/**
	 * Holds the age option's display name, not its key: the YEAR result stores getName() and the
	 * edit load stores buildyear. isCheckNull rejects "无" as well as an empty value.
	 */
	private String fanglingkey = "";//房龄
	private String fitment = "";//装修
	private String fowardkey = "";//朝向
	private String characterkey = "";//性质
	/**
	 * Free text returned by the floor picker or read from the record's floor_arr, stored and
	 * forwarded as is.
	 */
	private String floorlaykey = "";//楼层
	private String iskeys = "";//钥匙类型
	private String entrusts = "";//委托类型
	private String taxeskey = "";// 税费
	private String block_name="";//楼盘名字
	private String block_id ="";//楼盘ID
	private String district_id ="";//区域ID
	private String street_id ="";//商圈ID
	private String units="0";//单位 租房
	private String address = "";//地址
	private String status="1";//状态
	/**
	 * Changed only by the edit load; forwarded as "istongbu".
	 */
	private String is_outside="0";//是否同步到外网
	private String video_id = "";
	private String video_pic = "";
	/**
	 * Set only by the edit load and forwarded only when editing, so it stays 0 for new and
	 * imported listings.
	 */
	private int house_share_per;
	/**
	 * Replaced by the "houseId" extra in edit or import mode. Both record requests and the next
	 * page use it.
	 */
	private String houseId="0";
	/* 获取请求获取到的参数 */
	private boolean isupdate = false;//是否为编辑house_sell
	private boolean isimport = false;//是否为导入编辑house_sell
	/**
	 * When true, isCheckNull also requires room, hall and bath. It is set true only for the
	 * property type names "住宅" and "别墅", whether they come from the picker or from a loaded
	 * record.
	 */
	public boolean ishuxing=true;
	
	private Intent intent;
	/**
	 * When true, isCheckNull skips the decoration, orientation and floor checks. It is forwarded
	 * as "is_others".
	 */
	private boolean isOthers;//厂房 仓库 车库不需填装修、朝向、楼层
	/**
	 * Only the edit load can make this false, when the record's nature has is_change_per "0". The
	 * character row then shows a toast instead of opening its picker.
	 */
	private boolean canEditType = true;//性质是否可更改
	/**
	 * Shown in initData and dismissed only by the config load's result handler.
	 */
	private LoadingDialog loadingDialogs;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.input_house_sell);
		isOthers = false;
	}

	@Override
	protected void initView() {
		// Every picker row and the next button share this activity as click listener, so onClick
		// dispatches on view id. The three count fields get focus listeners later, in
		// setOnActionListener.
		topbar = (Topbar) findViewById(R.id.topbar);
		
		nextBtn=(LinearLayout) findViewById(R.id.next);
		nextBtn.setOnClickListener(this);
		
		selectfloorname = (LinearLayout) findViewById(R.id.selectfloorname);
		selectfloorname.setOnClickListener(this);
		selectfloortext = (TextView) findViewById(R.id.selectfloortext);
		
		selectstatus = (LinearLayout) findViewById(R.id.status);
		selectstatus.setOnClickListener(this);
		statustext = (TextView) findViewById(R.id.statustext);
		
		floortypeBtn = (LinearLayout) findViewById(R.id.floortype);
		floortypeBtn.setOnClickListener(this);
		more = (ImageView) findViewById(R.id.more);
		
		selectdecorationtype = (LinearLayout) findViewById(R.id.selectdecorationtype);
		selectdecorationtype.setOnClickListener(this);
		
		forwardtype = (LinearLayout) findViewById(R.id.forward);
		forwardtype.setOnClickListener(this);
		
		selectcharactertype = (LinearLayout) findViewById(R.id.selectcharactertype);
		selectcharactertype.setOnClickListener(this);
		
		keys = (LinearLayout) findViewById(R.id.keys);
		keys.setOnClickListener(this);
		
		entrust = (LinearLayout) findViewById(R.id.entrust);
		entrust.setOnClickListener(this);
		
		taxes = (LinearLayout) findViewById(R.id.taxes);
		taxes.setOnClickListener(this);

		fangling = (LinearLayout) findViewById(R.id.fangling);
		fangling.setOnClickListener(this);
		
		floorlay = (LinearLayout) findViewById(R.id.floorlay);
		floorlay.setOnClickListener(this);
		
		floortypeText = (TextView) findViewById(R.id.floortypetext);
		
		decorationtypetext = (TextView) findViewById(R.id.decorationtypetext);
		
		forwardtext = (TextView) findViewById(R.id.forwardtext);
		
		charactertypetext = (TextView) findViewById(R.id.charactertypetext);
		
		keytext = (TextView) findViewById(R.id.keytxt);
		
		entrusttext = (TextView) findViewById(R.id.entrusttext);
		
		taxestext = (TextView) findViewById(R.id.taxestext);
		
		fanglingtext = (TextView) findViewById(R.id.fanglingtext);
		
		floortext = (TextView) findViewById(R.id.floortext);
		
		shoujiaEdit = (EditText) findViewById(R.id.shoujia);

		
		mianjiEdit = (EditText) findViewById(R.id.mianji);
		
		shiEdit = (EditText) findViewById(R.id.shi);
		tingEdit = (EditText) findViewById(R.id.ting);
		weiEdit = (EditText) findViewById(R.id.wei);
		
		unitlay=(LinearLayout) findViewById(R.id.unitlay);
		// The unit row is shown only for the type names "商铺" and "写字楼"; for other types the fixed
		// unittxt label is shown instead.
		unitlay.setOnClickListener(this);
		unittxt=(TextView) findViewById(R.id.unittxt);
		unitlaytext=(TextView) findViewById(R.id.unitlaytext);
		// Shown only by the import load, when the candidate's community was not matched.
		pipeiloupanText = (TextView) findViewById(R.id.pipeiloupan);
		huxing = (LinearLayout) findViewById(R.id.huxing);
		huxingline = (View) findViewById(R.id.huxingline);
		
		mianji_layout = (LinearLayout) findViewById(R.id.mianji_layout);
		
	}

	@Override
	protected void initData() {
		topbar.setTitle(R.string.chuzu);
		setOnActionListener();
		// Outside touches cannot cancel the dialog. It stays until the config load completes,
		// which is also when onClick starts responding.
		loadingDialogs = new LoadingDialog(mySelf, R.style.dialog,R.string.chushihua);
		loadingDialogs.setCanceledOnTouchOutside(false);
		loadingDialogs.show();
		
		/* 是否为编辑house_sell */
		isupdate = this.getIntent().getBooleanExtra("isupdate", false);
		// The two mode flags are read independently. If both were set, both record loads would
		// start and the import title, set second, would be the one shown.
		if(isupdate){//编辑修改
			more.setVisibility(View.GONE);
			topbar.setTitle(R.string.xiugaichuzu);
			// Taken as is from the extras and passed straight into the background request.
			houseId=this.getIntent().getStringExtra("houseId");
			LoadUpdateInfoListTask task = new LoadUpdateInfoListTask();
			task.execute();
		}
		isimport = this.getIntent().getBooleanExtra("isimport", false);
		if(isimport){//导入
			more.setVisibility(View.GONE);
			topbar.setTitle(R.string.daoruchuzu);
			houseId=this.getIntent().getStringExtra("houseId");
			Log.d("=houseId=", houseId+"");
			LoadImportInfoListTask task = new LoadImportInfoListTask();
			task.execute();
		}
		/* 是否为编辑house_sell */
		LoadConfigListTask task = new LoadConfigListTask();
		// The config load runs in every mode, alongside any record load, and the order in which
		// they finish is not fixed. Its handler therefore fills defaults only for new listings, so
		// loaded record values are never overwritten whichever finishes last.
		task.execute();
	}

	@Override
	public void onClick(View v) {
		// Every click is ignored until the config load has set configModel, because each picker
		// receives it as the "config" extra.
		if(configModel!=null) {
			switch(v.getId()) {
				case R.id.floortype: //类型
					// The property type can only be chosen for a new listing; in edit or import
					// mode tapping the row does nothing.
					if (!isupdate && !isimport) {
						intent = new Intent(mySelf, SelectHomeFloorTypeActivity.class);
						intent.putExtra("config", configModel);
						intent.putExtra("position", floorposition);
						startActivityForResult(intent, FLOORTYPE);
					}
					break;
				case R.id.selectdecorationtype://装修类型
					intent = new Intent(mySelf, SelectHomeDecorationActivity.class);
					intent.putExtra("config", configModel);
					intent.putExtra("position", decorationposition);
					startActivityForResult(intent, DECORATIONTYPE);
					break;
				case R.id.selectcharactertype://性质类型
					// canEditType becomes false only when the edit load sees is_change_per "0"; in
					// every other case the picker opens.
					if(!canEditType) {
						Toast.makeText(mySelf, "权限不足无法更改", Toast.LENGTH_SHORT).show();
					} else {
						intent = new Intent(mySelf, SelectHomeCharacterActivity.class);
						intent.putExtra("config", configModel);
						intent.putExtra("position", characterposition);
						startActivityForResult(intent, CHARACTERTYPE);
					}
					break;
				case R.id.unitlay://单位 租房
					intent=new Intent(mySelf, SelectUnitActivity.class);
					intent.putExtra("config", configModel);
					// The unit picker gets "house" true and the current unitposition; its result
					// clears the price field.
					intent.putExtra("house", true);
					intent.putExtra("position", unitposition);
					startActivityForResult(intent, UNIT);
					break;
				case R.id.forward://朝向
					intent = new Intent(mySelf, SelectHomeForwardActivity.class);
					intent.putExtra("config", configModel);
					intent.putExtra("position", forwardposition);
					startActivityForResult(intent, FPRWARD);
					break;
				case R.id.floorlay://楼层
					intent = new Intent(mySelf, SelectFloorLayerActivity.class);
					intent.putExtra("config", configModel);
					// The floor picker receives yearposition as "position" and also the floor text
					// now shown, as "floor_info".
					intent.putExtra("position", yearposition);
					intent.putExtra("floor_info", floortext.getText().toString());
					startActivityForResult(intent, FLOORLAY);
					break;
				case R.id.fangling://房龄
					intent = new Intent(mySelf, SelectHomeFangLinActivity.class);
					intent.putExtra("config", configModel);
					intent.putExtra("position", yearposition);
					startActivityForResult(intent, YEAR);
					break;
				case R.id.selectfloorname://楼盘
					intent = new Intent(mySelf, SearchCooperationActivity.class);
					// Opens the community search with type 1 and add_edit true; the choice comes
					// back as a SearchInfoModel under "result".
					intent.putExtra("type", 1);
					intent.putExtra("add_edit", true);
					startActivityForResult(intent, SEARCHFLOORNAME);
					break;
				case R.id.keys://钥匙类型
					intent = new Intent(mySelf, SelectHomeKeyActivity.class);
					intent.putExtra("config", configModel);
					intent.putExtra("position", keyposition);
					startActivityForResult(intent, KEYTYPE);
					break;
				case R.id.entrust://委托类型
					intent = new Intent(mySelf, SelectHomeEntrustActivity.class);
					intent.putExtra("config", configModel);
					// The entrust picker gets "issell" true, while the status picker below gets
					// false.
					intent.putExtra("issell", true);
					intent.putExtra("position", entrustposition);
					startActivityForResult(intent, ENTRUST);
					break;
				case R.id.taxes://税费类型
					intent = new Intent(mySelf, SelectHomeTaxesTypeActivity.class);
					intent.putExtra("config", configModel);
					intent.putExtra("position", taxesposition);
					startActivityForResult(intent, TAXES);
					break;
				case R.id.status://状态类型
					intent = new Intent(mySelf, SelectHomeStatusActivity.class);
					intent.putExtra("config", configModel);
					intent.putExtra("issell", false);
					intent.putExtra("position", statuspostion);
					startActivityForResult(intent, STATUS);
					break;
				case R.id.next:
					// On failure isCheckNull has already shown a toast for the first missing
					// field, so nothing is launched.
					boolean isOk=isCheckNull();
					if(isOk){
						intent=new Intent(mySelf,InputHouseRentNextActivity.class);
						// Every stored key is forwarded whatever the mode; shoujia, mianji and the
						// three count fields are sent as their raw text, including any "室", "厅" or
						// "卫" suffix.
						intent.putExtra("sell_type", sell_type);// 住宅类型
						intent.putExtra("block_name", block_name);//楼盘名称
						intent.putExtra("block_id", block_id);//楼盘ID
						intent.putExtra("district_id", district_id);//所属区域ID
						intent.putExtra("street_id", street_id);//所属商圈ID
						intent.putExtra("fanglingkey", fanglingkey);// 房龄
						intent.putExtra("fitment", fitment);// 装修
						intent.putExtra("fowardkey", fowardkey);// 朝向
						intent.putExtra("characterkey", characterkey);// 性质
						intent.putExtra("floorlaykey", floorlaykey);// 楼层
						intent.putExtra("iskeys", iskeys);// 钥匙类型
						intent.putExtra("entrusts", entrusts);// 委托类型
						intent.putExtra("taxeskey", taxeskey);// 税费
						intent.putExtra("price", shoujiaEdit.getText().toString());// 租金
						intent.putExtra("area", mianjiEdit.getText().toString());// 面积
						intent.putExtra("shi", shiEdit.getText().toString());// 几室
						intent.putExtra("ting", tingEdit.getText().toString());// 几厅
						intent.putExtra("wei", weiEdit.getText().toString());// 几卫
						intent.putExtra("units", units);// 单位
						intent.putExtra("isupdate", isupdate);// Boolean是否为编辑
						intent.putExtra("isimport", isimport);// Boolean是否为导入
						// unitposition goes out as "price_danwei" alongside the unit key "units";
						// for non-shop types both keep their defaults unless a record set them.
						intent.putExtra("price_danwei", unitposition);//单位 租房
						intent.putExtra("address", address);//地址
						intent.putExtra("status", status);//状态
						intent.putExtra("istongbu", is_outside);//是否同步
						intent.putExtra("video_id", video_id);
						intent.putExtra("video_pic", video_pic);
						// The record model, house id and share value are attached only when that
						// record has loaded and the mode matches. A new listing gets no "config"
						// extra.
						if(updateInfoConfigModel!=null&&isupdate){
							intent.putExtra("house_id", houseId);
							intent.putExtra("config", updateInfoConfigModel);
							intent.putExtra("house_share_per", house_share_per);
						}
						if(importHouseInfoModel!=null&&isimport){
							intent.putExtra("house_id",houseId);
							intent.putExtra("config", importHouseInfoModel);
						}
						intent.putExtra("is_others", isOthers);
						startActivity(intent);
					}
					break;
				default:
					break;
			}
		}
	}

	//非空验证
	public boolean isCheckNull(){
		// Checks run in a fixed order and stop at the first failure, which gets its own toast. The
		// method returns true only when every check on the taken path passes.
		boolean result=false;
		if(block_name.equals("")){
			Toast.makeText(mySelf, "请选择楼盘....", Toast.LENGTH_SHORT).show();
		}else if(sell_type.equals("")){
			Toast.makeText(mySelf, "请选择类型....", Toast.LENGTH_SHORT).show();
		}else if(fanglingkey.equals("") || fanglingkey.equals("无")){
			Toast.makeText(mySelf, "请选择房龄....", Toast.LENGTH_SHORT).show();
		}else{
			// For factory, warehouse and garage types isOthers is true, so decoration, orientation
			// and floor may stay empty.
			if(!isOthers){
				if(fitment.equals("")){
					Toast.makeText(mySelf, "请选择装修....", Toast.LENGTH_SHORT).show();
					return result;
				}else if(fowardkey.equals("")){
					Toast.makeText(mySelf, "请选择朝向....", Toast.LENGTH_SHORT).show();
					return result;
				}else if(floorlaykey.equals("")){
					Toast.makeText(mySelf, "请选择楼层....", Toast.LENGTH_SHORT).show();
					return result;
				}
			}
			if(characterkey.equals("")){
				Toast.makeText(mySelf, "请选择性质....", Toast.LENGTH_SHORT).show();
			}else if(iskeys.equals("")){
				Toast.makeText(mySelf, "请选择钥匙....", Toast.LENGTH_SHORT).show();
			}else if(entrusts.equals("")){
				Toast.makeText(mySelf, "请选择委托类型....", Toast.LENGTH_SHORT).show();
			}else{
				// Side effect: an empty tax key becomes "0" as soon as this point is reached, even
				// if a later check fails, so taxes never block submission.
				if(taxeskey.equals("")){
					taxeskey="0";
				}
				if (shoujiaEdit.getText().toString().equals("")) {//租金
					Toast.makeText(mySelf, "请输入租金....", Toast.LENGTH_SHORT).show();
				}else if (shoujiaEdit.getText().toString().equals("0")) {
					Toast.makeText(mySelf, "租金不能为零....", Toast.LENGTH_SHORT).show();
				}else if(mianjiEdit.getText().toString().equals("")){//面积
					Toast.makeText(mySelf, "请输入面积....", Toast.LENGTH_SHORT).show();
				}else if(mianjiEdit.getText().toString().equals("0")){
					Toast.makeText(mySelf, "面积不能为零....", Toast.LENGTH_SHORT).show();
				}else{
					// Room, hall and bath are required only when the type is one that shows the
					// room layout row.
					if(ishuxing){
						if(shiEdit.getText().toString().equals("")){
							Toast.makeText(mySelf, "请选择室....", Toast.LENGTH_SHORT).show();
							return result;
						}else if(shiEdit.getText().toString().equals("0")){
							Toast.makeText(mySelf, "室不能为零....", Toast.LENGTH_SHORT).show();
							return result;
						}
						// After focus loss the field reads like "3室", so the count is taken from
						// its digits: "5室" → 5 passes, "7室" or "10室" is rejected. 厅 and 卫 are
						// only checked for being empty.
						String roomDigits=shiEdit.getText().toString().replaceAll("[^0-9]", "");
						if(roomDigits.equals("")){
							Toast.makeText(mySelf, "请选择室....", Toast.LENGTH_SHORT).show();
							return result;
						}else if(roomDigits.length()>2 || Integer.parseInt(roomDigits)>6){
							Toast.makeText(mySelf, "不能超过6室....", Toast.LENGTH_SHORT).show();
							return result;
						}else if(tingEdit.getText().toString().equals("")){
							Toast.makeText(mySelf, "请选择厅....", Toast.LENGTH_SHORT).show();
							return result;
						}else if(weiEdit.getText().toString().equals("")){
							Toast.makeText(mySelf, "请选择卫....", Toast.LENGTH_SHORT).show();
							return result;
						}
					}
					// Reached only after every applicable check has passed.
					result=true;
				}
			}
		}
		return result;
	}
	
	/* 是输入框焦点事件 */
	public void setOnActionListener(){
		
		// Gaining focus clears both text and hint, so any earlier value, including one loaded from
		// a record, is discarded when the field is tapped. Losing focus appends the unit character
		// to a value of one or two characters, or clears a longer one with a toast.
		shiEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					if(!shiEdit.getText().toString().equals("")){
						// Since gaining focus emptied the field, this length counts only what was
						// typed: "12" becomes "12室", while "123" is cleared.
						if(shiEdit.getText().length()<=2){
							shiEdit.setText(shiEdit.getText()+"室");
						}else{
							shiEdit.setText("");
							Toast.makeText(mySelf, "请输入两位数以下的室", Toast.LENGTH_SHORT).show();
						}
					}
					// The hint is restored whether or not text remains, so an emptied field shows
					// its placeholder again.
					shiEdit.setHint("几室");
				}else{
					shiEdit.setText("");
					shiEdit.setHint("");
				}
				
			}
		});
		
		// Same focus handling as the room field, with the suffix "厅" and its own hint and toast.
		tingEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				
				if (!hasFocus) {
					if(!tingEdit.getText().toString().equals("")){
						if(tingEdit.getText().length()<=2){
							tingEdit.setText(tingEdit.getText()+"厅");
						}else{
							tingEdit.setText("");
							Toast.makeText(mySelf, "请输入两位数以下的厅", Toast.LENGTH_SHORT).show();
						}
					}
					tingEdit.setHint("几厅");
				}else{
					tingEdit.setText("");
					tingEdit.setHint("");
				}
			}
		});
		
		// Same focus handling as the room field, with the suffix "卫".
		weiEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					if(!weiEdit.getText().toString().equals("")){
						if(weiEdit.getText().length()<=2){
							weiEdit.setText(weiEdit.getText()+"卫");
						}else{
							weiEdit.setText("");
							Toast.makeText(mySelf, "请输入两位数以下的卫", Toast.LENGTH_SHORT).show();
						}
					}
					weiEdit.setHint("几卫");
				}else{
					weiEdit.setText("");
					weiEdit.setHint("");
				}
			}
		});
	
	}
	
	/* 是输入框焦点事件 */

	@Override
	protected void onActivityResult(int requestCode, int responseCode, Intent data) {
		// Null data, for example when a picker finishes without setting a result, leaves all state
		// unchanged. responseCode is not examined, so any intent that comes back is applied.
		if (data != null) {
			// Several cases open the next picker only when its key is still empty, giving the
			// chain type, age, decoration, orientation, character, floor, key, entrust. The chain
			// stops at the first step whose value is already set, for example by config defaults.
			switch(requestCode){
				case DECORATIONTYPE:
					// Each picker returns a BaseModel under its own extra name and its position
					// under a separate string extra; both are read without a null check.
					BaseModel decorationtype = (BaseModel) data.getSerializableExtra("decoration");
					String decorationpositions = data.getStringExtra("decorationposition");
					decorationtypetext.setText(decorationtype.getName());
					// 0xff333333 is the dark text colour used for a chosen value; the import load
					// uses 0xff999999 for placeholders.
					decorationtypetext.setTextColor(0xff333333);
					decorationposition = decorationpositions;
					fitment = decorationtype.getKey();

					if(fowardkey.equals("")){
						intent = new Intent(mySelf, SelectHomeForwardActivity.class);
						intent.putExtra("config", configModel);
						intent.putExtra("position", forwardposition);
						startActivityForResult(intent, FPRWARD);
					}
					break;
				case FLOORTYPE:
					BaseModel floortype = (BaseModel) data.getSerializableExtra("floortype");
					String floorpositions = data.getStringExtra("floorposition");
					floortypeText.setText(floortype.getName());
					floorposition = floorpositions;
					sell_type = floortype.getKey();
					
					// The unit, room layout and isOthers decisions all compare display names, so
					// they depend on the server returning exactly these strings.
					if(floortype.getName().equals("商铺") || floortype.getName().equals("写字楼")){
						unitlay.setVisibility(View.VISIBLE);
						unittxt.setVisibility(View.GONE);
					}else{
						unitlay.setVisibility(View.GONE);
						unittxt.setVisibility(View.VISIBLE);
					}
					
					if(floortype.getName().equals("住宅") || floortype.getName().equals("别墅")){
						ishuxing = true;
						huxing.setVisibility(View.VISIBLE);
						huxingline.setVisibility(View.VISIBLE);
					}else{
						ishuxing = false;
						huxing.setVisibility(View.GONE);
						huxingline.setVisibility(View.GONE);
					}
					
					// The chain continues to the age picker only when no age has been chosen yet.
					if(fanglingkey.equals("")){
						intent = new Intent(mySelf, SelectHomeFangLinActivity.class);
						intent.putExtra("config", configModel);
						intent.putExtra("position", yearposition);
						startActivityForResult(intent, YEAR);
					}
					// For "厂房", "仓库" and "车库", the decoration, orientation and floor rows are
					// disabled, greyed, stripped of arrows and cleared. Their positions and
					// yearposition are also reset to "-1".
					if(floortype.getName().equals("厂房") || floortype.getName().equals("仓库") || floortype.getName().equals("车库")){
						isOthers = true;
						forwardtype.setEnabled(false);
						floorlay.setEnabled(false);
						selectdecorationtype.setEnabled(false);
						decorationtypetext.setText("");
						forwardtype.setBackgroundColor(getResources().getColor(R.color.gray_f7f7f7));
						floorlay.setBackgroundColor(getResources().getColor(R.color.gray_f7f7f7));
						selectdecorationtype.setBackgroundColor(getResources().getColor(R.color.gray_f7f7f7));
						this.findViewById(R.id.arrow_zhuangxiu).setVisibility(View.GONE);
						this.findViewById(R.id.arrow_chaoxiang).setVisibility(View.GONE);
						this.findViewById(R.id.arrow_louceng).setVisibility(View.GONE);
						decorationtypetext.setText("");
						forwardtext.setText("");
						floortext.setText("");
						decorationposition = "-1";
						forwardposition = "-1";
						yearposition = "-1";
					} else {
						// Re-enables and whitens the three rows and shows their arrows again,
						// undoing the branch above when the type changes back.
						isOthers = false;
						forwardtype.setEnabled(true);
						floorlay.setEnabled(true);
						selectdecorationtype.setEnabled(true);
						forwardtype.setBackgroundColor(getResources().getColor(R.color.white_ffffff));
						floorlay.setBackgroundColor(getResources().getColor(R.color.white_ffffff));
						selectdecorationtype.setBackgroundColor(getResources().getColor(R.color.white_ffffff));
						this.findViewById(R.id.arrow_zhuangxiu).setVisibility(View.VISIBLE);
						this.findViewById(R.id.arrow_chaoxiang).setVisibility(View.VISIBLE);
						this.findViewById(R.id.arrow_louceng).setVisibility(View.VISIBLE);
					}
					
					break;
				case UNIT:
					BaseModel unit = (BaseModel) data.getSerializableExtra("unit");
					String unitpositions = data.getStringExtra("unitposition");
					unitlaytext.setText(unit.getName());
					unitposition = unitpositions;
					units=unit.getKey();
					// The price is cleared because the number typed means something different
					// under the new unit.
					shoujiaEdit.setText("");
					break;
				case FPRWARD://朝向
					BaseModel forward = (BaseModel) data.getSerializableExtra("forward");
					String forwardpositions = data.getStringExtra("forwardposition");
					forwardtext.setText(forward.getName());
					forwardposition = forwardpositions;
					fowardkey = forward.getKey();
					forwardtext.setTextColor(0xff333333);
					
					if(characterkey.equals("")){
						intent = new Intent(mySelf, SelectHomeCharacterActivity.class);
						intent.putExtra("config", configModel);
						intent.putExtra("position", characterposition);
						startActivityForResult(intent, CHARACTERTYPE);
					}
					break;
				case SEARCHFLOORNAME://楼盘
					SearchInfoModel searchinfo = (SearchInfoModel) data.getSerializableExtra("result");
					
					// Stores the name, id, district, street and address from the search result;
					// this step does not continue the picker chain.
					selectfloortext.setText(searchinfo.getCmt_name());
					block_name=searchinfo.getCmt_name();
					block_id=searchinfo.getKey();
					district_id=searchinfo.getDist_id();
					street_id=searchinfo.getStreetid();
					address=searchinfo.getAddress();
					selectfloortext.setTextColor(0xff333333);
					break;
				case CHARACTERTYPE://性质
					BaseModel charactertype = (BaseModel) data.getSerializableExtra("character");
					String characterpositions = data.getStringExtra("characterposition");
					charactertypetext.setText(charactertype.getName());
					characterposition = characterpositions;
					characterkey = charactertype.getKey();
					charactertypetext.setTextColor(0xff333333);
					// The floor picker is opened with the same position and config extras as the
					// click handler, but without "floor_info".
					if(floorlaykey.equals("")){
						intent = new Intent(mySelf, SelectFloorLayerActivity.class);
						intent.putExtra("config", configModel);
						intent.putExtra("position", yearposition);
						startActivityForResult(intent, FLOORLAY);
					}
					break;
				case FLOORLAY://楼层
					
					// The floor picker returns plain text under "result", which serves as both the
					// displayed value and the key.
					String result = data.getStringExtra("result");
					floortext.setText(result);
					floortext.setTextColor(0xff333333);
					floorlaykey =result;
					
					if(iskeys.equals("")){
						intent = new Intent(mySelf, SelectHomeKeyActivity.class);
						intent.putExtra("config", configModel);
						intent.putExtra("position", keyposition);
						startActivityForResult(intent, KEYTYPE);
					}
					break;
				case YEAR://房龄
					BaseModel year = (BaseModel) data.getSerializableExtra("year");
					String yearpositions = data.getStringExtra("yearposition");
					fanglingtext.setText(year.getName());
					yearposition = yearpositions;
					// The age name, not getKey(), is stored as fanglingkey; that is why
					// isCheckNull compares it with "无".
					fanglingkey = year.getName();
					fanglingtext.setTextColor(0xff333333);
					if(fitment.equals("")){
						intent = new Intent(mySelf, SelectHomeDecorationActivity.class);
						intent.putExtra("config", configModel);
						intent.putExtra("position", decorationposition);
						startActivityForResult(intent, DECORATIONTYPE);
					}
					break;
				case KEYTYPE://钥匙类型
					BaseModel key = (BaseModel) data.getSerializableExtra("key");
					String keypositions = data.getStringExtra("keyposition");
					keytext.setText(key.getName());
					keyposition = keypositions;
					iskeys = key.getKey();
					keytext.setTextColor(0xff333333);
					// Opening the entrust picker is the last step of the chain; the entrust and
					// tax results open nothing further.
					if(entrusts.equals("")){
						intent = new Intent(mySelf, SelectHomeEntrustActivity.class);
						intent.putExtra("config", configModel);
						intent.putExtra("issell", true);
						intent.putExtra("position", entrustposition);
						startActivityForResult(intent, ENTRUST);
					}
					break;
				case ENTRUST://委托类型
					BaseModel entrust = (BaseModel) data.getSerializableExtra("entrust");
					String entrustpositions = data.getStringExtra("entrustposition");
					entrusttext.setText(entrust.getName());
					entrustposition = entrustpositions;
					entrusts = entrust.getKey();
					entrusttext.setTextColor(0xff333333);
					break;
				case TAXES://税费类型
					BaseModel taxes = (BaseModel) data.getSerializableExtra("taxes");
					String taxespositions = data.getStringExtra("taxesposition");
					taxestext.setText(taxes.getName());
					taxesposition = taxespositions;
					taxeskey = taxes.getKey();
					taxestext.setTextColor(0xff333333);
					break;
				case STATUS://状态
					BaseModel bm = (BaseModel) data.getSerializableExtra("status");
					statustext.setText(bm.getName());
					statustext.setTextColor(0xff333333);
					status=bm.getKey();
					// The status key doubles as the position sent back to the status picker.
					statuspostion=status;
					break;
				default:
					break;
					
			}
		}
		// The base class call comes after local handling, whatever requestCode was matched.
		super.onActivityResult(requestCode, responseCode, data);
	}
	
	/** 加载房源配置 */
	class LoadConfigListTask extends HasHeadAsyncTask<HomeConfigModel> {
		
		
		/**
		 * The listener passed to the task receives the parsed HomeConfigModel; onDoInBackgroup
		 * below supplies the request.
		 */
		public LoadConfigListTask(){
			super(InputHouseRentActivity.this, new DealResultListener<HomeConfigModel>() {

				@Override
				public void dealResult(HomeConfigModel result) {
					// configModel is stored before the mode check, so pickers work in edit and
					// import modes too.
					configModel = result;
					if (! isupdate && ! isimport) {
						if(configModel.getProperty_type().size()>=1){
							sell_type = configModel.getProperty_type().get(0).getKey();
							floortypeText.setText(configModel.getProperty_type().get(0).getName());
							floorposition = configModel.getProperty_type().get(0).getKey();
						}
						
						// Decoration defaults to the fourth entry (index 3), and only when the
						// list has at least four. With three entries fitment stays empty, and the
						// chain later opens the decoration picker.
						if(configModel.getFitment().size()>=4){
							fitment = configModel.getFitment().get(3).getKey();
							decorationtypetext.setText(configModel.getFitment().get(3).getName());
							decorationposition = configModel.getFitment().get(3).getKey();
						}
						
						if(configModel.getKeys().size()>=1){
							iskeys = configModel.getKeys().get(0).getKey();
							keytext.setText(configModel.getKeys().get(0).getName());
							keyposition = configModel.getKeys().get(0).getKey();
						}
						
						// Entrust defaults to the second entry (index 1), provided the list has at
						// least two.
						if(configModel.getRent_entrust().size()>=2){
							entrusts = configModel.getRent_entrust().get(1).getKey();
							entrusttext.setText(configModel.getRent_entrust().get(1).getName());
							entrustposition = configModel.getRent_entrust().get(1).getKey();
						}
						
						// Takes the first nature entry as the character, but sets
						// characterposition to the literal "1" rather than that entry's key.
						if(configModel.getNature().size() >=2){
							charactertypetext.setText(configModel.getNature().get(0).getName());
							characterposition="1";
							characterkey=configModel.getNature().get(0).getKey();
							charactertypetext.setTextColor(0xff333333);
						}
					}
					// Dismissal happens only here, at the end of a successfully delivered config
					// result.
					loadingDialogs.dismiss();
				}
			}, new HomeConfigModel());
		}

		@Override
		public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException,
				HtppApiException, HttpParseException {
			// Supplies the request that the task runs; the returned result reaches dealResult
			// above.
			return MLSApplication.getInstance().getApi().postHomeConfig();
		}
	}
	
	/**
	 * Loads an existing rental listing for houseId, passing false as the second argument, and
	 * copies each of its fields into the views and key fields. Any exception while copying shows a
	 * toast and finishes the activity.
	 */
	class LoadUpdateInfoListTask extends HasHeadAsyncTask<UpdateInfoConfigModel> {
		
		public LoadUpdateInfoListTask(){
			super(InputHouseRentActivity.this, new DealResultListener<UpdateInfoConfigModel>() {

				@Override
				public void dealResult(UpdateInfoConfigModel result) {
					updateInfoConfigModel = result;
					// The whole copy sits in one try. A missing nested object, such as a null
					// fitment, therefore closes the screen instead of leaving a half-filled form;
					// fields set before the failure are not rolled back.
					try {
						floortypeText.setText(result.getSell_type().getName());
						sell_type = result.getSell_type().getKey();
						
						if(result.getSell_type().getName().equals("商铺") || result.getSell_type().getName().equals("写字楼")){
							unitlay.setVisibility(View.VISIBLE);
							unittxt.setVisibility(View.GONE);
						}else{
							unitlay.setVisibility(View.GONE);
							unittxt.setVisibility(View.VISIBLE);
						}
						
						if(result.getSell_type().getName().equals("住宅") || result.getSell_type().getName().equals("别墅")){
							ishuxing = true;
							huxing.setVisibility(View.VISIBLE);
							huxingline.setVisibility(View.VISIBLE);
						}else{
							ishuxing = false;
							huxing.setVisibility(View.GONE);
							huxingline.setVisibility(View.GONE);
						}
						
						if(result.getSell_type().getName().equals("厂房") || result.getSell_type().getName().equals("仓库") || result.getSell_type().getName().equals("车库")){
							isOthers = true;
							forwardtype.setEnabled(false);
							floorlay.setEnabled(false);
							selectdecorationtype.setEnabled(false);
							decorationtypetext.setText("");
							forwardtype.setBackgroundColor(getResources().getColor(R.color.gray_f7f7f7));
							floorlay.setBackgroundColor(getResources().getColor(R.color.gray_f7f7f7));
							selectdecorationtype.setBackgroundColor(getResources().getColor(R.color.gray_f7f7f7));
							findViewById(R.id.arrow_zhuangxiu).setVisibility(View.GONE);
							findViewById(R.id.arrow_chaoxiang).setVisibility(View.GONE);
							findViewById(R.id.arrow_louceng).setVisibility(View.GONE);
						} else {
							isOthers = false;
							forwardtype.setEnabled(true);
							floorlay.setEnabled(true);
							selectdecorationtype.setEnabled(true);
							forwardtype.setBackgroundColor(getResources().getColor(R.color.white_ffffff));
							floorlay.setBackgroundColor(getResources().getColor(R.color.white_ffffff));
							selectdecorationtype.setBackgroundColor(getResources().getColor(R.color.white_ffffff));
							// The decoration text is set only for types that use decoration, but
							// the fitment key below is copied for every type.
							decorationtypetext.setText(result.getFitment().getName());
							findViewById(R.id.arrow_zhuangxiu).setVisibility(View.VISIBLE);
							findViewById(R.id.arrow_chaoxiang).setVisibility(View.VISIBLE);
							findViewById(R.id.arrow_louceng).setVisibility(View.VISIBLE);
						}
						
						floorposition = result.getSell_type().getKey();
						
						floortypeText.setTextColor(0xff333333);
						
						// buildyear serves as the displayed text, the stored key and the picker
						// position.
						fanglingtext.setText(result.getBuildyear());
						fanglingkey =  result.getBuildyear();
						yearposition = result.getBuildyear();
						fanglingtext.setTextColor(0xff333333);
						
						fitment = result.getFitment().getKey();
						decorationposition = result.getFitment().getKey();
						decorationtypetext.setTextColor(0xff333333);
						
						forwardtext.setText(result.getForward().getName());
						fowardkey = result.getForward().getKey();
						forwardposition = result.getForward().getKey();
						forwardtext.setTextColor(0xff333333);
						
						charactertypetext.setText(result.getNature().getName());
						// 性质是否允许修改
						if(!TextUtils.isEmpty(result.getNature().getIs_change_per())) {
							if(result.getNature().getIs_change_per().equals("0")) {
								canEditType = false;
							} else if(result.getNature().getIs_change_per().equals("1")) {
								canEditType = true;
							}
						}
						
						video_id = result.getVideo_id();
						video_pic = result.getVideo_pic();
						
						characterkey = result.getNature().getKey();
						characterposition =  result.getNature().getKey();
						charactertypetext.setTextColor(0xff333333);
						
						floortext.setText(result.getFloor_arr());
						floorlaykey = result.getFloor_arr();
						floortext.setTextColor(0xff333333);
						
						// A key value of "0" displays "无" and any other value displays "有"; the
						// raw value is kept as the key and position.
						if (result.getKeys().equals("0")) {
							keytext.setText("无");
						} else {
							keytext.setText("有");
						}
						is_outside=result.getIs_outside();
						iskeys   = result.getKeys();
						keyposition = result.getKeys();
						keytext.setTextColor(0xff333333);
						
						entrusttext.setText(result.getRententrust().getName());
						entrusts = result.getRententrust().getKey();
						entrustposition = result.getRententrust().getKey();
						entrusttext.setTextColor(0xff333333);
						
						// The row text comes from cmt_info, while block_name and block_id come
						// from separate top-level record fields.
						selectfloortext.setText(result.getCmt_info().getCmt_name());
						selectfloortext.setTextColor(0xff333333);
						block_name = result.getBlock_name();
						block_id = result.getBlock_id();
						district_id=result.getCmt_info().getDist_id();
						street_id=result.getCmt_info().getStreetid();
						
						shoujiaEdit.setText(result.getPrice());
						mianjiEdit.setText(result.getBuildarea());
						shiEdit.setText(result.getRoom()+"室");
						tingEdit.setText(result.getHall()+"厅");
						weiEdit.setText(result.getToilet()+"卫");
						// The unit label is looked up in the application's houseConfig
						// price_danwei list, using the stored value as the list index: "2" picks
						// the entry at index 2. A non-numeric value throws NumberFormatException,
						// which the catch below handles.
						unitlaytext.setText(MLSApplication.getInstance().houseConfig.getPrice_danwei().get(Integer.valueOf(result.getPrice_danwei())).getName());
						unitposition=result.getPrice_danwei();
						
						address=result.getAddress();
						statustext.setText(result.getStatus().getName());
						statuspostion=result.getStatus().getKey();
						status=statuspostion;
						
						house_share_per=result.getHouse_share_per();
						// 合作房源部分选项不可修改
						if (isupdate&&(result.getIsshare().equals("1") || result.getIsshare().equals("2") ) ) {
							selectfloorname.setEnabled(false);
							selectstatus.setEnabled(false);
							floortypeBtn.setEnabled(false);
							selectdecorationtype.setEnabled(false);
							forwardtype.setEnabled(false);
							floorlay.setEnabled(false);
							fangling.setEnabled(false);
							shiEdit.setEnabled(false);
							tingEdit.setEnabled(false);
							weiEdit.setEnabled(false);
							mianjiEdit.setEnabled(false);
							
							findViewById(R.id.arrow_chaoxiang).setVisibility(View.GONE);
							findViewById(R.id.arrow_fangling).setVisibility(View.GONE);
							findViewById(R.id.arrow_louceng).setVisibility(View.GONE);
							findViewById(R.id.arrow_loupan).setVisibility(View.GONE);
							findViewById(R.id.arrow_zhangtai).setVisibility(View.GONE);
							findViewById(R.id.arrow_zhuangxiu).setVisibility(View.GONE);
							
							selectfloorname.setBackgroundColor(getResources().getColor(R.color.gray_f7f7f7));
							selectstatus.setBackgroundColor(getResources().getColor(R.color.gray_f7f7f7));
							floortypeBtn.setBackgroundColor(getResources().getColor(R.color.gray_f7f7f7));
							selectdecorationtype.setBackgroundColor(getResources().getColor(R.color.gray_f7f7f7));
							forwardtype.setBackgroundColor(getResources().getColor(R.color.gray_f7f7f7));
							floorlay.setBackgroundColor(getResources().getColor(R.color.gray_f7f7f7));
							fangling.setBackgroundColor(getResources().getColor(R.color.gray_f7f7f7));
							huxing.setBackgroundColor(getResources().getColor(R.color.gray_f7f7f7));
							mianji_layout.setBackgroundColor(getResources().getColor(R.color.gray_f7f7f7));
							shiEdit.setTextColor(getResources().getColor(R.color.gray_999999));
							tingEdit.setTextColor(getResources().getColor(R.color.gray_999999));
							weiEdit.setTextColor(getResources().getColor(R.color.gray_999999));
							mianjiEdit.setTextColor(getResources().getColor(R.color.gray_999999));
							fanglingtext.setTextColor(getResources().getColor(R.color.gray_999999));
							statustext.setTextColor(getResources().getColor(R.color.gray_999999));
							selectfloortext.setTextColor(getResources().getColor(R.color.gray_999999));
							forwardtext.setTextColor(getResources().getColor(R.color.gray_999999));
							floortext.setTextColor(getResources().getColor(R.color.gray_999999));
							floortypeText.setTextColor(getResources().getColor(R.color.gray_999999));
							decorationtypetext.setTextColor(getResources().getColor(R.color.gray_999999));
							
							Toast.makeText(mySelf, "该房源已经设置合作，合作房源部分选项不能修改，如需要修改请取消合作", Toast.LENGTH_LONG).show();
						}
					} catch (Exception e) {
						// The failure path logs the model, shows a data error toast and closes
						// this screen.
						Log.d("=updateInfoConfigModel=", updateInfoConfigModel+"");
						e.printStackTrace();
						Toast.makeText(mySelf, "数据异常！", Toast.LENGTH_SHORT).show();
						finish();
					}
				}
			}, new UpdateInfoConfigModel());
		}

		/**
		 * Supplies the edit record request for the current houseId.
		 */
		@Override 
		public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
			return MLSApplication.getInstance().getApi().postUpdateHouseConfig(houseId, false);
		}
	}
	
	@Override
	protected void onResume() {
		
		// Another screen can leave a newly added community in application-wide fields. This
		// applies it to the form and clears those fields, so it is used only once.
		if(!TextUtils.isEmpty(MLSApplication.getInstance().addCmtName)) {
			selectfloortext.setText(MLSApplication.getInstance().addCmtName);
			selectfloortext.setTextColor(getResources().getColor(R.color.black_333333));
			block_name = MLSApplication.getInstance().addCmtName;
			block_id = MLSApplication.getInstance().addCmtId;
			district_id = MLSApplication.getInstance().addCmtResgionId;
			street_id = MLSApplication.getInstance().addCmtStreetId;
			
			MLSApplication.getInstance().addCmtName = "";
			MLSApplication.getInstance().addCmtId = "";
			MLSApplication.getInstance().addCmtResgionId = "";
			MLSApplication.getInstance().addCmtStreetId = "";
		}
		
		// Checked after the community handling, so a pending community is still consumed before
		// this instance finishes.
		if(isClose) {
			isClose = false;
			finish();
		}

		// The base class onResume still runs after finish() has been requested.
		super.onResume();
	}
	
	/** 导入接受数据*/
	class LoadImportInfoListTask extends HasHeadAsyncTask<ImportHouseInfoModel> {
		
		/**
		 * Loads an import candidate for houseId, passing "2" as the second argument, and prefills
		 * the form. Unlike the edit load, its handler has no try/catch.
		 */
		public LoadImportInfoListTask(){
			super(InputHouseRentActivity.this, new DealResultListener<ImportHouseInfoModel>() {

				@Override
				public void dealResult(ImportHouseInfoModel result) {
					importHouseInfoModel = result;
					// cmt_status "0" shows the candidate's community name in the match hint; "1"
					// fills the community fields further down. Any other value does neither.
					if(result.getCmt_status().equals("0")){
						pipeiloupanText.setVisibility(View.VISIBLE);
						pipeiloupanText.setText(result.getHouse_list().getCmt_info_name());
					}
					floortypeText.setText(result.getHouse_list().getSell_type().getName());
					
					if(result.getHouse_list().getSell_type().getName().equals("商铺") || 
							result.getHouse_list().getSell_type().getName().equals("写字楼")){
						unitlay.setVisibility(View.VISIBLE);
						unittxt.setVisibility(View.GONE);
					}else{
						unitlay.setVisibility(View.GONE);
						unittxt.setVisibility(View.VISIBLE);
					}
					
					if(result.getHouse_list().getSell_type().getName().equals("住宅") || 
							result.getHouse_list().getSell_type().getName().equals("别墅")){
						ishuxing = true;
						huxing.setVisibility(View.VISIBLE);
						huxingline.setVisibility(View.VISIBLE);
					}else{
						ishuxing = false;
						huxing.setVisibility(View.GONE);
						huxingline.setVisibility(View.GONE);
					}
					
					if(result.getHouse_list().getSell_type().getName().equals("厂房") || 
							result.getHouse_list().getSell_type().getName().equals("仓库") || 
							result.getHouse_list().getSell_type().getName().equals("车库")){
						isOthers = true;
						forwardtype.setEnabled(false);
						floorlay.setEnabled(false);
						selectdecorationtype.setEnabled(false);
						decorationtypetext.setText("");
						forwardtype.setBackgroundColor(getResources().getColor(R.color.gray_f7f7f7));
						floorlay.setBackgroundColor(getResources().getColor(R.color.gray_f7f7f7));
						selectdecorationtype.setBackgroundColor(getResources().getColor(R.color.gray_f7f7f7));
						findViewById(R.id.arrow_zhuangxiu).setVisibility(View.GONE);
						findViewById(R.id.arrow_chaoxiang).setVisibility(View.GONE);
						findViewById(R.id.arrow_louceng).setVisibility(View.GONE);
					} else {
						isOthers = false;
						forwardtype.setEnabled(true);
						floorlay.setEnabled(true);
						selectdecorationtype.setEnabled(true);
						forwardtype.setBackgroundColor(getResources().getColor(R.color.white_ffffff));
						floorlay.setBackgroundColor(getResources().getColor(R.color.white_ffffff));
						selectdecorationtype.setBackgroundColor(getResources().getColor(R.color.white_ffffff));
						// Decoration text and key for imports come from getServerco.
						decorationtypetext.setText(result.getHouse_list().getServerco().getName());
						findViewById(R.id.arrow_zhuangxiu).setVisibility(View.VISIBLE);
						findViewById(R.id.arrow_chaoxiang).setVisibility(View.VISIBLE);
						findViewById(R.id.arrow_louceng).setVisibility(View.VISIBLE);
					}
					
					sell_type = result.getHouse_list().getSell_type().getKey();
					floorposition = result.getHouse_list().getSell_type().getKey();
					floortypeText.setTextColor(0xff333333);
					
					fitment = result.getHouse_list().getServerco().getKey();
					decorationposition = result.getHouse_list().getServerco().getKey();
					fowardkey = result.getHouse_list().getForward().getKey();
					// An orientation key of "-1" is treated as unset. fowardkey is emptied and the
					// placeholder shown, so isCheckNull asks for it unless the type skips
					// orientation.
					if(fowardkey.equals("-1")){
						forwardtext.setText("请选择朝向");
						fowardkey="";
						forwardtext.setTextColor(0xff999999);
					}else{
						forwardtext.setText(result.getHouse_list().getForward().getName());
						forwardposition = result.getHouse_list().getForward().getKey();
						forwardtext.setTextColor(0xff333333);
					}
					// A character key of "-1" is treated as unset in the same way.
					characterkey = result.getHouse_list().getRentnature().getKey();
					if(characterkey.equals("-1")){
						charactertypetext.setText("请选择性质");
						characterkey="";
						charactertypetext.setTextColor(0xff999999);
					}else{
						charactertypetext.setText(result.getHouse_list().getRentnature().getName());
						characterposition =result.getHouse_list().getRentnature().getName();
						charactertypetext.setTextColor(0xff333333);
					}
					floortext.setText(result.getHouse_list().getFloor_arr());
					floorlaykey = result.getHouse_list().getFloor_arr();
					floortext.setTextColor(0xff333333);
					
					// Entrust starts out cleared to its placeholder here.
					entrusttext.setText("请选择委托类型");
					entrusts = "";
					entrusttext.setTextColor(0xff999999);
					 
					// Community id, district and street are filled only when cmt_status is "1";
					// otherwise block_name stays empty until the user picks a community.
					if(result.getCmt_status().equals("1")){
						selectfloortext.setText(result.getHouse_list().getCommunity_info().getCmt_name());
						selectfloortext.setTextColor(0xff333333);
						block_name = result.getHouse_list().getCommunity_info().getCmt_name();
						block_id = result.getHouse_list().getCommunity_info().getCmt_id();
						district_id=result.getHouse_list().getCommunity_info().getDist_id();
						street_id=result.getHouse_list().getCommunity_info().getStreetid();
					}
					shoujiaEdit.setText(result.getHouse_list().getPrice());
					mianjiEdit.setText(result.getHouse_list().getBuildarea());
					shiEdit.setText(result.getHouse_list().getRoom()+"室");
					tingEdit.setText(result.getHouse_list().getHall()+"厅");
					weiEdit.setText(result.getHouse_list().getToilet()+"卫");
					// Status, nature, keys and taxes take index 0 of the application houseConfig
					// lists, and entrust takes index 1. These lists must therefore have at least
					// one entry, and entrust at least two.
					statustext.setText(MLSApplication.getInstance().houseConfig.getStatus().get(0).getName());
					statuspostion=""+MLSApplication.getInstance().houseConfig.getStatus().get(0).getKey();
					status=statuspostion;
					
					// Status, character, key, entrust and tax values are set here from the
					// application config, replacing anything set above for those fields.
					charactertypetext.setText(MLSApplication.getInstance().houseConfig.getNature().get(0).getName());
					characterkey = ""+MLSApplication.getInstance().houseConfig.getNature().get(0).getKey();
					characterposition =  characterkey;
					charactertypetext.setTextColor(0xff333333);
					
					// The key text is fixed to "无", while the key value comes from the first
					// houseConfig key entry.
					keytext.setText("无");
					iskeys = ""+MLSApplication.getInstance().houseConfig.getKeys().get(0).getKey();
					keyposition = iskeys;
					keytext.setTextColor(0xff333333);
					entrusttext.setText(MLSApplication.getInstance().houseConfig.getEntrust().get(1).getName());
					entrusts = ""+MLSApplication.getInstance().houseConfig.getEntrust().get(1).getKey();
					entrustposition = entrusts;
					entrusttext.setTextColor(0xff333333);
					
					taxestext.setText(MLSApplication.getInstance().houseConfig.getTaxes().get(0).getName());
					taxesposition = ""+MLSApplication.getInstance().houseConfig.getTaxes().get(0).getKey();
					taxeskey = taxesposition;
					taxestext.setTextColor(0xff333333);
				}

			}, new ImportHouseInfoModel());
		}
		/**
		 * Supplies the import request for the current houseId.
		 */
		@Override
		public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
			return MLSApplication.getInstance().getApi().postImportHouseConfig(houseId,"2");
		}
	}

	/**
	 * Every picker and search launch in this class goes through this override and gets the
	 * transition. The next page is started with startActivity and so does not.
	 */
	@Override
	public void startActivityForResult(android.content.Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        // The transition is applied only when getFinishAnim returns an AnimBean whose in and out
        // resource ids are both positive. overridePendingTransition must follow the start call to
        // affect this launch.
        AnimBean animBean= getFinishAnim();
        if(animBean !=null&& animBean.getIn() >0 && animBean.getOut()>0){
            overridePendingTransition(animBean.getIn(), animBean.getOut());
        }
    }
    
}
