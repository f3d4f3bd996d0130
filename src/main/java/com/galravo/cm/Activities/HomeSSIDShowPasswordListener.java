package com.galravo.cm.Activities;

/**
 * "Show password" of the home network screen.
 */
final class HomeSSIDShowPasswordListener extends PasswordVisibilityListener {
	HomeSSIDShowPasswordListener(HomeSSIDActivity activity) {
		super(activity.passwordEdit);
	}
}
