package com.galravo.cm.Activities;

/**
 * Decline of the question to connect to an approved private access point.
 */
final class ApprovedPrivateDeclineListener extends ConnectionAnswerListener {
	ApprovedPrivateDeclineListener(APServiceDialogActivity activity) {
		super(activity, false);
	}
}
