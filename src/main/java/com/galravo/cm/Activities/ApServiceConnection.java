package com.galravo.cm.Activities;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.widget.ArrayAdapter;

import com.galravo.cm.Data.SmartWifiAP;
import com.galravo.cm.Data.WifiAPList;
import com.galravo.cm.Services.ApConnectionService;

import java.util.ArrayList;
import java.util.List;

/**
 * Binding of APConnectivityService for ScanAndConnect (then the first scan starts) and for
 * WizardAddAP (then the handset's saved networks fill its spinner, after an empty first entry).
 */
final class ApServiceConnection implements ServiceConnection {
	private final ScanAndConnect scanAndConnect;
	private final WizardAddAP wizardAddAP;

	ApServiceConnection(ScanAndConnect activity) {
		this.scanAndConnect = activity;
		this.wizardAddAP = null;
	}

	ApServiceConnection(WizardAddAP activity) {
		this.scanAndConnect = null;
		this.wizardAddAP = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		ApConnectionService connectionService = (service instanceof ApConnectionService) ? (ApConnectionService) service : null;
		if (scanAndConnect != null) {
			scanAndConnect.apConnectionService = connectionService;
			new Thread(new ScanRestartTask(scanAndConnect)).start();
			return;
		}
		wizardAddAP.apService = connectionService;
		WifiManager wifiManager = (WifiManager) wizardAddAP.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		List<WifiConfiguration> configured = wifiManager.getConfiguredNetworks();
		wizardAddAP.apList = new WifiAPList(configured != null ? configured : new ArrayList<WifiConfiguration>());
		List<String> names = new ArrayList<String>();
		names.add("");
		for (SmartWifiAP ap : wizardAddAP.apList) {
			names.add(ap.getSSID());
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(wizardAddAP, android.R.layout.simple_spinner_item, names);
		adapter.setDropDownViewResource(com.galravo.cm.R.layout.dropdown_item);
		wizardAddAP.handsetApSpinner.setAdapter(adapter);
		wizardAddAP.handsetApSpinner.setEnabled(true);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		if (scanAndConnect != null) {
			scanAndConnect.apConnectionService = null;
		} else {
			wizardAddAP.apService = null;
		}
	}
}
