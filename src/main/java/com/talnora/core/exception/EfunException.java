/*
 * Unchecked exception that passes its optional message and cause straight to RuntimeException, so
 * callers need not declare it.
 */
package com.talnora.core.exception;

public class EfunException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public EfunException() {
		super();
	}

	public EfunException(String message, Throwable cause) {
		super(message, cause);
	}

	public EfunException(String message) {
		super(message);
	}

	public EfunException(Throwable cause) {
		super(cause);
	}
	
}
