package com.jalrarix.HouseMls.ui.manage.model;

import com.jalrarix.core.bean.BaseBean;

/** Item picked in a search screen: label, key and the request argument it sets. */
public class SearchItem extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String name;
	private int key;
	private String arguKey;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getKey() {
		return key;
	}

	public void setKey(int key) {
		this.key = key;
	}

	public String getArguKey() {
		return arguKey;
	}

	public void setArguKey(String arguKey) {
		this.arguKey = arguKey;
	}

	/** Item from an argument: its label, key and argument name. */
	public void initFromKeyvalue(KeyValue kv) {
		name = kv.getShowText();
		key = kv.getKey();
		arguKey = kv.getName();
	}
}
