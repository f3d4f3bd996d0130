package com.galravo.cm.Activities;

import java.util.TimerTask;

/**
 * One tick of the access point list's periodic scan.
 */
final class ScanTimerTask extends TimerTask {
	private final WiFiAPListActivity activity;

	ScanTimerTask(WiFiAPListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.wifiManager.startScan();
	}
}
