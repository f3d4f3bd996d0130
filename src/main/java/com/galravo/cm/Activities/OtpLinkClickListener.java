package com.galravo.cm.Activities;

import com.galravo.utils.LinkTextBuilder;

/**
 * "I already have a code": opens the OTP dialog (1004).
 */
final class OtpLinkClickListener implements LinkTextBuilder.OnUrlClickListener {
	private final RegistrationActivity activity;

	OtpLinkClickListener(RegistrationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUrlClick(String url) {
		activity.showCustomDialog(1004);
	}
}
