package com.galravo.cm.Services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galravo.utils.AppLogger;

import java.util.logging.Level;

/**
 * Takes the results of the scan the service started.
 */
class ScanResultReceiver extends BroadcastReceiver {
	private final APConnectivityService service;
	private final ScanResultHolder holder;

	ScanResultReceiver(APConnectivityService service, ScanResultHolder holder) {
		this.service = service;
		this.holder = holder;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			holder.scanResults = service.wifiManager.getScanResults();
			AppLogger.log(Level.INFO, "Scan results: " + (holder.scanResults == null ? 0 : holder.scanResults.size()), "AP_CON_SERVICE");
		} catch (Exception e) {
			AppLogger.log(Level.WARNING, "Unable to read scan results", e, "AP_CON_SERVICE");
		}
	}
}
