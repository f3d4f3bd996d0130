/*
 * Runs the plan-change flow. It checks for a pending request, loads the plans for sale through
 * ChangePlanStage1Interactor, opens the join dialog or asks the user to log in, and finally sends
 * the new plan through PlanChangeWs. The class is the listener for each of its collaborators:
 * stage 1, stage 2, login, the web service, the data-PO popup and subscriber info. Control leaves
 * through a call and comes back through one of those callbacks. Across these callbacks it keeps
 * currentSubscriber, chosenItem, subscriberPODetails and the lists from the last plan load.
 * Results go to ChangePlanInteractorListener, or to PendingPORequestListener when the
 * pending-request constructor was used.
 */
package ii.co.hotmobile.HotMobileApp.interactors;

import android.content.Context;

import ii.co.hotmobile.HotMobileApp.MySubscriberInfoIteractor;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.data.AccountSubScriberDetailsData;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.fragments.Mabal.InternationalOperatorBaseInteractor;
import ii.co.hotmobile.HotMobileApp.fragments.Mabal.MyReceiptInteractor;
import ii.co.hotmobile.HotMobileApp.fragments.PlanChange.PlanChangeStage2Fragment;
import ii.co.hotmobile.HotMobileApp.models.POItem;
import ii.co.hotmobile.HotMobileApp.models.Subscriber;
import ii.co.hotmobile.HotMobileApp.models.SubscriberPODetails;
import ii.co.hotmobile.HotMobileApp.network.PlanChangeWs;
import ii.co.hotmobile.HotMobileApp.popups.DialogManager;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;

import java.util.ArrayList;
import java.util.Iterator;

public class ChangePlanInteractor implements ChangePlanStage1Interactor.ChangePlanStage1InteractorListener, ChangePlanStage2Interactor.ChangePlanStage2InteractorListener, LoginInteractor.LoginInteractorInterface, PlanChangeWs.PlanChangeWsListener, DataPoErrorDialog.ErrorDataPoListener, MySubscriberInfoIteractor.InfoInteractorListener {
    /**
     * Screen name passed to swapPhone and sendRecipeValueToServer.
     */
    private static final String SCREEN_NAME = "setPO";
    private ChangePlanInteractorListener listener;
    private ChangePlanStage1Interactor changePlanStage1Interactor;
    private ChangePlanStage2Interactor changePlanStage2Interactor;
    private PlanChangeWs planChangeWs;
    /**
     * Kept from the last onPlansReceived; allSubscribersPO is passed on to showStage2Fragment.
     */
    ArrayList<SubscriberPODetails> allSubscribersPO;
    ArrayList<POItem> poItemArrayList;
    /**
     * Plan the user picked, set by startStage2 or purchaseButtonClicked. onPlansReceived reads it
     * to resume after login, the setPO callbacks read it for analytics, and endChangePlanProcess
     * sends it.
     */
    private POItem chosenItem;
    SubscriberPODetails subscriberPODetails;
    /**
     * While null there is no subscriber to buy for, so startStage2 asks for a login instead of
     * opening the join dialog.
     */
    private Subscriber currentSubscriber;
    LoginInteractor loginInteractor;
    private PlanChangeStage2Fragment planChangeStage2Fragment;
    private String mainPhoneNumber = "";
    Context context;
    /**
     * Phone to put back in the spinner when a swap fails or the data-PO popup is dismissed.
     */
    private String lastSubscriber;
    private MyReceiptInteractor myReceiptInteractor;
    /**
     * Only read and written through setPoItem and getPOItem; it is separate from chosenItem.
     */
    private POItem selectedPoItem;

    /**
     * Full-flow constructor. The stage-2 interactor gets this object both as its listener and,
     * through setChangePlanInteractor, as its owner.
     */
    public ChangePlanInteractor(ChangePlanInteractorListener listener, Context context) {
        this.listener = listener;
        this.context = context;
        this.selectedPoItem = null;
        changePlanStage1Interactor = new ChangePlanStage1Interactor(this, context);
        changePlanStage2Interactor = new ChangePlanStage2Interactor(this);
        planChangeWs = new PlanChangeWs(context, this);
        changePlanStage2Interactor.setChangePlanInteractor(this);
    }

    PendingPORequestListener pendingPORequestListener;

    /**
     * Only planChangeWs is built here, so this instance serves the pending-request check. Its
     * callbacks report to pendingPORequestListener and never reach the stage-1 launch.
     */
    public ChangePlanInteractor(PendingPORequestListener pendingPORequestListener, Context context) {
        this.pendingPORequestListener = pendingPORequestListener;
        this.context = context;
        planChangeWs = new PlanChangeWs(context, this);
    }

