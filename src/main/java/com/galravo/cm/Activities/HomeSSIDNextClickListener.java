package com.galravo.cm.Activities;

import android.view.View;

import com.galravo.cm.CmApp;
import com.galravo.cm.Data.SmartWifiAP;

/**
 * Saves the home network: the SSID must not be empty (dialog 101) and a secured network needs a
 * valid password (dialog 100). The network becomes the user's home SSID with provider priority 0,
 * the home SSID screen is no longer needed, and Wi-Fi goes back to its state on entry before the
 * user moves on (HomeSSIDHandlerCallback).
 */
final class HomeSSIDNextClickListener implements View.OnClickListener {
	private final HomeSSIDActivity activity;

	HomeSSIDNextClickListener(HomeSSIDActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SmartWifiAP ap = activity.smartWifiAp;
		if (ap == null) {
			ap = new SmartWifiAP();
			ap.setSecurityProtocol(SmartWifiAP.SecurityProtocol.values()[activity.securitySpinner.getSelectedItemPosition()]);
			if (!ap.setSSID(activity.ssidEdit.getText().toString().trim())) {
				activity.showCustomDialog(101);
				return;
			}
		}
		if (ap.getSecurityProtocol() != SmartWifiAP.SecurityProtocol.OPEN
				&& !ap.setPassword(activity.passwordEdit.getText().toString())) {
			activity.showCustomDialog(100);
			return;
		}
		ap.setSourceType(SmartWifiAP.SourceType.PROVIDER_PROFILE);
		ap.setProviderPriority(0);
		CmApp.getConfig().getUserCustomAPs().setHomeSSID(ap);
		CmApp.getConfig().setIsNeedToShowHomeSSIDScreen(false);
		CmApp.saveConfig();

		activity.showCustomDialogSafely(0);
		new Thread(new Runnable() {
			@Override
			public void run() {
				WiFiAPListActivity.setWifiState(activity.wifiManager, activity.wifiWasEnabled);
				activity.handler.sendEmptyMessage(HomeSSIDHandlerCallback.MSG_SAVED);
			}
		}).start();
	}
}
