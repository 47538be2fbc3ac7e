/*
 * Holds one row of a repayment table: a period number and the monthRepayBusiness, monthRepayFound
 * and monthRepayAll amounts for that period; any amount never set stays 0.
 */
package com.jalrarix.HouseMls.ui.caculator.model;

import com.jalrarix.core.bean.BaseBean;

public class AdapterDataList extends BaseBean{
	private static final long serialVersionUID = 1L;
	/**
	 * Filled by LoanCalResultMethodTwo.getAdapterDataList as list index plus one, so the first row
	 * is 1.
	 */
	private int loantime;
	private double monthRepayBusiness;
	private double monthRepayFound;
	private double monthRepayAll;
	public double getMonthRepayBusiness() {
		return monthRepayBusiness;
	}
	public void setMonthRepayBusiness(double monthRepayBusiness) {
		this.monthRepayBusiness = monthRepayBusiness;
	}
	public double getMonthRepayFound() {
		return monthRepayFound;
	}
	public void setMonthRepayFound(double monthRepayFound) {
		this.monthRepayFound = monthRepayFound;
	}
	public double getMonthRepayAll() {
		return monthRepayAll;
	}
	public void setMonthRepayAll(double monthRepayAll) {
		this.monthRepayAll = monthRepayAll;
	}
	public int getLoantime() {
		return loantime;
	}
	public void setLoantime(int loantime) {
		this.loantime = loantime;
	}
	
}
