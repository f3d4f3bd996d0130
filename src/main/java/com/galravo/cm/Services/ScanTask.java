package com.galravo.cm.Services;

import android.Manifest;
import android.content.pm.PackageManager;

import com.galravo.utils.AppLogger;

import java.util.logging.Level;

/**
 * One run of the connection logic. Runs are serialized by the service lock; a run that waits more
 * than LOCK_TIMEOUT for it stops with SERVICE_IS_LOCKED. Scanning needs the location permission.
 */
class ScanTask implements Runnable {
	static final long LOCK_TIMEOUT = 5 * 60 * 1000L;

	private final APConnectivityService service;
	private final boolean manual;

	ScanTask(APConnectivityService service, boolean manual) {
		this.service = service;
		this.manual = manual;
	}

	@Override
	public void run() {
		if (service.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			service.reason = APConnectivityService.Reason.PERMISSIONS_NOT_GRANTED;
			APConnectivityBinder.setStateWithReason(service.binder, APConnectivityService.ServiceState.STOPPED, service.reason);
			APConnectivityService.scheduleNextScan(service);
			service.stopSelf();
			return;
		}
		try {
			APConnectivityService.acquireServiceLock(LOCK_TIMEOUT);
		} catch (Exception e) {
			service.reason = APConnectivityService.Reason.SERVICE_IS_LOCKED;
			APConnectivityBinder.setStateWithReason(service.binder, APConnectivityService.ServiceState.STOPPED, service.reason);
			return;
		}
		service.running = true;
		try {
			service.reason = APConnectivityService.Reason.UNDEFINED;
			APConnectivityService.runConnectionLogic(service, manual);
		} finally {
			service.running = false;
			try {
				APConnectivityService.releaseServiceLock();
			} catch (Exception e) {
				AppLogger.log(Level.WARNING, "Unable to release service lock", e, "AP_CON_SERVICE");
			}
			service.stopSelf();
		}
	}
}
