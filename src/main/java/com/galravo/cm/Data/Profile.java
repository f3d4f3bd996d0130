package com.galravo.cm.Data;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.galravo.cm.CmApp;
import com.galravo.cm.Protocol.ApprovedAccessPointsConfig;
import com.galravo.cm.Protocol.DateRangeMessage;
import com.galravo.cm.Protocol.NonApprovedAccessPointsConfig;
import com.galravo.cm.Protocol.NonApprovedAccessPointsConfigs;
import com.galravo.cm.Protocol.NonEnterpriseApn;
import com.galravo.cm.Protocol.ProfileMessage;
import com.galravo.utils.AppLogger;
import com.galravo.utils.StringUtils;

import java.util.Date;
import java.util.logging.Level;

/**
 * The profile object to keep profile data
 *
 */
public class Profile {
	
	private String mServerID = null;
    private Type mType = null;
    private AccessPointsConfiguration[] mAccessPointConfigurations = null;
    private Long mThroughputScanningInterval = null;
    private Integer mTotalMessagesCount = null;
    private Integer mQualifiedSignalStrength = null;
    private String[] mNonEnterpriseAPNList = null;
    private Boolean mIsActiveInRoaming = null;
    private Boolean mIsToUsePublicAP = null;
    private Long mQualifiedNetworkThroughput = null;
    private String mAccessPointValidityUrl = null;
	private String mAccessPointValidityTag = null;
    private Long mAccessPointScanningInterval = null;
	private Long mAccessPointPostponedScanningInterval = null;
	private Long mNonDataTrafficPeriod = null;
	private String mProfileVersion = null;
    private Integer mBeforeAddingToBlackListTries = null;
    private Long mBlackListRestrictionTimeout  = null;
    private Long mBlackListRestrictionTimeout2  = null;
	private Boolean mIsServiceActiveWithWifiOn  = null;
	private Long mMinimalSyncSDRInterval = null;
	private Integer mMinimalSyncSDRCount = null;
	private Long mProfileSyncInterval = null;
	private Long mProfileIdleSyncInterval = null;
	private Long mTimeBetweenConsecutivePopups = null;
	private Long mCellMeasurementInterval = null;
	private WifiAPList mProviderDefinedAPlist = null;
	private Boolean mIsToForceWifiPriority = null;
	private Long mDebugInfoSendingInterval = null;


    public Profile() {
		// The array has one slot per AccessPointConfigurationType and is always indexed by
		// ordinal(). Every Profile's array therefore has the same length, and overrideWith relies
		// on that when it indexes the other profile's array by the same idx.
		mAccessPointConfigurations = new AccessPointsConfiguration[AccessPointConfigurationType.values().length];
		for (int idx = 0; idx < mAccessPointConfigurations.length; idx++) {
			// Slots are matched by ordinal, so reordering the enum changes which slot receives
			// which preset.
			if (idx == AccessPointConfigurationType.DEFAULT.ordinal()) { 
				// The DEFAULT slot holds the shared static DEFAULT_CONFIG instance itself, not a
				// copy. Anything that mutates this slot, through overrideWith or a setter, also
				// changes the fallback value that every AccessPointsConfiguration getter reads.
				mAccessPointConfigurations[idx] = AccessPointsConfiguration.DEFAULT_CONFIG;
			} else if (idx == AccessPointConfigurationType.WISPr.ordinal()) {
				mAccessPointConfigurations[idx] = AccessPointsConfiguration.getWISPrConfig();
			} else if (idx == AccessPointConfigurationType.WISPr2.ordinal()) {
				mAccessPointConfigurations[idx] = AccessPointsConfiguration.getWISPr2Config();
			} else {
				mAccessPointConfigurations[idx] = new AccessPointsConfiguration();
			}
		}
	}

	/**
	 * Profile types
	 */
	public enum Type {
		/**
		 * Reserved element to be used as main profile with minimum values
		 */
		SERVER_RESERVED,
		/**
		 * Standard profile type to be used normally
		 */
		PUBLISHED,
		/**
		 * Reserved profile for debug purposes
		 */
		DEBUG
	}

	/**
	 * Access point configuration types
     */
	public enum AccessPointConfigurationType {
		/**
		 * Default configuration is main configuration which has minimum required data
         */
		DEFAULT(5000),
		/**
		 * Configuration used for access point from, which are approved and have open security
		 */
		APPROVED_PUBLIC(5 * 1000),
		/**
		 * Configuration used for access point, which are approved and have closed security
		 */
		APPROVED_PRIVATE(5 * 1000),
		/**
		 * Configuration used for access point, which are not approved and have open security
		 */
		NON_APPROVED_PUBLIC(5 * 1000),
		/**
		 * Configuration used for access point, which are not approved and have closed security
		 */
		NON_APPROVED_PRIVATE(5 * 1000),
		/**
		 * Configuration used for access point, which have WISPr security
         */
        WISPr(0),
		/**
		 * Configuration used for access point, which have WISPr2 security
		 */
		WISPr2(0);

		/**
		 * This value is in milliseconds (5 * 1000 is 5 s). It is the initial wait for getDefault
		 * and also the lower bound inject applies to message values. WISPr types use 0, so they
		 * never wait.
		 */
		final long waitForUserInputTimeout;

		AccessPointConfigurationType(long waitForUserInputTimeout) {
			this.waitForUserInputTimeout = waitForUserInputTimeout;
		}

		/**
		 * Get type of the configuration which need to be assigned to {@link SmartWifiAP}
		 * according its attributes
		 * @param ap access point
		 * @return type of the configuration
         */
		public static AccessPointConfigurationType getType(SmartWifiAP ap) {
			try {
				// WISPr and WISPr2 are checked before the source type, so the security protocol
				// decides for these APs even when they come from the provider profile.
				if (ap.getSecurityProtocol() == SmartWifiAP.SecurityProtocol.WISPr) {
					return WISPr;
				}
				if (ap.getSecurityProtocol() == SmartWifiAP.SecurityProtocol.WISPr2) {
					return WISPr2;
				}
				// Only PROVIDER_PROFILE and HANDSET_CONFIG count as approved; every other source
				// is non-approved.
				boolean isApproved = ap.getSourceType() == SmartWifiAP.SourceType.PROVIDER_PROFILE
						|| ap.getSourceType() == SmartWifiAP.SourceType.HANDSET_CONFIG;;
				// Anything other than OPEN is treated as private, including a null protocol.
				boolean isPrivate = (ap.getSecurityProtocol() != SmartWifiAP.SecurityProtocol.OPEN);

				if (isApproved) {
					if (isPrivate) {
						return APPROVED_PRIVATE;
					} else {
						return APPROVED_PUBLIC;
					}
				} else {
					if (isPrivate) {
						return NON_APPROVED_PRIVATE;
					} else {
						return NON_APPROVED_PUBLIC;
					}
				}
			} catch (Exception e) {
				AppLogger.log(Level.WARNING, "Defining Access point type has failed", e);
				return DEFAULT;
			}
		}

    }

