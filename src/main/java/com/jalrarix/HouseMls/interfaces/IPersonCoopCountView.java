/*
 * View contract taking three integer counts and a no-return getCoopCountModel call.
 */
package com.jalrarix.HouseMls.interfaces;

public interface IPersonCoopCountView {
	public void setIsval(int isval);

	public void setUnopt(int unopt);

	public void setUnevl(int unevl);

	void getCoopCountModel();
}
