/*
 * Bean grouping three InfomationModel parts, exposed both as public fields and through getters and
 * setters that pass references straight through.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

/**
 * 评价信息模型
 */
public class AppraiseInfoModel extends BaseBean {

	private static final long serialVersionUID = 1L;

	public InfomationModel infomation;

	public InfomationModel attitude;

	public InfomationModel business;

	/**
	 * Creating all three parts here means a fresh instance returns non-null parts. That holds
	 * until a setter is given null, so callers can fill them without null checks.
	 */
	public AppraiseInfoModel() {
		super();
		this.infomation = new InfomationModel();
		this.attitude = new InfomationModel();
		this.business = new InfomationModel();

	}

	public InfomationModel getInfomation() {
		return infomation;
	}

	public void setInfomation(InfomationModel infomation) {
		this.infomation = infomation;
	}

	public InfomationModel getAttitude() {
		return attitude;
	}

	public void setAttitude(InfomationModel attitude) {
		this.attitude = attitude;
	}

	public InfomationModel getBusiness() {
		return business;
	}

	public void setBusiness(InfomationModel business) {
		this.business = business;
	}

}
