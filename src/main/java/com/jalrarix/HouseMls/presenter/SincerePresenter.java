/*
 * Shows a MySincereModel's ratings on an IPersonSincereView. The constructor only asks the view to
 * fetch. show(model) stores the result, logs appraise_info, and pushes the attitude, information
 * and business scores, the cooperation and good-rate ratios, and the trust level.
 */
package com.jalrarix.HouseMls.presenter;

import android.util.Log;

import com.jalrarix.HouseMls.interfaces.IPersonSincereView;
import com.jalrarix.HouseMls.model.MySincereModel;

public class SincerePresenter {

	IPersonSincereView inteView;

	MySincereModel mySincereModel;

	public void setMdoel(MySincereModel model) {
		this.mySincereModel = model;
	}

	public SincerePresenter(IPersonSincereView inte) {

		this.inteView = inte;
		inteView.getSincereModel();

	}

	public void show(MySincereModel model) {
		mySincereModel = model;

		// appraise_info and trust_level are read without null checks, so both must be present in
		// the model.
		Log.d("appraise_info", "" + mySincereModel.appraise_info);
		Log.d("appraise_info", "" + mySincereModel.appraise_info.attitude);

		inteView.setAtt(mySincereModel.appraise_info.attitude);
		inteView.setCoopsec(mySincereModel.cop_suc_ratio,
				mySincereModel.differ_suc_ratio);
		inteView.setLevRating(mySincereModel.trust_level.level_id);
		inteView.setGoodev(mySincereModel.good_rate,
				mySincereModel.differ_good_rate);
		inteView.setInforeal(mySincereModel.appraise_info.infomation);
		inteView.setPro(mySincereModel.appraise_info.business);



	}

}
