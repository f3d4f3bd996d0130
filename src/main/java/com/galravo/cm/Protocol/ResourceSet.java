package com.galravo.cm.Protocol;

import java.util.HashMap;

/**
 * Server strings: culture ("he", "en", ...) to R.string entry name to text.
 */
public class ResourceSet {
	public String version;
	public HashMap<String, HashMap<String, String>> resources = new HashMap<String, HashMap<String, String>>();
}
