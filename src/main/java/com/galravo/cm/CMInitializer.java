package com.galravo.cm;

import com.galravo.cm.Network.NetSettings;
import com.galravo.utils.AppLogger;

import java.util.logging.Level;

/**
 * The host application's choices for the module, fixed before CmApp.init runs.
 */
public final class CMInitializer {

	/** Show the EAP credentials and home network screens after the EULA (HomeActivity). */
	public static boolean wifiSetupEnabled = true;
	/** Offer the distribution wizard on the main screen. */
	public static boolean distributionWizardEnabled = true;
	/** Allow debug info to be sent when the server asks for it. */
	public static boolean debugInfoEnabled = true;

	private static boolean prepared = false;

	private CMInitializer() {
	}

	/**
	 * Runs once per process, before the first CmApp.init: logs the module's network settings
	 * that init may then override from the network_properties.xml asset.
	 */
	public static synchronized void prepare() {
		if (prepared) {
			return;
		}
		prepared = true;
		AppLogger.log(Level.INFO, "Connection manager for profile " + NetSettings.profile + ", server " + NetSettings.HOST
				+ ":" + NetSettings.PORT + ", protocol " + NetSettings.DEFAULT_PROTOCOL_VERSION);
	}

	public static boolean isWifiSetupEnabled() {
		return wifiSetupEnabled;
	}
}
