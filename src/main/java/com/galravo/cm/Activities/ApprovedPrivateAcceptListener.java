package com.galravo.cm.Activities;

/**
 * Accept of the question to connect to an approved private access point.
 */
final class ApprovedPrivateAcceptListener extends ConnectionAnswerListener {
	ApprovedPrivateAcceptListener(APServiceDialogActivity activity) {
		super(activity, true);
	}
}
