/*
 * View contract for an evaluation display. The implementer receives a photo, a name, integer
 * counts, InfomationModel and TrustLevelModel values, and text paired with a double level through
 * setters. It extends IBaseView, so it also supplies getModel. The contract holds no state and
 * sets no call order.
 */
package com.jalrarix.HouseMls.interfaces;

import com.jalrarix.HouseMls.model.InfomationModel;
import com.jalrarix.HouseMls.model.TrustLevelModel;

public interface IEvaluateInfoView extends IBaseView {

	public void setPhoto(String photo);

	public void setName(String name);

	public void setGood(int good);

	public void setBad(int bad);

	public void setMu(int mu);

	public void setSend(int send);

	public void setReceived(int received);

	public void setAccept(int accept);

	public void setAccepted(int accepted);

	public void setInfoReal(InfomationModel infoModel);

	public void setCoopSec(String content, double level);

	public void setInTime(String time);

	public void setRatingLev(TrustLevelModel ratingLev);

	public void setAtt(InfomationModel model);
	
	public void setProf(InfomationModel model);
	
	public void setGoodEvl(String content, double level);
}
