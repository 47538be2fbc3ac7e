/*
 * Holds two rate lists, Bussiness with BusinessRate items and Found with FoundRate items, both
 * kept by reference and null until set.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

import java.util.List;

public class LoanRateModel extends BaseBean {

	private static final long serialVersionUID = 1L;
	
	/**
	 * The field names start with a capital letter, so the setters assign them without this and the
	 * accessors read getBussiness and getFound.
	 */
	private List<BusinessRate> Bussiness;

	private List<FoundRate> Found;

	public List<BusinessRate> getBussiness() {
		return Bussiness;
	}

	public void setBussiness(List<BusinessRate> bussiness) {
		Bussiness = bussiness;
	}

	public List<FoundRate> getFound() {
		return Found;
	}

	public void setFound(List<FoundRate> found) {
		Found = found;
	}

}
