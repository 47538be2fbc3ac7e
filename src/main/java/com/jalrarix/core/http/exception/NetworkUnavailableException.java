package com.jalrarix.core.http.exception;

/** The request could not be carried out (no connection, IO failure, unusable reply). */
public class NetworkUnavailableException extends Exception {

	private static final long serialVersionUID = 1L;

	public NetworkUnavailableException() {
	}

	public NetworkUnavailableException(String message) {
		super(message);
	}
}
