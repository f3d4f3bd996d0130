package com.galravo.cm.Data;

/**
	 * operation state
	 */
    public enum OperationCommand$State {
    	/**
    	 * On/off state of an operation, with UNDEF as a third value.
    	 */
    	UNDEF,
    	ON,
    	OFF
    };
