package com.galravo.utils;

import android.net.wifi.WifiManager;
import android.util.DisplayMetrics;

import java.util.logging.Level;

public final class StringUtils {

	private StringUtils() {
	}

	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}

	/**
	 * Asks the adapter to switch and logs a refusal. Returns whether the request was accepted.
	 */
	public static boolean setWifiEnabled(WifiManager wifiManager, boolean enabled) {
		boolean result = wifiManager.setWifiEnabled(enabled);
		AppLogger.log(result ? Level.INFO : Level.WARNING, "Wifi set to " + enabled + (result ? "" : " was refused"));
		return result;
	}

	/**
	 * Text sizes are kept as given from mdpi up, and shrink in proportion below it, e.g. 16 at
	 * 120 dpi gives 12.
	 */
	public static float scaleSize(float size, int densityDpi) {
		if (densityDpi <= 0 || densityDpi >= DisplayMetrics.DENSITY_MEDIUM) {
			return size;
		}
		return size * densityDpi / DisplayMetrics.DENSITY_MEDIUM;
	}

	/**
	 * Converts pixels to density independent units, e.g. 34 px at 320 dpi gives 17.
	 */
	public static float scaleToDensity(float px, int densityDpi) {
		if (densityDpi <= 0) {
			return px;
		}
		return px * DisplayMetrics.DENSITY_MEDIUM / densityDpi;
	}

	/**
	 * The signal level in dBm for a raw reading of the given network type.
	 */
	public static int getSignalLevel(String networkType, int value) {
		return SignalConverter.convert(networkType, value);
	}
}
