/*
 * Records a follow-up for a customer: the user picks a follow-up type row, types details,
 * optionally links a record chosen in SearchHouseActivity, and sends it. preparedCreate reads the
 * WriteFollowupModel from the intent and creates three lists that initView fills in one order:
 * label, row layout and check icon. initData labels the rows from the cached type config, or
 * fetches it with GetFollowUpTypeTask. Each row carries its KeyValue as a tag and each icon the
 * row's id as a string. onClick turns taps into follow_type and icon state, and the commit button
 * validates input before starting SendFollowUpTask.
 */
package com.jalrarix.HouseMls.ui.manage;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.manage.model.ConfigStatic;
import com.jalrarix.HouseMls.ui.manage.model.FollowUpType;
import com.jalrarix.HouseMls.ui.manage.model.HouseCustom;
import com.jalrarix.HouseMls.ui.manage.model.KeyValue;
import com.jalrarix.HouseMls.ui.manage.model.WriteFollowupModel;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;

import java.util.ArrayList;
import java.util.List;

/**
 * 跟进
 * 
 */
public class WriteFollowUpActivity extends BaseActivity implements
                android.view.View.OnClickListener {

        private EditText editText;
        private TextView sendButton;
        private ImageView back;
        private EditText customEditText;

        private TextView kanfang, phone, daikan, cuoshang, other;
        private LinearLayout kanfangl, phonel, daikanl, cuoshangl, otherl,
                        custom_bg;

        private ImageView iv_kanfang, iv_phone, iv_daikan, iv_cuoshang, iv_other,
                        add;
        /**
         * ways, followWays and followivs are parallel: index i holds the row, label and check icon
         * for the i-th entry of the type config.
         */
        private List<LinearLayout> ways;
        private List<TextView> followWays;
        private List<ImageView> followivs;

        private TextView pName;
        private TextView area;
        private TextView price;
        WriteFollowupModel followup;

        /**
         * Key of the chosen type, read from the tapped row's KeyValue tag; -1 means nothing is
         * chosen, and the commit handler refuses to send.
         */
        int follow_type = -1;
        /**
         * Edit-box text captured on the commit tap, then read by SendFollowUpTask when it builds
         * the request.
         */
        String detail;

        Drawable check, uncheck;

        /**
         * Record returned by SearchHouseActivity; once set, its customer id goes with the
         * follow-up, and the refusal for type keys 4 and 5 no longer applies.
         */
        private HouseCustom item;

        /**
         * Reset to false when the request fails or returns a non-1 result, so the user can try
         * again.
         */
        private boolean commit = false;// 由于多次点击问题，加一个标识来限制点击次数

        /**
         * Hint sent to SearchHouseActivity as the "tishi" extra; the 磋商 and 带看 rows set it, and
         * the phone and other rows leave it unchanged.
         */
        private String tishi = "";

        /**
         * Extra key under which the launching intent carries the WriteFollowupModel.
         */
        public static final String FOLLOW_UP_MARK = "sk.followup.index";

        /** 查询房源 */
        public final static int REQUEST_SELECT_CUSTOM = 12345;

        @Override
        protected void preparedCreate(Bundle savedInstanceState) {
                setContentView(R.layout.customer_write_followup_view);

                Intent i = getIntent();
                // getExtras() is dereferenced without a check, so the launching intent must carry
                // extras; the model itself may be null, which initData checks for.
                followup=(WriteFollowupModel) i.getExtras().get(FOLLOW_UP_MARK);

                // Created here because initView appends to them, so preparedCreate has to run
                // first.
                followWays = new ArrayList<TextView>();
                followivs = new ArrayList<ImageView>();
                ways = new ArrayList<LinearLayout>();
        }

        @Override
        protected void initView() {

                add = (ImageView) findViewById(R.id.add);
                add.setOnClickListener(this);

                custom_bg = (LinearLayout) findViewById(R.id.house_writeup_custom_bg);
                // The linked-record row starts hidden and is shown only by the 磋商 and 带看 rows.
                custom_bg.setVisibility(View.GONE);

                back = (ImageView) findViewById(R.id.manage_back);
                back.setOnClickListener(this);


                pName = (TextView) findViewById(R.id.write_followup_pname);
                area = (TextView) findViewById(R.id.write_followup_area);
                price = (TextView) findViewById(R.id.write_followup_money);

                kanfang = (TextView) findViewById(R.id.write_follow_kanfang);
                phone = (TextView) findViewById(R.id.write_follow_phone);
                daikan = (TextView) findViewById(R.id.write_follow_see);
                cuoshang = (TextView) findViewById(R.id.write_follow_cuoshang);
                other = (TextView) findViewById(R.id.write_follow_other);

                kanfangl = (LinearLayout) findViewById(R.id.kanfangl);

                phonel = (LinearLayout) findViewById(R.id.phonel);
                phonel.setOnClickListener(this);

                daikanl = (LinearLayout) findViewById(R.id.seel);
                daikanl.setOnClickListener(this);

                cuoshangl = (LinearLayout) findViewById(R.id.cuoshangl);
                cuoshangl.setOnClickListener(this);

                otherl = (LinearLayout) findViewById(R.id.otherl);
                otherl.setOnClickListener(this);

                editText = (EditText) findViewById(R.id.write_follow_edittext);

                sendButton = (TextView) findViewById(R.id.write_follow_commit);
                sendButton.setOnClickListener(this);

                iv_kanfang = (ImageView) findViewById(R.id.kanfang);
                iv_daikan = (ImageView) findViewById(R.id.see);
                iv_cuoshang = (ImageView) findViewById(R.id.cuoshang);
                iv_phone = (ImageView) findViewById(R.id.phone);
                iv_other = (ImageView) findViewById(R.id.other);

                // These add calls fix which config entry each row gets: entry 0 labels kanfang,
                // entry 1 phone, entry 2 daikan, and so on for all three lists.
                followWays.add(kanfang);
                followWays.add(phone);
                followWays.add(daikan);
                followWays.add(cuoshang);
                followWays.add(other);

                ways.add(kanfangl);
                ways.add(phonel);
                ways.add(daikanl);
                ways.add(cuoshangl);
                ways.add(otherl);

                followivs.add(iv_kanfang);
                followivs.add(iv_phone);
                followivs.add(iv_daikan);
                followivs.add(iv_cuoshang);
                followivs.add(iv_other);

                check = getResources().getDrawable(R.drawable.icon_checked);
                // Bounds are fixed at 50 by 50 pixels, a size that holds when the drawable is
                // drawn with its bounds.
                check.setBounds(0, 0, 50, 50);
                uncheck = getResources().getDrawable(R.drawable.icon_unchecked);
                uncheck.setBounds(0, 0, 50, 50);
                customEditText = (EditText) findViewById(R.id.house_writeup_custom);
                customEditText.setOnClickListener(this);

        }

        @Override
        protected void initData() {
                // The header fields are filled only when the intent carried a model.
                if(followup!=null){
                
                pName.setText(followup.getName());
                area.setText(followup.getArea() + "㎡");
                // Price and its unit string are joined with no separator, while the area always
                // gets the ㎡ suffix.
                price.setText(followup.getPrice() + followup.getDanwei());
                }

                // The type config is cached in ConfigStatic for the whole process, so only the
                // first opening fetches it. This branch indexes followWays by config position, so
                // cached entries beyond the five rows are skipped.
                if (ConfigStatic.followupConfig == null) {
                        new GetFollowUpTypeTask().execute();
                } else {
                        for (int i = 0; i < ConfigStatic.followupConfig.getList().size() && i < followWays.size(); i++) {
                                TextView tv = followWays.get(i);
                                LinearLayout line = ways.get(i);
                                KeyValue type = ConfigStatic.followupConfig.getList().get(i);
                                tv.setText("  " + type.getName());
                                // This cached path tags the label as well as the row, but onClick
                                // reads only the row's tag.
                                tv.setTag(type);
                                line.setTag(type);

                                ImageView iv = followivs.get(i);
                                // The icon stores the row's view id as a string, which updateIVS
                                // compares with the tapped view's id to choose the checked icon.
                                iv.setTag("" + line.getId());
                        }
                }
        }

        /**
         * 执行异步任务GetFollowUpTypeTask
         */
        class GetFollowUpTypeTask extends
                        HasHeadAsyncTask<FollowUpType> {

                /**
                 * The listener gets the parsed FollowUpType, caches it for the whole process and
                 * then labels the rows.
                 */
                public GetFollowUpTypeTask() {
                        super(WriteFollowUpActivity.this,
                                        new DealResultListener<FollowUpType>() {

                                                @Override
                                                public void dealResult(FollowUpType result) {
                                                        // Cached before the size check, so a config whose
                                                        // length differs from the rows is still stored; a
                                                        // later initData then applies it through the cached
                                                        // branch, which labels only as many rows as both
                                                        // have.
                                                        ConfigStatic.followupConfig = result;
                                                        // Rows are labelled only when the config has exactly
                                                        // as many entries as there are rows; otherwise they
                                                        // stay untagged, and tapping them cannot set
                                                        // follow_type.
                                                        if (followWays.size() == result.getList()
                                                                        .size()) {
                                                                for (int i = 0; i < result.getList()
                                                                                .size(); i++) {
                                                                        TextView tv = followWays.get(i);
                                                                        LinearLayout line = ways.get(i);
                                                                        KeyValue type = result
                                                                                        .getList().get(i);
                                                                        tv.setText("  " + type.getName());
                                                                        line.setTag(type);

                                                                        ImageView iv = followivs.get(i);
                                                                        iv.setTag("" + line.getId());
                                                                }
                                                        }
                                                }
                                        }, new FollowUpType());
                }

                @Override
                public HasHeadResult onDoInBackgroup()
                                throws NetworkUnavailableException, HtppApiException,
                                HttpParseException {
                        // Runs off the UI thread; the three declared exceptions carry network, API
                        // or parse failures to the base task.
                        return MLSApplication.getInstance().getApi().getCustomerFollowUpType();
                }
        }

        /**
         * Checks the one icon whose string tag equals the given id and unchecks the rest. It then
         * hides the linked-record field and shows the add button again, although item itself is
         * not reset.
         */
        private void updateIVS(int id) {
                for (ImageView iv : followivs) {

                        if (("" + id).equals(iv.getTag())) {
                                iv.setBackground(this.getResources().getDrawable(
                                                R.drawable.icon_checked));

                        } else {
                                iv.setBackground(this.getResources().getDrawable(
                                                R.drawable.icon_unchecked));
                        }

                }

                customEditText.setVisibility(View.GONE);
                add.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onActivityResult(int requestCode, int responseCode, Intent data) {
                switch (requestCode) {
                case REQUEST_SELECT_CUSTOM:
                        if (responseCode == RESULT_OK) {
                                add.setVisibility(View.GONE);
                                customEditText.setVisibility(View.VISIBLE);
                                item = (HouseCustom) data.getSerializableExtra("custom");
                                customEditText.setText(item.getCustomer_name());
                        }
                        break;
                }
                super.onActivityResult(requestCode, responseCode, data);
        }

        /**
         * 执行异步任务SendFollowUpTask
         * 
         * 
         */
        class SendFollowUpTask extends HasHeadAsyncTask<HasHeadResult> {

                /**
                 * The result listener is empty; the outcome is handled in onAfterDoInBackgroup and
                 * failError instead.
                 */
                public SendFollowUpTask() {
                        super(WriteFollowUpActivity.this,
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
                        // ConfigStatic.isBuy chooses the buy or rent endpoint. Both receive the
                        // customer id and type as strings, the captured detail, and the linked
                        // record's customer id, or an empty string when no record is linked.
                        return ConfigStatic.isBuy ? MLSApplication
                                        .getInstance()
                                        .getApi()
                                        .getCustomerBuySendFollowUp(followup.getCustomer_id()
                                                        + "", follow_type + "", detail,
                                                        (item != null) ? item.getCustomer_id() : "")
                                        : MLSApplication
                                                        .getInstance()
                                                        .getApi()
                                                        .getCustomerRentSendFollowUp(
                                                                        followup.getCustomer_id() + "",
                                                                        follow_type + "", detail,
                                                                        (item != null) ? item
                                                                                        .getCustomer_id() : "");
                }

                @Override
                public void failError(String errorMsg) {
                        // Clearing the flag before the base handler runs lets a later tap on the
                        // commit button send again.
                        commit = false;
                        super.failError(errorMsg);
                }

                @Override
                public void onAfterDoInBackgroup(HasHeadResult result) {
                        super.onAfterDoInBackgroup(result);
                        // A result code of 1 counts as success: RESULT_OK goes back to the caller
                        // and the screen closes. Any other code shows the server message and
                        // allows another send.
                        if (result.getResult() == 1) {
                                Intent i = new Intent();
                                setResult(RESULT_OK, i);
                                finish();
                        } else {
                                commit = false;
                                Toast.makeText(WriteFollowUpActivity.this, result.getMsg(),
                                                Toast.LENGTH_SHORT).show();
                        }
                }
        }

        @Override
        public void onClick(View v) {
                switch (v.getId()) {
                case R.id.manage_back:
                        // 返回
                        this.finish();
                        break;
                // The phone and other rows hide the linked-record row and need no hint.
                case R.id.phonel:
                case R.id.otherl:
                        custom_bg.setVisibility(View.GONE);
                        // Looks up the tapped id in ways and reads that row's tag; if the row was
                        // never tagged, follow_type keeps its previous value while the icon still
                        // switches.
                        for (LinearLayout button : ways) {
                                if (button.getId() == v.getId() && button.getTag() != null) {
                                        this.follow_type = ((KeyValue) button.getTag()).getKey();
                                }
                        }
                        updateIVS(v.getId());
                        break;
                case R.id.cuoshangl:
                        // 磋商 and 带看 show the linked-record row and set the hint that
                        // SearchHouseActivity receives.
                        custom_bg.setVisibility(View.VISIBLE);
                        for (LinearLayout button : ways) {
                                if (button.getId() == v.getId() && button.getTag() != null) {
                                        this.follow_type = ((KeyValue) button.getTag()).getKey();
                                }
                        }
                        updateIVS(v.getId());
                        tishi = "磋商";
                        break;
                case R.id.seel:
                        custom_bg.setVisibility(View.VISIBLE);
                        for (LinearLayout button : ways) {
                                if (button.getId() == v.getId() && button.getTag() != null) {
                                        this.follow_type = ((KeyValue) button.getTag()).getKey();
                                }
                        }
                        updateIVS(v.getId());
                        tishi = "带看";
                        break;
                case R.id.add:
                case R.id.house_writeup_custom:
                        // The add button and the filled-in record field both open the search
                        // screen; the result comes back through onActivityResult under
                        // REQUEST_SELECT_CUSTOM.
                        Intent i = new Intent(WriteFollowUpActivity.this,
                                        SearchHouseActivity.class);
                        i.putExtra("tishi", tishi);
                        startActivityForResult(i, REQUEST_SELECT_CUSTOM);
                        break;
                case R.id.write_follow_commit:
                        // Captured here, before any check, so the background task sends exactly
                        // this text.
                        detail = editText.getText().toString();
                        // Checks run in order: a type must be chosen first, then the detail must
                        // be non-empty.
                        if (follow_type == -1) {
                                Toast.makeText(WriteFollowUpActivity.this, "请选择跟进类型",
                                                Toast.LENGTH_SHORT).show();
                        } else {
                                if (detail == null || detail.equals("")) {
                                        Toast.makeText(WriteFollowUpActivity.this, "请输入跟进内容",
                                                        Toast.LENGTH_SHORT).show();
                                } else {
                                        // With a linked item the request starts straight away,
                                        // guarded by commit.
                                        if (item != null) {
                                                if (!commit) {
                                                        commit = true;
                                                        new SendFollowUpTask().execute();
                                                }
                                        } else {
                                                // Without a linked record, type keys 4 and 5 are
                                                // refused with a toast and nothing is sent. Example:
                                                // follow_type 4 with item null shows the toast,
                                                // while follow_type 2 goes on to send.
                                                if (follow_type == 4 || follow_type == 5) {
                                                        Toast.makeText(WriteFollowUpActivity.this,
                                                                        "请选择对应房源", Toast.LENGTH_SHORT).show();
                                                } else {
                                                        // The commit flag lets only one request start until
                                                        // failError or a non-1 result clears it.
                                                        if (!commit) {
                                                                commit = true;
                                                                new SendFollowUpTask().execute();
                                                        }
                                                }
                                        }
                                }
                        }

                        break;
                }

        }

}