    /**
     * CONNECTED and STRICT_LOG_IN ask for the current subscriber's pending request, whose answer
     * loads the plans, and do nothing if there is no user yet. NOT_CONNECTED loads plans with no
     * subscriber and waits for login callbacks.
     */
    public void launch() {
        switch (UserData.getInstance().getUserConnectMode()) {
            case CONNECTED:
            case STRICT_LOG_IN:
                if (UserData.getInstance().getUser() != null) {
                    // The subscriber object is looked up again by the current subscriber's phone.
                    mainPhoneNumber = UserData.getInstance().getUser().getCurrentSubscriber().getPhoneNumber();
                    currentSubscriber = UserData.getInstance().getUser().getSubscriberByPhone(mainPhoneNumber);
                    // Plan loading continues in pendingRequestReceived, and only if no request is
                    // pending.
                    getPendingRequest(mainPhoneNumber);
                }
                break;
            case NOT_CONNECTED:
                // The loader stays up until the stage-1 answer hides it.
                AppLoader.show();
                loginInteractor = ScreensInteractor.getInstance(MainActivity.getInstance()).getLoginInteractor();
                // Registering here lets a later login, started from startStage2, come back to
                // onLoginSuccess.
                loginInteractor.setOnLoginInterface(this);
                // Plans for sale are loaded with no subscriber.
                changePlanStage1Interactor.launch(null);
                break;
        }


    }

    /**
     * The answer comes back in pendingRequestReceived or pendingRequestFailed.
     */
    public void getPendingRequest(String phoneNumber) {
        planChangeWs.getPendingRequest(phoneNumber);
    }

    /**
     * All subscriber data is fetched before anything else; the plans are reloaded in onGetDataDone
     * once it is done.
     */
    public void onLoginSuccess() {
        MySubscriberInfoIteractor iteractor = MySubscriberInfoIteractor.getInstance();
        iteractor.setInfoInteractorListener(this);
        iteractor.startGetAllSubscriberDataFlow();
    }

    @Override
    public void onGetDataDone() {
        // After a login the subscriber is found by the user's own phone. Relaunching stage 1 leads
        // to onPlansReceived, which uses the chosenItem set before the login to go straight to the
        // join dialog.
        mainPhoneNumber = UserData.getInstance().getUser().getPhoneNumber();
        currentSubscriber = UserData.getInstance().getUser().getSubscriberByPhone(mainPhoneNumber);
        changePlanStage1Interactor.launch(currentSubscriber);
    }

    /**
     * A failed login changes nothing; the flow stays where it was.
     */
    @Override
    public void onLoginFailed() {

    }

