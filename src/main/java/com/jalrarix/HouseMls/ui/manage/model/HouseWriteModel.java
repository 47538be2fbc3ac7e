/*
 * Wraps a single list of HouseCustom items with a getter and setter; the list is null until set
 * and is returned as stored.
 */
package com.jalrarix.HouseMls.ui.manage.model;

import com.jalrarix.core.bean.BaseBean;

import java.util.List;

public class HouseWriteModel extends BaseBean {
	private static final long serialVersionUID = -3816371669153063070L;
	private List<HouseCustom> customer_list;

	public List<HouseCustom> getCustomer_list() {
		return customer_list;
	}

	public void setCustomer_list(List<HouseCustom> customer_list) {
		this.customer_list = customer_list;
	}	
	

}
