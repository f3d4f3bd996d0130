package com.galravo.cm.Activities;

import android.content.DialogInterface;

/**
 * Operator restriction dialog: nothing on the handset lifts it, so any button closes the dialog
 * and the screen.
 */
final class OperatorRestrictedDialogListener extends RestrictionDialogListener {
	OperatorRestrictedDialogListener(AbstractActivity activity) {
		super(activity, activity.DIALOG_OPERATOR_RESTRICTED, null);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		super.onClick(dialog, which);
		activity.finish();
	}
}
