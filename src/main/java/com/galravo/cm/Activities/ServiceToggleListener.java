package com.galravo.cm.Activities;

import android.widget.CompoundButton;

import com.galravo.cm.API.CM_Manager;
import com.galravo.cm.CmApp;

/**
 * The user switched the service on or off in Settings; the status text follows.
 */
final class ServiceToggleListener implements CompoundButton.OnCheckedChangeListener {
	private final Settings activity;

	ServiceToggleListener(Settings activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		CM_Manager.getInstance(activity.getApplicationContext()).setServiceState(isChecked);
		activity.updateServiceState(CmApp.getServiceStatus().isServicesActive(), CmApp.getServiceStatus().isFirmwareEnabled());
	}
}
