package com.galravo.cm.Protocol;

/**
 * A reply that could not be read.
 */
public class ProtocolException extends Exception {
	public ProtocolException(Throwable cause) {
		super(cause);
	}
}
