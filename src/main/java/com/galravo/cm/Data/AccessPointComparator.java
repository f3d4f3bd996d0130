package com.galravo.cm.Data;

import com.galravo.cm.Data.Statistics.MobileHistoricalData;

import java.util.Comparator;

/**
 * Orders access points by SSID (case-sensitive), then BSSID (ignoring case). An empty BSSID
 * matches any BSSID of the same SSID, so an access point known only by name equals each of its
 * radios. Mobile cells compare by cell key and sort after Wi-Fi access points.
 */
public final class AccessPointComparator implements Comparator<SmartWifiAP> {

	private static final AccessPointComparator instance = new AccessPointComparator();

	private AccessPointComparator() {
	}

	public static AccessPointComparator getInstance() {
		return instance;
	}

	public static AccessPointComparator getComparator() {
		return instance;
	}

	public boolean areEqual(AccessPointComparable a, AccessPointComparable b) {
		return a != null && b != null && compare(a, b) == 0;
	}

	public int compare(AccessPointComparable a, AccessPointComparable b) {
		if (a instanceof WifiAccessPointInfo && b instanceof WifiAccessPointInfo) {
			WifiAccessPointInfo wa = (WifiAccessPointInfo) a;
			WifiAccessPointInfo wb = (WifiAccessPointInfo) b;
			int bySsid = nonNull(wa.getSSID()).compareTo(nonNull(wb.getSSID()));
			if (bySsid != 0) {
				return bySsid;
			}
			String ba = nonNull(wa.getBSSID());
			String bb = nonNull(wb.getBSSID());
			if (ba.length() == 0 || bb.length() == 0) {
				return 0;
			}
			return ba.compareToIgnoreCase(bb);
		}
		if (a instanceof MobileHistoricalData && b instanceof MobileHistoricalData) {
			return nonNull(((MobileHistoricalData) a).getCellKey()).compareTo(nonNull(((MobileHistoricalData) b).getCellKey()));
		}
		if (a instanceof WifiAccessPointInfo) {
			return -1;
		}
		if (b instanceof WifiAccessPointInfo) {
			return 1;
		}
		return a.getClass().getName().compareTo(b.getClass().getName());
	}

	public int compareAccessPoints(SmartWifiAP a, SmartWifiAP b) {
		return compare((AccessPointComparable) a, (AccessPointComparable) b);
	}

	@Override
	public int compare(SmartWifiAP a, SmartWifiAP b) {
		return compareAccessPoints(a, b);
	}

	private static String nonNull(String s) {
		return s == null ? "" : s;
	}
}
