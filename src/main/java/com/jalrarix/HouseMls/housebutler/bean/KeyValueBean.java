package com.jalrarix.HouseMls.housebutler.bean;

/** A choice: key (id), value (label) and whether it is selected. */
public class KeyValueBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String key;
	private String value;
	private boolean selected;

	public KeyValueBean(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
