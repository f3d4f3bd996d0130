/*
 * Snapshot of the last Wi-Fi connection: network names, why it was made, whether Wi-Fi was on,
 * when it was recorded, and a bit set of access point categories. ApplicationProperties stores it
 * and stamps settingTime on save.
 */
package com.galravo.cm.Data;

import com.galravo.cm.Data.Statistics.StatisticDataRecord.AccessPointCategory;

import java.util.Date;

public class LastWorkingState implements Cloneable {

	public enum ConnectionReason {
		AUTO,
		MANUAL,
		UNDEFINED
	}
	
	public String SSID; // Last working access point name
	public String BSSID = "";
	public ConnectionReason connecTionReason;
	public boolean wasWiFiStateOn;
	public long settingTime;
	/**
	 * Bit set of AccessPointCategory flags; 0 means none.
	 */
	private int apCategory=0;
	
	/**
	 * Defaults: empty names, UNDEFINED reason, Wi-Fi on, current time.
	 */
	public LastWorkingState() {
		SSID = "";
		BSSID = "";
		connecTionReason = ConnectionReason.UNDEFINED;
		wasWiFiStateOn = true;
		settingTime = System.currentTimeMillis();
	}
	
	public LastWorkingState(String ssid, String bssid, ConnectionReason connection,
			boolean wifiState, long time, int apCategory) {
		SSID = ssid;
		BSSID = bssid;
		connecTionReason = connection;
		wasWiFiStateOn = wifiState;
		settingTime = time;
		this.apCategory = apCategory;		
	}
	
	/**
	 * Copies all six fields through the full constructor; the strings are shared.
	 */
	public LastWorkingState clone(){
		return new LastWorkingState(SSID, BSSID, connecTionReason,
				wasWiFiStateOn, settingTime, apCategory);
	}
	
	public int getAccessPointCategory(){
		return this.apCategory;
	}
	
	public void clearAccessPointCategory(){
		this.apCategory=0;
	}
	
	public int addAccessPointCategory(AccessPointCategory addct){
		// OR sets the category's bit; adding it twice leaves the set unchanged, e.g. 0b01 | 0b10 =
		// 0b11.
		this.apCategory = (this.apCategory | addct.bitWise);
		return this.apCategory;
	}
	
	public int removeAccessPointCategory(AccessPointCategory remct){
		// AND with the complement clears only that bit, e.g. 0b11 & ~0b10 = 0b01.
		this.apCategory = (this.apCategory & ~remct.bitWise);
		return this.apCategory;
	}
	 
	@Override
	public String toString(){
		// Reason and categories are left out of this text.
		return "SSID: "+SSID + " BSSID: "+BSSID + " WIFI was on: " + this.wasWiFiStateOn + " stime: "+new Date(settingTime);
	}
}
