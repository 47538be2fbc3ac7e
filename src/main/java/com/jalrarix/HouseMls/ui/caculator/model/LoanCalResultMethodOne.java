/*
 * Carries the result of one loan calculation as a bean: a loanType plus two parallel groups of
 * fields, one suffixed Business and one suffixed Found. Each group has an amount, a term count,
 * two totals and a single monthly repayment. Unlike LoanCalResultMethodTwo, each group holds one
 * monthly figure rather than a per-period list, and nothing here links loanType to which group is
 * filled.
 */
package com.jalrarix.HouseMls.ui.caculator.model;

import com.jalrarix.HouseMls.ui.caculator.LoanCalActivity;
import com.jalrarix.core.bean.BaseBean;

public class LoanCalResultMethodOne extends BaseBean {
	private static final long serialVersionUID = 1L;
	/**
	 * Constant key whose text equals the class's simple name.
	 */
	public static final String INTENT_NAME = "LoanCalResultMethodOne";
	/**
	 * Says which group of fields is meaningful; no code in this class checks it against the
	 * values, so callers must keep the two consistent.
	 */
	private LoanCalActivity.LoanType loanType;
	/**
	 * Business fields: like the Found fields below, each is 0 (int or double) until its setter is
	 * called, so an unfilled group reads as zeros.
	 */
	private double userLoanMoneyBusiness;
	private int loantimesBusiness;
	private double totalRepayBusiness;
	private double totalRateBusiness;
	private double monthRepayBusiness;
	private double userLoanMoneyFound;
	private int loantimesFound;
	private double totalRepayFound;
	private double totalRateFound;
	private double monthRepayFound;
	public LoanCalActivity.LoanType getLoanType() {
		return loanType;
	}
	public void setLoanType(LoanCalActivity.LoanType loanType) {
		this.loanType = loanType;
	}
	public double getUserLoanMoneyBusiness() {
		return userLoanMoneyBusiness;
	}
	public void setUserLoanMoneyBusiness(double userLoanMoneyBusiness) {
		this.userLoanMoneyBusiness = userLoanMoneyBusiness;
	}
	public int getLoantimesBusiness() {
		return loantimesBusiness;
	}
	public void setLoantimesBusiness(int loantimesBusiness) {
		this.loantimesBusiness = loantimesBusiness;
	}
	public double getTotalRepayBusiness() {
		return totalRepayBusiness;
	}
	public void setTotalRepayBusiness(double totalRepayBusiness) {
		this.totalRepayBusiness = totalRepayBusiness;
	}
	public double getTotalRateBusiness() {
		return totalRateBusiness;
	}
	public void setTotalRateBusiness(double totalRateBusiness) {
		this.totalRateBusiness = totalRateBusiness;
	}
	public double getMonthRepayBusiness() {
		return monthRepayBusiness;
	}
	public void setMonthRepayBusiness(double monthRepayBusiness) {
		this.monthRepayBusiness = monthRepayBusiness;
	}
	public double getUserLoanMoneyFound() {
		return userLoanMoneyFound;
	}
	public void setUserLoanMoneyFound(double userLoanMoneyFound) {
		this.userLoanMoneyFound = userLoanMoneyFound;
	}
	public int getLoantimesFound() {
		return loantimesFound;
	}
	public void setLoantimesFound(int loantimesFound) {
		this.loantimesFound = loantimesFound;
	}
	public double getTotalRepayFound() {
		return totalRepayFound;
	}
	public void setTotalRepayFound(double totalRepayFound) {
		this.totalRepayFound = totalRepayFound;
	}
	public double getTotalRateFound() {
		return totalRateFound;
	}
	public void setTotalRateFound(double totalRateFound) {
		this.totalRateFound = totalRateFound;
	}
	public double getMonthRepayFound() {
		return monthRepayFound;
	}
	public void setMonthRepayFound(double monthRepayFound) {
		this.monthRepayFound = monthRepayFound;
	}
	
}
