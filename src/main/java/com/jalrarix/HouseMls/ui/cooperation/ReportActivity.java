/*
 * Lets the user file a report against a cooperation record: they pick one of four reason rows,
 * type at least ten characters and may attach up to five photos. Photos from the album or the
 * camera are uploaded from compressed temp files. Each returned image URL is appended to listImgo,
 * which feeds the grid adapter, and sizeo keeps the grid one cell larger than the list until the
 * cap is reached. Submitting packs those URLs into a JSON array string and sends them through
 * SubmitTask, together with the text, the reason tag and the ids read from the launching intent.
 * On a successful reply the screen finishes and hands needRefresh back to the caller.
 */
package com.jalrarix.HouseMls.ui.cooperation;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.PostFileListener;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.ui.adapter.inputadapter.ShowUpDataoAdapt;
import com.jalrarix.HouseMls.ui.input.ShowBigPicActivity;
import com.jalrarix.HouseMls.ui.input.Utils;
import com.jalrarix.HouseMls.ui.picture.AlbumInitHelper;
import com.jalrarix.HouseMls.ui.picture.BaseEditPictureActivity;
import com.jalrarix.HouseMls.ui.picture.ChoosePicDialog;
import com.jalrarix.HouseMls.ui.picture.ImageItem;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.json.JSONArray;
import com.jalrarix.core.view.NoScrollGridView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements the click listener itself so the submit button and all four reason rows route to
 * onClick.
 */
