package com.galravo.cm.Activities;

import android.content.DialogInterface;
import android.content.Intent;

import com.galravo.cm.CmApp;

/**
 * EULA-not-approved dialog: the stored acceptance is cleared and HomeActivity routes the user to
 * the agreement again.
 */
final class EulaDialogListener implements DialogInterface.OnClickListener {
	private final AbstractActivity activity;

	EulaDialogListener(AbstractActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.removeCustomDialogSafely(activity.DIALOG_EULA_NOT_APPROVED);
		CmApp.getSettings().setEULA_AcceptedDate(-1L);
		activity.startActivity(new Intent(activity, HomeActivity.class));
		activity.finish();
	}
}
