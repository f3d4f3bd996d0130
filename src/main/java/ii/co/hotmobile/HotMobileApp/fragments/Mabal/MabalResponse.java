/*
 * Holds two lists of MabalPackage and a blocking offer id string, each read and written through
 * plain accessors.
 */
package ii.co.hotmobile.HotMobileApp.fragments.Mabal;

import java.util.ArrayList;

public class MabalResponse {

    /**
     * Both lists stay null until set; the getters return the stored list object itself, so a
     * caller that modifies it changes this response.
     */
    ArrayList<MabalPackage> subscriberMabalProductsList;
    ArrayList<MabalPackage> mabalProductsForSaleList;
    /**
     * Starts as an empty string rather than null, so calling equals or isEmpty on it before any
     * set is safe from NullPointerException.
     */
    String blockingProductOfferID="";

    public String getBlockingProductOfferID() {
        return blockingProductOfferID;
    }

    public void setBlockingProductOfferID(String blockingProductOfferID) {
        this.blockingProductOfferID = blockingProductOfferID;
    }


    public ArrayList<MabalPackage> getSubscriberMabalProductsList() {
        return subscriberMabalProductsList;
    }

    public void setSubscriberMabalProductsList(ArrayList<MabalPackage> subscriberMabalProductsList) {
        this.subscriberMabalProductsList = subscriberMabalProductsList;
    }

    public ArrayList<MabalPackage> getMabalProductsForSaleList() {
        return mabalProductsForSaleList;
    }

    public void setMabalProductsForSaleList(ArrayList<MabalPackage> mabalProductsForSaleList) {
        this.mabalProductsForSaleList = mabalProductsForSaleList;
    }

}
