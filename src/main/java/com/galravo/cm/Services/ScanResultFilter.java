package com.galravo.cm.Services;

import com.galravo.cm.CmApp;
import com.galravo.cm.Data.SmartWifiAP;
import com.galravo.cm.Data.WifiAPList;

/**
 * Drops access points heard below the profile's qualified signal strength (dBm).
 */
class ScanResultFilter implements WifiAPList.IFilter {
	ScanResultFilter(APConnectivityService service) {
	}

	@Override
	public boolean isToFilter(SmartWifiAP ap) {
		return ap.getScanResult() != null && ap.getScanResult().level < CmApp.getProfile().getQualifiedSignalStrength();
	}

	@Override
	public String getName() {
		return "WEAK_SIGNAL";
	}
}
