/*
 * Supplies the rent version of step 2. Its picture lists are two static lists, the cooperation
 * section is hidden, and the title names an edit, an import or a new rental. send posts the step-1
 * extras with this form's values, the rent's price-unit fields and empty cooperation fields.
 */
package com.jalrarix.HouseMls.ui.input;

import android.view.View;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.application.MLSApplication;
import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;

import java.util.ArrayList;
import java.util.List;

/**
 * Step 2 of a house for rent (after InputHouseRentActivity); the rent carries its price unit
 * (extras "units", "price_danwei") and has no cooperation papers.
 */
public class InputHouseRentNextActivity extends InputHouseNextActivity {
	/** Interior pictures. */
	public static List<String> listImgo = new ArrayList<String>();
	/** Floor plans. */
	public static List<String> listImgs = new ArrayList<String>();

	@Override
	protected List<String> shineiList() {
		return listImgo;
	}

	@Override
	protected List<String> huxingList() {
		return listImgs;
	}

	@Override
	protected void initView() {
		super.initView();
		// Rentals carry no cooperation papers, so that section is hidden.
		findViewById(R.id.cooper_layout).setVisibility(View.GONE);
	}

	@Override
	protected void initData() {
		super.initData();
		// Edit wins over import when both extras are set.
		if (isupdate()) {
			topbar.setTitle(R.string.xiugaichuzu);
		} else if (getIntent().getBooleanExtra("isimport", false)) {
			topbar.setTitle(R.string.daoruchuzu);
		} else {
			topbar.setTitle(R.string.chuzu);
		}
	}

	/** data true: interior pictures, false: floor plans. */
	public void showBigPic(int position, boolean data) {
		// The chosen list goes through the base showBigPic, which drops the "-1" slot first.
		showBigPic(position, data ? listImgo : listImgs);
	}

	@Override
	protected HasHeadResult send(String dong, String danyuan, String men, String owner, String phone,
			String title, String miaoshu) throws NetworkUnavailableException, HtppApiException, HttpParseException {
		// Passes "2" where the sale screen passes "1", fills "units" and "price_danwei", and
		// leaves the eight cooperation fields empty; unset video values become "".
		return MLSApplication.getInstance().getApi().getUpHouseInfo(extra("house_id"), extra("sell_type"),
				extra("block_name"), extra("block_id"), extra("district_id"), extra("street_id"),
				extra("fanglingkey"), extra("fitment"), extra("fowardkey"), extra("characterkey"),
				extra("floorlaykey"), extra("iskeys"), extra("entrusts"), extra("taxeskey"), extra("price"),
				extra("area"), extra("shi"), extra("ting"), extra("wei"), dong, danyuan, men, owner, phone, title,
				miaoshu, listImgo, listImgs, isshare, istongbu, a_ratio, b_ratio, buyer_ratio, seller_ratio,
				extra("units"), "2", isupdate(), extra("price_danwei"), extra("address"), extra("status"), "", "",
				"", "", "", "", "", "", nz(video_id), nz(video_pic), fenyong);
	}

	@Override
	protected void closeInput() {
		// Sets InputHouseRentActivity's static flag so that screen closes when it shows again.
		InputHouseRentActivity.isClose = true;
	}
}
