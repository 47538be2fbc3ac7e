/*
 * Holds one financing customer's record in private fields, with plain accessors that store and
 * return values unchanged. Amounts such as total_loan, first_pay and price are doubles, while
 * evaluate_cost stays text, so only some money values can be used in arithmetic directly. Step and
 * status each come as a raw value plus a separate string form. Nothing in this class keeps each
 * pair consistent.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

//金融管家客户
public class FinanceCustomerModel extends BaseBean {
	private String id;
	private String borrower;
	private String borrower_phone;
	/**
	 * Doubles and ints default to zero when never set, so a zero cannot be told apart from a
	 * missing value. Doubles also round in binary, so 0.1 + 0.2 is not exactly 0.3.
	 */
	private double total_loan;
	private String evaluate_cost;
	private String step;
	/**
	 * Only status is numeric here; step is a string and needs parsing before any numeric
	 * comparison.
	 */
	private int status;
	/**
	 * The date fields are stored as strings in whatever form is set; this class does no parsing or
	 * validation.
	 */
	private String apnt_dateline;
	private String create_dateline;
	private String give_money_dateline;
	private String step_str;
	private String status_str;
	private String steptime;
	private String reason;
	private String block_name;
	private double first_pay;
	private int step_score;
	private double price;
	private int buy_sex; // 购买房子组合 1-新房 2-二手房

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public String getBorrower() {
		return borrower;
	}

	public void setBorrower(String borrower) {
		this.borrower = borrower;
	}

	public String getBorrower_phone() {
		return borrower_phone;
	}

	public void setBorrower_phone(String borrower_phone) {
		this.borrower_phone = borrower_phone;
	}

	public double getTotal_loan() {
		return total_loan;
	}

	public void setTotal_loan(double total_loan) {
		this.total_loan = total_loan;
	}

	public String getEvaluate_cost() {
		return evaluate_cost;
	}

	public void setEvaluate_cost(String evaluate_cost) {
		this.evaluate_cost = evaluate_cost;
	}

	public String getStep() {
		return step;
	}

	public void setStep(String step) {
		this.step = step;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getApnt_dateline() {
		return apnt_dateline;
	}

	public void setApnt_dateline(String apnt_dateline) {
		this.apnt_dateline = apnt_dateline;
	}

	public String getCreate_dateline() {
		return create_dateline;
	}

	public void setCreate_dateline(String create_dateline) {
		this.create_dateline = create_dateline;
	}

	public String getGive_money_dateline() {
		return give_money_dateline;
	}

	public void setGive_money_dateline(String give_money_dateline) {
		this.give_money_dateline = give_money_dateline;
	}

	public String getStep_str() {
		return step_str;
	}

	public void setStep_str(String step_str) {
		this.step_str = step_str;
	}

	public String getStatus_str() {
		return status_str;
	}

	public void setStatus_str(String status_str) {
		this.status_str = status_str;
	}

	public String getSteptime() {
		return steptime;
	}

	public void setSteptime(String steptime) {
		this.steptime = steptime;
	}

	public String getBlock_name() {
		return block_name;
	}

	public void setBlock_name(String block_name) {
		this.block_name = block_name;
	}

	public double getFirst_pay() {
		return first_pay;
	}

	public void setFirst_pay(double first_pay) {
		this.first_pay = first_pay;
	}

	public int getStep_score() {
		return step_score;
	}

	public void setStep_score(int step_score) {
		this.step_score = step_score;
	}

	public void setBuy_sex(int buy_sex) {
		this.buy_sex = buy_sex;
	}

	public int getBuy_sex() {
		return buy_sex;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public double getPrice() {
		return price;
	}
}
