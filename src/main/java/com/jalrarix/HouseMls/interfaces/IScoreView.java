/*
 * View contract taking three score strings and an integer data size.
 */
package com.jalrarix.HouseMls.interfaces;

public interface IScoreView {

	public void setMySocre(String mySocre);

	public void setGetSocre(String getSocre);

	public void setPaySocre(String paySocre);
	
	public void setDataSize(int dataSize);

}
