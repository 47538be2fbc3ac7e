/*
 * Holds the reply to an app update check. exist_new_version and is_forced are int flags, and the
 * other fields are Strings for the update text, download URL, file size, application name and
 * version. Each field has a getter/setter pair that stores and returns it unchanged.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

public class UpdateItem extends BaseBean {
	private static final long serialVersionUID = 1L;
	/**
	 * Being ints, both flags read 0 when never set, so an unfilled bean looks like one that
	 * explicitly reports 0.
	 */
	private int exist_new_version;
	private int is_forced;
	private String update_content;
	private String update_url;
	private String file_size;
	private String apply_name;
	/**
	 * update_version is a String, so version order must be worked out by parsing, not by string
	 * comparison.
	 */
	private String update_version;
	
	public int getExist_new_version() {
		return exist_new_version;
	}
	public void setExist_new_version(int exist_new_version) {
		this.exist_new_version = exist_new_version;
	}
	public int getIs_forced() {
		return is_forced;
	}
	public void setIs_forced(int is_forced) {
		this.is_forced = is_forced;
	}
	public String getUpdate_url() {
		return update_url;
	}
	public void setUpdate_url(String update_url) {
		this.update_url = update_url;
	}
	public String getUpdate_content() {
		return update_content;
	}
	public void setUpdate_content(String update_content) {
		this.update_content = update_content;
	}
	public String getFile_size() {
		return file_size;
	}
	public void setFile_size(String file_size) {
		this.file_size = file_size;
	}
	public String getApply_name() {
		return apply_name;
	}
	public void setApply_name(String apply_name) {
		this.apply_name = apply_name;
	}
	public String getUpdate_version() {
		return update_version;
	}
	public void setUpdate_version(String update_version) {
		this.update_version = update_version;
	}
	
}
