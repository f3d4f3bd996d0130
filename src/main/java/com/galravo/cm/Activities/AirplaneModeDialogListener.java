package com.galravo.cm.Activities;

import android.provider.Settings;

/**
 * Airplane mode dialog: the positive button opens the airplane mode settings.
 */
final class AirplaneModeDialogListener extends RestrictionDialogListener {
	AirplaneModeDialogListener(AbstractActivity activity) {
		super(activity, activity.DIALOG_AIRPLANE_MODE, Settings.ACTION_AIRPLANE_MODE_SETTINGS);
	}
}
