package com.galravo.cm.Services;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galravo.cm.CmApp;
import com.galravo.utils.AppLogger;

import java.util.logging.Level;

/**
 * The work of one SDRService start: a connectivity change opens or closes a connection record,
 * the SYNC_SDRS alarm uploads pending records, the UPDATE_THROUGHPUT alarm measures the Wi-Fi
 * connection.
 */
public class SdrEventTask implements Runnable {
	static final String ACTION_SYNC_SDRS = "galravo.intent.action.SYNC_SDRS";
	static final String ACTION_UPDATE_THROUGHPUT = "galravo.intent.action.UPDATE_THROUGHPUT";

	private final SDRService service;
	private final String action;
	private final NetworkInfo networkInfo;

	public SdrEventTask(SDRService service, String action, NetworkInfo networkInfo) {
		this.service = service;
		this.action = action;
		this.networkInfo = networkInfo;
	}

	@Override
	public void run() {
		try {
			CmApp.init(service);
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
				SDRService.handleNetworkEvent(service, networkInfo);
			} else if (ACTION_SYNC_SDRS.equals(action)) {
				if (!service.syncSDRs()) {
					SDRService.scheduleSyncSDRs(service, CmApp.getProfile());
				}
			} else if (ACTION_UPDATE_THROUGHPUT.equals(action)) {
				service.updateThroughput();
			} else {
				AppLogger.log(Level.WARNING, "Unknown SDR service action [" + action + "]", "SDR_SERVICE");
			}
		} catch (Exception e) {
			AppLogger.log(Level.SEVERE, "SDR event " + action + " failed", e, "SDR_SERVICE");
		}
	}
}
