/*
 * Recursive: each entry's list holds more ConfigItem entries, so a walk over the tree must stop
 * where list is null or empty.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;
import java.util.List;

/** Filter entry with its sub-entries. */
public class ConfigItem extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String name;
	private List<ConfigItem> list;

	public String getName() {
		return name;
	}

	public List<ConfigItem> getList() {
		return list;
	}
}
