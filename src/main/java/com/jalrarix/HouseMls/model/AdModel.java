/*
 * Read-only advert data; nothing in the class sets the fields, so each getter returns null until
 * the object is filled from outside.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

/** Home page advert: picture, link and title. */
public class AdModel extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String pic;
	private String url;
	private String title;

	public String getPic() {
		return pic;
	}

	public String getUrl() {
		return url;
	}

	public String getTitle() {
		return title;
	}
}
