/*
 * Read-only detail record: type is a string code while mothod is an int that defaults to 0 when
 * unset, so callers branching on it get the 0 case for a missing value.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

/** Message detail; type and mothod choose where it leads. */
public class MessageDetialsModel extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String type;
	private String cid;
	private String url;
	private String title;
	private String createtime;
	private String message;
	/**
	 * message and contents are separate strings; nothing here picks between them.
	 */
	private String contents;
	private int mothod;

	public String getType() {
		return type;
	}

	public String getCid() {
		return cid;
	}

	public String getUrl() {
		return url;
	}

	public String getTitle() {
		return title;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getMessage() {
		return message;
	}

	public String getContents() {
		return contents;
	}

	public int getMothod() {
		return mothod;
	}
}
