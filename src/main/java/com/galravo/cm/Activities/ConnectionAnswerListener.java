package com.galravo.cm.Activities;

import android.content.DialogInterface;

/**
 * Base of the answers to APServiceDialogActivity's connection questions: the dialog closes, the
 * answer goes to the waiting connection service (a decline counts as the user's cancel), and the
 * screen closes.
 */
abstract class ConnectionAnswerListener implements PositiveButtonListener, NegativeButtonListener {
	final APServiceDialogActivity activity;
	private final boolean accept;

	ConnectionAnswerListener(APServiceDialogActivity activity, boolean accept) {
		this.activity = activity;
		this.accept = accept;
	}

	/** The password the user typed for the access point, null when the dialog asks for none. */
	String getPassword(DialogInterface dialog) {
		return null;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String password = getPassword(dialog);
		dialog.dismiss();
		activity.proceedCanceledByUser(accept, password, !accept);
		if (!activity.isFinishing()) {
			activity.finish();
		}
	}
}
