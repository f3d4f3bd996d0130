package com.galravo.cm.Protocol;

import java.io.Serializable;

/**
 * The login form of a WISPr 2 hotspot.
 */
public class ProtocolRequestInfo implements Serializable {
	public String formName;
	public String schema;
	public String method;
	public String contentType;
}
