/*
 * A customer row for lists and search: id, name, phone, gender and sortLetters. Only sortLetters
 * can be set after construction.
 */
package com.jalrarix.HouseMls.housebutler.bean;

public class ListCustomer extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String c_id;
	private String c_name;
	private String c_phone;
	private String c_gender;
	private String sortLetters;

	public ListCustomer() {
	}

	/** A copy of other. */
	public ListCustomer(ListCustomer other) {
		// Copies the references. Strings are immutable, so setting sortLetters on the copy later
		// leaves other unchanged.
		c_id = other.c_id;
		c_name = other.c_name;
		c_phone = other.c_phone;
		c_gender = other.c_gender;
		sortLetters = other.sortLetters;
	}

	public String getC_id() {
		return c_id;
	}

	public String getC_name() {
		return c_name;
	}

	public String getC_phone() {
		return c_phone;
	}

	public String getC_gender() {
		return c_gender;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
