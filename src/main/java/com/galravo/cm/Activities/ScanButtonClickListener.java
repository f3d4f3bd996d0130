package com.galravo.cm.Activities;

import android.view.View;

/**
 * Scans now (and every 10 seconds from now), showing the scanning title until results come.
 */
final class ScanButtonClickListener implements View.OnClickListener {
	private final WiFiAPListActivity activity;

	ScanButtonClickListener(WiFiAPListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.scanningTitle.setVisibility(View.VISIBLE);
		activity.startScanTimer();
	}
}
