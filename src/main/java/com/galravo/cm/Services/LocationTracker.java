package com.galravo.cm.Services;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.galravo.utils.AppLogger;

import java.util.logging.Level;

/**
 * The handset's position: the most accurate recent fix of the enabled providers.
 */
class LocationTracker {
	/** Fixes older than this are not used. */
	static final long MAX_AGE = 10 * 60 * 1000L;

	private final Context context;
	private Location location = null;

	LocationTracker(Context context) {
		this.context = context;
	}

	void requestLocation() {
		location = null;
		try {
			LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			for (String provider : lm.getProviders(true)) {
				Location fix = lm.getLastKnownLocation(provider);
				if (fix == null || System.currentTimeMillis() - fix.getTime() > MAX_AGE) {
					continue;
				}
				if (location == null || fix.getAccuracy() < location.getAccuracy()) {
					location = fix;
				}
			}
		} catch (SecurityException e) {
			AppLogger.log(Level.WARNING, "No location permission", "CELLS_MEASUREMENT_SERVICE");
		}
	}

	Location getLocation() {
		return location;
	}
}
