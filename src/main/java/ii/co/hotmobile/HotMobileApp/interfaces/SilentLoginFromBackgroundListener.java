/*
 * Results of the background silent-login steps: clearing the session, saving settings, and push
 * registration with its settings and success flag.
 */
package ii.co.hotmobile.HotMobileApp.interfaces;

import ii.co.hotmobile.HotMobileApp.models.SettingsNotification;
import ii.co.hotmobile.HotMobileApp.parsers.ResponseInfo;

public interface SilentLoginFromBackgroundListener {

    void onClearSessionResult(ResponseInfo responseInfo);

    void onSetSettingsResult(ResponseInfo responseInfo);

    void onRegisterForPushNotification(SettingsNotification settings, boolean success);

}
