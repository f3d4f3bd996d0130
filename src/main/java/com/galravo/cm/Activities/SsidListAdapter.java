package com.galravo.cm.Activities;

import com.galravo.cm.Data.SmartWifiAP;

/**
 * The wizard's access points: SSID and security.
 */
final class SsidListAdapter extends WizardListAdapter<SmartWifiAP> {
	SsidListAdapter(WizardMainForm activity) {
		super(activity);
	}

	@Override
	CharSequence[] describe(SmartWifiAP ap) {
		return new CharSequence[]{ap.getSSID(), String.valueOf(ap.getSecurityProtocol())};
	}
}
