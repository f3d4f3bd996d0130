package com.galravo.utils;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.LinkedList;
import java.util.Vector;
import java.util.logging.Level;

/**
 * The module's log. Each entry goes to the Android log and is kept, up to MAX_RECORDS, as a
 * TransportLogRecord so that debug info can be sent to the server.
 */
public final class AppLogger {

	private static final String DEFAULT_TAG = "CM";
	private static final int MAX_RECORDS = 2000;
	private static final LinkedList<TransportLogRecord> records = new LinkedList<TransportLogRecord>();

	private AppLogger() {
	}

	public static void log(Level level, String message) {
		write(level, null, null, message, null, DEFAULT_TAG);
	}

	public static void log(Level level, String message, Throwable t) {
		write(level, null, null, message, t, DEFAULT_TAG);
	}

	public static void log(Level level, String message, String tag) {
		write(level, null, null, message, null, tag);
	}

	public static void log(Level level, String message, Throwable t, String tag) {
		write(level, null, null, message, t, tag);
	}

	public static void log(Level level, Class<?> cls, String method, String message) {
		write(level, cls, method, message, null, DEFAULT_TAG);
	}

	public static void log(Level level, Class<?> cls, String method, String message, Throwable t) {
		write(level, cls, method, message, t, DEFAULT_TAG);
	}

	public static void log(Level level, Class<?> cls, String method, String message, String tag) {
		write(level, cls, method, message, null, tag);
	}

	public static void log(Level level, Class<?> cls, String method, String message, Throwable t, String tag) {
		write(level, cls, method, message, t, tag);
	}

	/**
	 * Records logged from start to end (milliseconds, inclusive), oldest first.
	 */
	public static Vector<TransportLogRecord> getRecords(long start, long end) {
		Vector<TransportLogRecord> result = new Vector<TransportLogRecord>();
		synchronized (records) {
			for (TransportLogRecord r : records) {
				long time = r.dateTime.getTime();
				if (time >= start && time <= end) {
					result.add(r);
				}
			}
		}
		return result;
	}

	private static void write(Level level, Class<?> cls, String method, String message, Throwable t, String tag) {
		if (tag == null) {
			tag = DEFAULT_TAG;
		}
		String text = (cls != null ? cls.getSimpleName() + "." + method + ": " : "") + message;
		String trace = null;
		if (t != null) {
			StringWriter sw = new StringWriter();
			t.printStackTrace(new PrintWriter(sw));
			trace = sw.toString();
		}
		try {
			Log.println(priority(level), tag, trace == null ? text : text + "\n" + trace);
		} catch (RuntimeException e) {
			// android.util.Log is missing outside the platform
			System.out.println(tag + " " + text);
		}

		TransportLogRecord record = new TransportLogRecord();
		record.dateTime = new Date();
		record.setSeverity(level);
		record.className = cls != null ? cls.getName() : null;
		record.methodName = method;
		record.module = tag;
		record.message = message;
		record.stackTrace = trace;
		synchronized (records) {
			records.add(record);
			if (records.size() > MAX_RECORDS) {
				records.removeFirst();
			}
		}
	}

	private static int priority(Level level) {
		if (level == null) {
			return Log.INFO;
		}
		if (level.intValue() >= Level.SEVERE.intValue()) {
			return Log.ERROR;
		}
		if (level.intValue() >= Level.WARNING.intValue()) {
			return Log.WARN;
		}
		if (level.intValue() >= Level.INFO.intValue()) {
			return Log.INFO;
		}
		return Log.DEBUG;
	}
}
