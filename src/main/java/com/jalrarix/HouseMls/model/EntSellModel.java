/*
 * Wraps the delegated house rows; getList returns the stored list, or null when none was set.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;
import java.util.List;

/** Page of delegated houses. */
public class EntSellModel extends BaseBean {

	private static final long serialVersionUID = 1L;

	private List<DelegationHouseModel> list;

	public List<DelegationHouseModel> getList() {
		return list;
	}
}
