package com.galravo.cm.Protocol;

import java.util.HashMap;

/**
 * A hotspot's answer: the final URL, its query parameters, the response headers and the body.
 */
public class ProtocolResponse {
	public String url;
	public HashMap<String, String> params = new HashMap<String, String>();
	public HashMap<String, String> headers = new HashMap<String, String>();
	public String content;
}
