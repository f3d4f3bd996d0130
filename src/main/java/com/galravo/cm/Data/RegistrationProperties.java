/*
 * Keeps registration and EULA acceptance state, binding acceptance to the IMSI current when it was
 * given. Acceptance counts only while CmApp.getImsi() still equals the stored IMSI, so after a
 * change both isEULA_Accepted and getEULA_AcceptedDate report not accepted. Setters notify CmApp
 * of the new value through a Bundle; setRegistrationData moves the fields out of
 * ApplicationProperties and clears them there.
 */
package com.galravo.cm.Data;

import android.os.Bundle;

import com.galravo.cm.CmApp;
import com.galravo.utils.AppLogger;

import java.io.Serializable;
import java.util.logging.Level;

public class RegistrationProperties implements Serializable, Cloneable{
	private boolean  mIsRegistered = false;
	private long mEULA_Accepted_Date = -1; // Date in millisec
	private String mEULA_AcceptanceIMSI = null;
	
	private boolean mIsToValidateWithServer = false;

	public boolean isEULA_Accepted()
	{
		// Only negative dates fail here, so a date of 0 passes this check.
		if (mEULA_Accepted_Date < 0){
			AppLogger.log(Level.INFO, "Connection manager is not registered");
			return false;
		}
		if (mEULA_AcceptanceIMSI == null){
			AppLogger.log(Level.INFO, "The acceptance IMSI does not exist");
			return false;
		}
		if (!mEULA_AcceptanceIMSI.equals(CmApp.getImsi())){
			AppLogger.log(Level.INFO, "Current IMSI " + mEULA_AcceptanceIMSI + " differs from the acceptance IMSI " + CmApp.getImsi());
			return false;
		}
		return true;
	}
	
	public void setEULA_AcceptedDate(long value) {
		// A new acceptance clears the pending server validation and records the IMSI current at
		// this moment.
		mIsToValidateWithServer = false;
		mEULA_Accepted_Date = value;
		mEULA_AcceptanceIMSI = CmApp.getImsi();
		Bundle params = new Bundle();
		params.putLong("EULA_AcceptanceDate",  mEULA_Accepted_Date );
		CmApp.notifyStateChanged(params);		
	}
	
	public long getEULA_AcceptedDate(){
		if (mEULA_AcceptanceIMSI != null && mEULA_AcceptanceIMSI.equals(CmApp.getImsi()))
			return mEULA_Accepted_Date;
		// -1 signals no valid acceptance, the same value as the initial date.
		return -1;
	}
	
	public boolean isRegistered() {
		return mIsRegistered;
	}
	public void setRegistered(boolean value) {
		this.mIsRegistered = value;
		Bundle params = new Bundle();
		params.putBoolean("isRegistered",  mIsRegistered );
		CmApp.notifyStateChanged(params);		
	}
	
	public boolean setRegistrationData(ApplicationProperties value) {
		if (value != null)
		{
			this.mIsRegistered = value.isRegistered();
			this.mEULA_Accepted_Date = value.getEULA_AcceptedDate();
			this.mEULA_AcceptanceIMSI = value.getEULA_AcceptanceIMSI();
			// After the copy ApplicationProperties no longer holds the registration values.
			value.resetRegistrationData();
			return true;
		}
		return false;			
	}
	
	public boolean isToValidateWithServer() {
		return mIsToValidateWithServer;
	}
	public void setIsToValidateWithServer(boolean mIsToValidateWithServer) {
		this.mIsToValidateWithServer = mIsToValidateWithServer;
	}
	
}
