/*
 * Holds two flags that record whether the user changed the roaming services status and whether the
 * call filter changed. The setter always updates both at once, and both start false. The view
 * passed to the constructor is not kept.
 */
package ii.co.hotmobile.HotMobileApp.activities;

import ii.co.hotmobile.HotMobileApp.views.MyRoamingServicesComponentView;

public class RomingServicesStatusManager {

    private boolean isChangedRomingServicesStatus;
    private boolean isFilterChanged;

    public RomingServicesStatusManager(MyRoamingServicesComponentView servicesComponentView) {
    }

    public boolean isUserChangedRomingServicesStatus() {
        return isChangedRomingServicesStatus;
    }

    public void setChangedRomingServicesStatus(boolean changedRomingServicesStatus,  boolean isFilterChanged) {
        isChangedRomingServicesStatus = changedRomingServicesStatus;
        this.isFilterChanged = isFilterChanged;
    }

    public boolean isCallFilterChanged() {
        return isFilterChanged;
    }

}
