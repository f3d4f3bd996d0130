/*
 * Loads the plans for sale and the PO details of the user's subscribers through
 * PlanChangeStage1Ws, then picks out the details that belong to the subscriber given to launch.
 * launch records that subscriber and clears the previous match before sending the request.
 * PORequestReceived stores the match on the user and passes it, the plans for sale and the full PO
 * list to the listener on the UI thread. Failures are sent to analytics, hide all loaders and
 * reach onPORequestFailed.
 */
package ii.co.hotmobile.HotMobileApp.interactors;

import android.content.Context;

import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.models.POItem;
import ii.co.hotmobile.HotMobileApp.models.Subscriber;
import ii.co.hotmobile.HotMobileApp.models.SubscriberPODetails;
import ii.co.hotmobile.HotMobileApp.network.PlanChangeStage1Ws;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;

import java.util.ArrayList;

public class ChangePlanStage1Interactor implements PlanChangeStage1Ws.PlanChangeWsStage1Listener {

    private PlanChangeStage1Ws planChangeWs;

    private ChangePlanStage1InteractorListener listener;
    /**
     * Subscriber whose details are looked up when the answer comes back.
     */
    private Subscriber currentSubscriber;
    /**
     * Match for currentSubscriber; it stays null when none is found.
     */
    private SubscriberPODetails subscriberPODetails;

    public ChangePlanStage1Interactor(ChangePlanStage1InteractorListener listener, Context context) {
        this.listener = listener;
        planChangeWs = new PlanChangeStage1Ws(context,this);

    }

    public void launch(Subscriber currentSub) {
        AppLoader.show();
        currentSubscriber = currentSub;
        // Cleared so that a match left over from an earlier launch is never reported for this
        // subscriber.
        subscriberPODetails = null;
        planChangeWs.getPO(currentSubscriber);
    }

    @Override
    public void PORequestReceived(final ArrayList<SubscriberPODetails> subscriberPoList, final ArrayList<POItem> poForSaleList) {
        AppLoader.hide();
        MainActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With no user, nothing is matched or stored, and the listener gets null details.
                if (UserData.getInstance().getUser() != null) {
                    if(subscriberPoList != null) {
                        // Copy the PO details of the current subscriber
                        for (int i = 0; i < subscriberPoList.size(); i++) {
                            // An entry matches only when the subscriber has a phone and it equals
                            // the entry's phone.
                            if (currentSubscriber.getPhoneNumber() != null && currentSubscriber.getPhoneNumber().equals(subscriberPoList.get(i).getPhoneNumber())) {
                                // A fresh object is filled field by field rather than keeping the
                                // list's own entry.
                                subscriberPODetails = new SubscriberPODetails();
                                subscriberPODetails.updateValues(subscriberPoList.get(i).getPoId(), subscriberPoList.get(i).getPODesc(), subscriberPoList.get(i).getSOPromotionDesc(), subscriberPoList.get(i).getSOPromotionEffDate(), subscriberPoList.get(i).getIsDataSubscriber(), subscriberPoList.get(i).getPhoneNumber(), subscriberPoList.get(i).getCmsDisplayValueHeb(), subscriberPoList.get(i).isHaveBenefits(), subscriberPoList.get(i).getBenefits());
                                // The first matching entry wins.
                                break;
                            }
                        }
                    }
                    // subscriberPODetails is cleared on each launch, so when nothing matches it
                    // is null.
                    UserData.getInstance().getUser().setSubscriberPoDetails(subscriberPODetails);

                }
                // Called whether or not a match or a user exists, so the listener must accept null
                // details.
                listener.onPlansReceived(subscriberPODetails, poForSaleList, subscriberPoList);
            }
        });
    }

    @Override
    public void PORequestFailed(String errorDesc) {
        // The error text goes to analytics, and every loader is hidden before the listener is
        // told.
        AnalyticsInteractor.sendToAnalytics("Change PO", "Errors", errorDesc, -1L);
        AppLoader.hideAll();
        MainActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onPORequestFailed();
            }
        });

    }

    public interface ChangePlanStage1InteractorListener {
        void onPlansReceived(SubscriberPODetails currentPODetails, ArrayList<POItem> poItemList, ArrayList<SubscriberPODetails> allPOList);

        void onPORequestFailed();
    }
}