	/**
	 * This merges another profile into this one. Non-null values from the other profile win, and
	 * null values keep what this profile already has. The setters re-apply their rules, including
	 * the current scanning minimums.
	 */
	public void overrideWith(Profile profile) {
		if (profile == null) {
			return;
		}

		setServerID(profile.mServerID);
		Type type = profile.getType();
		if (type != null) {
			mType = type;
		}
		for (int idx = 0; idx < mAccessPointConfigurations.length; idx++) {
			// A slot may be null after a failed inject. It is recreated from the type's defaults
			// before merging, but only when the other profile has data for that slot.
			if ((mAccessPointConfigurations[idx] == null) && (profile.mAccessPointConfigurations[idx] != null)) {
				mAccessPointConfigurations[idx] = AccessPointsConfiguration.getDefault(AccessPointConfigurationType.values()[idx]);
			}
			if (mAccessPointConfigurations[idx] != null) {
				mAccessPointConfigurations[idx].overrideWith(profile.mAccessPointConfigurations[idx]);
			}
		}

		setThroughputScanningInterval(profile.mThroughputScanningInterval);
		setTotalMessagesCount(profile.mTotalMessagesCount);
		setQualifiedSignalStrength(profile.mQualifiedSignalStrength);
        if (profile.mNonEnterpriseAPNList != null) {
            mNonEnterpriseAPNList = new String[profile.mNonEnterpriseAPNList.length];
        	// Only the array is copied; the APN strings themselves are shared with the other
        	// profile.
        	System.arraycopy(profile.mNonEnterpriseAPNList, 0, mNonEnterpriseAPNList, 0, profile.mNonEnterpriseAPNList.length);
		}
		setIsActiveInRoaming(profile.mIsActiveInRoaming);
		if (profile.mIsToUsePublicAP != null) {
			mIsToUsePublicAP = profile.mIsToUsePublicAP;
		}
		setQualifiedNetworkThroughput(profile.mQualifiedNetworkThroughput);
		setAccessPointValidityUrl(profile.mAccessPointValidityUrl);
		setAccessPointValidityTag(profile.mAccessPointValidityTag);
		setAccessPointDeferredScanningInterval(profile.mAccessPointPostponedScanningInterval);
		setAccessPointScanningInterval(profile.mAccessPointScanningInterval);
		setNonDataTrafficPeriod(profile.mNonDataTrafficPeriod);
		setProfileVersion(profile.mProfileVersion);

		setBeforeAddingToBlackListTries(profile.mBeforeAddingToBlackListTries);
		setBlackListRestrictionTimeout(profile.mBlackListRestrictionTimeout);
		setBlackListRestrictionTimeout2(profile.mBlackListRestrictionTimeout2);

		// The AP list is created lazily, and only when the other profile actually has one.
		if (profile.mProviderDefinedAPlist != null && mProviderDefinedAPlist == null) {
			mProviderDefinedAPlist = new WifiAPList();
		}
		if (mProviderDefinedAPlist != null) {
			mProviderDefinedAPlist.overrideWith(profile.mProviderDefinedAPlist);
		}

		setMinimalSyncSDRCount(profile.mMinimalSyncSDRCount);
		setMinimalSyncSDRInterval(profile.mMinimalSyncSDRInterval);
		setProfileIdleSyncInterval(profile.mProfileIdleSyncInterval);
		setProfileSyncInterval(profile.mProfileSyncInterval);

		setCellMeasurementInterval(profile.mCellMeasurementInterval);

		setIsToForceWifiPriority(profile.mIsToForceWifiPriority);
		setDebugInfoSendingInterval(profile.mDebugInfoSendingInterval);
		setIsServiceActiveWithWifiOn(profile.mIsServiceActiveWithWifiOn);
		setMinimalTimeBetweenConsecutivePopups(profile.mTimeBetweenConsecutivePopups);
	}

    /**
     * Overwrite current attributes by corresponding fields from the input profileMessage.
     * Only not <code>null</code> fields are used explicitly.
     * @param profileMessage message to inject
     */
    public void inject(ProfileMessage profileMessage) {
    	if (profileMessage == null) {
    		return;
    	}
    	
    	// Unlike the other fields, a missing APN list is not ignored: it clears the stored list to
    	// empty.
    	if (profileMessage.nonEnterpriseApns == null) {
    		mNonEnterpriseAPNList = new String[0];
    	} else {
    		mNonEnterpriseAPNList = new String[profileMessage.nonEnterpriseApns.length];
    		for (int idx = 0; idx < profileMessage.nonEnterpriseApns.length; idx++) {
    		    mNonEnterpriseAPNList[idx] = profileMessage.nonEnterpriseApns[idx].apn;
    		}
    	}
    	
    	// A non-null list replaces the stored APs completely. A null list keeps the current ones.
    	if (profileMessage.providerDefinedAPs != null) {
    		if (mProviderDefinedAPlist == null) {
                mProviderDefinedAPlist = new WifiAPList();
            }
            mProviderDefinedAPlist.clear();
            mProviderDefinedAPlist.addAll(profileMessage.providerDefinedAPs);
    	}

		setServerID(profileMessage.serverId);
    	setProfileVersion(profileMessage.profileVersion);
		// The message carries an integer id, mapped by Type ordinal. A null or out-of-range id is
		// caught and logged, and mType keeps its previous value.
		setType(profileMessage.type);
		// The message carries one approved config, and it is written into both the APPROVED_PUBLIC
		// and APPROVED_PRIVATE slots. The two therefore always receive the same settings,
		// differing only in mType.
		setAccessPointConfigurations(profileMessage.approvedConfig, AccessPointConfigurationType.APPROVED_PUBLIC);
		setAccessPointConfigurations(profileMessage.approvedConfig, AccessPointConfigurationType.APPROVED_PRIVATE);
		if (profileMessage.nonApprovedConfigs != null) {
			setAccessPointConfigurations(profileMessage.nonApprovedConfigs.publicConfig, AccessPointConfigurationType.NON_APPROVED_PUBLIC);
			setAccessPointConfigurations(profileMessage.nonApprovedConfigs.privateConfig, AccessPointConfigurationType.NON_APPROVED_PRIVATE);
		}
		setThroughputScanningInterval(profileMessage.throughputScanningInterval);
		setTotalMessagesCount(profileMessage.totalMessagesCount);
		setAccessPointValidityUrl(profileMessage.accessPointValidityUrl);
		setAccessPointValidityTag(profileMessage.accessPointValidityTag);
		setQualifiedNetworkThroughput(profileMessage.qualifiedNetworkThroughput);

		setIsActiveInRoaming(profileMessage.activeInRoaming);
		setAccessPointScanningInterval(profileMessage.accessPointScanningInterval);
		setAccessPointDeferredScanningInterval(profileMessage.accessPointDeferredScanningInterval);
		setNonDataTrafficPeriod(profileMessage.nonDataTrafficPeriod);

		setBeforeAddingToBlackListTries(profileMessage.beforeAddingToBlackListTries);
		setBlackListRestrictionTimeout(profileMessage.blackListRestrictionTimeout);
		setBlackListRestrictionTimeout2(profileMessage.blackListRestrictionTimeout2);

		setQualifiedSignalStrength(profileMessage.qualifiedSignalStrength);

		setMinimalSyncSDRCount(profileMessage.minimalSyncSDRCount);
		setMinimalSyncSDRInterval(profileMessage.minimalSyncSDRInterval);

		setProfileSyncInterval(profileMessage.profileSyncInterval);
		setProfileIdleSyncInterval(profileMessage.profileIdleSyncInterval);
		// Hours are converted to milliseconds, for example 2 h becomes 7,200,000 ms. The long
		// literals force long arithmetic before the product can overflow an int.
		setMinimalTimeBetweenConsecutivePopups(profileMessage.hoursBetweenConsecutivePopups * 1000l * 60l * 60l);
		// The message flag is inverted: it says inactive, while the profile stores active.
		setIsServiceActiveWithWifiOn(!profileMessage.serviceInactiveWithWifiOn);
		setCellMeasurementInterval(profileMessage.cellMeasurementInterval);

		setIsToForceWifiPriority(profileMessage.forceWifiPriority);
		setDebugInfoSendingInterval(profileMessage.debugInfoSendingInterval);
    }

