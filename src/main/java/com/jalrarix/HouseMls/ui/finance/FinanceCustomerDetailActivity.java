/*
 * Shows one finance customer's details, loaded in the background for the id passed in the "id"
 * intent extra. Once loaded, the screen shows name, phone, community, progress percentage, current
 * step, the step's time and a gender picture and title. Tapping the phone row opens the dialer.
 * Tapping the progress row opens FinanceProgressDetailActivity with the id and community name.
 * Both values are filled only when the load finishes.
 */
package com.jalrarix.HouseMls.ui.finance;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.model.FinanceCustomerModel;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.HouseMls.ui.view.Topbar;
import com.jalrarix.HouseMls.ui.view.roundcornerprogressbar.RoundCornerProgressBar;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 我的金融详情
 * 
 */
public class FinanceCustomerDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private Topbar topbar;
	private ImageView header_imageview;// 头像
	private TextView name_textview;// 客户姓名
	private TextView sex_textview;// 性别
	private TextView telphone_textview;// 客户电话
	private TextView status_name_textview;// 当前状态
	private TextView status_time_textview;// 更新进度的时间
	private TextView progress_textview;
	private TextView xiaoqu_textview;// 小区名称

	private RoundCornerProgressBar progress_bar;

	private View telphone_view;
	private View finance_progress_view;

	/**
	 * id comes from the intent. telphone and block_name stay null until updateViews runs.
	 */
	private String id;
	private String telphone;
	private String block_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_finance_customer_detail);
	}

	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.topbar);
		header_imageview = (ImageView) findViewById(R.id.header_imageview);
		name_textview = (TextView) findViewById(R.id.name_textview);
		sex_textview = (TextView) findViewById(R.id.sex_textview);
		telphone_textview = (TextView) findViewById(R.id.telphone_textview);
		status_name_textview = (TextView) findViewById(R.id.status_name_textview);
		status_time_textview = (TextView) findViewById(R.id.status_time_textview);
		progress_textview=(TextView) findViewById(R.id.progress_textview);
		xiaoqu_textview = (TextView) findViewById(R.id.xiaoqu_textview);

		progress_bar = (RoundCornerProgressBar) findViewById(R.id.progress_bar);

		telphone_view = findViewById(R.id.telphone_view);
		telphone_view.setOnClickListener(this);

		finance_progress_view = findViewById(R.id.finance_progress_view);
		finance_progress_view.setOnClickListener(this);

	}

	@Override
	protected void initData() {

		topbar.setTitle("客户详情");

		id = getIntent().getStringExtra("id");

		new FinanceCustomerDetailAsyncTask().execute();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.telphone_view:
			// Before the load finishes, or if the server sent no phone, the tap does nothing.
			if (telphone == null) {
				break;
			}
			// ACTION_DIAL opens the dialer with the number filled in but does not place the call.
			Uri uri = Uri.parse("tel:" + telphone);
			Intent it = new Intent(Intent.ACTION_DIAL, uri);
			startActivity(it);
			break;
		case R.id.finance_progress_view:
			Intent intent=new Intent(this, FinanceProgressDetailActivity.class);
			intent.putExtra("id", id);
			// Until the load finishes, block_name is null and the next screen receives null.
			intent.putExtra("block_name", block_name);
			startActivity(intent);
			break;
		default:
			break;

		}
	}

	// 更新界面
	private void updateViews(FinanceCustomerModel result) {
		telphone = result.getBorrower_phone();
		block_name=result.getBlock_name();
		
		// Concatenating with "" turns the value into a String, so a null field is shown as the
		// text "null".
		name_textview.setText(""+result.getBorrower());
		telphone_textview.setText(""+telphone);

		// The step score drives both the bar and the label, e.g. 60 gives a bar at 60 and the text
		// "60%".
		progress_bar.setProgress(result.getStep_score());
		progress_textview.setText(result.getStep_score()+"%");
		
		xiaoqu_textview.setText(""+block_name);
		status_name_textview.setText(""+result.getStep_str());

		long time = 0;
		try {
			// steptime is in seconds and Date needs milliseconds, e.g. "90" becomes 90000. A null
			// or unparseable value falls back to 0.
			time = Long.parseLong(result.getSteptime()) * 1000;
		} catch (Exception ex) {
			time = 0;
		}
		// A zero or negative time leaves the time label blank instead of showing a date.
		if (time > 0) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
			status_time_textview.setText(sdf.format(new Date(time)));
		} else {
			status_time_textview.setText("");
		}

		// Only 1 selects the man picture and "先生". Any other value, including 0, shows the woman
		// picture and "女士".
		if (result.getBuy_sex() == 1) {
			header_imageview.setImageResource(R.drawable.pic_man);
			sex_textview.setText("先生");
		} else {
			header_imageview.setImageResource(R.drawable.pic_woman);
			sex_textview.setText("女士");
		}
	}

	/*
	 * 我的金融（客户）异步加载
	 */
	class FinanceCustomerDetailAsyncTask extends
			HasHeadAsyncTask<FinanceCustomerModel> {

		public FinanceCustomerDetailAsyncTask() {
			// Unlike the apply task, no loading string resource is passed. A null result leaves
			// the views empty.
			super(thisInstance,
					new DealResultListener<FinanceCustomerModel>() {

						@Override
						public void dealResult(FinanceCustomerModel result) {
							if (result != null) {
								updateViews(result);
							}

						}
					}, new FinanceCustomerModel());
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			// Runs off the UI thread with the id read in initData, which is called before execute.
			return MLSApplication.getInstance().getApi()
					.postFinanceCustomerInfo(id);
		}

	}
}
