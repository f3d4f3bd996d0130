package com.galravo.cm.Services;

import com.galravo.cm.Data.SmartWifiAP;
import com.galravo.cm.Data.WifiAPList;

/**
 * Takes the access point the handset is already connected to out of the candidates and keeps it
 * as the service's pendingAp, so the run validates it instead of connecting again.
 */
class ScanFilter implements WifiAPList.IFilter {
	private final APConnectivityService service;

	ScanFilter(APConnectivityService service) {
		this.service = service;
	}

	@Override
	public boolean isToFilter(SmartWifiAP ap) {
		if (service.pendingAp == null && service.isConnectedTo(ap)) {
			service.pendingAp = ap;
			return true;
		}
		return false;
	}

	@Override
	public String getName() {
		return "CONNECTED_ACCESS_POINT";
	}
}
