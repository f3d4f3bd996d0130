package com.galravo.cm.Activities;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Messages of the home network screen. MSG_SAVED: the home network is stored and Wi-Fi is back to
 * its entry state, so the user goes on to HomeActivity.
 */
final class HomeSSIDHandlerCallback implements Handler.Callback {
	static final int MSG_SAVED = 1;
	private final HomeSSIDActivity activity;

	HomeSSIDHandlerCallback(HomeSSIDActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what != MSG_SAVED) {
			return false;
		}
		activity.removeCustomDialogSafely(0);
		activity.startActivity(new Intent(activity, HomeActivity.class));
		activity.finish();
		return true;
	}
}
