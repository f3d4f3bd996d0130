package com.galravo.cm.Activities;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.galravo.cm.Services.ApConnectionService;

/**
 * Keeps the activity's binder in step with the binding: set when a connection service is bound,
 * cleared when it goes away.
 */
final class ActivityServiceConnection implements ServiceConnection {
	private final AbstractAPServiceHandlingActivity activity;

	ActivityServiceConnection(AbstractAPServiceHandlingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		activity.binder = (service instanceof ApConnectionService) ? (ApConnectionService) service : null;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		activity.binder = null;
	}
}
