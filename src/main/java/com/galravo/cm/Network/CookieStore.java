package com.galravo.cm.Network;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The server session's cookies. The session counts as expired once a cookie's Expires date has
 * passed, or NetSettings.SESSION_TIMEOUT after the last cookie was received.
 */
public class CookieStore {
	private final LinkedHashMap<String, String> cookies = new LinkedHashMap<String, String>();
	private long expiry = Long.MAX_VALUE;
	private long lastUpdate = 0;

	public synchronized void parseCookie(String header) {
		parseCookie(header, false);
	}

	/**
	 * Reads a Set-Cookie value ("name=value; Expires=...; Path=/"). With isSessionId the header
	 * carries only the session id (X-ASPSESSIONID), kept as ASPSESSIONID=value. Null is ignored.
	 */
	public synchronized void parseCookie(String header, boolean isSessionId) {
		if (header == null || header.trim().length() == 0) {
			return;
		}
		lastUpdate = System.currentTimeMillis();
		if (isSessionId && header.indexOf('=') < 0) {
			cookies.put("ASPSESSIONID", header.trim());
			return;
		}
		// a newly set cookie starts a new session
		expiry = Long.MAX_VALUE;
		String[] parts = header.split(";");
		for (int i = 0; i < parts.length; i++) {
			String part = parts[i].trim();
			int eq = part.indexOf('=');
			if (eq <= 0) {
				continue;
			}
			String name = part.substring(0, eq).trim();
			String value = part.substring(eq + 1).trim();
			if (i == 0) {
				cookies.put(name, value);
			} else if (name.equalsIgnoreCase("Expires")) {
				try {
					Date date;
					synchronized (HttpUrlConnectionWrapper.DATE_FORMAT) {
						date = HttpUrlConnectionWrapper.DATE_FORMAT.parse(value);
					}
					expiry = Math.min(expiry, date.getTime());
				} catch (Exception ignored) {
					// an unreadable date leaves the session timeout in charge
				}
			} else if (name.equalsIgnoreCase("Max-Age")) {
				try {
					expiry = Math.min(expiry, lastUpdate + Long.parseLong(value) * 1000L);
				} catch (NumberFormatException ignored) {
				}
			}
		}
	}

	public synchronized boolean isEmpty() {
		return cookies.isEmpty();
	}

	public synchronized boolean isExpired() {
		long now = System.currentTimeMillis();
		return now >= expiry || now - lastUpdate > NetSettings.SESSION_TIMEOUT;
	}

	/**
	 * The Cookie header value: "a=1; b=2".
	 */
	@Override
	public synchronized String toString() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : cookies.entrySet()) {
			if (sb.length() > 0) {
				sb.append("; ");
			}
			sb.append(e.getKey()).append('=').append(e.getValue());
		}
		return sb.toString();
	}
}
