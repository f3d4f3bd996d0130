package com.galravo.cm.Services;

import android.os.Binder;
import android.os.Message;

import com.galravo.cm.Data.SmartWifiAP;
import com.galravo.utils.AppLogger;

import java.util.logging.Level;

/**
 * APConnectivityService's binder, and the holder of its run state (STARTING, STARTED, STOPPING,
 * STOPPED with the reason). A run holds the wake lock from STARTING to STOPPED.
 */
class APConnectivityBinder extends Binder implements ApConnectionService {

	static final int MSG_CONNECT = 1;

	private final APConnectivityService service;
	private volatile APConnectivityService.ServiceState state = APConnectivityService.ServiceState.STOPPED;
	private volatile APConnectivityService.Reason reason = APConnectivityService.Reason.UNDEFINED;
	private volatile String message = null;

	APConnectivityBinder(APConnectivityService service) {
		this.service = service;
	}

	APConnectivityService.ServiceState getState() {
		return state;
	}

	APConnectivityService.Reason getReason() {
		return reason;
	}

	static void setState(APConnectivityBinder binder, APConnectivityService.ServiceState state) {
		setStateWithMessage(binder, state, binder.reason, null);
	}

	static void setStateWithReason(APConnectivityBinder binder, APConnectivityService.ServiceState state, APConnectivityService.Reason reason) {
		setStateWithMessage(binder, state, reason, null);
	}

	static void setStateWithMessage(APConnectivityBinder binder, APConnectivityService.ServiceState state,
									APConnectivityService.Reason reason, String message) {
		binder.state = state;
		binder.reason = reason == null ? APConnectivityService.Reason.UNDEFINED : reason;
		binder.message = message;
		AppLogger.log(Level.INFO, "Service " + state + " (" + binder.reason + (message != null ? ": " + message : "") + ")", "AP_CON_SERVICE");
		if (state == APConnectivityService.ServiceState.STARTING) {
			try {
				if (binder.service.wakeLock != null && !binder.service.wakeLock.isHeld()) {
					binder.service.wakeLock.acquire(10 * 60 * 1000L);
				}
			} catch (Exception e) {
				AppLogger.log(Level.WARNING, "Unable to acquire wake lock", e, "AP_CON_SERVICE");
			}
		}
		APConnectivityService.releaseWakeLockOnStop(binder.service, state);
	}

	/**
	 * The service is going away: a run waiting for the user is let go.
	 */
	static void shutdown(APConnectivityBinder binder) {
		binder.service.resumeService();
		setStateWithReason(binder, APConnectivityService.ServiceState.STOPPED, binder.reason);
	}

	@Override
	public void proceed(boolean accept, String password, boolean userPressCancel) {
		SmartWifiAP ap = service.currentAp;
		service.blacklistOnFailure = userPressCancel;
		if (!accept) {
			AppLogger.log(Level.INFO, "User declined " + (ap == null ? "" : ap.getSSID()), "AP_CON_SERVICE");
			service.resumeService();
			return;
		}
		if (ap != null && password != null && password.length() > 0) {
			if (ap.setPassword(password)) {
				APConnectivityService.markCredentialsSaved(service);
			} else {
				AppLogger.log(Level.WARNING, "The password typed for " + ap.getSSID() + " is not usable", "AP_CON_SERVICE");
				service.resumeService();
				return;
			}
		}
		service.acceptAp();
	}

	/**
	 * The answer came as the RECOVER_SERVICE broadcast because the dialog had no binder.
	 */
	void recover(boolean accept, String password, boolean userPressCancel) {
		proceed(accept, password, userPressCancel);
	}

	@Override
	public void connect(SmartWifiAP ap) {
		service.callbackHandler.sendMessage(Message.obtain(service.callbackHandler, MSG_CONNECT, ap));
	}
}
