package com.jalrarix.core.http.exception;

/** A reply could not be parsed into the expected result. */
public class HttpParseException extends Exception {

	private static final long serialVersionUID = 1L;
}
