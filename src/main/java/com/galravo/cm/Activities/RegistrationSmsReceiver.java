package com.galravo.cm.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galravo.cm.CmApp;

/**
 * ACTION_CM_REGISTRATION: the verification SMS was handled. The wait ends; a registered account
 * goes on to HomeActivity, anything else shows the generic error (8).
 */
final class RegistrationSmsReceiver extends BroadcastReceiver {
	private final RegistrationActivity activity;

	RegistrationSmsReceiver(RegistrationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (activity.timeoutTimer != null) {
			activity.timeoutTimer.cancel();
		}
		activity.removeCustomDialogSafely(0);
		if (CmApp.getAccountState().isRegistered()) {
			activity.openHomeActivity();
		} else {
			activity.showCustomDialog(8);
		}
	}
}
