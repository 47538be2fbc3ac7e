/*
 * View contract receiving a double rating, InfomationModel values and text paired with a double
 * level. Unlike ISincereView, its text setters take a level, and it adds getSincereModel.
 */
package com.jalrarix.HouseMls.interfaces;

import com.jalrarix.HouseMls.model.InfomationModel;

public interface IPersonSincereView {

	public void setLevRating(double levRating);

	public void setInforeal(InfomationModel infoReal);

	public void setCoopsec(String content, double level);

	public void setGoodev(String content, double level);
	
	public void setPro(InfomationModel pro);
	
	public void setAtt(InfomationModel att);
	
	void getSincereModel();

}
