/*
 * View contract for a person's profile. Name, phone, agency, company, district, expiry, credit, id
 * number and permission level arrive as strings. Remaining time and two authentication statuses
 * arrive as ints. A no-return getPersonInfoModel call is also declared.
 */
package com.jalrarix.HouseMls.interfaces;

public interface IPersonView {
	public void setPhoto(String photo);

	public void setTruename(String truename);

	public void setPhone(String phone);

	public void setAgency_name(String agency_name);

	public void setDist_street(String dist_street);

	public void setRemain_time(int remain_time);

	public void setIdent_auth_status(int ident_auth_status);

	public void setQuali_auth_status(int quali_auth_status);

	public void setExpiretime(String expiretime);

	public void setCompany_name(String company_name);

	public void setPermission_level(String permission_level);

	public void setCredit(String credit);

	public void setIdno(String idno);

	void getPersonInfoModel();

}
