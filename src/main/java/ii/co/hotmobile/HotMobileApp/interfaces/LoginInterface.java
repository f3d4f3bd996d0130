/*
 * Callbacks for login, account, logout, token session and phone swap results. Most pass a success
 * flag together with an error message.
 */
package ii.co.hotmobile.HotMobileApp.interfaces;

public interface LoginInterface {

    void onUserInfo(boolean success, String errorMessage, boolean forceRefresh);

    void onStrictLogin(boolean success, String errorMessage);

    void onUserLoginAccount(boolean success, String errorMessage, String mobilePhoneNumber);

    void onSetAccount(boolean success, String errorMessage);

    void onLogout(final boolean success);

    void onTokenSession(boolean success, String responseCode, int agid);

    /**
     * Also reports the package values before and after the swap as ints.
     */
    void swapPhone(boolean success, String errorMessage, int previousPackage, int newPackage);

    void silentLoginFailed();

}
