/*
 * Holds a loan calculation result that keeps a list of monthly amounts per part instead of one
 * figure, and turns it into table rows. getAdapterDataList reads loanType to pick the business
 * list, the Found list, or both, and emits one AdapterDataList per period numbered from 1. In the
 * combined case the two lists are walked side by side up to the longer length, and each row also
 * gets a summed total.
 */
package com.jalrarix.HouseMls.ui.caculator.model;

import com.jalrarix.HouseMls.ui.caculator.LoanCalActivity;
import com.jalrarix.HouseMls.ui.util.MathUtil;
import com.jalrarix.core.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class LoanCalResultMethodTwo extends BaseBean {
	private static final long serialVersionUID = 1L;
	public static final String INTENT_NAME = "LoanCalResultMethodTwo";
	private LoanCalActivity.LoanType loanType;
	private double userLoanMoneyBusiness;
	private int loantimesBusiness;
	private double totalRepayBusiness;
	private double totalRateBusiness;
	/**
	 * Index i holds the amount for period i + 1 as numbered by getAdapterDataList.
	 */
	private List<Double> monthRepayBusinesses;
	private double userLoanMoneyFound;
	private int loantimesFound;
	private double totalRepayFound;
	private double totalRateFound;
	private List<Double> monthRepayFounds;
	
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
	public List<Double> getMonthRepayBusinesses() {
		return monthRepayBusinesses;
	}
	public void setMonthRepayBusinesses(List<Double> monthRepayBusinesses) {
		this.monthRepayBusinesses = monthRepayBusinesses;
	}
	public List<Double> getMonthRepayFounds() {
		return monthRepayFounds;
	}
	public void setMonthRepayFounds(List<Double> monthRepayFounds) {
		this.monthRepayFounds = monthRepayFounds;
	}
	/**
	 * Builds a new list on each call with nothing cached, so changes to the monthly lists appear
	 * the next time it is called.
	 */
	public List<AdapterDataList> getAdapterDataList() {
		List<AdapterDataList> ls=new ArrayList<AdapterDataList>();
		// BUSINESS uses only monthRepayBusinesses, which must be non-null or size() throws
		// NullPointerException; monthRepayFound and monthRepayAll stay 0 in these rows.
		if (loanType==com.jalrarix.HouseMls.ui.caculator.LoanCalActivity.LoanType.BUSINESS) {
			for (int i = 0; i < getMonthRepayBusinesses().size(); i++) {
				AdapterDataList item=new AdapterDataList();
				item.setLoantime(i+1);
				item.setMonthRepayBusiness(getMonthRepayBusinesses().get(i));
				ls.add(item);
			}
		}else if (loanType==com.jalrarix.HouseMls.ui.caculator.LoanCalActivity.LoanType.FOUND) {
			// FOUND mirrors the branch above with monthRepayFounds, leaving the business and
			// combined amounts at 0.
			for (int i = 0; i < getMonthRepayFounds().size(); i++) {
				AdapterDataList item=new AdapterDataList();
				item.setLoantime(i+1);
				item.setMonthRepayFound(getMonthRepayFounds().get(i));
				ls.add(item);
			}
		}else {
			// Any other loanType, including null, needs both lists non-null. With 3 business
			// amounts and 2 Found amounts, maxSize is 3, and row 3 carries only the business
			// amount while its Found amount stays 0.
			int bSize=getMonthRepayBusinesses().size();
			int fSize=getMonthRepayFounds().size();
			int maxSize=bSize>fSize?bSize:fSize;
			for (int i = 0; i < maxSize; i++) {
				AdapterDataList item=new AdapterDataList();
				item.setLoantime(i+1);
				if (i<bSize) {
					item.setMonthRepayBusiness(getMonthRepayBusinesses().get(i));
				}
				if (i<fSize) {
					item.setMonthRepayFound(getMonthRepayFounds().get(i));
				}
				// Only this branch fills monthRepayAll: the two amounts, a missing one counting as
				// 0, are summed and passed through MathUtil.convertDouble with 2.
				item.setMonthRepayAll(MathUtil.convertDouble(item.getMonthRepayBusiness()+item.getMonthRepayFound(), 2));
				ls.add(item);
			}
		}
		return ls;
	}
}
