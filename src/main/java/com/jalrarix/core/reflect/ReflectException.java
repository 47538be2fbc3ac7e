package com.jalrarix.core.reflect;

/** A JSON object could not be copied into a bean. */
public class ReflectException extends Exception {

	private static final long serialVersionUID = 1L;

	public ReflectException(String message, Throwable cause) {
		super(message, cause);
	}
}
