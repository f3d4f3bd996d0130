package com.galravo.cm.Activities;

import android.content.DialogInterface;

/**
 * Out-of-service warning dismissed: the dialog and the screen close.
 */
final class OutOfOrderDismissListener implements NegativeButtonListener {
	private final APServiceDialogActivity activity;

	OutOfOrderDismissListener(APServiceDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
