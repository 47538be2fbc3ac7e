/*
 * Mutable option entry: key and name have setters so client code can build entries itself, while
 * is_change_per has only a getter.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

/** Key/name option of the config lists; firstLetter and selected are client-side (sorting, pickers). */
public class BaseModel extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String key;
	private String name;
	private String is_change_per;
	/**
	 * firstLetter stays null until setFirstLetter is called.
	 */
	private String firstLetter;
	/**
	 * selected defaults to false, so a fresh entry starts unpicked until setSelected is called.
	 */
	private boolean selected;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIs_change_per() {
		return is_change_per;
	}

	public String getFirstLetter() {
		return firstLetter;
	}

	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
