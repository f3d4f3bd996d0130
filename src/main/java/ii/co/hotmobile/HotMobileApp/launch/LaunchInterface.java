/*
 * Callbacks that report each launch web-service step back to the interactor. Every method carries
 * a boolean outcome flag, and the startup message also carries text.
 */
package ii.co.hotmobile.HotMobileApp.launch;

import ii.co.hotmobile.HotMobileApp.models.SettingsNotification;
import ii.co.hotmobile.HotMobileApp.models.Version;

public interface LaunchInterface {
    void clearSession(boolean xxx);
    void setSetting(boolean xxx);
    void startUpMessage(String xxx, boolean errorOrFail);
    void registerForPushNotification(SettingsNotification settingsNotification, boolean xxx);
    void validateVersion(Version version, boolean isConfirmed);
}
