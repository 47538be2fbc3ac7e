/*
 * Read-only record of one news article. Its three string fields have getters and no setters, so
 * the update time stays text until a caller converts it.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

/** News article (update_time in seconds, content HTML). */
public class NewsDetailModel extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String title;
	private String update_time;
	private String content;

	public String getTitle() {
		return title;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public String getContent() {
		return content;
	}
}
