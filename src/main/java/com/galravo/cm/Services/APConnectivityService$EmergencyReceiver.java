package com.galravo.cm.Services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galravo.utils.AppLogger;

import java.util.logging.Level;

/**
 * Forwards the recover broadcast to the owning service's binder.
 */
public class APConnectivityService$EmergencyReceiver extends BroadcastReceiver
{
    final APConnectivityService service;

    public APConnectivityService$EmergencyReceiver(APConnectivityService service) {
        super();
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without an action throws here and is logged as a failed recovery, the same
        // as a binder error. Absent extras default to false, null and false.
        try {
            if (intent.getAction().equalsIgnoreCase("com.galravo.cm.APConnectivityService.RECOVER_SERVICE")) {
                AppLogger.log(Level.INFO, "Recover action received: resuming service. ", "AP_CON_SERVICE");
                this.service.binder.recover(intent.getBooleanExtra("emr_accept", false), intent.getStringExtra("emr_password"), intent.getBooleanExtra("emr_userPressCancel", false));
            }
            return;
        }
        catch (Exception e) {
            AppLogger.log(Level.SEVERE, "Unable to recover service", e, "AP_CON_SERVICE");
            return;
        }
    }
}
