package com.galravo.cm.Activities;

import android.content.Intent;

/**
 * After the home network is saved: Wi-Fi is put back to its state on entry (off the UI thread),
 * then the user goes on to HomeActivity.
 */
final class WifiEnableRunnable implements Runnable {
	private final WiFiAPListActivity activity;

	WifiEnableRunnable(WiFiAPListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		WiFiAPListActivity.setWifiState(activity.wifiManager, activity.wifiWasEnabled);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.cancelTimer();
				activity.removeCustomDialogSafely(0);
				activity.startActivity(new Intent(activity, HomeActivity.class));
				activity.finish();
			}
		});
	}
}
