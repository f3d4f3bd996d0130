package com.galravo.cm.Activities;

import android.widget.CompoundButton;

import com.galravo.cm.API.CM_Manager;

/**
 * The user switched the service on or off on the main screen.
 */
final class ServiceStateChangeListener implements CompoundButton.OnCheckedChangeListener {
	private final C_Main activity;

	ServiceStateChangeListener(C_Main activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		CM_Manager.getInstance(activity.getApplicationContext()).setServiceState(isChecked);
		activity.updateServiceState();
	}
}
