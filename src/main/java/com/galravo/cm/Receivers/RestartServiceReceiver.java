package com.galravo.cm.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galravo.cm.Services.ConnectivityChangesService;

public class RestartServiceReceiver extends BroadcastReceiver {

    public static final String RESTART_CONN_MON_SERVICE = "galravo.intent.action.RESTART_CONN_MON_SERVICE";

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityChangesService.startConnectivityService(context);
    }

}
