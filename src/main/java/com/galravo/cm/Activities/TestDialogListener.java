package com.galravo.cm.Activities;

import android.content.DialogInterface;

/**
 * Buttons of the test dialog: any button closes it and drops the cached instance.
 */
final class TestDialogListener implements DialogInterface.OnClickListener {
	private final AbstractActivity activity;

	TestDialogListener(AbstractActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.removeCustomDialogSafely(activity.DIALOG_TEST_DIALOG);
	}
}
