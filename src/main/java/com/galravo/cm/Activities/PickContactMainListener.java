package com.galravo.cm.Activities;

import android.content.Intent;
import android.view.View;

/**
 * Opens the recipient form (request 101).
 */
final class PickContactMainListener implements View.OnClickListener {
	private final WizardMainForm activity;

	PickContactMainListener(WizardMainForm activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, WizardAddRecipient.class), 101);
	}
}
