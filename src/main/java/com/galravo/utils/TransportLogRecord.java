package com.galravo.utils;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.logging.Level;

/**
 * Gson-serialized log record. The SerializedName values are the JSON keys.
 */
public final class TransportLogRecord {
	
	@SerializedName("clientID") public long clientId = -1;
	@SerializedName("DateTime") public Date dateTime = null;	
	/**
	 * Stored as an ordinal: UNDEFINED=0, INFO=1, WARNING=2, ERROR=3. Reordering the enum changes
	 * the serialized values.
	 */
	@SerializedName("Severity") private int severity = TransportLogRecord$Severity.UNDEFINED.ordinal();;
	@SerializedName("ClassName")public String className = null;
	@SerializedName("MethodName") public String methodName = null;
	@SerializedName("LineNumber") public int lineNumber = -1;
	@SerializedName("StackTrace")public String stackTrace = null;
	@SerializedName("Module") public String module = null;
	@SerializedName("Message") public String message = null;

	/**
	 * Levels other than INFO, WARNING and SEVERE are stored as 0.
	 */
	public final void setSeverity(Level level) {
		severity = TransportLogRecord$Severity.getSeverity(level).ordinal();
	}
	
}
