/*
 * Wraps an Android WifiConfiguration together with the scan result it came from, where it came
 * from, usage history, WISPr2 settings, a provider priority and request parameters. Five
 * constructors fill the configuration from nothing, from a handset config, from a scan, from both,
 * or from a provider profile. The security type is either derived from the configuration's bit
 * sets or held explicitly for WISPr and WISPr2. addOrUpdateNetworkToConfig and
 * saveConfigurationAndConnect push the configuration into WifiManager and keep the assigned
 * network id in it. The object crosses process boundaries as a Parcelable whose read and write
 * order must match.
 */
package com.galravo.cm.Data;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.galravo.cm.Data.Statistics.HistoricalStatistics;
import com.galravo.cm.Protocol.NonEnterpriseApn;
import com.galravo.utils.AppLogger;
import com.galravo.utils.EapConfigBuilder;
import com.galravo.utils.StringUtils;

import java.util.BitSet;
import java.util.Hashtable;
import java.util.List;
import java.util.logging.Level;

public class SmartWifiAP implements Parcelable, WifiAccessPointInfo{
	/**
	 * Tokens that parseFromScanned compares against the dash-separated parts of each bracketed
	 * capability entry in a scan result.
	 */
	public static final String EAP = "EAP";
	public static final String WPA = "WPA";
	public static final String WPA2 = "WPA2";
	public static final String WPS = "WPS";
	public static final String PSK = "PSK"; 
	public static final String LEAP = "LEAP"; 
	public static final String WEP = "WEP"; 
	public static final String WEP40 = "WEP40"; 
	public static final String WEP104 = "WEP104";
	public static final String CCMP = "CCMP";
	public static final String TKIP = "TKIP";
	public static final String ESS = "ESS";
	public static final String BSS = "BSS";
	public static final String preauth = "preauth";
	/**
	 * Fields are read in exactly the order writeToParcel writes them, so the two methods must
	 * change together. mSecurityProtocol is written too, so WISPr and WISPr2 survive unparceling.
	 */
	public static final Parcelable.Creator<SmartWifiAP> CREATOR = new Parcelable.Creator<SmartWifiAP>(){
		// Starts from the no-arg constructor and then overwrites the configuration, scan result,
		// source type and every other field it reads.
		@Override
		public SmartWifiAP createFromParcel(Parcel source) {
			SmartWifiAP newAp = new SmartWifiAP();
			newAp.mWifiConfiguration = (WifiConfiguration)source.readParcelable(WifiConfiguration.class.getClassLoader());
			newAp.scanResult = (ScanResult)source.readParcelable(ScanResult.class.getClassLoader());
			newAp.mHistoricalData = (HistoricalStatistics)source.readSerializable();
			newAp.mSourceType = (SourceType)source.readSerializable();
			newAp.mWisPr2Configuration = (WISPr2Configuration)source.readSerializable();
			newAp.mPriority = source.readInt();
			newAp.mSecurityProtocol = (SecurityProtocol)source.readSerializable();
			// A missing or unreadable bundle leaves mRequestParams null instead of failing the
			// whole unparcel.
			try{
				Bundle b = source.readBundle();
				if(b!=null){
					newAp.mRequestParams = (Hashtable<String, String>)b.getSerializable("BUNDLE_KEY"); 
				}
			}catch(Exception e){}
			return newAp;
		}
		@Override
		public SmartWifiAP[] newArray(int size) {
			return new SmartWifiAP[size];
		}};

	/**
	 * Set by the constructors: HANDSET_CONFIG for a bare configuration, SCANNED whenever a scan
	 * result is supplied, PROVIDER_PROFILE for a provider profile and USER_COMPOSED for an empty
	 * object.
	 */
	public enum SourceType{
		PROVIDER_PROFILE,
		HANDSET_CONFIG,
		SCANNED,
		USER_COMPOSED};
	/**
	 * The provider-profile constructor indexes values() with an integer, so reordering these
	 * constants changes how existing profile data is read.
	 */
	public enum SecurityProtocol{
		OPEN,
		WPA_WPA2,
		WEP,
		EAP,
		WISPr,
		WISPr2,
		EAP_Dynamic};
	/**
	 * Non-null only after setSecurityProtocol(WISPr) or setSecurityProtocol(WISPr2), or when
	 * restored from a parcel; null means getSecurityProtocol derives the type from the bit sets.
	 */
	private SecurityProtocol mSecurityProtocol = null;
	WifiConfiguration mWifiConfiguration = null;
	ScanResult scanResult = null;
	SourceType mSourceType = null;
	HistoricalStatistics mHistoricalData = null;
	WISPr2Configuration mWisPr2Configuration = null;
	/**
	 * Provider priority, separate from the configuration's own priority; MAX_VALUE unless a
	 * provider profile or setProviderPriority supplies one.
	 */
	int mPriority = Integer.MAX_VALUE;
	Hashtable<String, String> mRequestParams = null;
	
