package com.jalrarix.HouseMls.housebutler.bean;

import java.io.Serializable;

/** Base of the housebutler beans: Serializable (Intent extras, saved state), no-arg constructible. */
public class BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;
}
