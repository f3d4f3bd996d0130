package com.galravo.cm.Activities;

import android.content.DialogInterface;
import android.content.Intent;

import com.galravo.utils.AppLogger;

import java.util.logging.Level;

/**
 * Base of the service restriction dialogs' listeners: the positive button opens the system
 * settings page that lifts the restriction (when there is one), any button closes the dialog.
 */
abstract class RestrictionDialogListener implements DialogInterface.OnClickListener {
	final AbstractActivity activity;
	private final int dialogId;
	private final String settingsAction;

	RestrictionDialogListener(AbstractActivity activity, int dialogId, String settingsAction) {
		this.activity = activity;
		this.dialogId = dialogId;
		this.settingsAction = settingsAction;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.removeCustomDialogSafely(dialogId);
		if (which == DialogInterface.BUTTON_POSITIVE && settingsAction != null) {
			try {
				activity.startActivity(new Intent(settingsAction));
			} catch (Exception e) {
				AppLogger.log(Level.WARNING, "Unable to open settings " + settingsAction, e, activity.getLogModuleTag());
			}
		}
	}
}
