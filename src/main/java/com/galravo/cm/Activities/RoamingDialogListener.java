package com.galravo.cm.Activities;

import android.provider.Settings;

/**
 * Roaming dialog: the positive button opens the roaming settings.
 */
final class RoamingDialogListener extends RestrictionDialogListener {
	RoamingDialogListener(AbstractActivity activity) {
		super(activity, activity.DIALOG_IN_ROAMING, Settings.ACTION_DATA_ROAMING_SETTINGS);
	}
}
