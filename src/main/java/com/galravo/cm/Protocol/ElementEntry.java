package com.galravo.cm.Protocol;

import java.io.Serializable;

/**
 * Maps a value found in the hotspot's response to a field of the login request. Types are
 * WISPr2Configuration.ElementType and ValueType ordinals.
 */
public class ElementEntry implements Serializable {
	public int sourceType;
	public int sourceValueType;
	public String sourceName;
	public int targetType;
	public int targetValueType;
	public String targetName;
}