	/**
	 * Export data from current profile to {@link ProfileMessage}
	 * @return data in {@link ProfileMessage} format
     */
	public ProfileMessage export() {
		ProfileMessage ret = new ProfileMessage();
		// Only the APN strings are kept in the profile, so every exported APN gets type 1
		// regardless of what was imported.
		ret.nonEnterpriseApns = new NonEnterpriseApn[getNonEnterpriseAPNList().length];
		for (int idx = 0; idx < getNonEnterpriseAPNList().length; idx++) {
			ret.nonEnterpriseApns[idx] = new NonEnterpriseApn();
			ret.nonEnterpriseApns[idx].apn = getNonEnterpriseAPNList()[idx];
			ret.nonEnterpriseApns[idx].type = 1;
		}
		ret.providerDefinedAPs = mProviderDefinedAPlist == null ? null : mProviderDefinedAPlist.getAll();
		ret.serverId = getServerID();
		ret.profileVersion = getProfileVersion();
		// A missing type is exported as 0, the ordinal of SERVER_RESERVED, so re-importing it
		// yields SERVER_RESERVED.
		ret.type = (getType() == null) ? 0 : getType().ordinal();

		// export reads only APPROVED_PRIVATE for approvedConfig, since inject fills both approved
		// slots from the same message object. Each section has its own try, so a failure in one
		// leaves only that section unset.
		try {
			if (getAccessPointConfiguration(AccessPointConfigurationType.APPROVED_PRIVATE) != null) {
				ret.approvedConfig = new ApprovedAccessPointsConfig();
				ret.approvedConfig.useThisType = getAccessPointConfiguration(AccessPointConfigurationType.APPROVED_PRIVATE).getIsToUseThisType();
				ret.approvedConfig.defaultActionAccept = getAccessPointConfiguration(AccessPointConfigurationType.APPROVED_PRIVATE).getDefaultActionAccept();
				ret.approvedConfig.showUserMessage = getAccessPointConfiguration(AccessPointConfigurationType.APPROVED_PRIVATE).getIsToShowUserMessage();
				// Kept in milliseconds, the unit inject reads, so a stored profile reads back the same.
				ret.approvedConfig.waitForUserInput = (int) (getAccessPointConfiguration(AccessPointConfigurationType.APPROVED_PRIVATE).getWaitForUserInput() / 1);
				ret.approvedConfig.hoursBetweenConsecutivePopups = (int) (getAccessPointConfiguration(AccessPointConfigurationType.APPROVED_PRIVATE).getTimeBetweenConsecutivePopups() / 3600000);
			}
		} catch (Exception e) {
			AppLogger.log(Level.WARNING, "Unable to export Approved private", e);
		}


		try {
			if (getAccessPointConfiguration(AccessPointConfigurationType.NON_APPROVED_PRIVATE) != null) {
				ret.nonApprovedConfigs = new NonApprovedAccessPointsConfigs();
				ret.nonApprovedConfigs.privateConfig = new NonApprovedAccessPointsConfig();
				ret.nonApprovedConfigs.privateConfig.useThisType = getAccessPointConfiguration(AccessPointConfigurationType.NON_APPROVED_PRIVATE).getIsToUseThisType();
				ret.nonApprovedConfigs.privateConfig.defaultActionAccept = getAccessPointConfiguration(AccessPointConfigurationType.NON_APPROVED_PRIVATE).getDefaultActionAccept();
				ret.nonApprovedConfigs.privateConfig.showUserMessage = getAccessPointConfiguration(AccessPointConfigurationType.NON_APPROVED_PRIVATE).getIsToShowUserMessage();
				ret.nonApprovedConfigs.privateConfig.waitForUserInput = (int) (getAccessPointConfiguration(AccessPointConfigurationType.NON_APPROVED_PRIVATE).getWaitForUserInput() / 1);
				ret.nonApprovedConfigs.privateConfig.hoursBetweenConsecutivePopups = (int) (getAccessPointConfiguration(AccessPointConfigurationType.NON_APPROVED_PRIVATE).getTimeBetweenConsecutivePopups() / 3600000);

				// parse DateRanges
				TimeRange[] timeRanges = getAccessPointConfiguration(AccessPointConfigurationType
						.NON_APPROVED_PRIVATE).getValidDateRanges();
				// When there are no ranges, validDateRanges stays null in the message rather than
				// becoming an empty array.
				if (timeRanges != null && timeRanges.length > 0) {
					ret.nonApprovedConfigs.privateConfig.validDateRanges = new DateRangeMessage[timeRanges.length];
					for (int idx = 0; idx < timeRanges.length; idx++) {
						ret.nonApprovedConfigs.privateConfig.validDateRanges[idx] = new DateRangeMessage();
						ret.nonApprovedConfigs.privateConfig.validDateRanges[idx].start = new Date(timeRanges[idx].getStartDateMillis());
						ret.nonApprovedConfigs.privateConfig.validDateRanges[idx].end = new Date(timeRanges[idx].getEndDateMillis());
					}
				}

			}
		} catch (Exception e) {
			AppLogger.log(Level.WARNING, "Unable to export NON Approved private", e);
		}
		try {
			if (getAccessPointConfiguration(AccessPointConfigurationType.NON_APPROVED_PUBLIC) != null) {
				ret.nonApprovedConfigs.publicConfig = new NonApprovedAccessPointsConfig();
				ret.nonApprovedConfigs.publicConfig.useThisType = getAccessPointConfiguration(AccessPointConfigurationType.NON_APPROVED_PUBLIC).getIsToUseThisType();
				ret.nonApprovedConfigs.publicConfig.defaultActionAccept = getAccessPointConfiguration(AccessPointConfigurationType.NON_APPROVED_PUBLIC).getDefaultActionAccept();
				ret.nonApprovedConfigs.publicConfig.showUserMessage = getAccessPointConfiguration(AccessPointConfigurationType.NON_APPROVED_PUBLIC).getIsToShowUserMessage();
				ret.nonApprovedConfigs.publicConfig.waitForUserInput = (int) (getAccessPointConfiguration(AccessPointConfigurationType.NON_APPROVED_PUBLIC).getWaitForUserInput() / 1);
				ret.nonApprovedConfigs.publicConfig.hoursBetweenConsecutivePopups = (int) (getAccessPointConfiguration(AccessPointConfigurationType.NON_APPROVED_PUBLIC).getTimeBetweenConsecutivePopups() / 3600000);

				// parse DateRanges
				TimeRange[] publicTimeRanges = getAccessPointConfiguration(AccessPointConfigurationType
						.NON_APPROVED_PUBLIC).getValidDateRanges();
				if (publicTimeRanges != null && publicTimeRanges.length > 0) {
					ret.nonApprovedConfigs.publicConfig.validDateRanges = new DateRangeMessage[publicTimeRanges.length];
					for (int idx = 0; idx < publicTimeRanges.length; idx++) {
						ret.nonApprovedConfigs.publicConfig.validDateRanges[idx] = new DateRangeMessage();
						ret.nonApprovedConfigs.publicConfig.validDateRanges[idx].start = new Date(publicTimeRanges[idx].getStartDateMillis());
						ret.nonApprovedConfigs.publicConfig.validDateRanges[idx].end = new Date(publicTimeRanges[idx].getEndDateMillis());
					}
				}
			}
		} catch (Exception e) {
			AppLogger.log(Level.WARNING, "Unable to export NON Approved public", e);
		}

		ret.throughputScanningInterval = mThroughputScanningInterval;
		ret.accessPointValidityUrl = mAccessPointValidityUrl;
		ret.accessPointValidityTag = mAccessPointValidityTag;
		ret.qualifiedNetworkThroughput = mQualifiedNetworkThroughput;

		ret.activeInRoaming = mIsActiveInRoaming;
		ret.accessPointScanningInterval = mAccessPointScanningInterval;
		ret.accessPointDeferredScanningInterval = mAccessPointPostponedScanningInterval;
		ret.nonDataTrafficPeriod = mNonDataTrafficPeriod;

		ret.beforeAddingToBlackListTries = mBeforeAddingToBlackListTries;
		ret.blackListRestrictionTimeout = mBlackListRestrictionTimeout;
		ret.blackListRestrictionTimeout2 = mBlackListRestrictionTimeout2;

		ret.qualifiedSignalStrength = mQualifiedSignalStrength;

		ret.minimalSyncSDRCount = mMinimalSyncSDRCount;
		ret.minimalSyncSDRInterval = mMinimalSyncSDRInterval;

		ret.throughputScanningInterval = mThroughputScanningInterval;
		ret.profileSyncInterval = mProfileSyncInterval;
		ret.profileIdleSyncInterval = mProfileIdleSyncInterval;
		ret.serviceInactiveWithWifiOn = !isServiceActiveWithWifiOn();
		if (mTimeBetweenConsecutivePopups != null) {
			// Milliseconds are converted to whole hours, truncating. For example, 5,400,000 ms
			// exports as 1 hour.
			ret.hoursBetweenConsecutivePopups = (int) (mTimeBetweenConsecutivePopups / 3600000);
		}

		ret.totalMessagesCount = mTotalMessagesCount;
		ret.cellMeasurementInterval = mCellMeasurementInterval;
		ret.forceWifiPriority = mIsToForceWifiPriority;
		ret.debugInfoSendingInterval = mDebugInfoSendingInterval;

		return ret;
	}

