/*
 * Abstract base bean holding one description string with plain accessors. Subclasses such as
 * BusinessRate may override them and keep their own copy.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

/**
 * 所有计算模型的父类
 */
public abstract class CalBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * 描述
	 */
	private String Description;

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

}
