package com.galravo.cm.Activities;

import android.app.Activity;
import android.content.DialogInterface;

import com.galravo.cm.Protocol.DataSyncTask;

/**
 * Failed EULA submission: Retry submits again, Close leaves the screen as cancelled.
 */
final class SubmissionRetryListener implements DialogInterface.OnClickListener {
	private final C_RegistrationActivity activity;

	SubmissionRetryListener(C_RegistrationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.removeCustomDialogSafely(102);
		if (which == DialogInterface.BUTTON_POSITIVE) {
			new DataSyncTask(activity, activity).submit(true, true);
		} else {
			activity.setResult(Activity.RESULT_CANCELED);
			activity.finish();
		}
	}
}
