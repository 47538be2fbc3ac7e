/*
 * Serializable type that declares only its serialization version id and holds no data.
 */
package com.jalrarix.HouseMls.model;

import java.io.Serializable;

public class IntegralModel implements Serializable {

	private static final long serialVersionUID = 1L;

}
