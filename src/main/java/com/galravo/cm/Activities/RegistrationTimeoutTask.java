package com.galravo.cm.Activities;

import android.os.Handler;

import java.util.TimerTask;

/**
 * Fires when no verification SMS came in time; the handler's callback handles it on the UI
 * thread.
 */
final class RegistrationTimeoutTask extends TimerTask {
	private final Handler handler;

	RegistrationTimeoutTask(RegistrationActivity activity, Handler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.sendEmptyMessage(RegistrationTimeoutHandlerCallback.MSG_TIMED_OUT);
	}
}
