package com.sap.bo.custom.element.toolkit.internal.rest;

import java.io.InputStream;

/**
 * This class encapsulates the response of a REST call.
 */
public final class Response {

    /**
     * When built by RestClient, textual responses leave binaryContent null and binary ones leave
     * textualContent as "", so check getBinaryContent before relying on getContent.
     */
    private final String textualContent;
    private final InputStream binaryContent;
    private final int code;
    private final String contentType;

    /**
     * Constructor.
     *
     * @param textualContent The textual response content, if any.
     * @param binaryContent  The binary response content, if any. The binary stream will not be closed, clients should
     *                       care about closing the stream.
     * @param code        The response code, from HTTP status codes.
     * @param contentType The content type indicates what the input is supposed to be, e.g. "text/plain", "img/JPG".
     */
    public Response(final String textualContent,
                           final InputStream binaryContent,
                           final int code,
                           final String contentType) {
        this.textualContent = textualContent;
        // The stream is kept as given and is never read or closed by this class.
        this.binaryContent = binaryContent;
        this.code = code;
        this.contentType = contentType;
    }

    /**
     * Gets the HTTP content type of the response.
     *
     * @return The content type of the response in form "mediaType / subType", e.g. "text/plain".
     */
    public String getContentType() {
        return contentType;
    }

    /**
     * Gets a textual representation of the HTTP content of the response if the incoming content is non-binary. The
     * content has been decoded as <b>UTF-8</b>.
     *
     * @return The textual content of the response.
     */
    public String getContent() {
        return textualContent;
    }

    /**
     * Gets the binary representation of the HTTP content of the response if the incoming content is binary.
     *
     * @return The binary content of the response.
     */
    public InputStream getBinaryContent() {
        return binaryContent;
    }

    /**
     * Gets the code of this response from HTTP status codes.
     *
     * @return The response code from HTTP status codes.
     */
    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        // For binary responses this prints only the code, because the body is in the stream and
        // the text is "".
        return "[" + getCode() + "] " + getContent();
    }
}
