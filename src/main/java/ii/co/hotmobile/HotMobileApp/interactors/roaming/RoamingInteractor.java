/*
 * Runs the roaming package purchase flow shown by a RoamingFragment. It reacts to choices on the
 * screen and checks login according to the connection mode. It fetches subscriber details and
 * products, then hands the steps to per-stage helpers: Stage1Interactor loads countries and
 * package types, Stage2Interactor loads the catalog, and Stage3interactor does the purchase, phone
 * swap and blocking cancellation. Navigation is reported back through RoamingPurchaseInterface.
 * Fields such as catalog, country, currentStage and the purchase result are shared by the
 * callbacks, so purchase calls rely on packageChoosed having stored a catalog and on
 * goToThirdStage having created the stage 3 helper.
 */
package ii.co.hotmobile.HotMobileApp.interactors.roaming;

import android.os.Handler;
import android.os.Looper;

import ii.co.hotmobile.HotMobileApp.MySubscriberInfoIteractor;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.application.AppController;
import ii.co.hotmobile.HotMobileApp.data.GeneralDeclaration;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.enums.ConnectMode;
import ii.co.hotmobile.HotMobileApp.fragments.roaming.RoamingFragment;
import ii.co.hotmobile.HotMobileApp.interactors.AnalyticsInteractor;
import ii.co.hotmobile.HotMobileApp.interactors.DataInteractor;
import ii.co.hotmobile.HotMobileApp.interactors.LoginInteractor;
import ii.co.hotmobile.HotMobileApp.interactors.ScreenManager;
import ii.co.hotmobile.HotMobileApp.interactors.ScreensInteractor;
import ii.co.hotmobile.HotMobileApp.interfaces.RoamingStage1Interface;
import ii.co.hotmobile.HotMobileApp.models.Country;
import ii.co.hotmobile.HotMobileApp.models.CssCatalog;
import ii.co.hotmobile.HotMobileApp.models.RoamingPackageType;
import ii.co.hotmobile.HotMobileApp.models.Subscriber;
import ii.co.hotmobile.HotMobileApp.models.User;
import ii.co.hotmobile.HotMobileApp.parsers.DataParser;
import ii.co.hotmobile.HotMobileApp.popups.DialogManager;
import ii.co.hotmobile.HotMobileApp.popups.PacakgeDontMatchPopUp;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class RoamingInteractor implements PacakgeDontMatchPopUp.RoamingInteractorListener,
        DataParser.ResponeForHasRoamingListener, LoginInteractor.StrictLoginInterface, DataInteractor.onRoamingInterface,
        DataInteractor.onSubscriberInterface, RoamingStage1Interface, LoginInteractor.LoginInteractorInterface,
        MySubscriberInfoIteractor.InfoInteractorListener {
    private final RoamingPurchaseInterface roamingListener;
    private final RoamingFragment roamingFragment;
    private Stage1Interactor stage1Interactor;
    private Stage2Interactor stage2Interactor;
    private Stage3interactor stage3Interactor;
    Subscriber currentSubscriber;
    /**
     * Starts at 0 and changes only through setStage or launch; hasRoamingPackage treats the value
     * 2 specially, and launch always sets 4.
     */
    private int currentStage=0;
    private String roamingServiceOrderId;
    private CssCatalog catalog;
    private Country country;
    private RoamingPackageType roamingPackageType;
    /**
     * Set true by purchaseSucceed and false by purchaseFailed, before goForward runs, so the next
     * screen can read the outcome.
     */
    private boolean wasPurchaseSucceed = false;
    /**
     * Nothing in this class assigns it, so it stays false unless set elsewhere; when true,
     * onStrictLoginSuccess stops before any further login handling.
     */
    private boolean shouldStayInRoamingStage2Fragment;
    /**
     * Set true in the NOT_CONNECTED branch and false in the CONNECTED branch of packageChoosed;
     * onResponeForHasRoaming and onStrictLoginSuccess read it.
     */
    private boolean userWasAnonumusWhenClickedOnPackage; // if user loging while he was on roaming screen when he selected catalog
    /**
     * Empty until changeSubscriber stores the newly selected number.
     */
    private String phoneNumber = "";
    private DataInteractor dataInteractor;
    private boolean isDataSubscriber;
    private static final String SCREEN_NAME = "overseas";
    private User user;
    private final static String ANALYTICS_ROAMING_CATEGORY = "";

    /**
     * The listener must also be a RoamingFragment, or the cast throws ClassCastException; the
     * instance registers itself on the shared LoginInteractor at construction.
     */
    public RoamingInteractor(RoamingPurchaseInterface listener) {
        roamingListener = listener;
        roamingFragment = (RoamingFragment) roamingListener;
        LoginInteractor loginInteractor = ScreensInteractor.getInstance(MainActivity.getInstance()).getLoginInteractor();
        loginInteractor.setOnLoginInterface(this);
    }

    /**
     * Creates the stage 1 helper only once, so repeated calls reuse it and only reload its data.
     */
    public void getDataForStage1() {
        initStage1Interactor();
        stage1Interactor.getData();
    }

    private void initStage1Interactor() {
        if (stage1Interactor == null)
            stage1Interactor = new Stage1Interactor(this);
    }

    /**
     * Stores the selection so getCountry, getCatalogCountry and getRoamingPackageType can return
     * it on later screens.
     */
    public void packageAndStateChoosed(Country country, RoamingPackageType roamingPackageType) {
        this.country = country;
        this.roamingPackageType = roamingPackageType;
        goToStage2();
    }

    public void goToStage2() {
        if (roamingListener != null) {
            roamingListener.goForward();
        }
    }

    /**
     * Builds a new DataInteractor on every call and overwrites the field. Results come back
     * through the onRoamingInterface methods this class implements. The user and its current
     * subscriber must not be null.
     */
    private void getSubscriberProductsFromServer() {
        dataInteractor = new DataInteractor(MainActivity.getInstance());
        dataInteractor.setOnRoamingInterface(this);
        User user = UserData.getInstance().getUser();
        String msisdn = user.getCurrentSubscriber().getPhoneNumber();
        dataInteractor.callGetProducts(msisdn,GeneralDeclaration.getInstance().getActionForRoaming());
    }

    /**
     * Returns true when the subscriber has no package list or fewer than two packages: one package
     * gives true, two give false. currentSubscriber must already be set.
     */
    private boolean shouldPurchasedRoaming() {
        Subscriber subscriber = currentSubscriber;
        if (subscriber.getRoamPackages() == null) {
            return true; // no packages
        }
        int size = currentSubscriber.getRoamPackages().size();
        boolean should = false;
        if (size < 2) {
            should = true;
        }

        return should;
    }

    /**
     * Works as a one-shot flag: a true reading is cleared at once, so a second call returns false
     * until MainActivity sets it again.
     */
    private boolean isUserWantsExtraRoamingPackage() {
        boolean isExtraRoamingClicked = MainActivity.getInstance().isUserClickedOnExtraRoamingPackage();
        if (isExtraRoamingClicked) {
            MainActivity.getInstance().setUserClickedOnExtraRoamingPackage(false);
            return true;
        }

        return false;
    }

    /**
     * The chosen catalog is kept for makePurchase, sendAnalytics and the catalog getters. The
     * login step depends on how the user is connected.
     */
    public void packageChoosed(CssCatalog catalog) {
        this.catalog = catalog;

        ConnectMode mode = UserData.getInstance().getUserConnectMode();
        switch (mode) {
            // Anonymous users get the phone login dialog; the flag lets the later login callbacks
            // know the package was picked before login.
            case NOT_CONNECTED:
                LoginInteractor loginInteractor = ScreensInteractor.getInstance(MainActivity.getInstance()).getLoginInteractor();
                loginInteractor.setOnLoginInterface(RoamingInteractor.this);
                loginInteractor.showLoginPhoneDialog();
                userWasAnonumusWhenClickedOnPackage = true;
                break;
            // Connected users still have to pass the strict login popup before they can buy.
            case CONNECTED:
                showStrictLoginPopup();
                userWasAnonumusWhenClickedOnPackage = false;
                break;
            // Already strictly logged in, so the flow goes straight to the data checks.
            case STRICT_LOG_IN:
                userLoggedIn();
                break;
        }
    }

    public void showStrictLoginPopup() {
        LoginInteractor loginInteractor = ScreensInteractor.getInstance(MainActivity.getInstance()).getLoginInteractor();
        loginInteractor.setOnStrictLoginListener(RoamingInteractor.this);
        loginInteractor.showStrictLoginPopup(false, "overseas");
    }

    /**
     * True when the main user's product list is null or empty.
     */
    private boolean isProductNotCalledOnMainUser() {
        User user = UserData.getInstance().getUser();
        if (user.getProducts() == null) return true;
        return user.getProducts().isEmpty();
    }

    /**
     * The loader stays on screen until a later callback hides it.
     */
    private void callSubscriberDetails() {
        AppLoader.show();
        DataInteractor interactor = new DataInteractor(MainActivity.getInstance());
        interactor.setonSubscriberListener(this);
        interactor.callAccountSubscriberDetails();
    }

    /**
     * Returns without doing anything when ScreenManager blocks the roaming screen for a user in
     * debt, so the stage 3 helper is not created in that case. Navigation is posted to the UI
     * thread so this method can be called from other threads.
     */
    public void goToThirdStage() {
        boolean isBlackList = ScreenManager.getInstance().isUserInDebtAndNotAlowedToEnterScreen("HotMobileApp://Roaming");
        if (isBlackList) return;

        initStage3Interactor();
        MainActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (roamingListener != null) {
                    roamingListener.goForward();
                }
            }
        });
    }

    /**
     * Returns false when there is no user, which makes userLoggedIn fetch details.
     */
    private boolean isSubscriberDetailsCalled() {
        User user = UserData.getInstance().getUser();
        if (user != null) {
            Subscriber subscriber = user.getCurrentSubscriber();
            return subscriber.isSubscriberDetailsCalled();
        }
        return false;
    }

    /**
     * Each check starts one fetch and returns. isHasGreenInvoice calls this method again, so later
     * calls move past a step once its data is present, and only then reach the third stage.
     */
    public void userLoggedIn() {

        if (!isSubscriberDetailsCalled()) { // if subscriber details not called yet. Need to do it.
            callSubscriberDetails();
            return;
        }
        if (isProductNotCalledOnMainUser()) { // if user not called products get it from server.
            getSubscriberProductsFromServer();
            return;
        }

        goToThirdStage();
    }

    @Override
    public void onStrictLoginFailed() {
        AppLoader.hideAll();
    }

    @Override
    public void subscriberBenefitsReady() {
    }

    /**
     * The branches are tried in order. At stage 2, a user flagged for an extra package, or a
     * subscriber without a non-future roaming SO, goes to the third stage. Otherwise a user
     * flagged for an extra package starts the purchase, as does having no roaming when
     * MainActivity's own extra flag is not set. Any other case shows the packages. The user flag
     * and the MainActivity flag are separate values.
     */
    @Override
    public void hasRoamingPackage(boolean hasRoamingPackage) {
        if (currentStage == 2 && UserData.getInstance().getUser() != null &&
                (UserData.getInstance().getUser().isClickedOnExtraRoamingPackage())) {

            goToThirdStage();
        } else if (currentStage == 2 && UserData.getInstance().getUser() != null && !UserData.getInstance().getUser().getCurrentSubscriber().isUserHasSoRoamingWhichIsNotFuture()) {
            goToThirdStage();
        }
            else if (UserData.getInstance().getUser() != null && UserData.getInstance().getUser().isClickedOnExtraRoamingPackage()) {
            roamingListener.startPurchaseProgress(); // wants to purchase extra roaming package. SO need to continue to make the purchase
        } else if (!hasRoamingPackage && !MainActivity.getInstance().isUserClickedOnExtraRoamingPackage()) {
            roamingListener.startPurchaseProgress(); // no roaming on subscriber. lets continue to do the purchase
        } else {
            launch(true);
        }
    }

    /**
     * Synchronized so concurrent callbacks cannot interleave updates to currentSubscriber and the
     * stage. Both user branches end at stage 4; the false branch reloads products before that.
     */
    synchronized public void launch(boolean isShowPackages) {
        User user = UserData.getInstance().getUser();
        if (user != null) {
            currentSubscriber = user.getCurrentSubscriber();
        if (isShowPackages) {
          // if user is purchasing extra roaming package. Goto show packages.
            roamingListener.showRoamingPackage();
            setStage(4);
        } else {
            getSubscriberProductsFromServer();
            setStage(4);
        }
        } else {// no user so continue with the purchase
        roamingListener.startPurchaseProgress();
     }
    }

    @Override
    public void isHasGreenInvoice(boolean hasGreenInvoice) {
        userLoggedIn();
    }

    @Override
    public void countriesListReady(boolean success, ArrayList<Country> countries) {
        if (success) roamingListener.countriesListReady();
    }

    /**
     * Forwards only on success with a non-empty package type list; in any other case nothing is
     * called.
     */
    @Override
    public void roamingPackagesReady(boolean success) {
        if (success) {
            ArrayList<RoamingPackageType> packageTypes = UserData.getInstance().getRoamingPackageTypes();
            if (packageTypes != null && packageTypes.size() > 0) {
                roamingListener.roamingPackagesReady(packageTypes);
            }
        }
    }

    /**
     * Hides every loader before telling the screen, so a failed request does not leave a spinner
     * behind.
     */
    @Override
    public void roamingPackagesFailed() {
        AppLoader.hideAll();
        roamingListener.roamingPackagesFaied();
    }

    @Override
    public void roamingLocationFailed() {
        AppLoader.hideAll();
        roamingListener.roamingLocationFailed();
    }

    /**
     * Only the first call creates the helper; a later call with a different InfoReadyInterface is
     * ignored.
     */
    public void initStage2Interactor(Stage2Interactor.InfoReadyInterface infoReadyInterface) {
        if (stage2Interactor == null)
            stage2Interactor = new Stage2Interactor(infoReadyInterface,this);
    }

    /**
     * The helper is created once, but the listener is attached again on every call.
     */
    private void initStage3Interactor() {
        if (stage3Interactor == null)
            stage3Interactor = new Stage3interactor(this);
        stage3Interactor.setRoamingListener(roamingListener);
    }

    public Country getCountry() {
        return country;
    }

    /**
     * If initStage2Interactor has not run yet, the resulting NullPointerException is caught and
     * only printed.
     */
    public void getStage2Data() {
        try {
            stage2Interactor.getTheData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the order id for getRoamingServiceOrderId. Analytics are sent only when
     * AppController.isRelease is true. The screen then advances on the UI thread and reads the
     * result from there.
     */
    public void purchaseSucceed(String serviceOrderId) {
        wasPurchaseSucceed = true;
        roamingServiceOrderId = serviceOrderId;
        if (AppController.isRelease)
            sendAnalytics();
        MainActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                roamingListener.goForward();
            }
        });
    }

    /**
     * Fills the analytics map from the stored catalog, with the quantity fixed at 1, so catalog
     * must be set before a purchase succeeds.
     */
    private void sendAnalytics() {
        HashMap<String, String> analyticsDataModel = new HashMap<>();
        analyticsDataModel.put("TransactionId", roamingServiceOrderId); // Transaction ID.
        analyticsDataModel.put("name", catalog.getOfferTitle()); // Product name.
        analyticsDataModel.put("sku", ""); // (String) SKU/code.
        analyticsDataModel.put("category", ANALYTICS_ROAMING_CATEGORY); // (String) Product category.
        analyticsDataModel.put("price", catalog.getPrice()); // (String) Product price.
        analyticsDataModel.put("quantity", "1"); // (String) Product quantity.
        analyticsDataModel.put("currencyCode", "\u20AA"); // (String) Currency code.
        AnalyticsInteractor.SendDataToTwoTrackers(analyticsDataModel);
    }

    /**
     * Set by purchaseFailed and readable within the package, so the result screen can show the
     * failure.
     */
    String purchaseErrorMessage;
    int purchaseErrorCode;

    /**
     * Uses the same goForward as a success; wasPurchaseSucceed tells the next screen which case it
     * is in.
     */
    public void purchaseFailed(String message, int errorCode) {
        wasPurchaseSucceed = false;
        purchaseErrorMessage = message;
        purchaseErrorCode = errorCode;
        MainActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                roamingListener.goForward();
            }
        });
    }

    public String getRoamingServiceOrderId() {
        return roamingServiceOrderId;
    }

    /**
     * Clears the user's extra-package flag so later hasRoamingPackage calls do not take the
     * extra-package branches. It then shows the loader and posts the stage 3 purchase to the main
     * looper 10000 ms later; catalog and stage3Interactor must be set by then.
     */
    public void makePurchase(String agreementId, String agreementAuthCode) {
        if (UserData.getInstance().getUser() != null)
            UserData.getInstance().getUser().setUserClickedOnExtraRoamingPackage(false);
        AppLoader.show();
        new Handler(Looper.getMainLooper()).postDelayed(() ->
                stage3Interactor.makePurchase(agreementId, agreementAuthCode, catalog.getOfferId(), catalog.getSoIds()), 10000);
    }

    /**
     * Requires goToThirdStage to have created stage3Interactor.
     */
    public void subscriberSwapPhone(String productSiebelRowId) {
        AppLoader.show();
        stage3Interactor.swapPhone(productSiebelRowId);
    }

    public void subscriberAlreadyHaveRoaming(String lastNumberWhenSwapNotSuccess) {
        if (roamingListener != null) {
            roamingListener.showHasRoamingPopup(lastNumberWhenSwapNotSuccess);
        }
    }

    /**
     * The screen is told first, then the stage 3 helper, and the number is stored for
     * getPhoneNumber.
     */
    public void changeSubscriber(String phoneNumber) {
        roamingListener.subscriberChanged();
        stage3Interactor.subscriberChanged(phoneNumber);
        this.phoneNumber = phoneNumber;
    }

    public void subscriberStateChanged() {
        if (roamingListener != null) {
            roamingListener.goBackward();
        }
    }

    /**
     * Starts loading all subscriber data after login; when it completes, onGetDataDone is called.
     */
    @Override
    public void onLoginSuccess() {
        MySubscriberInfoIteractor iteractor = MySubscriberInfoIteractor.getInstance();
        iteractor.setInfoInteractorListener(this);
        iteractor.startGetAllSubscriberDataFlow(RoamingInteractor.this);
    }

    @Override
    public void onLoginFailed() {
    }

    /**
     * Caches the user for the later checks, then asks stage 1 to refresh its view; this needs
     * getDataForStage1 to have created stage1Interactor.
     */
    @Override
    public void onGetDataDone() {
        user = UserData.getInstance().getUser();
        onUserLoggedInUpdate();
    }

    /**
     * Needs this.user, which onGetDataDone or onStrictLoginSuccess sets. The answer arrives in
     * onResponeForHasRoaming.
     */
    private void checkIfUserHasRoaming() {
        dataInteractor = new DataInteractor(MainActivity.getInstance());
        String msisdn = user.getCurrentSubscriber().getPhoneNumber();
        dataInteractor.checkForRoaming(msisdn,GeneralDeclaration.getInstance().getActionForRoaming(), this);
    }

    /**
     * A subscriber who already has roaming gets the roaming screen restarted. Otherwise a user who
     * picked a package while anonymous is asked for strict login on the UI thread, and business or
     * data subscribers get their catalog reloaded.
     */
    @Override
    public void onResponeForHasRoaming() {
        AppLoader.hide();
        boolean hasRoaming = UserData.getInstance().getUser().getCurrentSubscriber().isUserHaveRoaming();
        if (hasRoaming) {
            reStartRoamingFeature();
        } else {
            if (userWasAnonumusWhenClickedOnPackage) {
                MainActivity.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showStrictLoginPopup();
                    }
                });
            }
            refreshIfDataOrBusiness();
        }
    }

    private void refreshIfDataOrBusiness() {
        Subscriber currentSubscriber = UserData.getInstance().getUser().getCurrentSubscriber();

        if (isBusinessUserForRoaming(currentSubscriber) || currentSubscriber.isDataUser()) {
            refreshPackages();
        }
    }

    /**
     * Business here means a small SOHO user or a business subscriber.
     */
    private boolean isBusinessUserForRoaming(Subscriber subscriber) {
        return subscriber.isSmallSohoUser() || subscriber.isBusinessSubscriber();
    }

    /**
     * The toolbar and the cached user are updated first. A user who picked a package while
     * anonymous and is a business, data or small SOHO user gets the DialogManager popup instead of
     * continuing. Everyone else goes on to the data checks.
     */
    @Override
    public void onStrictLoginSuccess() {
        MainActivity.getInstance().updateToolBar();
        User user = UserData.getInstance().getUser();
        this.user = user;
        if (shouldStayInRoamingStage2Fragment) return;
        if (userWasAnonumusWhenClickedOnPackage && (user.isBusinessUser()
                    || this.user.getCurrentSubscriber().isDataUser() || this.user.isSmallSohoUser())) {
                showWarningPoUp();
        } else {
            userLoggedIn();
        }
    }

    private void showWarningPoUp() {
        DialogManager.showPackegesDontMatchPopUp(this);
    }

    /**
     * Does nothing until initStage2Interactor has created the stage 2 helper.
     */
    @Override
    public void refreshPackages() {
        if (stage2Interactor != null)
            stage2Interactor.callGetOverSeasCatalogAccount();
    }

    private void onUserLoggedInUpdate() {
        stage1Interactor.updateUser();
    }

    private void reStartRoamingFeature() {
        MainActivity.getInstance().getScreenInteractor().reStartRoamingWhenLoggedIn();
    }

    public RoamingPackageType getRoamingPackageType() {
        return roamingPackageType;
    }

    public boolean wasPurchaseSucceed() {
        return wasPurchaseSucceed;
    }

    /**
     * Valid only after packageChoosed has stored a catalog.
     */
    public String getCatalogPrice() {
        return catalog.getPrice();
    }

    /**
     * Valid only after packageAndStateChoosed has stored a country.
     */
    public String getCatalogCountry() {
        return country.getName();
    }

    public String getCatalogPdfUrl() {
        return catalog.getPdfUrl();
    }

    /**
     * Like the other stage 3 calls, it needs goToThirdStage to have run first.
     */
    public void cancelRoamingBlocking(String so_ids) {
        stage3Interactor.cancelRoamingBlocking(so_ids);
    }

    public void BlockingCancelingRequestSucceed() {
        roamingListener.BlockingCancelingRequestSucceed();
    }

    public void BlockingCancelingRequestFailed() {
        roamingListener.BlockingCancelingRequestFailed();
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setCurrentSubscriber(Subscriber subscriber) {
        currentSubscriber = subscriber;
    }

    public Subscriber getCurrentSubscriber() {
        return currentSubscriber;
    }


    public void call() {

    }

    public boolean isDataSubscriber() {
        return isDataSubscriber;
    }

    public void setIsDataSubscriber(boolean isDataSubscriber) {
        this.isDataSubscriber = isDataSubscriber;
    }

    public CssCatalog getCatalog() {
        return catalog;
    }

    public Stage3interactor getStage3Interactor() {
        return stage3Interactor;
    }

    /**
     * Passes the stage 1 helper's update on to the stage 1 fragment owned by the roaming screen.
     */
    public void updateUser() {
        roamingFragment.getStage1Fragment().updateUserOnLoggedIn();
    }

    public Stage1Interactor getStage1Interactor() {
        return stage1Interactor;
    }

    public RoamingFragment getRoamingFragment() {
        return roamingFragment;
    }

    /**
     * The code checks the value 2 in hasRoamingPackage and sets 4 in launch.
     */
    public void setStage(int stage) {
        currentStage = stage;
    }

    public int getStage() {
        return currentStage;
    }

    @Override
    public void getDiscountResponse(String discount) {

    }

    public interface RoamingPurchaseInterface {
        void roamingPackagesReady(ArrayList<RoamingPackageType> roamingPackageTypes);

        void countriesListReady();

        void goForward();

        void goBackward();

        void roamingPackagesFaied();

        void roamingLocationFailed();

        void showHasRoamingPopup(String phoneNumber);

        void startPurchaseProgress();

        void showRoamingPackage();

        void subscriberChanged();

        void BlockingCancelingRequestFailed();

        void BlockingCancelingRequestSucceed();
    }

    public interface OnLastNumberWhenSwapNotSuccess {
        void lastNumberWhenSwapNotSuccess(boolean showPopup, String lastNumber);
    }
}
