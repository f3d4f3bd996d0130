/*
 * Routes in-app screen paths to fragments shown in one container of the main activity, and hands
 * any other string to the browser, another app or a deep-link handler. One shared instance comes
 * from getInstance, and its constructor builds long-lived fragments, wires a login interactor to
 * the activity, registers for back-stack changes and then runs launch. navigateToScreen is the
 * central dispatcher. It strips parameters, asks ScreenManager whether entry is allowed, and
 * checks the connection and strict-login mode for many paths. It records the full path in
 * lastScreen so onStrictLoginSuccess can replay it, and passes fragments to goToFragment.
 * goToFragment skips a target whose class already fills the container, and otherwise removes an
 * existing instance before a replace transaction.
 */
package ii.co.hotmobile.HotMobileApp.interactors;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.application.AppController;
import ii.co.hotmobile.HotMobileApp.data.GeneralDeclaration;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.enums.ConnectMode;
import ii.co.hotmobile.HotMobileApp.fragments.ApplicationFragment;
import ii.co.hotmobile.HotMobileApp.fragments.ChangeSim.ChangeSimMainFragment;
import ii.co.hotmobile.HotMobileApp.fragments.CommercialFragment;
import ii.co.hotmobile.HotMobileApp.fragments.ContactUsLobbyFragment;
import ii.co.hotmobile.HotMobileApp.fragments.CouponItemFragment;
import ii.co.hotmobile.HotMobileApp.fragments.CouponsFragment;
import ii.co.hotmobile.HotMobileApp.fragments.DebtWebviewFragment;
import ii.co.hotmobile.HotMobileApp.fragments.DeviceRepair.DeviceRepairInteractor;
import ii.co.hotmobile.HotMobileApp.fragments.DeviceRepair.DeviceRepairMainFragment;
import ii.co.hotmobile.HotMobileApp.fragments.EmailContactUsFragment;
import ii.co.hotmobile.HotMobileApp.fragments.Forms.FormsMainManagerFragment;
import ii.co.hotmobile.HotMobileApp.fragments.Invoices.InvoiceFragment;
import ii.co.hotmobile.HotMobileApp.fragments.Invoices.InvoicesFragment;
import ii.co.hotmobile.HotMobileApp.fragments.LegalConditionsFragment;
import ii.co.hotmobile.HotMobileApp.fragments.Mabal.InternationalOperatorManagerFragment;
import ii.co.hotmobile.HotMobileApp.fragments.MessageFragment;
import ii.co.hotmobile.HotMobileApp.fragments.MessageItemFragment;
import ii.co.hotmobile.HotMobileApp.fragments.MySubscriptionFragment;
import ii.co.hotmobile.HotMobileApp.fragments.NotificationSettingsFragment;
import ii.co.hotmobile.HotMobileApp.fragments.PersonalAreaFragment;
import ii.co.hotmobile.HotMobileApp.fragments.PlanChange.PlanChangeFragment;
import ii.co.hotmobile.HotMobileApp.fragments.RatesFragment;
import ii.co.hotmobile.HotMobileApp.fragments.RegulationFragment;
import ii.co.hotmobile.HotMobileApp.fragments.RemoveSoResultFragment;
import ii.co.hotmobile.HotMobileApp.fragments.ServiceCenterFragment;
import ii.co.hotmobile.HotMobileApp.fragments.TermsFragment;
import ii.co.hotmobile.HotMobileApp.fragments.TermsOfServiceFragment;
import ii.co.hotmobile.HotMobileApp.fragments.UpdateUserInfo.UpdateUserInfoFragment;
import ii.co.hotmobile.HotMobileApp.fragments.WebFragment;
import ii.co.hotmobile.HotMobileApp.fragments.callFilter.CallFilterConfirmFragment;
import ii.co.hotmobile.HotMobileApp.fragments.callFilter.CallFilterDeniedFragment;
import ii.co.hotmobile.HotMobileApp.fragments.callFilter.CallFilterFragment;
import ii.co.hotmobile.HotMobileApp.fragments.callFilter.CallFilterSettingsFragment;
import ii.co.hotmobile.HotMobileApp.fragments.roaming.RoamingFragment;
import ii.co.hotmobile.HotMobileApp.fragments.vas.VasMainFragment;
import ii.co.hotmobile.HotMobileApp.fragments.vas.VasPacakge;
import ii.co.hotmobile.HotMobileApp.interfaces.FanMenuEvent;
import ii.co.hotmobile.HotMobileApp.models.Coupon;
import ii.co.hotmobile.HotMobileApp.models.Invoice;
import ii.co.hotmobile.HotMobileApp.models.Message;
import ii.co.hotmobile.HotMobileApp.models.ServiceCenter;
import ii.co.hotmobile.HotMobileApp.models.SoPackage;
import ii.co.hotmobile.HotMobileApp.models.Subscriber;
import ii.co.hotmobile.HotMobileApp.models.User;
import ii.co.hotmobile.HotMobileApp.network.BaseConnector;
import ii.co.hotmobile.HotMobileApp.parsers.ResponseInfo;
import ii.co.hotmobile.HotMobileApp.popups.AppDialog;
import ii.co.hotmobile.HotMobileApp.popups.BaseDialog;
import ii.co.hotmobile.HotMobileApp.popups.DialogManager;
import ii.co.hotmobile.HotMobileApp.popups.ServiceNotAvailableDialog;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;
import ii.co.hotmobile.HotMobileApp.utils.ApplicationPathUtil;
import ii.co.hotmobile.HotMobileApp.utils.DeviceUtils;
import ii.co.hotmobile.HotMobileApp.utils.FragmentUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides routing, it receives back-stack changes, where an empty stack returns to the lobby, and
 * service-center data callbacks, which build the service-center screen.
 */
public class ScreensInteractor  implements FragmentManager.OnBackStackChangedListener, ServiceCenterInteractor.IServiceCenterInteractor {
    private ServiceNotAvailableDialog serviceNotAvailableDialog;
    private PersonalAreaFragment personalAreaFragment;
    private LoginInteractor loginInteractor;
    /**
     * Built once and reset only by clearInstance; later getInstance calls reuse it even when
     * passed a different activity, refreshing only the static activity field.
     */
    private static ScreensInteractor instance;
    private FanMenuEvent fanMenuEvent;
    private FragmentManager manager;
    private CommercialFragment commercialFragment;
    private TermsFragment termsFragment;
    private LegalConditionsFragment legalConditionsFragment;
    private Message pushmessage;
    private UpdateUserInfoFragment updateUserInfoFragment;
    private MySubscriptionFragment subscriptionFragment;
    private RoamingFragment roamingFragment;
    private InvoiceFragment invoiceFragment;
    private ContactUsLobbyFragment contactUsLobbyFragment;
    private EmailContactUsFragment emailContactUsFragment;
    private ApplicationFragment applicationFragment;
    private NotificationSettingsFragment notificationSettingsFragment;

