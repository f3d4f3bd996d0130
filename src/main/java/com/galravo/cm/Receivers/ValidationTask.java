package com.galravo.cm.Receivers;

import android.content.Context;

import com.galravo.cm.CmApp;
import com.galravo.cm.Protocol.DataSyncTask;
import com.galravo.cm.Services.APConnectivityService;
import com.galravo.cm.Services.ConnectivityChangesService;
import com.galravo.cm.Services.SDRService;
import com.galravo.cm.Services.SendDebugDataService;
import com.galravo.utils.AppLogger;

import java.util.logging.Level;

/**
 * After the application was updated: checks the account, profile and EULA with the server, and
 * restarts what the update stopped (alarms and the connectivity service).
 */
class ValidationTask implements Runnable {
	private final Context context;

	ValidationTask(AppUpdateReceiver receiver, Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	@Override
	public void run() {
		try {
			CmApp.init(context);
			CmApp.getProperties().setLastApplicationVersion(CmApp.getApplicationVersion());
			CmApp.saveProperties();
			DataSyncTask sync = new DataSyncTask(context, null);
			sync.execute(false);
			if (sync.getError() != null) {
				AppLogger.log(Level.WARNING, "Validation after update failed: " + sync.getError(), AppUpdateReceiver.LOG_MODULE_TAG);
			}
			APConnectivityService.scheduleNextScan(context);
			SDRService.scheduleSyncSDRs(context, CmApp.getProfile());
			SendDebugDataService.rescheduleIfOn(context);
			if (CmApp.getProperties().isServicesActive() && CmApp.getUserSettings().isEULA_Accepted()) {
				ConnectivityChangesService.startConnectivityService(context);
			}
		} catch (Exception e) {
			AppLogger.log(Level.SEVERE, "Validation after update failed", e, AppUpdateReceiver.LOG_MODULE_TAG);
		}
	}
}
