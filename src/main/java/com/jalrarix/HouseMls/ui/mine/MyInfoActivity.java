/*
 * Shows and edits the signed-in broker's profile: avatar, name, phone, company, shop, service
 * area, ID number, qualification status and a contact number. The data comes from a MyInfoModel
 * cached on the application object. When that model is absent, GetPersonInfoTask fetches it,
 * stores it back and re-runs initData to fill the views. ID-number edits are checked locally and
 * posted only when the value changed. A new avatar is first uploaded as a file, and the URL the
 * server returns is then posted as a second request. initView must run before initData, because
 * initData writes to the views that initView looks up.
 */
package com.jalrarix.HouseMls.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.interfaces.PostFileListener;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.model.MasterModel;
import com.jalrarix.HouseMls.model.MyInfoModel;
import com.jalrarix.HouseMls.model.PersonInfoBaseModel;
import com.jalrarix.HouseMls.task.PostMyAuthliInfoTask;
import com.jalrarix.HouseMls.task.dialog.LoadingDialog;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.ui.input.Utils;
import com.jalrarix.HouseMls.ui.personal.WeiDianActivity;
import com.jalrarix.HouseMls.ui.picture.AlbumInitHelper;
import com.jalrarix.HouseMls.ui.picture.BaseEditPictureActivity;
import com.jalrarix.HouseMls.ui.picture.ChoosePicDialog;
import com.jalrarix.HouseMls.ui.picture.ImageItem;
import com.jalrarix.HouseMls.ui.util.IdcardUtil;
import com.jalrarix.HouseMls.ui.util.ImageLoaderUtil;
import com.jalrarix.HouseMls.ui.view.Topbar;
import com.jalrarix.core.bean.BaseBean;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyInfoActivity extends BaseEditPictureActivity implements View.OnClickListener {
    View ava_lay;
    View idcard_lay;
    TextView txt_id_status;
    TextView txt_zizhi_sta;
    View zizhi_lay;
    ImageView img_ava;
    TextView txt_name;
    TextView txt_phone;
    TextView txt_company;
    TextView txt_shop;
    TextView txt_round;
    View gongsi_view;
    View mendian_view;
    View fuwuquyu_view;
    View break_line_mendian;
    View break_line_fuwuquyu;
    View break_line_gongsi;
    View telphone_breakline;
    RelativeLayout master_view;
    TextView master_name;
    TextView master_telphone;
    RelativeLayout tel400_view;
    TextView tel400_telphone;
    TextView txt_btn_unedit;
    View show_id_lay;
    TextView txt_btn_yes;
    ImageView img_del;
    TextView txt_btn_edit;
    TextView txt_idcard;
    View edit_id_lay;
    EditText edit_idcard;
    Topbar topbar;
    MasterModel masterModel;
    /**
     * Points to the same object as the application-wide myInfoModel, so the ID edits made here are
     * also seen by other screens reading that field.
     */
    private MyInfoModel myInfoModel;
    /**
     * Upload endpoint that afterTakePicture and afterGetPicture pass to Utils.updateFile, together
     * with imageType.
     */
    private String url = "http://mls-mobile.example/pic/upload/";
    private static final String TITLE_STRING = "请选择打开方式";
    private String imageType = "1";
    /**
     * Shared by both picture callbacks and replaced on each upload, so the upload callback
     * dismisses the dialog that was created last.
     */
    private LoadingDialog loadingDialogs;
    /**
     * Used as the Context for the loading and picture-choice dialogs.
     */
    private MyInfoActivity mySelf = this;
    private boolean isflag = true;
    /**
     * 选择几张图片
     */
    private int sizeo = 1;
    private boolean isCheckeds = false;
    private List<String> listImgo = new ArrayList<String>();
    private int sizes = 1;
    private RelativeLayout weidian_lay;
    /**
     * Codes for ident_auth_status as initData reads them: 0 not submitted, 1 in progress, 2
     * succeeded, 3 rejected. A fifth case, STATUS_UNUP + 4 = 4, shows the same text as 0.
     */
    private static final int STATUS_UNUP = 0;
    private static final int STATUS_PROG = 1;
    private static final int STATUS_SUCC = 2;
    private static final int STATUS_DEC = 3;
    int green_tColor;
    /**
     * Operation keys that PostMyAuthliInfoTask receives to tell an ID-number update apart from an
     * avatar update.
     */
    private static final String MODIFY_IDNO = "modify_idno";
    private static final String MODIFY_PHOTO = "modify_photo";

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // Reads the cached model only; it may still be null here, and in that case initData starts
        // the network fetch.
        setContentView(R.layout.my_info_layout);
        green_tColor = getResources().getColor(R.color.green_f);
        myInfoModel = MLSApplication.getInstance().myInfoModel;

    }

    @Override
    protected void initView() {

        // Every clickable row is routed to this activity's own onClick, which switches on the view
        // id.
        img_ava = (ImageView) findViewById(R.id.img_ava);
        ava_lay = findViewById(R.id.ava_lay);
        ava_lay.setOnClickListener(this);
        idcard_lay = findViewById(R.id.idcard_lay);
        idcard_lay.setOnClickListener(this);
        txt_id_status = (TextView) findViewById(R.id.txt_id_status);
        zizhi_lay = findViewById(R.id.zizhi_lay);
        zizhi_lay.setOnClickListener(this);
        txt_zizhi_sta = (TextView) findViewById(R.id.txt_zizhi_sta);

        txt_name = (TextView) findViewById(R.id.txt_name);
        txt_phone = (TextView) findViewById(R.id.txt_phone);
        txt_company = (TextView) findViewById(R.id.txt_company);
        txt_shop = (TextView) findViewById(R.id.txt_shop);
        txt_round = (TextView) findViewById(R.id.txt_round);
        gongsi_view = findViewById(R.id.gongsi_view);
        mendian_view = findViewById(R.id.mendian_view);
        fuwuquyu_view = findViewById(R.id.fuwuquyu_view);
        break_line_gongsi = findViewById(R.id.break_line_gongsi);
        break_line_mendian = findViewById(R.id.break_line_mendian);
        break_line_fuwuquyu = findViewById(R.id.break_line_fuwuquyu);

        telphone_breakline = findViewById(R.id.telphone_breakline);
        master_view = (RelativeLayout) findViewById(R.id.master_view);
        master_name = (TextView) findViewById(R.id.master_name);
        master_telphone = (TextView) findViewById(R.id.master_telphone);
        tel400_view = (RelativeLayout) findViewById(R.id.tel400_view);
        tel400_telphone = (TextView) findViewById(R.id.tel400_telphone);

        // ID number UI has three states: txt_btn_unedit when no ID is stored, show_id_lay to
        // display it and edit_id_lay to edit it. onClick switches between them.
        txt_btn_unedit = (TextView) findViewById(R.id.txt_btn_unedit);
        txt_btn_unedit.setOnClickListener(this);
        show_id_lay = findViewById(R.id.show_id_lay);
        txt_btn_edit = (TextView) findViewById(R.id.txt_btn_edit);
        txt_btn_edit.setOnClickListener(this);
        txt_idcard = (TextView) findViewById(R.id.txt_idcard);
        edit_id_lay = findViewById(R.id.edit_id_lay);
        txt_btn_yes = (TextView) findViewById(R.id.txt_btn_yes);
        edit_idcard = (EditText) findViewById(R.id.edit_idcard);
        img_del = (ImageView) findViewById(R.id.img_del);
        img_del.setOnClickListener(this);
        txt_btn_yes.setOnClickListener(this);

        weidian_lay = (RelativeLayout) findViewById(R.id.weidian_lay);
        weidian_lay.setOnClickListener(this);
        topbar = (Topbar) findViewById(R.id.topbar);
        topbar.setTitle("个人资料");
    }

    @Override
    protected void initData() {

        // The fetch re-enters this method from its result listener once the model is set, so the
        // else branch fills the views on that second pass.
        if (myInfoModel == null) {
            new GetPersonInfoTask().execute();

        } else {
            ImageLoaderUtil.getInstance().displayImage(MyInfoActivity.this, myInfoModel.getPhoto(), img_ava, R.drawable.broker_default_pic_round);
            // Concatenating with an empty string turns the value into text; a null phone is shown
            // as the word "null".
            txt_phone.setText(myInfoModel.getPhone() + "");
            txt_name.setText(myInfoModel.getTruename());
            telphone_breakline.setVisibility(View.VISIBLE);
            // A company name that is empty or the literal text "null" is shown as an empty field.
            if (!TextUtils.isEmpty(myInfoModel.getCompany().getName()) && !(myInfoModel.getCompany().getName().equals("null"))) {
                txt_company.setText(myInfoModel.getCompany().getName());
            } else {
                txt_company.setText("");
            }
            gongsi_view.setVisibility(View.VISIBLE);
            break_line_gongsi.setVisibility(View.VISIBLE);
            // Service area is built as "district-street". When the street is missing or "null",
            // the placeholder 不限 is used in its place; for example, district A with no street
            // shows "A-不限". With no district, the field is blank.
            if (!TextUtils.isEmpty(myInfoModel.getDist_name()) && !(myInfoModel.getDist_name().equals("null"))) {
                if (!TextUtils.isEmpty(myInfoModel.getStreet_name()) && !(myInfoModel.getStreet_name().equals("null"))) {
                    txt_round.setText(myInfoModel.getDist_name() + "-" + myInfoModel.getStreet_name());
                } else {
                    txt_round.setText(myInfoModel.getDist_name() + "-" + "不限");
                }
            } else {
                txt_round.setText("");
            }
            fuwuquyu_view.setVisibility(View.VISIBLE);
            break_line_fuwuquyu.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(myInfoModel.getAgency_name()) && !(myInfoModel.getAgency_name().equals("null"))) {
                txt_shop.setText(myInfoModel.getAgency_name());
            } else {
                txt_shop.setText("");
            }
            mendian_view.setVisibility(View.VISIBLE);
            break_line_mendian.setVisibility(View.VISIBLE);

            // With a stored ID, the "add" button is hidden and the display row is filled. The
            // editor is prefilled too, so editing starts from the current value.
            if (!TextUtils.isEmpty(myInfoModel.getIdno())) {
                txt_btn_unedit.setVisibility(View.GONE);
                show_id_lay.setVisibility(View.VISIBLE);
                txt_idcard.setText(myInfoModel.getIdno());
                edit_idcard.setText(myInfoModel.getIdno());
            }
            // The status is stored as a string and parsed to an int here. A value outside 0 to 4
            // leaves the label unchanged.
            switch (Integer.valueOf(myInfoModel.getIdent_auth_status())) {
                case STATUS_UNUP:
                    txt_zizhi_sta.setText("未认证");
                    txt_zizhi_sta.setTextColor(getResources().getColor(R.color.gray_666666));
                    break;
                case STATUS_PROG:
                    txt_zizhi_sta.setText("认证中");
                    txt_zizhi_sta.setTextColor(getResources().getColor(R.color.gray_666666));
                    break;
                case STATUS_SUCC:
                    txt_zizhi_sta.setText("已认证");
                    txt_zizhi_sta.setTextColor(getResources().getColor(R.color.green_1cc680));
                    break;
                case STATUS_DEC:
                    txt_zizhi_sta.setText("认证失败");
                    txt_zizhi_sta.setTextColor(getResources().getColor(R.color.Red));
                    break;
                case STATUS_UNUP + 4:
                    txt_zizhi_sta.setText("未认证");
                    txt_zizhi_sta.setTextColor(getResources().getColor(R.color.gray_666666));
                    break;
            }
            // If a master with a non-empty name is set, their row and number are shown. Otherwise
            // the row for the getTel400 number is shown instead, so exactly one contact row is
            // visible.
            masterModel = myInfoModel.getMaster();
            if (masterModel != null && !TextUtils.isEmpty(masterModel.getMaster_name())) {
                master_view.setVisibility(View.VISIBLE);
                tel400_view.setVisibility(View.GONE);
                master_name.setText(masterModel.getMaster_name() + "");
                if (!TextUtils.isEmpty(masterModel.getMaster_telno())) {
                    master_telphone.setText(masterModel.getMaster_telno() + "");
                }
                master_telphone.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(masterModel.getMaster_telno())) {
                            // ACTION_DIAL opens the dialer with the number filled in and does not
                            // place the call. The listener checks the number again at tap time, so
                            // an empty number does nothing.
                            Intent intent = new Intent(Intent.ACTION_DIAL,
                                    Uri.parse("tel:" + masterModel.getMaster_telno()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                });
            } else {
                master_view.setVisibility(View.GONE);
                tel400_view.setVisibility(View.VISIBLE);
                tel400_telphone.setText(myInfoModel.getTel400() + "");
                tel400_telphone.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(myInfoModel.getTel400())) {
                            Intent intent = new Intent(Intent.ACTION_DIAL,
                                    Uri.parse("tel:" + myInfoModel.getTel400()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                });
            }

        }
    }

    @Override
    public void onClick(View arg0) {
        // The clicked view's id picks the action; ids not listed here are ignored.
        switch (arg0.getId()) {
            case R.id.img_del:
                edit_idcard.setText("");
                break;
            case R.id.ava_lay:
                selectPicture();
                break;
            case R.id.idcard_lay:

                // The ID row and the qualification row both open InfoNoAuthliActivity and pass
                // along the current ident_auth_status.
                Intent intent = new Intent(MyInfoActivity.this, InfoNoAuthliActivity.class);
                intent.putExtra("ident_auth_status", myInfoModel.getIdent_auth_status());
                startActivityForResult(intent, -1);
                break;
            case R.id.zizhi_lay:

                Intent intent1 = new Intent(MyInfoActivity.this, InfoNoAuthliActivity.class);
                intent1.putExtra("ident_auth_status", myInfoModel.getIdent_auth_status());
                startActivityForResult(intent1, -1);
                break;
            case R.id.weidian_lay:

                Intent intentWeidian = new Intent(MyInfoActivity.this, WeiDianActivity.class);
                startActivity(intentWeidian);
                break;
            case R.id.txt_btn_yes:
                // Confirming the edit has three outcomes. Empty input restores the stored ID and
                // shows a toast. A number that IdcardUtil.isIdcard accepts is saved to the model
                // and shown. Any other input restores the stored ID and shows a format-error
                // toast.
                String editidnoString = edit_idcard.getText().toString();
                if (TextUtils.isEmpty(editidnoString)) {
                    edit_idcard.setText(myInfoModel.getIdno());
                    toast("你输入为空哦!");
                    break;
                }
                if (IdcardUtil.isIdcard(editidnoString)) {
                    // The comparison is made before setIdno overwrites the old value. Confirming
                    // the same number therefore changes the views but sends no request.
                    boolean changed = !editidnoString.equals(myInfoModel.getIdno());
                    myInfoModel.setIdno(editidnoString);
                    show_id_lay.setVisibility(View.VISIBLE);
                    edit_id_lay.setVisibility(View.GONE);
                    txt_idcard.setText(myInfoModel.getIdno());
                    if (changed){
                        postModifyIdNo();
                    }
                } else {
                    edit_idcard.setText(myInfoModel.getIdno());
                    toast("格式错误");
                }
                break;
            case R.id.txt_btn_edit:
                show_id_lay.setVisibility(View.GONE);
                edit_id_lay.setVisibility(View.VISIBLE);
                break;
            case R.id.txt_idcard:
                show_id_lay.setVisibility(View.GONE);
                edit_id_lay.setVisibility(View.VISIBLE);
                break;
            case R.id.txt_btn_unedit:
                // First-time entry: hides the "add" button and goes straight to the editor.
                txt_btn_unedit.setVisibility(View.GONE);
                show_id_lay.setVisibility(View.GONE);
                edit_id_lay.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Starts the given activity class from this activity's context, with no extras.
     */
    public void to(Class<?> cls) {
        Context con = getThis();
        Intent intent = new Intent(con, cls);
        con.startActivity(intent);
    }

    /**
     * Loads the profile in the background. Its listener saves the result both on the application
     * and in this activity, then refreshes the views.
     */
    class GetPersonInfoTask extends HasHeadAsyncTask<MyInfoModel> {

        public GetPersonInfoTask() {
            super(MyInfoActivity.this, new DealResultListener<MyInfoModel>() {

                @Override
                public void dealResult(MyInfoModel result) {
                    MLSApplication.getInstance().myInfoModel = result;
                    myInfoModel = result;
                    initData();
                }

            }, new MyInfoModel());
        }

        @Override
        public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
            HasHeadResult result = null;
            try {
                // UnsupportedEncodingException is caught and ignored, so the method returns null
                // in that case. The other three exceptions propagate to HasHeadAsyncTask.
                result = MLSApplication.getInstance().getApi().getMyInfo();
            } catch (UnsupportedEncodingException e) {
            }
            return result;
        }

    }

    /**
     * Handles the upload response, which is read as JSON holding data.house_image_url. The URL is
     * set on the user object, the avatar is redrawn, and the URL is then posted as a photo update.
     */
    private void postModifyAvatar(String result) {
        String imageUrl;
        Log.d("=result=>>", result);
        try {
            JSONObject json = new JSONObject(result);
            json = json.getJSONObject("data");
            imageUrl = json.getString("house_image_url");
            MLSApplication.getInstance().getUser_2().setUserImg(imageUrl);
            ImageLoaderUtil.getInstance().displayImage(this, imageUrl, img_ava);
        } catch (JSONException e) {
            toast("网络错误！");
            return;
        }

        // The server reply to the photo update is not used.
        DealResultListener<BaseBean> ls = new DealResultListener<BaseBean>() {

            @Override
            public void dealResult(BaseBean result) {
            }
        };
        // For a photo update, the ID argument is empty and the image URL is the last argument.
        PostMyAuthliInfoTask countTask = new PostMyAuthliInfoTask(getThis(), ls, new PersonInfoBaseModel(),
                MyInfoActivity.MODIFY_PHOTO, "", imageUrl);
        countTask.execute();
    }

    /**
     * Posts the model's current ID number, set just before in onClick, as an ID update. A success
     * toast is shown when the listener receives a result.
     */
    private void postModifyIdNo() {
        Log.d("=result=>>", myInfoModel.getIdno());
        // 修改生份证
        DealResultListener<BaseBean> ls = new DealResultListener<BaseBean>() {

            @Override
            public void dealResult(BaseBean result) {
                toast("修改成功！");
            }
        };
        // Nothing is sent when the stored ID is empty. For an ID update, the image argument is
        // empty.
        if(!TextUtils.isEmpty(myInfoModel.getIdno())) {
            PostMyAuthliInfoTask countTask = new PostMyAuthliInfoTask(getThis(), ls, new PersonInfoBaseModel(),
                    MyInfoActivity.MODIFY_IDNO, myInfoModel.getIdno()+ "", "");
            countTask.execute();
        }
    }

    private Context getThis() {
        return this;
    }

    @Override
    protected void afterTakePicture(ImageItem at) {
        // Shows a loading dialog that stays up when the user touches outside it. The dialog closes
        // in the upload callback, before postModifyAvatar runs.
        loadingDialogs = new LoadingDialog(mySelf, R.style.dialog, R.string.shangchuantupian);
        loadingDialogs.setCanceledOnTouchOutside(false);
        loadingDialogs.show();
        File file = new File(at.getImagePath());
        // Uploads the captured file to url with imageType "1"; the response text goes to
        // postModifyAvatar.
        Utils.updateFile(file, url, imageType, new PostFileListener<String>() {
            @Override
            public void postFileResult(String result) {
                loadingDialogs.dismiss();
                postModifyAvatar(result);
            }
        });
    }

    @Override
    protected void afterGetPicture(List<ImageItem> infos) {
        loadingDialogs = new LoadingDialog(mySelf, R.style.dialog, R.string.shangchuantupian);
        loadingDialogs.setCanceledOnTouchOutside(false);
        loadingDialogs.show();
        // Only the first picked image is uploaded; selectPicture limits the chooser to sizeo
        // pictures.
        File file = new File(infos.get(0).getImagePath());
        Utils.updateFile(file, url, imageType, new PostFileListener<String>() {
            @Override
            public void postFileResult(String result) {
                loadingDialogs.dismiss();
                postModifyAvatar(result);
            }
        });
    }

    /**
     * Sets up the album helper before the chooser dialog is shown. The chosen picture comes back
     * through afterTakePicture or afterGetPicture.
     */
    public void selectPicture() {
        AlbumInitHelper.init(this);
        ChoosePicDialog choosePicDialog = new ChoosePicDialog(mySelf, TITLE_STRING, false);
        choosePicDialog.setPictureSize(sizeo);
        choosePicDialog.show();
    }

    private void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        initData();
    }

}
