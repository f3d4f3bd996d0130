/*
 * Names the four security kinds an access point template can take: open, WPA/WPA2, WEP and EAP.
 */
package com.galravo.cm.Data;

public enum AccessPointTemplate {

	OPEN,
	WPA_WPA2,
	WEP,
	EAP;
}
