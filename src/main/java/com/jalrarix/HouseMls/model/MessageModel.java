/*
 * Message row whose only mutable field is is_read, so marking a message read changes just that
 * flag in place.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

/** Message of a list (is_read "0"/"1"). */
public class MessageModel extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String message_id;
	private String type;
	private String title;
	private String message;
	private String contents;
	private String url;
	private String createtime;
	private String is_read;

	public String getMessage_id() {
		return message_id;
	}

	public String getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getMessage() {
		return message;
	}

	public String getContents() {
		return contents;
	}

	public String getUrl() {
		return url;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getIs_read() {
		return is_read;
	}

	/**
	 * Takes the string form, so marking read means passing "1", not a boolean or int.
	 */
	public void setIs_read(String is_read) {
		this.is_read = is_read;
	}
}
