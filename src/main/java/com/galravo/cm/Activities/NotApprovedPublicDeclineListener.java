package com.galravo.cm.Activities;

/**
 * Decline of the question to connect to a not approved open access point.
 */
final class NotApprovedPublicDeclineListener extends ConnectionAnswerListener {
	NotApprovedPublicDeclineListener(APServiceDialogActivity activity) {
		super(activity, false);
	}
}
