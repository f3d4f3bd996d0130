package com.galravo.cm.Activities;

import android.content.DialogInterface;

/**
 * The networks were sent: closing the success dialog ends the wizard.
 */
final class DialogDismissListener implements DialogInterface.OnDismissListener {
	private final WizardMainForm activity;

	DialogDismissListener(WizardMainForm activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.finish();
	}
}
