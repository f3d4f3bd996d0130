/*
 * Holds the app's serializable settings and runtime state: registration leftovers, service status
 * flags, Wi-Fi restore data, popup and message statistics, and screen flags. Each status setter
 * stores its flag, recomputes the combined isServicesActive result and sends both to
 * CmApp.notifyStateChanged in a Bundle. The last working state is written only through
 * saveLastWorkingState, which stamps the time and calls CmApp.saveProperties, while
 * getLastWorkingState never returns null. EULA acceptance is forwarded to RegistrationProperties,
 * whose setRegistrationData copies the local registration fields and then calls
 * resetRegistrationData here. Message statistics clear themselves lazily once a day has passed
 * since their window started.
 */
package com.galravo.cm.Data;

import android.os.Bundle;

import com.galravo.cm.CmApp;
import com.galravo.cm.Network.NetSettings;
import com.galravo.utils.AppLogger;

import java.io.Serializable;
import java.util.HashMap;
import java.util.logging.Level;

public class ApplicationProperties implements Serializable, Cloneable
{
	/**
	 * setLastSchedulingState turns null into DEFAULT, so the stored state is never null.
	 */
	public enum SchedulingState {DEFAULT, POSTPONED, IDLE};

	private String mLastApplicationVersion = null;

	// ----------- RegistrationProperties --------------
	private boolean  mIsRegistered = false;
	/**
	 * A value of -1 means not accepted; isEULA_Accepted needs a value above 0, so 0 also reads as
	 * not accepted.
	 */
	private long mEULA_Accepted_Date = -1; // Date in millisec

	private String mEULA_AcceptanceIMSI = null;

	// ----------- ProfileProperties -------------------
	private long lastSDRSyncTime = 0;

	// ----------- StatusProperties --------------------
	private boolean mIsServicesEnabled = true;
	private boolean mIsFirmwareEnabled = true;
	private boolean mIsServed = true;
	/**
	 * Storing a version string instead of a boolean makes the flag expire on upgrade: a flag set
	 * under one application version no longer matches under another and reads false.
	 */
	private String mIsCriticalUpdateVersion = ""; // for compare: NetSettings.DEFAULT_PROTOCOL_VERSION + "_" + CmApp.getApplicationVersion()

	// ----------- Wi-Fi Management Properties ---------
	private boolean mIsToRestoreWifiState = true;
	private long mLastProfileSyncDate = 0; // Latest user Profile synchronization date

	/**
	 * Null means nothing is stored; getLastWorkingState then hands out a fresh default object.
	 */
	private LastWorkingState mLastWorkingState = null;
	
	// flag to determine whether the cell measurement is active or not
	private boolean mIsCellMeasurementActive = false;
	private boolean isNeedTosShowHomeSSIDScreen = true;
	private boolean isNeedTosShowEapScreen = true;

	public UserCustomAccessPoints getUserCustomAPs() {
		return mUserCustomAPs;
	}

	private UserCustomAccessPoints mUserCustomAPs = new UserCustomAccessPoints();

	public boolean isRegistered() {
		return mIsRegistered;
	}

	public long getEULA_AcceptedDate(){
		return mEULA_Accepted_Date;
	}

	public String getEULA_AcceptanceIMSI() {
		return mEULA_AcceptanceIMSI;
	}

	/**
	 * Only the local date is checked here; RegistrationProperties also requires the acceptance
	 * IMSI to match the current one.
	 */
	public boolean isEULA_Accepted()
	{
		return mEULA_Accepted_Date > 0;
	}

	/**
	 * The acceptance that counts is kept in RegistrationProperties, so the value goes there and is
	 * stored at once.
	 */
	public void setEULA_AcceptedDate(long value) {
		// The local mEULA_Accepted_Date is not touched, so getEULA_AcceptedDate and
		// isEULA_Accepted on this object keep their old results.
		CmApp.getRegistrationData().setEULA_AcceptedDate(value);
		CmApp.saveRegistration();
	}
	
