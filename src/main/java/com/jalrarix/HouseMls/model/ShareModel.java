/*
 * Carries the url, image url, title and text used for sharing, all as public String fields.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

public class ShareModel extends BaseBean {

	public String share_url;
	public String share_image_url;
	public String share_title;
	public String share_text;

}
