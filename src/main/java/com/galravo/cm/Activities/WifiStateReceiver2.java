package com.galravo.cm.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.View;

/**
 * Scan results refresh the access point list; Wi-Fi coming on starts the periodic scan again.
 */
final class WifiStateReceiver2 extends BroadcastReceiver {
	private final WiFiAPListActivity activity;

	WifiStateReceiver2(WiFiAPListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
			activity.apList = LoadApListTask.readApList(activity.wifiManager);
			activity.apAdapter.setApList(activity.apList);
			activity.scanningTitle.setVisibility(View.GONE);
		} else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())
				&& intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN) == WifiManager.WIFI_STATE_ENABLED) {
			activity.startScanTimer();
		}
	}
}
