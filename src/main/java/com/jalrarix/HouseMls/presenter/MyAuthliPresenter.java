/*
 * Pushes a MyAuthliModel's message counts, competence name, expiry date and remaining days into an
 * IMyAuthView. The constructor only asks the view to fetch, so myAuthliModel must be set before
 * showModel runs.
 */
package com.jalrarix.HouseMls.presenter;

import com.jalrarix.HouseMls.interfaces.IMyAuthView;
import com.jalrarix.HouseMls.model.MyAuthliModel;

public class MyAuthliPresenter {

	private static final String TAG = "MyAuthliPresenter";
	public IMyAuthView inteview;
	public MyAuthliModel myAuthliModel;

	public MyAuthliPresenter(IMyAuthView iv) {
		this.inteview = iv;
		inteview.getModel();
	}

	public void showModel() {
		inteview.setCollectionnum(myAuthliModel.collection_message_num);
		inteview.setCompetencename(myAuthliModel.competence_name);
		inteview.setExpireDate(myAuthliModel.expire_date);
		inteview.setSharenum(myAuthliModel.share_message_num);
		inteview.setSurplusDays(myAuthliModel.surplus_days);
	}

}