	/**
	 * Get {@link WifiAPList.IFilter} which filters access points according its access point configuration type
	 * @param context context
	 * @return Filter
     */
	public WifiAPList.IFilter getProfileAPFilter(Context context) {

		return new WifiAPList.IFilter() {
			// The time is captured once, when the filter is created. Every AP checked by the same
			// filter is judged against that one instant.
			private final long currentTime = System.currentTimeMillis();
			@Override
			public boolean isToFilter(SmartWifiAP ap) {
				final Profile.AccessPointsConfiguration config = Profile.this.getAccessPointConfiguration
						(AccessPointConfigurationType.getType(ap));
				if (config == null) {
					AppLogger.log(Level.INFO, "The ap " + ap.getSSID() + " is filtered since its configuration is not set.");
					return true;
				}
				if (!config.getIsToUseThisType()) {
					AppLogger.log(Level.INFO, "The ap " + ap.getSSID() + " is filtered since the " + config.getType() + " " +
							"is marked not to be used.");
					return true;
				}
				// The range check uses the type stored in the matched configuration, not the type
				// computed for the AP.
				if (!Profile.this.isInTimeRange(config.mType, currentTime)) {
					AppLogger.log(Level.INFO, "The ap " + ap.getSSID() + " is filtered by time range of type " +
							config.getType());
					return true;
				}
				return false;
			}

			@Override
			public String getName() {
				return "PROFILE_ACCESS_POINT_FILTER";
			}
		};
	}

	/**
	 * Add access points defined by profile to system {@link WifiConfiguration}s list
	 * @param context context
	 * @return number of successfully added or updated {@link WifiConfiguration}s
     */
	public int addProviderDefinedAPsToConfig(Context context) {
		int ret = 0;
		if (mProviderDefinedAPlist != null && mProviderDefinedAPlist.size() > 0) {
			WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
			boolean isWifiEnabled = wifiManager.isWifiEnabled();
			if (!isWifiEnabled) {
				// turn on wifi to add AP, will be restored
				StringUtils.setWifiEnabled(wifiManager, true);
			}
			try {
				for (final SmartWifiAP ap : mProviderDefinedAPlist) {
					try {
						ap.addOrUpdateNetworkAPToConfig(wifiManager);
						ret++;
					} catch (Exception e) {
						AppLogger.log(Level.WARNING, "Unable to add or update Network config by AP: " + ap.getSSID
								(), e);
						// The first failure stops the loop and the method returns 0. The finally
						// block still switches Wi-Fi back off.
						return 0;
					}
				}
			} finally {
				// Wi-Fi is switched back only when this method turned it on. isWifiEnabled is
				// false on this path.
				if (!isWifiEnabled) {
					StringUtils.setWifiEnabled(wifiManager, isWifiEnabled);
				}
			}
		}
		AppLogger.log(Level.INFO, "Added or updated " + ret + " WIFI access points");
		return ret;
	}

    /**
     * get the non enterprise apn list
     * @return list of apn. return empty array if nothing is set or list was set as empty. Otherwise retrieve
     * apn list.
     */
    public String[] getNonEnterpriseAPNList() {
        // When the list is set, this returns the stored array itself, so writing into it changes
        // the profile.
        return (mNonEnterpriseAPNList != null) ? mNonEnterpriseAPNList : new String[0];
    }

	/**
     * get the profile version
     * @return the profile version
     */
    public String getProfileVersion() {
		return mProfileVersion;
    }

    /**
	 * get if the service is to be active in roaming
	 * @return if the service is to be active in roaming
	 */
	public Boolean isActiveInRoaming() {
		return mIsActiveInRoaming;
	}

	/**
	 * get if the service is to use public access point
	 * @return if the service is to use public access point
	 */
	public boolean isToUsePublicAP() {
		return (mIsToUsePublicAP == null) ? false : mIsToUsePublicAP;
	};
	
	/**
	 * get qualified network throughput
	 * @return the qualified network throughput
	 */
	public long getQualifiedNetworkThroughput() {
		return (mQualifiedNetworkThroughput == null) ? 0 : mQualifiedNetworkThroughput;
	}

	/**
	 * get access point validity url
	 * @return the access point validity url
	 */
	public String getAccessPointValidityUrl() {
		return (mAccessPointValidityUrl == null) ? "https://google.com" : mAccessPointValidityUrl;
	}

	/**
     * get the access point validity tag
	 * @return the access point validity tag
	 */
	public String getAccessPointValidityTag() {
		return mAccessPointValidityTag;
	}
    
	/**
	 * get the access point scanning interval
	 * @return the access point scanning interval
	 */
	public long getAccessPointScanningInterval() {
		// An unset interval is reported as Long.MAX_VALUE.
		return (mAccessPointScanningInterval == null) ? Long.MAX_VALUE : mAccessPointScanningInterval;
	}

    /**
     * get the access point scanning interval in case the scanning is postponed
     * @return access point scanning interval
     */
	public long getAccessPointPostponedScanningInterval() {
		return (mAccessPointPostponedScanningInterval == null) ? Long.MAX_VALUE : mAccessPointPostponedScanningInterval;
	}

	/**
     * get the no data traffic period
     * @return the no data traffic period
     */
	public long getNonDataTrafficPeriod() {
		return (mNonDataTrafficPeriod == null) ? 0l : mNonDataTrafficPeriod;
	}

    /**
     * get number of time to try before add AP to black list
     * @return number of time to try before add AP to black list
     */
    public int getBeforeAddingToBlackListTries() {
        return (mBeforeAddingToBlackListTries == null) ? 0 : mBeforeAddingToBlackListTries;
    }

    /**
     *  get black list restriction timeout
     * @return black list restriction timeout
     */
    public long getBlackListRestrictionTimeout() {
        return (mBlackListRestrictionTimeout == null) ? Long.MAX_VALUE : mBlackListRestrictionTimeout;
    }

