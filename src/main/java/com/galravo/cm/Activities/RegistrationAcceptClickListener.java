package com.galravo.cm.Activities;

import android.view.View;

import com.galravo.cm.CmApp;
import com.galravo.cm.Protocol.RegistrationTransaction;

/**
 * Sends the entered phone number to the server for a registration key; an invalid number shows
 * dialog 1003. The progress dialog (0) stays until the activity's ProtocolCallback hears back.
 */
final class RegistrationAcceptClickListener implements View.OnClickListener {
	private final RegistrationActivity activity;

	RegistrationAcceptClickListener(RegistrationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String phoneNumber = activity.phoneEdit.getText().toString().trim();
		if (!CmApp.isValidPhoneNumber(phoneNumber)) {
			activity.showCustomDialog(1003);
			return;
		}
		activity.showCustomDialog(0);
		new RegistrationTransaction(new RegistrationTransaction.RequestRegistrationKey(phoneNumber), activity).send(true);
	}
}
