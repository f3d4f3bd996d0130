package com.galravo.cm.Protocol;

import com.galravo.cm.Data.SmartWifiAP;

import java.util.Hashtable;

/**
 * Wire and storage form of an access point. securityProtocol is a SmartWifiAP.SecurityProtocol
 * ordinal; a lower priority is preferred.
 */
public class NonEnterpriseApn extends WISPr2Info {
	public String apn;
	public int type;
	public String ssid;
	public String bssid;
	public String password;
	public int securityProtocol;
	public int priority = Integer.MAX_VALUE;

	public NonEnterpriseApn() {
	}

	public NonEnterpriseApn(SmartWifiAP ap) {
		ssid = ap.getSSID();
		bssid = ap.getBSSID();
		SmartWifiAP.SecurityProtocol protocol = ap.getSecurityProtocol();
		securityProtocol = protocol == null ? 0 : protocol.ordinal();
		if (protocol == SmartWifiAP.SecurityProtocol.WEP) {
			String[] keys = ap.getWepKeys();
			password = keys != null && keys.length > 0 ? SmartWifiAP.getAsASimpleString(keys[ap.getTxKeyIndex()]) : null;
		} else if (protocol == SmartWifiAP.SecurityProtocol.WPA_WPA2) {
			password = ap.getPreSharedKey();
		}
		priority = ap.getProviderPriority(true);
		requestParams = ap.getRequestParams() == null ? null : new Hashtable<String, String>(ap.getRequestParams());
		if (ap.getWisPr2Configuration() != null) {
			ap.getWisPr2Configuration().inject(this);
		}
	}
}
