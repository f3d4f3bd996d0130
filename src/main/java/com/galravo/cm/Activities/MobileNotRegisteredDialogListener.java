package com.galravo.cm.Activities;

import android.content.DialogInterface;

/**
 * Not-registered-to-provider dialog: any button closes it.
 */
final class MobileNotRegisteredDialogListener implements DialogInterface.OnClickListener {
	private final AbstractActivity activity;

	MobileNotRegisteredDialogListener(AbstractActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.removeCustomDialogSafely(activity.DIALOG_MOBILE_NOT_REGISTERED);
	}
}
