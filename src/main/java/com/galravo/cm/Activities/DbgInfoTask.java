package com.galravo.cm.Activities;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;

import com.galravo.cm.CmApp;
import com.galravo.cm.Network.NetSettings;

/**
 * Gathers the module's state in the background and shows it in the debug screen's info text.
 * DbgTools runs it through a raw AsyncTask, so its parameters come as Object.
 */
final class DbgInfoTask extends AsyncTask<Object, Void, String> {
	private final DbgTools activity;

	DbgInfoTask(DbgTools activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Object... params) {
		StringBuilder info = new StringBuilder();
		try {
			info.append("Version: ").append(CmApp.getApplicationVersion()).append('\n');
			info.append("Server: ").append(NetSettings.HOST).append(':').append(NetSettings.PORT)
					.append(" (").append(NetSettings.profile).append(")\n");
			info.append("Registered: ").append(CmApp.getAccountState().isRegistered()).append('\n');
			info.append("EULA accepted: ").append(CmApp.getAccountState().isEULA_Accepted()).append('\n');
			info.append("Services enabled: ").append(CmApp.getSettings().isServicesEnabled()).append('\n');
			info.append("Services active: ").append(CmApp.getSettings().isServicesActive()).append('\n');
			info.append("Firmware enabled: ").append(CmApp.getSettings().isFirmwareEnabled()).append('\n');
			info.append("Critical update: ").append(CmApp.getSettings().isCriticalUpdateAvailable()).append('\n');
			info.append("Profile version: ").append(CmApp.getProfile().getProfileVersion()).append('\n');
			WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			info.append("Wi-Fi: ").append(wifiManager.isWifiEnabled() ? "on" : "off")
					.append(wifiInfo != null ? ", " + wifiInfo.getSSID() : "").append('\n');
		} catch (Exception e) {
			info.append("Error: ").append(e);
		}
		return info.toString();
	}

	@Override
	protected void onPostExecute(String info) {
		activity.infoText.setText(info);
	}
}
