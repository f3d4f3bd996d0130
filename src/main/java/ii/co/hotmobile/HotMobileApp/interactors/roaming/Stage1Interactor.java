/*
 * Loads the first roaming step's data from RoamingStage1Ws and forwards the results to the owning
 * RoamingInteractor. For business users it first asks for a discount and stores it on the current
 * subscriber, then loads countries and package types.
 */
package ii.co.hotmobile.HotMobileApp.interactors.roaming;

import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.interfaces.RoamingStage1Interface;
import ii.co.hotmobile.HotMobileApp.models.Country;
import ii.co.hotmobile.HotMobileApp.network.RoamingStage1Ws;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;

import java.util.ArrayList;

public class Stage1Interactor implements RoamingStage1Interface {

    private RoamingStage1Ws roamingStage1Ws;
    private final RoamingInteractor interactor;

    public Stage1Interactor(RoamingInteractor interactor) {
        this.interactor = interactor;
        roamingStage1Ws = new RoamingStage1Ws(MainActivity.getInstance(),this);
    }

    /**
     * A business user waits for the discount, and the lists are loaded from getDiscountResponse.
     * Any other user, or no user at all, gets the lists loaded at once.
     */
    public void getData() {
        if (UserData.getInstance().getUser() != null) {
            boolean isBusiness = UserData.getInstance().getUser().isBusinessUser();
            if (isBusiness) {
                getCheckForDiscount();
            } else {
                getLoacationAndPackageType();
            }
        } else {
            getLoacationAndPackageType();
        }
    }

    public void getCheckForDiscount(){
        AppLoader.show();
        roamingStage1Ws.getDiscount();
    }

    /**
     * A null response skips storing the discount, but loading still goes ahead.
     */
    @Override
    public void getDiscountResponse(String cssResponse) {
        if(cssResponse!=null){
            UserData.getInstance().getUser().getCurrentSubscriber().setGetDiscount(cssResponse);
        }
        getLoacationAndPackageType();
    }
    /**
     * Both requests start back to back without waiting for each other. Only the location request
     * shows the loader, which countriesListReady hides.
     */
    private void getLoacationAndPackageType() {
        callGetGeoLocations();
        callGetPackageType();
    }

    private void callGetGeoLocations() {
        AppLoader.show();
        roamingStage1Ws.getGeoLocation();
    }

    private void callGetPackageType() {
        roamingStage1Ws.getPackageType();
    }

    /**
     * Hides the loader whether or not the request succeeded, then passes the flag through
     * unchanged.
     */
    @Override
    public void countriesListReady(boolean succeed, ArrayList<Country> countries) {
        AppLoader.hide();
        interactor.countriesListReady(succeed, countries);
    }

    @Override
    public void roamingPackagesReady(boolean succeed) {
        interactor.roamingPackagesReady(succeed);
    }

    @Override
    public void roamingPackagesFailed() {
        
    }

    @Override
    public void roamingLocationFailed() {

    }

    public void updateUser() {
        interactor.updateUser();
    }
}