	/**
	 * Restores the three registration fields to their initial values;
	 * RegistrationProperties.setRegistrationData calls this after copying them.
	 */
	public void resetRegistrationData() {
		mIsRegistered = false;
		this.mEULA_Accepted_Date = -1;
		mEULA_AcceptanceIMSI = null;
	}
	
	public long getLastSDRSyncTime() {
		return lastSDRSyncTime;
	}
	public void setLastSDRSyncTime(long lastCommParamSyncTime) {
		this.lastSDRSyncTime = lastCommParamSyncTime;
	}
	
	/**
	 * @return the mLastApplicationVersion
	 */
	public String getLastApplicationVersion() {
		return mLastApplicationVersion;
	}
	/**
	 * @param mLastApplicationVersion the mLastApplicationVersion to set
	 */
	public void setLastApplicationVersion(String mLastApplicationVersion) {
		this.mLastApplicationVersion = mLastApplicationVersion;
	}
	
	public boolean isServicesActive(){
		// All four conditions must hold; each status setter below reports this combined value
		// alongside the flag it changed.
		return isServicesEnabled() && isFirmwareEnabled() && !isCriticalUpdateAvailable() && isServed();
	}	

	public boolean isServed() {
		return mIsServed;
	}
	
	public boolean isServicesEnabled() {
		return mIsServicesEnabled;
	}
	
	public boolean isFirmwareEnabled() {
		return mIsFirmwareEnabled;
	}

	public boolean isCriticalUpdateAvailable() {
		// With protocol version P and application version V, this is true only while the stored
		// string equals "P_V".
		return mIsCriticalUpdateVersion.equals(NetSettings.DEFAULT_PROTOCOL_VERSION + "_" + CmApp.getApplicationVersion());
	}

	/**
	 * The field is assigned before isServicesActive is called so the bundle reports the new
	 * combined state.
	 */
	public void setServed(boolean mIsServed) {
		this.mIsServed = mIsServed;
		Bundle params = new Bundle();
		params.putBoolean("isServed",  this.mIsServed );
		params.putBoolean("isServiceActive",  isServicesActive() );
		CmApp.notifyStateChanged(params);
	}
	
	public void setServicesEnabled(boolean isServicesEnabled) {
		this.mIsServicesEnabled = isServicesEnabled;
		Bundle params = new Bundle();
		params.putBoolean("isServiceEnabled", isServicesEnabled );
		params.putBoolean("isServiceActive",  isServicesActive() );
		CmApp.notifyStateChanged(params);
	}
	
	public void setFirmwareEnabled(boolean isFirmwareEnabled) {
		this.mIsFirmwareEnabled = isFirmwareEnabled;
		Bundle params = new Bundle();
		params.putBoolean("isFirmwareEnabled",  this.mIsFirmwareEnabled );
		params.putBoolean("isServiceActive",  isServicesActive() );
		CmApp.notifyStateChanged(params);
	}
	
	public void setCriticalUpdateAvailable(boolean isCriticalUpdateAvailable) {
		// False stores "", which can never equal the compared string because that string always
		// contains "_".
		this.mIsCriticalUpdateVersion = isCriticalUpdateAvailable ? (NetSettings.DEFAULT_PROTOCOL_VERSION + "_" + CmApp.getApplicationVersion()) : "";
		Bundle params = new Bundle();
		// The bundle reports the recomputed result rather than the parameter, so both keys come
		// from the same stored string.
		params.putBoolean("isCriticalUpdate", isCriticalUpdateAvailable() );
		params.putBoolean("isServiceActive",  isServicesActive() );
		CmApp.notifyStateChanged(params);
	}
	

	/**
	 * 1 * 60 * 1000 = 60000 ms, one minute; these fields are not final but are only read through
	 * their getters.
	 */
	private long MINIMAL_THROUGHPUT_SCANNING_INTERVAL = 1 * 60 * 1000;
	private long MINIMAL_ACCESS_POINT_SCANNING_INTERVAL = 1 * 60 * 1000;


	public long getMINIMAL_THROUGHPUT_SCANNING_INTERVAL() {
		return MINIMAL_THROUGHPUT_SCANNING_INTERVAL;
	}
	
