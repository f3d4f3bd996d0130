package com.galravo.cm.Data;

public class ConnectionManagerException extends Exception {
	public ConnectionManagerException(String message) {
		super(message);
	}

	public ConnectionManagerException(Throwable cause) {
		super(cause);
	}
}
