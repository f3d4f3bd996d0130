package ii.co.hotmobile.HotMobileApp.utils;

import ii.co.hotmobile.HotMobileApp.data.UserData;

/**
 * Decides by an item's user type whether the current user sees it: "1" connected users only,
 * "2" anonymous users only, "3" everyone. Any other value is shown to nobody.
 */
public class MyFilterUserTypeManager {

    private static final String CONNECTED = "1";
    private static final String ANONYMOUS = "2";
    private static final String EVERYONE = "3";

    public boolean shouldShowItem(String userType) {
        boolean isConnected = UserData.getInstance().isConnected();
        return EVERYONE.equals(userType)
                || (CONNECTED.equals(userType) && isConnected)
                || (ANONYMOUS.equals(userType) && !isConnected);
    }
}