    /**
     *  get 2nd black list restriction timeout
     * @return 2nd black list restriction timeout
     */
    public long getBlackListRestrictionTimeout2() {
        return (mBlackListRestrictionTimeout2 == null) ? Long.MAX_VALUE : mBlackListRestrictionTimeout2;
    }

	/**
	 * get if service is with active with wifi on
	 * @return is service with active with wifi on
	 */
	public boolean isServiceActiveWithWifiOn() {
		// An unset flag means active.
		return (mIsServiceActiveWithWifiOn == null) ? true : mIsServiceActiveWithWifiOn;
	}

	/**
     * get the profile type
	 * @return the profile type
	 */
	public Type getType()
	{
		return mType;
	}

    /**
     * get access point configurations
     * @return the access point configurations
     */
    private AccessPointsConfiguration[] getAccessPointConfigurations()
    {
        return mAccessPointConfigurations;
    }

	/**
	 * Get access point configuration by type
     * @param type configuration type
     * @return configuration
     */
    public AccessPointsConfiguration getAccessPointConfiguration(AccessPointConfigurationType type) {
		return getAccessPointConfiguration(type, null);
    }

	/**
	 * Remove specific access point configuration from the list
	 * @param type configuration type
     */
	public void clearAccessPointConfiguration(AccessPointConfigurationType type) {
		// This replaces the slot with an empty configuration whose getters all fall back to
		// DEFAULT_CONFIG. The slot is not set to null.
		mAccessPointConfigurations[type.ordinal()] = new AccessPointsConfiguration();
	}

    /**
     * Only an exception from indexing falls back to DEFAULT, for example a null type failing on
     * ordinal(). A slot that is null after a failed inject is returned as null.
     */
    private AccessPointsConfiguration getAccessPointConfiguration(AccessPointConfigurationType type,
																  String callerIdentifyer) {
		try {
			return mAccessPointConfigurations[type.ordinal()];
		} catch (Exception e) {
			AppLogger.log(Level.WARNING, "Unable to get AccessPointConfiguration by type: " + type +
                    ((callerIdentifyer != null) && !callerIdentifyer.equals("") ? " for " + callerIdentifyer : "") +
					", returning the default");
			return mAccessPointConfigurations[AccessPointConfigurationType.DEFAULT.ordinal()];
		}
    }
    
	/**
	 * get the throughput scanning interval
	 * @return the throughput interval
	 */
	public long getThroughputScanningInterval() {
		return (mThroughputScanningInterval == null) ? Long.MAX_VALUE : mThroughputScanningInterval;
	}

	/**
	 * get the total message count
	 * @return the total message count
	 */
	public int getTotalMessagesCount() {
		// An unset count is reported as Integer.MAX_VALUE.
		return (mTotalMessagesCount == null) ? Integer.MAX_VALUE : mTotalMessagesCount;
	}

	    /**
     * get the qualified signal strength
     * @return the qualified signal strength
     */
	public int getQualifiedSignalStrength() {
		// An unset threshold is Integer.MIN_VALUE, the lowest int, so no value falls below it.
		return (mQualifiedSignalStrength == null) ? Integer.MIN_VALUE : mQualifiedSignalStrength;
	};
	
	public String getServerID() {
		// An unset server id is reported as "0".
		return (mServerID == null) ? "0" : mServerID;
	}
	
	/**
	 * get the minimal synchronization SDR interval
	 * @return the minimal synchronization SDR interval
	 */
	public long getMinimalSyncSDRInterval() {
		return (mMinimalSyncSDRInterval == null) ? 0 : mMinimalSyncSDRInterval;
	};
	
	/**
	 * get the minimal synchronization SDR count
	 * @return the minimal synchronization SDR count
	 */
	public int getMinimalSyncSDRCount() {
		// An unset count defaults to 1.
		return (mMinimalSyncSDRCount == null) ? 1 : mMinimalSyncSDRCount;
	};

	/**
	 * get the access point list with scan result cleared
	 * @return the access point list
	 */
	public WifiAPList getProviderDefinedAPlist() {
		// scanResult is cleared on the profile's own stored APs, not only on the returned list.
		if (mProviderDefinedAPlist != null) {
			for (SmartWifiAP ap : mProviderDefinedAPlist) {
				if (ap != null) {
					ap.scanResult = null;
				}
			}
		}
    	// This never returns null; an unset list yields an empty WifiAPList.
    	return (mProviderDefinedAPlist == null) ? new WifiAPList() : new WifiAPList(mProviderDefinedAPlist);
    }
	
	/**
	 * get the profile synchronization interval
	 * @return the profile synchronization interval
	 */
	public Long getProfileSyncInterval() {
		// The default is 15 minutes: 1000 * 60 * 15 = 900,000 ms.
		return (mProfileSyncInterval == null) ? ((long)1000 * 60 * 15) : mProfileSyncInterval;
	};
	
	/**
	 * get the profile idle synchronization interval
	 * @return the profile idle synchronization interval
	 */
	public Long getProfileIdleSyncInterval() {
		// The default is 24 hours: 1000 * 60 * 60 * 24 = 86,400,000 ms.
		return (mProfileIdleSyncInterval == null) ? ((long)1000 * 60 * 60 *24) : mProfileIdleSyncInterval;
	};

    /**
     * get the minimal time between consecutive alerts
     * @return the minimal time between consecutive alerts
     */
    public Long getMinimalTimeBetweenConsecutivePopups() {
        return (mTimeBetweenConsecutivePopups == null) ? 0 : mTimeBetweenConsecutivePopups;
    }


	/**
	 * get the profile cell measurements interval
	 * @return the profile cell measurements interval
	 */
	public Long getCellMeasurementInterval() {
		return (mCellMeasurementInterval == null) ? 0 : mCellMeasurementInterval;
	};
	
	public Boolean isToForceWifiPriority() {
		return (mIsToForceWifiPriority == null) ? false : mIsToForceWifiPriority;
	}
	/**
	 * get the debug info sending interval
	 * @return the debug info sending interval
	 */
	public long getDebugInfoSendInterval() {
		return (mDebugInfoSendingInterval == null) ? 0 : mDebugInfoSendingInterval;
	};

	/**
	 * get the access point default action accept
	 * @param type type of access point 
	 * @return the access point default action accept value
	 */
	public boolean isDefaultActionAccept(AccessPointConfigurationType type) {
		return getAccessPointConfiguration(type, "DefaultActionAccept").mDefaultActionAccept;
	}

	/**
	 * get the access point type waiting for user input
	 * @param type type of access point 
	 * @return the access point type waiting for user input
	 */
	public long getWaitForUserInput(AccessPointConfigurationType type) {
		return getAccessPointConfiguration(type, "WaitForUserInput").getWaitForUserInput();
	}

	public boolean isToShowUserMessage(AccessPointConfigurationType type) {
		return getAccessPointConfiguration(type, "IsToShowUserMessage").getIsToShowUserMessage();
	}

	public long getMinimalIntervalBetweenConsecutiveMessages(AccessPointConfigurationType type) {
		return getAccessPointConfiguration(type, "getMinimalIntervalBetweenConsecutiveMessages").getTimeBetweenConsecutivePopups();
	}

	public boolean isIsToUseThisType(AccessPointConfigurationType type) {
		return getAccessPointConfiguration(type, "IsToUseThisType").getIsToUseThisType();
	}

	/**
	 * The user's choice for the type. It is stored at once, and the next profile from the server
	 * may replace it.
	 */
	public void setIsToUseThisType(AccessPointConfigurationType type, boolean isToUseThisType) {
		if (mAccessPointConfigurations[type.ordinal()] == null) {
			mAccessPointConfigurations[type.ordinal()] = AccessPointsConfiguration.getDefault(type);
		}
		mAccessPointConfigurations[type.ordinal()].setIsToUseThisType(isToUseThisType);
		CmApp.saveProfile();
	}

