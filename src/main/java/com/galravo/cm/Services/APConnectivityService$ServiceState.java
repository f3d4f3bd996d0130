package com.galravo.cm.Services;

/**
 * Lifecycle states, declared in the order a start and then a stop passes through them.
 */
public enum APConnectivityService$ServiceState {
    STARTING,
    STARTED,
    STOPPING,
    STOPPED
}
