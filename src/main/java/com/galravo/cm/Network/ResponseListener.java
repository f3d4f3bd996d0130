package com.galravo.cm.Network;

/**
 * The three steps of one HttpUrlConnectionWrapper exchange.
 */
public interface ResponseListener {
	/**
	 * Before the URL is built: set path, method, host and port.
	 */
	void onPrepareRequest(HttpUrlConnectionWrapper wrapper) throws Exception;

	/**
	 * The connection is open: set headers and the request body.
	 */
	void onBuildRequest(HttpUrlConnectionWrapper wrapper) throws Exception;

	/**
	 * A 2xx response was read; its body is in getResponseBody().
	 */
	void onResponse(HttpUrlConnectionWrapper wrapper) throws Exception;
}
