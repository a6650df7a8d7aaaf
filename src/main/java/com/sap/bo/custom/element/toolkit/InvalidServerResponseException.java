package com.sap.bo.custom.element.toolkit;

/**
 * This exception provides information related to an invalid Custom Element response.
 */
public class InvalidServerResponseException extends CustomElementException{

	/**
	 * Every constructor requires an HTTP status code, so getHttpCode always reports the value the
	 * thrower passed in.
	 */
	private static final long serialVersionUID = -570736652006077294L;

	/**
	 * Creates an instance of InvalidServerResponseException.
	 *
	 * @param httpErrCode
	 *         the HTTP status code returned by the service.
	 * @param message
	 *         an user friendly message to describe the error.
	 * @param cause
	 *         the root cause.
	 */
	public InvalidServerResponseException(int httpErrCode, String message, Throwable cause) {
		super(httpErrCode, message, cause);
	}
	
	/**
	 * Creates an instance of InvalidServerResponseException.
	 * 
	 * @param httpErrCode 
	 *        the HTTP status code returned by the service.
	 * @param cause 
	 *        the root cause.
	 */
	public InvalidServerResponseException(int httpErrCode, Throwable cause) {
		// Throws NullPointerException for a null cause, because the cause's message is copied as
		// this exception's message.
		super(httpErrCode, cause);
	}
	
	/**
	 * Creates an instance of InvalidServerResponseException.
	 * 
	 * @param httpErrCode 
	 *        the HTTP status code returned by the service.
	 * @param message
	 *          an user friendly message to describe the error.
	 */
	public InvalidServerResponseException(int httpErrCode, String message) {
		// With no cause, getCause returns null and the chain ends here.
		super(httpErrCode, message);
	}

}
