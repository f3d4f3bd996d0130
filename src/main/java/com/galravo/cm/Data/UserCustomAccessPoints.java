package com.galravo.cm.Data;

import com.galravo.cm.Protocol.NonEnterpriseApn;

import java.io.Serializable;
import java.util.Vector;

/**
 * Access points the user added (the home network). They are kept in their wire form so that they
 * can be stored, and override the provider's access points of the same SSID and BSSID.
 */
public class UserCustomAccessPoints implements Serializable {

	private Vector<NonEnterpriseApn> accessPoints = new Vector<NonEnterpriseApn>();

	public WifiAPList getUserAccessPoints() {
		WifiAPList list = new WifiAPList();
		list.addAll(accessPoints.toArray(new NonEnterpriseApn[0]));
		return list;
	}

	/**
	 * Stores the access point as the home network, replacing an earlier entry of the same access
	 * point.
	 */
	public void setHomeSSID(SmartWifiAP ap) {
		for (int i = accessPoints.size() - 1; i >= 0; i--) {
			NonEnterpriseApn stored = accessPoints.get(i);
			if (stored.ssid != null && stored.ssid.equals(ap.getSSID())) {
				accessPoints.remove(i);
			}
		}
		accessPoints.add(new NonEnterpriseApn(ap));
	}
}
