/*
 * Mirrors a PersonInfoBaseModel into an IPersonView field by field. The constructor starts with an
 * empty model and asks the view to fetch one. showPerson(model) both displays and stores a result.
 * showPerson() redisplays the stored model, for example after setModel.
 */
package com.jalrarix.HouseMls.presenter;

import com.jalrarix.HouseMls.interfaces.IPersonView;
import com.jalrarix.HouseMls.model.PersonInfoBaseModel;

public class PersonPresenter {
	/**
	 * Starts as an empty model from the constructor, so calling showPerson() before any data
	 * arrives shows that model's default fields.
	 */
	private PersonInfoBaseModel mPersonInfoModel;
	private IPersonView mPersonView;

	public PersonPresenter(IPersonView mView) {
		this.mPersonView = mView;
		mPersonInfoModel = new PersonInfoBaseModel();

		mPersonView.getPersonInfoModel();
	}

	/**
	 * Stores the model without displaying it; call showPerson() to push it to the view.
	 */
	public void setModel(PersonInfoBaseModel model) {
		mPersonInfoModel = model;
	}

	/**
	 * Every field, the photo included, comes from the argument. The argument
	 * becomes the stored model only after every field is shown.
	 */
	public void showPerson(PersonInfoBaseModel model) {
		mPersonView.setAgency_name(model.agency_name);
		mPersonView.setCompany_name(model.company_name);
		mPersonView.setCredit(model.credit);
		mPersonView.setDist_street(model.dist_street);
		mPersonView.setExpiretime(model.expiretime);
		mPersonView.setIdent_auth_status(model.ident_auth_status);
		mPersonView.setIdno(model.idno);
		mPersonView.setPermission_level(model.permission_level);
		mPersonView.setPhone(model.phone);
		mPersonView.setQuali_auth_status(model.quali_auth_status);
		mPersonView.setRemain_time(model.remain_time);
		mPersonView.setTruename(model.truename);
		mPersonView.setPhoto(model.photo);

		mPersonInfoModel = model;

	}

	/**
	 * Calls the same thirteen setters as showPerson(model), but reads them from the stored model
	 * instead of an argument.
	 */
	public void showPerson() {

		mPersonView.setAgency_name(mPersonInfoModel.agency_name);
		mPersonView.setCompany_name(mPersonInfoModel.company_name);
		mPersonView.setCredit(mPersonInfoModel.credit);
		mPersonView.setDist_street(mPersonInfoModel.dist_street);
		mPersonView.setExpiretime(mPersonInfoModel.expiretime);
		mPersonView.setIdent_auth_status(mPersonInfoModel.ident_auth_status);
		mPersonView.setIdno(mPersonInfoModel.idno);
		mPersonView.setPermission_level(mPersonInfoModel.permission_level);
		mPersonView.setPhone(mPersonInfoModel.phone);
		mPersonView.setQuali_auth_status(mPersonInfoModel.quali_auth_status);
		mPersonView.setRemain_time(mPersonInfoModel.remain_time);
		mPersonView.setTruename(mPersonInfoModel.truename);
		mPersonView.setPhoto(mPersonInfoModel.photo);

	}

}