    private FormsMainManagerFragment formsMainManagerFragment;
    private ServiceCenterInteractor serviceCenterInteractor;
    /**
     * Overwritten on every getInstance call. It is used for login wiring, dialogs and external
     * launches, while fragment transactions mostly fetch MainActivity.getInstance() instead.
     */
    private static MainActivity activity;
    private HashMap<String, String> screenNamesMap;
    private InvoicesFragment invoicesFragment;
    /**
     * Set only by the EditDetails and AccountSwitch branches, and only when strict login is
     * already active; read through getPath.
     */
    String path = "";
    /**
     * Set to true by onLoginSuccess; within this class it is reset only through its setter.
     */
    private boolean shouldNavigateToScreenAfterLoggedIn;
    private ChangeSimMainFragment changeSimMainFragment;

    public FragmentManager getManager() {
        return manager;
    }

    private VasMainFragment vasMainFragment;

    private RatesFragment ratesFragment;
    /**
     * Holds the full path as passed in, parameters included, not the trimmed screen key. Logout,
     * login failure and removeFragment set it back to the empty string, in most cases.
     */
    private String lastScreen = "";
    private ArrayList<String> blackList;

    /**
     * The order matters: launch may navigate, which needs the fragments from initFragments, the
     * login interactor and the fragment manager from initManagers.
     */
    private ScreensInteractor(FanMenuEvent fanMenuEvent) {
        setFanMenuEvent(fanMenuEvent);
        initFragments();
        initManagers();
        launch();
    }

    /**
     * The activity is stored before construction because the constructor's login wiring reads it.
     * MainActivity.getInstance() must already be non-null, since initManagers dereferences it.
     */
    public static ScreensInteractor getInstance(MainActivity mainActivity) {
        activity = mainActivity;
        if (instance == null)
            instance = new ScreensInteractor(mainActivity.getFanMenuManager());
        return instance;
    }


    /**
     * A missing first-run flag counts as true, so a fresh install shows the terms screen; this
     * class reads the flag but never writes it. Otherwise an advertisement is tried only when no
     * notification or deep link opened the app, and deep-link opening is switched on whenever the
     * activity exists.
     */
    public void launch() {
        if (isFirstTime())
            showTermsScreen();
        else {
                if (!isPushLaunchedTheApp()) {
                    showAdvertiseScreen();
                }

                if (MainActivity.getInstance() != null) {
                    MainActivity.getInstance().setOpenDeepLink(true);
                }
            }


    }


    public void setFanMenuEvent(FanMenuEvent fanMenuEvent) {
        this.fanMenuEvent = fanMenuEvent;
    }

    // The app was opened from a notification or a deep link
    private boolean isPushLaunchedTheApp() {
        // A notification message extra wins first; failing that, any data URI on the launching
        // intent counts. Both need MainActivity.getInstance() to be non-null.
        if (MainActivity.getInstance().getIntent().getSerializableExtra("message_from_notification") != null) {
            return true;
        }
        return MainActivity.getInstance().getIntent().getData() != null;
    }

    private void showTermsScreen() {
        navigateToScreen("HotMobileApp://TermsAndConditions");
    }

    public boolean isFirstTime() {
        // Read from private app preferences; a missing key falls back to the default true.
        SharedPreferences settings = AppController.getInstance().getSharedPreferences("app_pref", Context.MODE_PRIVATE);
        return settings.getBoolean("isFirstTime", true);
    }

    private void initManagers() {
        // Builds a fresh login interactor bound to the current activity as both login and
        // strict-login listener.
        clearLoginInteractor();
        manager = MainActivity.getInstance().getSupportFragmentManager();
        // Registering here is what makes onBackStackChanged fire for this manager.
        manager.addOnBackStackChangedListener(this);
    }

    private void clearLoginInteractor() {
        loginInteractor = new LoginInteractor(activity);
        loginInteractor.setOnLoginInterface(activity);
        loginInteractor.setOnStrictLoginListener(activity);
    }

    /**
     * Business users are checked against the business advertising URL, other users and anonymous
     * visitors against the general one. When a known user has no ad available, the personal-data
     * popup interactor is told the commercial step is done; an anonymous user gets no such mark.
     */
    public void showAdvertiseScreen() {
        GeneralDeclaration generalDeclaration =  GeneralDeclaration.getInstance();
        User user =  UserData.getInstance().getUser();
        if (MainActivity.getInstance() != null) {
            if (user!= null) {
                if (   UserData.getInstance().getUser().isBusinessUser()) {
                    if   (generalDeclaration.isAdvertiseAvailable(generalDeclaration.getAdvertisingUrlBusiness())) {
                        showSplashScreen();
                    } else {
                        MainActivity.getInstance().getGotoPersonalDataPopupInteractor().setCommercialDone(true);
                    }

                }else{
                    if   (generalDeclaration.isAdvertiseAvailable(generalDeclaration.getAdvertisingUrl())) {
                        showSplashScreen();
                    }else
                    {
                        MainActivity.getInstance().getGotoPersonalDataPopupInteractor().setCommercialDone(true);
                    }
                }
            } else {

                if (generalDeclaration.isAdvertiseAvailable(generalDeclaration.getAdvertisingUrl())) {
                    showSplashScreen();
                }
            }
        }
    }

