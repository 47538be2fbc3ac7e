/*
 * Carries three counters, unreadMailNum, remindplanNum and orderNum, as Strings with plain
 * accessors. Values come back exactly as stored, with no CommonUtils.getString step, so an unset
 * counter reads null. A caller must parse the text before doing arithmetic with it.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

public class IndexNumModel extends BaseBean {

	private static final String TAG = "IndexNumModel";
	private String unreadMailNum;
	private String remindplanNum;
	private String orderNum;

	public String getUnreadMailNum() {
		return unreadMailNum;
	}

	public void setUnreadMailNum(String unreadMailNum) {
		this.unreadMailNum = unreadMailNum;
	}

	public String getRemindplanNum() {
		return remindplanNum;
	}

	public void setRemindplanNum(String remindplanNum) {
		this.remindplanNum = remindplanNum;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}
	
	
	
}
