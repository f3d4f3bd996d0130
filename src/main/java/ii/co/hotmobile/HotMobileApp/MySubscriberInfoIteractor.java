/*
 * Singleton that reloads a subscriber's data, either after swapping the active phone number or on
 * direct request, and reports when loading completes. initClass must run first: it stores the
 * context, takes the LoginWs from MainActivity's login interactor and clears the completion flags.
 * startFlowSwapPhone sends the swap request, and a successful phoneSwaped starts a DataInteractor
 * that reports back through the callbacks here. Each callback sets one of six flags; whichever
 * callback completes the set calls onFinishedSwapPhoneFlow, which hides the loader, notifies the
 * lobby interactor if one is set, and logs timing analytics.
 */
package ii.co.hotmobile.HotMobileApp;

import android.content.Context;
import android.os.Bundle;

import ii.co.hotmobile.HotMobileApp.actionbar.MyFastChangeSubscriberInteractor;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.application.AppController;
import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.interactors.DataInteractor;
import ii.co.hotmobile.HotMobileApp.interactors.LoginInteractor;
import ii.co.hotmobile.HotMobileApp.interactors.roaming.RoamingInteractor;
import ii.co.hotmobile.HotMobileApp.interfaces.DataInterface;
import ii.co.hotmobile.HotMobileApp.models.Coupon;
import ii.co.hotmobile.HotMobileApp.models.DeviceInfo;
import ii.co.hotmobile.HotMobileApp.models.InternetPackage;
import ii.co.hotmobile.HotMobileApp.models.Message;
import ii.co.hotmobile.HotMobileApp.models.NotificationsAndBenefits;
import ii.co.hotmobile.HotMobileApp.models.Product;
import ii.co.hotmobile.HotMobileApp.models.SubscriberPackage;
import ii.co.hotmobile.HotMobileApp.models.User;
import ii.co.hotmobile.HotMobileApp.network.DataWs;
import ii.co.hotmobile.HotMobileApp.network.LoginWs;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;
import ii.co.hotmobile.HotMobileApp.utils.Utils;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class MySubscriberInfoIteractor implements LoginInteractor.SwapPhoneInterface, DataInterface, DataInteractor.onDataInterface {

    private static final String TAG = "test";

    private DataInteractor dataInteractor; //onDataInterface on MySubscriberInfoIteractor
    private LoginWs loginWs;
    private Context context;
    private static MySubscriberInfoIteractor instance;
    /**
     * Completion flags for one data-loading flow. They are cleared only by resetValues, which runs
     * only from initClass.
     */
    private boolean isGetNotificationsAndBenefitsDone = false;
    private boolean isGetOfferPropertiesDone = false;
    private boolean isPersonalAreaDataDone = false;
    private boolean isPersonalAreaDataProductsDone = false;
    private boolean isAccountSubscriberDetailsDone = false;
    private boolean isRetrievePCRFDetailsDone = false;
    private boolean shouldCallMabalService = false;
    private DataWs dataWs;
    private MyFastChangeSubscriberInteractor changeSubscriberLobbyInteractor;
    private InfoInteractorListener infoInteractorListener;
    /**
     * Set when a swap starts and read by sendFirebaseAnalytics to measure load time.
     */
    private long startSwapFlowTime;

    /**
     * The start time is taken after swapPhones returns, so any time spent inside that call is not
     * counted.
     */
    public void startFlowSwapPhone(String phoneToSwap) {
        callSwapSubscriber(phoneToSwap);
        startSwapFlowTime = System.currentTimeMillis();
        AppLoader.show();
    }

    /**
     * loginWs comes from initClass, so this needs initClass to have run first. The object
     * registers itself as the swap listener so that phoneSwaped receives the result.
     */
    private void callSwapSubscriber(String phoneToSwap) {
        loginWs.swapPhones(phoneToSwap, Constants.SWAP_PHONE_FROM_LOBBY, "Lobby", false);
        MainActivity.getInstance().getScreenInteractor().getLoginInteractor().setOnSwapPhoneListener(this);
    }

    @Override
    public void phoneSwaped(boolean success) {
        // On failure this method does nothing: no data flow starts and the loader is not hidden
        // here.
        if (success) {
            SaveDataSubscriberIfChosen(UserData.getInstance().getUser().getCurrentSubscriber().getPhoneNumber());
            startGetAllSubscriberDataFlow();

        }

    }


    /**
     * Builds a new DataInteractor for each flow, with this object as its listener. Passing null
     * clears any roaming response listener.
     */
    public void startGetAllSubscriberDataFlow() {
        AppLoader.show();
        dataInteractor = new DataInteractor(context);
        dataInteractor.setOnDataListener(this);
        dataInteractor.getDataWs().setResponeForHasRoamingListener(null);
        dataInteractor.launch();

    }
    /**
     * Same as the no-argument overload, except that the given RoamingInteractor receives the
     * has-roaming response.
     */
    public void startGetAllSubscriberDataFlow(RoamingInteractor roamingInteractor) {
        AppLoader.show();
        dataInteractor = new DataInteractor(context);
        dataInteractor.setOnDataListener(this);
        dataInteractor.getDataWs().setResponeForHasRoamingListener(roamingInteractor);
        dataInteractor.launch();

    }

    /**
     * The flag is set only on success, so a failed step leaves the flow unfinished.
     */
    @Override
    public void onAccountSubscriberDetails(boolean success, SubscriberPackage subscriberPackage, DeviceInfo deviceInfo) {
        if (success) {
            isAccountSubscriberDetailsDone = true;
            if (isFinishedSwapsubscriberFlow()) {
                onFinishedSwapPhoneFlow();
            }

        }
    }


    @Override
    public void onPersonalAreaData(boolean success, InternetPackage internetPackage, String currentPackageStartDate, String lastInvoiceDate, String nextInvoiceDate) {
        if (success) {
            isPersonalAreaDataDone = true;
            if (isFinishedSwapsubscriberFlow()) {
                onFinishedSwapPhoneFlow();
            }
        }


    }

    /**
     * All six steps must have reported. Whichever callback sets the last flag triggers completion.
     * For example, if the PCRF response arrives after the other five,
     * RertrieveRoamingPcrfSubscriberDetails finishes the flow.
     */
    private boolean isFinishedSwapsubscriberFlow() {
        return (isPersonalAreaDataDone &&
                isRetrievePCRFDetailsDone &&
                isAccountSubscriberDetailsDone &&
                isGetOfferPropertiesDone &&
                isPersonalAreaDataProductsDone &&
                isGetNotificationsAndBenefitsDone);
    }

    /**
     * Not part of the completion check.
     */
    @Override
    public void onRetrieveAccount(boolean success, ArrayList<Product> products) {
    }

    /**
     * Stored SO roaming entries are removed before the PCRF decision. When a PCRF lookup is
     * needed, its flag is set later by RertrieveRoamingPcrfSubscriberDetails; otherwise it is
     * marked done at once. The errorMessage argument is used as the phone number for both the
     * check and the lookup.
     */
    @Override
    public void onPersonalAreaDataProducts(boolean success, ArrayList<Product> internetProductArrayList, ArrayList<Product> generalProductArrayList, int totalActual, String errorMessage) {
        if (success) {
            isPersonalAreaDataProductsDone = true;
            UserData.getInstance().removeAllSoRoaming();
            if (shouldCallSubsPcrfDetails(errorMessage)) {
                callRetrivePCRFRoamingDetailIfNedded(errorMessage);
            } else {
                isRetrievePCRFDetailsDone = true;
                if (isFinishedSwapsubscriberFlow()) {
                    onFinishedSwapPhoneFlow();
                }
            }


        }
    }

    /**
     * Replaces dataWs with a new instance whose responses come back to this object.
     */
    private void callRetrivePCRFRoamingDetailIfNedded(String errorMessage) {
        dataWs = new DataWs(context, this);
        dataWs.getRetrieveSubsPcrfDetails(errorMessage);

    }

    /**
     * The flag is set whether or not the lookup succeeded, so a failed PCRF call still lets the
     * flow complete.
     */
    @Override
    public void RertrieveRoamingPcrfSubscriberDetails(boolean success) {
        isRetrievePCRFDetailsDone = true;
        if (isFinishedSwapsubscriberFlow()) {
            onFinishedSwapPhoneFlow();
        }
    }



    /**
     * Chains the steps: personal area data is requested only after notifications and benefits are
     * ready.
     */
    @Override
    public void onGetNotificationsAndBenefitsReady() {
        dataInteractor.getPersonalAreaData();
    }

    /**
     * The lists are stored in the NotificationsAndBenefits singleton before the completion check,
     * so they are in place when completion is reported.
     */
    @Override
    public void onNotificationsAndBenefitsResponse(ArrayList<Message> notificationsArray, ArrayList<Coupon> benefitsArray) {
        isGetNotificationsAndBenefitsDone = true;
        NotificationsAndBenefits.getInstance().setNotificationsArrayList(notificationsArray);
        NotificationsAndBenefits.getInstance().setBenefitsArrayList(benefitsArray);
        if (isFinishedSwapsubscriberFlow()) {
            onFinishedSwapPhoneFlow();
        }

    }

    @Override
    public void onGetOfferPropertiesResponse() {
        isGetOfferPropertiesDone = true;
        if (isFinishedSwapsubscriberFlow()) {
            onFinishedSwapPhoneFlow();
        }

    }

    /**
     * Failures set no flag, so the flow does not reach onFinishedSwapPhoneFlow.
     */
    @Override
    public void dataFailed() {

    }

    @Override
    public void onDiscountResponse() {

    }

    /**
     * Must be called before any flow starts, and MainActivity's instance must already exist.
     * Calling it again also resets the completion flags.
     */
    public void initClass(Context context) {
        this.context = context;
        dataWs = new DataWs(context, this);
        loginWs = MainActivity.getInstance().getScreenInteractor().getLoginInteractor().getLoginWs();
        resetValues();
    }

    private void resetValues() {
        isGetNotificationsAndBenefitsDone = false;
        isPersonalAreaDataProductsDone = false;
        isGetOfferPropertiesDone = false;
        isPersonalAreaDataDone = false;
        isAccountSubscriberDetailsDone = false;
        isRetrievePCRFDetailsDone = false;
    }

    private MySubscriberInfoIteractor() {
    }

    /**
     * Lazily created, shared instance, so every caller sees the same flags and listeners.
     */
    public static MySubscriberInfoIteractor getInstance() {
        if (instance == null) {
            instance = new MySubscriberInfoIteractor();
        }
        return instance;
    }


    public void setInfoInteractorListener(InfoInteractorListener infoInteractorListener) {
        this.infoInteractorListener = infoInteractorListener;
    }

    /**
     * Elapsed time is truncated to whole seconds. For example, a start at 10,000 ms and an end at
     * 13,700 ms gives 3,700 ms, which becomes "3".
     */
    private void sendFirebaseAnalytics() {
        long totalTimeInMillis = System.currentTimeMillis() - startSwapFlowTime;
        long totalTimeInSeconds = TimeUnit.MILLISECONDS.toSeconds(totalTimeInMillis);
        Bundle bundle = new Bundle();

        // String concatenation turns a null account type into the text "null".
        bundle.putString("profile_type", "" + UserData.getInstance().getUser().getCurrentSubscriber().getUserAccountType());
        bundle.putString("user_data_loading_time", "" + totalTimeInSeconds);

        AppController.getInstance().sendFirebaseAnalytics("select_a_subscription", bundle);

    }


    /**
     * Stores the same boolean both in preferences and in memory, based on whether the swapped-in
     * subscriber is a data subscriber.
     */
    private void SaveDataSubscriberIfChosen(String mDataSubscriberPhoneNumber) {
        if (UserData.getInstance().getUser().getSubscriberByPhoneWithFullDetails(mDataSubscriberPhoneNumber).isDataSubscriber()) {
            UserData.getInstance().saveDataUserToPrefrences(true);
            UserData.getInstance().setDataUser(true);
        } else {
            UserData.getInstance().saveDataUserToPrefrences(false);
            UserData.getInstance().setDataUser(false);
        }

    }

    /**
     * Returns true only for an overseas subscriber whose CMS overseas-roaming value is "1", or who
     * has an SO roaming that is not future-dated. Non-overseas subscribers give false, and so does
     * any exception thrown during the checks.
     */
    private boolean shouldCallSubsPcrfDetails(String msisdn) {
        User user = UserData.getInstance().getUser();
        try {
            if (user.getCurrentSubscriber().isOverSeasSubscriber()) {

                if (user.getCurrentSubscriberWithAllDetails().getCMSIsPOOverSeasRoaming() != null
                        && user.getCurrentSubscriberWithAllDetails().getCMSIsPOOverSeasRoaming().equals("1")) {
                    return true;
                } else {
                    if (user.getSubscriberByPhone(msisdn).isUserHasSoRoamingWhichIsNotFuture()) {
                        return true;
                    }
                }

            } else {
                return false;
            }
        } catch (Exception e) {
            e.getMessage();

        }
        return false;
    }

    /**
     * A separate completion path that hides every loader. If Utils.userShouldEnterToTheScreen() is
     * true, the registered InfoInteractorListener is notified, so it must have been set through
     * setInfoInteractorListener; otherwise MainActivity is told instead. Analytics are then sent
     * using startSwapFlowTime.
     */
    @Override
    public void detailsReady(boolean shouldCallToPersonalAreaDataProducts, boolean shouldCallToPersonalAreaDataBlockingProducts) {
        AppLoader.hideAll();
        if (Utils.userShouldEnterToTheScreen()) {
            infoInteractorListener.onGetDataDone();
        }else {
            MainActivity.getInstance().onGetDataDone();
        }

        sendFirebaseAnalytics();
    }

    /**
     * Public, so it can also be called directly. The lobby interactor is notified only if one has
     * been set.
     */
    public void onFinishedSwapPhoneFlow() {
        AppLoader.hide();
        if (changeSubscriberLobbyInteractor != null) {
            changeSubscriberLobbyInteractor.onFinishSwapSubscriberInLobbyFlow();
        }
        sendFirebaseAnalytics();

    }

    /**
     * Receives the data-loaded signal from detailsReady when the user should enter the screen.
     */
    public interface InfoInteractorListener {
        void onGetDataDone();
    }

}
