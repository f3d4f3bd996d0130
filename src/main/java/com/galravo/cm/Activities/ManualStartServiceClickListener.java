package com.galravo.cm.Activities;

import android.content.Intent;
import android.view.View;

import com.galravo.cm.Services.APConnectivityService;

/**
 * Starts one manual run of the connection service (no service-state and scheduling checks).
 */
final class ManualStartServiceClickListener implements View.OnClickListener {
	private final DbgTools activity;

	ManualStartServiceClickListener(DbgTools activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startService(new Intent(activity, APConnectivityService.class).putExtra("EXTRA_IS_MANUAL", true));
	}
}
