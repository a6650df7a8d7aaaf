package com.sap.bo.custom.element.toolkit.internal.rest;

import com.sap.bo.custom.element.toolkit.CommunicationException;
import com.sap.bo.custom.element.toolkit.CustomElementException;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * This class encapsulates the raw functionality of calling a REST API.
 */
public final class RestClient implements IRestClient {

	/**
	 * Never null: setProxy turns null into NO_PROXY.
	 */
	private Proxy					proxy			= Proxy.NO_PROXY;

	// we try to keep ping results in a map...
	private Map<String, Boolean>	knownHosts		= new HashMap<String, Boolean>();

	public RestClient() {
		this.proxy = Proxy.NO_PROXY;
	}

	public RestClient(final Proxy aProxy) {
		setProxy(aProxy);
	}

	public void setProxy(final Proxy newProxy) {
		if (newProxy == null) {
			this.proxy = Proxy.NO_PROXY;
		} else {
			this.proxy = newProxy;
		}
	}

	public Proxy getProxy() {
		return this.proxy;
	}

	@Override
	public Response invoke(final String url, final HTTPMethod method,
			final String accept) {
		// With no request body, "UTF-8" is used only as the Accept-Encoding header value.
		return invoke(url, method, accept, null, "UTF-8", false);
	}

	@Override
	public Response invoke(final String url, HTTPMethod method,
			final String accept, final String requestedContent,
			final String charset, final boolean ignoreCertErrors) {
		// Passes null for content type, user agent and locale. With a body, the content type is
		// then derived from the body's first character.
		return invoke(url, method, accept, null, requestedContent,
				charset, null, ignoreCertErrors, null);
	}

	@Override
	public Response invoke(final String url, HTTPMethod method,
			final String accept, final String aRequestedContentType,
			final String requestedContent, final String requestedEncoding,
			final String requestedUserAgent, final boolean ignoreCertErrors,
			final Locale locale) {
		// accept must not be null, or this call throws a NullPointerException before any
		// connection is made.
		final String acceptContent = accept.toString();
		String textualContent = "";
		InputStream binaryContent = null;
		int code = -1;
		String contentType = "";
		String contentEncoding = "";

		HttpURLConnection connection = null;
		boolean binary = false;
		try {
			final URL serviceUrl = new URL(url);

			// the proxy is only used if the host cannot be reached directly
			final Proxy proxy = getProxy();

			// check for proxy...
			final boolean isReachable = pingHost(serviceUrl, 2500);
			// If a direct socket connect succeeds within 2500 ms, a direct connection is used.
			// Only otherwise is the proxy applied, and that proxy may be NO_PROXY.
			if (isReachable) {
				connection = (HttpURLConnection) serviceUrl.openConnection();
			} else {
				connection = (HttpURLConnection) serviceUrl
						.openConnection(proxy);
			}

			// Enum names such as Get become "GET". Locale.ENGLISH keeps the upper-casing
			// independent of the default locale.
			connection.setRequestMethod(method.toString().toUpperCase(
					Locale.ENGLISH));
			connection.setRequestProperty("Accept", acceptContent);
			if (requestedEncoding != null) {
				connection.setRequestProperty("Accept-Encoding",
						requestedEncoding);
			}

			// set the user agent
			if (requestedUserAgent != null) {
				connection.setRequestProperty("User-Agent", requestedUserAgent);
			}

			if (requestedContent != null) {

				// allow writing the request body
				connection.setDoOutput(true);

				// use the given content type or derive it from the content
				if (aRequestedContentType == null) {
					// the content is a json object
					if (requestedContent.startsWith("{")) {
						// Only the first character is examined, so a body with leading whitespace
						// falls through to text/plain.
						connection.setRequestProperty("Content-Type",
								"application/json");
						// the content is an XML object
					} else if (requestedContent.startsWith("<")) {
						connection.setRequestProperty("Content-Type",
								"application/xml");
					} else {
						connection.setRequestProperty("Content-Type",
								"text/plain");
					}
				} else {
					connection.setRequestProperty("Content-Type",
							aRequestedContentType);
				}
				// the body is always sent as UTF-8
				connection.setRequestProperty("Content-Length",
						String.valueOf(requestedContent.getBytes("UTF-8").length));

				// Content-Length counts UTF-8 bytes rather than characters, matching what is
				// written. For example, {"a":"é"} is 9 characters but 10 bytes.
				final DataOutputStream out = new DataOutputStream(
						connection.getOutputStream());

				out.write(requestedContent.getBytes(Charset
						.forName("UTF-8")));

				out.flush();
				out.close();
			}

			InputStream responseStream = null;
			try {
				// getInputStream throws for error statuses. The error stream then holds the body,
				// and if it is null, stringify returns "".
				responseStream = connection.getInputStream();
			} catch (IOException e) {
				// on an error response, read the error stream instead
				responseStream = connection.getErrorStream();
			}

			// 1. Content-Type
			// documents, archives and images are passed on as binary stream
			contentType = connection.getHeaderField("Content-Type");
			// Suffixes are matched against the whole header, so a type followed by parameters,
			// e.g. "application/pdf; name=x", is treated as text.
			if (contentType != null
					&& (contentType.endsWith("pdf")
							|| contentType.endsWith("ms-excel")
							|| contentType.endsWith("sheet")
							|| contentType.endsWith("zip")
							|| "application/octet-stream".equals(contentType) || contentType
								.startsWith("image/"))) {
				binary = true;
			}

			// 2. Content-Encoding
			// gzip-encoded content is passed on as binary stream
			contentEncoding = connection.getHeaderField("Content-Encoding");
			// Only an exact "gzip" value counts; any other encoding is decoded as UTF-8 text.
			if (contentEncoding != null && contentEncoding.equals("gzip")) {
				binary = true;
			}

			if (!binary) {
				textualContent = stringify(responseStream);
			} else {
				binaryContent = responseStream;
			}

			code = connection.getResponseCode();
		} catch (final MalformedURLException e) {
			// MalformedURLException and ProtocolException are both IOException subclasses, so
			// these catches must stay ahead of the IOException catch to map to
			// CustomElementException.
			throw new CustomElementException(e);
		} catch (final ProtocolException e) {
			throw new CustomElementException(e);
		} catch (final IOException e) {
			throw new CommunicationException(e);
		} finally {
			// A binary body is still being streamed from this connection, so the connection is
			// left open and the caller closes the stream.
			if (!binary && connection != null) {
				connection.disconnect();
			}
		}

		return new Response(textualContent, binaryContent, code,
				contentType);
	}

