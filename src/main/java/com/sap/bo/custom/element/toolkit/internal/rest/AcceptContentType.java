package com.sap.bo.custom.element.toolkit.internal.rest;

/**
 * An enumeration for specifying the HTTP "Accept" header value.
 */
public enum AcceptContentType {

    /**
     * The value for indicating "application/xml" content type accepted by the caller.
     */
    Xml("application/xml"),
    /**
     * The value for indicating "application/json" content type accepted by the caller.
     */
    Json("application/json"),
    /**
     * The value for indicating "text/html" accepted by the caller.
     */
    Text("text/html");

    private final String mimeType;

    AcceptContentType(final String mymimeType) {
        this.mimeType = mymimeType;
    }

    /**
     * Returns the MIME type rather than the constant name, so the value can be used directly as
     * the Accept header; Json gives "application/json".
     */
    @Override
    public String toString() {
        return this.mimeType;
    }
}
