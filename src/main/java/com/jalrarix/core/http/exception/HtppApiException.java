package com.jalrarix.core.http.exception;

/** The server answered, but not with what the API expects (e.g. a reply that is not JSON). */
public class HtppApiException extends Exception {

	private static final long serialVersionUID = 1L;

	public HtppApiException(String message, Throwable cause) {
		super(message, cause);
	}
}
