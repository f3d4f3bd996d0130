/*
 * Receives the ActionMenuGridItem that was clicked in the lobby grid.
 */
package ii.co.hotmobile.HotMobileApp.interfaces;

import ii.co.hotmobile.HotMobileApp.data.ActionMenuGridItem;

public interface GridActionMenuListener {

    void lobbyItemClicked(ActionMenuGridItem item);
}
