package com.galravo.cm.Services;

import android.os.Handler;
import android.os.Message;

import com.galravo.cm.Data.SmartWifiAP;
import com.galravo.utils.AppLogger;

import java.util.logging.Level;

/**
 * Runs a connection the user asked for (APConnectivityBinder.connect) off the main thread: Wi-Fi
 * is switched on when needed and the access point enabled.
 */
class StartHandlerCallback implements Handler.Callback {
	private final APConnectivityService service;

	StartHandlerCallback(APConnectivityService service) {
		this.service = service;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what != APConnectivityBinder.MSG_CONNECT || !(msg.obj instanceof SmartWifiAP)) {
			return false;
		}
		final SmartWifiAP ap = (SmartWifiAP) msg.obj;
		new Thread(new Runnable() {
			public void run() {
				try {
					APConnectivityService.changeWifiState(service, true);
					boolean started = APConnectivityService.startConnecting(service, ap);
					AppLogger.log(Level.INFO, "Manual connection to " + ap.getSSID() + (started ? " started" : " failed"), "AP_CON_SERVICE");
				} catch (Exception e) {
					AppLogger.log(Level.WARNING, "Manual connection to " + ap.getSSID() + " failed", e, "AP_CON_SERVICE");
				}
			}
		}, "ManualConnect").start();
		return true;
	}
}
