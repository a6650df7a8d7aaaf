package com.sap.bo.custom.element.toolkit.internal.rest;

import java.util.Locale;

/**
 * This interface encapsulates the raw functionality for invoking a REST service.
 */
public interface IRestClient {

    /**
     * Use this method to call a REST API that does not require an authorization header. This method is equivalent to
     * invoke(urlString, method, acceptedType, null, "UTF-8", false).
     *
     * @param urlString    The url of the REST API.
     * @param method       The HTTP method.
     * @param acceptedType The types of responses that are acceptable to the caller.
     * @return The response returned by the REST API.
     */
    Response invoke(String urlString,
                           HTTPMethod method,
                           String acceptedType);

    /**
     * Use this method to call a REST API that does not require an authorization header. This method is equivalent to
     * invoke(urlString, method, acceptedType, null, requestContent, charset, null, ignoreCertErrors, null).
     *
     * @param urlString        The url of the REST API.
     * @param method           The HTTP method.
     * @param acceptedType     The types of responses that are acceptable to the caller.
     * @param requestContent   The HTTP content of the request.
     * @param charset          The value of the "Accept-Encoding" request header, if not null.
     * @param ignoreCertErrors A flag that is currently not evaluated.
     * @return The response returned by the REST API.
     */
    Response invoke(String urlString,
                           HTTPMethod method,
                           String acceptedType,
                           String requestContent,
                           String charset,
                           boolean ignoreCertErrors);

    /**
     * @param urlString               The url of the REST API.
     * @param method                  The HTTP method.
     * @param acceptedType            The types of responses that are acceptable to the caller.
     * @param requestContentType      The content type of the data sent with the request.
     * @param requestContent          The HTTP content of the request.
     * @param charset                 The value of the "Accept-Encoding" request header, if not null.
     * @param userAgent               The user agent.
     * @param ignoreCertErrors        A flag that is currently not evaluated.
     * @param locale                  The locale of the request, currently not evaluated.
     * @return The response returned by the REST API.
     */
    Response invoke(String urlString,
                           HTTPMethod method,
                           String acceptedType,
                           String requestContentType,
                           String requestContent,
                           String charset,
                           String userAgent,
                           boolean ignoreCertErrors,
                           Locale locale);
}
