package com.galravo.cm.Receivers;

import android.content.Context;
import android.content.Intent;

import com.galravo.cm.CmApp;
import com.galravo.cm.Protocol.EulaResponse;
import com.galravo.cm.Protocol.ProtocolCallback;
import com.galravo.cm.Protocol.ResponseError;

/**
 * Reports the registration a verification SMS completed as the "ACTION_CM_REGISTRATION"
 * broadcast, which RegistrationActivity waits for: extra "isRegistered", and on failure
 * "errorCode" (a ResponseStatus code).
 */
class RegistrationCallback implements ProtocolCallback {
	static final String ACTION_CM_REGISTRATION = "ACTION_CM_REGISTRATION";

	private final Context context;

	RegistrationCallback(DataSMSReceiver receiver, Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	@Override
	public void onResponse(EulaResponse response) {
		Intent intent = new Intent(ACTION_CM_REGISTRATION);
		intent.setPackage(context.getPackageName());
		intent.putExtra("isRegistered", CmApp.getAccount().isRegistered());
		context.sendBroadcast(intent);
	}

	@Override
	public void onError(ResponseError error, Exception ex) {
		Intent intent = new Intent(ACTION_CM_REGISTRATION);
		intent.setPackage(context.getPackageName());
		intent.putExtra("isRegistered", false);
		intent.putExtra("errorCode", error == null ? -2 : error.getStatus().codeId);
		context.sendBroadcast(intent);
	}
}
