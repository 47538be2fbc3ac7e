/*
 * Wraps the list of appointments; getList returns the stored list itself, or null if none was set.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;
import java.util.List;

/** Page of customer appointments. */
public class AppointListModel extends BaseBean {

	private static final long serialVersionUID = 1L;

	private List<AppointModel> list;

	public List<AppointModel> getList() {
		return list;
	}
}
