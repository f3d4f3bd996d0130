package com.galravo.cm.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * ACTION_CM_SERVICE_STATE: the service state changed, the main screen's toggle follows it.
 */
final class ServiceStateReceiver extends BroadcastReceiver {
	private final C_Main activity;

	ServiceStateReceiver(C_Main activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.updateServiceState();
	}
}
