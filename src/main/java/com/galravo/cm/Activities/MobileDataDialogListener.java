package com.galravo.cm.Activities;

import android.provider.Settings;

/**
 * Mobile data dialog: the positive button opens the wireless and network settings.
 */
final class MobileDataDialogListener extends RestrictionDialogListener {
	MobileDataDialogListener(AbstractActivity activity) {
		super(activity, activity.DIALOG_MOBILE_DATA_DISABLED, Settings.ACTION_WIRELESS_SETTINGS);
	}
}
