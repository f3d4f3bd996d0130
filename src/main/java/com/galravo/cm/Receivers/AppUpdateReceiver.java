package com.galravo.cm.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galravo.utils.AppLogger;

import java.util.logging.Level;

/**
 * Handles events when our application updates.
 */
public class AppUpdateReceiver extends BroadcastReceiver {
    public static final String LOG_MODULE_TAG = "AP_UPDATE_RECEIVER";

    /* (non-Javadoc)
     * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) {
            try {
                String installerPackageName = intent.getData().getSchemeSpecificPart();
                String ourPackageName = context.getPackageName();
                if(installerPackageName.equals(ourPackageName))
                {
                    AppLogger.log(Level.INFO, "Application updated.");

                    // Run the validation on a separate thread.
                    Thread validateThread = new Thread(new ValidationTask(this, context));
                    validateThread.start();
                }                
            } catch (Exception  e) {
                AppLogger.log(Level.WARNING, "Failed to check if need validation.", e, LOG_MODULE_TAG);
            }
        }
    }
}