    @Override
    public void pendingRequestReceived(final boolean parsePendingPo) {
        // Posted to the UI thread so the listeners touch views whatever thread the service answers
        // on.
        MainActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (parsePendingPo) {
                    // A pending-request listener takes precedence. Only the main listener path
                    // goes on to load plans.
                    if (pendingPORequestListener != null)
                        pendingPORequestListener.pendingRequestExists();
                    else
                        listener.pendingRequestExists();

                } else {
                    if (pendingPORequestListener != null)
                        pendingPORequestListener.pendingRequestNotExists();
                    else {
                        listener.pendingRequestNotExists();
                        AppLoader.show();
                        // With nothing pending, the plans are loaded for the subscriber set in
                        // launch.
                        changePlanStage1Interactor.launch(currentSubscriber);
                    }
                }
            }

        });
    }

    @Override
    public void pendingRequestFailed(String message) {
        // The server message goes to analytics, and every loader is hidden before the failure is
        // reported.
        AnalyticsInteractor.sendToAnalytics("Change PO", "Errors", message, -1L);
        AppLoader.hideAll();
        if (pendingPORequestListener != null)
            pendingPORequestListener.pendingRequestFailed();
        else
            listener.onPORequestFailed();
    }

    @Override
    public void setPOSuccess() {
        AppLoader.hideAll();
        // chosenItem must be set by then; its product type description labels the analytics event.
        AnalyticsInteractor.sendToAnalytics("Change PO", "Purchase Success", chosenItem.getProductTypeDesc(), -1L);
        listener.setPOSuccess(chosenItem);
        // After success, and likewise after failure, the receipt choice held by
        // InternationalOperatorBaseInteractor is sent with this screen's name.
        planChangeWs.sendRecipeValueToServer(InternationalOperatorBaseInteractor.getInstance().getValueForReceipt(), "2", SCREEN_NAME);
    }

    @Override
    public void setPOFailed(String popupTextRsultCode) {
        AppLoader.hideAll();
        AnalyticsInteractor.sendToAnalytics("Change PO", "Purchase Failure", chosenItem.getProductTypeDesc(), -1L);
        listener.setPOFailed();
        planChangeWs.sendRecipeValueToServer(InternationalOperatorBaseInteractor.getInstance().getValueForReceipt(), "2", SCREEN_NAME);
    }

    @Override
    public void setSubscriberRecieptInfoInInteractor(SubscriberAccountInfo subscriberAccountInfo) {
        // myReceiptInteractor must have been given through setMyReceiptInteractor before this
        // callback arrives.
        myReceiptInteractor.setRadioButtonByServerInfo(subscriberAccountInfo.getValueForReceipt());
    }

    public void getInvoiceValues() {
        // Asks the server for the receipt value of the user's current subscriber.
        Subscriber subscriber = UserData.getInstance().getUser().getCurrentSubscriber();
        planChangeWs.downloadSubscriberReceiptValue(subscriber.getPhoneNumber());
    }

    @Override
    public void onPlansReceived(final SubscriberPODetails currentPODetails, final ArrayList<POItem> poItemList, ArrayList<SubscriberPODetails> allPOList) {
        // Stored so that a later showStage2Fragment can pass the lists on.
        subscriberPODetails = currentPODetails;
        poItemArrayList = poItemList;
        allSubscribersPO = allPOList;
        // A plan was already picked before logging in: continue straight to the join dialog
        if (chosenItem != null && !UserData.getInstance().getUser().getSubscriberByPhone(UserData.getInstance().getUser().getPhoneNumber()).isKosher() && currentPODetails != null && currentPODetails.getIsDataSubscriber().equals("0")) {
            if (UserData.getInstance().getUser() != null) {
                MainActivity.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppLoader.hide();
                        listener.onPlansListReceived(currentPODetails, poItemList);
                        // Finds the chosen plan's position by equals; a later match overwrites an
                        // earlier one, and with no match it stays 0. For example, list [A, B, C]
                        // with B chosen gives 1.
                        int itemIndex = 0;
                        for (int i = 0; i < poItemList.size(); i ++) {
                            if (chosenItem.equals(poItemList.get(i))) {
                                itemIndex = i;
                            }
                        }
                        // currentSubscriber was set in onGetDataDone, so startStage2 opens the
                        // dialog rather than a login.
                        startStage2(chosenItem, currentPODetails, poItemList, itemIndex);
                    }
                });
            }
        } else {
            MainActivity.getInstance().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    listener.onPlansListReceived(currentPODetails, poItemList);
                }
            });
        }
    }

    @Override
    public void onPORequestFailed() {
        listener.onPORequestFailed();
    }

    /**
     * Without a subscriber this starts a login. That login runs onLoginSuccess, then
     * onGetDataDone, then stage 1, then onPlansReceived, which resumes with the stored chosenItem.
     */
    public void startStage2(POItem poItem, SubscriberPODetails subscriberPODetails, ArrayList<POItem> poList, int itemIndex) {
        chosenItem = poItem;
        this.subscriberPODetails = subscriberPODetails;
        if (currentSubscriber == null) {
            login();
        } else {
            // The dialog is handed the stage-2 interactor together with the list and the index of
            // the picked plan.
            DialogManager.showJoinPlanDialog(poItem, MainActivity.getInstance(), poList, itemIndex, changePlanStage2Interactor);
        }
    }

    public void login() {
        // The login interactor and its registration are reused if launch already set them up.
        if (loginInteractor == null) {
            loginInteractor = ScreensInteractor.getInstance(MainActivity.getInstance()).getLoginInteractor();
            loginInteractor.setOnLoginInterface(this);
        }
        loginInteractor.showLoginPhoneDialog();
    }

    @Override
    public void showStage2Fragment(final POItem chosenPoItem) {
        // Nothing is shown while ScreenManager reports the user in debt and barred from this
        // screen.
        if (!ScreenManager.getInstance().isUserInDebtAndNotAlowedToEnterScreen("HotMobileApp://ChangePO")) {
            if (currentSubscriber == null) {
                // Fills in the subscriber from the user's phone when the flow started without one.
                mainPhoneNumber = UserData.getInstance().getUser().getPhoneNumber();
                currentSubscriber = UserData.getInstance().getUser().getSubscriberByPhone(mainPhoneNumber);
            }
            MainActivity.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.showStage2Fragment(chosenPoItem, currentSubscriber, allSubscribersPO, subscriberPODetails);
                }
            });

        }
    }

    /**
     * Handles a new phone picked in the spinner. A data subscriber gets the error popup, which
     * restores the last phone; the same phone as before does nothing; otherwise the server is
     * asked to swap.
     */
    public void subscriberChanged(String phoneNumber, String lastPhoneNumber) {
        lastSubscriber = lastPhoneNumber;
        currentSubscriber = UserData.getInstance().getUser().getSubscriberByPhone(phoneNumber);
        // This check comes before the same-phone test, so reselecting a data subscriber still
        // shows the popup.
        if (isDataPo(currentSubscriber, AccountSubScriberDetailsData.getInstance())) {
            showDataPoError();
        } else {
            if (phoneNumber.equals(lastPhoneNumber))
                return;
            callSwapPhone(currentSubscriber.getPhoneNumber());
        }
    }

    private void callSwapPhone(String selectedPhoneNumber) {
        // The loader is hidden again in onSwapPhoneResponse.
        AppLoader.show();
        this.planChangeWs.swapPhone(selectedPhoneNumber, SCREEN_NAME);
    }

    @Override
    public void onSwapPhoneResponse(boolean success) {
        if (AppLoader.isLoaderShowing()) {
            AppLoader.hide();
        }
        // The spinner is updated only after the server answers.
        shouldChangeSubscriber(success);
    }

    private void shouldChangeSubscriber(boolean shouldChange) {
        // On success the listener shows the new subscriber. On failure the stage-2 fragment, which
        // must already be set through setPlanChangeStage2, reverts to lastSubscriber.
        if (shouldChange) {
            listener.setSubscriberInSpinner(currentSubscriber.getPhoneNumber());
        } else {
            planChangeStage2Fragment.setSubscriberInSpinner(lastSubscriber, shouldChange);
        }
    }

    private void showDataPoError() {
        DialogManager.showDataPoError(this);
    }

    @Override
    public void onClosePopUpDataPoError() {
        // Closing and confirming the popup both put the previous phone back.
        listener.setSubscriberInSpinner(lastSubscriber);
    }

    @Override
    public void onConfirmPopUpDataPo() {
        listener.setSubscriberInSpinner(lastSubscriber);
    }

    /**
     * Scans every PO entry for the subscriber's phone and returns true as soon as a matching entry
     * says "1". Entries "0" and "1" for the same phone give true; no matching entry gives false.
     */
    private boolean isDataPo(Subscriber subscriber, AccountSubScriberDetailsData subScriberData) {
        Iterator it = subScriberData.getSubscriberPoList().iterator();
        SubscriberPODetails details;
        while (it.hasNext()) {
            details = (SubscriberPODetails) it.next();

            if (details.getPhoneNumber().equals(subscriber.getPhoneNumber())) {
                if (details.getIsDataSubscriber().equals("1")) {
                    return true;
                }
            }
        }
        return false;

    }

    /**
     * Stores what endChangePlanProcess will send, then moves the listener to stage three with the
     * loader showing.
     */
    public void purchaseButtonClicked(POItem chosenItem, Subscriber currentSubscriber, SubscriberPODetails subscriberPODetails) {
        this.currentSubscriber = currentSubscriber;
        this.chosenItem = chosenItem;
        this.subscriberPODetails = subscriberPODetails;
        AppLoader.show();
        listener.goToStageThree(currentSubscriber, subscriberPODetails);
    }


    /**
     * UI side of the full flow; each method receives one outcome of the flow.
     */
    public interface ChangePlanInteractorListener {
        void showStage2Fragment(POItem chosenPoItem, Subscriber currentSubscriber, ArrayList<SubscriberPODetails> allSubscribersPO, SubscriberPODetails subscriberPODetails);

        void onPlansListReceived(SubscriberPODetails currentPODetails, ArrayList<POItem> poItemList);

        void onPORequestFailed();

        void pendingRequestExists();

        void pendingRequestNotExists();

        void setSubscriberInSpinner(String subscriberPhone);

        void goToStageThree(Subscriber currentSubscriber, SubscriberPODetails subscriberPODetails);

        void setPOFailed();

        void setPOSuccess(POItem chosenItem);
    }

    /**
     * For callers that only need to know whether a plan change is already pending.
     */
    public interface PendingPORequestListener {

        void pendingRequestExists();

        void pendingRequestFailed();

        void pendingRequestNotExists();
    }

    public void SetInitialSubscriber() {
        // Takes the user's current subscriber as the one the flow works on.
        this.currentSubscriber = UserData.getInstance().getUser().getCurrentSubscriber();
    }

    public void endChangePlanProcess() {
        AppLoader.showLoader();
        // chosenItem, currentSubscriber and subscriberPODetails must all be set beforehand; the PO
        // id is read from subscriberPODetails.
        planChangeWs.setPo(this.chosenItem, this.currentSubscriber, subscriberPODetails.getPoId());

    }

    public void setMyReceiptInteractor(MyReceiptInteractor myReceiptInteractor) {
        this.myReceiptInteractor = myReceiptInteractor;
    }

    public void setPlanChangeStage2(PlanChangeStage2Fragment planChangeStage2Fragment) {
        this.planChangeStage2Fragment = planChangeStage2Fragment;
    }

    public void setCurrentSubscriber(Subscriber currentSubscriber) {
        this.currentSubscriber = currentSubscriber;
    }

    public void setPoItem(POItem poItem) {
        this.selectedPoItem = poItem;
    }

    public POItem getPOItem() {
        return this.selectedPoItem;
    }
}
