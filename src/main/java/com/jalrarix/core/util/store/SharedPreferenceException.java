package com.jalrarix.core.util.store;

/** A stored object is absent or cannot be read back. */
public class SharedPreferenceException extends Exception {

	private static final long serialVersionUID = 1L;

	public SharedPreferenceException(String message, Throwable cause) {
		super(message, cause);
	}
}
