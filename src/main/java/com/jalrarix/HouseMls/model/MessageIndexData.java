/*
 * Wraps one MessageIndexModel under the name center, stored and returned by reference and null
 * until set.
 */
package com.jalrarix.HouseMls.model;

import java.io.Serializable;

public class MessageIndexData implements Serializable{
	private static final long serialVersionUID = 1L;
	private MessageIndexModel center;

	public MessageIndexModel getCenter() {
		return center;
	}

	public void setCenter(MessageIndexModel center) {
		this.center = center;
	}

}
