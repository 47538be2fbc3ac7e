/*
 * Extends CalBean with an int times that reads 0 until setTimes is called.
 */
package com.jalrarix.HouseMls.model;

public class LoanYears extends CalBean{
  
	private static final long serialVersionUID = 1L;
	
    /**
     * times has package access, so classes in this package can read or write it without the
     * accessors.
     */
    int times;
	
	public int getTimes() {
		return times;
	}

	public void setTimes(int times) {
		this.times = times;
	}
}
