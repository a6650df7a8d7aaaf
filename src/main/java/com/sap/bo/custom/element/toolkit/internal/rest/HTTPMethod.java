package com.sap.bo.custom.element.toolkit.internal.rest;

/**
 * An enumeration for specifying the HTTP method of a request.
 */
public enum HTTPMethod {

	/**
	 * The HTTP GET method indicating a request to retrieve data from the server.
	 */
    Get,
    /**
     * The HTTP POST method indicating a request to persist data to the server.
     */
    Post,
    /**
     * The HTTP PUT method indicating a request to update data at the server.
     */
    Put,
    /**
     * The HTTP DELETE method indicating a request to delete data from the server.
     */
    Delete
}
