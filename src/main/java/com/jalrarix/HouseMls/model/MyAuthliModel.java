/*
 * Public mutable fields: competence_name, expire_date and two message counts as Strings, plus
 * surplus_days as an int starting at 0.
 */
package com.jalrarix.HouseMls.model;

public class MyAuthliModel {
	private static final String TAG = "MyAuthliModel";
	public String competence_name;
	public String expire_date;
	public String share_message_num;
	public String collection_message_num;
	public int surplus_days;
}