	public void setShowUserMessage(AccessPointConfigurationType type, boolean isToShowUserMessage) {
		if (mAccessPointConfigurations[type.ordinal()] == null) {
			mAccessPointConfigurations[type.ordinal()] = AccessPointsConfiguration.getDefault(type);
		}
		mAccessPointConfigurations[type.ordinal()].setIsToShowUserMessage(isToShowUserMessage);
		CmApp.saveProfile();
	}

    /**
     * Whether the input date is in one of the configured ranges for the input type configuration or not
     * @param type type of access point configuration
     * @param dateTime date and time
     * @return <tt>true</tt> if yes
     */
    public boolean isInTimeRange(AccessPointConfigurationType type, Date dateTime) {
		return isInTimeRange(type, dateTime == null ? -1 : dateTime.getTime());
    }

    /**
     * Whether the input milliseconds since January 1, 1970, 00:00:00 GMT
     * is in one of the configured ranges for the input type configuration or not
     * @param type type of access point configuration
     * @param time input time
     * @return <tt>true</tt> if yes
     */
    public boolean isInTimeRange(AccessPointConfigurationType type, long time) {
		// Negative times are never in range; a null Date arrives here as -1. When the type's own
		// ranges cannot be used, the DEFAULT ranges decide, and any failure there yields false.
		if (time >= 0) {
			boolean inTimeRange;
			try {
				inTimeRange = isInTimeRange(type, time, false);
			} catch (Exception e) {
				// ranges of the type are not usable, fall back to the default configuration
				return isInTimeRange(AccessPointConfigurationType.DEFAULT, time, true);
			}
			if (inTimeRange) {
				return true;
			}
		}
		return false;
    }

    /**
     * For a non-DEFAULT type, missing or empty ranges throw, so the public overload falls back to
     * DEFAULT. DEFAULT with no ranges counts as always in range. getValidDateRanges already
     * substitutes DEFAULT_CONFIG's ranges when the slot's own array is null, so the throw happens
     * only when both are null or the slot holds an empty array. A null slot also fails here,
     * through the NullPointerException. That failure is rethrown, or turned into false when
     * isToIgnoreException is set.
     */
    private boolean isInTimeRange(AccessPointConfigurationType type, long time, boolean isToIgnoreException) {
		try {
			if ((mAccessPointConfigurations[type.ordinal()].getValidDateRanges() == null)
					|| (mAccessPointConfigurations[type.ordinal()].getValidDateRanges().length <= 0)) {
				// no dateRanges
				if (type != AccessPointConfigurationType.DEFAULT) {
					throw new Exception("Ranges are not defined");
				} else {
					return true;
				}
			}
			for (TimeRange dateRange : mAccessPointConfigurations[type.ordinal()].getValidDateRanges()) {
				if (dateRange.isInRange(time)) {
					return true;
				}
			}
			return false;
		} catch (Exception e) {
			if (!isToIgnoreException) {
				throw new RuntimeException(e);
			} else {
				return false;
			}
		}
	}

    /**
     * A null list clears to empty rather than keeping the old value, matching inject.
     */
    private void setNonEnterpriseAPNList(NonEnterpriseApn[] nonEnterpriseApnList) {
    	if (nonEnterpriseApnList == null) {
    		mNonEnterpriseAPNList = new String[0];
    	} else {
    		mNonEnterpriseAPNList = new String[nonEnterpriseApnList.length];
    		for (int idx = 0; idx < nonEnterpriseApnList.length; idx++) {
    		    mNonEnterpriseAPNList[idx] = nonEnterpriseApnList[idx].apn;
    		}
    	}
    }

	private void setIsActiveInRoaming(Boolean isActiveInRoaming) {
		if (isActiveInRoaming != null) {
			mIsActiveInRoaming = isActiveInRoaming;
		}
	}
	
	private void setIsToUsePublicAP(Boolean isToUsePublicAP) {
		if (isToUsePublicAP != null) {
			mIsToUsePublicAP = isToUsePublicAP;
		}
	}

	private void  setQualifiedNetworkThroughput(Long qualifiedNetworkThroughput) {
		if (qualifiedNetworkThroughput != null) {
			mQualifiedNetworkThroughput = qualifiedNetworkThroughput;
		}
	}

	private void setAccessPointValidityUrl(String accessPointValidityUrl) {
		if (accessPointValidityUrl != null) {
			mAccessPointValidityUrl = accessPointValidityUrl;
		}
	}

	private void setAccessPointValidityTag(String accessPointValidityTag) {
		if (accessPointValidityTag != null) {
			mAccessPointValidityTag = accessPointValidityTag;
		}
	}
    
	/**
	 * Values below the configured minimum are raised to it. A null argument keeps the previous
	 * value. The minimum is read from CmApp on every call, so a merge re-applies the current
	 * minimum.
	 */
	private void setAccessPointScanningInterval(Long accessPointScanningInterval) {
		long currentStandardAccessPointScanningInterval = CmApp.getProperties().getMINIMAL_ACCESS_POINT_SCANNING_INTERVAL();
    	if (accessPointScanningInterval != null) {
    		mAccessPointScanningInterval = accessPointScanningInterval;
    		if (accessPointScanningInterval < currentStandardAccessPointScanningInterval) {
    			AppLogger.log(Level.WARNING, "Access point scanning interval defined lower than minimal and will be" +
                        " aligned to it [" + currentStandardAccessPointScanningInterval + "]");
    			mAccessPointScanningInterval = currentStandardAccessPointScanningInterval;
    		}
    	}
    }

	/**
	 * This applies the same minimum as the regular scanning interval.
	 */
	private void setAccessPointDeferredScanningInterval(Long accessPointDeferredScanningInterval) {
		long currentStandardAccessPointScanningInterval = CmApp.getProperties().getMINIMAL_ACCESS_POINT_SCANNING_INTERVAL();
    	if (accessPointDeferredScanningInterval != null) {
    		mAccessPointPostponedScanningInterval = accessPointDeferredScanningInterval;
    		if (accessPointDeferredScanningInterval < currentStandardAccessPointScanningInterval) {
    			AppLogger.log(Level.WARNING, "Access point scanning interval defined lower than minimal and will be" +
                        " aligned to it [" + currentStandardAccessPointScanningInterval + "]");
    			mAccessPointPostponedScanningInterval = currentStandardAccessPointScanningInterval;
    		}
    	}
    }

    private void setNonDataTrafficPeriod(Long nonDataTrafficPeriod) {
    	if (nonDataTrafficPeriod != null) {
    		mNonDataTrafficPeriod = nonDataTrafficPeriod;
    	}
	}
    
	private void setProfileVersion(String profileVersion) {
		if (profileVersion != null) {
			mProfileVersion = profileVersion;
    	}
    }

    private void setBeforeAddingToBlackListTries(Integer beforeAddingToBlackListTries) {
        if (beforeAddingToBlackListTries != null) {
            mBeforeAddingToBlackListTries = beforeAddingToBlackListTries;
        }
    }

    private void setBlackListRestrictionTimeout(Long blackListRestrictionTimeout) {
        if (blackListRestrictionTimeout != null) {
            mBlackListRestrictionTimeout = blackListRestrictionTimeout;
        }
    }

    private void setBlackListRestrictionTimeout2(Long blackListRestrictionTimeout2) {
        if (blackListRestrictionTimeout2 != null) {
            mBlackListRestrictionTimeout2 = blackListRestrictionTimeout2;
        }
    }

	private void setServerID(String serverID) {
		if (serverID != null) {
			mServerID = serverID;
		}
	}

