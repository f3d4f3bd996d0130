package com.galravo.cm.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;

import com.galravo.cm.CmApp;
import com.galravo.cm.Data.ApplicationProperties;
import com.galravo.cm.Services.APConnectivityService;
import com.galravo.utils.AppLogger;

import java.util.logging.Level;

public class WifiStateReceiver extends BroadcastReceiver {

    private static final String LOG_TAG = "WifiStateReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences wifiStatePreferences =
                context.getSharedPreferences("WIFI_STATE_PREFERENCES", Context.MODE_PRIVATE);

        int wifiStateExtra  =
                intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
        switch (wifiStateExtra) {
            case WifiManager.WIFI_STATE_DISABLING:
                AppLogger.log(Level.INFO, "WIFI state is: WIFI_STATE_DISABLING", LOG_TAG);
                break;
            case WifiManager.WIFI_STATE_ENABLING:
                AppLogger.log(Level.INFO, "WIFI state is: WIFI_STATE_ENABLING", LOG_TAG);
                break;
            case WifiManager.WIFI_STATE_ENABLED :
                AppLogger.log(Level.INFO, "WIFI state is: WIFI_STATE_ENABLED", LOG_TAG);
                break;
            case WifiManager.WIFI_STATE_DISABLED:
                AppLogger.log(Level.INFO, "WIFI state is: WIFI_STATE_DISABLED", LOG_TAG);
                
                boolean isWifiEnabledByCM = wifiStatePreferences.getBoolean("WIFI_ENABLED_BY_CM", false);
                if (isWifiEnabledByCM) {
                    // clear preferences
                    SharedPreferences.Editor editor = wifiStatePreferences.edit();
                    editor.putBoolean("WIFI_ENABLED_BY_CM", false);
                    editor.commit();
                    
                    // set last scanning state to POSTPONED
                    try {
                        boolean criticalMode = CmApp.isActive(context, false);
                        long scanningPeriod = CmApp.getProfile().getAccessPointPostponedScanningInterval();
                        
                        APConnectivityService.scheduleScanAfter(context, scanningPeriod);
                        CmApp.getProperties().setLastSchedulingState(ApplicationProperties.SchedulingState.POSTPONED);
                        CmApp.saveProperties();
                        
                        AppLogger.log(Level.INFO, "The wifi disabled probably by user, setting scanning interval to POSTPONED");
                    } 
                    catch (Exception e) {
                        AppLogger.log(Level.WARNING, "failed to set scanning interval to POSTPONED", e);
                    }                                                     
                }
                
                break;
            default:
                break;
        }
    }

}
