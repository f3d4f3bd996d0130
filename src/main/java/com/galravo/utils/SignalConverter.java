package com.galravo.utils;

/**
 * Converts raw radio signal readings to dBm.
 */
public final class SignalConverter {

	/**
	 * The value the platform reports when the strength is unknown.
	 */
	public static final int UNKNOWN = 99;

	private SignalConverter() {
	}

	/**
	 * GSM readings are ASU (0 to 31): dBm = 2 * ASU - 113, e.g. 15 gives -83. An unknown reading
	 * (99) stays 99. Other types are taken as dBm already.
	 */
	public static int convert(String networkType, int value) {
		if (value == UNKNOWN) {
			return UNKNOWN;
		}
		if ("GSM".equalsIgnoreCase(networkType) || "UMTS".equalsIgnoreCase(networkType)) {
			return 2 * Math.max(0, Math.min(31, value)) - 113;
		}
		return value;
	}
}
