/*
 * Shows the full detail of one buy or rent delegation picked from a list. preparedCreate reads the
 * list model and the isBuy flag from the launching intent, initView binds the views and chooses
 * the price label, and initData starts GetDetailTask. That task asks the API for the detail by the
 * list model's id and isBuy, and its listener hands the result to updateViews, which fills the
 * text fields and then wires the dial button. GetDetailTask reads houseModel and isBuy, so both
 * must be set before initData runs.
 */
package com.jalrarix.HouseMls.ui.delegationhouse;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.interfaces.DealResultListener;
import com.jalrarix.HouseMls.model.DelegationDetailModel;
import com.jalrarix.HouseMls.model.DelegationHouseModel;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.task.hashead.HasHeadAsyncTask;
import com.jalrarix.HouseMls.ui.BaseActivity;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;

public class DelegationHouseDetailActivity extends BaseActivity implements View.OnClickListener {

	private ImageView detail_back;
    
    private DelegationHouseModel houseModel;// 列表返回的委托model
    
    private boolean isBuy;// 跳转过来的时候判断是求购还是求租
    private TextView  qiwangjiage;// 期望价格
    private TextView  loupan;// 楼盘
    private TextView  louceng;// 楼层或者类型
    private TextView  xingming;// 姓名
    private TextView  dianhua;// 电话
    private TextView  price_textview;// 价格
    private TextView  area_textview;// 面积
    private TextView  huxing_textview;// 户型
    private TextView  content_textview;// 详细描述
    private TextView  name_textview;// 姓名
    private TextView  telphone_textview;// 电话
    private ImageView  call_imageview;// 拨打电话
    
    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_delegationdetail);
        // Only this model's id is used, by GetDetailTask, to request the detail; every text shown
        // comes from the fetched DelegationDetailModel.
        houseModel = (DelegationHouseModel) getIntent().getSerializableExtra("houseModel");
        // Defaults to false when the extra is absent, which selects the rent branches here and in
        // updateViews.
        isBuy = getIntent().getBooleanExtra("isBuy", false);
    }

    @Override
    protected void initView() {
    	detail_back = (ImageView) findViewById(R.id.detail_back);
        call_imageview = (ImageView) findViewById(R.id.call_imageview);
        qiwangjiage = (TextView) findViewById(R.id.qiwangjiage);
        loupan = (TextView) findViewById(R.id.loupan_name);
        louceng = (TextView) findViewById(R.id.louceng);
        xingming = (TextView) findViewById(R.id.xingming);
        dianhua =  (TextView) findViewById(R.id.dianhua);
        price_textview = (TextView) findViewById(R.id.price_textview);
        area_textview  = (TextView) findViewById(R.id.area_textview);
        huxing_textview = (TextView) findViewById(R.id.huxing_textview);
        content_textview = (TextView)  findViewById(R.id.content_textview);
        name_textview = (TextView) findViewById(R.id.name_textview);
        telphone_textview = (TextView) findViewById(R.id.telphone_textview);
        detail_back.setOnClickListener(this);
        // The same flag later picks the price unit and whether the floor row shows floors or a
        // property type.
        if(isBuy){
            qiwangjiage.setText("期望价格");
        }else{
            qiwangjiage.setText("期望租金");
        }
    }

    @Override
    protected void initData() {
    	// The result reaches updateViews only through the listener passed in GetDetailTask's
    	// constructor.
    	new GetDetailTask().execute();
    }

    @Override
    public void onClick(View view) {
    	
        switch (view.getId()) {
		case R.id.detail_back:
			this.finish();
			break;

		default:
			break;
		}
    }
    
    /**
     * 更新详情页
     * @param model
     */
    private void updateViews(final DelegationDetailModel model){
    	
    	// 小区
    	loupan.setText(model.getComt_name());
    	// 期望价格
    	if(isBuy){
    		// Buy requests show the price with the 万 unit, e.g. an hprice of 120 gives "120-120万";
    		// rent requests below use 元/月 instead.
    		price_textview.setText(model.getHprice() + "" + "-" + model.getHprice() + "万");
    	}else{
    		price_textview.setText(model.getHprice() + "" + "-" + model.getHprice() + "元/月");
    	}
    	// 面积
    	area_textview.setText(model.getArea() + "m²");
    	// 姓名
    	xingming.setText(model.getRealname());
    	// 电话
    	dianhua.setText(model.getPhone());
    	// 户型
        huxing_textview.setText(model.getRoom() + "室" + model.getHall() + "厅" + model.getToilet() + "卫");
        // 详细描述
        content_textview.setText(model.getRemark());
        // 姓名
        name_textview.setText(model.getRealname());
        //电话
        telphone_textview.setText(model.getPhone());
        // 楼层
    	if(isBuy){
    		// Buy requests show floor over total floors, e.g. floor 5 and tfloor 18 give "5/18楼".
    		louceng.setText(model.getFloor() + "/" + model.getTfloor() + "楼");
    	}else{
    		// Rent requests show a property type instead of a floor; the switch maps the numeric
    		// type code, and any code outside 1 to 4 gets the same label as 1.
    		String typeStr = "公寓";
    		// int	1	类型公寓，2住宅，3别墅，4其他
    		switch (Integer.parseInt(model.getType())) {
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
				typeStr = "公寓";
				break;
			}
    		louceng.setText(typeStr);
    	}
    	 // 拨打电话
    	call_imageview.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// ACTION_DIAL only opens the dialer with the number filled in, leaving the user to
				// place the call; the number is read from the fetched detail.
				Intent intent=new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+model.getPhone()));
				startActivity(intent);
				
			}
		});
    	
    }
    
    class GetDetailTask extends HasHeadAsyncTask<DelegationDetailModel> {

        public GetDetailTask() {
            super(DelegationHouseDetailActivity.this, 
            		R.string.loading, new DealResultListener<DelegationDetailModel>() {

                @Override
                public void dealResult(DelegationDetailModel result) {
                    updateViews(result);
                }
            }, new DelegationDetailModel());
        }

        @Override
        public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
            // Sends the list model's id together with isBuy, so one request serves both buy and
            // rent detail.
            return MLSApplication.getInstance().getApi().postDelegationDetial(DelegationHouseDetailActivity.this.houseModel.getId(), isBuy);
        }
    }
}
