package com.galravo.cm.Services;

import com.galravo.cm.Data.SmartWifiAP;
import com.galravo.cm.Data.WifiAPList;

/**
 * Applied once the candidates carry their history, before they are sorted: drops blacklisted
 * access points whose restriction time has not run out.
 */
class SortFilter implements WifiAPList.IFilter {
	SortFilter(APConnectivityService service) {
	}

	@Override
	public boolean isToFilter(SmartWifiAP ap) {
		return WifiAPList.FilterFactory.getFilter(WifiAPList.FilterFactory.RESTRICTED).isToFilter(ap);
	}

	@Override
	public String getName() {
		return "BLACKLISTED";
	}
}
