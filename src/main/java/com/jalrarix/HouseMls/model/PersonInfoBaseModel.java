/*
 * Holds a person's account data: two int authentication statuses, a remaining-time count, and
 * Strings for credit, identity, contact, company and district details.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

public class PersonInfoBaseModel extends BaseBean {

	public int ident_auth_status; // 身份认证状态
	public int quali_auth_status; // 执业证认证状态
	public int remain_time; // 执业证认证剩余时间
	/**
	 * Credit is a String here while MyIntegralListModel keeps its total as an int, so arithmetic
	 * on it needs parsing.
	 */
	public String credit; // 个人积分
	public String photo; // 经纪人名片
	public String idno;
	public String phone;
	public String company_name;
	public String agency_name;
	public String dist_id;
	public String dist_street;
	public String street_id;
	public String truename;
	public String permission_level; // 等级
	public String expiretime; // 执业证过期时间
}
