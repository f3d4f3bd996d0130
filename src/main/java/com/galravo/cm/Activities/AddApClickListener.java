package com.galravo.cm.Activities;

import android.content.Intent;
import android.view.View;

/**
 * Opens the access point form (request 100).
 */
final class AddApClickListener implements View.OnClickListener {
	private final WizardMainForm activity;

	AddApClickListener(WizardMainForm activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, WizardAddAP.class), 100);
	}
}
