package com.galravo.cm.Protocol;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
 * WISPr 2 login description of an access point.
 */
public class WISPr2Info implements Serializable {
	public ProtocolRequestInfo requestInfo;
	public Hashtable<String, String> requestParams;
	public Vector<ElementEntry> requestElements;
}
