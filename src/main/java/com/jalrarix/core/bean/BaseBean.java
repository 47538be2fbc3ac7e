package com.jalrarix.core.bean;

import java.io.Serializable;

/** Base of the JSON beans: Serializable (Intent extras, stored objects), no-arg constructible. */
public class BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;
}
