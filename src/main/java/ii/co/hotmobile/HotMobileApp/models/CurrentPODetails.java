/*
 * Pairs a subscriber's PO details with a list of PO items; both are stored as passed in and the
 * getters return the same references.
 */
package ii.co.hotmobile.HotMobileApp.models;

import java.util.ArrayList;

public class CurrentPODetails {
    SubscriberPODetails subscriberPODetails;
    private ArrayList<POItem> poItemArrayList;

    public CurrentPODetails(SubscriberPODetails subscriberPODetails, ArrayList<POItem> poItemArrayList) {
        this.subscriberPODetails = subscriberPODetails;
        this.poItemArrayList = poItemArrayList;
    }

    public SubscriberPODetails getSubscriberPODetails() {
        return subscriberPODetails;
    }

    public ArrayList<POItem> getPoItems() {
        return poItemArrayList;
    }
}
