/*
 * Runs the app's login flows: SMS-token login, strict PIN login with optional fingerprint or
 * device-PIN smart login, phone swaps, logout and silent re-login after a background session
 * opens. Dialogs call methods here, which send requests through LoginWs, and LoginWs reports back
 * through the callback methods of this class. Most callbacks move their UI work onto the
 * activity's UI thread. For the SMS login, the phone, smsToken and accounts fields carry values
 * from step to step, in this order: phone dialog, token session, token popup, account list, user
 * info, set account, then initLoginUser. State shared with the rest of the app sits in the
 * UserData singleton (connect mode and user), in BaseConnector (session token) and in the
 * "user_pref" shared preferences, where the account number, session token and phone are stored.
 */
package ii.co.hotmobile.HotMobileApp.interactors;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.activities.SmartLoginBaseManager;
import ii.co.hotmobile.HotMobileApp.application.AppController;
import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.constants.UserTypes;
import ii.co.hotmobile.HotMobileApp.data.GeneralDeclaration;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.enums.ConnectMode;
import ii.co.hotmobile.HotMobileApp.fingerprint.FingerPrintDialog;
import ii.co.hotmobile.HotMobileApp.fingerprint.FingerprintHandler;
import ii.co.hotmobile.HotMobileApp.fingerprint.MyFingerPrintManager;
import ii.co.hotmobile.HotMobileApp.fragments.NotificationSettingsFragment;
import ii.co.hotmobile.HotMobileApp.interfaces.ClosePopUpListener;
import ii.co.hotmobile.HotMobileApp.interfaces.LoginInterface;
import ii.co.hotmobile.HotMobileApp.interfaces.SilentLoginFromBackgroundListener;
import ii.co.hotmobile.HotMobileApp.launch.LaunchWs;
import ii.co.hotmobile.HotMobileApp.manager.SharedPreferencesHelper;
import ii.co.hotmobile.HotMobileApp.models.Setting;
import ii.co.hotmobile.HotMobileApp.models.SettingsNotification;
import ii.co.hotmobile.HotMobileApp.models.User;
import ii.co.hotmobile.HotMobileApp.network.BaseConnector;
import ii.co.hotmobile.HotMobileApp.network.LoginWs;
import ii.co.hotmobile.HotMobileApp.parsers.ResponseInfo;
import ii.co.hotmobile.HotMobileApp.popups.AppDialog;
import ii.co.hotmobile.HotMobileApp.popups.BaseDialog;
import ii.co.hotmobile.HotMobileApp.popups.DialogManager;
import ii.co.hotmobile.HotMobileApp.popups.LoginDataDialog;
import ii.co.hotmobile.HotMobileApp.popups.LoginPhoneDialog;
import ii.co.hotmobile.HotMobileApp.popups.LoginTokenPopup;
import ii.co.hotmobile.HotMobileApp.popups.ServiceNotAvailableDialog;
import ii.co.hotmobile.HotMobileApp.popups.SmartStrictLoginDialog;
import ii.co.hotmobile.HotMobileApp.popups.StrictLoginPopup;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;
import ii.co.hotmobile.HotMobileApp.utils.Utils;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;

/**
 * Implements the callbacks of the web services, the login dialogs and the token timer, so results
 * from each of them arrive at methods of this one instance.
 */
