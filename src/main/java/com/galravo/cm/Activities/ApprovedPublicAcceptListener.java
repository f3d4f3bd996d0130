package com.galravo.cm.Activities;

/**
 * Accept of the question to connect to an approved open access point.
 */
final class ApprovedPublicAcceptListener extends ConnectionAnswerListener {
	ApprovedPublicAcceptListener(APServiceDialogActivity activity) {
		super(activity, true);
	}
}
