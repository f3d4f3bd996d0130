package com.galravo.cm.Activities;

import android.content.DialogInterface;

/**
 * Closes ScanAndConnect's credentials dialog without connecting.
 */
final class ConnectCancelListener implements DialogInterface.OnClickListener {
	private final ScanAndConnect activity;

	ConnectCancelListener(ScanAndConnect activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.removeCustomDialogSafely(2000);
	}
}
