package com.sap.bo.custom.element.toolkit.internal.rest;

/**
 * This interface defines constants for the relevant HTTP status codes.
 */
public interface HttpStatus {

    /**
     * The request has been processed successfully.
     */
    public static final int OK = 200;

    /**
     * ACCESS DENIED. The call has been made without valid authorization.
     */
    public static final int UNAUTHORIZED = 401;

    /**
     * The request is valid but you don't have sufficient permissions to carry out the request.
     */
    public static final int FORBIDDEN = 403;

    /**
     * The system was unable to find the targeted resource within the server.
     */
    public static final int NOT_FOUND = 404;

    /**
     * Internal server error when processing the request.
     */
    public static final int INTERNAL_SERVER_ERROR = 500;
}
