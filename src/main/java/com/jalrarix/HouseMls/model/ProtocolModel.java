/*
 * Carries one protocol or help page as a single HTML string, readable only through its getter.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

/** Protocol / help page HTML. */
public class ProtocolModel extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String protocol;

	public String getProtocol() {
		return protocol;
	}
}
