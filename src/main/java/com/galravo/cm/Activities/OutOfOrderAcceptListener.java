package com.galravo.cm.Activities;

import android.content.DialogInterface;

/**
 * Out-of-service warning acknowledged: the dialog and the screen close.
 */
final class OutOfOrderAcceptListener implements PositiveButtonListener {
	private final APServiceDialogActivity activity;

	OutOfOrderAcceptListener(APServiceDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
