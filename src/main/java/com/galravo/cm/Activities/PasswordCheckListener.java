package com.galravo.cm.Activities;

/**
 * "Show password" of the wizard's access point form.
 */
final class PasswordCheckListener extends PasswordVisibilityListener {
	PasswordCheckListener(WizardAddAP activity) {
		super(activity.passwordEdit);
	}
}