    private void showSplashScreen() {
        // The Handler binds to the calling thread's looper, so this must run on a looper thread.
        // After 100 ms the commercial fragment is shown unanimated and without a back-stack entry,
        // so Back does not return to it.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                goToFragment(commercialFragment, false, false);
            }
        }, 100);
    }

    /**
     * These instances are reused across visits. Some routes, such as Roaming, Apps, ChangeSim and
     * Messages, build fresh fragments instead of using them.
     */
    private void initFragments() {
        personalAreaFragment = new PersonalAreaFragment();
        ratesFragment = new RatesFragment();
        invoicesFragment = new InvoicesFragment();
        subscriptionFragment = new MySubscriptionFragment();
        applicationFragment = new ApplicationFragment();
        termsFragment = new TermsFragment();
        legalConditionsFragment = new LegalConditionsFragment();
        commercialFragment = new CommercialFragment();
        if (MainActivity.getInstance() != null) {
            // The detach listener is attached only if the activity exists at construction time; it
            // is not attached later.
            commercialFragment.setDetachListener(MainActivity.getInstance());
        }
        vasMainFragment = new VasMainFragment();
        formsMainManagerFragment = new FormsMainManagerFragment();

        contactUsLobbyFragment = new ContactUsLobbyFragment();
        notificationSettingsFragment = new NotificationSettingsFragment();
        updateUserInfoFragment = new UpdateUserInfoFragment();


    }



    /**
     * The parameter shadows the lastScreen field, which is written through this.lastScreen. Paths
     * carrying the in-app prefix go through the switch; anything else is tried in order as a
     * website, a package name, then a deep link, and nothing happens if none matches.
     */
    public void navigateToScreen(String lastScreen) {
        String screenToStart = ApplicationPathUtil.cutParameters(lastScreen).trim();

        // Compares the raw argument, not the trimmed one, so only an exact match is redirected. It
        // also requires production on and release off.
        if(lastScreen.equals("https://www.mobile-operator.example/ServiceSupport/Pages/ChangeProgram.aspx")&&AppController.isProduction&&!AppController.isRelease
                ){
            screenToStart = "HotMobileApp://ChangePO";
        }
        // The check uses contains rather than a prefix test, but the switch below matches whole
        // strings, so an unknown in-app path is accepted here and then does nothing.
        if (screenToStart != null&&screenToStart.contains("HotMobileApp://")) {

            // When ScreenManager refuses entry, the method ends with nothing shown and no
            // fallback.
            if (ScreenManager.getInstance().shouldEnterScreen(screenToStart)) {
                if (fanMenuEvent != null) {
                    // The fan menu hears about every path that passes the gate, before the switch
                    // decides what, if anything, to show.
                    fanMenuEvent.shouldShowFanMenu(screenToStart);
                }


            // The switch is on the parameter-free, trimmed key, while the stored lastScreen keeps
            // the parameters for a later replay.
            switch (screenToStart) {
                // The last screen is stored only after the login check, so this path is not
                // replayed after logging in. Nothing is shown when the launching intent carries
                // no notification message. The media server URL is prepended to its image path
                // only once.
                case "HotMobileApp://MessageInfo":
                    if (!isUserConnected()) {
                        loginInteractor.showLoginPhoneDialog();
                        return;
                    }
                    this.lastScreen = lastScreen;
                    MessageItemFragment fragment = new MessageItemFragment();
                    pushmessage = (Message) MainActivity.getInstance().getIntent().getSerializableExtra("message_from_notification");
                    if (pushmessage == null) {
                        break;
                    }
                    if (!String.valueOf(pushmessage.getImage()).startsWith(BaseConnector.getMediaServerUrl())) {
                        pushmessage.setImage(BaseConnector.getMediaServerUrl() + pushmessage.getImage());
                    }
                    fragment.setMessage(pushmessage);
                    // A new MessageItemFragment is built each time; goToFragment removes and
                    // replaces it even when a message screen is already showing.
                    goToFragment(fragment, true, true);
                    break;

                case "HotMobileApp://SubscriberArea":
                    this.lastScreen = lastScreen;
                    // No connection check on this route; the shared personal-area fragment opens
                    // with data usage collapsed.
                    goToPersonalArea(false);
                    break;
                case "HotMobileApp://Success_sent_to_mail":
                    this.lastScreen = lastScreen;
                    goToFragment(new SuccessDefaultFragment(), true, true);
                    break;
                case "HotMobileApp://Logout":
                    this.lastScreen = lastScreen;
                    // startLogoutProcess clears lastScreen again, so the assignment above does not
                    // survive the logout.
                    startLogoutProcess();
                    break;
                case "HotMobileApp://MusicApp":
                    // The music, backup, fax, Tubie and similar external routes leave lastScreen
                    // and the back stack untouched.
                    DeviceUtils.openUrlInBrowser(activity, "http://music.mobile-operator.example");
                    break;
                case "HotMobileApp://Backup":
                    DeviceUtils.openApplication(activity, "com.hotmobile.backup");
                    break;
                case "HotMobileApp://Fax2Mail":
                    DeviceUtils.openApplication(activity, "com.hotmobile.fax2mail");
                    break;
                case "HotMobileApp://Tubie":
                    DeviceUtils.openApplication(activity, "com.positiveapps.tubie");
                    break;
                case "HotMobileApp://ServiceCenters":
                    this.lastScreen = lastScreen;
                    // The loader stays up until OnDataReady hides it after the service-center data
                    // arrives.
                    AppLoader.show();
                    serviceCenterInteractor = ServiceCenterInteractor.getInstance();
                    // Passing this class as the listener routes the response into OnDataReady,
                    // which parses it and opens the service-center screen.
                    serviceCenterInteractor.setServiceCenterWs(activity, this);
                    serviceCenterInteractor.callGetServiceCentersTypeHolidayStatus();
                    break;
                case "HotMobileApp://Lobby":
                    // Delegates to the activity; lastScreen is left as it was.
                    backToLobby();
                    break;

                case "HotMobileApp://PersonalArea":
                    this.lastScreen = lastScreen;

                    // In strict mode the connection check is skipped and the update-info or
                    // subscription screen opens, chosen by AppController.isNewUpdateUser.
                    // Otherwise connected users go to the personal area unless it is already the
                    // second fragment, and others start the full login flow.
                    if (isRestrictedLogin()) {
                        if(AppController.isNewUpdateUser) {
                            goToFragment(updateUserInfoFragment, true, true);
                        }else{
                            goToFragment(subscriptionFragment, true, true);
                        }
                    } else {
                        if (isUserConnected()) {
                            if (!userAlreadyInScreen("ii.co.hotmobile.HotMobileApp.fragments.PersonalAreaFragment")){
                                goToPersonalArea(false);
                            }
                        } else {
                            loginInteractor.launch();
                        }
                    }
                    break;
                case "HotMobileApp://EditDetails":
                    // Stores the bare path, dropping any parameters the caller passed.
                    this.lastScreen = "HotMobileApp://EditDetails";
                    if (!isUserConnected()) {
                        loginInteractor.showLoginPhoneDialog();
                        return;
                    } else {
                        if (!isRestrictedLogin()) {
                            // Connected but not strict: a strict popup opens. After strict
                            // success, onStrictLoginSuccess replays lastScreen and this case then
                            // takes the else branch.
                            showStrictLoginDialog(STRICT_EDIT_DETAILS);
                            loginInteractor.setOnStrictLoginListener(MainActivity.getInstance());
                        } else {
                            if(AppController.isNewUpdateUser) {
                                goToFragment(updateUserInfoFragment, true, true);
                            }else{
                                goToFragment(subscriptionFragment, true, true);
                            }
                            // Recorded only once strict login is in place; getPath exposes it to
                            // callers.
                            path = "HotMobileApp://EditDetails";
                        }
                    }
                    break;
                case "HotMobileApp://Regulation":
                    this.lastScreen = lastScreen;
                    if (!isUserConnected()) {
                        loginInteractor.showLoginPhoneDialog();
                        return;
                    } else {
                        if (!isRestrictedLogin()) {
                            showStrictLoginDialog(STRICT_REGULATION);
                        } else {
                            RegulationFragment regulationFragment = new RegulationFragment();
                            // The screen name is set before the fragment is shown.
                            regulationFragment.setSCREEN_NAME("Regulation");
                        goToFragment(regulationFragment, true, true);
                        }
                    }
                    break;
                case "HotMobileApp://Roaming":
                    this.lastScreen = lastScreen;
                    roamingFragment = new RoamingFragment();
                    // After a tap on an extra roaming package, the fresh fragment replaces the
                    // screen directly. Otherwise the loader is shown and the fragment goes through
                    // goToFragment; this method does not hide the loader on that path.
                    if (MainActivity.getInstance().isUserClickedOnExtraRoamingPackage()) {
                        goToExtraRoamingFragment(true, true);
                    } else {
                        AppLoader.show();
                        goToFragment(roamingFragment, true, true);
                    }
                    break;
                case "HotMobileApp://ChangeSim":
                    this.lastScreen = lastScreen;
                    if (!isUserConnected()) {
                        // Unconnected users get the full login flow here rather than the phone
                        // dialog.
                        loginInteractor.launch();
                    } else {
                        changeSimMainFragment = new ChangeSimMainFragment();
                        goToFragment(changeSimMainFragment, true, true);
                    }
                    break;
                case "HotMobileApp://Messages":
                    this.lastScreen = lastScreen;
                    if (!isUserConnected()) {
                        loginInteractor.showLoginPhoneDialog();
                        return;
                    }
                    goToFragment(new MessageFragment(), true, true);
                    break;
                case "HotMobileApp://RatePlan":
                    this.lastScreen = lastScreen;
                    goToFragment(ratesFragment, true, true);
                    break;
                case "HotMobileApp://Invoices":
                    this.lastScreen = lastScreen;
                    if (!isUserConnected()) {
                        loginInteractor.showLoginPhoneDialog();
                        return;
                    } else {
                        if (!isRestrictedLogin()) {
                            showStrictLoginDialog(STRICT_INVOICE_DETAILS);
                            loginInteractor.setOnStrictLoginListener(MainActivity.getInstance());
                            return;
                        }
                        // Reached only when connected and in strict mode.
                        goToFragment(invoicesFragment, true, true);
                    }
                    break;

                case "HotMobileApp://CallFilter":
                    if (!isUserConnected()) {
                        loginInteractor.showLoginPhoneDialog();
                        return;
                    }
                    else {
                        // lastScreen is not updated here, so a later strict-login replay will not
                        // reopen this screen. The screen is back-stacked but not animated.
                        AppLoader.hide();
                        goToFragment(new CallFilterFragment(), false, true);
                    }

                    break;
                    case "HotMobileApp://InternationalOperator":
                        // Blocks only a known, connected user whose computed state is nonzero. An
                        // anonymous or unconnected user passes, and the fragment then opens
                        // animated and back-stacked.
                        if (!isUserAllowedToEnterMabal()&&UserData.getInstance().getUser()!=null&&UserData.getInstance().isConnected()) {
                            DialogManager.showUserCantPurchasPopUp( );
                            return;
                        }
                        this.lastScreen = lastScreen;
                        goToFragment(new InternationalOperatorManagerFragment(), true, true);
                        break;
                case "HotMobileApp://CallScreening":

                      // The developer flag skips every check and the lastScreen update, and opens
                      // the settings screen directly.
                      if(AppController.isDeveloper){
                          goToFragment(new CallFilterSettingsFragment(), false, true);
                          return ;
                      }

                    this.lastScreen = lastScreen;
                    // The interactor's cmsIsDataPO field drives a step-by-step check; each visit
                    // runs one step and then returns. Because the "0" and other-value branches
                    // reset it to "", the next visit starts again by requesting account details.
                    final CallFilterInteractor callFilterInteractor = CallFilterInteractor.getInstance();

                    callFilterInteractor.setCallFilterWs(activity);
                    if (!isUserConnected()) {
                        loginInteractor.showLoginPhoneDialog();
                        return;
                    }


                    // Only an Active current subscriber goes on to the check; for any other status
                    // the break is reached with nothing shown, though lastScreen was already
                    // stored.
                    if (UserData.getInstance().getUser().getCurrentSubscriber().getSubscriberStatus().equals("Active"))
                    {
                        if (callFilterInteractor.cmsIsDataPO.equals("")) {
                            // the value is "" means we didn't called cmsIsData yet
                            callFilterInteractor.callAccountSubscriberDetail();
                            AppLoader.show();
                            return;
                        }
                        if (callFilterInteractor.cmsIsDataPO.equals("0")) {
                            //means CallScreening is available
                            callFilterInteractor.callGetSoList();
                            AppLoader.show();
                            // clean the value
                            callFilterInteractor.cmsIsDataPO = "";
                            return;
                        }
                        // means CallScreening is not available
                        callFilterInteractor.cmsIsDataPO = "";
                        DialogManager.showServiceNotAvailablePopup( );
                        return;
                    }
                    break;

                case "HotMobileApp://CallFilterSettingsFragment":
                    if (!isUserConnected()) {
                        loginInteractor.showLoginPhoneDialog();
                        return;
                    }
                    else {
                        // The back stack is cleared first. Then CallFilterFragment and
                        // CallFilterSettingsFragment are each committed with a back-stack entry
                        // and no animation, so Back from settings leads to the filter screen, not
                        // the previous route.
                        MainActivity.getInstance().clearBackStack();
                        makeTheFragmentTransaction(new CallFilterFragment(), false, true);
                        goToFragment(new CallFilterSettingsFragment(), false, true);
                    }

                    break;
                case "HotMobileApp://CallFilterConfirm":
                    if (!isUserConnected()) {
                        loginInteractor.showLoginPhoneDialog();
                        return;
                    }
                    else {
                        // Confirm and failure screens get neither animation nor a back-stack
                        // entry; the failure screen has no connection check.
                        goToFragment(new CallFilterConfirmFragment(), false, false);
                    }

                    break;
                case "HotMobileApp://CallFilterFailure":
                    goToFragment(new CallFilterDeniedFragment(), false, false);
                    break;

                case "HotMobileApp://ContactUsByForm":
                    this.lastScreen = lastScreen;
                    // Assigning inside the call keeps the new form reachable through
                    // getEmailContactUsFragment; the form is back-stacked but not animated.
                    goToFragment(emailContactUsFragment = new EmailContactUsFragment(), false, true);
                    break;
                case "HotMobileApp://ContactUsByFormDisconnect":
                    this.lastScreen = lastScreen;
                    emailContactUsFragment = new EmailContactUsFragment();
                    // The preset service type id is the only difference from the plain contact
                    // form apart from animation.
                    emailContactUsFragment.setServiceTypeId("5");
                    goToFragment(emailContactUsFragment, true, true);
                    break;

                case "HotMobileApp://Coupons":
                    this.lastScreen = lastScreen;
                    if (!isUserConnected()) {
                        loginInteractor.showLoginPhoneDialog();
                        return;
                    }
                    goToFragment(new CouponsFragment(), true, true);
                    break;
                case "HotMobileApp://Vas":
                    this.lastScreen = lastScreen;
                    if (isUserConnected()) {
                        // Reuses the shared VAS fragment; goToFragment's extra VasMainFragment
                        // branch handles the case where it is already showing.
                        goToFragment(vasMainFragment, true, true);
                    }  else {
                        loginInteractor.launch();
                    }
                    break;
                case "HotMobileApp://Forms":
                    this.lastScreen = lastScreen;
                    goToFragment(formsMainManagerFragment, true, true);
                    break;
                case "HotMobileApp://TermsFragment":
                    // Uses the fragment's own shared instance and leaves lastScreen unchanged.
                    goToFragment(TermsOfServiceFragment.getInstance(), true, true);
                    break;
                case "HotMobileApp://Terms":
                    this.lastScreen = lastScreen;
                    // showTermsOfUse may have swapped this field for a read-only or editable
                    // instance just before calling here.
                    goToFragment(legalConditionsFragment, true, true);
                    break;
                case "HotMobileApp://TermsAndConditions":
                    this.lastScreen = lastScreen;
                    goToFragment(termsFragment, true, true);
                    break;
                case "HotMobileApp://PushSettings":
                    this.lastScreen = lastScreen;
                    if (!isUserConnected()) {
                        loginInteractor.launch();
                    } else {

                        goToFragment(notificationSettingsFragment, true, true);

                    }

                    break;

                case "HotMobileApp://ChangePO":
                    // lastScreen is stored only when a network is available; offline, a popup
                    // appears instead.
                    if (isInternetAvaliable()) {
                        this.lastScreen = lastScreen;
                        goToFragment(new PlanChangeFragment(), true, true);
                    }else {
                        DialogManager.showPopupNoInternetConnection(MainActivity.getInstance());
                    }

                    break;
                case "HotMobileApp://DeviceRepair":
                    this.lastScreen = lastScreen;
                    // Back-stacked but not animated.
                    goToFragment(new DeviceRepairMainFragment(), false, true);
                    break;
                case "HotMobileApp://Apps":
                    this.lastScreen = lastScreen;
                    // Replaces the instance built in initFragments, so each visit starts fresh.
                    applicationFragment = new ApplicationFragment();
                    goToFragment(applicationFragment, true, true);
                    break;
                case "HotMobileApp://Chat":
                    // A new ChatManager decides what happens next; this method shows no fragment
                    // and stores no lastScreen.
                    ChatManager chatManager =new ChatManager();
                   chatManager.checkIfChatAvailable();
                    break;

                case "HotMobileApp://AccountSwitch":
                    this.lastScreen = lastScreen;
                    if (!isUserConnected()) {
                        loginInteractor.showLoginPhoneDialog();
                        return;
                    } else {
                        if (!isRestrictedLogin()) {
                            // Connected without strict login: an info popup opens, and its confirm
                            // button opens the strict popup.
                            showSwitchAccountPopup();
                        } else {
                            if(AppController.isNewUpdateUser) {
                                goToFragment(updateUserInfoFragment, true, true);
                            }else{
                                goToFragment(subscriptionFragment, true, true);
                            }
                            path = "HotMobileApp://AccountSwitch";
                        }
                    }
                    break;

                    case "HotMobileApp://DebtWebView":
                    // Passes false for isStrictRequested, so this route always hands the debt web
                    // view isStrict false.
                    setFromDebtPopupToWebViewNavigate(false, lastScreen);
                    break;

                case "HotMobileApp://MySubscriptionWithOpenDataUsgae":
                    // Opens the personal area with data usage expanded, with no connection check
                    // and no lastScreen update.
                    goToPersonalArea(true);
                    break;
            }
            }
        } else {
            // External handling receives the original string, parameters included, not the trimmed
            // key.
            if (DeviceUtils.isSite(lastScreen)) {
                DeviceUtils.openUrlInBrowser(activity, lastScreen);
            } else if(DeviceUtils.isPackageNameType(lastScreen)) {
                DeviceUtils.openApplication(activity, lastScreen);
            } else if (DeviceUtils.isDeepLink(lastScreen)) {
                DeviceUtils.openAppByDeepLink(activity, lastScreen);
            }
        }
    }
    /**
     * lastScreen is stored even when the phone login dialog is shown instead. isStrict is true
     * only in strict mode and when requested: strict with true gives true, normal mode with true
     * gives false.
     */
    public void setFromDebtPopupToWebViewNavigate(boolean isStrictRequested, String lastScreen) {
        this.lastScreen = lastScreen;
        if (isUserConnected()) {
            DebtWebviewFragment debtWebviewFragment = new DebtWebviewFragment();
            Bundle bundle = new Bundle();
            if (UserData.getInstance().getUserConnectMode() == ConnectMode.STRICT_LOG_IN && isStrictRequested) {
                bundle.putBoolean("isStrict", true);
            } else {
                bundle.putBoolean("isStrict", false);
            }
            debtWebviewFragment.setArguments(bundle);
            goToFragment(debtWebviewFragment, true, true);
        } else {
            loginInteractor.showLoginPhoneDialog();
        }
    }
    /**
     * Looks only at index 1 of the manager's fragment list and compares fully qualified class
     * names. With fewer than two fragments, get(1) throws, the empty catch swallows it, and the
     * result is false.
     */
    private boolean userAlreadyInScreen(String tag) {

        try {

            FragmentManager fragmentManager = MainActivity.getInstance().getSupportFragmentManager();
            List<Fragment> fragments = fragmentManager.getFragments();
            String currentName = null;
            Fragment currentFragment = null;
            currentFragment = fragments.get(1);

                currentName = currentFragment.getClass().getName();
                if (currentName.equals(tag)) {
                    return true;
                }

        }catch (Exception w){}
        return false;
    }
    /**
     * The data and source are set before the commit; the screen is back-stacked without animation.
     */
    public void goToRemoveSOResultScreen(SoPackage soPackage, String lastScreenSource) {

        RemoveSoResultFragment removeSoResultFragment = new RemoveSoResultFragment();
        removeSoResultFragment.setData(soPackage);
        removeSoResultFragment.setLastScreenSource(lastScreenSource);
        goToFragment(removeSoResultFragment, false, true);

    }

    /**
     * These are popup identifiers passed to the strict login popup, not text shown to the user.
     */
    private static final String STRICT_EDIT_DETAILS = "AUCAccountGeneralUpdate";
    private static final String STRICT_INVOICE_DETAILS = "InvoiceDetails";
    private static final String STRICT_REGULATION = "Regulation";

    private void showStrictLoginDialog(String popupId) {

        // Keeps a second strict popup from opening while one is already visible.
        if (canShowStrictPop())
            loginInteractor.showStrictLoginPopup(false, popupId);
    }

    private boolean canShowStrictPop() {
        if (getLoginInteractor().getStrictLoginPopup() == null) {
            return true;
        } else {
            return !getLoginInteractor().getStrictLoginPopup().isShowing();
        }
    }

    public boolean isInternetAvaliable() {

        // Only asks whether an active network exists; it does not test that the network can reach
        // anything.
        if(((ConnectivityManager) MainActivity.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null) {
            return true;
        }
        return false;
    }
    /**
     * Returns true when there is no user, or when getUserState throws, for example on a missing
     * subscriber or status field. Otherwise only a state of 0 allows entry.
     */
    private boolean isUserAllowedToEnterMabal() {
        int userStat;
        if  (UserData.getInstance().getUser()==null){
            return  true;
        }
        try {
            userStat = getUserState();
        }
        catch (Exception WS){
            return  true;
        }
        return userStat == 0;
    }

    /**
     * Checks run in a fixed order and the first match wins: kosher flag, then subscriber status,
     * then account type. For example, "Suspended" with indicator "Y" gives 714, while "Suspended"
     * with any indicator other than "Y" or "N" falls through to the account-type check. The
     * indicator is read only when the status is "Suspended".
     */
    private int getUserState() {

        int state = 0;
        Subscriber subscriber = UserData.getInstance().getUser().getCurrentSubscriber();

        if (subscriber.isKosher()) {
            state = 712;
            return state;
        }
        String subscriberStatus = subscriber.getSubscriberStatus();
        String collactionIndicator = subscriber.getCollactionIndicator();
        String accountType = subscriber.getAccountType();
        if (subscriberStatus.equals("Fraud Lockout")) {
            state = 713;
            return state;
        } else if (subscriberStatus.equals("Suspended") && collactionIndicator.equals("Y")) {

            state = 714;
            return state;
        } else if (subscriberStatus.equals("Suspended") && collactionIndicator.equals("N")) {

            state = 715;
            return state;
        } else if (subscriberStatus.equals("Disconnected")) {

            state = 717;
            return state;
        } else if (accountType.equals("2")) {

            state = 718;
            return state;
        }
        return 0;
    }

    /**
     * The cancel button is hidden and the cancel and close callbacks do nothing. The confirm
     * button re-registers the strict listener and opens the strict popup directly, without the
     * canShowStrictPop check.
     */
    private void showSwitchAccountPopup() {
        Strings stringsInstance = Strings.getInstance();

        String switchAccountMessage = stringsInstance.getString("SwitchAccountPopup_Message");

        String switchAccountMessageTitle = stringsInstance.getString("SwitchAccountPopup_Title");

        String switchAccountButton = stringsInstance.getString("SwitchAccountPopup_Button");

        AppDialog popup = new AppDialog(activity, switchAccountMessage);
        popup.hideBaseCancelButton();
        popup.setConfirmButtonText(switchAccountButton);
        popup.setOnButtonClick(new BaseDialog.onExitDialogButton() {
            @Override
            public void confirmButtonClick() {
                loginInteractor.setOnStrictLoginListener(MainActivity.getInstance());
                loginInteractor.showStrictLoginPopup(false, "SwapPhone");


            }

            @Override
            public void cancelButtonClick() {

            }

            @Override
            public void closeButtonClick() {
            }
        });
        popup.show();
    }

    private void backToLobby() {
        activity.backToLobby();
    }

    public boolean isRestrictedLogin() {
        // True only for STRICT_LOG_IN; the mode is dereferenced, so it must not be null.
        if (UserData.getInstance().getUserConnectMode().equals(ConnectMode.STRICT_LOG_IN)) {
            return true;
        }
        return false;
    }

    private boolean isUserConnected() {
        return UserData.getInstance().isConnected();
    }

    public void startLogoutProcess() {
        // Cleared before logout so no stored path is replayed afterwards.
        clearLastScreen();
        loginInteractor.logout();
    }

    private void goToFragment(Fragment targetFragment, boolean isAnimated, boolean addToBackStack) {

        // hacked becomes true only when the main branch committed a replace; the three instanceof
        // blocks below run only when it stayed false. That happens when the same class is on
        // screen, or when an IllegalStateException was caught.
        boolean hacked = false;
        try {
            if (!isCurrentScreen(targetFragment)) {

                // When FragmentUtils reports the instance as present for this manager, it is first
                // removed in its own transaction, so the replace below adds it again rather than
                // reusing a stale one.
                if (!FragmentUtils.isScreenExist(targetFragment, manager)) {
                    makeTheFragmentTransaction(targetFragment, isAnimated, addToBackStack);
                } else {
                    FragmentManager frmManager = MainActivity.getInstance().getSupportFragmentManager();
                    FragmentTransaction frmTransaction = frmManager.beginTransaction();
                    frmTransaction.remove(targetFragment);
                    // commitAllowingStateLoss commits even after the activity saved its state,
                    // rather than throwing, at the cost of the change possibly being lost on
                    // restore.
                    frmTransaction.commitAllowingStateLoss();
                    makeTheFragmentTransaction(targetFragment, isAnimated, addToBackStack);
                }
                hacked = true;

            }

        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        // CallFilterSettingsFragment and MessageItemFragment get this remove-and-replace only
        // when the block above did not run for them. When one of them is already on screen,
        // this is the only transaction that shows the new instance.
        if (!hacked && targetFragment instanceof CallFilterSettingsFragment) {
            FragmentManager frmManager = MainActivity.getInstance().getSupportFragmentManager();
            FragmentTransaction frmTransaction = frmManager.beginTransaction();
            frmTransaction.remove(targetFragment);
            frmTransaction.commitAllowingStateLoss();
            makeTheFragmentTransaction(targetFragment, isAnimated, addToBackStack);
        }
        if (!hacked && targetFragment instanceof MessageItemFragment) {
            FragmentManager frmManager = MainActivity.getInstance().getSupportFragmentManager();
            FragmentTransaction frmTransaction = frmManager.beginTransaction();
            frmTransaction.remove(targetFragment);
            frmTransaction.commitAllowingStateLoss();
            makeTheFragmentTransaction(targetFragment, isAnimated, addToBackStack);
        }
        // VasMainFragment gets the same remove-and-replace as the two classes above when its block
        // did not run.
        if(!hacked&&targetFragment instanceof VasMainFragment) {
            FragmentManager frmManager = MainActivity.getInstance().getSupportFragmentManager();
            FragmentTransaction frmTransaction = frmManager.beginTransaction();
            frmTransaction.remove(targetFragment);
            frmTransaction.commitAllowingStateLoss();
            makeTheFragmentTransaction(targetFragment, isAnimated, addToBackStack);
        }
    }

    /**
     * A new RoamingFragment is created each time and replaces the current screen (no remove of the
     * new instance first: run together with the replace, it resets the fragment's container).
     * Exceptions are discarded.
     */
    public void goToExtraRoamingFragment(boolean isAnimated, boolean addToBackStack ) {
        // Also refreshes the field returned by getRoamingFragment. Any exception is swallowed, so
        // a failed transaction leaves the screen unchanged.
        roamingFragment = new RoamingFragment();
        try {
            makeTheFragmentTransaction(roamingFragment,isAnimated , addToBackStack);
        } catch (Exception e)
        {
            e.getMessage();
        }

    }


    public RoamingFragment getRoamingFragment() {
        return roamingFragment;
    }

    public void goDirectlyToVasProduct(VasPacakge virtualDevice, String virtualDevicePackage, DeviceRepairInteractor deviceRepairInteractor) {
        // This local instance shadows the field, so getVasMainFragment still returns the shared
        // one. The screen opens animated but without a back-stack entry.
        VasMainFragment vasMainFragment = new VasMainFragment();
        vasMainFragment.setUserWillGoDirectlyToVasProduct(true, virtualDevice, virtualDevicePackage, deviceRepairInteractor);
        goToFragment(vasMainFragment, true, false);
    }




    /**
     * Each back-stack entry is named after the target's fully qualified class name, and any
     * animation is set before the replace in the single container.
     */
    private void makeTheFragmentTransaction(Fragment targetFragment, boolean isAnimated, boolean addToBackStack) {
        FragmentManager frmManager = MainActivity.getInstance().getSupportFragmentManager();
        FragmentTransaction frmTransaction = frmManager.beginTransaction();
        if (isAnimated) {
            animateFragment(frmTransaction);
        }
        if (addToBackStack) {
            frmTransaction.addToBackStack(targetFragment.getClass().getName());
        }
        frmTransaction.replace(R.id.container, targetFragment).commitAllowingStateLoss();
    }

    private void clearLastScreen() {
        lastScreen = "";
    }

    /**
     * Compares classes, not instances: a new MessageItemFragment counts as current when another
     * one is showing. A null current or target fragment gives false.
     */
    private boolean isCurrentScreen(Fragment targetFragment) {
        FragmentManager frmManager = MainActivity.getInstance().getSupportFragmentManager();
        Fragment currentFragment = frmManager.findFragmentById(R.id.container);
        if (currentFragment != null && targetFragment != null) {
            if (currentFragment.getClass().equals(targetFragment.getClass())) {
                return true;
            }
            return false;
        }

        return false;
    }

    private void animateFragment(FragmentTransaction frmTransaction) {
        // The same enter and exit pair serves both forward navigation and pop, so Back plays the
        // forward animations.
        frmTransaction.setCustomAnimations(R.anim.fragment_in_anim, R.anim.fragment_out_anim, R.anim.fragment_in_anim, R.anim.fragment_out_anim);
    }

    /**
     * Removes the container's fragment without a back-stack entry. lastScreen is kept only when
     * that fragment is the legal-conditions screen, so a pending path survives viewing the terms.
     */
    public void removeFragment() {
        Fragment currentFrag = manager.findFragmentById(R.id.container);
        if (currentFrag != null) {
            manager.beginTransaction().remove(currentFrag).commitAllowingStateLoss();
            if (!(currentFrag instanceof LegalConditionsFragment))
                clearLastScreen();
        }
    }

    @Override
    public void onBackStackChanged() {
        // Runs on every change; once the count reaches zero, for example after the last pop or
        // after clearing the stack, the activity goes back to the lobby.
        if (manager.getBackStackEntryCount() == 0) {
            activity.backToLobby();
        }
    }

    public void launchLoginInteractor() {
        loginInteractor.launch();
    }

    public void goToInvoiceScreen(Invoice invoice) {
        // The invoice fragment is created once and then reused with each new invoice. The log call
        // runs after navigation with fixed codes.
        if (invoiceFragment == null) {
            invoiceFragment = InvoiceFragment.newInstance(invoice);
        } else {
            invoiceFragment.setInvoice(invoice);
        }
        goToFragment(invoiceFragment, true, true);
        LogWs.getInstance().sendLoger("6", "7", "account Personal last invoice PDF");


    }

    public void onLoginFailed() {
        // Dropping the stored path means a failed login replays nothing.
        clearLastScreen();
    }

    public void onLoginSuccess() {
        // Only raises the flag; acting on it and resetting it happen elsewhere, through the getter
        // and setter.
        shouldNavigateToScreenAfterLoggedIn = true;
    }

    public void onStrictLoginSuccess() {
        // Runs the debt popup check first, then replays the stored path, so a strict-gated branch
        // now passes its isRestrictedLogin test.
        ScreenManager.getInstance().isToShowDebtPopUp();
        navigateToScreen(lastScreen);
    }

    public void goToPersonalArea(boolean isOpenDataUsage) {
        // The arguments on the shared instance are replaced on every call, so the data-usage flag
        // reflects the latest request.
        Bundle bundle = new Bundle();
        bundle.putBoolean("open_data_usage", isOpenDataUsage);
        personalAreaFragment.setArguments(bundle);
        goToFragment(personalAreaFragment, true, true);
    }

    public void downloadPdf() {
        // Requires goToInvoiceScreen to have run first; until then invoiceFragment is null.
        invoiceFragment.downloadInvoice();
    }

    public LoginInteractor getLoginInteractor() {
        return loginInteractor;
    }

    public void showTermsOfUse(boolean isReadOnly) {
        // A new instance replaces the field before navigating, so the Terms case shows this
        // read-only or editable variant.
        legalConditionsFragment = LegalConditionsFragment.newInstance(isReadOnly);
        navigateToScreen("HotMobileApp://Terms");
    }

    public void savePdfFile(Uri uri) {
        if (invoiceFragment != null) {
            invoiceFragment.savePdf(uri);
        }
    }

    public void showWebFragment(String webUrl) {
        WebFragment fragment = WebFragment.newInstance(webUrl);
        goToFragment(fragment, true, true);
    }


    /**
     * Each key under "data" is a one-based order id mapped to an index in the shared
     * service-center list: key "3" updates element 2. Only JSONException is caught; a non-numeric
     * key or an out-of-range index propagates. The list is sorted even after a partial parse,
     * using ServiceCenter's own ordering.
     */
    public void parseTitle(ResponseInfo responseInfo) {
        JSONObject jsObject = responseInfo.getResponse();
        ArrayList<ServiceCenter> serviceCentersList = GeneralDeclaration.getInstance().getAllServiceCenter();
        JSONObject data = null;
        try {
            data = jsObject.getJSONObject("data");
            final Iterator<String> keys = data.keys();
            while (keys.hasNext()) {
                final String key = keys.next();
                int orderId = Integer.parseInt(key);
                int index = orderId - 1;
                JSONObject jsonObject = data.getJSONObject(key);
                serviceCentersList.get(index).setOrderNum(jsonObject.getString("MyOrder"));
                serviceCentersList.get(index).setObjID(jsonObject.getString("obj_id"));
                serviceCentersList.get(index).setIsPresentCloseText(jsonObject.getString("is_present_close_text"));
                serviceCentersList.get(index).setEndTime(jsonObject.getString("Close_end_time"));
                serviceCentersList.get(index).setClosedText(jsonObject.getString("Closed_text"));
                serviceCentersList.get(index).setStartTime(jsonObject.getString("Close_start_time"));
                serviceCentersList.get(index).setTitle(jsonObject.getString("title"));
                serviceCentersList.get(index).setSortByOrder(true);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Collections.sort(serviceCentersList);
    }


    @Override
    public void OnDataReady(ResponseInfo responseInfo) {
        // Parsing happens before the fragment is shown, so the screen reads the updated and sorted
        // shared list; the loader is hidden last.
        ServiceCenterFragment serviceCenterFragment = new ServiceCenterFragment();
        parseTitle(responseInfo);
        goToFragment(serviceCenterFragment, true, true);
        AppLoader.hide();
    }
    public void buildAlert(){
        DialogManager.showPopupForPushNotificaiton( );

    }

    public String getPath() {
        return path;
    }

    public String getLastScreen() {
        return lastScreen;
    }

    public TermsFragment getTermsFragment() {
        return termsFragment;
    }

    public void setLastScreen(String lastScreen) {
        this.lastScreen = lastScreen;
    }


    private void showAccessToScreenDeniedDialog() {

        serviceNotAvailableDialog = new ServiceNotAvailableDialog(MainActivity.getInstance());
        serviceNotAvailableDialog.show();

    }

    public void clearInstance() {
        // The next getInstance call builds a new instance, which recreates the fragments and runs
        // launch again.
        instance = null;
    }

    public NotificationSettingsFragment getNotificationSettingsFragment() {
        return notificationSettingsFragment;
    }

    public VasMainFragment getVasMainFragment() {
        return vasMainFragment;
    }

    public ChangeSimMainFragment getChangeSimMainFragment() {
        return changeSimMainFragment;
    }

    public FormsMainManagerFragment getFormsMainManagerFragment() {
        return formsMainManagerFragment;
    }

    public EmailContactUsFragment getEmailContactUsFragment() {
        return emailContactUsFragment;
    }

    public void reStartRoamingWhenLoggedIn() {
        // Runs on the UI thread. It hides the menu grid, covers the screen, removes the current
        // fragment, which clears lastScreen, and clears the back stack. After 50 ms it opens
        // Roaming and removes the cover.
        MainActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppLoader.show();
                MainActivity.getInstance().getMenuGrid().setVisibility(View.GONE);
                MainActivity.getInstance().getBlackScreenView().setVisibility(View.VISIBLE);
                removeFragment();
                MainActivity.getInstance().clearBackStack();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        navigateToScreen("HotMobileApp://Roaming");
                        AppLoader.hide();
                        MainActivity.getInstance().getBlackScreenView().setVisibility(View.GONE);
                    }
                }, 50);
            }
        });
    }

    /**
     * Bypasses goToFragment, so a duplicate screen is not checked and no animation is set. The
     * caller names the back-stack entry, and plain commit throws if the activity state is already
     * saved.
     */
    public void goToCouponItemScreenDirectly(String backStack, Coupon coupon) {
        CouponItemFragment fragment = new CouponItemFragment();
        fragment.setCoupon(coupon);
        FragmentManager frmManager = MainActivity.getInstance().getSupportFragmentManager();
        FragmentTransaction frmTransaction = frmManager.beginTransaction();
        frmTransaction.addToBackStack(backStack);
        frmTransaction.replace(R.id.container, fragment).commit();
    }

    public void goDirectlyToMessageItemScreen(String backStack, Message message) {
        MessageItemFragment fragment = new MessageItemFragment();
        fragment.setMessage(message);
        // Same direct replace as the coupon variant, but through the stored manager rather than a
        // fresh lookup.
        FragmentManager frmManager = manager;
        FragmentTransaction frmTransaction = frmManager.beginTransaction();
        frmTransaction.addToBackStack(backStack);
        frmTransaction.replace(R.id.container, fragment).commit();
    }
    public PersonalAreaFragment getPersonalAreaFragment() {
        return personalAreaFragment;
    }

    public void showNewScreenUpdate() {
        // Opens the shared update-info fragment, animated and back-stacked.
        goToFragment(updateUserInfoFragment,true,true);
    }
    public boolean isShouldNavigateToScreenAfterLoggedIn() {
        return shouldNavigateToScreenAfterLoggedIn;
    }
    public void setShouldNavigateToScreenAfterLoggedIn(boolean shouldNavigateToScreenAfterLoggedIn) {
        this.shouldNavigateToScreenAfterLoggedIn = shouldNavigateToScreenAfterLoggedIn;
    }

}
