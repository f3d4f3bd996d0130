package com.galravo.cm.Activities;

import android.content.DialogInterface;

/**
 * Retry of the not-registered-to-provider dialog: the screen is opened again with its own intent,
 * so the request that failed runs once more.
 */
final class MobileNotRegisteredRetryListener implements DialogInterface.OnClickListener {
	private final AbstractActivity activity;

	MobileNotRegisteredRetryListener(AbstractActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.removeCustomDialogSafely(activity.DIALOG_MOBILE_NOT_REGISTERED);
		activity.startActivity(activity.getIntent());
		activity.finish();
	}
}
