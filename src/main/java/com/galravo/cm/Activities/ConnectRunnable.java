package com.galravo.cm.Activities;

import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;

import com.galravo.cm.Data.SmartWifiAP;

/**
 * Waits up to CONNECT_TIMEOUT for the handset to be connected to the selected access point, then
 * hands the outcome to ScanAndConnect.handleResult.
 */
final class ConnectRunnable implements Runnable {
	static final long CONNECT_TIMEOUT = 30000L;
	private static final long POLL_INTERVAL = 500L;
	private final ScanAndConnect activity;

	ConnectRunnable(ScanAndConnect activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String ssid = activity.selectedAp.getSSID();
		long deadline = System.currentTimeMillis() + CONNECT_TIMEOUT;
		boolean connected = false;
		try {
			while (!connected && System.currentTimeMillis() < deadline) {
				WifiInfo info = activity.wifiManager.getConnectionInfo();
				connected = info != null && info.getSupplicantState() == SupplicantState.COMPLETED
						&& ssid.equals(SmartWifiAP.getAsASimpleString(info.getSSID()));
				if (!connected) {
					Thread.sleep(POLL_INTERVAL);
				}
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		activity.handleResult(connected);
	}
}
