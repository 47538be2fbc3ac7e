/*
 * Shows the details of one customer need passed in as the "customerNeedModel" extra, with the
 * "isBuy" extra choosing purchase or rental wording. preparedCreate reads the extras, initView
 * binds the views and sets the price label, and initData starts GetNeedDetailTask. That task posts
 * the need id and isBuy to the API, and its listener hands the parsed CustomerNeedDetailModel to
 * updateViews, which fills the text views and arms the call button.
 */
package com.jalrarix.HouseMls.ui.customerneed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.model.CustomerNeedDetailModel;
import com.jalrarix.HouseMls.model.CustomerNeedModel;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;

public class CustomerNeedDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView detail_back, call_imageview;
	private TextView customer_name_textview, customer_telphone_textview,
			price_textview, type_textview, huxing_textview, content_textview,
			name_textview, telphone_textview,qiwangjiage;
	private CustomerNeedModel customerNeedModel;
	private boolean isBuy;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_customerneed_detail);
		customerNeedModel = (CustomerNeedModel) getIntent().getSerializableExtra("customerNeedModel");
		// A missing extra defaults to false, which selects the rental wording everywhere below.
		isBuy = getIntent().getBooleanExtra("isBuy",false);
	}

	@Override
	protected void initView() {
		detail_back = (ImageView)findViewById(R.id.detail_back);
		call_imageview = (ImageView)findViewById(R.id.call_imageview);
		qiwangjiage = (TextView)findViewById(R.id.qiwangjiage);
		customer_name_textview = (TextView)findViewById(R.id.customer_name_textview);
		customer_telphone_textview = (TextView)findViewById(R.id.customer_telphone_textview);
		price_textview = (TextView)findViewById(R.id.price_textview);
		type_textview = (TextView)findViewById(R.id.type_textview);
		huxing_textview = (TextView)findViewById(R.id.huxing_textview);
		content_textview = (TextView)findViewById(R.id.content_textview);
		name_textview = (TextView)findViewById(R.id.name_textview);
		telphone_textview = (TextView)findViewById(R.id.telphone_textview);
		detail_back.setOnClickListener(this);
		// The label above the price reads expected price for purchases and expected rent for
		// rentals.
		if(isBuy){
			qiwangjiage.setText("期望价格");
		}else{
			qiwangjiage.setText("期望租金");
		}
	}

	@Override
	protected void initData() {
		// Details load once per creation; this screen has no refresh path.
		new GetNeedDetailTask().execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.detail_back:
				finish();
			break;
		}

	}
	class GetNeedDetailTask extends HasHeadAsyncTask<CustomerNeedDetailModel> {
		public GetNeedDetailTask() {
			// Passes the loading text resource, the listener and an empty model for the base task
			// to fill.
			super(CustomerNeedDetailActivity.this, R.string.loading,
					new DealResultListener<CustomerNeedDetailModel>() {
						@Override
						public void dealResult(CustomerNeedDetailModel result) {
							updateViews(result);
						}
					}, new CustomerNeedDetailModel());
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			// Sends the id from the intent's model together with isBuy so the API returns the
			// matching kind of need.
			return MLSApplication.getInstance().getApi().postCustomerNeedDetail(customerNeedModel.getId(),isBuy);

		}

	}
	/**
	 * model is final so the call button's listener can read the phone number later.
	 */
	private void updateViews(final CustomerNeedDetailModel model){
		customer_name_textview.setText(model.getRealname());
		customer_telphone_textview.setText(model.getPhone());
		if(isBuy){
			// Purchase prices are in units of ten thousand, so 100 and 200 show as "100-200万";
			// rentals show per month, as "3000-5000元/月".
			price_textview.setText(model.getLprice()+"-"+model.getHprice()+"万");
		}else{
			price_textview.setText(model.getLprice()+"-"+model.getHprice()+"元/月");
		}

		// Room, hall and toilet counts 3, 2 and 1 show as "3室2厅1卫".
		huxing_textview.setText(model.getRoom()+"室"+model.getHall()+"厅"+model.getToilet()+"卫");
		content_textview.setText(model.getRemark());
		name_textview.setText(model.getRealname());
		telphone_textview.setText(model.getPhone());
		String typeStr = "";
		// Codes 1 to 4 map to apartment, residence, villa and other, and any other number falls
		// back to apartment; type text that is not an integer makes parseInt throw before the type
		// label and call button are set.
		switch (Integer.parseInt(model.getType())){
			case 1:
				typeStr = "公寓";
			break;
			case 2:
				typeStr = "住宅";
			break;
			case 3:
				typeStr = "别墅";
			break;
			case 4:
				typeStr = "其他";
			break;
			default:
				typeStr ="公寓";
			break;
		}
		type_textview.setText(typeStr);
		// The listener is attached only after details load, so tapping earlier does nothing;
		// ACTION_DIAL opens the dialer with the number filled in and does not place the call.
		call_imageview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+model.getPhone()));
				startActivity(intent);
			}
		});
		
	}
}