	public long getMINIMAL_ACCESS_POINT_SCANNING_INTERVAL() {
		return MINIMAL_ACCESS_POINT_SCANNING_INTERVAL;
	}

	public synchronized LastWorkingState getLastWorkingState() {
		// Logged before the null check, so an empty slot logs as "null".
		AppLogger.log(Level.INFO, "Last working state " + mLastWorkingState);
		if (mLastWorkingState == null) {
			// The default object is not stored; changes to it are lost unless it is passed to
			// saveLastWorkingState.
			return new LastWorkingState();
		}
		return mLastWorkingState;
	}

	public synchronized void saveLastWorkingState(LastWorkingState workingState) {

		mLastWorkingState = workingState;
		if (mLastWorkingState != null) {
			// Any settingTime the caller set is overwritten with the current time.
			mLastWorkingState.settingTime = System.currentTimeMillis();
		}
		// The whole properties object is persisted, also when the state was cleared to null.
		CmApp.saveProperties();
	}
	
	public void clearLastWorkingState() {
		clearLastWorkingState(false);
	}

	/**
	 * With saveWiFiState true only wasWiFiStateOn survives; if nothing was stored, the default
	 * object's true is carried over.
	 */
	public synchronized void clearLastWorkingState(boolean saveWiFiState) {
		AppLogger.log(Level.WARNING, "Clearing last working state");
		LastWorkingState workingState = null;
		if (saveWiFiState) {
			workingState = new LastWorkingState();
			workingState.wasWiFiStateOn = getLastWorkingState().wasWiFiStateOn;
		}
		saveLastWorkingState(workingState);
	}

	public boolean isToRestoreWifiState() {
		return mIsToRestoreWifiState;
	}

	public void setIsToRestoreWifiState(boolean mIsToRestoreWifiState) {
		this.mIsToRestoreWifiState = mIsToRestoreWifiState;
	}

	public long getLastProfileSyncDate() {
		return mLastProfileSyncDate;
	}

	public void setLastProfileSyncDate(long mLastProfileSyncDate) {
		this.mLastProfileSyncDate = mLastProfileSyncDate;
	}


	private long mLastPopupShownTime = 0;
	public long getLastPopupShownTime() {return mLastPopupShownTime;}
	public void setLastPopupShownTime(long mLastPopupShownTime) {this.mLastPopupShownTime = mLastPopupShownTime;}

	/**
	 * Keyed by configuration type, so each type keeps only the time it was last shown.
	 */
	private HashMap<Profile.AccessPointConfigurationType,Long> lastMessageShownTime = new HashMap<Profile.AccessPointConfigurationType,Long>(5);
	private int numberOfShownMessages = 0;
	private long messageStatStartTime = System.currentTimeMillis();
	/**
	 * 86400000 ms = 24 hours, the length of one statistics window.
	 */
	private long TIME_TO_STORE_MESSAGE_STATS = 86400000L;
	
	/**
	 * Reads trigger the window check, so stale statistics are cleared on the first read after the
	 * window ends; writes do not check.
	 */
	public long getLastMessageShownTime(Profile.AccessPointConfigurationType type) {
		updateMessageHistoryStartTime();
		// A type never shown in the current window reports 0.
		if (!lastMessageShownTime.containsKey(type))
			return 0;
		return lastMessageShownTime.get(type);
	}

	public void setLastMessageShownTime(Profile.AccessPointConfigurationType type) {
		final long currTime = System.currentTimeMillis();
		setLastMessageShownTime(type, currTime);
	}

	/**
	 * Also updates the global popup time, so mLastPopupShownTime tracks the latest popup of any
	 * type.
	 */
	public void setLastMessageShownTime(Profile.AccessPointConfigurationType type, long currTime) {
		this.lastMessageShownTime.put(type, currTime);
		setLastPopupShownTime(currTime);
	}

	public int getNumberOfShownMessages() {
		updateMessageHistoryStartTime();
		return numberOfShownMessages;
	}
	
	public void incNumberOfShownMessages() {
		++numberOfShownMessages;
	}
	
