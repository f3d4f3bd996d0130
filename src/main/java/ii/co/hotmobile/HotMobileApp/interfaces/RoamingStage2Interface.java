/*
 * Readiness signals; Stage2Interactor answers each by resending the catalog items to the screen.
 */
package ii.co.hotmobile.HotMobileApp.interfaces;

import ii.co.hotmobile.HotMobileApp.models.PackagePrice;

public interface RoamingStage2Interface {
	
	public void catalogReady();

    void geoLocationDetailsReady(PackagePrice price);

}
