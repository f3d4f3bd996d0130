package com.galravo.cm.Services;

import android.os.Handler;
import android.os.Message;

/**
 * A connection dialog's answer as a message: arg1 1 accepts the current access point, anything
 * else lets the waiting run go on without it.
 */
class DialogHandlerCallback implements Handler.Callback {
	private final APConnectivityService service;

	DialogHandlerCallback(APConnectivityService service) {
		this.service = service;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.arg1 == 1) {
			service.acceptAp();
		} else {
			service.resumeService();
		}
		return true;
	}
}
