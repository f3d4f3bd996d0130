package com.galravo.cm.Protocol;

import java.io.Serializable;

/**
 * Settings of one access point configuration type. waitForUserInput is in milliseconds.
 */
public class ApprovedAccessPointsConfig implements Serializable {
	public boolean useThisType;
	public boolean defaultActionAccept;
	public boolean showUserMessage;
	public int waitForUserInput;
	public int hoursBetweenConsecutivePopups;
}