	/**
	 * Used by CREATOR, which then replaces the empty configuration with the parceled one.
	 */
	public SmartWifiAP(){
		super();
		mSourceType = SourceType.USER_COMPOSED;
		mWifiConfiguration = new WifiConfiguration();
	}
	/**
	 * The config is stored as given, so changes made through this object also change the caller's
	 * configuration.
	 */
	public SmartWifiAP(WifiConfiguration config) {
		super();
		mWifiConfiguration = config;
		mSourceType = SourceType.HANDSET_CONFIG;
	}
	/**
	 * The delegated constructor marks the source HANDSET_CONFIG; that is overridden here because
	 * the configuration was derived from the scan.
	 */
	public SmartWifiAP(ScanResult scan) {
		this(getWifiConfiguration(scan));
		scanResult = scan;
		mSourceType = SourceType.SCANNED;
	}
	public SmartWifiAP(WifiConfiguration config, ScanResult scan){
		this(config);
		scanResult = scan;
		mSourceType = SourceType.SCANNED;
	}
	/**
	 * Does not chain to another constructor; the security protocol is applied first because
	 * setPassword picks WEP key or passphrase handling from it.
	 */
	public SmartWifiAP(NonEnterpriseApn newApData){
		SecurityProtocol protocol;
		mSourceType = SourceType.PROVIDER_PROFILE;
		mWifiConfiguration = new WifiConfiguration();
		try{
			// For example, a value of 2 selects WEP; a value outside 0..6 throws and the profile
			// falls back to OPEN.
			protocol = SecurityProtocol.values()[newApData.securityProtocol];
			// A password on an open or WISPr profile is dropped with a warning so that it is never
			// written as a key.
			if ((newApData.password != null) && (!newApData.password.equals("")) && ( (protocol == SecurityProtocol.OPEN) || (protocol == SecurityProtocol.WISPr) || (protocol == SecurityProtocol.WISPr2) ) ){
				AppLogger.log(Level.WARNING, "Access point that includes password can't be of security type: "+
						protocol + " setting password field to NULL");
				newApData.password = null;
			}
			// Clears all security bits before setting the ones for this protocol, so it must run
			// before any password is set.
			setSecurityProtocol(protocol);
		}catch(ArrayIndexOutOfBoundsException e){
			AppLogger.log(Level.SEVERE, "Unable to set security protocol, setting open", e);
			setSecurityProtocol(SecurityProtocol.OPEN);
		}
		mPriority = newApData.priority;
		
		/*USER CREDENTIALS*/
		setSSID(newApData.ssid);
		if(newApData.password != null && (!"".equals(newApData.password)))
			setPassword(newApData.password);
		if(newApData.bssid != null && (!"".equals(newApData.bssid)))
			mWifiConfiguration.BSSID = newApData.bssid;
		
		// WISPr2 profiles keep their own configuration object; EAP profiles get their EAP fields
		// filled from the request parameters, and a failure there is only logged.
		if(getSecurityProtocol() == SecurityProtocol.WISPr2){
			mWisPr2Configuration = new WISPr2Configuration(newApData);
		}else if(getSecurityProtocol() == SecurityProtocol.EAP){
			SmartWifiAP.buildEapAP(mWifiConfiguration, newApData.requestParams);
		}
		// The parameters are copied, so later changes to the profile's table don't reach this
		// object.
		if(newApData.requestParams != null){
			try{
				mRequestParams = new Hashtable<String, String>(newApData.requestParams);
			}catch(Exception e){}
		}
	}

