/*
 * Groups fifteen ActionLevelModel slots, one per named action such as register, sign, grab or the
 * xffx_ entries, each with a plain getter and setter. No slot is initialised and no getter
 * substitutes a default, so each slot reads null until its setter runs. Callers must check each
 * slot before use. The slots are independent: setting one never changes another, and nothing
 * iterates over them as a group.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

public class LevelWayModel extends BaseBean {

	/**
	 * Blank lines only group related slots. To add an action, add a field plus a getter and setter
	 * following the same get/set naming, since no code discovers slots by any other means.
	 */
	private ActionLevelModel register;
	private ActionLevelModel ident_cert;
	private ActionLevelModel sign;
	private ActionLevelModel rsync_fang100;

	/**
	 * The four cooperate slots each hold their own ActionLevelModel. None is derived from another,
	 * so a caller wanting all four must set each one.
	 */
	private ActionLevelModel publish_cooperate_house;
	private ActionLevelModel accept_cooperate;
	private ActionLevelModel cooperate_confirm_deal;
	private ActionLevelModel cooperate_appraise;

	private ActionLevelModel blacklist;

	/**
	 * blacklist and grab sit in separate groups but behave exactly like every other slot: stored
	 * and returned by reference.
	 */
	private ActionLevelModel grab;

	/**
	 * abroad_report and tourism_report are separate objects. Setting one leaves the other null if
	 * it was never set.
	 */
	private ActionLevelModel abroad_report;
	private ActionLevelModel tourism_report;

	/**
	 * The xffx_ prefix is kept verbatim in the accessor names, for example getXffx_baobei and
	 * setXffx_rengou, so a lookup by property name must use the underscored form.
	 */
	private ActionLevelModel xffx_baobei;
	private ActionLevelModel xffx_daikan;
	private ActionLevelModel xffx_rengou;



	/**
	 * Returns the stored reference, so mutating the returned ActionLevelModel changes the object
	 * held in this slot.
	 */
	public ActionLevelModel getRegister() {
		return register;
	}
	public void setRegister(ActionLevelModel register) {
		this.register = register;
	}
	public ActionLevelModel getIdent_cert() {
		return ident_cert;
	}
	public void setIdent_cert(ActionLevelModel ident_cert) {
		this.ident_cert = ident_cert;
	}
	public ActionLevelModel getSign() {
		return sign;
	}
	public void setSign(ActionLevelModel sign) {
		this.sign = sign;
	}
	public ActionLevelModel getRsync_fang100() {
		return rsync_fang100;
	}
	public void setRsync_fang100(ActionLevelModel rsync_fang100) {
		this.rsync_fang100 = rsync_fang100;
	}
	public ActionLevelModel getPublish_cooperate_house() {
		return publish_cooperate_house;
	}
	public void setPublish_cooperate_house(
			ActionLevelModel publish_cooperate_house) {
		this.publish_cooperate_house = publish_cooperate_house;
	}
	public ActionLevelModel getAccept_cooperate() {
		return accept_cooperate;
	}
	public void setAccept_cooperate(ActionLevelModel accept_cooperate) {
		this.accept_cooperate = accept_cooperate;
	}
	public ActionLevelModel getCooperate_confirm_deal() {
		return cooperate_confirm_deal;
	}
	public void setCooperate_confirm_deal(ActionLevelModel cooperate_confirm_deal) {
		this.cooperate_confirm_deal = cooperate_confirm_deal;
	}
	public ActionLevelModel getCooperate_appraise() {
		return cooperate_appraise;
	}
	public void setCooperate_appraise(ActionLevelModel cooperate_appraise) {
		this.cooperate_appraise = cooperate_appraise;
	}
	public ActionLevelModel getBlacklist() {
		return blacklist;
	}
	public void setBlacklist(ActionLevelModel blacklist) {
		this.blacklist = blacklist;
	}
	public ActionLevelModel getGrab() {
		return grab;
	}
	public void setGrab(ActionLevelModel grab) {
		this.grab = grab;
	}
	public ActionLevelModel getAbroad_report() {
		return abroad_report;
	}
	public void setAbroad_report(ActionLevelModel abroad_report) {
		this.abroad_report = abroad_report;
	}
	public ActionLevelModel getTourism_report() {
		return tourism_report;
	}
	public void setTourism_report(ActionLevelModel tourism_report) {
		this.tourism_report = tourism_report;
	}
	public ActionLevelModel getXffx_baobei() {
		return xffx_baobei;
	}
	public void setXffx_baobei(ActionLevelModel xffx_baobei) {
		this.xffx_baobei = xffx_baobei;
	}
	public ActionLevelModel getXffx_daikan() {
		return xffx_daikan;
	}
	public void setXffx_daikan(ActionLevelModel xffx_daikan) {
		this.xffx_daikan = xffx_daikan;
	}
	public ActionLevelModel getXffx_rengou() {
		return xffx_rengou;
	}
	public void setXffx_rengou(ActionLevelModel xffx_rengou) {
		this.xffx_rengou = xffx_rengou;
	}
	


}