public class ReportActivity extends BaseEditPictureActivity implements
        View.OnClickListener {
    private GridView gv_photo_shi;
    private EditText et_report;
    private ShowUpDataoAdapt showPicAdapto;
    /**
     * Uploaded image URLs in upload order, capped at five by every add path; the grid adapter is
     * given this list and it is what gets submitted.
     */
    private List<String> listImgo = new ArrayList<String>();
    private List<String> listImgs = new ArrayList<String>();
    /**
     * Collects every URL returned by album uploads, including ones that arrive after the
     * five-image cap; the camera path does not add to it.
     */
    private List<String> imgList;
    /**
     * Upload endpoint and image type, passed to Utils.updateFile by both the album path and the
     * camera path.
     */
    private String url = "http://mobile-api.example/pic/upload/";
    private String imageType = "2";
    private int sizes = 1;
    /**
     * Cell count given to the grid adapter: the image count plus one while under five images, and
     * exactly five once full, so with zero images it is 1.
     */
    private int sizeo = 1;
    private boolean isflag;
    private List<LinearLayout> viewList;
    private String report_type = "1";
    private LinearLayout reson_fy, reason_ky, reason_dont, reason_other;
    /**
     * Tag of the chosen reason row, "1" to "4"; it stays null until a row is tapped, and onClick
     * refuses to submit while it is empty.
     */
    private String reasonType;
    private String c_id;
    /**
     * Becomes true only after the server reports success; finish() hands it back to the caller.
     */
    private boolean needRefresh;
    public static final String ARG_CID = "c_id";
    public static final String ARG_COOPER_TPYE = "cooperate_type";
    private String cooperate_type = "1";
    public static final String ARG_COOPER_STYLE = "cooperate_style";
    private String cooperate_style = "1";

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.report_layout);
    }

    @Override
    protected void initView() {
        gv_photo_shi = (NoScrollGridView) findViewById(R.id.gv_photo_shi);
        et_report = (EditText) findViewById(R.id.et_report);
        viewList = new ArrayList<LinearLayout>();
        reson_fy = (LinearLayout) findViewById(R.id.reason_fy);
        // changeReason copies these tags into reasonType, so the tag on each row is the reason
        // code that addReport receives.
        reson_fy.setTag("1");
        reson_fy.setOnClickListener(this);
        reason_ky = (LinearLayout) findViewById(R.id.reason_ky);
        reason_ky.setTag("2");
        reason_ky.setOnClickListener(this);
        reason_dont = (LinearLayout) findViewById(R.id.reason_dont);
        reason_dont.setTag("3");
        reason_dont.setOnClickListener(this);
        reason_other = (LinearLayout) findViewById(R.id.reason_other);
        reason_other.setTag("4");
        reason_other.setOnClickListener(this);

        // changeReason walks this list on every tap and leaves exactly one row checked.
        viewList.add(reson_fy);
        viewList.add(reason_ky);
        viewList.add(reason_dont);
        viewList.add(reason_other);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.time)).setText("我要举报");
        // getStringExtra returns null for an absent extra, so these lines replace the "1" defaults
        // with null when the caller omits them.
        c_id = getIntent().getStringExtra(ARG_CID);
        cooperate_style = getIntent().getStringExtra(ARG_COOPER_STYLE);
        cooperate_type = getIntent().getStringExtra(ARG_COOPER_TPYE);
        // With type "2" the first two rows are hidden, so reasonType can only become "3" or "4".
        if ("2".equals(cooperate_type)) {
            reson_fy.setVisibility(View.GONE);
            reason_ky.setVisibility(View.GONE);
        }
        // The adapter is given listImgo; the upload callbacks and removeoDate later change that
        // list and then call setCount and notifyDataSetChanged.
        showPicAdapto = new ShowUpDataoAdapt(this, listImgo);
        showPicAdapto.setCount(5);
        imgList = new ArrayList<String>();
        // This later setCount(1) is the value in force when the grid is attached, matching sizeo's
        // starting value of one cell for zero images.
        showPicAdapto.setCount(1);
        gv_photo_shi.setAdapter(showPicAdapto);

        findViewById(R.id.btn_jb).setOnClickListener(this);
    }

    @Override
    protected void afterGetPicture(List<ImageItem> images) {
        // The dialog stays up until the UploaderExecutor callbacks close it.
        showLoadingDialog();
        UploaderExecutor executor = new UploaderExecutor();
        executor.start(images);
    }

    @Override
    protected void afterTakePicture(ImageItem image) {
        super.afterTakePicture(image);
        showLoadingDialog();
        // The upload sends the compressed temp copy of the picture, not its original file.
        final File tmp_image_file = new File(
                Utils.getTmpCompressImagePath(image));
        Utils.updateFile(tmp_image_file, url, imageType,
                new PostFileListener<String>() {

                    @Override
                    public void postFileResult(String result) {
                        try {
                            // The temp file is deleted before parsing, so it is removed even when
                            // the reply cannot be parsed.
                            tmp_image_file.delete();
                            JSONObject jsonObject = new JSONObject(result);
                            String imageUrl = jsonObject.getJSONObject("data")
                                    .getString("other_image_url");
                            // Example: with two images stored, the new URL makes three and sizeo
                            // becomes four; with four stored, it makes five and sizeo is pinned at
                            // five. A URL that arrives when the list is already full is dropped.
                            if (listImgo.size() < 5) {
                                listImgo.add(imageUrl);

                                if (listImgo.size() < 5) {
                                    sizeo = listImgo.size() + 1;
                                } else {
                                    sizeo = 5;
                                }
                            }
                            showPicAdapto.setCount(sizeo);
                            showPicAdapto.notifyDataSetChanged();
                            dismissLoadingDialog();
                        } catch (Exception e) {
                            dismissLoadingDialog();
                            showToast(getResources().getString(R.string.net_error));
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Starts ShowBigPicActivity with the index and one list: data true passes listImgo, false
     * passes listImgs.
     */
    public void showBigPic(int position, boolean data) {
        Intent intent = new Intent(ReportActivity.this, ShowBigPicActivity.class);
        intent.putExtra("position", position);
        if (data) {
            intent.putExtra("data", (Serializable) listImgo);
        } else {
            intent.putExtra("data", (Serializable) listImgs);
        }

        startActivity(intent);
    }

    /**
     * Limits the picker to the slots that remain: with three URLs stored, the dialog allows 5 - 3
     * = 2 more.
     */
    public void selectPicture() {
        AlbumInitHelper.init(this);
        ChoosePicDialog dialogo = new ChoosePicDialog(this);
        int count = 5;
        if (listImgo != null) {
            count -= listImgo.size();
        }
        dialogo.setPictureSize(count);
        dialogo.show();
    }

    public void setFlag(boolean flag) {
        isflag = flag;
    }

    /**
     * The size check runs before the removal. Below the cap the cell count drops by one, so 3
     * images with sizeo 4 become 2 images with sizeo 3. From a full list of five, sizeo stays 5,
     * which equals the four remaining images plus one empty cell.
     */
    public void removeoDate(int position) {
        if (listImgo.size() < 5) {
            sizeo = sizeo - 1;
        }
        listImgo.remove(position);
        showPicAdapto.setCount(sizeo);
        showPicAdapto.notifyDataSetChanged();
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.btn_jb:
                // Checks run in order: non-empty trimmed text, then at least ten characters, then
                // a chosen reason. The first failing check shows its toast and nothing is sent.
                String report_text = et_report.getText().toString().trim();
                if (!TextUtils.isEmpty(report_text)) {
                    if (report_text.length() >= 10) {
                        if (!TextUtils.isEmpty(reasonType)) {
                            String imgs = "";
                            // With no images, imgs stays the empty string; otherwise it is the
                            // JSON array text of listImgo's URLs, so two URLs give a two-element
                            // string array.
                            if (!(showPicAdapto.getData().size() == 0)) {
                                JSONArray jsonArray1 = new JSONArray();
                                if (listImgo.size() > 0) {
                                    for (int i = 0; i < listImgo.size(); i++) {
                                        jsonArray1.put(listImgo.get(i));
                                    }
                                }
                                imgs = "" + jsonArray1;
                            }
                            // The constructor takes text, reason, images in that order; SubmitTask
                            // passes them to addReport in a different order.
                            new SubmitTask(report_text, reasonType, imgs)
                                    .execute();
                        } else {
                            showToast("请选择举报类型！");
                        }
                    } else {
                        showToast("举报内容不能少于10个字");
                    }
                } else {
                    showToast("请输入举报内容！");
                }

                break;
            default:
                // Every other click that reaches here comes from a reason row, since only those
                // rows and the submit button use this activity as their listener.
                changeReason(arg0.getId());
                break;
        }
    }

    /**
     * Starts one upload per picked image and counts the replies in comCount, so the loading dialog
     * closes once every reply for the batch is back. afterGetPicture makes a new instance for each
     * batch, so the counter starts at zero each time.
     */
    class UploaderExecutor {
        int comCount;
        List<ImageItem> images = new ArrayList<ImageItem>();

        public void start(List<ImageItem> images2) {
            images.addAll(images2);
            for (int i = 0; i < images.size(); i++) {
                ImageItem image = images2.get(i);
                final File tmp_image_file = new File(
                        Utils.getTmpCompressImagePath(image));
                // The cap is checked here when an upload is started and checked again when its
                // reply is handled.
                if (listImgo.size() < 5) {
                    Utils.updateFile(tmp_image_file, url, imageType,
                            new PostFileListener<String>() {

                                @Override
                                public void postFileResult(String result) {
                                    CorePreferences.DEBUG(result);
                                    // The reply is counted before parsing, so failed replies still
                                    // count toward the batch total.
                                    comCount = comCount + 1;
                                    try {

                                        tmp_image_file.delete();

                                        JSONObject jsonObject = new JSONObject(
                                                result);

                                        // A result other than 1 shows the server message, but
                                        // parsing continues; a reply without image data then ends
                                        // up in the catch block.
                                        if (jsonObject.getInt("result") != 1) {
                                            showToast(jsonObject
                                                    .getString("msg"));
                                        }

                                        String imageUrl = jsonObject
                                                .getJSONObject("data")
                                                .getString("other_image_url");
                                        imgList.add(imageUrl);
                                        if (listImgo.size() < 5) {
                                            listImgo.add(imageUrl);
                                            if (listImgo.size() < 5) {
                                                sizeo = listImgo.size() + 1;
                                            } else {
                                                sizeo = 5;
                                            }
                                            showPicAdapto.setCount(sizeo);
                                            showPicAdapto
                                                    .notifyDataSetChanged();
                                        }

                                        // The dialog closes only when the reply count equals the
                                        // batch size; an exception closes it earlier in the catch
                                        // below.
                                        if (comCount == images.size()) {
                                            dismissLoadingDialog();
                                        }

                                    } catch (Exception e) {
                                        dismissLoadingDialog();
                                        showToast(getResources().getString(R.string.net_error));
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
            }
        }
    }

    /**
     * Checks the row whose id matches and unchecks all the others through each row's first child
     * ImageView, so the layout must keep that image as child zero.
     */
    private void changeReason(int res_id) {
        for (LinearLayout layout : viewList) {
            if (layout.getId() == res_id) {
                reasonType = (String) layout.getTag();
                ((ImageView) layout.getChildAt(0))
                        .setImageResource(R.drawable.check_box_on);
            } else {
                ((ImageView) layout.getChildAt(0))
                        .setImageResource(R.drawable.check_box_off);
            }
        }
    }

    /**
     * Sends the report in the base task's background step with the loading text. Its report_type
     * field shadows the activity field of the same name.
     */
    class SubmitTask extends HasHeadAsyncTask<HasHeadResult> {
        private String report_type;
        private String report_text;
        String img_url;

        public SubmitTask(String report_text, String report_type, String img_url) {
            super(ReportActivity.this, R.string.loading, new HasHeadResult());
            this.img_url = img_url;
            this.report_text = report_text;
            this.report_type = report_type;
        }

        @Override
        public HasHeadResult onDoInBackgroup()
                throws NetworkUnavailableException, HtppApiException,
                HttpParseException {
            // c_id, cooperate_type and cooperate_style come from the launching intent, read in
            // initData.
            return MLSApplication
                    .getInstance()
                    .getApi()
                    .addReport(c_id, report_type, report_text, cooperate_type,
                            cooperate_style, img_url);
        }

        @Override
        public void onAfterDoInBackgroup(HasHeadResult result) {
            super.onAfterDoInBackgroup(result);
            // The server message is shown whatever the result; only result 1 marks a refresh and
            // closes the screen.
            if (result != null) {
                showToast(result.getMsg());
                if (result.getResult() == 1) {
                    needRefresh = true;
                    finish();
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Removes the compressed temp images left by the uploads before the base class tears down.
        Utils.deleteTmpImagesDir();
        super.onDestroy();
    }

    @Override
    public void finish() {
        // The result has to be set before finishing, or it is not delivered
        Intent it = new Intent();
        // RESULT_OK is set on every finish, so the caller can tell a submitted report apart only
        // by needRefresh being true.
        it.putExtra("needRefresh", needRefresh);
        setResult(RESULT_OK, it);
        super.finish();
    }

    /**
     * The body is empty, so this screen does nothing when this hook is called.
     */
    @Override
    public void onExitDialog() {
    }
}
