/*
 * Collects the details of a house offered for sale, in one of three modes chosen by intent extras:
 * a new listing, editing a saved listing ("isupdate"), or importing one ("isimport"). Edit and
 * import both read a "houseId" extra. initData always starts a background task for the selection
 * lists (configModel). In edit or import mode it also starts a task whose result pre-fills the
 * form, and clicks are ignored until the lists arrive. Each row opens a picker under its own
 * request code; onActivityResult stores the choice and chains to the next still-empty picker. The
 * next row validates through isCheckNull and forwards every value to InputHouseSellNextActivity.
 */
package com.jalrarix.HouseMls.ui.input;

import android.content.Intent;
import android.graphics.Color;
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
import com.jalrarix.HouseMls.model.PicModel;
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
 * Form state is kept in two kinds of string fields. The ...position fields are handed back to each
 * picker as its current selection. The key fields are validated and forwarded. An empty key means
 * "not chosen yet", and that one rule drives both isCheckNull and the picker chaining in
 * onActivityResult.
 */
public class InputHouseSellActivity extends BaseActivity implements
        View.OnClickListener {
    private Topbar topbar;
    /**
     * Picker rows. initView registers this activity as the click listener of each one, and onClick
     * dispatches on the view id.
     */
    private LinearLayout selectfloorname, floortypeBtn, selectdecorationtype,
            selectstatus, forwardtype, selectcharactertype, keys, entrust,
            nextBtn, taxes, fangling, floorlay,huxing;
    /**
     * Value labels inside the picker rows. A chosen entry is drawn with Color.rgb(51, 51, 51); a
     * placeholder prompt is drawn with the lighter Color.rgb(153, 153, 153).
     */
    private TextView selectfloortext, floortypeText, decorationtypetext,
            forwardtext, charactertypetext, statustext, keytext, entrusttext,
            taxestext, fanglingtext, floortext;
    /**
     * Free-text inputs for price, area, and the room, hall and bathroom counts. The three count
     * fields get a unit character appended on blur, see setOnActionListener.
     */
    private EditText shoujiaEdit, mianjiEdit, shiEdit, tingEdit, weiEdit;
    private ImageView more;
    /**
     * Alias of this, used as the Context inside anonymous listeners and task callbacks, where a
     * bare this would name the inner object.
     */
    private InputHouseSellActivity mySelf = this;
    /**
     * Current selections passed to the pickers as their "position" extra. Orientation, nature and
     * age start at "-1", meaning no initial choice; status starts at "1".
     */
    public String floorposition = "";
    public String decorationposition = "";
    public String forwardposition = "-1";
    public String characterposition = "-1";
    public String keyposition = "";
    public String entrustposition = "";
    public String taxesposition = "";
    public String yearposition = "-1";
    public String statuspostion = "1";
    /**
     * Filled from the community search result or from the edit payload, and forwarded unchanged as
     * the "address" extra.
     */
    public String address = "";
    /**
     * Request codes for startActivityForResult. onActivityResult switches on them, so each value
     * must stay distinct from the others (100, 7 to 16).
     */
    public static final int STATUS = 100;
    public static final int FLOORTYPE = 7;
    public static final int DECORATIONTYPE = 8;
    public static final int FPRWARD = 10;
    public static final int CHARACTERTYPE = 9;
    public static final int KEYTYPE = 11;
    public static final int ENTRUST = 12;
    public static final int TAXES = 13;
    public static final int YEAR = 14;
    public static final int FLOORLAY = 15;
    /**
     * Made visible only in import mode when the imported community is unmatched (cmt_status "0");
     * it then shows the imported community name.
     */
    private TextView pipeiloupanText;
    public static final int SEARCHFLOORNAME = 16;
    /**
     * Selection lists from LoadConfigListTask. The field stays null until that task delivers, and
     * while it is null onClick does nothing. It is also the "config" extra for every picker.
     */
    private HomeConfigModel configModel = null;
    /**
     * Payload of the edit task. It is forwarded as "config" only in edit mode and only once it has
     * loaded.
     */
    private UpdateInfoConfigModel updateInfoConfigModel = null;
    /**
     * Payload of the import task. It is forwarded as "config" only in import mode and only once it
     * has loaded.
     */
    private ImportHouseInfoModel importHouseInfoModel = null;
    /**
     * The key fields below are what isCheckNull validates and what the next step receives. An
     * empty string means the value has not been chosen.
     */
    private String sell_type = "";// 放盘类型
    private String fanglingkey = "";// 放盘楼龄
    private String fitment = "";// 装修
    private String fowardkey = "";// 朝向
    private String characterkey = "";// 产权性质
    private String floorlaykey = "";// 楼层(列表)
    private String iskeys = "";// 是否有钥匙
    private String entrusts = "";// 委托类型
    private String taxeskey = "";// 税费
    private String block_name = "";// 楼盘名称
    private String block_id = "";// 楼盘ID
    private String district_id = "";// 区域ID
    private String street_id = "";// 街道ID
    private String status = "1";// 房源状态
    /**
     * Stays null unless an edit payload carries a picture of type "5"; idcard_url is filled the
     * same way from type "4".
     */
    private String fangchanzheng_url;//房产证url
    private String idcard_url ;// 身份证url
    private String video_id = "";// 视频ID
    private String video_pic = "";// 视频封面图片
    private LinearLayout mianji_layout ;
    /**
     * True for the factory, warehouse and garage types (厂房, 仓库, 车库). Decoration, orientation and
     * floor rows are then disabled, and isCheckNull skips those three checks.
     */
    private boolean isOthers = false;

    /**
     * Replaced by the "houseId" extra in edit or import mode. It is sent on as house_id only in
     * those modes, once their payload has loaded.
     */
    private String houseId = "0";
    private boolean isupdate = false;
    private boolean isimport = false;
    /**
     * Static, so the flag is shared by every instance of this screen. onResume resets it and
     * finishes the screen whenever it is found true.
     */
    static boolean isCloses = false;
    /**
     * When false, the room/hall/bathroom row and its divider are hidden, and isCheckNull stops
     * after the price and area checks.
     */
    public boolean ishuxing = true ;// 是否是住宅和别墅，默认是住宅和别墅
    /**
     * One Intent field is reused for every launch. Each case builds a new Intent before starting
     * the next screen.
     */
    private Intent intent;

    /**
     * Set only from an edit payload, otherwise left at 0. cooperate_reward and cooperate_check are
     * always forwarded; house_share_per is forwarded only when the edit payload exists.
     */
    private int cooperate_reward;
    private int cooperate_check;
    private int house_share_per;
    /**
     * Shown in initData and dismissed only from the config task's result, so it covers the wait
     * for the selection lists in all three modes.
     */
    private LoadingDialog loadingDialogs;
    private View huxingline;
    /**
     * Cleared when the edit payload marks the property nature as not changeable. onClick then
     * refuses to open the nature picker and shows a toast instead.
     */
    private boolean canEditType = true;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // The sale form is laid out from input_house_buy. isOthers is reset so each new screen
        // starts under the residential validation rules.
        setContentView(R.layout.input_house_buy);
        isOthers = false;
    }

    @Override
    protected void initView() {
        // Binds each view by id and makes this activity the click handler for every picker row and
        // the next row. initData relies on these references (topbar, the edit fields, more), so
        // binding must happen first.
        selectstatus = (LinearLayout) findViewById(R.id.status);
        selectstatus.setOnClickListener(this);
        statustext = (TextView) findViewById(R.id.statustext);

        topbar = (Topbar) findViewById(R.id.topbar);

        nextBtn = (LinearLayout) findViewById(R.id.next);
        nextBtn.setOnClickListener(this);

        selectfloorname = (LinearLayout) findViewById(R.id.selectfloorname);
        selectfloorname.setOnClickListener(this);
        selectfloortext = (TextView) findViewById(R.id.selectfloortext);

        floortypeBtn = (LinearLayout) findViewById(R.id.floortype);
        floortypeBtn.setOnClickListener(this);

        // Hidden in edit and import modes.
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

        pipeiloupanText = (TextView) findViewById(R.id.pipeiloupan);

        shoujiaEdit = (EditText) findViewById(R.id.shoujia);
        mianjiEdit = (EditText) findViewById(R.id.mianji);
        shiEdit = (EditText) findViewById(R.id.shi);
        tingEdit = (EditText) findViewById(R.id.ting);
        weiEdit = (EditText) findViewById(R.id.wei);
        // The whole count row; it is hidden or shown together with huxingline whenever ishuxing
        // changes.
        huxing = (LinearLayout) findViewById(R.id.huxing);
        huxingline = findViewById(R.id.huxingline);
        mianji_layout  = (LinearLayout) findViewById(R.id.mianji_layout);
    }

    @Override
    protected void initData() {
        // Starts with the plain sale title. Edit or import mode replaces it below.
        topbar.setTitle(R.string.chushou);
        // Attaches the clear-on-focus and suffix-on-blur handlers to the room, hall and bathroom
        // fields.
        setOnActionListener();
        // Taps outside do not dismiss the dialog. Its dismissal depends on the config task result
        // arriving.
        loadingDialogs = new LoadingDialog(mySelf, R.style.dialog,
                R.string.chushihua);
        loadingDialogs.setCanceledOnTouchOutside(false);
        loadingDialogs.show();
        
        // Edit mode loads the saved listing. Its task runs alongside the config task, and their
        // results can arrive in either order. For that reason the config callback skips its
        // defaults in this mode instead of relying on running first.
        isupdate = getIntent().getBooleanExtra("isupdate", false);
        // 更新出售房源
        if (isupdate) {
            more.setVisibility(View.GONE);
            topbar.setTitle(R.string.xiugaichushou);
            houseId = this.getIntent().getStringExtra("houseId");
            LoadUpdateInfoListTask listTask = new LoadUpdateInfoListTask();
            listTask.execute();
        }
        
        // Import mode follows the same pattern, with the import payload filling the form instead
        // of the saved listing.
        isimport = this.getIntent().getBooleanExtra("isimport", false);
        // 导入出售房源
        if (isimport) {
            more.setVisibility(View.GONE);
            topbar.setTitle(R.string.daoruchushou);
            houseId = this.getIntent().getStringExtra("houseId");
            LoadImportInfoListTask listTask = new LoadImportInfoListTask();
            listTask.execute();
        }


        // The selection lists are loaded in every mode, since every picker receives them as its
        // "config" extra.
        LoadConfigListTask listTask = new LoadConfigListTask();
        listTask.execute();
    }

    @Override
    public void onClick(View v) {
        if (configModel != null) {
            switch (v.getId()) {
                case R.id.selectfloorname:
                    // Opens the community search with type 1 and add_edit true. The chosen
                    // community comes back under SEARCHFLOORNAME.
                    intent = new Intent(mySelf, SearchCooperationActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("add_edit", true);
                    this.startActivityForResult(intent, SEARCHFLOORNAME);
                    break;
                case R.id.forward:
                    intent = new Intent(mySelf, SelectHomeForwardActivity.class);
                    intent.putExtra("config", configModel);
                    intent.putExtra("position", forwardposition);
                    this.startActivityForResult(intent, FPRWARD);
                    break;
                case R.id.status:
                    intent = new Intent(mySelf, SelectHomeStatusActivity.class);
                    intent.putExtra("config", configModel);
                    intent.putExtra("issell", true);
                    intent.putExtra("position", statuspostion);
                    this.startActivityForResult(intent, STATUS);
                    break;
                case R.id.fangling:
                    intent = new Intent(mySelf, SelectHomeFangLinActivity.class);
                    intent.putExtra("config", configModel);
                    intent.putExtra("position", yearposition);
                    this.startActivityForResult(intent, YEAR);
                    break;
                // The property type can be chosen only for a new listing. In edit and import modes
                // this row does nothing, so the type from the payload stays fixed.
                case R.id.floortype:
                    if (!isupdate && !isimport){
                        intent = new Intent(mySelf, SelectHomeFloorTypeActivity.class);
                        intent.putExtra("config", configModel);
                        intent.putExtra("position", floorposition);
                        this.startActivityForResult(intent, FLOORTYPE);
                    }
                    break;
                case R.id.selectdecorationtype:
                    intent = new Intent(mySelf, SelectHomeDecorationActivity.class);
                    intent.putExtra("config", configModel);
                    intent.putExtra("position", decorationposition);
                    this.startActivityForResult(intent, DECORATIONTYPE);
                    break;
                case R.id.selectcharactertype:
                    // When the edit payload forbids changing the nature, a toast saying the
                    // permission is insufficient replaces the picker.
                    if(!canEditType){
                        Toast.makeText(mySelf, "权限不足无法更改", Toast.LENGTH_SHORT).show();
                        return ;
                    }
                    intent = new Intent(mySelf, SelectHomeCharacterActivity.class);
                    intent.putExtra("config", configModel);
                    intent.putExtra("position", characterposition);
                    this.startActivityForResult(intent, CHARACTERTYPE);
                    break;
                case R.id.floorlay:
                    // Passes the current floor label as floor_info so the picker can start from
                    // it. The position extra here carries yearposition.
                    intent = new Intent(mySelf, SelectFloorLayerActivity.class);
                    intent.putExtra("config", configModel);
                    intent.putExtra("position", yearposition);
                    intent.putExtra("floor_info", floortext.getText());
                    this.startActivityForResult(intent, FLOORLAY);
                    break;
                case R.id.keys:
                    intent = new Intent(mySelf, SelectHomeKeyActivity.class);
                    intent.putExtra("config", configModel);
                    intent.putExtra("position", keyposition);
                    this.startActivityForResult(intent, KEYTYPE);
                    break;
                case R.id.entrust:
                    intent = new Intent(mySelf, SelectHomeEntrustActivity.class);
                    intent.putExtra("config", configModel);
                    intent.putExtra("issell", false);
                    intent.putExtra("position", entrustposition);
                    this.startActivityForResult(intent, ENTRUST);
                    break;
                case R.id.taxes:
                    intent = new Intent(mySelf, SelectHomeTaxesTypeActivity.class);
                    intent.putExtra("config", configModel);
                    intent.putExtra("position", taxesposition);
                    this.startActivityForResult(intent, TAXES);
                    break;
                case R.id.next:
                    // isCheckNull shows its own toast on failure, so a false result simply ends
                    // the click.
                    boolean isOk = isCheckNull();
                    if (isOk) {
                        intent = new Intent(mySelf, InputHouseSellNextActivity.class);
                        intent.putExtra("video_id", video_id);
                        intent.putExtra("video_pic", video_pic);
                        intent.putExtra("sell_type", sell_type);
                        intent.putExtra("block_name", block_name);
                        intent.putExtra("block_id", block_id);
                        intent.putExtra("district_id", district_id);
                        intent.putExtra("street_id", street_id);
                        intent.putExtra("fanglingkey", fanglingkey);
                        intent.putExtra("fitment", fitment);
                        intent.putExtra("fowardkey", fowardkey);
                        intent.putExtra("characterkey", characterkey);
                        intent.putExtra("floorlaykey", floorlaykey);
                        intent.putExtra("iskeys", iskeys);
                        intent.putExtra("entrusts", entrusts);
                        intent.putExtra("taxeskey", taxeskey);
                        // Price, area and counts are sent as raw text, so the count values still
                        // carry their unit suffix, for example "3室".
                        intent.putExtra("price", shoujiaEdit.getText().toString());
                        intent.putExtra("area", mianjiEdit.getText().toString());
                        intent.putExtra("shi", shiEdit.getText().toString());
                        intent.putExtra("ting", tingEdit.getText().toString());
                        intent.putExtra("wei", weiEdit.getText().toString());
                        intent.putExtra("isupdate", isupdate);
                        intent.putExtra("isimport", isimport);
                        intent.putExtra("address", address);
                        intent.putExtra("status", status);
                        intent.putExtra("cooperate_reward", cooperate_reward);
                        intent.putExtra("cooperate_check", cooperate_check);
                        intent.putExtra("fangchanzheng_url", fangchanzheng_url);
                        intent.putExtra("idcard_url", idcard_url);
                        // house_id and config are added only when the matching payload has loaded.
                        // Edit and import use the same "config" key with different model types;
                        // the isupdate and isimport extras sent above tell the two apart.
                        if (null != updateInfoConfigModel && isupdate){
                            intent.putExtra("house_id", houseId);
                            intent.putExtra("config", updateInfoConfigModel);
                            intent.putExtra("house_share_per", house_share_per);
                        }
                        if (null != importHouseInfoModel && isimport){
                            intent.putExtra("house_id", houseId);
                            intent.putExtra("config", importHouseInfoModel);
                        }
                        // Lets the next step know that decoration, orientation and floor were
                        // skipped.
                        intent.putExtra("is_others", isOthers);
                        startActivity(intent);
                    }

                    break;
            }
        }
    }

    /**
     * Checks the fields in a fixed order and toasts only the first problem found. It returns true
     * only when the last check of the applicable branch passes. Example: community chosen, type
     * set, and fanglingkey equal to "无". The age check fails, the toast asks for the building age,
     * and the method returns false.
     */
    public boolean isCheckNull() {
        boolean flag = false;
        if (block_name.equals("")) {
            Toast.makeText(mySelf, "请选择楼盘\t....", Toast.LENGTH_SHORT).show();
        } else if (sell_type.equals("")) {
            Toast.makeText(mySelf, "请选择类型....", Toast.LENGTH_SHORT).show();
        } else if (fanglingkey.equals("") || fanglingkey.equals("无")) {
            Toast.makeText(mySelf, "请选择房龄....", Toast.LENGTH_SHORT).show();
        } else if (!isOthers && fitment.equals("")) {
            Toast.makeText(mySelf, "请选择装修....", Toast.LENGTH_SHORT).show();
        } else if (!isOthers && fowardkey.equals("")) {
            Toast.makeText(mySelf, "请选择朝向....", Toast.LENGTH_SHORT).show();
        } else if (!isOthers && floorlaykey.equals("")) {
            Toast.makeText(mySelf, "请选择楼层....", Toast.LENGTH_SHORT).show();
        } else if (characterkey.equals("")) {
            Toast.makeText(mySelf, "请选择性质....", Toast.LENGTH_SHORT).show();
        } else if (iskeys.equals("")) {
            Toast.makeText(mySelf, "请选择钥匙....", Toast.LENGTH_SHORT).show();
        } else if (entrusts.equals("")) {
            Toast.makeText(mySelf, "请选择委托类型....", Toast.LENGTH_SHORT).show();
        } else if (taxeskey.equals("")) {
            Toast.makeText(mySelf, "请选择税费....", Toast.LENGTH_SHORT).show();
        } else if (shoujiaEdit.getText().toString().equals("")) {
            Toast.makeText(mySelf, "请输入售价....", Toast.LENGTH_SHORT).show();
        } else if (shoujiaEdit.getText().toString().equals("0")) {
            Toast.makeText(mySelf, "售价不能为零....", Toast.LENGTH_SHORT).show();
        } else if (mianjiEdit.getText().toString().equals("")) {
            Toast.makeText(mySelf, "请输入面积....", Toast.LENGTH_SHORT).show();
        } else if (mianjiEdit.getText().toString().equals("0")) {
            Toast.makeText(mySelf, "面积不能为零....", Toast.LENGTH_SHORT).show();
        } else if (ishuxing){
            if (shiEdit.getText().toString().equals("")) {
                Toast.makeText(mySelf, "请选择室....", Toast.LENGTH_SHORT).show();
            } else if (shiEdit.getText().toString().equals("0")) {
                Toast.makeText(mySelf, "室不能为零....", Toast.LENGTH_SHORT).show();

            } else {
                // The field normally holds a suffixed value such as "3室", so non-digits are
                // stripped first: "3室" becomes "3". A field holding only the suffix strips to ""
                // and is rejected below.
                String shiString = shiEdit.getText().toString().replaceAll("[^0-9]", "");
                if (shiString.length() == 0) {
                    Toast.makeText(mySelf, "请选择室....", Toast.LENGTH_SHORT).show();
                } else if (shiString.length() > 2 || Integer.parseInt(shiString) > 6) {
                    Toast.makeText(mySelf, "不能超过6室....", Toast.LENGTH_SHORT).show();
                } else if (tingEdit.getText().toString().equals("")) {
                    Toast.makeText(mySelf, "请选择厅....", Toast.LENGTH_SHORT).show();

                } else if (weiEdit.getText().toString().equals("")) {
                    Toast.makeText(mySelf, "请选择卫....", Toast.LENGTH_SHORT).show();
                } else {
                    flag = true;
                }
            }
        }else{
            flag = true;
        }
        return flag;
    }

    /**
     * Fetches the selection lists through postHomeConfig in the background step. The listener
     * stores them in configModel and, for a new listing, seeds default choices.
     */
    class LoadConfigListTask extends
            HasHeadAsyncTask<HomeConfigModel> {

        public LoadConfigListTask() {
            super(InputHouseSellActivity.this, new DealResultListener<HomeConfigModel>() {
                @Override
                public void dealResult(HomeConfigModel result) {
                    configModel = result;
                    // Defaults apply only to a new listing, so they never overwrite values that an
                    // edit or import payload has written or will write.
                    if (!isupdate && !isimport) {
                        // Each default is guarded by a size check, so a short list leaves that key
                        // empty for the user to pick. Example: with only three fitment entries,
                        // index 3 is absent, fitment stays "", and isCheckNull asks for the
                        // decoration.
                        if (configModel.getProperty_type().size() >= 1) {
                            sell_type = configModel.getProperty_type().get(0).getKey();
                            floortypeText.setText(configModel.getProperty_type().get(0).getName());
                            floorposition = configModel.getProperty_type().get(0).getKey();
                        }

                        // 装修
                        if (configModel.getFitment().size() >= 4) {
                            // The defaults are type 0, fitment 3, keys 0, entrust 1 and taxes 2.
                            // Each default writes the same entry key into both the key field and
                            // the position field.
                            fitment = configModel.getFitment().get(3).getKey();
                            decorationtypetext.setText(configModel.getFitment().get(3).getName());
                            decorationposition = configModel.getFitment()
                                    .get(3).getKey();
                        }
                        // 获取钥匙
                        if (configModel.getKeys().size() >= 1) {
                            iskeys = configModel.getKeys().get(0).getKey();
                            keytext.setText(configModel.getKeys().get(0).getName());
                            keyposition = configModel.getKeys().get(0).getKey();
                        }
                        // 获取委托方式
                        if (configModel.getEntrust().size() >= 2) {
                            entrusts = configModel.getEntrust().get(1).getKey();
                            entrusttext.setText(configModel.getEntrust().get(1)
                                    .getName());
                            entrustposition = configModel.getEntrust()
                                    .get(1).getKey();
                        }
                        // 获取税费
                        if (configModel.getTaxes().size() >= 3) {
                            taxeskey = configModel.getTaxes().get(2).getKey();
                            taxestext.setText(configModel.getTaxes().get(2)
                                    .getName());
                            taxesposition = configModel.getTaxes().get(2)
                                    .getKey();
                        }
                        // The nature list must have at least two entries, yet its first entry is
                        // taken, and characterposition is set to the literal "1" rather than to
                        // that entry's key.
                        if (configModel.getNature().size() >= 2) {
                            charactertypetext.setText(configModel.getNature()
                                    .get(0).getName());
                            characterposition = "1";
                            characterkey = configModel.getNature().get(0)
                                    .getKey();
                            charactertypetext.setTextColor(Color.rgb(51, 51,
                                    51));
                        }
                    }
                    // Runs whenever this listener is reached in any mode, because the config task
                    // is started in every mode.
                    loadingDialogs.dismiss();
                }
            }, new HomeConfigModel());
        }

        /**
         * Performs the config request off the UI thread. The declared exceptions cover no network,
         * API errors and parse failures.
         */
        @Override
        public HasHeadResult onDoInBackgroup()
                throws NetworkUnavailableException, HtppApiException,
                HttpParseException {
            return MLSApplication.getInstance().getApi().postHomeConfig();
        }

    }

    /* 功能：更新出售房源配置列表 */
    class LoadUpdateInfoListTask extends
            HasHeadAsyncTask<UpdateInfoConfigModel> {

        /**
         * Builds the listener that copies every field of the saved listing into the form and the
         * key fields, then locks fields when the listing is shared.
         */
        public LoadUpdateInfoListTask() {
            super(InputHouseSellActivity.this, new DealResultListener<UpdateInfoConfigModel>() {
                public void dealResult(UpdateInfoConfigModel result) {
                    updateInfoConfigModel = result;
                    // Read before the try block below, so only the later steps fall under its
                    // error handling.
                    cooperate_check = updateInfoConfigModel.getCooperate_check();
                    // Any exception while copying shows a data error toast and closes the screen.
                    // This includes a missing nested object or a non-numeric cooperate_reward in
                    // Integer.valueOf.
                    try{
                        floortypeText.setText(result.getSell_type().getName());
                        sell_type = result.getSell_type().getKey();

                        // Only the residential (住宅) and villa (别墅) types keep the
                        // room/hall/bathroom row and its checks.
                        if (!result.getSell_type().getName().equals("住宅") && !result.getSell_type().getName().equals("别墅")){
                            ishuxing = false;
                            huxing.setVisibility(View.GONE);
                            huxingline.setVisibility(View.GONE);
                        }else{
                            ishuxing = true;
                            huxing.setVisibility(View.VISIBLE);
                            huxingline.setVisibility(View.VISIBLE);
                        }
                        // Factory, warehouse and garage disable and grey out the decoration,
                        // orientation and floor rows; the else branch restores them. The
                        // decoration label is emptied here, but the fitment key is still copied
                        // further down.
                        if (result.getSell_type().getName().equals("厂房") || result.getSell_type().getName().equals("仓库") || result.getSell_type().getName().equals("车库")){
                            isOthers = true;
                            forwardtype.setEnabled(false);
                            floorlay.setEnabled(false);
                            selectdecorationtype.setEnabled(false);
                            forwardtype.setBackgroundColor(getResources().getColor(R.color.gray_f7f7f7));
                            floorlay.setBackgroundColor(getResources().getColor(R.color.gray_f7f7f7));
                            selectdecorationtype.setBackgroundColor(getResources().getColor(R.color.gray_f7f7f7));
                            decorationtypetext.setText("");
                            findViewById(R.id.arrow_zhuangxiu).setVisibility(View.GONE);
                            findViewById(R.id.arrow_chaoxiang).setVisibility(View.GONE);
                            findViewById(R.id.arrow_louceng).setVisibility(View.GONE);
                        }else{
                            isOthers = false;
                            forwardtype.setEnabled(true);
                            floorlay.setEnabled(true);
                            selectdecorationtype.setEnabled(true);
                            forwardtype.setBackgroundColor(getResources().getColor(R.color.white_ffffff));
                            floorlay.setBackgroundColor(getResources().getColor(R.color.white_ffffff));
                            selectdecorationtype.setBackgroundColor(getResources().getColor(R.color.white_ffffff));
                            decorationtypetext.setText(result.getFitment().getName());
                            findViewById(R.id.arrow_zhuangxiu).setVisibility(View.VISIBLE);
                            findViewById(R.id.arrow_chaoxiang).setVisibility(View.VISIBLE);
                            findViewById(R.id.arrow_louceng).setVisibility(View.VISIBLE);
                        }

                        // The video values are carried over unchanged and forwarded to the next
                        // step.
                        video_id = result.getVideo_id();
                        video_pic = result.getVideo_pic();
                        cooperate_reward = Integer.valueOf(result.getCooperate_reward());
                        floorposition = result.getSell_type().getKey();
                        floortypeText.setTextColor(Color.rgb(51, 51, 51));
                        //房龄
                        fanglingtext.setText(result.getBuildyear());
                        fanglingkey = result.getBuildyear();
                        yearposition = result.getBuildyear();
                        fanglingtext.setTextColor(Color.rgb(51, 51, 51));
                        //装修
                        fitment = result.getFitment().getKey();
                        decorationposition = result.getFitment().getKey();
                        decorationtypetext.setTextColor(Color.rgb(51, 51, 51));
                        forwardtext.setText(result.getForward().getName());//朝向

                        fowardkey = result.getForward().getKey();
                        forwardposition = result.getForward().getKey();
                        forwardtext.setTextColor(Color.rgb(51, 51, 51));
                        charactertypetext.setText(result.getNature().getName());
                        characterkey = result.getNature().getKey();
                        characterposition = result.getNature().getKey();

                        //产权性质是否可修改
                        if (!TextUtils.isEmpty(result.getNature().getIs_change_per())){
                            if (result.getNature().getIs_change_per().equals("0")){
                                canEditType = false;
                            }else if (result.getNature().getIs_change_per().equals("1")){
                                canEditType = true;
                            }
                        }
                        charactertypetext.setTextColor(Color.rgb(51, 51,51));
                        //楼层
                        floortext.setText(result.getFloor_arr());
                        floorlaykey = result.getFloor_arr();
                        floortext.setTextColor(Color.rgb(51, 51,51));
                        // A key value of "0" is shown as 无 (none) and anything else as 有
                        // (present). The raw value is stored as both key and position.
                        if (result.getKeys().equals("0")){
                            keytext.setText("无");
                        }else{
                            keytext.setText("有");
                        }
                        iskeys = result.getKeys();//钥匙
                        keyposition = result.getKeys();//钥匙
                        keytext.setTextColor(Color.rgb(51, 51,51));
                        entrusttext.setText(result.getEntrust().getName());
                        entrusts = result.getEntrust().getKey();
                        entrustposition = result.getEntrust().getKey();
                        entrusttext.setTextColor(Color.rgb(51, 51,51));

                        taxestext.setText(result.getTaxes().getName());
                        taxeskey = result.getTaxes().getKey();
                        taxesposition = result.getTaxes().getKey();
                        taxestext.setTextColor(Color.rgb(51, 51,51));

                        // The label shows the name from cmt_info, while block_name is taken from
                        // the top-level block_name field.
                        selectfloortext.setText(result.getCmt_info().getCmt_name());
                        selectfloortext.setTextColor(Color.rgb(51, 51,51));
                        block_name = result.getBlock_name();
                        block_id = result.getBlock_id();
                        district_id = result.getCmt_info().getDist_id();
                        street_id = result.getCmt_info().getStreetid();

                        shoujiaEdit.setText(result.getPrice());
                        mianjiEdit.setText(result.getBuildarea());
                        // Counts are shown with the same unit suffix that the blur handler adds.
                        // isCheckNull strips it again before comparing.
                        shiEdit.setText(result.getRoom() + "室");
                        tingEdit.setText(result.getHall() + "厅");
                        weiEdit.setText(result.getToilet() + "卫");
                        address = result.getAddress();
                        statustext.setText(result.getStatus().getName());
                        statuspostion = result.getStatus().getKey();
                        status=statuspostion;//房源状态
                        house_share_per = result.getHouse_share_per();
                        // Picture type "5" fills fangchanzheng_url and type "4" fills idcard_url.
                        // A later picture of the same type replaces an earlier one, and other
                        // types are ignored.
                        if (null != result.getPicinfo() && result.getPicinfo().size() > 0) {
                            for (PicModel picModel : result.getPicinfo()) {
                                if (picModel.getType().equals("5"))
                                    fangchanzheng_url = picModel.getUrl();
                                if (picModel.getType().equals("4")) {
                                    idcard_url = picModel.getUrl();
                                }
                            }
                        }
                        // In edit mode, an isshare value of "1" to "4" locks the community,
                        // status, type, decoration, orientation, floor, age, count and area inputs
                        // and greys them out. Price, keys, entrust, taxes and nature stay
                        // editable. The long toast says cooperation must be cancelled before these
                        // options can change.
                        if (isupdate && (result.getIsshare().equals("1") || result.getIsshare().equals("2") ||
                                result.getIsshare().equals("3") ||result.getIsshare().equals("4"))) {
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
                            floortypeBtn.setBackgroundColor(getResources().getColor(R.color.gray_f7f7f7));;
                            selectdecorationtype.setBackgroundColor(getResources().getColor(R.color.gray_f7f7f7));;
                            forwardtype.setBackgroundColor(getResources().getColor(R.color.gray_f7f7f7));;
                            floorlay.setBackgroundColor(getResources().getColor(R.color.gray_f7f7f7));;
                            fangling.setBackgroundColor(getResources().getColor(R.color.gray_f7f7f7));;
                            huxing.setBackgroundColor(getResources().getColor(R.color.gray_f7f7f7));;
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
                    }catch(Exception e){
                        // Logs the stored payload before reporting the failure and closing the
                        // screen.
                        Log.d("=updateInfoConfigModel=", ""+updateInfoConfigModel);
                        e.printStackTrace();
                        Toast.makeText(mySelf, "数据异常！", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            }, new UpdateInfoConfigModel());
        }

        @Override
        public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException,
                HtppApiException, HttpParseException {
            // Requests the saved listing for houseId.
            return MLSApplication
                    .getInstance()
                    .getApi()
                    .postUpdateHouseConfig(houseId, true);
        }

    }
        
    /* 功能：导入出售房源配置列表 */
    class LoadImportInfoListTask extends
            HasHeadAsyncTask<ImportHouseInfoModel> {

        /**
         * Builds the listener that maps an imported listing onto the form. There is no try block
         * here, so the application-wide houseConfig lists must hold at least the indices used
         * below (entrust needs two entries).
         */
        public LoadImportInfoListTask() {
            super(InputHouseSellActivity.this, new DealResultListener<ImportHouseInfoModel>() {
                public void dealResult(ImportHouseInfoModel result) {
                    importHouseInfoModel = result;
                    // cmt_status "0" means the imported community is unmatched. Its name is shown
                    // as a hint, and the block fields stay empty so isCheckNull asks for a
                    // community.
                    if (result.getCmt_status().equals("0")) {
                        pipeiloupanText.setVisibility(View.VISIBLE);
                        pipeiloupanText.setText(result.getHouse_list().getCmt_info_name());
                    }
                    floortypeText.setText(result.getHouse_list().getSell_type().getName());
                    // Same residential/villa rule as in the edit path: only those two types keep
                    // the count row.
                    if (!result.getHouse_list().getSell_type().getName().equals("住宅") && !result.getHouse_list().getSell_type().getName().equals("别墅")){
                        ishuxing = false;
                        huxing.setVisibility(View.GONE);
                        huxingline.setVisibility(View.GONE);
                    }else{
                        ishuxing = true;
                        huxing.setVisibility(View.VISIBLE);
                        huxingline.setVisibility(View.VISIBLE);
                    }

                    // Same factory, warehouse and garage handling as in the edit path. The
                    // decoration label is set from the imported serverco entry only for the other
                    // types.
                    if (result.getHouse_list().getSell_type().getName().equals("厂房") || result.getHouse_list().getSell_type().getName().equals("仓库") || result.getHouse_list().getSell_type().getName().equals("车库")){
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
                    }else{
                        isOthers = false;
                        forwardtype.setEnabled(true);
                        floorlay.setEnabled(true);
                        selectdecorationtype.setEnabled(true);
                        decorationtypetext.setText(result.getHouse_list().getServerco().getName());
                        forwardtype.setBackgroundColor(getResources().getColor(R.color.white_ffffff));
                        floorlay.setBackgroundColor(getResources().getColor(R.color.white_ffffff));
                        selectdecorationtype.setBackgroundColor(getResources().getColor(R.color.white_ffffff));
                        findViewById(R.id.arrow_zhuangxiu).setVisibility(View.VISIBLE);
                        findViewById(R.id.arrow_chaoxiang).setVisibility(View.VISIBLE);
                        findViewById(R.id.arrow_louceng).setVisibility(View.VISIBLE);
                    }

                    sell_type = result.getHouse_list().getSell_type().getKey();

                    floorposition = result.getHouse_list().getSell_type().getKey();
                    floortypeText.setTextColor(Color.rgb(51, 51, 51));
                    // 装修
                    fitment = result.getHouse_list().getServerco().getKey();
                    decorationposition = result.getHouse_list().getServerco().getKey();
                    fowardkey = result.getHouse_list().getForward().getKey();
                    // An orientation key of "-1" means the import has none. A placeholder is shown
                    // and the key is emptied so that validation and picker chaining treat it as
                    // unchosen; forwardposition keeps its previous value.
                    if (fowardkey.equals("-1")) {
                        forwardtext.setText("请选择朝向");
                        fowardkey = "";
                        forwardtext.setTextColor(Color.rgb(153, 153, 153));
                    } else {
                        forwardtext.setText(result.getHouse_list().getForward().getName());
                        forwardposition = result.getHouse_list().getForward().getKey();
                        forwardtext.setTextColor(Color.rgb(51, 51, 51));
                    }
                    // A "-1" nature is treated the same way. Otherwise characterposition receives
                    // the entry's name rather than its key.
                    characterkey = result.getHouse_list().getRentnature().getKey();
                    if (characterkey.equals("-1")) {

                        charactertypetext.setText("请选择性质");
                        characterkey = "";
                        charactertypetext.setTextColor(Color.rgb(153, 153, 153));

                    } else {

                        charactertypetext.setText(result.getHouse_list().getRentnature().getName());
                        characterposition = result.getHouse_list().getRentnature().getName();
                        charactertypetext.setTextColor(Color.rgb(51, 51, 51));
                    }

                    floortext.setText(result.getHouse_list().getFloor_arr());
                    floorlaykey = result.getHouse_list().getFloor_arr();
                    floortext.setTextColor(Color.rgb(51, 51, 51));
                    // Keys, entrust and taxes are first reset to placeholders with empty keys, but
                    // the houseConfig block below overwrites all three.
                    keytext.setText("请选择钥匙状态");
                    iskeys = "";
                    keytext.setTextColor(Color.rgb(153, 153, 153));
                    entrusttext.setText("请选择委托类型");
                    entrusts = "";
                    entrusttext.setTextColor(Color.rgb(153, 153, 153));
                    taxestext.setText("请选择税费");
                    taxeskey = "";
                    taxestext.setTextColor(Color.rgb(153, 153, 153));
                    // cmt_status "1" means the community was matched, so its name, id, district
                    // and street fill the block fields.
                    if (result.getCmt_status().equals("1")) {
                        selectfloortext.setText(result.getHouse_list().getCommunity_info()
                                .getCmt_name());
                        selectfloortext.setTextColor(Color.rgb(51, 51, 51));
                        block_name = result.getHouse_list().getCommunity_info().getCmt_name();
                        block_id = result.getHouse_list().getCommunity_info().getCmt_id();
                        district_id = result.getHouse_list().getCommunity_info().getDist_id();
                        street_id = result.getHouse_list().getCommunity_info().getStreetid();
                    }
                    shoujiaEdit.setText(result.getHouse_list().getPrice());
                    mianjiEdit.setText(result.getHouse_list().getBuildarea());
                    shiEdit.setText(result.getHouse_list().getRoom() + "室");
                    tingEdit.setText(result.getHouse_list().getHall() + "厅");
                    weiEdit.setText(result.getHouse_list().getToilet() + "卫");

                    // From here, status, nature, keys, entrust and taxes are overwritten with
                    // houseConfig entries: status 0, nature 0, keys 0, entrust 1 and taxes 0.
                    // These later writes are what the form keeps, including over the nature just
                    // taken from rentnature. Keys and values are concatenated with "" to get
                    // strings.
                    statustext.setText(MLSApplication.getInstance().houseConfig.getStatus().get(0).getName());
                    statuspostion = "" + MLSApplication.getInstance().houseConfig.getStatus().get(0).getKey();
                    status = statuspostion;// 房源状态

                    charactertypetext.setText(MLSApplication.getInstance().houseConfig.getNature().get(0).getName());
                    characterkey = MLSApplication.getInstance().houseConfig.getNature().get(0).getKey() + "";
                    characterposition = characterkey;
                    charactertypetext.setTextColor(Color.rgb(51, 51, 51));

                    // The key label is the literal 无 (none) whatever the entry's own name is.
                    keytext.setText("无");
                    iskeys = MLSApplication.getInstance().houseConfig.getKeys().get(0).getKey() + "";
                    keyposition = iskeys;
                    keytext.setTextColor(Color.rgb(51, 51, 51));
                    entrusttext.setText(MLSApplication.getInstance().houseConfig.getEntrust().get(1).getName());
                    entrusts = MLSApplication.getInstance().houseConfig.getEntrust().get(1).getKey() + "";
                    entrustposition = entrusts;
                    entrusttext.setTextColor(Color.rgb(51, 51, 51));
                    taxestext.setText(MLSApplication.getInstance().houseConfig.getTaxes().get(0).getName());
                    taxesposition = MLSApplication.getInstance().houseConfig.getTaxes().get(0).getKey() + "";
                    taxeskey = taxesposition;
                    taxestext.setTextColor(Color.rgb(51, 51, 51));
                }
            }, new ImportHouseInfoModel());
        }

        @Override
        public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException,
                HtppApiException, HttpParseException {
            // Requests the listing for houseId with "1" as the second argument.
            return MLSApplication
                    .getInstance()
                    .getApi()
                    .postImportHouseConfig(houseId, "1");
        }

    }

    /**
     * Gives the room, hall and bathroom fields the same focus behaviour. Focusing clears the text
     * and hint so a number is typed fresh. Leaving the field appends the unit if at most two
     * characters were typed; otherwise it clears the field with a toast. Example: typing "3" and
     * leaving shows "3室", while typing "123" clears the field. Length is counted before the suffix
     * is added.
     */
    public void setOnActionListener() {

        // 获得室控件焦点
        shiEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Clearing also removes a pre-filled value such as "3室", so focusing and
                    // leaving without typing leaves the field empty.
                    shiEdit.setText("");
                    shiEdit.setHint("");
                } else {
                    if (!shiEdit.getText().toString().equals("")) {
						// A two-character limit keeps the count to two digits; the toast asks for
						// a number of two digits or fewer.
						if (shiEdit.getText().length() <= 2) {
							shiEdit.setText(shiEdit.getText() + "室");
						} else {
							shiEdit.setText("");
							Toast.makeText(mySelf, "请输入两位数以下的室", Toast.LENGTH_SHORT).show();
						}
					}
					// The hint returns whether or not a value was kept, so an emptied field shows
					// its prompt again.
					shiEdit.setHint("几室");
					
                }

            }

        });

        // 获得厅控件焦点
        tingEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tingEdit.setText("");
                    tingEdit.setHint("");
                } else {
                    if (!tingEdit.getText().toString().equals("")) {
						if (tingEdit.getText().length() <= 2) {
							tingEdit.setText(tingEdit.getText() + "厅");
						} else {
							tingEdit.setText("");
							Toast.makeText(mySelf, "请输入两位数以下的厅", Toast.LENGTH_SHORT).show();
						}
					}
					tingEdit.setHint("几厅");
					
                }

            }

        });
        // 获得卫控件焦点
        weiEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    weiEdit.setText("");
                    weiEdit.setHint("");
                } else {
                    if (!weiEdit.getText().toString().equals("")) {
						if (weiEdit.getText().length() <= 2) {
							weiEdit.setText(weiEdit.getText() + "卫");
						} else {
							weiEdit.setText("");
							Toast.makeText(mySelf, "请输入两位数以下的卫", Toast.LENGTH_SHORT).show();
						}
					}
					weiEdit.setHint("几卫");
					
                }
            }

        });
    }

    /**
     * Handles each picker by request code, but only when data is non-null; responseCode is not
     * checked. Each case stores the display name, position and key and darkens the label. It then
     * opens the next picker if that key is still empty, following the chain type, age, decoration,
     * orientation, nature, floor, keys, entrust, taxes. Example: a new listing picks a type while
     * age is empty, so the age picker opens; after age, fitment is already defaulted, so the chain
     * stops.
     */
    @Override
    protected void onActivityResult(int requestCode, int responseCode,
                                    Intent data) {
        if (data != null) {
            switch (requestCode) {
                case KEYTYPE:
                    // Each picker returns its model and position under its own extra names ("key"
                    // and "keyposition" here). These names must match what that picker puts in its
                    // result.
                    BaseModel key = (BaseModel) data.getSerializableExtra(
                            "key");
                    String keypositions = data.getStringExtra("keyposition");
                    keytext.setText(key.getName());
                    keyposition = keypositions;
                    iskeys = key.getKey();
                    keytext.setTextColor(Color.rgb(51, 51, 51));
                    if (entrusts.equals("")) {
                        intent = new Intent(mySelf, SelectHomeEntrustActivity.class);
                        intent.putExtra("config", configModel);
                        intent.putExtra("position", entrustposition);
                        this.startActivityForResult(intent, ENTRUST);
                    }
                    break;

                case FLOORTYPE:
                    BaseModel floortype = (BaseModel) data
                            .getSerializableExtra("floortype");
                    String floorpositions = data.getStringExtra("floorposition");
                    floortypeText.setText(floortype.getName());
                    floorposition = floorpositions;
                    sell_type = floortype.getKey();
                    // The count row follows the chosen type: shown for residential and villa,
                    // hidden otherwise.
                    if (floortype.getName().equals("住宅") || floortype.getName().equals("别墅")){
                        ishuxing = true;
                        huxing.setVisibility(View.VISIBLE);
                        huxingline.setVisibility(View.VISIBLE);
                    }else{
                        ishuxing = false;
                        huxing.setVisibility(View.GONE);
                        huxingline.setVisibility(View.GONE);
                    }

                    // 放盘类型判断（房龄弹框）
                    if (fanglingkey.equals("")) {
                        intent = new Intent(mySelf, SelectHomeFangLinActivity.class);
                        intent.putExtra("config", configModel);
                        intent.putExtra("position", yearposition);
                        this.startActivityForResult(intent, YEAR);
                    }
                    // 非住宅出售不需要操作以下选项
                    if (floortype.getName().equals("厂房") || floortype.getName().equals("仓库") || floortype.getName().equals("车库")){
                        isOthers = true;
                        forwardtype.setEnabled(false);
                        floorlay.setEnabled(false);
                        selectdecorationtype.setEnabled(false);
                        forwardtype.setBackgroundColor(getResources().getColor(R.color.gray_f7f7f7));
                        floorlay.setBackgroundColor(getResources().getColor(R.color.gray_f7f7f7));
                        selectdecorationtype.setBackgroundColor(getResources().getColor(R.color.gray_f7f7f7));
                        findViewById(R.id.arrow_zhuangxiu).setVisibility(View.GONE);
                        findViewById(R.id.arrow_chaoxiang).setVisibility(View.GONE);
                        findViewById(R.id.arrow_louceng).setVisibility(View.GONE);
                        decorationtypetext.setText("");
                        forwardtext.setText("");
                        floortext.setText("");
                        decorationposition = "-1";
                        forwardposition = "-1";
                        yearposition = "-1";
                        fitment = "";
                        fowardkey = "";
                        floorlaykey = "";
                    }else{
                        isOthers = false;
                        forwardtype.setEnabled(true);
                        floorlay.setEnabled(true);
                        selectdecorationtype.setEnabled(true);
                        forwardtype.setBackgroundColor(getResources().getColor(R.color.white_ffffff));
                        floorlay.setBackgroundColor(getResources().getColor(R.color.white_ffffff));
                        selectdecorationtype.setBackgroundColor(getResources().getColor(R.color.white_ffffff));
                        findViewById(R.id.arrow_zhuangxiu).setVisibility(View.VISIBLE);
                        findViewById(R.id.arrow_chaoxiang).setVisibility(View.VISIBLE);
                        findViewById(R.id.arrow_louceng).setVisibility(View.VISIBLE);
                    }
                    break;

                case TAXES:
                    BaseModel taxes = (BaseModel) data.getSerializableExtra(
                            "taxes");
                    String taxespositions = data.getStringExtra("taxesposition");
                    taxestext.setText(taxes.getName());
                    taxesposition = taxespositions;
                    taxeskey = taxes.getKey();
                    taxestext.setTextColor(Color.rgb(51, 51, 51));
                    break;
                case ENTRUST:
                    BaseModel entrust = (BaseModel) data
                            .getSerializableExtra("entrust");
                    String entrustpositions = data.getStringExtra(
                            "entrustposition");
                    entrusttext.setText(entrust.getName());
                    entrustposition = entrustpositions;
                    entrusts = entrust.getKey();
                    entrusttext.setTextColor(Color.rgb(51, 51, 51));
                    if(taxeskey.equals("")){
                        intent = new Intent(mySelf, SelectHomeTaxesTypeActivity.class);
                        intent.putExtra("config", configModel);
                        intent.putExtra("position", taxesposition);
                        this.startActivityForResult(intent, TAXES);
                    }
                    break;
                case DECORATIONTYPE:
                    BaseModel decorationtype = (BaseModel) data
                            .getSerializableExtra("decoration");
                    String decorationpositions = data.getStringExtra(
                            "decorationposition");
                    decorationtypetext.setText(decorationtype.getName());
                    decorationtypetext.setTextColor(Color.rgb(51, 51, 51));
                    decorationposition = decorationpositions;
                    fitment = decorationtype.getKey();
                    if(fowardkey.equals("")){
                        intent = new Intent(mySelf, SelectHomeForwardActivity.class);
                        intent.putExtra("config", configModel);
                        intent.putExtra("position", forwardposition);
                        this.startActivityForResult(intent, FPRWARD);
                    }
                    break;
                case FPRWARD:
                    BaseModel forward = (BaseModel) data
                            .getSerializableExtra("forward");
                    String forwardpositions = data.getStringExtra(
                            "forwardposition");
                    forwardtext.setText(forward.getName());
                    forwardposition = forwardpositions;
                    fowardkey = forward.getKey();
                    forwardtext.setTextColor(Color.rgb(51, 51, 51));
                    if(characterkey.equals("")){
                        intent = new Intent(mySelf, SelectHomeCharacterActivity.class);
                        intent.putExtra("config", configModel);
                        intent.putExtra("position", characterposition);
                        this.startActivityForResult(intent, CHARACTERTYPE);
                    }
                    break;
                case CHARACTERTYPE:
                    BaseModel charactertype = (BaseModel) data
                            .getSerializableExtra("character");
                    String characterpositions = data.getStringExtra(
                            "characterposition");
                    charactertypetext.setText(charactertype.getName());
                    characterposition = characterpositions;
                    characterkey = charactertype.getKey();
                    charactertypetext.setTextColor(Color.rgb(51, 51, 51));
                    if (floorlaykey.equals("")) {
                        intent = new Intent(mySelf, SelectFloorLayerActivity.class);
                        intent.putExtra("config", configModel);
                        intent.putExtra("position", yearposition);
                        this.startActivityForResult(intent, FLOORLAY);
                    }
                    break;
                case FLOORLAY:
                    // The floor picker returns a plain string, which serves as both label and key.
                    String result = data.getStringExtra("result");
                    floortext.setText(result);
                    floortext.setTextColor(Color.rgb(51, 51, 51));
                    floorlaykey = result;
                    if(iskeys.equals("")){
                        intent = new Intent(mySelf, SelectHomeKeyActivity.class);
                        intent.putExtra("config", configModel);
                        intent.putExtra("position", keyposition);
                        this.startActivityForResult(intent, KEYTYPE);
                    }
                    break;
                case YEAR:
                    BaseModel year = (BaseModel) data.getSerializableExtra(
                            "year");
                    String yearpositions = data.getStringExtra("yearposition");
                    fanglingtext.setText(year.getName());
                    yearposition = yearpositions;
                    // The age key holds the entry's name, not its key, matching the edit path,
                    // which stores the build year string.
                    fanglingkey = year.getName();
                    fanglingtext.setTextColor(Color.rgb(51, 51, 51));
                    if(fitment.equals("")){
                        intent = new Intent(mySelf, SelectHomeDecorationActivity.class);
                        intent.putExtra("config", configModel);
                        intent.putExtra("position", decorationposition);
                        this.startActivityForResult(intent, DECORATIONTYPE);
                    }
                    break;
                case SEARCHFLOORNAME:
                    SearchInfoModel searchinfo = (SearchInfoModel) data
                            .getSerializableExtra("result");
                    selectfloortext.setText(searchinfo.getCmt_name());
                    block_name = searchinfo.getCmt_name();
                    block_id = searchinfo.getKey();
                    district_id = searchinfo.getDist_id();
                    street_id = searchinfo.getStreetid();
                    address = searchinfo.getAddress();
                    selectfloortext.setTextColor(Color.rgb(51, 51, 51));
                    break;
                case STATUS:
                    // Status ends no chain. It sets both status and statuspostion from the chosen
                    // entry's key.
                    BaseModel bm = (BaseModel) data.getSerializableExtra(
                            "status");
                    statustext.setText(bm.getName());
                    statustext.setTextColor(Color.rgb(51, 51, 51));
                    status = bm.getKey();
                    statuspostion = status;
                    break;
            }
        }
        // The base handler runs for every request code, including when data is null.
        super.onActivityResult(requestCode, responseCode, data);
    }

    /**
     * Picks up a community created on another screen through the application-wide addCmt fields.
     * When a name is present, it fills the block fields and clears the shared values.
     */
    @Override
    protected void onResume() {
        // 新增楼盘
        if (!TextUtils.isEmpty(MLSApplication.getInstance().addCmtName)) {
            selectfloortext.setText(MLSApplication.getInstance().addCmtName);
            selectfloortext.setTextColor(getResources().getColor(R.color.black_333333));
            block_name = MLSApplication.getInstance().addCmtName;
            block_id = MLSApplication.getInstance().addCmtId;
            district_id = MLSApplication.getInstance().addCmtResgionId;
            street_id = MLSApplication.getInstance().addCmtStreetId;

            // 清除
            MLSApplication.getInstance().addCmtName = "";
            MLSApplication.getInstance().addCmtId = "";
            MLSApplication.getInstance().addCmtResgionId = "";
            MLSApplication.getInstance().addCmtStreetId = "";
        }

        // The flag is consumed here so that only one resume closes a screen.
        if (isCloses) {
            isCloses = false;
            finish();
        }
        super.onResume();
    }

    /**
     * Every picker launch goes through this override, including the chained launches from
     * onActivityResult. After starting the screen it applies the animation from getFinishAnim, but
     * only when both of its resource ids are positive.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);

        AnimBean animBean = this.getFinishAnim();
        if (null != animBean && animBean.getIn() > 0 && animBean.getOut() > 0) {
            this.overridePendingTransition(animBean.getIn(), animBean.getOut());
        }
    }
}
