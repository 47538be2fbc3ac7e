/*
 * Fully mutable row: every field has a setter, so client code can build or update a category
 * itself, for example setting un_read to 0.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

/** Message category row: type, name, latest title/time, unread count; iconRes is client-side. */
public class MessageCategorayModel extends BaseBean {

	private static final long serialVersionUID = 1L;

	private int type;
	private String name;
	private String title;
	private String createtime;
	private String dataline;
	/**
	 * un_read is an int count and starts at 0.
	 */
	private int un_read;
	/**
	 * iconRes holds an Android resource id; it defaults to 0, which is not a valid resource, until
	 * setIconRes is called.
	 */
	private int iconRes;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getDataline() {
		return dataline;
	}

	public void setDataline(String dataline) {
		this.dataline = dataline;
	}

	public int getUn_read() {
		return un_read;
	}

	public void setUn_read(int un_read) {
		this.un_read = un_read;
	}

	public int getIconRes() {
		return iconRes;
	}

	public void setIconRes(int iconRes) {
		this.iconRes = iconRes;
	}
}
