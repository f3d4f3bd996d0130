package com.galravo.utils;

import java.util.logging.Level;

public enum TransportLogRecord$Severity {
	UNDEFINED,
	INFO,
	WARNING,
	ERROR;

	public static TransportLogRecord$Severity getSeverity(Level l) {
		// Compares by identity. FINE, CONFIG, a null level and any other level map to UNDEFINED.
		if( l == Level.INFO )
			return INFO;
		else if( l == Level.WARNING )
			return WARNING;
		else if( l == Level.SEVERE )
			return ERROR;

		return UNDEFINED;
	}

	public static Level getSeverity(TransportLogRecord$Severity level) {
		if( level == INFO )
			return Level.INFO;
		else if( level == WARNING )
			return Level.WARNING;
		else if( level == ERROR )
			return Level.SEVERE;

		// UNDEFINED and null map to OFF, so a round trip of Level.FINE gives OFF.
		return Level.OFF;
	}
}
