package com.galravo.cm.Activities;

import android.app.Activity;
import android.view.View;

/**
 * Declining registration leaves the screen as cancelled.
 */
final class RegistrationDeclineClickListener implements View.OnClickListener {
	private final RegistrationActivity activity;

	RegistrationDeclineClickListener(RegistrationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
