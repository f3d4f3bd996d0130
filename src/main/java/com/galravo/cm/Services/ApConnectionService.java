package com.galravo.cm.Services;

import com.galravo.cm.Data.SmartWifiAP;

/**
 * What a bound screen may ask of APConnectivityService.
 */
public interface ApConnectionService {
	/**
	 * The user's answer to the connection dialog the service opened.
	 *
	 * @param accept        the user accepted the access point
	 * @param password      the password the user typed for it, or null
	 * @param userPressCancel the user declined explicitly (not a time-out), which counts toward
	 *                      the access point's blacklist at once
	 */
	void proceed(boolean accept, String password, boolean userPressCancel);

	/**
	 * Connects to the access point the user chose.
	 */
	void connect(SmartWifiAP ap);
}
