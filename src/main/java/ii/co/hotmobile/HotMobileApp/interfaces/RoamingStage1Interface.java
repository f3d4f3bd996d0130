/*
 * Roaming stage 1 callbacks: the country list with a success flag, package and location outcomes,
 * and a discount response carrying an error message.
 */
package ii.co.hotmobile.HotMobileApp.interfaces;

import ii.co.hotmobile.HotMobileApp.models.Country;

import java.util.ArrayList;

public interface RoamingStage1Interface {
	public void countriesListReady( boolean success, ArrayList<Country> mIntCountries);

    void roamingPackagesReady(boolean success);

    void roamingPackagesFailed();

    void getDiscountResponse(String errorMessage);

    void roamingLocationFailed();
}
