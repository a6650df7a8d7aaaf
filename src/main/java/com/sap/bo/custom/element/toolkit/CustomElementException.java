package com.sap.bo.custom.element.toolkit;

/**
 * Unchecked base of every Custom Element error. It carries the HTTP status plus an optional
 * service error code and message, which getMessage puts ahead of the standard message.
 */
public class CustomElementException extends RuntimeException {

	private static final long serialVersionUID = 4184549085348182640L;

	private int httpErrCode;
	private String tpErrCode;
	private String tpErrMessage;

	/**
	 * Creates an instance of CustomElementException.
	 * 
	 * @param httpErrCode the HTTP status code returned by the service.
	 */
	protected CustomElementException(int httpErrCode) {
		// Protected, so only subclasses can build an instance that has a status code but no
		// message or cause.
		this.httpErrCode = httpErrCode;
	}

	/**
	 * Creates an instance of CustomElementException.
	 * 
	 * @param httpErrCode the HTTP status code returned by the service.
	 * @param message     an user friendly message to describe the error.
	 */
	public CustomElementException(int httpErrCode, String message) {
		super(message);
		this.httpErrCode = httpErrCode;
	}

	/**
	 * Creates an instance of CustomElementException.
	 * 
	 * @param cause the root cause.
	 */
	public CustomElementException(Throwable cause) {
		// httpErrCode keeps its default of 0 here. The standard message becomes the cause's
		// toString(), or null for a null cause.
		super(cause);
	}

	/**
	 * Creates an instance of CustomElementException.
	 * 
	 * @param httpErrCode the HTTP status code returned by the service.
	 * @param cause       the root cause.
	 */
	public CustomElementException(int httpErrCode, Throwable cause) {
		// Throws NullPointerException when cause is null, because its message is read before
		// anything else runs.
		super(cause.getMessage(), cause);
		this.httpErrCode = httpErrCode;
	}

	/**
	 * Creates an instance of CustomElementException.
	 * 
	 * @param httpErrCode the HTTP status code returned by the service.
	 * @param message     an user friendly message to describe the error.
	 * @param cause       the root cause.
	 */
	public CustomElementException(int httpErrCode, String message, Throwable cause) {
		super(message, cause);
		this.httpErrCode = httpErrCode;
	}

	/**
	 * Returns an HTTP status code returned by the service.
	 * 
	 * @return an HTTP status code.
	 */
	public int getHttpCode() {
		return httpErrCode;
	}

	/**
	 * Specifies the HTTP status code returned by the service.
	 * 
	 * @param httpErrCode an HTTP status code.
	 */
	public void setHttpCode(int httpErrCode) {
		this.httpErrCode = httpErrCode;
	}

	/**
	 * Returns custom error code returned by the service.
	 * 
	 * @return custom error code.
	 */
	public String getCustomElementErrorCode() {
		return tpErrCode;
	}

	/**
	 * Returns custom error message returned by the service.
	 * 
	 * @return custom error message.
	 */
	public String getCustomElementErrorMessage() {
		return tpErrMessage;
	}

	/**
	 * Specifies custom error code returned by the service.
	 * 
	 * @param tpErrCode custom error code.
	 */
	public void setCustomElementErrorCode(String tpErrCode) {
		this.tpErrCode = tpErrCode;
	}

	/**
	 * Specifies custom error message returned by the service
	 * 
	 * @param tpErrMessage custom error message.
	 */
	public void setCustomElementErrorMessage(String tpErrMessage) {
		this.tpErrMessage = tpErrMessage;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Throwable#getMessage()
	 */
	@Override
	public String getMessage() {
		// For example, code "E12", message "Bad feed" and parent message "timeout" give "E12 - Bad
		// feed; timeout". A code alone gives "E12 - ". Nothing set gives "", never null.
		StringBuilder message = new StringBuilder();

		if (tpErrCode != null && tpErrCode.length() > 0) {
			message.append(tpErrCode).append(" - ");
		}

		if (tpErrMessage != null && tpErrMessage.length() > 0) {
			message.append(tpErrMessage);
		}

		String parentMessage = super.getMessage();
		// The "; " separator is added only when something comes before it, so a parent message
		// alone is returned unchanged.
		if (parentMessage != null) {
			if (message.length() > 0) {
				message.append("; ");
			}
			message.append(parentMessage);
		}

		return message.toString();
	}
}
