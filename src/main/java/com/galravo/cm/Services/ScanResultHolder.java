package com.galravo.cm.Services;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;

import java.util.List;

/**
 * The configured networks and scan results of one scan.
 */
class ScanResultHolder {
	volatile List<WifiConfiguration> configuredNetworks = null;
	volatile List<ScanResult> scanResults = null;

	ScanResultHolder(APConnectivityService service, byte unused) {
	}
}
