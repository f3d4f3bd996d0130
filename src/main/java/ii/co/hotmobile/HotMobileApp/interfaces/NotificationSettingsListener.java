/*
 * Single callback signalling a return from the strict login flow.
 */
package ii.co.hotmobile.HotMobileApp.interfaces;

public interface NotificationSettingsListener {
	void onReturnFromStrictLogin();
}
