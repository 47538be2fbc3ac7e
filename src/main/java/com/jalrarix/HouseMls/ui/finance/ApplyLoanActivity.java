/*
 * Mortgage loan application form. The user enters the client's name, phone, community name and
 * total price and picks a gender. Only users whose group id is 2 can submit. Other users get a
 * prompt that can open InfoNoAuthliActivity. On submit the trimmed inputs are copied into fields
 * that the background task reads. A result code of 1 opens MyFinanceCustomerActivity and closes
 * this screen.
 */
package com.jalrarix.HouseMls.ui.finance;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.tool.CustomDialogUtil;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.mine.InfoNoAuthliActivity;
import com.jalrarix.HouseMls.ui.view.Topbar;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.util.ActivityUtil;

/**
 * 申请按揭贷
 * 
 */
public class ApplyLoanActivity extends BaseActivity implements View.OnClickListener {
	private Topbar topbar;

	private Button man_button;// 男客户
	private Button woman_button;// 女客户

	private Button submit_button;// 提交

	private EditText name_edittext;// 客户姓名
	private EditText telphone_edittext;// 客户电话
	private EditText xiaoqu_edittext;// 小区名称
	private EditText price_edittext;// 总价

	/**
	 * Set from the edit texts when submit is tapped, then read by onDoInBackgroup. They must be
	 * filled before the task is executed.
	 */
	private String name;
	private String telphone;
	private String sex;
	private String xiaoqu;
	private String price;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_apply_loan);
	}

	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.topbar);
		submit_button = (Button) findViewById(R.id.submit_button);
		submit_button.setOnClickListener(this);
		man_button = (Button) findViewById(R.id.man_button);
		man_button.setOnClickListener(this);
		woman_button = (Button) findViewById(R.id.woman_button);
		woman_button.setOnClickListener(this);

		name_edittext = (EditText) findViewById(R.id.name_edittext);
		telphone_edittext = (EditText) findViewById(R.id.telphone_edittext);
		xiaoqu_edittext = (EditText) findViewById(R.id.xiaoqu_edittext);
		price_edittext = (EditText) findViewById(R.id.price_edittext);
	}

	@Override
	protected void initData() {
		topbar.setTitle("申请按揭贷款");
		// "1" is the value the man button sets and "2" the woman button, so submitting without a
		// tap sends "1".
		sex = "1";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_button:
			// 判断是否登录认证
			if (MLSApplication.getInstance().getUser_2().getGroup_id() == 2) {
				// Trimming means input made only of spaces counts as empty in the checks below.
				name = name_edittext.getText().toString().trim();
				telphone = telphone_edittext.getText().toString().trim();
				xiaoqu = xiaoqu_edittext.getText().toString().trim();
				price = price_edittext.getText().toString().trim();

				// Checked in order: name, phone, community, price. The first empty field shows its
				// toast and stops the submit. Price is sent as text without being parsed.
				if (TextUtils.isEmpty(name)) {
					ActivityUtil.showToast(this, "请输入客户姓名");
					return;
				}
				if (TextUtils.isEmpty(telphone)) {
					ActivityUtil.showToast(this, "请输入客户电话");
					return;
				}
				if (TextUtils.isEmpty(xiaoqu)) {
					ActivityUtil.showToast(this, "请输入小区名称");
					return;
				}
				if (TextUtils.isEmpty(price)) {
					ActivityUtil.showToast(this, "请输入总价");
					return;
				}
				// A new task is created for each submit.
				new ApplyFinanceAsyncTask().execute();

			} else {
				CustomDialogUtil.showCustomerDialog(this, null,
						"该功能需要您认证资料后才能使用", "现在就去认证", "稍后再说",
						new ConfirmDialogListener() {

							@Override
							public void onPositive(DialogInterface dialog) {
								// The positive choice opens InfoNoAuthliActivity. The negative
								// choice runs no code of its own.
								Intent intent = new Intent(thisInstance,
										InfoNoAuthliActivity.class);
								startActivity(intent);
							}

							@Override
							public void onNegative(DialogInterface dialog) {

							}
						});
			}
			break;
		case R.id.man_button:
			// Gives the tapped button the selected background with white text and sets the other
			// back to normal with orange text, so exactly one looks chosen; sex is updated to
			// match.
			man_button.setBackgroundResource(R.drawable.orange_button_sel);
			man_button.setTextColor(getResources().getColor(R.color.white_ffffff));
			woman_button.setBackgroundResource(R.drawable.orange_button_nor);
			woman_button.setTextColor(getResources().getColor(
					R.color.orange_ff6600));

			sex = "1";
			break;
		case R.id.woman_button:
			woman_button.setBackgroundResource(R.drawable.orange_button_sel);
			woman_button.setTextColor(getResources().getColor(R.color.white_ffffff));
			man_button.setBackgroundResource(R.drawable.orange_button_nor);
			man_button.setTextColor(getResources().getColor(
					R.color.orange_ff6600));

			sex = "2";
			break;
		default:
			break;

		}
	}

	// 申请按揭贷
	class ApplyFinanceAsyncTask extends HasHeadAsyncTask<HasHeadResult> {

		public ApplyFinanceAsyncTask() {
			// Shows the loading_send string while running. Its result listener is empty, because
			// the result is handled in onAfterDoInBackgroup instead.
			super(thisInstance, R.string.loading_send,
					new DealResultListener<HasHeadResult>() {

						@Override
						public void dealResult(HasHeadResult result) {

						}
					}, new HasHeadResult());
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			super.onAfterDoInBackgroup(result);
			// Only result code 1 moves on. A null result or any other code leaves the form open
			// with its input intact.
			if (result != null) {
				if (result.getResult() == 1) {
					Intent intent = new Intent(thisInstance,
							MyFinanceCustomerActivity.class);
					startActivity(intent);
					finish();
				}
			}
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			// Runs off the UI thread and sends the five captured fields in this order.
			return MLSApplication.getInstance().getApi()
					.postApplyFinance(name, telphone, sex, xiaoqu, price);
		}

	}
}
