package com.galravo.cm.Data;

/**
 * How the last connection was made; UNDEFINED is the default.
 */
public enum LastWorkingState$ConnectionReason {
		AUTO,
		MANUAL,
		UNDEFINED
	}
