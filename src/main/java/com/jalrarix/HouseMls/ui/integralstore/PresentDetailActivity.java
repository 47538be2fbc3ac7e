/*
 * Shows one gift from the credit store and lets the user spend credits on it. initData reads the
 * gift id from the launching Intent, disables the exchange button and starts DetailAsyncTask. That
 * task fills the views, stores the returned PresentModel and enables the button only when the
 * user's credit covers the gift's score. The button asks for confirmation, then ExchangeAsyncTask
 * sends the id and the score. Whatever the outcome, it runs DetailAsyncTask again so the credit
 * and button reflect the new balance.
 */
package com.jalrarix.HouseMls.ui.integralstore;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.model.PresentDetailModel;
import com.jalrarix.HouseMls.model.PresentModel;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.tool.CustomDialogUtil;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.util.ImageLoaderUtil;
import com.jalrarix.HouseMls.ui.view.Topbar;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.inter.ConfirmDialogListener;

/**
 * Function:礼品的详情
 */
public class PresentDetailActivity extends BaseActivity implements View.OnClickListener {
    private Topbar topbar;
    /**
     * Gift id from the "id" Intent extra, sent with both the detail request and the exchange
     * request.
     */
    private String id;
    private ImageView detail_imageview;
    private TextView present_title_textview, present_source_textview, present_detail_textview,mysource_textview;
    private Button exchnage_button;
    /**
     * Set by each successful detail load; its name goes into the confirm text and its score into
     * the exchange request.
     */
    private PresentModel presentModel;


    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_persent_detail);
    }

    @Override
    protected void initView() {
        topbar = (Topbar) findViewById(R.id.topbar);
        detail_imageview = (ImageView) findViewById(R.id.detail_imageview);
        present_title_textview = (TextView) findViewById(R.id.present_title_textview);
        present_source_textview = (TextView) findViewById(R.id.present_source_textview);
        present_detail_textview = (TextView) findViewById(R.id.present_detail_textview);
        mysource_textview = (TextView) findViewById(R.id.mysource_textview);
        exchnage_button = (Button) findViewById(R.id.exchnage_button);
        exchnage_button.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        topbar.setTitle("礼品详情");
        // Stays disabled until a detail load shows enough credit, so onClick cannot read
        // presentModel before a detail load has set it.
        exchnage_button.setEnabled(false);
        id = getIntent().getStringExtra("id");
        new DetailAsyncTask().execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exchnage_button:
                // Nothing is sent until the user confirms; cancelling does nothing.
                CustomDialogUtil.showCustomerDialog(thisInstance, "提示", "您确定兑换" + presentModel.getProduct_name() + "吗？", "确定", "取消",
                        new ConfirmDialogListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                new ExchangeAsyncTask().execute();
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * Function:兑换礼品的异步加载
     */
    class ExchangeAsyncTask extends HasHeadAsyncTask<HasHeadResult> {

        /**
         * The listener passed here does nothing; all result handling happens in
         * onAfterDoInBackgroup.
         */
        public ExchangeAsyncTask() {
            super(thisInstance, new DealResultListener<HasHeadResult>() {
                @Override
                public void dealResult(HasHeadResult result) {

                }
            }, new HasHeadResult());
        }

        @Override
        public void onAfterDoInBackgroup(HasHeadResult result) {
            super.onAfterDoInBackgroup(result);
            // A result code of 1 shows the success dialog, whose confirm opens MyExchangeActivity
            // and closes this screen.
            if (result != null && result.getResult()==1) {
                CustomDialogUtil.showCustomerDialog(thisInstance, "提示", "您已兑换成功，请等待工作人员的联系", "确定", "", new ConfirmDialogListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        Intent intent = new Intent(thisInstance, MyExchangeActivity.class);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {

                    }
                });

            }
            // Any code other than 1 and -2 shows the result's message as a toast; -2 shows nothing
            // here.
            if (result!=null && (result.getResult()!=1 && result.getResult()!=-2)){
                Toast.makeText(thisInstance, result.getMsg(), Toast.LENGTH_SHORT).show();
            }
            // Runs after every exchange attempt, including a null result, to reload the gift and
            // the user's credit.
            new DetailAsyncTask().execute();
        }

        @Override
        public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
            // The score is turned into a string by concatenation, so 300 is sent as "300".
            return MLSApplication.getInstance().getApi().getExchangePresent(id, presentModel.getScore() + "");
        }
    }


    /**
     * Function:礼品详细数据的异步加载
     */
    class DetailAsyncTask extends HasHeadAsyncTask<PresentDetailModel> {

        public DetailAsyncTask() {
            super(thisInstance, R.string.loading, new DealResultListener<PresentDetailModel>() {

                @Override
                public void dealResult(PresentDetailModel result) {
                    // A null result leaves the views, presentModel and the button as they were.
                    if (result!=null){

                        MLSApplication.getInstance().myTotalsIntegral=result.getCredit_total();
                        presentModel = result.getList();

                        // String.replace removes every "thumb/" from the picture path, so
                        // "img/thumb/a.jpg" becomes "img/a.jpg".
                        String  image_url= result.getList().getProduct_picture().replace("thumb/","");
                        ImageLoaderUtil.getInstance().displayAvatar(PresentDetailActivity.this, image_url, detail_imageview);
                        present_title_textview.setText(result.getList().getProduct_name());
                        present_detail_textview.setText( result.getList().getProduct_detail());
                        mysource_textview.setText(""+result.getList().getMy_credit());
                        present_source_textview.setText("" + result.getList().getScore());


                        // Both values go through Integer.valueOf before comparison. A credit of
                        // 500 against a score of 300 enables the button with the green background,
                        // and 200 against 300 disables it. Equal values count as enough.
                        int mysource = Integer.valueOf(result.getList().getMy_credit());
                        int present_source = Integer.valueOf(result.getList().getScore());
                        if (mysource >= present_source) {
                            exchnage_button.setEnabled(true);
                            exchnage_button.setBackgroundResource(R.drawable.shape_green_button);
                        } else {
                            exchnage_button.setEnabled(false);
                        }

                    }
                }
            }, new PresentDetailModel());
        }

        @Override
        public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
            // Fetches the details for the gift with the current id.
            return MLSApplication.getInstance().getApi().getPresentDetail(id);
        }
    }
}
