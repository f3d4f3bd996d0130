package com.galravo.cm.Protocol;

import java.io.Serializable;

/**
 * Wire and storage form of the profile (Gson, field names as keys). A missing field is null and
 * leaves the profile's value as it is; see Profile.inject.
 */
public class ProfileMessage implements Serializable {
	public NonEnterpriseApn[] nonEnterpriseApns;
	public NonEnterpriseApn[] providerDefinedAPs;
	public String serverId;
	public String profileVersion;
	/** Profile.Type ordinal: 0 SERVER_RESERVED, 1 PUBLISHED, 2 DEBUG. */
	public Integer type;
	public ApprovedAccessPointsConfig approvedConfig;
	public NonApprovedAccessPointsConfigs nonApprovedConfigs = new NonApprovedAccessPointsConfigs();
	public Long throughputScanningInterval;
	public Integer totalMessagesCount;
	public String accessPointValidityUrl;
	public String accessPointValidityTag;
	public Long qualifiedNetworkThroughput;
	public Boolean activeInRoaming;
	public Long accessPointScanningInterval;
	public Long accessPointDeferredScanningInterval;
	public Long nonDataTrafficPeriod;
	public Integer beforeAddingToBlackListTries;
	public Long blackListRestrictionTimeout;
	public Long blackListRestrictionTimeout2;
	public Integer qualifiedSignalStrength;
	public Integer minimalSyncSDRCount;
	public Long minimalSyncSDRInterval;
	public Long profileSyncInterval;
	public Long profileIdleSyncInterval;
	public int hoursBetweenConsecutivePopups;
	public boolean serviceInactiveWithWifiOn;
	public Long cellMeasurementInterval;
	public Boolean forceWifiPriority;
	public Long debugInfoSendingInterval;
}
