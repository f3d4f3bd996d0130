package com.galravo.cm.Activities;

import android.content.Intent;
import android.view.View;

import com.galravo.cm.Network.NetSettings;

/**
 * Opens the settings screen of the current profile: C_Settings for CELLCOM, Settings otherwise.
 */
final class SettingsClickListener implements View.OnClickListener {
	private final C_Main activity;

	SettingsClickListener(C_Main activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity,
				NetSettings.profile == NetSettings.ProfileName.CELLCOM ? C_Settings.class : Settings.class));
	}
}
