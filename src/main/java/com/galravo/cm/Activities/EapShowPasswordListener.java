package com.galravo.cm.Activities;

/**
 * "Show password" of the EAP credentials screen.
 */
final class EapShowPasswordListener extends PasswordVisibilityListener {
	EapShowPasswordListener(EapCredentialsActivity activity) {
		super(activity.passwordEdit);
	}
}
