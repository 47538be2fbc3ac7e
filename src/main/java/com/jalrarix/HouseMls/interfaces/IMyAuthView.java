/*
 * View contract receiving a name, an expiry date, two counts as strings and remaining days as an
 * int, plus IBaseView's getModel.
 */
package com.jalrarix.HouseMls.interfaces;

public interface IMyAuthView extends IBaseView {

	public void setCompetencename(String name);

	public void setExpireDate(String expireDate);

	public void setSharenum(String sharenum);

	public void setCollectionnum(String num);
	
	public void setSurplusDays(int surplusDays);
	

}
