package com.galravo.cm.Activities;

import android.view.View;

/**
 * Back button of the home network screen: the same as the device's Back (to the list).
 */
final class HomeSSIDBackClickListener implements View.OnClickListener {
	private final HomeSSIDActivity activity;

	HomeSSIDBackClickListener(HomeSSIDActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
