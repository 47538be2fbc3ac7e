/*
 * Bean holding an update time string and two lists, Company departments and Member users. All
 * three are null after the no-argument constructor. The lists are stored and returned as the same
 * references, not copied.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

import java.util.List;

public class Contact extends BaseBean {

	private static final long serialVersionUID = -3024130722807952866L;
	private static final String TAG = "Contact";

	private String updatetime;
	private List<Company> deptList;
	private List<Member> userList;

	public Contact() {
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public List<Company> getDeptList() {
		return deptList;
	}

	public void setDeptList(List<Company> deptList) {
		this.deptList = deptList;
	}

	public List<Member> getUserList() {
		return userList;
	}

	public void setUserList(List<Member> userList) {
		this.userList = userList;
	}
}
