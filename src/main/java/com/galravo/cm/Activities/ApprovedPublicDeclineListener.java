package com.galravo.cm.Activities;

/**
 * Decline of the question to connect to an approved open access point.
 */
final class ApprovedPublicDeclineListener extends ConnectionAnswerListener {
	ApprovedPublicDeclineListener(APServiceDialogActivity activity) {
		super(activity, false);
	}
}
