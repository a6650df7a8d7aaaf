package com.sap.bo.custom.element.toolkit;

import com.sap.bo.custom.element.toolkit.internal.CustomElementHelperImpl;
import com.sap.bo.custom.element.toolkit.internal.rest.IRestClient;
import com.sap.bo.custom.element.toolkit.internal.rest.RestClient;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * Each call builds a new helper with its own RestClient; nothing is cached or shared between
 * helpers.
 */
public class CustomElementHelperFactory {

	
	/**
	 * Create instance of {@link ICustomElementHelper}.
	 * 
	 * @return an {@link ICustomElementHelper} instance.
	 */
	public static ICustomElementHelper createExtensionHelper() {
		return createExtensionHelper(new RestClient(Proxy.NO_PROXY));
	}

	/**
	 * Create instance of {@link ICustomElementHelper}.
	 * 
	 * @param  proxyUrl
	 *         the URL address of a proxy server to be used.
	 * @return an {@link ICustomElementHelper} instance.
	 */
	public static ICustomElementHelper createExtensionHelper(String proxyUrl) {
		return createExtensionHelper(new RestClient(getProxy(proxyUrl)));
	}

	/**
	 * Create instance of {@link ICustomElementHelper}.
	 * 
	 * @param  proxy
	 *         the proxy server to be used.
	 * @return an {@link ICustomElementHelper} instance.
	 */
	public static ICustomElementHelper createExtensionHelper(Proxy proxy) {
		return createExtensionHelper(new RestClient(proxy));
	}
	
	/**
	 * Package-private, so code in this package can supply any IRestClient in place of a real HTTP
	 * client.
	 */
	static ICustomElementHelper createExtensionHelper(IRestClient restClient) {
		CustomElementHelperImpl customElementHelperImpl = new CustomElementHelperImpl();
		customElementHelperImpl.setRestClient(restClient);
		return customElementHelperImpl;
	}

	private static Proxy getProxy(String proxyUrl) {
		// A null or empty proxy string means a direct connection.
		if (proxyUrl == null || proxyUrl.length() == 0) {
			return Proxy.NO_PROXY;
		}

		try {
			String url = proxyUrl;
			// Without a scheme, URI would read "proxy:3128" as scheme "proxy" with no host. With
			// the prefix added, "proxy:3128" gives host proxy and port 3128, and "proxy" alone
			// gives port 80.
			if (!proxyUrl.contains("://")) {
				url = "http://" + proxyUrl;
			}
			URI uri = new URI(url);
			return new Proxy(Proxy.Type.HTTP, new InetSocketAddress(uri.getHost(), (uri.getPort() == -1 ? 80 : uri.getPort())));
		} catch (URISyntaxException ue) {
			// A malformed proxy string falls back to a direct connection instead of failing, so a
			// typo goes unnoticed.
			return Proxy.NO_PROXY;
		}
	}
}
