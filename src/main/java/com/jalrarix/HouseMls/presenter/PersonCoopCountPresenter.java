/*
 * Keeps two PersonInfoCoopModel counts, one for received cooperation and one for sent, and shows
 * whichever is requested. If the requested one is still null, the view is asked to fetch again
 * instead.
 */
package com.jalrarix.HouseMls.presenter;

import com.jalrarix.HouseMls.interfaces.IPersonCoopCountView;
import com.jalrarix.HouseMls.model.PersonInfoCoopModel;

public class PersonCoopCountPresenter {

	IPersonCoopCountView inteView;
	public PersonInfoCoopModel reci_coopercountCoopModel;
	public PersonInfoCoopModel send_coopercountCoopModel;

	public PersonCoopCountPresenter(IPersonCoopCountView iv) {
		this.inteView = iv;
		inteView.getCoopCountModel();
	}

	public void showReciModel() {
		if (reci_coopercountCoopModel == null)
			inteView.getCoopCountModel();
		else
			showModel(reci_coopercountCoopModel);
	}

	public void showSendModel() {
		if (send_coopercountCoopModel == null)
			inteView.getCoopCountModel();
		else
			showModel(send_coopercountCoopModel);
	}

	/**
	 * Maps estas_num1, estas_num2 and estas_num3 to the view's unopt, isval and unevl fields, in
	 * that order.
	 */
	public void showModel(PersonInfoCoopModel model) {
		inteView.setUnopt(model.estas_num1);
		inteView.setIsval(model.estas_num2);
		inteView.setUnevl(model.estas_num3);
	}

}
