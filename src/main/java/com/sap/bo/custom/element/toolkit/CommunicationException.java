package com.sap.bo.custom.element.toolkit;

/**
 * This exception provides information related to an error that occurred when communicating with a Custom Element
 */
public class CommunicationException extends CustomElementException {

	private static final long serialVersionUID = -3486065323750850932L;

	/**
	 * Creates an instance of CommunicationException.
	 * 
	 * @param httpErrCode 
	 *         the HTTP status code returned by the service.
	 */
	public CommunicationException(int httpErrCode) {      
		// No message or cause is set here, so getMessage returns only the custom error code and
		// message set later, or an empty string if neither is set.
		super(httpErrCode);
	}
	/**
	 * Creates an instance of CommunicationException.
	 * @param httpErrCode 
	 *          the HTTP status code returned by the service.
	 * 
	 * @param message 
	 *          an user friendly message to describe the error.
	 * @param cause 
	 *          the root cause.
	 */
	public CommunicationException(int httpErrCode, String message, Throwable cause) {      
		super(httpErrCode, message, cause);
	}
	
	/**
	 * Creates an instance of CommunicationException.
	 * @param httpErrCode 
	 *          the HTTP status code returned by the service.
	 * @param message 
	 *          an user friendly message to describe the error.
	 * 
	 */
	public CommunicationException(int httpErrCode, String message) {
		super(httpErrCode, message);
	}

	/**
	 * Creates an instance of CommunicationException.
	 * 
	 * @param cause 
	 *         the root cause.
	 *         
	 */
	public CommunicationException(Throwable cause) {
		// No HTTP code is passed, so getHttpCode returns 0 for an exception built from a cause
		// alone.
		super(cause);     
	}
	
	/**
	 * Creates an instance of CommunicationException.
	 * 
	 * @param cause 
	 *         the root cause.
	 * @param httpErrCode 
	 *         the HTTP status code returned by the service.
	 *         
	 */
	public CommunicationException(int httpErrCode, Throwable cause) {
		// The cause must not be null, because the parent constructor reads its message and becomes
		// this exception's message.
		super(httpErrCode, cause);
	}
}
