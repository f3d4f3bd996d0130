package com.galravo.cm.Activities;

import android.view.View;

/**
 * Leaving from the home network screen puts Wi-Fi back to its state on entry first.
 */
final class HomeSSIDHeader2ClickListener implements View.OnClickListener {
	private final HomeSSIDActivity activity;

	HomeSSIDHeader2ClickListener(HomeSSIDActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		WiFiAPListActivity.setWifiState(activity.wifiManager, activity.wifiWasEnabled);
		activity.exit();
	}
}
