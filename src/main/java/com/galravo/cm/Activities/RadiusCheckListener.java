package com.galravo.cm.Activities;

import android.widget.CompoundButton;

import com.galravo.cm.Data.SmartWifiAP;

/**
 * Enterprise (RADIUS) login: checked selects EAP security, unchecked goes back from EAP to
 * WPA/WPA2.
 */
final class RadiusCheckListener implements CompoundButton.OnCheckedChangeListener {
	private final WizardAddAP activity;

	RadiusCheckListener(WizardAddAP activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.securitySpinner.setSelection(SmartWifiAP.SecurityProtocol.EAP.ordinal());
		} else if (activity.securitySpinner.getSelectedItemPosition() == SmartWifiAP.SecurityProtocol.EAP.ordinal()) {
			activity.securitySpinner.setSelection(SmartWifiAP.SecurityProtocol.WPA_WPA2.ordinal());
		}
	}
}
