package com.galravo.cm.Activities;

import android.content.IntentFilter;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;

import com.galravo.cm.Data.WifiAPList;

import java.util.ArrayList;
import java.util.List;

/**
 * First load of the access point list screen: Wi-Fi is switched on for scanning (the entry state
 * is put back when the user leaves), the known list is shown, then the screen listens for scan
 * results and scans every 10 seconds.
 */
final class LoadApListTask extends AsyncTask<Void, Void, WifiAPList> {
	private final WiFiAPListActivity activity;

	LoadApListTask(WiFiAPListActivity activity) {
		this.activity = activity;
	}

	/**
	 * The handset's configured networks and the last scan's networks, one entry per SSID.
	 */
	static WifiAPList readApList(WifiManager wifiManager) {
		List<WifiConfiguration> configured = wifiManager.getConfiguredNetworks();
		WifiAPList list = new WifiAPList(configured != null ? configured : new ArrayList<WifiConfiguration>());
		list.setScanResults(wifiManager.getScanResults());
		return list;
	}

	@Override
	protected WifiAPList doInBackground(Void... params) {
		WiFiAPListActivity.setWifiState(activity.wifiManager, true);
		return readApList(activity.wifiManager);
	}

	@Override
	protected void onPostExecute(WifiAPList list) {
		activity.apList = list;
		activity.apAdapter.setApList(list);
		// stopScan may have run meanwhile; then the screen is no longer scanning
		if (activity.wifiReceiver != null) {
			IntentFilter filter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
			filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
			activity.registerReceiver(activity.wifiReceiver, filter);
			activity.startScanTimer();
		}
	}
}
