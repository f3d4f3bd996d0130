package ii.co.hotmobile.HotMobileApp.interactors.roaming;

import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.interactors.SwapSubscriberInteractor;
import ii.co.hotmobile.HotMobileApp.interfaces.RoamingStage3Interface;
import ii.co.hotmobile.HotMobileApp.network.RoamingStage3Ws;
import ii.co.hotmobile.HotMobileApp.popups.AppDialog;
import ii.co.hotmobile.HotMobileApp.popups.DialogManager;
import ii.co.hotmobile.HotMobileApp.strings.Strings;

import java.util.ArrayList;

/**
 * roaming stage 3 interactor
 * make the call to subscribe and also make the call to unblock the user if needed.
 */
public class Stage3interactor implements RoamingStage3Interface {


    AppDialog notAvaliableDialog = null;
    /**
     * Sent as the screen name with every addOffer call.
     */
    private static final String SCREEN_NAME = "overseas";

    private final RoamingInteractor interacor;
    private RoamingInteractor.RoamingPurchaseInterface roamingListener;

    private SwapSubscriberInteractor swapInteractor;
    private final RoamingStage3Ws roamingStage3Ws;

    public Stage3interactor(RoamingInteractor interacor) {
        this.interacor = interacor;
        roamingStage3Ws = new RoamingStage3Ws(MainActivity.getInstance(), this);
        // Each instance owns its own SwapSubscriberInteractor, shared out through
        // getSwapInteractor.
        swapInteractor = new SwapSubscriberInteractor();
    }

    public void callGetPo(String subscriberNumber) {
    }

    /**
     * Web service results are passed unchanged to the owning RoamingInteractor.
     */
    @Override
    public void purchaseSucceed(String offerCode) {
        interacor.purchaseSucceed(offerCode);
    }

    @Override
    public void purchaseFailed(String message, int errorCode) {
        interacor.purchaseFailed(message, errorCode);
    }

    @Override
    public void BlockingCancelingRequestSucceed() {
        interacor.BlockingCancelingRequestSucceed();
    }

    @Override
    public void BlockingCancelingFailed() {
        interacor.BlockingCancelingRequestFailed();
    }

    @Override
    public void findUserPoData(String subscriberNumber, String po) {
        // Dashes are stripped before comparing, so "123-4567" matches "1234567". Only a po of
        // exactly "1" for the current number blocks the purchase.
        if (interacor.getPhoneNumber().replace("-", "").equals(subscriberNumber) && po.equals("1")) {
            DialogManager.userIsNotValidToThisService(interacor, Strings.getInstance().getString("cant_purchase_popup"));
            // setRoamingListener must have been called before this callback arrives.
            roamingListener.subscriberChanged();
        }
    }

    /**
     * user wants to buy the selected offer, make the web service call
     * @param product
     * @param phoneNumber
     * @param offerCode
     * @param selectedMonths
     */
    public void makePurchase(String product, String phoneNumber, String offerCode, ArrayList<String> selectedMonths) {
        roamingStage3Ws.addOffer(offerCode, product, phoneNumber, selectedMonths, SCREEN_NAME);
    }

    /**
     * user wants to swap subscriber
     * @param phoneNumberSubscriber  : the chosen phone number attempting to connect
     */
    public void swapPhone(final String phoneNumberSubscriber) {
        swapInteractor.launch(phoneNumberSubscriber, new SwapSubscriberInteractor.SwapSubscriberInterface() {
            @Override
            public void swapComplete(boolean subscriberReady, boolean isDataSubscriber) {
                // Needs a logged-in user when the swap finishes. Numbers that no longer belong to
                // that user are ignored.
                if (UserData.getInstance().getUser().getSubscriberByPhone(phoneNumberSubscriber) != null) {
                    // A ready subscriber is reported as already having roaming; otherwise the
                    // subscriber is changed.
                    if(subscriberReady){
                        interacor.subscriberAlreadyHaveRoaming(phoneNumberSubscriber);
                    }else{
                        interacor.changeSubscriber(phoneNumberSubscriber);
                    }
                }
            }
        });

    }

    /**
     * If the selected subscriber's state is different than before,
     * let the screen know.
     * @param phoneNumber
     */
    public void subscriberChanged(String phoneNumber) {
        // The screen is notified only when the swap interactor reports a different state.
        if(swapInteractor.isDifferentState(phoneNumber)){
            interacor.subscriberStateChanged();
        }
    }

    public SwapSubscriberInteractor getSwapInteractor() {
        return swapInteractor;
    }

    /**
     * Cancel the blocking set to the requested subscriber, unblock the subscriber
     * from the web service call.
     * @param subscriberNumber
     */
    public void cancelRoamingBlocking(String subscriberNumber) {
        // The result comes back through BlockingCancelingRequestSucceed or
        // BlockingCancelingFailed.
        roamingStage3Ws.cancelRoamingBlocking(subscriberNumber);
    }

    /**
     * This method sets the listener for this interactor.
     * The listener object passed as a parameter.
     * @param roamingListener Listener for roaming purchase.
     */
    public void setRoamingListener(RoamingInteractor.RoamingPurchaseInterface roamingListener) {
        this.roamingListener = roamingListener;
    }
}
