package com.galravo.cm.Activities;

import android.view.View;
import android.widget.AdapterView;

import com.galravo.cm.Data.SmartWifiAP;

/**
 * Choosing one of the handset's saved networks fills the SSID and security of the wizard's form
 * (the password is not readable from the handset, so it is left empty); the empty first entry
 * clears the form.
 */
final class HandsetSpinnerListener implements AdapterView.OnItemSelectedListener {
	private final WizardAddAP activity;

	HandsetSpinnerListener(WizardAddAP activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.clearFields();
		if (position == 0 || activity.apList == null) {
			return;
		}
		SmartWifiAP ap = activity.apList.get(position - 1);
		activity.ssidEdit.setText(ap.getSSID());
		if (ap.getSecurityProtocol() != null) {
			activity.securitySpinner.setSelection(ap.getSecurityProtocol().ordinal());
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		activity.clearFields();
	}
}