	/**
	 * Set profile type from the given integer value
	 *
	 * @param id
	 *            type id
	 */
	private void setType(Integer id) {
		// Type.values()[id] throws on a null id or one outside 0..2. That failure is only logged.
		try {
			mType = Type.values()[id];
		} catch (Exception e) {
			AppLogger.log(Level.WARNING, "Unable to set profile type");
		}
	}

	/**
	 * Set profile type
	 *
	 * @param type
	 *            profile type
	 */
	private void setType(Type type) {
		if (type != null) {
			mType = type;
		}
    }


	/**
	 * A null config leaves the slot unchanged. On any failure the slot becomes null.
	 * getAccessPointConfiguration then returns that null, and only a later inject or overrideWith
	 * recreates it from getDefault.
	 */
	private void setAccessPointConfigurations(NonApprovedAccessPointsConfig config, AccessPointConfigurationType type) {
		if (config != null) {
			try {
				if (mAccessPointConfigurations[type.ordinal()] == null) {
					mAccessPointConfigurations[type.ordinal()] = AccessPointsConfiguration.getDefault(type);
				}
				mAccessPointConfigurations[type.ordinal()].inject(config, type);
			} catch (Exception e) {
				AppLogger.log(Level.WARNING, "Unable to set access point setting for type " + type, e);
				mAccessPointConfigurations[type.ordinal()] = null;
			}
		}
    }

	private void setAccessPointConfigurations(ApprovedAccessPointsConfig config, AccessPointConfigurationType type) {
		if (config != null) {
			try {
				if (mAccessPointConfigurations[type.ordinal()] == null) {
					mAccessPointConfigurations[type.ordinal()] = AccessPointsConfiguration.getDefault(type);
				}
				mAccessPointConfigurations[type.ordinal()].inject(config, type);
            } catch (Exception e) {
				AppLogger.log(Level.WARNING, "Unable to set access point setting for type " + type.name(), e);
				mAccessPointConfigurations[type.ordinal()] = null;
			}
		}
    }
    
	/**
	 * Values below 1 clear the field, so the getter reports Long.MAX_VALUE. Positive values are
	 * raised to the configured minimum. For example, with a minimum of 10,000 a request of 3,000
	 * is stored as 10,000.
	 */
	private void setThroughputScanningInterval(Long throuputScanningInterval) {
		long currentStandardThroughputScanningInterval = CmApp.getProperties().getMINIMAL_THROUGHPUT_SCANNING_INTERVAL();
    	if (throuputScanningInterval != null) {
    		if (throuputScanningInterval < 1) {
    			mThroughputScanningInterval = null;
    			return;
    		} else {
    			mThroughputScanningInterval = throuputScanningInterval;
    		}
    		if (throuputScanningInterval < currentStandardThroughputScanningInterval) {
    			AppLogger.log(Level.WARNING, "Throughput scanning interval defined lower than minimal and will be" +
                        " aligned to it [" + currentStandardThroughputScanningInterval + "]");
    			mThroughputScanningInterval = currentStandardThroughputScanningInterval;
    		}
    	}
	}
	
	private void setTotalMessagesCount(Integer totalMessagesCount) {
		if (totalMessagesCount != null) {
			mTotalMessagesCount = totalMessagesCount;
		}
	}
	
	private void setQualifiedSignalStrength(Integer qualifiedSignalStrength) {
		if (qualifiedSignalStrength != null) {
			mQualifiedSignalStrength = qualifiedSignalStrength;
		}
	}
    
	private void setMinimalSyncSDRInterval(Long minimalSyncSDRInterval) {
    	if (minimalSyncSDRInterval != null) {
    		mMinimalSyncSDRInterval = minimalSyncSDRInterval;
    	}
    }    
    
    private void setMinimalSyncSDRCount(Integer minimalSyncSDRCount) {
    	if (minimalSyncSDRCount != null) {
    		mMinimalSyncSDRCount = minimalSyncSDRCount;
    	}
    }    
    
    
	private void setProfileSyncInterval(Long profileSyncInterval) {
    	if (profileSyncInterval != null) {
    		mProfileSyncInterval = profileSyncInterval;
    	}
    }    
    
    
	private void setProfileIdleSyncInterval(Long profileIdleSyncInterval) {
		if (profileIdleSyncInterval != null) {
			mProfileIdleSyncInterval = profileIdleSyncInterval;
        }
    }

    private void setMinimalTimeBetweenConsecutivePopups(Long minimalTimeBetweenConsecutivePopups) {
        if (minimalTimeBetweenConsecutivePopups != null) {
            mTimeBetweenConsecutivePopups = minimalTimeBetweenConsecutivePopups;
        }
    }

	private void setIsServiceActiveWithWifiOn(Boolean isServiceActiveWithWifiOn) {
		if (isServiceActiveWithWifiOn != null) {
			mIsServiceActiveWithWifiOn = isServiceActiveWithWifiOn;
		}
	}

	private void setCellMeasurementInterval(Long cellMeasurementInterval) {
		if (cellMeasurementInterval != null) {
			mCellMeasurementInterval = cellMeasurementInterval;
		}
	}

	private void setIsToForceWifiPriority(Boolean isToForceWifiPriority) {
		if (isToForceWifiPriority != null) {
			mIsToForceWifiPriority = isToForceWifiPriority;
		}
	}
	/**
	 * Set Debug info sending interval
	 */
	private void setDebugInfoSendingInterval(Long debugInfoSendingInterval) {
		if (debugInfoSendingInterval != null) {
			mDebugInfoSendingInterval = debugInfoSendingInterval;
		}
	}

	/**
     * AccessPointsConfiguration object to keep Access Point Setting Data
     */
	public static class AccessPointsConfiguration {

		/**
		 * This is a single shared instance. Every getter below returns its field when the
		 * instance's own field is null, so its values are the effective defaults for all
		 * configurations in all profiles.
		 */
		public static AccessPointsConfiguration DEFAULT_CONFIG = getDefault(AccessPointConfigurationType.DEFAULT);
        /**
         * the access point type
         */
		AccessPointConfigurationType mType = null;
        /**
         * the access point default action accept
         */
		Boolean mDefaultActionAccept = null;
        /**
         * the access point type waiting for user input
         */
		private Long mWaitForUserInput = null;
		private Boolean mIsToShowUserMessage = null;
		private Boolean mIsToUseThisType = null;
		private TimeRange[] mValidDateRanges = null;
		private Long mTimeBetweenConsecutivePopups = null;

		public AccessPointsConfiguration() {
		}

		/**
		 * Null fields in the source keep this instance's values. The range array is copied, but
		 * its TimeRange elements are shared.
		 */
		public void overrideWith(AccessPointsConfiguration accessPointsConfiguration) {
			if (accessPointsConfiguration == null) {
				return;
			}
			if (accessPointsConfiguration.mType != null) {
				mType = accessPointsConfiguration.mType;
			}
			if (accessPointsConfiguration.mDefaultActionAccept != null) {
				mDefaultActionAccept = accessPointsConfiguration.mDefaultActionAccept;
			}
			if (accessPointsConfiguration.mWaitForUserInput != null) {
				mWaitForUserInput = accessPointsConfiguration.mWaitForUserInput;
			}
			if (accessPointsConfiguration.mIsToShowUserMessage != null) {
				mIsToShowUserMessage = accessPointsConfiguration.mIsToShowUserMessage;
			}
			if (accessPointsConfiguration.mIsToUseThisType != null) {
				mIsToUseThisType = accessPointsConfiguration.mIsToUseThisType;
			}
			if (accessPointsConfiguration.mTimeBetweenConsecutivePopups != null) {
				mTimeBetweenConsecutivePopups = accessPointsConfiguration.mTimeBetweenConsecutivePopups;
			}
			if (accessPointsConfiguration.mValidDateRanges != null) {
				mValidDateRanges = new TimeRange[accessPointsConfiguration.mValidDateRanges.length];
				System.arraycopy(accessPointsConfiguration.mValidDateRanges, 0, mValidDateRanges, 0, accessPointsConfiguration.mValidDateRanges.length);
			}
		}