	// Resets the message history data in case it is history too old 
	private void updateMessageHistoryStartTime() {
		// Example: with the window started at T, the first read at or after T + 86400000 clears
		// the data and restarts the window at that read's time, not at T + 24 h.
		if (messageStatStartTime + TIME_TO_STORE_MESSAGE_STATS <= System.currentTimeMillis()) {
			clearMessageHistoryData();
			messageStatStartTime = System.currentTimeMillis();
		}
	}
	
	/**
	 * Clears the per-type times and the count only; the window start and mLastPopupShownTime stay
	 * as they are.
	 */
	public void clearMessageHistoryData() {
		lastMessageShownTime.clear();
		numberOfShownMessages = 0;
	}

	private String mSMSKey = null;
	public String getSMSKey() {
		// Null is returned as "", so callers get a non-null string.
		return mSMSKey == null ? "" : mSMSKey;
	}
	public void setSMSKey(String smsKey) {
		this.mSMSKey = smsKey;
	}
	
	
	private SchedulingState mLastSchedulingState = SchedulingState.DEFAULT;
	public SchedulingState getLastSchedulingState() {
		return mLastSchedulingState;
	}
	public void setLastSchedulingState(SchedulingState mLastSchedulingState) {
		this.mLastSchedulingState = mLastSchedulingState != null ? mLastSchedulingState: SchedulingState.DEFAULT;
	}
	
	/**
	 * 60000 ms, one minute, after which the remembered service Wi-Fi state stops being reported.
	 */
	private final long MAXIMAL_PERSISTENT_SERVICE_WIFI_STATE_LIFETIME = 60000L;
	private boolean mLastServiceWifiStateON = false;
	private long mLastServiceWifiStateSettingTime = 0;
	/**
	 * Returns the stored state within a minute of the last set and null after that; before any set
	 * the setting time is 0, so the elapsed time is the whole epoch time and null is returned.
	 */
	public Boolean isLastServiceWifiStateON() {
	    
	    // The non-zero check limits this log to states that were set and then aged out.
	    if (mLastServiceWifiStateSettingTime != 0 && 
	            (System.currentTimeMillis() - mLastServiceWifiStateSettingTime) >= MAXIMAL_PERSISTENT_SERVICE_WIFI_STATE_LIFETIME) {
	        AppLogger.log(Level.INFO, "The MAXIMAL_PERSISTENT_SERVICE_WIFI_STATE_LIFETIME is overtimed.");
	    }
	    
	    if (System.currentTimeMillis() - mLastServiceWifiStateSettingTime < MAXIMAL_PERSISTENT_SERVICE_WIFI_STATE_LIFETIME) {
		return mLastServiceWifiStateON;
	    }
	    return null;
	}
	public void setLastServiceWifiState(boolean wifiState) {
	        this.mLastServiceWifiStateON = wifiState;
	        mLastServiceWifiStateSettingTime = System.currentTimeMillis();
	}
	
	public boolean isIsCellMeasurementActive() {
		return mIsCellMeasurementActive;
	}

	/**
	 * Returns the previous value so a caller can restore it later.
	 */
	public boolean setIsCellMeasurementActive(boolean mIsCellMeasurementActive) {
		boolean prevState = this.mIsCellMeasurementActive;
		this.mIsCellMeasurementActive = mIsCellMeasurementActive;
		return prevState;
	}

	public boolean isNeedToShowHomeSSIDScreen() {
		return isNeedTosShowHomeSSIDScreen;
	}

	public void setIsNeedToShowHomeSSIDScreen(
			boolean isNeedTosShowHomeSSIDScreen) {
		this.isNeedTosShowHomeSSIDScreen = isNeedTosShowHomeSSIDScreen;
	}

	public boolean isNeedTosShowEapScreen() {
		return isNeedTosShowEapScreen;
	}

	public void setIsNeedTosShowEapScreen(boolean isNeedTosShowEapScreen) {
		this.isNeedTosShowEapScreen = isNeedTosShowEapScreen;
	}
	
}
