/*
 * Receives the visible Mabal products in display order, or null when none are visible.
 */
package ii.co.hotmobile.HotMobileApp.interactors;

import ii.co.hotmobile.HotMobileApp.fragments.Mabal.MabalPackage;

import java.util.ArrayList;

public interface PersonalAreaInteractorListener {


    void setVisibleSubscriberProducts(ArrayList<MabalPackage> subscriberVisibleProduct);




}
