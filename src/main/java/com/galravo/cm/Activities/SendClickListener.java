package com.galravo.cm.Activities;

import android.view.View;

/**
 * Sends the chosen access points for the server to push to the chosen recipients. Without at
 * least one of each, the insufficient-data dialog (1002) shows.
 */
final class SendClickListener implements View.OnClickListener {
	private final WizardMainForm activity;

	SendClickListener(WizardMainForm activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.ssidAdapter.getCount() == 0 || activity.recipientAdapter.getCount() == 0) {
			activity.showCustomDialog(1002);
			return;
		}
		new ApDistributionRequest(activity.ssidAdapter.getItems(), activity.recipientAdapter.getItems(), activity).send(true);
	}
}
