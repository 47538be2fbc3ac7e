package com.jalrarix.HouseMls.ui.manage.model;

import com.jalrarix.core.bean.BaseBean;

/**
 * Option of the config lists (key, name) and filter argument of the list requests (sent as
 * name=key, shown as showText). Two KeyValues are equal when key and name are.
 */
public class KeyValue extends BaseBean {

	private static final long serialVersionUID = 1L;

	private int key;
	private String name;
	private String showText;

	public int getKey() {
		return key;
	}

	public void setKey(int key) {
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShowText() {
		return showText;
	}

	public void setShowText(String showText) {
		this.showText = showText;
	}

	/** Argument from a picked item: its argument name, label and key. */
	public void initFromSearchItem(SearchItem item) {
		name = item.getArguKey();
		showText = item.getName();
		key = item.getKey();
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof KeyValue)) {
			return false;
		}
		KeyValue kv = (KeyValue) o;
		return key == kv.key && (name == null ? kv.name == null : name.equals(kv.name));
	}

	@Override
	public int hashCode() {
		return 31 * key + (name == null ? 0 : name.hashCode());
	}
}
