package com.galravo.cm.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galravo.cm.Services.SDRService;
import com.galravo.utils.AppLogger;

import java.util.logging.Level;

public class ConnectivityReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Forward the received intent to SDRService.
        try
        {
            Intent sdrServiceIntent = (Intent)intent.clone();
            sdrServiceIntent.setClass(context, SDRService.class);
            context.startService(sdrServiceIntent);
        }
        catch (Exception e)
        {
            AppLogger.log(Level.SEVERE, "Unexpected exception", e);
        }
    }
}
