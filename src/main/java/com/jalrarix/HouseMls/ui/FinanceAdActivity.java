/*
 * Shows a full-screen ad image loaded from the "ad_url" extra. Tapping the blank area just closes
 * the screen. Tapping the ad returns FINANCE_CODE as the result code. Both paths set
 * ConfigStatic.showFinanceAd to false before finishing.
 */
package com.jalrarix.HouseMls.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.manage.model.ConfigStatic;
import com.jalrarix.HouseMls.ui.util.ImageLoaderUtil;

/**
 * 过度广告界面
 * 
 */
public class FinanceAdActivity extends BaseActivity {

	private ImageView ad_imageview;
	private ImageView blank_imageview;
	//广告接口数据
	private String ad_url; 
	/**
	 * 金融广告跳转码
	 */
	public static final int FINANCE_CODE = 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_finance_ad);
	}

	@Override
	protected void initView() {
		ad_imageview = (ImageView) findViewById(R.id.ad_imageview);
		blank_imageview = (ImageView) findViewById(R.id.blank_imageview);
		
		blank_imageview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ConfigStatic.showFinanceAd = false;
				FinanceAdActivity.this.finish();
			}
		});
	}

	@Override
	protected void initData() {
		
		ad_url = getIntent().getStringExtra("ad_url");
		
		ImageLoaderUtil.getInstance().displayAdImage(this, ad_url, ad_imageview);
		
		ad_imageview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ConfigStatic.showFinanceAd = false;
				Intent intent = new Intent();
				// The intent carries no extras; the caller learns that the ad was tapped only from
				// the result code.
				setResult(FINANCE_CODE, intent);
				FinanceAdActivity.this.finish();
			}
		});
	}
}
