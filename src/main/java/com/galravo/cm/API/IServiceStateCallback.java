/*
 * Listener for two boolean state updates: registration status and whether the service is active.
 */
package com.galravo.cm.API;

public interface IServiceStateCallback {
	public void onRegistrationStatus(boolean isRegistered);

	public void onServiceActiveState(boolean isActive);
}
