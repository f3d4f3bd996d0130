package ii.co.hotmobile.HotMobileApp.interactors.roaming;

import android.util.Log;
import android.view.View;

import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.data.GeneralDeclaration;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.enums.CatalogUsersType;
import ii.co.hotmobile.HotMobileApp.fragments.roaming.RoamingStage2Fragment;
import ii.co.hotmobile.HotMobileApp.interfaces.RoamingStage2Interface;
import ii.co.hotmobile.HotMobileApp.models.PackagePrice;
import ii.co.hotmobile.HotMobileApp.models.User;
import ii.co.hotmobile.HotMobileApp.network.RoamingStage2Ws;

import java.util.ArrayList;

/**
 * Interactor to fetch data for roaming stage 2.
 * Each time the catalog or the package prices are ready,
 * the collected items are sent to the listener.
 */
public class Stage2Interactor implements RoamingStage2Interface {

    /**
     * Only the catalog type is read from this; the current subscriber is read and may be set here.
     */
    private final RoamingInteractor interacor;
    private boolean isCssCatalogReady = false;
    private boolean isPackagePricesReady = false;

    private String countryId;

    /**
     * Must be a RoamingStage2Fragment whenever callGetOverSeasCatalogAccount runs, because that
     * method casts it.
     */
    private InfoReadyInterface listener;
    private RoamingStage2Ws roamingStage2Ws;

    public Stage2Interactor(InfoReadyInterface listener ,RoamingInteractor interacor) {
        this.interacor = interacor;
        this.listener = listener;
        // The web service reports back through RoamingStage2Interface. MainActivity must already
        // have an instance when this is built.
        this.roamingStage2Ws = new RoamingStage2Ws(MainActivity.getInstance(), this);
    }

    /**
     * Get the catalog, by account or anonymously
     */
    public void getTheData(){
        if(isAnonymuse()){
            callGetOverSeasCatalogAnonymous();
        }else{
            callGetOverSeasCatalogAccount();
        }
    }

    /**
     * Hide the list, make sure a current subscriber is set
     * and fire a new call to get the overseas catalog for it
     */
    public void callGetOverSeasCatalogAccount() {
        // Views may only be touched on the UI thread, so hiding the list is posted there. The
        // catalog request below does not wait for it.
        MainActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RoamingStage2Fragment listener = (RoamingStage2Fragment)Stage2Interactor.this.listener;
                if(listener != null) {
                    listener.getRecyclerView().setVisibility(View.INVISIBLE);
                }
            }
        });
        // With no subscriber chosen, the logged-in user's current subscriber is used. With no user
        // at all, the anonymous catalog is requested instead.
        if(interacor.getCurrentSubscriber() == null){
            if(UserData.getInstance().getUser() == null){
                callGetOverSeasCatalogAnonymous();
                return;
            }
            else{
                interacor.setCurrentSubscriber(UserData.getInstance().getUser().getCurrentSubscriber());
                interacor.setIsDataSubscriber(UserData.getInstance().getUser().getCurrentSubscriber().isDataUser());
            }
        }
        roamingStage2Ws.getOverSeasCatalogAccount(interacor.getCurrentSubscriber(), interacor.getCurrentSubscriber().isDataUser());
    }

    /**
     * Fetch call to get the overseas catalog for an anonymous client.
     */
    private void callGetOverSeasCatalogAnonymous() {
        roamingStage2Ws.getOverSeasCatalogAnonymous();
    }

    /**
     * True if user is not logged in
     * @return true if anonymuse
     */
    private boolean isAnonymuse() {
        return UserData.getInstance().getUser() == null;
    }

    @Override
    public void catalogReady() {

        // Flags are set and items sent on the UI thread, so the listener always receives the list
        // there.
        MainActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isCssCatalogReady = true;
                // Each readiness callback pushes the items at once without waiting for the other,
                // so the screen can receive the list twice.
                sendItemsToScreen();
            }
        });
    }

    @Override
    public void geoLocationDetailsReady(PackagePrice price) {
        MainActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isPackagePricesReady = true;
                sendItemsToScreen();
            }
        });
    }

    public void sendItemsToScreen(){
        // Sends whatever GeneralDeclaration holds at this moment, which may be an empty list.
        ArrayList itemList = getItemsFromGd();
        listener.cssCatalogReady(itemList);
    }

    /**
     * get catalogItems
     */
    private ArrayList getItemsFromGd() {
        GeneralDeclaration gd = GeneralDeclaration.getInstance();
        ArrayList items = new ArrayList<>();
        User user = UserData.getInstance().getUser();

        // ALL applies only when no user is logged in; otherwise the current subscriber picks
        // KOSHER or REGULAR.
        CatalogUsersType systemToFetch = CatalogUsersType.ALL;
        if(user != null){
            systemToFetch = user.getCurrentSubscriber().isKosher() ? CatalogUsersType.KOSHER : CatalogUsersType.REGULAR;
        }

        // If reading the catalog throws, the price is not added and the items gathered so far are
        // returned.
        try{
            items.addAll(gd.getCatalogList(systemToFetch, interacor.getRoamingPackageType().getPackageType()));

            // When the price is present it is always the last element, after every catalog item.
            PackagePrice packagePrice = gd.getPackagesPrice();
            if(packagePrice != null){
                items.add(packagePrice);
            }
        }catch (Exception e){
            Log.e("Stage2Interactor", "Failed to read roaming catalog items", e);
        }

        return items;
    }

    /**
     * True when all data is ready
     * @return true when the catalog and the package prices are both ready
     */
    private boolean allInfoReady() {
        // Non-short-circuit AND on two booleans; the result is the same as with &&.
        return isCssCatalogReady & isPackagePricesReady;

    }

    /**
     * Interface to let the screen know that the items are ready
     */
    public interface InfoReadyInterface{
        void cssCatalogReady(ArrayList itemList);
    }
}
