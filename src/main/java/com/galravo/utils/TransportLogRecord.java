/*
 * A log entry shaped for Gson, whose SerializedName annotations fix the JSON key of each field.
 * Severity is stored as the ordinal of the nested Severity enum and set from a java.util.logging
 * Level. The enum converts in both directions between Level and Severity.
 */
package com.galravo.utils;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.logging.Level;

public final class TransportLogRecord {
	
	@SerializedName("clientID") public long clientId = -1;
	@SerializedName("DateTime") public Date dateTime = null;	
	/**
	 * The ordinal is what gets serialized: UNDEFINED 0, INFO 1, WARNING 2, ERROR 3. Reordering the
	 * constants changes the numbers.
	 */
	@SerializedName("Severity") private int severity = Severity.UNDEFINED.ordinal();;
	@SerializedName("ClassName")public String className = null;
	@SerializedName("MethodName") public String methodName = null;
	@SerializedName("LineNumber") public int lineNumber = -1;
	@SerializedName("StackTrace")public String stackTrace = null;
	@SerializedName("Module") public String module = null;
	@SerializedName("Message") public String message = null;

	public final void setSeverity(Level level) {
		severity = Severity.getSeverity(level).ordinal();
	}
	

	public enum Severity {
		UNDEFINED,
		INFO,
		WARNING,
		ERROR;

		/**
		 * Compares by identity, so only the three standard constants match. FINE, CONFIG, null or
		 * a custom Level give UNDEFINED.
		 */
		public static Severity getSeverity(Level l) {
			if( l == Level.INFO )
				return INFO;
			else if( l == Level.WARNING )
				return WARNING;
			else if( l == Level.SEVERE )
				return ERROR;

			return UNDEFINED;
		}

		public static Level getSeverity(Severity level) {
			if( level == INFO )
				return Level.INFO;
			else if( level == WARNING )
				return Level.WARNING;
			else if( level == ERROR )
				return Level.SEVERE;

			// UNDEFINED and null map to OFF.
			return Level.OFF;
		}
	}
}
