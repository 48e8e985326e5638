package com.rennedor.util;

/** An HTTP response whose status code ends the exchange with an error. */
public final class HttpStatusException extends Exception {
	private int statusCode;

	public HttpStatusException(int errorCode, int statusCode, String message) {
		super(message);
		this.statusCode = statusCode;
	}

	public final int getStatusCode() {
		return statusCode;
	}
}
