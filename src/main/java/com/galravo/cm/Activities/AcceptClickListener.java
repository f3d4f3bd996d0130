package com.galravo.cm.Activities;

import android.view.View;

import com.galravo.cm.Protocol.DataSyncTask;

/**
 * Accept on the registration (EULA) screen: the acceptance is submitted to the server; the
 * activity hears the outcome through its ProtocolCallback methods.
 */
final class AcceptClickListener implements View.OnClickListener {
	private final C_RegistrationActivity activity;

	AcceptClickListener(C_RegistrationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new DataSyncTask(activity, activity).submit(true, true);
	}
}
