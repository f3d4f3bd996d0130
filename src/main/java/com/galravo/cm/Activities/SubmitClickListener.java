package com.galravo.cm.Activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galravo.cm.Data.SmartWifiAP;

/**
 * Builds the access point of the wizard's form and returns it to WizardMainForm under
 * EXTRA_SMART_WIFI_CONFIG. An empty SSID shows dialog 101, a password the security kind refuses
 * dialog 100.
 */
final class SubmitClickListener implements View.OnClickListener {
	private final WizardAddAP activity;

	SubmitClickListener(WizardAddAP activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SmartWifiAP ap = new SmartWifiAP();
		ap.setSecurityProtocol(SmartWifiAP.SecurityProtocol.values()[activity.securitySpinner.getSelectedItemPosition()]);
		if (!ap.setSSID(activity.ssidEdit.getText().toString().trim())) {
			activity.showCustomDialog(101);
			return;
		}
		if (ap.getSecurityProtocol() != SmartWifiAP.SecurityProtocol.OPEN
				&& !ap.setPassword(activity.passwordEdit.getText().toString())) {
			activity.showCustomDialog(100);
			return;
		}
		activity.setResult(Activity.RESULT_OK, new Intent().putExtra("EXTRA_SMART_WIFI_CONFIG", ap));
		activity.finish();
	}
}
