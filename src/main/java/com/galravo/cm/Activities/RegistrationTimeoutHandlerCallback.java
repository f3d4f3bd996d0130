package com.galravo.cm.Activities;

import android.os.Handler;
import android.os.Message;

/**
 * The verification SMS did not come: the wait ends and the timed-out dialog (1002) shows.
 */
final class RegistrationTimeoutHandlerCallback implements Handler.Callback {
	static final int MSG_TIMED_OUT = 1;
	private final RegistrationActivity activity;

	RegistrationTimeoutHandlerCallback(RegistrationActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what != MSG_TIMED_OUT) {
			return false;
		}
		try {
			activity.unregisterReceiver(activity.receiver);
		} catch (Exception e) {
			// not registered any more
		}
		activity.removeCustomDialogSafely(0);
		activity.showCustomDialog(1002);
		return true;
	}
}
