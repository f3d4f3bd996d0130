/*
 * Fan menu control and events: show, hide, close, first-time flag, item clicks naming the next
 * fragment, and button rebuilding.
 */
package ii.co.hotmobile.HotMobileApp.interfaces;

public interface FanMenuEvent {

    void closeFanMenu();

    void setIsFirstTime();

    void showFanMenu();

    void hideFanMenu();

    void onItemClick(String nextFragment, String action, String subtitle);

    void shouldShowFanMenu(String title);

    void rebuildButtonDataElement();
}
