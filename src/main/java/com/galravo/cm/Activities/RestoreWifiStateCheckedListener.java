package com.galravo.cm.Activities;

import android.widget.CompoundButton;

import com.galravo.cm.CmApp;

/**
 * Stores whether the service puts Wi-Fi back to its earlier state when it is done.
 */
final class RestoreWifiStateCheckedListener implements CompoundButton.OnCheckedChangeListener {
	RestoreWifiStateCheckedListener(DbgTools activity) {
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		CmApp.getSettings().setIsToRestoreWifiState(isChecked);
		CmApp.saveSettings();
	}
}
