package com.galravo.cm.Services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galravo.utils.AppLogger;

import java.util.logging.Level;

/**
 * Registered while a run waits for an access point to connect: once Wi-Fi is connected to the
 * current access point, the waiting run (state WAITING, 2) moves on to VERIFYING (3).
 */
class ConnectionReceiver extends BroadcastReceiver {
	private final APConnectivityService service;

	ConnectionReceiver(APConnectivityService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		onNetworkChange(service, info);
	}

	static void onNetworkChange(APConnectivityService service, NetworkInfo info) {
		if (info == null || info.getState() != NetworkInfo.State.CONNECTED
				|| !APConnectivityService.isConnectedToCurrentAp(service, info)) {
			return;
		}
		synchronized (service.stateHolder) {
			if (service.stateHolder[0] != null && service.stateHolder[0].longValue() == 2) {
				AppLogger.log(Level.INFO, "Connected to " + service.currentAp.getSSID() + ", verifying", "AP_CON_SERVICE");
				service.activeNetwork = info;
				service.stateHolder[0] = Long.valueOf(3);
				service.stateHolder.notifyAll();
			}
		}
	}
}
