package com.galravo.cm.Activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.galravo.cm.CmApp;
import com.galravo.cm.Data.SmartWifiAP;
import com.galravo.cm.Protocol.NonEnterpriseApn;

import java.util.Hashtable;

/**
 * Next on the EAP credentials screen: an empty identity shows dialog 100, an empty password
 * dialog 101. Otherwise each EAP access point of the provider is stored as a user access point
 * carrying the credentials (it overrides the provider's entry), the screen is no longer needed,
 * and HomeActivity routes on.
 */
final class EapNextClickListener implements View.OnClickListener {
	private final EapCredentialsActivity activity;

	EapNextClickListener(EapCredentialsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String identity = activity.identityEdit.getText().toString().trim();
		String password = activity.passwordEdit.getText().toString();
		if (TextUtils.isEmpty(identity)) {
			activity.showCustomDialog(100);
			return;
		}
		if (TextUtils.isEmpty(password)) {
			activity.showCustomDialog(101);
			return;
		}
		for (SmartWifiAP ap : CmApp.getProfile().getProviderDefinedAPlist()) {
			if (ap.getSecurityProtocol() != SmartWifiAP.SecurityProtocol.EAP) {
				continue;
			}
			NonEnterpriseApn credentials = new NonEnterpriseApn(ap);
			if (credentials.requestParams == null) {
				credentials.requestParams = new Hashtable<String, String>();
			}
			credentials.requestParams.put("identity", identity);
			credentials.requestParams.put("password", password);
			CmApp.getConfig().getUserCustomAPs().setHomeSSID(new SmartWifiAP(credentials));
		}
		CmApp.getConfig().setIsNeedTosShowEapScreen(false);
		CmApp.saveConfig();
		activity.startActivity(new Intent(activity, HomeActivity.class));
		activity.finish();
	}
}