@SuppressWarnings({"Convert2Diamond", "RedundantIfStatement", "CanBeFinal"})
public class LoginInteractor implements
        SilentLoginFromBackgroundListener,
        LoginInterface,
        LoginPhoneDialog.onContinueButtonClick,
        LoginTokenPopup.onTokenConnectButtonClick,
        StrictLoginPopup.onRestrictLoginClick,
        LoginTokenPopup.resendTokenInterface,
        TokenTimeOutInteractor.tokenTimeOutInterface {
    @SuppressWarnings("FieldCanBeLocal")
    private final int STRICT_LOGIN = 0;
    @SuppressWarnings("FieldCanBeLocal")
    private final int SMART_STRICT_LOGIN = 1;
    // Phone for the current SMS login. It is set when the phone is entered, replaced by the
    // server's value for data users in onUserLoginAccount, and saved without dashes by
    // saveUserDetails. resendTokenClicked reuses it.
    private String phone = "";
    // Token typed into the token popup, kept from callLoginAccount until onUserLoginAccount passes
    // it to callUserLoginInfo.
    private String smsToken = "";
    // Raw account list string from onUserLoginAccount, forwarded to callUserLoginInfo.
    private String accounts = "";
    private LoginWs loginWs;
    private StrictLoginInterface strictLoginListener;
    // Only setOnLoginInterface assigns it, and that setter ignores null, so once set it stays
    // non-null. onLogout calls it without a null check.
    LoginInteractorInterface loginInteractorListner;
    private SwapPhoneInterface swapPhoneListener;
    private boolean isTokenSetted;
    private LoginPhoneDialog loginPhoneDialog;
    private StrictLoginPopup strictLoginPopup;
    private LoginTokenPopup tokenPopup;
    // Created lazily by showSmartStrictLoginPopUp and then reused, so its listeners are re-applied
    // on each show.
    private SmartStrictLoginDialog smartRestrictLoginDialog;
    private final Activity activity;
    private final TokenTimeOutInteractor tokenTimeOutInteractor;
    private NotificationSettingsFragment notificationSettingsFragment;
    private ClosePopUpListener closePopUpListener;
    // Its presence decides the branch taken in onStrictLogin. showSmartStrictLoginPopUp and
    // createSmartLoginManager replace it with a new instance on every call.
    private SmartLoginBaseManager smartLoginBaseManager;
    private boolean isSwapPhoneRoamingSuccess;
    private StrictLoginAfterCameFromBackgroundListener strictLoginAfterCameFromBackgroundListener;
    private FingerPrintDialog fingerPrintDialog;
    private FingerprintHandler handler;
    private LaunchWs launchWs;
    private LoginDataDialog loginDataDialog;
    // Account number and phone read from preferences in onSessionOpenResult. They are held across
    // the asynchronous silent-login chain until onRegisterForPushNotification passes them on.
    private String accountNumber;
    private String phone1;
    private JSONArray array;


    // LoginWs gets this instance as its receiver, so every login request made here reports back to
    // the callback methods below.
    public LoginInteractor(Activity activity) {
        loginWs = new LoginWs(activity, this);
        this.activity = activity;
        tokenTimeOutInteractor = TokenTimeOutInteractor.getInstance();
        // Registers for the shared token timer, which calls tokenExpired when strict-login time
        // runs out.
        tokenTimeOutInteractor.setOnTokenExpiredListener(this);
    }

    /**
     * user start login
     */

    public void launch() {
        // When too many token attempts have been counted, the abuse dialog is shown instead of the
        // phone dialog.
        if (TokenAttemptsInteractor.getInstance().isBlocked()) {
            showTokenAbusePopup();
        } else {
            showLoginPhoneDialog();
        }
    }

    public void showLoginPhoneDialog() {
        // A new phone dialog is created on each call and stored before the try. onTokenSession and
        // clickOnLoginButton later rely on this field being set.
        loginPhoneDialog = new LoginPhoneDialog(activity);
        try {
            // Only while the user is in the lobby does MainActivity become the login listener. Any
            // exception, including a null MainActivity instance, is caught and printed, and then
            // the dialog may not appear.
            if (MainActivity.getInstance().isUserInLobby()) {
                setOnLoginInterface((LoginInteractorInterface) MainActivity.getInstance());
            }
            loginPhoneDialog.setOnContinueButtonClick(this);
            loginPhoneDialog.show();
            AnalyticsInteractor.sendToAnalytics("Login Screen", "Viewed", "sms login step 1", -1L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * show the strict login for the users that their account types is strict login
     */
    public void showStrictLoginPopup(boolean isAfterExpired) {
        // For paired smart login, the data type value 222 leads to the fingerprint dialog and
        // every other paired type goes to the device PIN screen. Otherwise the ID popup is shown.
        if (Utils.isPairdWithSmartLogin()) {
            if (Utils.getSmartLoginDataType() == 222) {
                showFingerPrintPopUpScreen(isAfterExpired);
            } else {
                goToPinCodeScreen();
            }
        } else {
            try {
                // A popup that is still showing is kept rather than stacked. A new one is built
                // when none exists or the old one is closed. The analytics event is sent in both
                // cases.
                if (strictLoginPopup == null || !strictLoginPopup.isShowing()) {
                    strictLoginPopup = new StrictLoginPopup(MainActivity.getInstance(), isAfterExpired);
                    strictLoginPopup.setOnRestrictButtonListener(this);
                    strictLoginPopup.setClosePopUpListener(closePopUpListener);
                    strictLoginPopup.show();
                }

                AnalyticsInteractor.sendToAnalytics("Login Screen", "Viewed", "ID login", -1L);
            } catch (Exception e) {
                // The exception is caught and its message is read but not reported, so a failure
                // here fails silently.
                String res = e.getMessage();
            }
        }
    }


    public void showStrictLoginPopup(boolean isAfterExpired, boolean canShowSmartArea) {

        // Fingerprint is offered only when the device is paired and the caller allows the smart
        // area. Unlike the single-argument overload, no data type check is made here.
        if (Utils.isPairdWithSmartLogin() && canShowSmartArea) {
            showFingerPrintPopUpScreen(isAfterExpired);
        } else {
            try {

                // The popup is built on the UI thread. The surrounding try only catches failures
                // in scheduling the task, such as a null MainActivity instance, not exceptions
                // thrown later inside run.
                MainActivity.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        strictLoginPopup = new StrictLoginPopup(MainActivity.getInstance(), isAfterExpired, canShowSmartArea);
                        strictLoginPopup.setOnRestrictButtonListener(LoginInteractor.this);
                        strictLoginPopup.setClosePopUpListener(closePopUpListener);
                        strictLoginPopup.show();
                        AnalyticsInteractor.sendToAnalytics("Login Screen", "Viewed", "ID login", -1L);

                    }
                });
            } catch (Exception e) {
                String res = e.getMessage();
            }
        }
    }

    public void showStrictLoginPopup(final boolean isAfterExpired, String errorMessage) {

        // All work is posted to the main looper. The popup is constructed even when the smart
        // login path is taken, so backToStrictLogin and getStrictLoginPopup later find an
        // instance.
        new Handler(Looper.getMainLooper()).post(() -> {
            strictLoginPopup = new StrictLoginPopup(MainActivity.getInstance(), isAfterExpired, errorMessage);
            // For paired devices, only data types 222 (fingerprint) and 111 (PIN screen) act here.
            // Any other paired type shows nothing.
            if (Utils.isPairdWithSmartLogin()) {
                if (Utils.getSmartLoginDataType() == 222) {
                    showFingerPrintPopUpScreen(isAfterExpired);
                } else if (Utils.getSmartLoginDataType() == 111) {
                    // The user is marked as having gone to the PIN screen before Utils opens it.
                    UserData.getInstance().getUser().setUserWentToPinCodeScreen(true);
                    goToPinCodeScreen();
                }

            } else {
                try {
                    strictLoginPopup.setOnRestrictButtonListener(LoginInteractor.this);
                    strictLoginPopup.setClosePopUpListener(closePopUpListener);
                    if (!strictLoginPopup.isShowing()) {
                        strictLoginPopup.show();
                    }

                    AnalyticsInteractor.sendToAnalytics("Login Screen", "Viewed", "ID login", -1L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public void showSmartStrictLoginPopUp() {
        // The dialog is reused across calls, while a new SmartLoginBaseManager replaces the old
        // one each time. The manager gets the strict listener that is current at the time of this
        // call.
        if (smartRestrictLoginDialog == null) {
            smartRestrictLoginDialog = new SmartStrictLoginDialog(MainActivity.getInstance());
        }
        smartRestrictLoginDialog.setClosePopUpListener(closePopUpListener);
        smartRestrictLoginDialog.setOnSmartRestrictRegisterListener(this);
        smartRestrictLoginDialog.show();
        smartLoginBaseManager = new SmartLoginBaseManager(MainActivity.getInstance());
        smartLoginBaseManager.setStrictLoginListener(strictLoginListener);
        smartLoginBaseManager.setOnSmartRestrictRegisterListener(this);
    }

    private void showLogoutDialog() {
        // The logout popup gets the web service and the login listener. A confirmed logout reports
        // back through onLogout.
        DialogManager.showLogoutPopup(activity, loginWs, loginInteractorListner);
    }


    public void callUserLoginTokenSession(String phone) {
        // The phone is stored before the request so that the later steps of the login and
        // saveUserDetails use it.
        this.phone = phone;
        loginWs.userLoginTokenSession(phone);
    }

    public void callLoginAccount(String token) {
        // The token is kept for onUserLoginAccount, which needs it for the user-info request.
        smsToken = token;
        loginWs.userLoginAccount(token);
    }


/*--------------------login webservices interface--------------*/

    @Override
    public void onTokenSession(boolean isSuccess, String sessionToken, final int errorCode) {
        // All loaders are hidden first, because makeLoginRequest showed one before the session
        // request.
        AppLoader.hideAll();
        String serverQuery = "&udid=" + Utils.getDeviceUdid();
        // Only non-release builds log the token request address, once for each of the two servers.
        if (!AppController.isRelease) {
            Log.d("debug:  ", "https://dev-api.example/api/android/1.0/GetToken/?tokenSession=" + sessionToken + serverQuery);
        }
        if (!AppController.isRelease) {
            Log.d("debug:  ", "https://api.example/api/android/1.0/GetToken/?tokenSession=" + sessionToken + serverQuery);
        }

        if (isSuccess) {
            // On success, BaseConnector stores the session token, and the token popup opens on the
            // UI thread.
            saveTokenSessionToDB(sessionToken);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showTokenPopup();
                }
            });
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Codes listed in UserTypes.loginPopupErrors get a modal error popup. Other
                    // failures show an inline error in the data-login dialog (created if needed)
                    // or in the phone dialog. For users who are not data users, loginPhoneDialog
                    // must already exist from showLoginPhoneDialog.
                    boolean toShowPopup = isToShowPopup(errorCode);
                    if (toShowPopup) {
                        showErrorPopups(errorCode);
                    } else if (UserData.getInstance().isDataUser()) {
                        if (loginDataDialog == null) {
                            loginDataDialog = new LoginDataDialog(activity);
                        }
                        loginDataDialog.showErrorMessage();
                        loginDataDialog.show();
                    } else {
                        loginPhoneDialog.showErrorMessage();
                        loginPhoneDialog.show();
                    }
                }
            });
        }
    }


    // Linear search of the configured code list. For example, if the list holds 713, a 713 error
    // returns true and showErrorPopups shows the LoginError_Thief text. An empty list always
    // returns false.
    private boolean isToShowPopup(int errorCode) {
        int[] errorCodesPopup = UserTypes.loginPopupErrors;
        for (int i = 0; i < errorCodesPopup.length; i++) {
            if (errorCodesPopup[i] == errorCode) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onUserLoginAccount(boolean isSuccess, String array, String phone) {
        // On success the account list is kept, and for data users the phone reported by the server
        // replaces the stored one. Then the user-info request is sent with the saved SMS token.
        if (isSuccess) {
            accounts = array;
            if (UserData.getInstance().isDataUser()) {
                this.phone = phone;
            }
            callUserLoginInfo(smsToken, accounts, this.phone);
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // On failure the attempt is counted. The abuse listener is registered before
                    // tokenFail so that the verdict for this failure reaches it. It then shows
                    // either the abuse dialog or the token popup with an error. tokenPopup must
                    // exist from showTokenPopup.
                    TokenAttemptsInteractor tokenAttemptsInteractor = TokenAttemptsInteractor.getInstance();
                    tokenAttemptsInteractor.setOnTokenAbuse(new TokenAttemptsInteractor.onTokenAbuse() {
                        @Override
                        public void tokenAbused(boolean isAbused) {
                            if (isAbused) {
                                showTokenAbusePopup();
                            } else {
                                tokenPopup.setErrorMessage();
                                tokenPopup.show();
                            }
                        }
                    });
                    tokenAttemptsInteractor.tokenFail();
                }
            });
        }
    }

    @Override
    public void onUserInfo(boolean isSuccess, final String accountNumber, final boolean isUserLoggedInFromSilentLogin) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A silent login already has its account set and goes straight to initLoginUser.
                // An SMS login first sends setAccount, and its result arrives in onSetAccount. The
                // "sms login" analytics event is sent on both paths.
                if (isSuccess) {
                    if (isUserLoggedInFromSilentLogin) {
                        initLoginUser(accountNumber);
                    } else {
                        callSetAccount(accountNumber);
                    }
                    AnalyticsInteractor.sendToAnalytics("Login Screen", "Logged In", "sms login", -1L);
                } else {
                    // Failure is reported only if a login listener has been set. Otherwise it is
                    // dropped.
                    if (loginInteractorListner != null) {
                        loginInteractorListner.onLoginFailed();
                    }
                }
            }
        });

    }

    @Override
    public void onSetAccount(final boolean isSuccess, final String accountNumber) {
        // The loader is hidden on the calling thread before the UI work is posted.
        AppLoader.hide();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (isSuccess) {
                    initLoginUser(accountNumber);
                } else {
                    if (loginInteractorListner != null) {
                        loginInteractorListner.onLoginFailed();
                    }
                }
            }
        });
    }

    private void initLoginUser(String accountNumber) {
        // Order matters: preferences are saved first, with account, BaseConnector's session token
        // and the dashless phone. Then MainActivity switches to connected mode, the subscriber
        // list is refreshed if the user is in the lobby, and the listener is told. Analytics runs
        // last and reads the current subscriber, so UserData must already hold a user with a
        // current subscriber.
        saveUserDetails(accountNumber);

        if (activity instanceof MainActivity) {
            ((MainActivity) activity).switchToConnectMode(loginInteractorListner);
        }

        if (MainActivity.getInstance() != null && MainActivity.getInstance().isUserInLobby()) {
            MainActivity.getInstance().initSubscribersDropDownList();
        }

        if (loginInteractorListner != null) {
            loginInteractorListner.onLoginSuccess();
        }
        senfUserTypeToFireBaseAnalytics();
    }

    private void senfUserTypeToFireBaseAnalytics() {
        // Sends the current subscriber's account type as "profile_type" with the "home_
        // page_profile" event.
        Bundle bundle = new Bundle();
        String userTypes = UserData.getInstance().getUser().getCurrentSubscriber().getUserAccountType().toString();
        bundle.putString("profile_type", userTypes);
        AppController.getInstance().sendFirebaseAnalytics("home_ page_profile", bundle);
    }


    private void callGetAccountSubscriberDetails() {
        // Starts the subscriber-detail request on a new thread and returns at once. Its result is
        // handled by DataInteractor's web service, not here.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                new DataInteractor(MainActivity.getInstance()).getDataWs().getAccountSubscriberDetail();
            }
        });
        thread.start();
    }

    // Looks at the fragment at index 1 of the screen manager. It strips the package from its class
    // name and compares the result with the screen names mapped for the ChangePO,
    // InternationalOperator and Roaming deep links. For example, a.b.RoamingFragment becomes
    // "RoamingFragment", and if the Roaming key maps to that name the method returns false. With
    // no MainActivity, or with one fragment or none, it returns true.
    public boolean canEnterPurchaseScreen() {
        FragmentManager fragmentManager;
        if (MainActivity.getInstance() != null) {
            fragmentManager = MainActivity.getInstance().getScreenInteractor().getManager();
            if (fragmentManager.getFragments().size() > 1) {
                Class classObj = (fragmentManager.getFragments().get(1).getClass());
                String packagePrefix = classObj.getPackage().getName() + ".";
                String screenName = classObj.getName().replace(packagePrefix, "");
                Map<String, String> deepLinksMap = GeneralDeclaration.getInstance().getFragmentsDeepLinkMap();
                if (screenName.equals(deepLinksMap.get("HotMobileApp://ChangePO")))
                    return false;
                if (screenName.equals(deepLinksMap.get("HotMobileApp://InternationalOperator")))
                    return false;
                if (screenName.equals(deepLinksMap.get("HotMobileApp://Roaming")))
                    return false;
            }
        }
        return true;
    }

    // Works like canEnterPurchaseScreen, but checks the screen against every deep link in the
    // business blacklist. An empty blacklist always allows entry.
    public boolean canEnterScreen() {
        FragmentManager fragmentManager;
        if (MainActivity.getInstance() != null) {
            fragmentManager = MainActivity.getInstance().getScreenInteractor().getManager();
            if (fragmentManager.getFragments().size() > 1) {
                Class classObj = (fragmentManager.getFragments().get(1).getClass());
                String packagePrefix = classObj.getPackage().getName() + ".";
                String screenName = classObj.getName().replace(packagePrefix, "");
                ArrayList<String> deepLinks = GeneralDeclaration.getInstance().getBlackListBusinessDeepLinks();

                Map<String, String> deepLinksMap = GeneralDeclaration.getInstance().getFragmentsDeepLinkMap();
                for (int i = 0; i < deepLinks.size(); i++) {
                    if (screenName.equals(deepLinksMap.get(deepLinks.get(i)))) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    private void showServiceNotAvailableDialog() {
        new ServiceNotAvailableDialog(MainActivity.getInstance()).show();
    }

    @Override
    public void onLogout(boolean isSuccessful) {
        // Only a successful logout is handled. A failed one changes nothing.
        if (isSuccessful) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Order matters: background lobby reloads stop first, then stored login data
                    // and secured strict data are erased. Mode becomes NOT_CONNECTED and the user
                    // is cleared before the listener is told and the UI returns to a reloaded
                    // lobby. Code that calls UserData getUser after this gets null.
                    if (MainActivity.getInstance() != null) {
                        MainActivity.getInstance().cancelWorkerAndTimerOfReloadLobbyData();
                    }
                    AppLoader.hideAll();
                    deleteUserDetails();
                    UserData.getInstance().setMode(ConnectMode.NOT_CONNECTED);
                    UserData.getInstance().setUser(null);
                    loginInteractorListner.onLoginFailed();
                    // The strict-login timer is cancelled so that tokenExpired cannot fire for the
                    // logged-out session.
                    TokenTimeOutInteractor.getInstance().cancelTimer();
                    MainActivity.getInstance().closeDrawer();
                    MainActivity.getInstance().getAppToolbar().changeMode(ConnectMode.NOT_CONNECTED);
                    ((MainActivity) activity).backToLobby();
                    MainActivity.getInstance().getAppToolbar().hideChangeSubscriberBtn();
                    MainActivity.getInstance().reloadLobby();
                }
            });

        }
    }


    public StrictLoginInterface getStrictLoginListener() {
        return strictLoginListener;
    }


    @Override
    public void onStrictLogin(boolean isSuccess, String errorCode) {
        // The user is captured before the UI task is posted, so the failure branches act on the
        // user that was current when the result arrived.
        final User user = UserData.getInstance().getUser();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isSuccess) {
                    // Return from background outside the lobby: the mode becomes STRICT_LOG_IN,
                    // the timer starts and the listener is told. On devices that are not paired,
                    // fingerprint (222) or PIN (111) pairing is then offered. The early return
                    // skips the common tail and the background-flag reset at the end of this task.
                    if (UserData.getInstance().getUser().isUserWentToBackground() && !MainActivity.getInstance().isUserInLobby()) {
                        UserData.getInstance().setMode(ConnectMode.STRICT_LOG_IN);
                        MainActivity.getInstance().getAppToolbar().refreshToolBar();
                        tokenTimeOutInteractor.startTimer();
                        AppLoader.hideAll();
                        if (strictLoginListener != null) {
                            strictLoginListener.onStrictLoginSuccess();
                        }
                        if (!Utils.isPairdWithSmartLogin()) {
                            if (Utils.getSmartLoginDataType() == 222) {
                                showFingerPrintPopUpScreen(false);
                            } else if (Utils.getSmartLoginDataType() == 111) {
                                goToPinCodeScreen();
                            }
                        }

                        return;
                    }

                    // With no smart manager, or data type 4444, only the listener and the timer
                    // run. The connect mode is not changed in this branch.
                    if (smartLoginBaseManager == null || Utils.getSmartLoginDataType() == 4444) {
                        if (strictLoginListener != null) {
                            strictLoginListener.onStrictLoginSuccess();
                        }
                        tokenTimeOutInteractor.startTimer();
                        AnalyticsInteractor.sendToAnalytics("Login Screen", "Logged In", "ID login", -1L);
                    } else if (Utils.isPairdWithSmartLogin()) {

                        UserData.getInstance().setMode(ConnectMode.STRICT_LOG_IN);
                        if (strictLoginListener != null) {
                            strictLoginListener.onStrictLoginSuccess();
                        }
                        tokenTimeOutInteractor.startTimer();
                        AnalyticsInteractor.sendToAnalytics("Login Screen", "Logged In", "ID login", -1L);
                    } else {
                        if (Utils.getSmartLoginDataType() == 222) {
                            if (strictLoginListener != null) {
                                strictLoginListener.onStrictLoginSuccess();
                            }
                            showFingerPrintPopUpScreen(false);
                        } else if (Utils.getSmartLoginDataType() == 111) {
                            goToPinCodeScreen();
                        }
                        UserData.getInstance().setMode(ConnectMode.STRICT_LOG_IN);
                        tokenTimeOutInteractor.startTimer();
                        AnalyticsInteractor.sendToAnalytics("Login Screen", "Logged In", "ID login", -1L);
                    }
                    // Common success tail: the toolbar is refreshed, and the timer is started once
                    // more through the singleton.
                    MainActivity.getInstance().getAppToolbar().refreshToolBar();
                    TokenTimeOutInteractor.getInstance().startTimer();
                } else {
                    // Failure: if the fingerprint dialog sent the user to strict login, or the
                    // data type is -1 or 4444, the ID popup is shown again with an error.
                    // Otherwise the smart strict dialog shows the error. Either way the mode falls
                    // back to CONNECTED and the user's strict-login value is cleared.
                    if (fingerPrintDialog != null && fingerPrintDialog.isUserSentToStrictLogin()) {
                        backToStrictLogin(user);
                        return;
                    }

                    if (Utils.getSmartLoginDataType() == -1 || Utils.getSmartLoginDataType() == 4444) {
                        backToStrictLogin(user);
                    } else {
                        showSmartStrictLoginPopUp();
                        UserData.getInstance().setMode(ConnectMode.CONNECTED);
                        user.setStrictLogin("");
                        smartRestrictLoginDialog.showSmartLoginErrorMessage();
                    }
                }

                // Clears the background flag so the next strict-login result takes the normal
                // path.
                UserData.getInstance().getUser().setUserWentToBackground(false);
            }
        });
    }

    // Requires strictLoginPopup to exist already. It is shown again, the mode drops to CONNECTED,
    // the stored strict-login value is emptied and the popup's error text appears.
    private void backToStrictLogin(User user) {
        strictLoginPopup.show();
        UserData.getInstance().setMode(ConnectMode.CONNECTED);

        user.setStrictLogin("");
        strictLoginPopup.showErrorMessage();
    }

    public void goToPinCodeScreen() {
        // A fresh manager with current listeners is created before the device PIN screen opens, so
        // the PIN result has a receiver.
        createSmartLoginManager();
        Utils.goToDevicePinLockScreen();
    }

    private void showTokenAbusePopup() {
        DialogManager.showTokenAbuseDialog(activity);
    }

    // A manager is created only when the device is paired. Otherwise the one from
    // showSmartStrictLoginPopUp must already exist. Nothing is shown when the manager has no
    // crypto object.
    public void showFingerPrintPopUpScreen(boolean isAfterExpired) {
        if (Utils.isPairdWithSmartLogin()) {
            createSmartLoginManager();
        }
        MyFingerPrintManager fingerPrintManager = smartLoginBaseManager.getMyFingerprintManager();
        if (fingerPrintManager.getCryptoObject() != null) {
            FingerprintHandler helper = fingerPrintManager.getHandler();
            // Sensor authentication starts before the dialog appears. The handler then gets the
            // dialog, the manager and, if set, the notification fragment, so it can act on the
            // result.
            helper.startAuth(fingerPrintManager.getFingerprintManager(), fingerPrintManager.getCryptoObject());
            fingerPrintDialog = new FingerPrintDialog(MainActivity.getInstance(), isAfterExpired);
            fingerPrintDialog.setClosePopUpListener(closePopUpListener);
            fingerPrintDialog.setFingerprintHandler(fingerPrintManager.getHandler());

            fingerPrintDialog.show();

            handler = fingerPrintManager.getHandler();
            handler.setCurrentDialog(fingerPrintDialog);
            handler.setSmartLoginBaseManager(smartLoginBaseManager);
            if (notificationSettingsFragment != null) {
                handler.setNotificationSettingsFragment(notificationSettingsFragment);
            }
        }

    }


    @Override
    public void swapPhone(boolean isSuccess, String msISDN, int result, final int requestCode) {
        Log.d("", "a line to debug ");

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isSuccess) {
                    // SWAP_PHONE_FROM_LOBBY, SWAP_PHONE and ROAMING_SWAP_PHONE are handled alike. A
                    // successful result with any other code does nothing.
                    if (requestCode == Constants.SWAP_PHONE_FROM_LOBBY) {
                        userSwaped(result, isSuccess);
                    } else if (requestCode == Constants.SWAP_PHONE) {
                        userSwaped(result, isSuccess);
                    } else if (requestCode == Constants.ROAMING_SWAP_PHONE) {
                        userSwaped(result, isSuccess);
                    }
                } else {
                    // On failure the swap listener is called without a null check, so
                    // setOnSwapPhoneListener must have run first.
                    swapPhoneListener.phoneSwaped(false);
                }
            }
        });


    }

    @Override
    public void silentLoginFailed() {
        Bundle bundle = new Bundle();
        // Reports the failure with an empty analytics bundle, then clears the stored parameters so
        // the next launch does not reuse them.
        AppController.getInstance().sendFirebaseAnalytics("silent_login_failure", bundle);
        SharedPreferencesHelper.clearParametersFromSharedPreferences(activity);
    }

    public void userSwaped(int resultCode, boolean isSuccess) {
        // Codes 712 and 0 both count as success here, so 712 never reaches the error popup from
        // this method. Any other code, for example 713, is shown through showErrorPopups.
        if (resultCode == 712 || resultCode == 0) { //0 is success
            if (swapPhoneListener != null) {
                swapPhoneListener.phoneSwaped(isSuccess);
            }
        } else {
            showErrorPopups(resultCode);
        }
    }

    private void saveUserDetails(String accountNumber) {
        // apply writes asynchronously. The phone is stored without dashes, so "050-123-4567"
        // becomes "0501234567".
        SharedPreferences sharedPreferences = activity.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("accountNumber", accountNumber);
        editor.putString("token", BaseConnector.getTokenSession());
        editor.putString("phone", phone.replace("-", ""));

        editor.apply();
    }

    private void deleteUserDetails() {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The whole "user_pref" file is cleared, not only the three keys saved above, and then the
        // secured strict-login data is erased.
        editor.clear();
        editor.apply();
        Utils.eraseSecuredRestrictData();
    }

    public void swapPhone(String userPhone, int userTypeCode, String newPhone, boolean isBiRootUser) {
        // The swap result returns through the swapPhone callback, which checks the request code.
        loginWs.swapPhones(userPhone, userTypeCode, newPhone, isBiRootUser);
    }

    private void callSetAccount(String accountNumber) {
        loginWs.setAccount(accountNumber);
    }

    private void showTokenPopup() {
        // The token flag in MainActivity is reset, and a new popup is built for each session.
        // Cancel and close stop SMS listening, and confirm does nothing. These callbacks cast the
        // activity to MainActivity.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setTokenSetted(false);
        }
        tokenPopup = new LoginTokenPopup(MainActivity.getInstance());
        tokenPopup.setOnButtonClick(new BaseDialog.onExitDialogButton() {
            @Override
            public void confirmButtonClick() {
            }

            @Override
            public void cancelButtonClick() {
                ((MainActivity) activity).registerForSmsListening(false);
            }

            @Override
            public void closeButtonClick() {
                ((MainActivity) activity).registerForSmsListening(false);
            }
        });
        tokenPopup.setOnTokenConnectButtonClick(this);
        tokenPopup.setOnResendToken(this);
        tokenPopup.setIsToShowIcon(false);
        tokenPopup.show();
        AnalyticsInteractor.sendToAnalytics("Login Screen", "Viewed", "sms login step 2", -1L);

    }

    /**
     * called after token is successfully sent
     *
     * @param tokenSession is the token
     */
    private void saveTokenSessionToDB(String tokenSession) {
        BaseConnector.setTokenSession(tokenSession);
    }


    @Override
    public void LoginPhoneButtonClick(String phoneNumber) {
        this.phone = phoneNumber;
        makeLoginRequest(phoneNumber);
    }

    @Override
    public void goToDataLoginPopUP() {
        // A new data dialog replaces any earlier one. Its continue button calls back into
        // LoginPhoneButtonClick, the same as the phone dialog.
        loginDataDialog = new LoginDataDialog(MainActivity.getInstance());

        try {
            loginDataDialog.setOnContinueButtonClick(this);
            loginDataDialog.show();
            AnalyticsInteractor.sendToAnalytics("Login Screen", "Viewed", "sms login step 1", -1L);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void makeLoginRequest(String phoneNumber) {
        // The loader shown here is hidden in onTokenSession. SMS listening starts before the
        // request so that a code arriving quickly is not missed.
        AppLoader.show();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).registerForSmsListening(true);
        }
        callUserLoginTokenSession(phoneNumber);
    }

    public void clickOnLoginButton() {
        // Requires the phone dialog from showLoginPhoneDialog.
        LoginPhoneButtonClick(loginPhoneDialog.getPhoneNumber());
    }


    @Override
    public void tokenConnectButtonClick(String token) {
        // SMS listening is stopped after the token is sent, because no further code is expected.
        AppLoader.show();
        callLoginAccount(token);
        ((MainActivity) activity).registerForSmsListening(false);
    }

    public StrictLoginPopup getStrictLoginPopup() {
        return strictLoginPopup;
    }

    public void setOnLoginInterface(LoginInteractorInterface loginInteractor) {
        // A null argument is ignored, so an earlier listener stays in place.
        if (loginInteractor != null) {
            loginInteractorListner = loginInteractor;
        }
    }

    public void setOnStrictLoginListener(StrictLoginInterface strictLoginListener) {
        this.strictLoginListener = strictLoginListener;
    }

    public void callUserLoginInfo(String token, String accountNumber, String phoneNumber) {
        // The account string is converted to JSON array text, and then every - + . ^ : and comma
        // character is removed before sending. Commas that the conversion produces are removed
        // too.
        String arrayAccountString = Utils.stringToJsonArray(accountNumber);
        arrayAccountString = arrayAccountString.replaceAll("[\\-\\+\\.\\^:,]", "");

        loginWs.userLoginInfo(token, arrayAccountString, phoneNumber);
    }

    public void logout() {
        showLogoutDialog();
    }

    @Override
    public void restrictButtonClick(String notUsageReason, String pinCode, String itemPinCode) {
        // Account number and phone come from UserData's current user and subscriber. The result
        // arrives in onStrictLogin, which hides the loader on success.
        AppLoader.show();
        User user = UserData.getInstance().getUser();
        String accountNumber = user.getAccountNumber();
        String phoneNumber = user.getCurrentSubscriber().getPhoneNumber();
        loginWs.strictLogin(accountNumber, phoneNumber, pinCode, notUsageReason);
    }

    @Override
    public void termsOfUseClicked() {
        ((MainActivity) activity).showTermsOfUse(true);
    }

    @SuppressWarnings("Convert2Lambda")
    @Override
    public void disconnectUserFromStrictLogin() {
        // The mode changes immediately. The toolbar refresh waits 200 ms, and the no-argument
        // Handler needs the calling thread to have a Looper.
        UserData.getInstance().setMode(ConnectMode.CONNECTED);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MainActivity.getInstance().getAppToolbar().refreshToolBar();
            }
        }, 200);
    }

    /**
     * handles errors thrown by server
     *
     * @param errorCode the server error code
     */
    private void showErrorPopups(int errorCode) {
        String errorMessage;
        Strings strings = Strings.getInstance();

        // Maps server codes to string keys. 717 and 901001 share the "not a customer" text, and
        // unknown codes fall to the default branch.
        switch (errorCode) {
            case 717:
                errorMessage = strings.getString("LoginError_NotCustomer");
                break;
            case 715:
                errorMessage = strings.getString("LoginError_FreezeByCustomer");
                break;
            case 716:
                errorMessage = strings.getString("LoginError_Law");
                break;
            case 713:
                errorMessage = strings.getString("LoginError_Thief");
                break;
            case 714:
                errorMessage = strings.getString("LoginError_Freeze");
                break;
            case 712:
                errorMessage = strings.getString("LoginError_Kosher");
                break;
            case 711:
                errorMessage = strings.getString("LoginError_Business");
                break;
            case 901001:
                errorMessage = strings.getString("LoginError_NotCustomer");
                break;
            case 718:
                errorMessage = strings.getString("LoginError_PrePaid");
                break;
            default:
                errorMessage = strings.getString("");
                break;
        }

        // The button label depends on whether the user is already connected, which is the swap
        // case, or still logging in. The loader is hidden after the dialog appears.
        boolean isConnected = UserData.getInstance().isConnected();
        AppDialog appDialog = new AppDialog(activity, errorMessage);
        appDialog.setConfirmButtonText(isConnected ? strings.getString("SwapPhone_Error_Button") : strings.getString("LoginError_Button"));
        appDialog.hideBaseCancelButton();
        appDialog.setLoginInteractor(this, true);
        appDialog.show();
        swapPhoneErrorHideLoader();
    }


    public void swapPhoneErrorHideLoader() {
        AppLoader.hide();
    }

    public void setOnSwapPhoneListener(SwapPhoneInterface listener) {
        swapPhoneListener = listener;
    }


    public void setTokenToPopup(String token) {
        // Does nothing until showTokenPopup has created a popup.
        if (tokenPopup != null) {
            tokenPopup.insertToken(token);
        }
    }


    @Override
    public void resendTokenClicked() {
        // The old popup is dismissed without its close report, which would stop the SMS listening
        // that makeLoginRequest starts again. It creates a new popup once the new session arrives.
        tokenPopup.setOnButtonClick(null);
        tokenPopup.dismiss();
        makeLoginRequest(phone);
    }


    public void showRestrictLoginPopupAgain() {
        // Shows the last popup again. Nothing happens when no popup has been created.
        if (strictLoginPopup != null) {
            strictLoginPopup.show();
        }
    }

    public void onSilentLoginFinished() {

    }

    @Override
    public void tokenExpired() {

        // Acts only in STRICT_LOG_IN mode. The user always drops to CONNECTED, and the strict
        // popup reopens in its expired form only when the last screen is a strict-login screen.
        if (UserData.getInstance().getUserConnectMode() == ConnectMode.STRICT_LOG_IN) {
            if (ScreenManager.getInstance().isUserInStrictLoginScreen(MainActivity.getInstance().getScreenInteractor().getLastScreen())) {
                disconnectUserFromStrictLogin();
                showStrictLoginPopup(true);
            } else {
                disconnectUserFromStrictLogin();
            }
        }

    }

    public String getPhoneNumberFromDialog() {
        // Reads the number from the data dialog for data users and from the phone dialog
        // otherwise. The chosen dialog must already exist.
        if (UserData.getInstance().isDataUser()) {
            return loginDataDialog.getPhoneNumber();
        } else {
            return loginPhoneDialog.getPhoneNumber();
        }
    }

    public void setNotificationSettingsFragment(NotificationSettingsFragment notificationSettingsFragment) {
        this.notificationSettingsFragment = notificationSettingsFragment;
    }

    public NotificationSettingsFragment getNotificationSettingsFragment() {
        return notificationSettingsFragment;
    }


    public void callsessionOpenService() {
        // The loader shown here is hidden in onSessionOpenResult or at the end of the silent-login
        // chain.
        AppLoader.show();
        loginWs.openSession();
    }

    public void onSessionOpenResult(boolean result, boolean isAlreadyLoggedIn) {
        // On success, the stored account and phone are read into fields for the asynchronous
        // chain. If the user is not already logged in, the chain continues with clearSession,
        // setSetting, push registration and then silent login. Otherwise, or on failure, only the
        // loader is hidden.
        if (result) {
            SharedPreferences sharedPreferences = MainActivity.getInstance().getSharedPreferences("user_pref", Context.MODE_PRIVATE);
            accountNumber = sharedPreferences.getString("accountNumber", "");
            phone1 = sharedPreferences.getString("phone", "");
            array = new JSONArray();
            array.put(accountNumber);
            if (!isAlreadyLoggedIn) {
                silentLoginFromBackground();
            } else {
                AppLoader.hide();
            }
        } else {
            AppLoader.hide();
        }
    }

    private void silentLoginFromBackground() {
        // LaunchWs reports to this instance, so its results arrive in the three callbacks below.
        launchWs = new LaunchWs(MainActivity.getInstance(), this);
        launchWs.clearSession();
    }

    @Override
    public void onClearSessionResult(ResponseInfo responseInfo) {
        // On success a new Setting is stored globally and sent. On failure the chain stops here.
        if (responseInfo.isSuccess()) {
            Setting setting = new Setting(activity);
            GeneralDeclaration.getInstance().setSetting(setting);
            launchWs.setSetting(setting);
        }
    }

    @Override
    public void onSetSettingsResult(ResponseInfo info) {
        if (info.isSuccess()) {
            // The device token arrives asynchronously. A null token stops the chain before push
            // registration.
            Utils.getDeviceToken((String token) -> {
                if (token != null) {
                    GeneralDeclaration.getInstance().setToken(token);
                    String udid = Utils.getDeviceUdid();
                    launchWs.registerForPushNotifications(token, udid);
                }
            });

        }
    }

    @Override
    public void onRegisterForPushNotification(SettingsNotification settingsNotification, boolean result) {
        // The chain continues to silent login whether or not registration succeeded, using the
        // values held since onSessionOpenResult.
        GeneralDeclaration.getInstance().setSettingsNotification(settingsNotification);
        AppLoader.hideAll();
        makeSilentLogin(accountNumber, phone1);
    }

    public void makeSilentLogin(String accountNumber, String phoneNumber) {
        // The - + . ^ : and comma characters are stripped, so "+972-50" becomes "97250" in the
        // phone field.
        String phoneNumberToSend = phoneNumber.replaceAll("[\\-\\+\\.\\^:,]", "");
        phone = phoneNumberToSend;
        callSilentLogin();
    }

    public void callSilentLogin() {
        // The phone sent here is read again from preferences, and this local variable hides the
        // field set by makeSilentLogin.
        SharedPreferences sharedPreferences = activity.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
        String phone = sharedPreferences.getString("phone", "");
        Setting settings = new Setting(activity);
        loginWs.silentLogin(activity, phone, settings);
    }

    public LoginWs getLoginWs() {
        return loginWs;
    }

    public void setSwapPhoneRoamingSucess(boolean isRoamingSucecss) {
        this.isSwapPhoneRoamingSuccess = isRoamingSucecss;
    }

    public void setClosePopUpListener(ClosePopUpListener closePopUpListener) {
        this.closePopUpListener = closePopUpListener;
    }

    public SmartLoginBaseManager getSmartLoginBaseManager() {
        return smartLoginBaseManager;
    }

    public void createSmartLoginManager() {
        // Replaces any earlier manager. It takes the strict listener current at this moment, so
        // setOnStrictLoginListener must run before this call for the manager to get it.
        smartLoginBaseManager = new SmartLoginBaseManager(MainActivity.getInstance());
        smartLoginBaseManager.setStrictLoginListener(strictLoginListener);
        smartLoginBaseManager.setOnSmartRestrictRegisterListener(this);
    }

    public void setStrictLoginAfterCameFromBackgroundListener(StrictLoginAfterCameFromBackgroundListener strictLoginAfterCameFromBackgroundListener) {
        this.strictLoginAfterCameFromBackgroundListener = strictLoginAfterCameFromBackgroundListener;
    }

    public boolean isSwapPhoneRoamingSuccess() {
        return isSwapPhoneRoamingSuccess;
    }

    public FingerprintHandler getHandler() {
        return handler;
    }

    public FingerPrintDialog getFingerPrintDialog() {
        return fingerPrintDialog;
    }

    /**
     * interface that deallings with login results
     */
    public interface LoginInteractorInterface {
        /**
         * Called from initLoginUser after a login is complete.
         */
        void onLoginSuccess();

        /**
         * Called when the user-info or set-account requests fail, and after a successful logout.
         */
        void onLoginFailed();
    }

    /**
     * interface that dealling with strict login results
     */
    public interface StrictLoginInterface {
        /**
         * Called from onStrictLogin on success, except on the 111 PIN-screen branch.
         */
        void onStrictLoginSuccess();

        void onStrictLoginFailed();
    }

    public interface StrictLoginAfterCameFromBackgroundListener {
        void onStrictLoginSuccessFromBackground();

        void onStrictLoginFailedFromBackground();
    }

    /**
     * interface that dealling with swap results
     */
    public interface SwapPhoneInterface {

        /**
         * Receives the success flag from userSwaped, or false when the swap request fails.
         */
        void phoneSwaped(boolean isSuccess);
    }

}
