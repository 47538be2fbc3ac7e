/*
 * View contract like IPersonSincereView, but its text setters take plain strings with no level,
 * and it has no model request call.
 */
package com.jalrarix.HouseMls.interfaces;

import com.jalrarix.HouseMls.model.InfomationModel;

public interface ISincereView {

	public void setLevRating(double levRating);

	public void setInforeal(InfomationModel infoReal);

	public void setCoopsec(String coopsec);

	public void setGoodev(String goodev);
	
	public void setPro(InfomationModel pro);
	
	public void setAtt(InfomationModel att);

}
