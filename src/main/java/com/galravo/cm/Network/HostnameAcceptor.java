package com.galravo.cm.Network;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * With the system trust off, a certificate is accepted for the host the wrapper was asked to
 * reach, whatever name the certificate carries.
 */
public class HostnameAcceptor implements HostnameVerifier {
	private final HttpUrlConnectionWrapper wrapper;

	public HostnameAcceptor(HttpUrlConnectionWrapper wrapper) {
		this.wrapper = wrapper;
	}

	@Override
	public boolean verify(String hostname, SSLSession session) {
		String expected = wrapper.url != null ? wrapper.url.getHost() : wrapper.host;
		return hostname != null && hostname.equalsIgnoreCase(expected);
	}
}