	private WifiConfiguration getWifiConfiguration() {
		return mWifiConfiguration;
	}
	
	public WISPr2Configuration getWisPr2Configuration(){
		return mWisPr2Configuration;
	}
	public Hashtable<String, String> getRequestParams (){
		return mRequestParams;
	}
	public ScanResult getScanResult(){
		return scanResult;
	}
	public SourceType getSourceType(){
		return mSourceType;
	}
	/**
	 * Returns null only when there is no configuration; otherwise the explicit WISPr flag wins,
	 * then the bits are checked in order: EAP key management, then PSK, then shared WEP auth,
	 * falling back to OPEN.
	 */
	public SecurityProtocol getSecurityProtocol(){
		if(mWifiConfiguration == null){
			return null;
		}else if(mSecurityProtocol != null){
			return mSecurityProtocol;
		}else if(mWifiConfiguration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP) ||
				mWifiConfiguration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)){
			return SecurityProtocol.EAP;
		}else if(mWifiConfiguration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)){
			return SecurityProtocol.WPA_WPA2;
		}else if(mWifiConfiguration.allowedAuthAlgorithms.get(WifiConfiguration.AuthAlgorithm.SHARED)){
			return SecurityProtocol.WEP;
		}else{
			return SecurityProtocol.OPEN;
		}
	}
	/**
	 * The protocol must not be null, since switching on a null enum throws. EAP_Dynamic clears
	 * every bit and sets none, so getSecurityProtocol afterwards reports OPEN.
	 */
	public void setSecurityProtocol(SecurityProtocol protocol){
		mWifiConfiguration.allowedAuthAlgorithms.clear();
		mWifiConfiguration.allowedKeyManagement.clear();
		mWifiConfiguration.allowedGroupCiphers.clear();
		mWifiConfiguration.allowedPairwiseCiphers.clear();
		mWifiConfiguration.allowedProtocols.clear();
		mSecurityProtocol = null;
		switch(protocol){
		// No break: WISPr records the explicit flag and then falls through to OPEN for its NONE
		// key management.
		case WISPr:
			mSecurityProtocol = SecurityProtocol.WISPr;
		case OPEN: 
			mWifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			break;
		case WISPr2: 
			mSecurityProtocol = SecurityProtocol.WISPr2;
			mWifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			break;
		case WPA_WPA2:
			mWifiConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
			mWifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
			mWifiConfiguration.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
			mWifiConfiguration.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
			mWifiConfiguration.allowedPairwiseCiphers.clear(WifiConfiguration.PairwiseCipher.NONE);
			mWifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
			mWifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
			mWifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
			mWifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
			break;
		case WEP:
			mWifiConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
			mWifiConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
			mWifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			mWifiConfiguration.allowedPairwiseCiphers.clear(WifiConfiguration.PairwiseCipher.NONE);
			mWifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
			mWifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
			break;
		case EAP:
			mWifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
			mWifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X);
			mWifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
			mWifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
			mWifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
			mWifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
			mWifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
			mWifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
			mWifiConfiguration.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
			mWifiConfiguration.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
			break;
		case EAP_Dynamic: break;
		}
	}
	/**
	 * Returns false after logging when EapConfigBuilder throws; the configuration may then be
	 * partly filled.
	 */
	private static boolean buildEapAP(WifiConfiguration mWifiConfiguration, Hashtable<String, String> requestParams) {
		/*
		 * Fill the EAP fields of the access point from the request params
		 */
		try{
			new EapConfigBuilder().build(mWifiConfiguration, requestParams);
		}catch(Exception e){
			AppLogger.log(Level.WARNING, "can't build Eap Access Point", e);
			return false;
		}
		return true;
	}
	
	/**
	 * Stores the id WifiManager assigns back into the configuration so later enable and update
	 * calls target the same entry; a negative id is treated as failure.
	 */
	private int addNetwork(WifiManager wifiManager) throws Exception{
		int networkId = wifiManager.addNetwork(mWifiConfiguration);

		if (networkId < 0) {
			throw new Exception("Unable to add access point to System wifi manager list " + mWifiConfiguration);
		}else{
			return mWifiConfiguration.networkId = networkId;
		}
	}
	
	/**
	 * A configuration with no id yet (negative) is added first. Any failure, including a failed
	 * add, is logged and reported as false.
	 */
	public boolean enableNetwork(WifiManager wifiManager, boolean disableOthers){
		try{
			if(mWifiConfiguration.networkId < 0)
				addNetwork(wifiManager);
			return wifiManager.enableNetwork(mWifiConfiguration.networkId, disableOthers);
		}catch(Exception e){
			AppLogger.log(Level.WARNING, "Failed to enable wifi AP " + mWifiConfiguration);	
		}
		return false;
	}
	/**
	 * The last list entry whose stored SSID, quotes included, equals ours supplies the id,
	 * replacing any id this configuration already had.
	 */
	private void portFromConfigNetworkId(List<WifiConfiguration> configuredNetos){
		//configured networks are matched by SSID only
		if(configuredNetos == null)
			return;

		for(WifiConfiguration net : configuredNetos){	
			if(getWifiConfiguration().SSID.equals(net.SSID)){
				getWifiConfiguration().networkId = net.networkId;
			}
		}
	}

	/**
	 * Networks not taken from the handset first adopt the id of an already configured network with
	 * the same SSID, so that entry is updated rather than duplicated.
	 */
	public void addOrUpdateNetworkAPToConfig(WifiManager wifiManager) throws Exception {
		if(getSourceType() != SourceType.HANDSET_CONFIG)
			portFromConfigNetworkId(wifiManager.getConfiguredNetworks());
		// Still no id means no match: the network is added and enabled without disabling other
		// networks.
		if(getWifiConfiguration().networkId < 0){
			addNetwork(wifiManager);				
			enableNetwork(wifiManager, false);
		}else{
			// updateNetwork returns the id to keep, or -1 on failure.
			if ((mWifiConfiguration.networkId = wifiManager.updateNetwork(mWifiConfiguration)) == -1) {
				throw new Exception("The update of already defined network failed");
			}
		}
		// Changes are persisted before the id is read back, and a failed save throws after the add
		// or update already happened.
		if (wifiManager.saveConfiguration() == false) {
			throw new Exception("Unable to save Wifi configuration state");
		}
		// Reads the ids again from the list as it stands after saving.
		if(getSourceType() != SourceType.HANDSET_CONFIG)
			portFromConfigNetworkId(wifiManager.getConfiguredNetworks());
	}

	/**
	 * WifiManager calls here need Wi-Fi switched on, so it is turned on for the duration and
	 * switched back off in the finally block, even when the update throws.
	 */
	public void addOrUpdateNetworkToConfig(WifiManager wifiManager) throws Exception {
		boolean wifiEnabledOnDevice = wifiManager.isWifiEnabled();
		if(!wifiEnabledOnDevice){
			StringUtils.setWifiEnabled(wifiManager, true);
		}
		try{
			addOrUpdateNetworkAPToConfig(wifiManager);
		} finally{
			if(!wifiEnabledOnDevice){
				StringUtils.setWifiEnabled(wifiManager, wifiEnabledOnDevice);
			}
		}
	}
	
	/**
	 * Enabling is not tried when the save fails, thanks to the short-circuit; a successful save
	 * alone marks the source HANDSET_CONFIG, even if enabling then fails. Enabling here disables
	 * all other networks.
	 */
	public boolean saveConfigurationAndConnect(WifiManager wifiManager) {
		boolean saved = wifiManager.saveConfiguration();
		if(saved)
			mSourceType = SourceType.HANDSET_CONFIG;
		return saved && (enableNetwork(wifiManager, true));
	}
	
	/**
	 * A null type becomes USER_COMPOSED, so the source type is never null after this call.
	 */
	public void setSourceType(SourceType type){
		mSourceType = (type == null) ? SourceType.USER_COMPOSED : type;
	}
	
	/**
	 * Returns the SSID with its surrounding quotes removed.
	 */
	@Override
	public String getSSID(){
		return getAsASimpleString(mWifiConfiguration.SSID);
	}

	/**
	 * The SSID goes through the hex check in getAsFormattedString: "0A1B" is stored unquoted as
	 * hex, "Home" becomes "\"Home\"". Null or empty input is rejected and leaves the SSID
	 * unchanged.
	 */
	public boolean setSSID(String ssid) {
		if (ssid != null && !ssid.equals("")) {
			mWifiConfiguration.SSID = getAsFormattedString(ssid);
			return true;
		}
		return false;
	}

	/**
	 * The key must not be null. WEP puts the quoted key into slot 0 and transmits with it; every
	 * other type needs at least 8 characters and stores the quoted passphrase.
	 */
	public boolean setPassword(String preSharedKey) {
		if (getSecurityProtocol() == SecurityProtocol.WEP) {
			mWifiConfiguration.wepTxKeyIndex = 0;
			mWifiConfiguration.wepKeys = new String[]{getAsFormattedString(preSharedKey, true), "", "", ""};
		} else {
			if (preSharedKey.length() < 8) {
				AppLogger.log(Level.WARNING, "Minimal passPhrase length is 8");
				return false;
			}
			mWifiConfiguration.preSharedKey = getAsFormattedString(preSharedKey, true);
		}
		return true;
	}
	
	/**
	 * Prefers the configured BSSID, then the scan result's, and returns "" when neither exists.
	 */
	@Override
	public String getBSSID() {
		return ((mWifiConfiguration.BSSID != null)? mWifiConfiguration.BSSID : (scanResult==null? "":scanResult.BSSID));
	}
	public String getPreSharedKey() {
		return getAsASimpleString(mWifiConfiguration.preSharedKey);
	}
	public String[] getWepKeys() {
		return mWifiConfiguration.wepKeys;
	}
	public int getTxKeyIndex() {
		return mWifiConfiguration.wepTxKeyIndex;
	}
	/**
	 * The configuration's own priority, not the provider priority held in mPriority.
	 */
	public int getPriority(){
		return mWifiConfiguration.priority;
	}
	/**
	 * Only a provider profile asked for with fromProvider true reports its provider priority; all
	 * other cases report MAX_VALUE.
	 */
	public int getProviderPriority(boolean fromProvider) {
		return ((fromProvider && mSourceType == SourceType.PROVIDER_PROFILE)? mPriority : Integer.MAX_VALUE);
	}
	public void setProviderPriority(int priority) {
		mPriority = priority;
	}

	public int getStatus(){
		return mWifiConfiguration.status;
	}
	public boolean isHiddenSSID(){
		return mWifiConfiguration.hiddenSSID;
	}
	/**
	 * These accessors return the configuration's own BitSet objects, so changes made through them
	 * change the configuration.
	 */
	public BitSet allowedKeyManagement(){
		return mWifiConfiguration.allowedKeyManagement;
	}
	public BitSet allowedProtocols(){
		return mWifiConfiguration.allowedProtocols;
	}
	public BitSet allowedAuthAlgorithms(){
		return mWifiConfiguration.allowedAuthAlgorithms;
	}
	public BitSet allowedPairwiseCiphers(){
		return mWifiConfiguration.allowedPairwiseCiphers;
	}
	public BitSet allowedGroupCiphers(){
		return mWifiConfiguration.allowedGroupCiphers;
	}
	
	/**
	 * Strips one pair of surrounding double quotes: "\"Home\"" becomes "Home"; unquoted values and
	 * null come back unchanged.
	 */
	public static String getAsASimpleString(String value) {
		return (((value != null) && (value.startsWith("\"") && value.endsWith("\"")))? value.substring(1, value.length() - 1) : value);
	}
	public static String getAsFormattedString(String value) {
		return getAsFormattedString(value, false);
	}
	/**
	 * Decides between raw hex and a quoted string. With isASCII true the value is always quoted.
	 * Otherwise a value of even length made only of hex digits comes back as it is, and anything
	 * else is wrapped in quotes.
	 */
	public static String getAsFormattedString(String value, boolean isASCII) {
		// true when the value is a valid hex string and is returned without quotes
		boolean shouldAdd = true;
		if (!isASCII) {
			try {
				value = value.replaceAll("", "");
				// An odd length such as "ABC" cannot be whole bytes, so the value is quoted.
				if (value.length() % 2 != 0) {
					throw new Exception("hex string conversion error number of characters must be even");
				}
				byte[] data = new byte[value.length() / 2];
				int j = 0;
				// Each pass reads one pair of characters; the first character of the pair is the
				// high nibble and the second the low one.
				for (int i = 0; i < value.length(); i += 2) {
					int c1 = value.charAt(i + 1);
					int c2 = value.charAt(i);

					if ((c1 >= 'A') && (c1 <= 'F')) {
						c1 -= 'A';
						c1 += 10;
					} else if ((c1 >= 'a') && (c1 <= 'f')) {
						c1 -= 'a';
						c1 += 10;
					} else if ((c1 >= '0') && (c1 <= '9')) {
						c1 -= '0';
					} else {
						throw new Exception("Invalid character found at " + "position " + (i + 1));
					}

					if ((c2 >= 'A') && (c2 <= 'F')) {
						c2 -= 'A';
						c2 += 10;
					} else if ((c2 >= 'a') && (c2 <= 'f')) {
						c2 -= 'a';
						c2 += 10;
					} else if ((c2 >= '0') && (c2 <= '9')) {
						c2 -= '0';
					} else {
						throw new Exception("Invalid character found at " + "position " + i);
					}
					// For "1F", c2 is 1 and c1 is 15, giving the byte 0x1F.
					data[j++] = (byte) ((c1 & 0xf) | ((c2 & 0xf) << 4));
				}
			} catch (Exception e) {
				shouldAdd = false;
			}
		} else {
			shouldAdd = false;
		}
		return (shouldAdd ? value : ("\"" + value + "\""));
	}
	
	public HistoricalStatistics getHistoricalData() {
		return mHistoricalData;
	}
	public void setHistoricalData(HistoricalStatistics mHistoricalData) {
		this.mHistoricalData = mHistoricalData;
	}
	
	/**
	 * Equality and ordering both delegate to the shared AccessPointComparator instance.
	 */
	public boolean isEquals(AccessPointComparable arg0) {
		return AccessPointComparator.getInstance().areEqual(this, arg0);
	}

	public int compare(AccessPointComparable arg0) {
		return AccessPointComparator.getInstance().compare(this, arg0);
	}
	
	/**
	 * The argument is cast to AccessPointComparable, so an object of any other type makes the cast
	 * throw.
	 */
	@Override
	public boolean equals(Object arg0) {
		return isEquals((AccessPointComparable)arg0);
	}
	@Override
	public String toString(){
		// Newlines in the configuration's text are replaced by " | " so it stays on one line
		// inside this block.
		return "SourceType: [" + getSourceType() + "]\nPriority: [" + mPriority + "]" +
				"\nWIFI CM_Manager: [" + getWifiConfiguration().toString().replace("\n", " | ") + "]" +
				"\nScan result: [" + getScanResult() + "]" +
				"\n HistoricalData: [" + getHistoricalData() + "]\n";
	}
	
	/**
	 * Builds a fresh configuration from a scan; the scan constructor uses it.
	 */
	public static WifiConfiguration getWifiConfiguration(ScanResult scan_result) {
		WifiConfiguration wc = new WifiConfiguration();
		parseFromScanned(wc, scan_result);
		return wc;
	}

	/**
	 * The SSID is always quoted here. Each bracketed entry of capabilities, such as
	 * "[WPA2-PSK-CCMP][ESS]", is split on '-' into family, key management and ciphers. Anything it
	 * does not recognise, such as "[ESS]", leaves the defaults of no key management and no
	 * pairwise cipher.
	 */
	public static void parseFromScanned(WifiConfiguration wifiConfiguration, ScanResult scan_result) {
		wifiConfiguration.SSID = getAsFormattedString(scan_result.SSID, true);
		wifiConfiguration.BSSID = scan_result.BSSID;
		//default Values
		wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.NONE);
		int index = 0;
		int index_1 = 0;
		String[] cap;
		// Positions of the first '[' and the first ']'; the loop stops when either is missing.
		index = scan_result.capabilities.indexOf("[", index);
		index_1 = scan_result.capabilities.indexOf("]", index_1);

		while ((index != -1) && (index_1 != -1)) {
			// For "[WPA2-PSK-CCMP]", cap is {"WPA2", "PSK", "CCMP"}: OPEN auth with WPA and RSN
			// protocols, then WPA_PSK in place of NONE, then CCMP as group and only pairwise
			// cipher.
			cap = (scan_result.capabilities.substring(index + 1, index_1)).split("\\-");
			if (cap.length > 0) {
				if(cap[0].equals(SmartWifiAP.LEAP)){
					wifiConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
					wifiConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.LEAP);
				}else if(cap[0].equals(SmartWifiAP.WPA) || cap[0].equals(SmartWifiAP.WPA2)) {
					wifiConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
					wifiConfiguration.allowedProtocols.set(WifiConfiguration.Protocol.WPA);					
					wifiConfiguration.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
				}else if(cap[0].equals(SmartWifiAP.WEP)){
					wifiConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
					wifiConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
					wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
					wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
				}
			} 
			
			// A PSK or EAP part replaces the default NONE key management.
			if (cap.length > 1) {
				if(cap[1].equals(SmartWifiAP.PSK)){
					wifiConfiguration.allowedKeyManagement.clear(WifiConfiguration.KeyMgmt.NONE);
					wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
				}else if(cap[1].equals(SmartWifiAP.EAP)){
					wifiConfiguration.allowedKeyManagement.clear(WifiConfiguration.KeyMgmt.NONE);					
					// EAP under LEAP and EAP under any other family both get WPA_EAP.
					if(cap[0].equals(SmartWifiAP.LEAP)){
						wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
					}else{
						wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
					}
				} 
			}
			// The cipher part may list several suites joined by '+'; the first sets the group
			// cipher.
			if (cap.length > 2) {
				String[] modes = (cap[2]).split("\\+");	
				// With one suite it is also the pairwise cipher. For "TKIP+CCMP" the group cipher
				// is TKIP and the second suite, CCMP, is used as the pairwise cipher further down.
				if(modes[0].equals(SmartWifiAP.TKIP)){
					wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
					if(modes.length == 1){//means is the only one
						wifiConfiguration.allowedPairwiseCiphers.clear(WifiConfiguration.PairwiseCipher.NONE);
						wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
					}
				}else if(modes[0].equals(SmartWifiAP.CCMP)){
					wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
					if(modes.length == 1){//means is the only one
						wifiConfiguration.allowedPairwiseCiphers.clear(WifiConfiguration.PairwiseCipher.NONE);
						wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
					}
				}else if(modes[0].equals(SmartWifiAP.WEP40)){
					wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
					wifiConfiguration.allowedGroupCiphers.clear(WifiConfiguration.GroupCipher.WEP104);
				}else if(modes[0].equals(SmartWifiAP.WEP104)){
					wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
					wifiConfiguration.allowedGroupCiphers.clear(WifiConfiguration.GroupCipher.WEP40);
				}
				// A second suite replaces the NONE pairwise default with that suite.
				if(modes.length>1){ wifiConfiguration.allowedPairwiseCiphers.clear(WifiConfiguration.PairwiseCipher.NONE);
					if(modes[1].equals(SmartWifiAP.TKIP)){ wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
					}else if(modes[1].equals(SmartWifiAP.CCMP)){wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);}
				}
			}
	
			// Moves on to the next '[' after the current one and the first ']' after it.
			index = scan_result.capabilities.indexOf("[", index + 1);
			index_1 = scan_result.capabilities.indexOf("]", index);
		}//end while

	}
	/**
	 * No file descriptors are written, so no content flags are reported.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * Writes in exactly the order CREATOR reads: configuration, scan result, history, source type,
	 * WISPr2 settings, priority, explicit protocol and then the request parameters.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(mWifiConfiguration, flags);
		dest.writeParcelable(scanResult, flags);
		dest.writeSerializable(mHistoricalData);
		dest.writeSerializable(mSourceType);
		dest.writeSerializable(mWisPr2Configuration);
		dest.writeInt(mPriority);
		dest.writeSerializable(mSecurityProtocol);
		// The request table travels inside a Bundle under "BUNDLE_KEY", which is also written when
		// the table is null.
		Bundle bundle = new Bundle();
		bundle.putSerializable("BUNDLE_KEY", mRequestParams);
		dest.writeBundle(bundle);
	}
}
