package com.galravo.cm.Services;

import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

/**
 * A network change as a message (obj is the NetworkInfo); handled as ConnectionReceiver does.
 */
class ReceiverHandlerCallback implements Handler.Callback {
	private final APConnectivityService service;

	ReceiverHandlerCallback(APConnectivityService service) {
		this.service = service;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (!(msg.obj instanceof NetworkInfo)) {
			return false;
		}
		ConnectionReceiver.onNetworkChange(service, (NetworkInfo) msg.obj);
		return true;
	}
}
