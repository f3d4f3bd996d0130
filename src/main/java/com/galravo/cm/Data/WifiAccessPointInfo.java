package com.galravo.cm.Data;

/**
 * A Wi-Fi access point, named by SSID and BSSID.
 */
public interface WifiAccessPointInfo extends AccessPointComparable {
	String getSSID();

	String getBSSID();
}
