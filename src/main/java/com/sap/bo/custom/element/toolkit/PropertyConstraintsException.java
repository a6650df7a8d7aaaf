package com.sap.bo.custom.element.toolkit;

/**
 * This exception provides information related to an exception that occurred when working with a Custom Element.
 * 
 */
public class PropertyConstraintsException extends CustomElementException {

	/**
	 * Unchecked like its base class, so callers are not required to declare or catch a constraint
	 * violation.
	 */
	private static final long serialVersionUID = -6813024297419801726L;

	/**
	 * Creates an instance of PropertyConstraintsException.
	 *
	 * @param httpErrCode
	 *         the HTTP status code returned by the service.
	 * @param message
	 *         an user friendly message to describe the error.
	 * @param cause
	 *         the root cause.
	 */
	public PropertyConstraintsException(int httpErrCode, String message, Throwable cause) {
		super(httpErrCode, message, cause);
	}
	
	/**
	 * Creates an instance of PropertyConstraintsException.
	 * 
	 * @param httpErrCode 
	 *         the HTTP status code returned by the service.
	 * @param cause 
	 *         the root cause.
	 */
	public PropertyConstraintsException(int httpErrCode, Throwable cause) {
		// The cause must not be null, because the parent constructor reads its message before
		// storing it.
		super(httpErrCode, cause);
	}
	
	/**
	 * Creates an instance of PropertyConstraintsException.
	 * 
	 * @param httpErrCode 
	 *         the HTTP status code returned by the service.
	 * @param message
	 *           an user friendly message to describe the error.
	 */
	public PropertyConstraintsException(int httpErrCode, String message) {
		// The message is appended after any custom error code and message that the service
		// reported.
		super(httpErrCode, message);
	}
	

}
