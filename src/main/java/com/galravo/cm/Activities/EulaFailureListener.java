package com.galravo.cm.Activities;

import android.content.DialogInterface;

/**
 * The acceptance was not recorded: the dialog closes and the agreement stays for another try.
 */
final class EulaFailureListener implements DialogInterface.OnClickListener {
	private final WebViewActivity activity;

	EulaFailureListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.removeCustomDialogSafely(102);
	}
}
