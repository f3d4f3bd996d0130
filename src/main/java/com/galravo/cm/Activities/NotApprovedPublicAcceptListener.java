package com.galravo.cm.Activities;

/**
 * Accept of the question to connect to a not approved open access point.
 */
final class NotApprovedPublicAcceptListener extends ConnectionAnswerListener {
	NotApprovedPublicAcceptListener(APServiceDialogActivity activity) {
		super(activity, true);
	}
}
