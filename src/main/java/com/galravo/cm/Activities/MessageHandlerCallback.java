package com.galravo.cm.Activities;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Messages of the access point list screen. 1001: a home network was chosen, scanning stops.
 */
final class MessageHandlerCallback implements Handler.Callback {
	private final WiFiAPListActivity activity;

	MessageHandlerCallback(WiFiAPListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 1001) {
			activity.cancelTimer();
			activity.scanningTitle.setVisibility(View.GONE);
			return true;
		}
		return false;
	}
}
