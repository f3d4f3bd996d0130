package com.galravo.cm.Activities;

import android.content.DialogInterface;

/**
 * Critical update dismissed: the dialog and the screen close.
 */
final class CriticalUpdateDismissListener implements NegativeButtonListener {
	private final APServiceDialogActivity activity;

	CriticalUpdateDismissListener(APServiceDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
