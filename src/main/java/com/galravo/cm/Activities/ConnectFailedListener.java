package com.galravo.cm.Activities;

import android.content.DialogInterface;

/**
 * Closes the connection-failed dialog; the refreshed list stays for another choice.
 */
final class ConnectFailedListener implements DialogInterface.OnClickListener {
	private final ScanAndConnect activity;

	ConnectFailedListener(ScanAndConnect activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.removeCustomDialogSafely(2001);
	}
}
