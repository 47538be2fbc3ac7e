/*
 * Holds six MessageCategorayModel entries: cooperate_center, marketing_center, newhouse_center,
 * notice_center, system_center and company_notice. Each has a plain getter and setter. Nothing is
 * initialised, so any entry not yet set reads null.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

public class MessageIndexModel extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * Each entry is stored and returned by reference, so edits to a returned MessageCategorayModel
	 * affect this model. A caller summing across centres must visit all six getters and handle
	 * nulls.
	 */
	private MessageCategorayModel cooperate_center;
	private MessageCategorayModel marketing_center;
	private MessageCategorayModel newhouse_center;
	private MessageCategorayModel notice_center;
	private MessageCategorayModel system_center;
	private MessageCategorayModel company_notice;

	public MessageCategorayModel getCooperate_center() {
		return cooperate_center;
	}

	public void setCooperate_center(MessageCategorayModel cooperate_center) {
		this.cooperate_center = cooperate_center;
	}

	public MessageCategorayModel getMarketing_center() {
		return marketing_center;
	}

	public void setMarketing_center(MessageCategorayModel marketing_center) {
		this.marketing_center = marketing_center;
	}

	public MessageCategorayModel getNewhouse_center() {
		return newhouse_center;
	}

	public void setNewhouse_center(MessageCategorayModel newhouse_center) {
		this.newhouse_center = newhouse_center;
	}

	public MessageCategorayModel getNotice_center() {
		return notice_center;
	}

	public void setNotice_center(MessageCategorayModel notice_center) {
		this.notice_center = notice_center;
	}

	public MessageCategorayModel getSystem_center() {
		return system_center;
	}

	public void setSystem_center(MessageCategorayModel system_center) {
		this.system_center = system_center;
	}
	/**
	 * This pair lists its setter before its getter. Declaration order has no effect on behaviour.
	 */
	public void setCompany_notice(MessageCategorayModel company_notice) {
		this.company_notice = company_notice;
	}

	public MessageCategorayModel getCompany_notice() {
		return company_notice;
	}

}
