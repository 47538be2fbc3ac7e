/*
 * Group name plus its members as LianXiRenContentModel entries; getList returns the stored list,
 * null if absent.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;
import java.util.List;

/** Contact group: name and its contacts. */
public class LianXiRenModel extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String name;
	private List<LianXiRenContentModel> list;

	public String getName() {
		return name;
	}

	public List<LianXiRenContentModel> getList() {
		return list;
	}
}
