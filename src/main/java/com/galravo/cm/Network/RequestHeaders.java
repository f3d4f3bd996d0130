package com.galravo.cm.Network;

import java.net.HttpURLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Headers set on a request, kept so that a retransmission sends them again.
 */
public class RequestHeaders {
	private final HttpUrlConnectionWrapper wrapper;
	private final LinkedHashMap<String, String> headers = new LinkedHashMap<String, String>();

	public RequestHeaders(HttpUrlConnectionWrapper wrapper) {
		this.wrapper = wrapper;
	}

	public void put(String name, String value) {
		headers.put(name, value);
	}

	public void prepareRequest(HttpURLConnection connection) {
		for (Map.Entry<String, String> e : headers.entrySet()) {
			connection.setRequestProperty(e.getKey(), e.getValue());
		}
	}

	public void clearCache() {
		headers.clear();
	}
}
