package com.sap.bo.custom.element.toolkit;

/**
 * This exception provides information related to an invalid custom element URL.
 */
public class URLNotFoundException extends CustomElementException {

	/**
	 * Unchecked like its base class, so callers are not required to declare or catch this error.
	 */
	private static final long serialVersionUID = -4289020802615787780L;

	/**
	 * Creates an instance of URLNotFoundException.
	 * 
	 * @param httpErrCode
	 *         the HTTP status code returned by the service.
	 */
	public URLNotFoundException(int httpErrCode) {
		// No message or cause is set here, so getMessage returns only the custom code and message,
		// or "".
		super(httpErrCode);
	}

	/**
	 * Creates an instance of URLNotFoundException.
	 *
	 * @param httpErrCode
	 *         the HTTP status code returned by the service.
	 * @param message
	 *         an user friendly message to describe the error.
	 * @param cause
	 *         the root cause.
	 */
	public URLNotFoundException(int httpErrCode, String message, Throwable cause) {
		super(httpErrCode, message, cause);
	}
	
	/**
	 * Creates an instance of URLNotFoundException.
	 *
	 * @param httpErrCode
	 *         the HTTP status code returned by the service.
	 * @param message
	 *         an user friendly message to describe the error.
	 */
	public URLNotFoundException(int httpErrCode, String message) {
		super(httpErrCode, message);
	}
	
	/**
	 * Creates an instance of URLNotFoundException.
	 *
	 * @param httpErrCode
	 *         the HTTP status code returned by the service.
	 * @param cause 
	 *         the root cause.
	 */
	public URLNotFoundException(int httpErrCode, Throwable cause) {
		// A null cause throws NullPointerException, because the parent constructor copies the
		// cause's message.
		super(httpErrCode, cause);
	}
	
}