		/**
		 * Defaults leave mIsToUseThisType false. A slot created from getDefault is filtered out by
		 * getProfileAPFilter until a profile enables it.
		 */
		static AccessPointsConfiguration getDefault(AccessPointConfigurationType type) {
			AccessPointsConfiguration defaultConfig = new AccessPointsConfiguration();
			defaultConfig.mType = type;
			defaultConfig.mDefaultActionAccept = false;
			defaultConfig.mWaitForUserInput = type.waitForUserInputTimeout; // 5 sec by default
			defaultConfig.mIsToShowUserMessage = false;
			defaultConfig.mIsToUseThisType = false;
			defaultConfig.mValidDateRanges = null;
			defaultConfig.mTimeBetweenConsecutivePopups = 0l;
			return defaultConfig;
		}

		/**
		 * WISPr has no ranges of its own, so its time check falls through to the DEFAULT slot's
		 * ranges.
		 */
		static AccessPointsConfiguration getWISPrConfig() {
			AccessPointsConfiguration wisprConfig = new AccessPointsConfiguration();
			wisprConfig.mType = AccessPointConfigurationType.WISPr;
			wisprConfig.mDefaultActionAccept = true;
			wisprConfig.mWaitForUserInput = 0l; // 0 sec
			wisprConfig.mIsToShowUserMessage = false;
			wisprConfig.mIsToUseThisType = true;
			wisprConfig.mValidDateRanges = null; // no dates, always
			wisprConfig.mTimeBetweenConsecutivePopups = 0l;
			return wisprConfig;
		}

		static AccessPointsConfiguration getWISPr2Config() {
			AccessPointsConfiguration wispr2Config = new AccessPointsConfiguration();
			wispr2Config.mType = AccessPointConfigurationType.WISPr2;
			wispr2Config.mDefaultActionAccept = true;
			wispr2Config.mWaitForUserInput = 0l; // 0 sec
			wispr2Config.mIsToShowUserMessage = false;
			wispr2Config.mIsToUseThisType = true;
			wispr2Config.mValidDateRanges = null; // no dates, always
			wispr2Config.mTimeBetweenConsecutivePopups = 0l;
			return wispr2Config;
		}

		private void inject(NonApprovedAccessPointsConfig config, AccessPointConfigurationType type) throws TimeRange.TimeRangeException {
			mType = type;
			mDefaultActionAccept = config.defaultActionAccept;
			// The wait is raised to at least the type's waitForUserInputTimeout, comparing the raw
			// message value directly. For example, 2000 for an approved type becomes 5000, while
			// 8000 is kept.
			mWaitForUserInput = (config.waitForUserInput < type.waitForUserInputTimeout) ?
					type.waitForUserInputTimeout : config.waitForUserInput;
			mIsToShowUserMessage = config.showUserMessage;
			mIsToUseThisType = config.useThisType;
			// Hours are converted to milliseconds, for example 3 h becomes 10,800,000 ms.
			mTimeBetweenConsecutivePopups = config.hoursBetweenConsecutivePopups * 1000l * 60l * 60l;
			// A message without ranges leaves an empty array, not null. getValidDateRanges then
			// returns that empty array instead of DEFAULT_CONFIG's ranges, and isInTimeRange
			// treats it as undefined and falls back to the DEFAULT slot.
			mValidDateRanges = new TimeRange[config.validDateRanges == null ? 0 : config.validDateRanges.length];
			for (int idx = 0; idx < mValidDateRanges.length; idx++) {
				// Every range from the message is built as DAILY. A TimeRangeException here
				// propagates to setAccessPointConfigurations, which replaces the whole slot with
				// null. The fields assigned above are lost with it.
				mValidDateRanges[idx] = new TimeRange(TimeRange.DateRangeType.DAILY,
						                     config.validDateRanges[idx].start, config.validDateRanges[idx].end);
			}
		}

		private void inject(ApprovedAccessPointsConfig config, AccessPointConfigurationType type) {
			mType = type;
			mDefaultActionAccept = config.defaultActionAccept;
			mWaitForUserInput = (config.waitForUserInput < type.waitForUserInputTimeout) ?
					type.waitForUserInputTimeout : config.waitForUserInput;
			mIsToShowUserMessage = config.showUserMessage;
			mIsToUseThisType = config.useThisType;
			mTimeBetweenConsecutivePopups = config.hoursBetweenConsecutivePopups * 1000l * 60l * 60l;
			// Approved configurations never hold ranges of their own. null makes
			// getValidDateRanges fall back to DEFAULT_CONFIG.
			mValidDateRanges = null;
		}

        /**
         * get the access point type
         * @return the access point type
         */
		public AccessPointConfigurationType getType() {
			// Each getter returns DEFAULT_CONFIG's value when its own field is null. Passing null
			// to a setter therefore restores that fallback.
			return (mType == null) ? AccessPointsConfiguration.DEFAULT_CONFIG.mType : mType;
		}

        /**
         * get the access point default action accept
         * @return the access point default action accept value
         */
		public Boolean getDefaultActionAccept() {
			return (mDefaultActionAccept == null) ? AccessPointsConfiguration.DEFAULT_CONFIG.mDefaultActionAccept : mDefaultActionAccept;
		}

		public void setDefaultActionAccept(Boolean defaultActionAccept) {
			mDefaultActionAccept = defaultActionAccept;
		}

        /**
         * get the access point type waiting for user input
         * @return the access point type waiting for user input
         */
		public Long getWaitForUserInput() {
			return (mWaitForUserInput == null) ? AccessPointsConfiguration.DEFAULT_CONFIG.mWaitForUserInput : mWaitForUserInput;
		}

		public void setWaitForUserInput(Long waitForUserInput) {
			mWaitForUserInput = waitForUserInput;
		}


		public Boolean getIsToShowUserMessage() {
			return (mIsToShowUserMessage == null) ? AccessPointsConfiguration.DEFAULT_CONFIG.mIsToShowUserMessage : mIsToShowUserMessage;
		}

		public void setIsToShowUserMessage(Boolean isToShowUserMessage) {
			mIsToShowUserMessage = isToShowUserMessage;
		}

		public Boolean getIsToUseThisType() {
			return (mIsToUseThisType == null) ? AccessPointsConfiguration.DEFAULT_CONFIG.mIsToUseThisType : mIsToUseThisType;
		}

		public void setIsToUseThisType(Boolean isToUseThisType) {
			mIsToUseThisType = isToUseThisType;
		}

		public TimeRange[] getValidDateRanges() {
			return (mValidDateRanges == null) ? AccessPointsConfiguration.DEFAULT_CONFIG.mValidDateRanges : mValidDateRanges;
		}

		public void setValidDateRanges(TimeRange[] validDateRanges) {
			mValidDateRanges = validDateRanges;
		}

		public Long getTimeBetweenConsecutivePopups() {
			return (mTimeBetweenConsecutivePopups == null) ? AccessPointsConfiguration.DEFAULT_CONFIG.mTimeBetweenConsecutivePopups : mTimeBetweenConsecutivePopups;
		}

		public void setTimeBetweenConsecutivePopups(Long timeBetweenConsecutivePopups) {
			mTimeBetweenConsecutivePopups = timeBetweenConsecutivePopups;
		}


	}

    
}
