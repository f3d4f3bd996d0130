package com.galravo.cm.Protocol;

import com.galravo.cm.CmApp;
import com.galravo.cm.Data.Statistics.StatisticDataRecord;
import com.galravo.utils.AppLogger;

import java.util.logging.Level;

/**
 * Quality checks of the Wi-Fi connection in use.
 */
public class AccessPointManager {

	private static volatile boolean leftoverSuitable = false;

	/**
	 * Runs a speed test and adds its results to the record's throughput samples.
	 */
	public boolean measureThroughput(StatisticDataRecord record) {
		SpeedTest speedTest = new SpeedTest();
		speedTest.run(false);
		if (!SpeedTest.isSuccessful()) {
			AppLogger.log(Level.WARNING, "Throughput measurement failed for " + record);
			return false;
		}
		record.getDownloadThroughput().addSample(SpeedTest.getDownloadThroughput());
		record.getUploadThroughput().addSample(SpeedTest.getUploadThroughput());
		return true;
	}

	/**
	 * Re-checks the access point left connected: it is suitable when it reaches the internet at no
	 * less than the profile's qualified throughput.
	 */
	public void refresh() {
		boolean valid = new ConnectivityValidator().validate();
		leftoverSuitable = valid && ConnectivityValidator.getThroughput() >= CmApp.getProfile().getQualifiedNetworkThroughput();
	}

	public static boolean isLeftoverSuitable() {
		return leftoverSuitable;
	}
}
