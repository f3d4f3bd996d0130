package com.galravo.cm.Activities;

import android.content.Intent;
import android.view.View;

/**
 * Opens the distribution wizard.
 */
final class WizardClickListener implements View.OnClickListener {
	private final C_Main activity;

	WizardClickListener(C_Main activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, WizardMainForm.class));
	}
}
