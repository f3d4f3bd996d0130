/*
 * Callback reporting whether a programmatic log-out succeeded.
 */
package ii.co.hotmobile.HotMobileApp.network;

public interface LogOutProgrammaticalyListener {
    void onLogOutProgrammaticalyResponse(boolean success);
}
