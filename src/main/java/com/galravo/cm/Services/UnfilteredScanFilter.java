package com.galravo.cm.Services;

import com.galravo.cm.CmApp;
import com.galravo.cm.Data.Profile;
import com.galravo.cm.Data.SmartWifiAP;
import com.galravo.cm.Data.WifiAPList;

/**
 * In automatic runs, drops scanned access points that need a password nobody has given, unless
 * the profile lets the user be asked for it.
 */
class UnfilteredScanFilter implements WifiAPList.IFilter {
	UnfilteredScanFilter(APConnectivityService service) {
	}

	@Override
	public boolean isToFilter(SmartWifiAP ap) {
		return ap.getSourceType() == SmartWifiAP.SourceType.SCANNED
				&& Profile.AccessPointConfigurationType.getType(ap) == Profile.AccessPointConfigurationType.NON_APPROVED_PRIVATE
				&& !CmApp.getProfile().isToShowUserMessage(Profile.AccessPointConfigurationType.NON_APPROVED_PRIVATE);
	}

	@Override
	public String getName() {
		return "SCANNED_WITHOUT_CREDENTIALS";
	}
}
