/*
 * Fetches the subscriber's Mabal products through InternationalOperatorWS and passes the visible
 * ones, in display order, to a PersonalAreaInteractorListener. downloadMabalProduct starts the
 * request. The service then calls back setMabalResponse, which stores the response and filters and
 * reorders it before notifying the listener.
 */
package ii.co.hotmobile.HotMobileApp.interactors;

import android.content.Context;

import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.fragments.Mabal.MabalPackage;
import ii.co.hotmobile.HotMobileApp.fragments.Mabal.MabalResponse;
import ii.co.hotmobile.HotMobileApp.interfaces.InternationalOperatorWSListener;
import ii.co.hotmobile.HotMobileApp.models.SubscriberPODetails;
import ii.co.hotmobile.HotMobileApp.models.SubscriberPackage;
import ii.co.hotmobile.HotMobileApp.network.InternationalOperatorWS;

import java.util.ArrayList;

import org.json.JSONArray;

public class PersonalAreaInteractor implements InternationalOperatorWSListener {

    private InternationalOperatorWS operatorWS;
    private PersonalAreaInteractorListener listener;
    private MabalResponse mabalResponse;

    public PersonalAreaInteractor(Context context, PersonalAreaInteractorListener listener) {
        this.listener = listener;
        operatorWS = new InternationalOperatorWS(context, this);
    }

    public void downloadMabalProduct() {

        // Without a logged-in user an empty number is sent. Otherwise the current subscriber's
        // number is sent with dashes removed, e.g. 052-1234567 becomes 0521234567.
        if (UserData.getInstance().getUser() == null)
            operatorWS.downloadMabalProductFromWs("");

        else
            operatorWS.downloadMabalProductFromWs(UserData.getInstance().getUser().getCurrentSubscriber().getPhoneNumber().replace("-", ""));
    }

    @Override
    public void setMabalResponse(MabalResponse mabalResponse){
        this.mabalResponse = mabalResponse;

        // When no product is visible the listener gets null, not an empty list.
        if(getVisibleMabalProducts().size() == 0)
            listener.setVisibleSubscriberProducts(null);
        else
        listener.setVisibleSubscriberProducts(getVisibleMabalProducts());

    }

    /**
     * Copies only the visible items into a new list, leaving the response's list untouched. It
     * then runs four passes by offer type: TOTAL_DESTINATIONS and then Russia items move toward
     * the end, SO goes to index 1 and PO to index 0. The PO pass runs last, so PO finishes ahead
     * of SO.
     */
    private ArrayList<MabalPackage> getVisibleMabalProducts(){

        ArrayList<MabalPackage> visibleMabalList = new ArrayList<>();

        for (int i = 0; i < mabalResponse.getSubscriberMabalProductsList().size(); i++) {  //collect the visible products; invisible ones are skipped

            if(!(mabalResponse.getSubscriberMabalProductsList().get(i).isVisible())){
                continue;
            }
            visibleMabalList.add(mabalResponse.getSubscriberMabalProductsList().get(i));
        }

        for (int i = 0; i < visibleMabalList.size(); i++) {   //move TOTAL_DESTINATIONS products towards the end

            if ((visibleMabalList.get(i).getCDAMabalOfferDetailsOfferType().equals("TOTAL_DESTINATIONS"))) {
                // Inserting at size-1 puts a copy just before the last element, and then the
                // original is removed; e.g. [T,A,B] becomes [T,A,T,B], then [A,T,B].
                visibleMabalList.add((visibleMabalList.size() - 1), visibleMabalList.get(i));
                visibleMabalList.remove(i);
            }
        }


        for (int i = 0; i < visibleMabalList.size(); i++) {   //move Russia products towards the end

            if ((visibleMabalList.get(i).getCDAMabalOfferDetailsOfferType().equals("Russia"))) {
                visibleMabalList.add((visibleMabalList.size() - 1), visibleMabalList.get(i));
                visibleMabalList.remove(i);
            }
        }


        for (int i = 0; i < visibleMabalList.size(); i++) {   //put SO in second place

            if ((visibleMabalList.get(i).getCDAMabalOfferDetailsOfferType().equals("SO"))) {
                // The insert at index 1 shifts the original to i+1, which is the index removed;
                // e.g. [A,B,S] becomes [A,S,B,S], then [A,S,B].
                visibleMabalList.add(1, visibleMabalList.get(i));
                visibleMabalList.remove(i + 1);
            }
        }


        for (int i = 0; i < visibleMabalList.size(); i++) {   //put PO in first place

            if ((visibleMabalList.get(i).getCDAMabalOfferDetailsOfferType().equals("PO"))) {
                // The same happens at the front: [A,B,P] becomes [P,A,B,P], then [P,A,B].
                visibleMabalList.add(0, visibleMabalList.get(i));
                visibleMabalList.remove(i +1);
            }
        }


        return visibleMabalList;

    }

    public MabalResponse getMabalResponse() {
        return mabalResponse;
    }

    public InternationalOperatorWS getOperatorWS() {
        return operatorWS;
    }


    @Override
    public void setSubscriberPODetails(SubscriberPODetails subscriberPODetails) {
        subscriberPODetails.toString();
    }

    @Override
    public void setPoForMabal(SubscriberPackage SubscriberPackage) {
    }

    @Override
    public void setAllSubscribersJsonArray(JSONArray jsonArray) {
    }
}
