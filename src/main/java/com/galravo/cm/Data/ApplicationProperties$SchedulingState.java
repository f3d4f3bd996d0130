package com.galravo.cm.Data;

/**
 * Scheduling state kept in ApplicationProperties; DEFAULT replaces null.
 */
public enum ApplicationProperties$SchedulingState {DEFAULT, POSTPONED, IDLE};
