/*
 * Copies a PersonEvaluateInfo into an IEvaluateInfoView. The constructor only asks the view to
 * fetch data through its getModel. showModel(PersonEvaluateInfo) then stores a result and pushes
 * its fields to the view.
 */
package com.jalrarix.HouseMls.presenter;

import com.jalrarix.HouseMls.interfaces.IEvaluateInfoView;
import com.jalrarix.HouseMls.model.PersonEvaluateInfo;

public class EvaluationPresenter {

	private static final String TAG = "EvaluationPresenter";
	PersonEvaluateInfo personEvaluateInfo;
	IEvaluateInfoView inteView;

	public EvaluationPresenter(IEvaluateInfoView iv) {
		this.inteView = iv;
		inteView.getModel();
	}

	/**
	 * Reads personEvaluateInfo and its appraise_info without null checks, so it must run only
	 * after a result has been stored through showModel(PersonEvaluateInfo).
	 */
	public void showModel() {
		inteView.setPhoto(personEvaluateInfo.photo);
		inteView.setName(personEvaluateInfo.truename);
		inteView.setInTime(personEvaluateInfo.register_time);
		inteView.setRatingLev(personEvaluateInfo.trust_level);
		inteView.setAccept(personEvaluateInfo.accept);
		inteView.setAccepted(personEvaluateInfo.accepted);

		inteView.setAtt(personEvaluateInfo.appraise_info.attitude);
		inteView.setInfoReal(personEvaluateInfo.appraise_info.infomation);
		inteView.setProf(personEvaluateInfo.appraise_info.business);
		inteView.setCoopSec(personEvaluateInfo.cop_suc_ratio,
				personEvaluateInfo.differ_suc_ratio);
		inteView.setGoodEvl(personEvaluateInfo.good_rate,
				personEvaluateInfo.differ_good_rate);

		inteView.setReceived(personEvaluateInfo.accept);
		inteView.setSend(personEvaluateInfo.initiate);

		inteView.setAccept(personEvaluateInfo.received);
		inteView.setAccepted(personEvaluateInfo.accepted);

		inteView.setGood(personEvaluateInfo.good_count);
		inteView.setMu(personEvaluateInfo.medium_count);
		inteView.setBad(personEvaluateInfo.bad_count);

	}

	/**
	 * Stores the result before the no-argument overload runs, because that overload reads only the
	 * field.
	 */
	public void showModel(PersonEvaluateInfo result) {
		personEvaluateInfo = result;
		showModel();
	}

}
