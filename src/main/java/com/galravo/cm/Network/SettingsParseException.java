package com.galravo.cm.Network;

public class SettingsParseException extends Exception {
	public SettingsParseException(String message) {
		super(message);
	}
}
