package com.galravo.cm.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galravo.cm.CmApp;
import com.galravo.cm.Data.Statistics.HistoricalDataStore;
import com.galravo.cm.Services.APConnectivityService;
import com.galravo.cm.Services.SDRService;
import com.galravo.utils.AppLogger;

import java.util.logging.Level;

public class BootReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        try
        {
            if(CmApp.isActive(context, false))
            {
                AppLogger.log(Level.WARNING, "Received irrelevant BOOT event");
                return;
            }

            AppLogger.log(Level.WARNING, "Received BOOT event");
            CmApp.getProperties().clearLastWorkingState(true);
            HistoricalDataStore.getInstance(context).flush();
            APConnectivityService.scheduleScanAfter(context, 300000L);
            SDRService.scheduleSyncSDRs(context, CmApp.getProfile());
        }
        catch (Exception e)
        {
            AppLogger.log(Level.SEVERE, "Unable to start service scheduling", e);
        }
    }
}
