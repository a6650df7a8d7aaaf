package com.sap.bo.custom.element.toolkit;

/**
 * This exception provides information related to an invalid Custom Element settings definition.
 */
public class InvalidSettingsDefinition extends CustomElementException{

	/**
	 * Unchecked like its base class, so callers are not forced to catch it when parsing settings
	 * fails.
	 */
	private static final long serialVersionUID = -570736652006077294L;

	/**
	 * Create an instance of InvalidSettingsDefinition.
	 *
	 * @param httpErrCode
	 *         the HTTP status code returned by the service.
	 * @param message
	 *         an user friendly message to describe the error.
	 * @param cause
	 *         the root cause.
	 */
	public InvalidSettingsDefinition(int httpErrCode, String message, Throwable cause) {
		super(httpErrCode, message, cause);
	}
	
	/**
	 * Creates an instance of InvalidSettingsDefinition.
	 * 
	 * @param httpErrCode 
	 *        the HTTP status code returned by the service.
	 * @param cause 
	 *        the root cause.
	 */
	public InvalidSettingsDefinition(int httpErrCode, Throwable cause) {
		// The cause must not be null, because its message is copied as this exception's message.
		super(httpErrCode, cause);
	}
	
	/**
	 * Creates an instance of InvalidSettingsDefinition.
	 * 
	 * @param httpErrCode 
	 *        the HTTP status code returned by the service.
	 * @param message
	 *          an user friendly message to describe the error.
	 */
	public InvalidSettingsDefinition(int httpErrCode, String message) {
		// This message is appended after any custom code and message when getMessage builds its
		// text.
		super(httpErrCode, message);
	}

}
