/*
 * status is an int defaulting to 0, so an advert with no status set is not shown; href and
 * small_url are plain strings.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

/** Finance advert of the login reply (status 1 = show). */
public class FinanceAdModel extends BaseBean {

	private static final long serialVersionUID = 1L;

	private int status;
	private String href;
	private String small_url;

	public int getStatus() {
		return status;
	}

	public String getHref() {
		return href;
	}

	public String getSmall_url() {
		return small_url;
	}
}
