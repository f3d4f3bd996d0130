package com.galravo.cm.Activities;

import android.content.Intent;
import android.view.View;

import com.galravo.cm.Services.APConnectivityService;

/**
 * Starts one automatic run of the connection service, as its scheduled alarm would.
 */
final class AutoStartServiceClickListener implements View.OnClickListener {
	private final DbgTools activity;

	AutoStartServiceClickListener(DbgTools activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startService(new Intent(activity, APConnectivityService.class).putExtra("EXTRA_IS_MANUAL", false));
	}
}