	/**
	 * Transforms the response from binary to a UTF-8 decoded String
	 * representation.
	 *
	 * @param inputStream
	 *            The input stream to read from and transform it into a string.
	 *            The method closes the provided input stream.
	 * @return The String representation of the response stream or an empty
	 *         String if the provided stream was null.
	 */
	private String stringify(final InputStream inputStream) {
		// Bytes are collected first and decoded once, so a multi-byte UTF-8 character split across
		// two 1024-byte reads still decodes correctly.
		String content = "";
		if (inputStream == null) {
			return content;
		}
		try {
			final byte[] buffer = new byte[1024];
			final ByteArrayOutputStream baos = new ByteArrayOutputStream();

			int nReadBytes;
			while ((nReadBytes = inputStream.read(buffer)) > 0) {
				baos.write(buffer, 0, nReadBytes);
			}
			content = baos.toString("UTF-8");
		} catch (final UnsupportedEncodingException e) {
			throw new CustomElementException(e);
		} catch (final IOException e) {
			throw new CustomElementException(e);
		} finally {
			try {
				// The stream is closed even when reading fails. An exception from close replaces
				// any exception already in flight.
				inputStream.close();
			} catch (final IOException e) {
				throw new CustomElementException(e);
			}
		}
		return content;
	}

	/**
	 * Checks whether a socket connection to the host of the URL can be
	 * opened within the timeout. The scheme's default port is used if the URL has no port. The
	 * result is cached per host.
	 *
	 * @param refURL
	 *            The URL whose host is checked.
	 * @param timeout
	 *            The connect timeout in milliseconds.
	 * @return true if the host could be reached.
	 */
	public boolean pingHost(URL refURL, int timeout) {

		// The cache key is the host alone, so the first result, true or false, is reused for every
		// later call on this RestClient, whatever the port.
		if (knownHosts.containsKey(refURL.getHost())) {
			return knownHosts.get(refURL.getHost()).booleanValue();
		}

		boolean result = false;
		Socket socket = null;
		try {
			socket = new Socket();
			// A port of -1 means the URL names none, so the scheme's default port is used.
			SocketAddress socketAddress = new InetSocketAddress(
					refURL.getHost(), (refURL.getPort() == -1) ? refURL.getDefaultPort() : refURL
							.getPort());
			socket.connect(socketAddress, timeout);
			result = true;
			return result;
		} catch (IOException e) {
			result = false;
		} finally {
			// Stored in finally so both outcomes are cached; the early return above also passes
			// through here.
			knownHosts.put(refURL.getHost(), new Boolean(result));

			if (socket != null) {
				try {
					socket.close();
				} catch (IOException e) {
					e.getMessage();
				}
			}
		}

		return result;
	}
}
