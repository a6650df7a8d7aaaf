package com.sap.bo.custom.element.toolkit;

/**
 * This exception provides information related to an internal error that occurred when using a Custom Element.
 */
public class InternalServerException extends CustomElementException{

	private static final long serialVersionUID = 6864337315459100187L;

	/**
	 * Creates an instance of InternalServerException
	 * 
	 * @param httpErrCode 
	 *        the HTTP status code returned by the service.
	 */
	public InternalServerException(int httpErrCode) {
		// No message or cause is set here, so getMessage shows only the custom code and message,
		// or an empty string.
		super(httpErrCode);
	}

	/**
	 * Creates an instance of InternalServerException.
	 *
	 * @param httpErrCode
	 *         the HTTP status code returned by the service.
	 * @param message
	 *         an user friendly message to describe the error.
	 */
	public InternalServerException(int httpErrCode, String message) {
		// The given message becomes the parent message that getMessage appends after any custom
		// code and message.
		super(httpErrCode, message);
	}
	
	/**
	 * Create an instance of InternalServerException.
	 *
	 * @param httpErrCode
	 *         the HTTP status code returned by the service.
	 * @param message
	 *         an user friendly message to describe the error.
	 * @param cause
	 *         the root cause.
	 */
	public InternalServerException(int httpErrCode, String message, Throwable cause) {
		super(httpErrCode, message, cause);
	}

	/**
	 * Creates an instance of InternalServerException.
	 * 
	 * @param httpErrCode 
	 *         the HTTP status code returned by the service.
	 * @param cause 
	 *         the root cause.
	 */
	public InternalServerException(int httpErrCode, Throwable cause) {
		// The cause must not be null, because its message is read and becomes this exception's
		// message.
		super(httpErrCode, cause);
	}
	
}
