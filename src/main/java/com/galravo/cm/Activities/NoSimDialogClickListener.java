package com.galravo.cm.Activities;

import android.content.DialogInterface;

/**
 * No SIM card: nothing can be routed, so the dialog and the home screen close.
 */
final class NoSimDialogClickListener implements DialogInterface.OnClickListener {
	private final HomeActivity activity;

	NoSimDialogClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
