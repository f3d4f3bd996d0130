/*
 * Two no-argument callbacks: one named for detaching a commercial, one for hiding the fan menu.
 */
package ii.co.hotmobile.HotMobileApp.interfaces;

public interface CommercialDetach {

    void CommercialDetach();

    void hideFanMenu();
}
