package com.galravo.cm.Protocol;

/**
 * Adds the daily time ranges in which the type may be used.
 */
public class NonApprovedAccessPointsConfig extends ApprovedAccessPointsConfig {
	public DateRangeMessage[] validDateRanges;
}
