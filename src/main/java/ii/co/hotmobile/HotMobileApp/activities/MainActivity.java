/*
 * Drives the home (lobby) screen and acts as the hub that navigation requests, login callbacks,
 * permission results and activity results pass through. A plain launch runs full setup behind a
 * timed loader. A launch carrying a URI or a push message goes through takeCarePushIntent. Any
 * saved state relaunches through LaunchActivity. reloadLobby redraws the lobby from UserData and
 * GeneralDeclaration in the logged-in or anonymous layout, and reloadDataFromServer fetches fresh
 * data whose completion in onGetDataDone triggers that redraw. onStop drops a strict-login session
 * and onResume may prompt for it again, unless shouldStayInStrictLogin was set by a result in
 * between. The static instance set in initManagers is how other classes reach this activity.
 */
package ii.co.hotmobile.HotMobileApp.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import ii.co.hotmobile.HotMobileApp.MySubscriberInfoIteractor;
import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.actionbar.AppToolbar;
import ii.co.hotmobile.HotMobileApp.adapters.LobbyAdapter;
import ii.co.hotmobile.HotMobileApp.application.AppController;
import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.data.ActionMenuGridItem;
import ii.co.hotmobile.HotMobileApp.data.GeneralDeclaration;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.enums.ButtonMode;
import ii.co.hotmobile.HotMobileApp.enums.ConnectMode;
import ii.co.hotmobile.HotMobileApp.fragments.AppFragment;
import ii.co.hotmobile.HotMobileApp.fragments.SideMenuFragment;
import ii.co.hotmobile.HotMobileApp.fragments.vas.VasModel;
import ii.co.hotmobile.HotMobileApp.interactors.AnalyticsInteractor;
import ii.co.hotmobile.HotMobileApp.interactors.CallFilterInteractor;
import ii.co.hotmobile.HotMobileApp.interactors.GotoPersonalDataPopupInteractor;
import ii.co.hotmobile.HotMobileApp.interactors.LogWs;
import ii.co.hotmobile.HotMobileApp.interactors.LoginInteractor;
import ii.co.hotmobile.HotMobileApp.interactors.ScreenManager;
import ii.co.hotmobile.HotMobileApp.interactors.ScreensInteractor;
import ii.co.hotmobile.HotMobileApp.interactors.ServiceCenterInteractor;
import ii.co.hotmobile.HotMobileApp.interactors.TokenTimeOutInteractor;
import ii.co.hotmobile.HotMobileApp.interactors.WifiOffLoadInteractor;
import ii.co.hotmobile.HotMobileApp.interfaces.CommercialDetach;
import ii.co.hotmobile.HotMobileApp.launch.LaunchActivity;
import ii.co.hotmobile.HotMobileApp.manager.DrawerManager;
import ii.co.hotmobile.HotMobileApp.models.Invoice;
import ii.co.hotmobile.HotMobileApp.models.Message;
import ii.co.hotmobile.HotMobileApp.models.OptionMenuItem;
import ii.co.hotmobile.HotMobileApp.models.Product;
import ii.co.hotmobile.HotMobileApp.models.RoamPackage;
import ii.co.hotmobile.HotMobileApp.models.SideMenuItem;
import ii.co.hotmobile.HotMobileApp.models.SubSideMenuItem;
import ii.co.hotmobile.HotMobileApp.models.Subscriber;
import ii.co.hotmobile.HotMobileApp.network.MyRadioService;
import ii.co.hotmobile.HotMobileApp.parsers.Banner;
import ii.co.hotmobile.HotMobileApp.popups.BaseDialog;
import ii.co.hotmobile.HotMobileApp.popups.DialogManager;
import ii.co.hotmobile.HotMobileApp.popups.OptionMenuDialog;
import ii.co.hotmobile.HotMobileApp.receivers.InternetReceiver;
import ii.co.hotmobile.HotMobileApp.receivers.Sms;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;
import ii.co.hotmobile.HotMobileApp.utils.DeviceUtils;
import ii.co.hotmobile.HotMobileApp.utils.MyFilterUserTypeManager;
import ii.co.hotmobile.HotMobileApp.utils.Utils;
import ii.co.hotmobile.HotMobileApp.views.MyGridActionMenuView;
import ii.co.hotmobile.HotMobileApp.views.MyInvoiceComponentView;
import ii.co.hotmobile.HotMobileApp.views.MyMessagesComponentView;
import ii.co.hotmobile.HotMobileApp.views.MyPlanContainerView;
import ii.co.hotmobile.HotMobileApp.views.MyPromotionalBannerView;
import ii.co.hotmobile.HotMobileApp.views.MyRoamingServicesComponentView;
import ii.co.hotmobile.HotMobileApp.views.fanMenu.FanMenuManager;
import ii.co.hotmobile.HotMobileApp.workers.MyRadioWork;
import ii.co.hotmobile.HotMobileApp.workers.ReloadLobbyTimer;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Objects;

public class MainActivity extends BaseActivity implements MyInvoiceComponentView.MyInvoicesComponentListener, OptionMenuDialog.onOptionMenuClick, SharedPreferences.OnSharedPreferenceChangeListener, MyPromotionalBannerView.PromotionalBannerListener, CommercialDetach, FanMenuManager.FanMenuAction,MySubscriberInfoIteractor.InfoInteractorListener, WifiOffLoadInteractor.IWifiOffload, WifiOffLoadInteractor.IRegisterWifiOffload {

    /**
     * Handle to the activity that last ran initManagers. It stays null until then, and getInstance
     * is how dialogs, fragments and interactors reach the live activity and its ScreensInteractor.
     */
    private static MainActivity instance;
    private AppToolbar toolbar;
    private RecyclerView menuGrid;
    private SideMenuFragment sideMenuFragment;
    private DrawerLayout drawerLayout;
    private DrawerManager drawerManager;
    private Sms smsReceiver;
    private IntentFilter intenetFilter;
    private Message message;
    private LobbyAdapter lobbyAdapter;
    private SmartLoginBaseManager smartLoginBaseManager;
    /**
     * Set when onActivityResult returns from the PIN login request. onResume reads it to skip the
     * strict-login popup for that return, and onStop clears it.
     */
    private boolean cameBackFromPinScreen;
    private boolean isUserClickedOnExtraRoamingPackage;
    private boolean openedDeepLink;
    private boolean isDone = true;
    private boolean fromDeepLinkWhileAppIsClose = false;
    private WifiOffLoadInteractor wifiOffLoadInteractor;


    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_layout);

        // Created in onCreate, so it is bound to the main thread's looper; other classes get it
        // through getHandler.
        handler = new Handler();
        AppLoader.init(this);
        gotoPersonalDataPopupInteractor = new GotoPersonalDataPopupInteractor(this);
        internetReceiver = new InternetReceiver(this);
        manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

// Any saved state means the activity is being recreated, so it relaunches through LaunchActivity
// and returns before any view lookup. onSaveInstanceState always adds a marker, so a recreation
// after a save sees a non-null bundle.
if(savedInstanceState !=null){
    restartApplication();
    return;
}



        // A launch with no data URI that is not from a push runs the full setup with the timed
        // loader. A launch carrying a URI or a push goes to takeCarePushIntent, which builds the
        // same views without the loader or the SMS receiver, or restarts the app when the launch
        // is not marked as loaded.
        if (!(getIntent().getData() != null) && !isComingFromPush(getIntent())) {
            // Order matters here. createFanMenu needs rlMainRoot and fanMenuButton from findViews,
            // and setListeners needs the DrawerManager that initManagers creates. initManagers
            // also sets the static instance and screensInteractor that navigation relies on.
            findViews();
            createFanMenu();
            showStartAppLoader();
            initManagers();
            setTheToolBar();
            setListeners();
            initSmsReceiver();
            setTheStrings();
            AnalyticsInteractor.sendToAnalytics("Home Screen", UserData.getInstance().getUserType(), "", -1);
            Uri data = this.getIntent().getData();
            if (data != null && data.isHierarchical())
                navigateToScreen(this.getIntent().getDataString());
        } else {
            takeCarePushIntent();
        }

        // Reached on both launch paths, but not on the saved-state path, which returns earlier.
        initAppPermissions();


        // With no connected user, stored smart-login data is wiped on every creation.
        if(UserData.getInstance().getUserConnectMode().equals(ConnectMode.NOT_CONNECTED)){
            Utils.eraseSecuredRestrictData();
        }


    }

    private void initAppPermissions() {
        checkForPushNotificationsPermission();
        // Radio reporting reads the cell data and the location fix; its parts start on the grant.
        // While the notification request is pending, this request follows its result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED)
            return;
        ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE}, Constants.RADIO_LOCATION_REQ);
    }

    /**
     * POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU) on, so older devices
     * skip the request. Its result arrives at PUSH_NOTIFICATIONS_REQUEST in
     * onRequestPermissionsResult.
     */
    private void checkForPushNotificationsPermission() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            if(ContextCompat.checkSelfPermission(this,Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(this,new String[] {Manifest.permission.POST_NOTIFICATIONS},Constants.PUSH_NOTIFICATIONS_REQUEST);
            }

        }
    }

    /**
     * The Wi-Fi offload manager scans Wi-Fi networks and reads the cell location, which needs the
     * fine location permission. Without it the permission is requested and false is returned.
     */
    public boolean checkPermmisionForWifiOffLoad() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // Request code 187 has its own case in onRequestPermissionsResult, which reruns
        // initWifiOffLoad on a grant, so a caller can just stop on false.
        ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, 187);
        return false;
    }

    private void showStartAppLoader() {
        // A one-element array so the anonymous timer below can increment it.
        final int[] counter = {0};
        startAppLoaderPb.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.Flash).duration(2000).repeat(10).playOn(startAppLoaderTv);
        // Counts down 5000 ms with a tick every 200 ms, about 25 ticks. Each tick adds 4 to the
        // bar, so 10 ticks show 40 and the bar moves toward 100. The label flashes for 2000 ms,
        // repeated 10 times.
        new CountDownTimer(5000,200) {
            @Override
            public void onTick(long l) {
                counter[0]++;
                startAppLoaderPb.setProgress(counter[0]*4);
                startAppLoaderTv.setVisibility(View.VISIBLE);
                startAppLoaderPb.setVisibility(View.VISIBLE);

            }

            @Override
            public void onFinish() {

            }
        }.start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with unregisterReceiver in onStop, so the connectivity receiver is live only
        // between start and stop.
        this.registerReceiver(this.internetReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // When AppController marks the lobby as stale, ReloadLobbyTimer refetches. reloadLobby
        // then redraws from the data already in memory, and a NullPointerException from that
        // redraw is swallowed.
        if (AppController.shouldReloadLobby()) {
            ReloadLobbyTimer.getInstance().getAllDataFromServer();
        }
        try {
            reloadLobby();

        } catch (NullPointerException e) {

        }



        // The popup is raised on resume only when the last screen needs strict login, the user is
        // not strictly logged in, and this resume is not the return from the PIN screen.
        // showStrictLoginPopup further skips it while shouldStayInStrictLogin is set.
        if (ScreenManager.getInstance().isUserInStrictLoginScreen(getScreenInteractor().getLastScreen()) && UserData.getInstance().getUserConnectMode() != ConnectMode.STRICT_LOG_IN) {
            if (!cameBackFromPinScreen)

            {
                showStrictLoginPopup();
            } else {
                if (UserData.getInstance().getUser().isUserWentToBackground() && UserData.getInstance().getUserConnectMode() != ConnectMode.STRICT_LOG_IN && !cameBackFromPinScreen) {
                    showStrictLoginPopup();

                }
                // The PIN-return flag is consumed here, so only the first resume after the PIN
                // screen skips the popup.
                cameBackFromPinScreen = false;
            }
        }
        if (UserData.getInstance().getUser() != null) {

            // A user that onPause marked as backgrounded gets the session reopened, unless the
            // pause came from the PIN code screen. Both flags are reset afterwards, so the next
            // pause starts clean.
            if (UserData.getInstance().getUser().isUserInBackground() && !UserData.getInstance().getUser().isInIsPinCodeScreen())
                reOpenSession();
            UserData.getInstance().getUser().setUserInBackground(false);
            UserData.getInstance().getUser().setUserWentToPinCodeScreen(false);

        }








        // If the stored smart-login type has lost its backing credential, the secured data is
        // erased and any dialog registered through setCurrentDialog is closed.
        if(userDeletedSmartLoginConfigurations()) {
            Utils.eraseSecuredRestrictData();
            if (getBaseDialog() != null && getBaseDialog().isShowing()) {
                getBaseDialog().dismiss();
            }
        }

        // Re-registers the default-network callback on each resume; onStop unregisters it.
        try {
                initNetworkCallBack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when either the network or the GPS location provider is enabled; both off gives false.
     */
    private boolean checkLocationProviders() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean networkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);

        return networkEnabled || gpsEnabled;
    }

    private void createFanMenu() {
        try {
            // A failure here is only printed and leaves fanMenuManager null. backToLobby and
            // CommercialDetach check for null before using it.
            fanMenuManager = new FanMenuManager(this, rlMainRoot, fanMenuButton);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Views of the newer lobby layout, looked up in findViews and findNewver12Views. reloadLobby
     * and the banner and plan builders fill them.
     */
    private LinearLayout containerOfPromotionalBannersAnonymouse, containerOfMyPlans, containerOfPromotionalBannersLoggedIn, containerOfOldLobby, mainContainerNewVer12;
    private MyGridActionMenuView myGridActionMenuViewLoggedIn, myGridActionMenuViewAnonymous;
    private MyMessagesComponentView myMessagesContainerView;
    private MyRoamingServicesComponentView roamingServicesComponentView;
    private MyPlanContainerView  myPlanContainerViewWithPromotionalBanner;
    private MyPlanContainerView myPoContainerView;
    private MyInvoiceComponentView myInvoiceComponentView;
    private ImageView joinNowBannerImageView;
    private TextView versionTextView, startAppLoaderTv;
    private ImageView ivBannerForRoamingSubscriberWithNoPackage;
    private ScrollView ScrollViewContainerAnonymouseMode, scrollViewContainerLoggedMode;
    private AutoCompleteTextView autoCompleteTextViewSubscriberDropDownList;
    private View blackScreenView, blackScreenWithAlphaView;
    private RelativeLayout rlMainRoot;
    private FloatingActionButton fanMenuButton;
    private ProgressBar startAppLoaderPb;

    private void findViews() {

        findNewver12Views();

        drawerLayout = findViewById(R.id.drawer_layout);
        menuGrid = findViewById(R.id.menu_grid);
        containerOfOldLobby = findViewById(R.id.containerOfOldLobby);
        versionTextView = findViewById(R.id.version_textview);
        // The side menu is a fragment of the support fragment manager, so it counts in
        // getFragments. isUserInLobby treats a list with fewer than two fragments as the lobby.
        sideMenuFragment = (SideMenuFragment) getSupportFragmentManager().findFragmentById(R.id.side_menu_fragment);
        blackScreenView = findViewById(R.id.blackScreen_MainActivity);
        blackScreenWithAlphaView = findViewById(R.id.blackScreen_withAlpha_MainActivity);
        // The older lobby container stays in the layout but is hidden; only the newer container is
        // shown.
        containerOfOldLobby.setVisibility(View.GONE);
        mainContainerNewVer12.setVisibility(View.VISIBLE);
        rlMainRoot = findViewById(R.id.rl_main_container);
        fanMenuButton = findViewById(R.id.fan_button_floating_menu);

    }

    private void findNewver12Views() {
        mainContainerNewVer12 = findViewById(R.id.mainContainer_newver12_MainActivity);
        ScrollViewContainerAnonymouseMode = findViewById(R.id.container_anonymous_MainActivity);
        scrollViewContainerLoggedMode = findViewById(R.id.scrollView_container_LoggedIn_mode_MainActivity);
        myGridActionMenuViewAnonymous = findViewById(R.id.MyGridActionMenuView_Anonymous_mode_MainActivity);
        myGridActionMenuViewLoggedIn = findViewById(R.id.MyGridActionMenuView_LoggedIn_mode_MainActivity);
        myMessagesContainerView = findViewById(R.id.MyMessagesContainerView_MainActivity);
        roamingServicesComponentView = findViewById(R.id.myRoamingComponent_LoggedIn_Mode_MainActivity);
        containerOfMyPlans = findViewById(R.id.containerOfMyPlanPoView_MainAcitivty);
        containerOfPromotionalBannersAnonymouse = findViewById(R.id.containerOfPromptionalBanners_Anonymous_Mode_MainActivity);
        containerOfPromotionalBannersLoggedIn = findViewById(R.id.containerOfPromptionalBanners_LoggedIn_Mode_MainActivity);
        myInvoiceComponentView = findViewById(R.id.MyInvoiceComponentView_MainActivity);
        myInvoiceComponentView.setListener(this);
        autoCompleteTextViewSubscriberDropDownList = findViewById(R.id.dropDownList_subscribersNumbers_MainActivity);
        startAppLoaderTv = findViewById(R.id.tv_startAppLoader_MainActivity);
        startAppLoaderPb = findViewById(R.id.progressBar_startAppLoader_MainActivity);

        // Disabled so it cannot be typed into. It serves only as the anchor and adapter holder for
        // the subscriber list opened by showDropDownSubscribersList.
        autoCompleteTextViewSubscriberDropDownList.setEnabled(false);

        // When the list closes, the field returns to its 40 dp top margin
        // (showDropDownSubscribersList moves it to 20 dp) and the dim overlay is hidden.
        autoCompleteTextViewSubscriberDropDownList.setOnDismissListener(() -> {
            ((RelativeLayout.LayoutParams) autoCompleteTextViewSubscriberDropDownList.getLayoutParams()).topMargin = Utils.dpToPx(40);
            getBlackScreenWithAlphaView().setVisibility(View.GONE);
            sendFireBaseAnalytics("close_subscription_scrolling","","");

        });

       joinNowBannerImageView = findViewById(R.id.iv_joinNow_in_anonymous_MainActivity);


        // Login starts only when ScreensInteractor reports a connection; otherwise the no-internet
        // popup is shown.
        joinNowBannerImageView.setOnClickListener(view -> {
            if (ScreensInteractor.getInstance(getInstance()).isInternetAvaliable()) {
            connectButtonClick();
        }
        else {
            DialogManager.showPopupNoInternetConnection(getInstance());
        }
    });

       ivBannerForRoamingSubscriberWithNoPackage = findViewById(R.id.iv_subscriberInRoamingWithNoPackage_banner_MainActivity);
        ivBannerForRoamingSubscriberWithNoPackage.setOnClickListener(view -> {

            // The Banner comes from the view's tag, which initPromotionalBannersContainer sets
            // before making this image visible. A url_type of "external_link" opens the external
            // URL; any other type opens the in-app path.
            Banner offer = (Banner) ivBannerForRoamingSubscriberWithNoPackage.getTag();
            if(offer.getUrl_type().equals("external_link")){
                navigateToScreen(offer.getUrl_external());
            }
            else{
                navigateToScreen(offer.getApplication_path());
            }

        });
    }

    private void setTheStrings() {
String versionString = Strings.getInstance().getString("Lobby_version_text");
versionTextView.setText(versionString);


    }

    /**
     * The layout is chosen by UserData.isConnected. The components refreshed in reloadLobby are
     * chosen by isUserLoggedIn, which only checks that a user object exists.
     */
    private void showLobbyByUserMode() {

        if (UserData.getInstance().isConnected())
            showLoggedInModeLobby();
        else showAnonymouseModeLobby();

    }

    public boolean isUserInLobby() {
        // Lobby means one of three cases: fewer than two fragments (at most the side menu), the
        // lobby path as the last screen, or the terms fragment on top. With the side menu plus one
        // screen fragment, a non-lobby last screen and no terms fragment on top, the result is
        // false.
        boolean result = false;
        if (getSupportFragmentManager().getFragments().size() < 2 || ScreensInteractor.getInstance(this).getLastScreen().equals("HotMobileApp://Lobby"))
            result = true;
        if( getSupportFragmentManager().getFragments().get(getSupportFragmentManager().getFragments().
                size() - 1).equals(getScreenInteractor().getTermsFragment()))
            result = true;

        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The background mark lets onResume reopen the session when the user returns.
        if (UserData.getInstance().getUser() != null)
            UserData.getInstance().getUser().setUserInBackground(true);

        if(getInstance() != null) {
            String lastScreen = getInstance().getScreenInteractor().getLastScreen();
            getInstance().getScreenInteractor().setLastScreen(lastScreen);
        }
        // Results delivered between pause and resume (permission results, activity results, deep
        // links) set this flag again. They arrive before onResume, so the strict-login popup is
        // held back only for the resume that follows them.
        setStayInStrictLogin(false);

    }



    private ConnectivityManager manager;
    private ConnectivityManager.NetworkCallback networkCallback;
    private InternetReceiver internetReceiver;
    /**
     * Taken from elapsedRealtime, a monotonic clock that wall-clock changes do not move.
     */
    private long timeWhenUserGotOut;

    @Override
    protected void onStop() {
        super.onStop();
        timeWhenUserGotOut = SystemClock.elapsedRealtime();
        cameBackFromPinScreen = false;
        AppController.setShouldReloadLobby(false);




        // Leaving during a strict-login session drops that session. The exception is a trip to the
        // smart-login pattern setup or a web screen: then only the web flag is reset and the
        // session stays.
        if (isUserInStrictLoginMode()) {
            if (Utils.isUserWentToSetPatternForSmartLogin() || (Utils.isUserWentToWebApp())) {
                Utils.setIsUsetWentToWebScreen(false);
            }

            else {
                UserData.getInstance().getUser().setUserWentToBackground(true);
                getScreenInteractor().getLoginInteractor().disconnectUserFromStrictLogin();
            }
        }
        TokenTimeOutInteractor.getInstance().cancelTimer();

        // The callback may already be unregistered, or never registered, so the exception is
        // ignored.
        try {
            manager.unregisterNetworkCallback(networkCallback);
        } catch (Exception e) {
            e.getMessage();
        }

        // Paired with registerReceiver in onStart. A fingerprint dialog and the remove dialog are
        // also closed if showing.
        this.unregisterReceiver(internetReceiver);
        if (getScreenInteractor().getLoginInteractor().getFingerPrintDialog() !=null && getScreenInteractor().getLoginInteractor().getFingerPrintDialog().isShowing()){
            getScreenInteractor().getLoginInteractor().getFingerPrintDialog().dismiss();
        }

        setOpenDeepLink(false);
        closeRemoveSoDialogIfExist();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the lobby reload timer and cancels all of the app's unfinished WorkManager work,
        // including MyRadioWork queued after the radio permission grant. The Wi-Fi offload
        // connectivity callback is released when the interactor exists.
        cancelWorkerAndTimerOfReloadLobbyData();
        if (wifiOffLoadInteractor != null) {
            wifiOffLoadInteractor.clearCallbackCmManager();
        }

    }

    public void cancelWorkerAndTimerOfReloadLobbyData() {
        // Clears the reload flag, stops the timer and cancels every queued WorkManager request.
        // The static instance is used as the WorkManager context.
        AppController.setShouldReloadLobby(false);
        ReloadLobbyTimer.getInstance().cancelTimer();
        WorkManager.getInstance(MainActivity.getInstance()).cancelAllWork();
    }

    private void closeRemoveSoDialogIfExist() {
        if (DialogManager.getRemoveSoDialog() != null && DialogManager.getRemoveSoDialog().isShowing())
            DialogManager.getRemoveSoDialog().dismiss();

    }

    private boolean isUserInStrictLoginMode() {
        return UserData.getInstance().getUserConnectMode() == ConnectMode.STRICT_LOG_IN;
    }

    /**
     * Set by permission results, activity results and deep links, and cleared in onPause. While it
     * is true, showStrictLoginPopup does nothing.
     */
    private boolean shouldStayInStrictLogin;

    private void showStrictLoginPopup() {
        if (!shouldStayInStrictLogin)
            getScreenInteractor().getLoginInteractor().showStrictLoginPopup(false, "MainActivity");
    }

    // 111 = pattern/pin smart login, 222 = fingerprint smart login
    private boolean userDeletedSmartLoginConfigurations(){

        // True when the stored type's credential is gone: type 111 with no PIN set up, or type 222
        // with no enrolled fingerprint. Any other stored type gives false.
        if(Utils.getSmartLoginDataType() == 111 && !Utils.userSetupThePinCodeBefor())
            return true;
        else if (Utils.getSmartLoginDataType() == 222 && !Utils.userHasEnrolledFingerprint()){
            return true;
        }
        return false;
    }

    public void reOpenSession() {
        // The session service is called only for a connected user with a live ScreensInteractor.
        if (UserData.getInstance().isConnected()) {
            if (getScreenInteractor() != null) {
                getScreenInteractor().getLoginInteractor().callsessionOpenService();

            }
        }
    }

    private void initNetworkCallBack() {
        // Only one callback stays registered: the previous object is unregistered before a new one
        // is made, and onStop unregisters the current one. Its overrides only call super.
        if (networkCallback != null) {
            try {
                manager.unregisterNetworkCallback(networkCallback);
            } catch (Exception e) {
                e.getMessage();
            }
        }
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
            }

            @Override
            public void onLost(Network network) {
                super.onLost(network);
            }
        };
        manager.registerDefaultNetworkCallback(networkCallback);
    }


    private void setLoginInterface() {
        // Points the LoginInteractor's callbacks back at this activity. onBackPressed calls it on
        // returning to the lobby.
        if (screensInteractor != null)
            screensInteractor.getLoginInteractor().setOnLoginInterface(this);

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents with extras are handled. An intent with a data URI but no extras is ignored
        // here.
        if (intent.getExtras() != null) {
            Message messageObject;
            try {
                messageObject = (Message) intent.getExtras().getSerializable("message_from_notification");
                // setIntent makes later getIntent calls, including the catch below, see this
                // intent. When the message extra is absent, messageObject is null and reading its
                // URL throws, so the catch handles the intent as a web deep link.
                getInstance().setIntent(intent);

                // A URL that DeviceUtils treats as a deep link opens through openApplication.
                // Otherwise the message screen opens if its application path exists, or an alert
                // is built.
                if (DeviceUtils.isDeepLink(messageObject.getUrl())) {
                    DeviceUtils.openApplication(this, messageObject.getUrl(), messageObject.getUrl());
                } else {
                    if(Utils.checkIfApplicationPathIsExsits(messageObject.getUrl()))
                        navigateToScreen("HotMobileApp://MessageInfo");
                    else
                        screensInteractor.buildAlert();
                }


            } catch (Exception e) {
                if (getIntent().getData() != null) {
                    // Rewrites the web prefix into the app scheme. Setting the stay flag keeps
                    // strict login from prompting on the next resume.
                    navigateToScreen(getIntent().getData().toString().replace("https://www.carrier.example/", "HotMobileApp://"));
                    setStayInStrictLogin(true);
                }

            }
        }
    }

    private boolean isAppRecreated() {
        // True when the GeneralDeclaration singleton or its advertising URL is absent.
        GeneralDeclaration instance = GeneralDeclaration.getInstance();
        if (instance == null)
            return true;
        if (instance.getAdvertisingUrl() == null)
            return true;
        else return false;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putString("state", "Y");
        super.onSaveInstanceState(savedInstanceState);
    }

    public void restartApplication() {
        // Carries any notification message to LaunchActivity, plus a boolean "messageObject" extra
        // only when a message exists, then finishes this activity.
        Intent intent = new Intent(this, LaunchActivity.class);
        Message messageObject = (Message) getIntent().getSerializableExtra("message_from_notification");
        intent.putExtra("message_from_notification", messageObject);
        if (messageObject != null)
            intent.putExtra("messageObject", true);
        startActivity(intent);
        finish();
    }

    private void initSmsReceiver() {
        // Only builds the receiver and the SMS_RECEIVED filter; registerForSmsListening does the
        // registering.
        smsReceiver = new Sms();
        intenetFilter = new IntentFilter();
        intenetFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
    }

    public void registerForSmsListening(boolean register) {
        try {

            // Unregistering a receiver that is not registered throws, and so can registering. Both
            // are swallowed, so calling with false twice is harmless.
            if (register) {
                this.registerReceiver(smsReceiver, intenetFilter);
            } else {
                smsReceiver.toString();
                this.unregisterReceiver(smsReceiver);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    private void initManagers() {
        // When a different MainActivity is the static instance, the ScreensInteractor singleton is
        // cleared, so getInstance(this) builds one bound to this activity.
        if (!(MainActivity.instance == null)) {
            if (!MainActivity.instance.equals(this)) {
                ScreensInteractor.getInstance(this).clearInstance();
            }
        }
        MainActivity.instance = this;
        screensInteractor = ScreensInteractor.getInstance(this);
        drawerManager = new DrawerManager(this);
        romingServicesStatusManager = new RomingServicesStatusManager(roamingServicesComponentView);
        // Wi-Fi offload is set up only when AppController.isWifiOffLoad is on. Otherwise
        // wifiOffLoadInteractor stays null, which onDestroy and case 187 check.
        if (AppController.isWifiOffLoad) {
            wifiOffLoadInteractor = new WifiOffLoadInteractor(this);
            initWifiOffLoad();
        }
    }

    /**
     * Without the location permission, it is requested and the grant (187) comes back here.
     */
    private void initWifiOffLoad() {
        // The popup appears only when the connectivity manager initialised and the device is not
        // yet registered. This activity is passed as its listener, implementing
        // registerToWifiOffload and cancelService.
        if (wifiOffLoadInteractor.initCmManager() && !wifiOffLoadInteractor.isRegistered()) {
            DialogManager.showWifiOffLoadPopup(this, this);
        }
    }

    @Override
    public void registerToWifiOffload() {
        wifiOffLoadInteractor.registerToServiceWifiOffLoad();
    }

    @Override
    public void cancelService() {
        wifiOffLoadInteractor.setServiceState(false);
    }

    @Override
    public void onSuccess() {
        // Success and failure reports from the offload interactor both use the file-error popup,
        // showing the synced string or the exception message.
        DialogManager.showErrorFilePopUp(this, getString(R.string.wifiOffload_synced));
    }

    @Override
    public void onError(Exception e) {
        DialogManager.showErrorFilePopUp(this, e.getMessage());
    }

    @Override
    public void onRegistrationStatus(boolean resultCode) {
        // WifiOffLoadInteractor keeps the state (Constants.WIFI_OFF_LOAD).
    }

    private void setListeners() {
        drawerLayout.addDrawerListener(drawerManager);
    }

    private ScreensInteractor screensInteractor;

    public void setLoginButtonVisibility(boolean visible) {
        toolbar.showConnectionButton(visible);
    }

    public void onGridActionMenuItemClicked(ActionMenuGridItem actionGridItem) {
        // A link_type of "external_link" navigates to the external URL; anything else uses the
        // deep link. One fixed deep link also sends a chat log entry, and every click sends Home
        // Screen analytics with the item title.
        if (actionGridItem.getLink_type().equals("external_link"))
            navigateToScreen(actionGridItem.getExternal_link());
        else
            navigateToScreen(actionGridItem.getDeep_link());

        if (actionGridItem.getDeep_link().equals("http://bit.ly/2sjMkYR"))
            LogWs.getInstance().sendLoger("34", "34", "enter chat");

        AnalyticsInteractor.sendToAnalytics("Home Screen",
                "Clicked",
                actionGridItem.getNode_title(), -1);

    }


    @Override
    public void onPromotionalBannerLink(String link) {
        navigateToScreen(link);
    }

    @Override
    public void onMoreInvoicesClick() {
        navigateToScreen("HotMobileApp://Invoices");
    }


    private SideMenuItem sideMenuItem;

    public void sideMenuItemClick(SideMenuItem sideMenuElement) {
        // The item is stored for getSideMenuItem. Navigation and analytics run only when it has an
        // application path, while the log entry is sent for every click.
        sideMenuItem = sideMenuElement;
        if (sideMenuElement.getApplicationPath() != null) {
            navigateToScreen(sideMenuElement.getApplicationPath());
            AnalyticsInteractor.sendToAnalytics("Navigation",
                    "Clicked",
                    sideMenuElement.getTitle(), -1);
        }

        LogWs.getInstance().sendLoger("2", sideMenuElement.getTitle(), "Side menu");

    }

    public void sideMenuItemClick(SubSideMenuItem subSideMenuElement) {
        try {
            // The fragment at index 1 is matched by class name. With fewer than two fragments the
            // lookup throws; the exception is printed and navigation still continues.
            Fragment f = getInstance().getSupportFragmentManager().getFragments().get(1);
            if (f.getClass().getName().equals("ii.co.hotmobile.HotMobileApp.fragments.internationalOperator.InternationalOperatorManagerFragment"))
                UserData.getInstance().getUser().setIsCameFromMenue(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        navigateToScreen(subSideMenuElement.getApplicationPath());
        AnalyticsInteractor.sendToAnalytics("Navigation",
                "Clicked",
                subSideMenuElement.getElementTitle(), -1);

        LogWs.getInstance().sendLoger("2", subSideMenuElement.getElementTitle(), "subSideElement menu");

        Bundle bundle = new Bundle();
        // Two specific sub-items also send their own Firebase event with an empty bundle.
        if (subSideMenuElement.getDeepLink().equals("HotMobileApp://EditDetails")) {
            AppController.getInstance().sendFirebaseAnalytics("side_menu_update_ info_clicked", bundle);
        } else if (subSideMenuElement.getDeepLink().equals("HotMobileApp://AccountSwitch")) {
            AppController.getInstance().sendFirebaseAnalytics("side_menu_my_subscribers_clicked", bundle);

        }

    }


    public void switchToConnectMode(LoginInteractor.LoginInteractorInterface loginInteractorInterface) {
        // After a login, the toolbar and side menu are refreshed and SMS listening stops. The
        // lobby's login-success flow runs only when this activity is the listener passed in.
        toolbar.refreshToolBar();
        sideMenuFragment.refreshSideMenu();
        registerForSmsListening(false);
        if (loginInteractorInterface instanceof MainActivity) {
            screensInteractor.onLoginSuccess();
        }

    }

    @Override
    public void onLoginFailed() {
        // Same refresh and SMS stop as a successful login, then ScreensInteractor handles the
        // failure.
        super.onLoginFailed();
        toolbar.refreshToolBar();
        sideMenuFragment.refreshSideMenu();
        screensInteractor.onLoginFailed();
        registerForSmsListening(false);

    }

    @Override
    public void onStrictLoginSuccess() {
        AppLoader.hideAll();
        toolbar.refreshToolBar();
        screensInteractor.onStrictLoginSuccess();
    }

    private FanMenuManager fanMenuManager;

    public FanMenuManager getFanMenuManager() {
        return fanMenuManager;
    }

    public void backToLobby() {
        // The fan menu is told the last screen before it is set to the lobby below. The removal,
        // back-stack clearing and toolbar reset share one try block, so an exception skips every
        // step after it.
        if (fanMenuManager != null)
            fanMenuManager.shouldShowFanMenu(screensInteractor.getLastScreen());
        AppLoader.hideAll();
        closeKeyboard();
            try {
                UserData.getInstance().getUser().setIsCameFromMenue(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        screensInteractor.setLastScreen("HotMobileApp://Lobby");

        AnalyticsInteractor.sendToAnalytics("Home Screen",

                UserData.getInstance().getUserType(),
                "", -1);

                try {

                    getAppToolbar().refreshToolBar();
                    screensInteractor.removeFragment();
                    clearBackStack();
                    toolbar.showOptionsMenu(false);
                    toolbar.changeRightButtonState(ButtonMode.SIDE_MENU);


                    toolbar.showHotMobileIcon();
                    screensInteractor.setLastScreen("HotMobileApp://Lobby");
                    if (AppController.shouldReloadLobby()) {
                        ReloadLobbyTimer.getInstance().getAllDataFromServer();
                    }

                    updateToolBar();
                    getAppToolbar().showChangeSubscriberBtn();

                } catch (Exception e) {
                    e.getMessage();
                }

    }

    private void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = this.getCurrentFocus();
        // Without a focused view, a new View supplies the window token, so the hide call still has
        // a view to read from.
        if (view == null) {
            view = new View(this);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void clearBackStack() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    FragmentManager fm = getSupportFragmentManager();

                    // popBackStack is asynchronous, so the entry count does not drop during the
                    // loop and one pop is queued per entry: with 3 entries, 3 pops run afterwards.
                    // An IllegalStateException, as popBackStack raises after the state is saved,
                    // is swallowed.
                    for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
                        fm.popBackStack();
                    }
                } catch (IllegalStateException e) {
                    e.getMessage();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // With no loader showing, the lobby is redrawn and an open right-side drawer is closed.
        // Otherwise the fragment in the container decides: none gives the exit dialog, an
        // AppFragment handles its own back, and any other fragment gets the default back. With a
        // loader showing, it is hidden and back goes straight to the AppFragment.
        if (!AppLoader.isLoaderShowing()) {
            AppLoader.hideAll();
            reloadLobby();

            if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                drawerLayout.closeDrawer(Gravity.RIGHT);
            } else {

                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
                if (fragment == null) {
                    showExitDialog();
                } else if (fragment instanceof AppFragment) {
                    ((AppFragment) fragment).onBackPress();
                } else {
                    super.onBackPressed();
                }
            }
            } else {

                AppLoader.hideAll();
                try {
                    ((AppFragment) getSupportFragmentManager().findFragmentById(R.id.container)).onBackPress();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Whichever branch ran, a return to the lobby reattaches the login callbacks and
            // refreshes the toolbar and the subscriber switch button.
            if (isUserInLobby()) {
                setLoginInterface();
                updateToolBar();
                getAppToolbar().showChangeSubscriberBtn();
            }
        }




    public void exitFromApp() {

        // finishAndRemoveTask removes the task from recents, then System.exit ends the process, so
        // in-memory singletons such as UserData start empty on the next launch.
        finishAndRemoveTask();
        System.exit(0);
    }


    public void showOptionsMenu() {
        try {

            // A null toolbar is tolerated.
            toolbar.showOptionsMenu(true);
        } catch (NullPointerException e) {
            e.getMessage();
        }
    }

    public void optionsMenuButtonClicked() {
        // Forwards the toolbar's options button to the AppFragment in the container. Any other
        // fragment, or none, ignores it.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment != null)
            if (fragment instanceof AppFragment)
                ((AppFragment) fragment).optionsMenuClicked();
    }

    private OptionMenuItem optionMenuItem;

    @Override
    public void onItemClicked(OptionMenuItem item) {
        // Stored for getOptionMenuItem before navigation, analytics and the log entry.
        optionMenuItem = item;
        navigateToScreen(item.getApplicationPath());

        AnalyticsInteractor.sendToAnalytics("Regulation -Personal Area",
                "Regulation Approved",
                "", -1);

        LogWs.getInstance().sendLoger("5", item.getTitle(), "Subscriber Personal area 3 dots menu");

    }

    /**
     * Dispatches permission results by request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results arrive before the following onResume, so this flag keeps that resume
        // from raising the strict-login popup over the screen that asked.
        setStayInStrictLogin(true);
        // Denied or cancelled requests give an empty grantResults, so each branch checks the
        // length before reading index 0. The request from checkForPushNotificationsPermission is
        // followed by the radio permission request.
        switch (requestCode) {
            case Constants.PUSH_NOTIFICATIONS_REQUEST:
                // The notification grant is not read; the radio request goes out whether
                // notifications were granted or not.
                ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE}, Constants.RADIO_LOCATION_REQ);
                break;
            case Constants.SMS_PERMISSION:
                // A grant reruns the login button action. A denial sends the login request with
                // the number typed in the dialog, so login continues either way.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    LoginInteractor loginInteractor = screensInteractor.getLoginInteractor();
                    if (loginInteractor != null) {
                        loginInteractor.clickOnLoginButton();
                    }
                } else {
                    LoginInteractor loginInteractor = screensInteractor.getLoginInteractor();
                    if (loginInteractor != null) {
                        loginInteractor.makeLoginRequest(loginInteractor.getPhoneNumberFromDialog());
                    }
                }
                break;

            case Constants.READ_CONTACTS_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    CallFilterInteractor callFilterInteractor = CallFilterInteractor.getInstance();

                    // When contact names are not needed, the system picker opens with request code
                    // 13 and the contact_position extra copied from the activity intent. Case 13
                    // in onActivityResult reads that extra from the activity intent again.
                    // Otherwise names are loaded for the white list. A denial does nothing.
                    if (!callFilterInteractor.isNeedToReadNameOfContact()) {
                        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);

                        int contactPosition = getIntent().getIntExtra("contact_position", -1);
                        if (contactPosition != -1) {
                            intent.putExtra("contact_position", contactPosition);
                        }
                        startActivityForResult(intent, 13);

                    } else {

                        callFilterInteractor.getNameOfContacts(callFilterInteractor.getWhiteList().contactArrayList);
                    }

                }

                break;

            case Constants.REQUEST_CODE_CAMERA_CAPTURE:

                // The camera, file, form download and SIM scan cases share one rule. A grant
                // continues the action in the owning fragment; a denial shows the popup that sends
                // the user to settings.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getScreenInteractor().getEmailContactUsFragment().goToCamera();
                } else {
                    DialogManager.showErrorPopupToGoToSettings(this, Strings.getInstance().getString(StringName.permission_error_POPUP), Strings.getInstance().getString(StringName.permission_error_BTN_POPUP));
                }
                break;

            case Constants.REQUEST_CODE_EXTERNAL_STORAGE:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getScreenInteractor().getEmailContactUsFragment().intentToPickAFile();
                } else {
                    DialogManager.showErrorPopupToGoToSettings(this, Strings.getInstance().getString(StringName.permission_error_POPUP), Strings.getInstance().getString(StringName.permission_error_BTN_POPUP));
                }

                break;

            case Constants.REQUEST_CODE_EXTERNAL_STORAGE_FormsFragment2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getScreenInteractor().getFormsMainManagerFragment().getFormsFragment2().continewToDownloadForm();
                } else {
                    DialogManager.showErrorPopupToGoToSettings(this, Strings.getInstance().getString(StringName.permission_error_POPUP), Strings.getInstance().getString(StringName.permission_error_BTN_POPUP));

                }


                break;

            case Constants.WRITE_PERMISSION:
                // A denial of the write permission does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    screensInteractor.downloadPdf();
                }
                break;

            case Constants.REQUEST_CODE_CAMERA_SCAN:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        getScreenInteractor().getChangeSimMainFragment().getChangeSimFragment2().showScanner();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    DialogManager.showErrorPopupToGoToSettings(this, Strings.getInstance().getString(StringName.permission_error_POPUP), Strings.getInstance().getString(StringName.permission_error_BTN_POPUP));
                }
                break;

            case Constants.RADIO_LOCATION_REQ:
                // Both permissions must be granted. Fine location granted with phone state denied
                // gives [GRANTED, DENIED], and neither the radio service nor the one-time
                // MyRadioWork (input "key" = true) starts.
                if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    startService(new Intent(this, MyRadioService.class));
                    WorkManager.getInstance(this).enqueue(new OneTimeWorkRequest.Builder(MyRadioWork.class)
                            .setInputData(new Data.Builder().putBoolean("key", true).build()).build());
                }
                break;

            case 187:
                // This is the request from checkPermmisionForWifiOffLoad. Setup is retried only on
                // a grant and only when the interactor exists.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && wifiOffLoadInteractor != null) {
                    initWifiOffLoad();
                }
                break;

            case Constants.LOCATION_PERMISSIONS:

                // A grant asks ServiceCenterInteractor whether to show the no-location popup. A
                // denial calls checkIfNeedToShowPopup with 0.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ServiceCenterInteractor.getInstance().checkIfNeedToShowNoLocationPopup();
                } else {
                    ServiceCenterInteractor.getInstance().checkIfNeedToShowPopup(getInstance(), 0);
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLoader.hide();
        Log.d("Result", "onActivityResult: ");

        // Fetched for every result through the static instance, its ScreensInteractor and its
        // LoginInteractor; the PIN branch below uses it.
        smartLoginBaseManager = getInstance().getScreenInteractor().getLoginInteractor().getSmartLoginBaseManager();
        // The saved-PDF tree URI and the picked contact (request 13) both set the stay flag, so
        // returning from the picker does not prompt for strict login.
        if (resultCode == RESULT_OK && requestCode == Constants.SAVE_FILE) {
            Uri treeUri = data.getData();
            if (treeUri != null) {
                screensInteractor.savePdfFile(treeUri);
                setStayInStrictLogin(true);
            }
        } else if (resultCode == RESULT_OK && requestCode == 13) {
            CallFilterInteractor.getInstance().contactPickedWithPosition(data, getInstance().getIntent().getIntExtra("contact_position", -1));
            setStayInStrictLogin(true);
        }

        // Any result other than RESULT_CANCELED counts as success for request PIN_LOGIN_REQ_CODE, including
        // custom result codes. An unpaired device saves the details and reports strict-login
        // success; a paired one runs the strict login itself.
        if(resultCode != RESULT_CANCELED && requestCode == Constants.PIN_LOGIN_REQ_CODE){

            cameBackFromPinScreen = true;
            if(UserData.getInstance().getUser() != null)
                UserData.getInstance().getUser().setUserInBackground(false);
            if(!Utils.isPairdWithSmartLogin()){

                smartLoginBaseManager.showSmartLoginSuccessDialog();
                smartLoginBaseManager.saveAndEncryptUserDetails();
                smartLoginBaseManager.getStrictLoginListener().onStrictLoginSuccess();


            }else{
                smartLoginBaseManager.makeStrictLoginForSmartLogin();
            }
            // A successful return clears the pattern-setup flag. A cancelled return sets it
            // instead, and onStop reads that flag to keep the strict-login session.
            Utils.setUserWentToSetPatternForSMartLogin(false);
        }
        else if(resultCode == RESULT_CANCELED && requestCode == Constants.PIN_LOGIN_REQ_CODE){
            cameBackFromPinScreen = true;

            // A cancelled PIN_LOGIN_REQ_CODE request does not count as background. If going back fails with an
            // exception other than IllegalStateException, the lobby is shown instead.
            UserData.getInstance().getUser().setUserWentToBackground(false);
            try {
                backToPreviousScreenForPatteren();
                Utils.setUserWentToSetPatternForSMartLogin(true);

            }catch (Exception e){
                e.printStackTrace();
                backToLobby();
            }


                // After a cancelled PIN return, the notification settings fragment, if present, is
                // told the smart-login setup failed; its exceptions are ignored.
                if(getScreenInteractor().getNotificationSettingsFragment() != null){
                    try {
                        getScreenInteractor().getNotificationSettingsFragment().setIsFirstTime(true);
                        getScreenInteractor().getNotificationSettingsFragment().onBackFromSettingsSmartLoginFaild();
                    }catch(Exception ignored){}

                }

        }


        // Runs for every result of request GOTO_SETTINGS_CODE_FINGER. The strict-login popup is offered only if a
        // fingerprint is now enrolled.
        if (requestCode == Constants.GOTO_SETTINGS_CODE_FINGER){
            UserData.getInstance().getUser().setUserInBackground(false);
            if (Utils.userHasEnrolledFingerprint())
                getScreenInteractor().getLoginInteractor().showSmartStrictLoginPopUp();
        }

        // A cancelled return from fingerprint settings also resets the notification settings
        // fragment when it exists.
        if(requestCode == Constants.GOTO_SETTINGS_CODE_FINGER && resultCode == RESULT_CANCELED &&  getScreenInteractor().getNotificationSettingsFragment() != null) {
            getScreenInteractor().getNotificationSettingsFragment().setIsFirstTime(true);
            getScreenInteractor().getNotificationSettingsFragment().onBackFromSettingsSmartLoginFaild();

        }

        // Runs for every result of request GOTO_SETTINGS_CODE_PIN. The popup is offered only if a pin code has been
        // set up.
        if (requestCode == Constants.GOTO_SETTINGS_CODE_PIN){
            UserData.getInstance().getUser().setUserInBackground(false);
            if (Utils.userSetupThePinCodeBefor()) {

                getScreenInteractor().getLoginInteractor().showSmartStrictLoginPopUp();
            }
        }

        if (resultCode == RESULT_OK && requestCode == Constants.REQUEST_CODE_CAMERA_CAPTURE) { // Camera
            // The captured image is read from the "data" extra as a Bitmap, encoded as base64 JPEG
            // and sent as camera.jpg.
            String imageEncoded64 = Utils.encodeTobase64JPEG((Bitmap) data.getExtras().get("data"));
            getScreenInteractor().getEmailContactUsFragment().sendFormByAttachment(imageEncoded64, "camera.jpg");
        }

        if (resultCode == RESULT_OK && requestCode == Constants.REQUEST_CODE_GALLERY) { // GET image From library
            InputStream imageStream = null;
            try {
                // If the stream cannot be opened, the method returns with no popup. Otherwise the
                // image is decoded before the stream is closed.
                imageStream = getContentResolver().openInputStream(data.getData());
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            Bitmap bmpImage = BitmapFactory.decodeStream(imageStream);
            try {
                imageStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            String path = null;
            try {
                path = Utils.getPath(this, data.getData());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // getPath gives null when the picked image has no file path, or after an exception.
            if (path == null) {
                // getPath gives null when the picked image has no file path or after an exception.
                DialogManager.showErrorFilePopUp(getInstance(), Strings.getInstance().getString(StringName.Forms_Error_Message_cloud));
                getScreenInteractor().getEmailContactUsFragment().eraseTextOfFile();
                return;
            }
            File file = new File(path);
            if (isFileTooBig(file)) {
                String validMessage = Strings.getInstance().getString(StringName.Error_popup_fileIsNotSupported);
                DialogManager.showErrorFilePopUp(getInstance(), validMessage);
                getScreenInteractor().getEmailContactUsFragment().eraseTextOfFile();
            } else {
                String imageEncoded64 = Utils.encodeTobase64JPEG(bmpImage);
                // The name is kept if it contains .jpg or .png in any case; otherwise .jpg is
                // added. "IMG_20.heic" becomes "IMG_20.heic.jpg" and "photo.PNG" stays as is. The
                // content is JPEG-encoded either way.
                String fileName = extractFileName(path);
                if (!fileName.toLowerCase().contains(".jpg") && !fileName.toLowerCase().contains(".png"))
                    fileName += ".jpg";
                getScreenInteractor().getEmailContactUsFragment().sendFormByAttachment(imageEncoded64, fileName);
            }
        }

        if (resultCode == RESULT_OK && requestCode == Constants.REQUEST_CODE_ATTACHMENT) { // GET ALL FILES
            try {

                // The whole path is lower-cased before the name, the extension check and the File
                // are taken from it. A null path throws here and lands in the catch with the cloud
                // error message.
                String path = Utils.getPath(this, data.getData()).toLowerCase();
                String fileName = extractFileName(path);
                File file = new File(path);

                if(!isFileMimeValid(fileName)){
                    String validMessage = Strings.getInstance().getString(StringName.Error_popup_fileIsNotSupported);
                    DialogManager.showErrorFilePopUp(getInstance(), validMessage);
                    getScreenInteractor().getEmailContactUsFragment().eraseTextOfFile();
                }
                else if (isFileTooBig(file)) {
                    String validMessage = Strings.getInstance().getString(StringName.Error_popup_fileIsNotSupported);
                    DialogManager.showErrorFilePopUp(getInstance(), validMessage);
                    getScreenInteractor().getEmailContactUsFragment().eraseTextOfFile();
                } else {
                    String base64String = Utils.encodeFileToBase64String(path);
                    // An empty string from encodeFileToBase64String counts as an encoding failure.
                    if(!base64String.equals("")) {
                        getScreenInteractor().getEmailContactUsFragment().sendFormByAttachment(base64String,fileName);
                    }else {
                        String encodingExceptionMessage = Strings.getInstance().getString(StringName.Forms_Error_Message_cloud);
                        DialogManager.showErrorFilePopUp(getInstance(),encodingExceptionMessage);
                        getScreenInteractor().getEmailContactUsFragment().eraseTextOfFile();
                    }


                }

            } catch (Exception e) {


                String validMessage = Strings.getInstance().getString(StringName.Forms_Error_Message_cloud);
                DialogManager.showErrorFilePopUp(getInstance(), validMessage);
                getScreenInteractor().getEmailContactUsFragment().eraseTextOfFile();


                e.printStackTrace();

            }

        }
    }


    private boolean isFileMimeValid(String fileName) {
       // The text after the last dot is compared case-sensitively with pdf, jpg, png, docx and
       // doc. "scan.docx" gives "docx" and passes, "a.tar.gz" gives "gz" and fails, and a name
       // with no dot is compared whole.
       String fileType = fileName.substring(fileName.lastIndexOf('.') + 1,fileName.length());

       if(fileType.equals("pdf"))
           return true;
       if(fileType.equals("jpg"))
           return true;
       if(fileType.equals("png"))
           return true;
       if(fileType.equals("docx"))
           return true;
        if(fileType.equals("doc"))
           return true;
        return false;
    }

    private String extractFileName(String fullPath) {

        try{
            // With no slash, lastIndexOf gives -1, so the substring starts at 0 and the whole
            // string comes back. A null path throws, is printed, and "" is returned.
            return fullPath.substring(fullPath.lastIndexOf('/')+1);

        }catch(Exception e)
        {
            e.printStackTrace();

        }

        return "";
    }

    public void smsIn(String smsBody) {
        // Hands the SMS body to the login popup, then stops listening, so one message is consumed
        // per registration.
        LoginInteractor loginInteractor = screensInteractor.getLoginInteractor();
        if (loginInteractor != null)
            loginInteractor.setTokenToPopup(smsBody);
        registerForSmsListening(false);

    }

    public void backToPreviousScreen() {
        try {
            getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Pops synchronously on the UI thread. If the revealed screen is not the
                    // lobby, onResume is called directly, so its steps run again: lobby redraw,
                    // strict-login checks, session reopen and network callback.
                    getSupportFragmentManager().popBackStackImmediate();
                    if(!isUserInLobby())
                        onResume();
                }
            });
        } catch (IllegalStateException e) {
            e.getMessage();
        }
    }


    public void backToPreviousScreenForPatteren() {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs 500 ms later on the calling thread's looper. Back is pressed only if a
                    // strict-login screen is still the last screen and a fragment sits above the
                    // side menu.
                    if (ScreenManager.getInstance().isUserInStrictLoginScreen(getScreenInteractor().getLastScreen()) && getSupportFragmentManager().getFragments().size() > 1) {
                        onBackPressed();
                    }
                }
            }, 500);
        } catch (IllegalStateException e) {
            e.getMessage();
        }
    }

    private void takeCarePushIntent() {
        // Only a launch marked with the appWasLoaded extra is handled here; anything else restarts
        // through LaunchActivity.
        if (getIntent().getBooleanExtra("appWasLoaded", false)) {
            findViews();
            createFanMenu();
            initManagers();
            setTheToolBar();
            setListeners();
            setTheStrings();

            if (getIntent().getData() != null) {

                // Read once in onGetDataDone, which then initialises the personal area fragment.
                fromDeepLinkWhileAppIsClose = true;
                String link = getIntent().getData().toString();
                if(!link.isEmpty()) {
                    // Every lower-case occurrence of the scheme name is rewritten to the
                    // mixed-case form. Links that then contain the app scheme go straight to
                    // navigateToScreen; others are resolved as Firebase Dynamic Links.
                    link = link.replace("hotmobileapp", "HotMobileApp");
                }

                    if (link.contains("HotMobileApp://")) {
                       navigateToScreen(link);
                    }else {
                        activateDeepLink();
                    }

            } else {
                // Without a data URI, the launch must carry a notification message, handled the
                // same way as in onNewIntent.
                Message messageObject = (Message) getIntent().getExtras().getSerializable("message_from_notification");
                if (DeviceUtils.isDeepLink(messageObject.getUrl())) {
                    DeviceUtils.openApplication(this, messageObject.getUrl(), messageObject.getUrl());
                } else {
                    if(Utils.checkIfApplicationPathIsExsits(messageObject.getUrl()))
                        navigateToScreen("HotMobileApp://MessageInfo");
                    else
                        screensInteractor.buildAlert();
                }

            }

        } else
            restartApplication();
    }

    private void activateDeepLink() {

        // Resolves the link asynchronously from the launch intent, and null link data does
        // nothing. The screen path is the text after the first slash found at index 24 or later,
        // prefixed with the app scheme.
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        if (pendingDynamicLinkData != null) {
                            String deepLink = Objects.requireNonNull(pendingDynamicLinkData.getLink()).toString();
                            if (!deepLink.isEmpty()) {
                                deepLink = deepLink.substring(deepLink.indexOf("/", 24) + 1);
                                navigateToScreen("HotMobileApp://" + deepLink);
                            }
                        }
                    }
                });
    }


    public void hideSideMenuIcon() {
        toolbar.hideSideMenuIcon();
        // Locking the drawer closed keeps it from being swiped open while its icon is hidden.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

    }

    public void showSideMenuIcon() {
        toolbar.showSideMenuIcon();
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    public void TermsHasBeenConfirm() {
        toolbar.setFullToolBar();
        getSupportFragmentManager().popBackStack();

        showSideMenuIcon();
        toolbar.showConnectionButton(true);
        // The listener is registered before isFirstTime is written, so the write fires
        // onSharedPreferenceChanged, which calls screensInteractor.launch. Writing first would let
        // that change pass unseen.
        SharedPreferences prefs = AppController.getInstance().getSharedPreferences("app_pref", MODE_PRIVATE);
        prefs.registerOnSharedPreferenceChangeListener(this);
        prefs.edit().putBoolean("isFirstTime", false).apply();

    }

    private void showAnonymouseModeLobby() {
        scrollViewContainerLoggedMode.setVisibility(View.GONE);
        ScrollViewContainerAnonymouseMode.setVisibility(View.VISIBLE);
    }

    private void showLoggedInModeLobby() {
        scrollViewContainerLoggedMode.setVisibility(View.VISIBLE);
        ScrollViewContainerAnonymouseMode.setVisibility(View.GONE);
    }

    public void navigateToScreen(String deepLink) {
        // Every destination other than the lobby cancels the personal-data popup timer before
        // ScreensInteractor opens the screen.
        if (!deepLink.equals("HotMobileApp://Lobby"))
            getGotoPersonalDataPopupInteractor().cancelTimer();
        screensInteractor.navigateToScreen(deepLink);
    }

    public boolean isUserLoggedIn() {
        // Depends only on a user object being present, not on the connect mode.
        return UserData.getInstance().getUser() != null;
    }

    @Override
    public void onClickItemFanMenu(String elementPath) {
        navigateToScreen(elementPath);
    }


    public void goToPersonalArea() {
        toolbar.refreshToolBar();
        screensInteractor.goToPersonalArea(false);
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // Only the isFirstTime key relaunches the screens.
        if (s.equals("isFirstTime"))
            screensInteractor.launch();
    }

    @Override
    public void shouldMakeStrictLogin() {

        screensInteractor.getLoginInteractor().showStrictLoginPopup(true);


    }

    public void showStrictloginAgain() {
        screensInteractor.getLoginInteractor().showRestrictLoginPopupAgain();
    }

    public void showTermsOfUse(boolean shouldAnimate) {
        screensInteractor.showTermsOfUse(shouldAnimate);
    }

    public ScreensInteractor getScreenInteractor() {
        return screensInteractor;
    }

    public void setInitialToolBar() {
        toolbar.setInitialToolbar();
    }

    public void startLogoutProcess() {
        screensInteractor.startLogoutProcess();
    }

    public SideMenuFragment getSideMenuFragment() {
        return sideMenuFragment;
    }

    public void hideHotMobileIcon() {
        toolbar.hideHotMobileIcon();
    }


    private boolean isFileTooBig(File file) {
        // Rejects a file whose size, as Utils.getFileSize reports it, is above 2.
        return Utils.getFileSize(file) > 2;
    }

    public void goToInvoiceScreen(Invoice invoice) {
        screensInteractor.goToInvoiceScreen(invoice);

    }


    private void setTheToolBar() {
        toolbar = findViewById(R.id.toolbar);
        getAppToolbar().refreshToolBar();
    }

    public DrawerLayout getDrawer() {
        return drawerLayout;
    }

    public void hideOptionsMenu() {
        toolbar.showOptionsMenu(false);
    }


    /**
     * The last dialog passed to setCurrentDialog. onResume dismisses it when smart-login settings
     * were deleted.
     */
    private BaseDialog baseDialog;


    private void showExitDialog() {
        DialogManager.showExitDialogPopup(this);
    }
    public void closeDrawer() {
        drawerLayout.closeDrawers();
    }

    public void setCurrentDialog(BaseDialog dialog) {
        baseDialog = dialog;
    }

    public BaseDialog getBaseDialog() {
        return baseDialog;
    }

    public void connectButtonClick() {
        screensInteractor.launchLoginInteractor();
    }


    @Override
    public void onStrictLoginFailed() {
        AppLoader.hideAll();
    }

    @Override
    public void onLoginSuccess() {
        reloadDataFromServer();
    }

    public OptionMenuItem getOptionMenuItem() {
        return optionMenuItem;
    }

    public void updateToolBar() {
        toolbar.refreshToolBar();
    }

    public SideMenuItem getSideMenuItem() {
        return sideMenuItem;
    }

    public void setSideMenuItem(SideMenuItem sideMenuItem) {
        this.sideMenuItem = sideMenuItem;
    }

    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    public void refreshSideMenu() {
        sideMenuFragment.refreshSideMenu();
    }

    public void hideConnectButton() {
        toolbar.showConnectionButton(false);
    }

    public AppToolbar getAppToolbar() {
        return toolbar;
    }

    public RecyclerView getMenuGrid() {
        return menuGrid;
    }

    public View getBlackScreenView() {
        return blackScreenView;
    }

    public void changeSideMenuButtonToBack() {
        toolbar.changeRightButtonState(ButtonMode.BACK);
    }

    public void showActionBar() {
        toolbar.setVisibility(View.VISIBLE);
    }

    public void hideActionBar() {
        toolbar.setVisibility(View.GONE);
    }

    public void setStayInStrictLogin(boolean shouldStayInStrictLogin) {
        this.shouldStayInStrictLogin = shouldStayInStrictLogin;
    }

    public boolean isUserClickedOnExtraRoamingPackage() {
        return isUserClickedOnExtraRoamingPackage;
    }

    public void setUserClickedOnExtraRoamingPackage(boolean clickedOnExtraRoamingPackage) {
        isUserClickedOnExtraRoamingPackage = clickedOnExtraRoamingPackage;
    }

    private VasModel vasModel;

    public VasModel getVasModel() {
        return vasModel;
    }

    public void setVasModel(VasModel vasModel) {
        this.vasModel = vasModel;
    }

    public void setOpenDeepLink(boolean openDeepLink) {
        openedDeepLink = openDeepLink;
    }

    /**
     * getCurrentFragment reads this field's class name, so setCurrentFragment must have been
     * called first.
     */
    private AppFragment currentFragment;
    private RomingServicesStatusManager romingServicesStatusManager;

    public void setCurrentFragment(AppFragment currentFragment) {
        this.currentFragment = currentFragment;
    }

    public String getCurrentFragment() {
        return this.currentFragment.getClass().getName();

    }

    public RomingServicesStatusManager getRomingServicesStatusManager() {
        return romingServicesStatusManager;
    }

    public View getBlackScreenWithAlphaView() {
        return blackScreenWithAlphaView;
    }
    private boolean wasSubscriberChanged;

    public void setWasSubscriberChanged(boolean wasSubscriberChanged) {
        this.wasSubscriberChanged = wasSubscriberChanged;
    }

    public boolean isWasSubscriberChanged() {
        return wasSubscriberChanged;
    }

    private Handler handler;



    public Handler getHandler() {
        return handler;
    }
    public FusedLocationProviderClient getFusedLocationClient() {
        // Returns the shared location client held by AppController.
        return AppController.getFusedLocation();
    }


    public void showDropDownSubscribersList() {
        ((RelativeLayout.LayoutParams) autoCompleteTextViewSubscriberDropDownList.getLayoutParams()).topMargin = Utils.dpToPx(20);
        autoCompleteTextViewSubscriberDropDownList.animate().setInterpolator(new LinearInterpolator()).setDuration(200).
                withEndAction(()->{
            autoCompleteTextViewSubscriberDropDownList.showDropDown();
            getBlackScreenWithAlphaView().setVisibility(View.VISIBLE);}).start();

        sendFireBaseAnalytics("open_Subscription_Scrolling","","");

    }


    public void initSubscribersDropDownList() {

        UserData userdata = UserData.getInstance();
        // With no user there is nothing to list, so the switcher keeps its previous state.
        if (userdata.getUser() == null)
            return;
        final ArrayList<String> finalSubscribersNumbersList = userdata.getUser().getSubscribersPhone();

        if (isUserInLobby())
            setVisibiltyOfChangeSubscriberBtn(finalSubscribersNumbersList);

        // Rows are 50 dp and the height caps at ten rows: 3 numbers give 150 dp and 14 give 500
        // dp.
        if (finalSubscribersNumbersList.size() >= 10)
            autoCompleteTextViewSubscriberDropDownList.setDropDownHeight(Utils.dpToPx(50) * 10);

        else
            autoCompleteTextViewSubscriberDropDownList.setDropDownHeight(Utils.dpToPx(50) * finalSubscribersNumbersList.size());

       // The width follows the toolbar title container only once that container has been laid out
       // with a positive width.
       if(getAppToolbar() !=null && getAppToolbar().getLlContainerTitle().getWidth() > 0)
            autoCompleteTextViewSubscriberDropDownList.setWidth(getAppToolbar().getLlContainerTitle().getWidth());


        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.change_subscribers_lobby_layout, finalSubscribersNumbersList);
        autoCompleteTextViewSubscriberDropDownList.setAdapter(adapter);


        autoCompleteTextViewSubscriberDropDownList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The clicked position indexes the same list given to the adapter. The field is
                // cleared after the switch so no number stays in it.
                String tappedSubscriber = finalSubscribersNumbersList.get(i);
                getAppToolbar().getChangeSubscriberLobbyInteractor().swapToSubscriberByPhoneInLobby(tappedSubscriber);
                autoCompleteTextViewSubscriberDropDownList.setText("");
            }
        });


    }

    private void setVisibiltyOfChangeSubscriberBtn(ArrayList<String> subscribersNumbersList) {
        // Zero or one number hides the switch button; two or more show it.
        if (subscribersNumbersList.size() <= 1) {
            getAppToolbar().hideChangeSubscriberBtn();
        }
        else if(subscribersNumbersList.size() > 1){

            getAppToolbar().showChangeSubscriberBtn();

        }
    }






    private void initPromotionalBannersContainer() {
        // Rebuilds both banner containers on each call, removing old children first so repeated
        // reloads do not stack copies. The roaming banner is hidden until a matching main banner
        // is found.
        containerOfPromotionalBannersLoggedIn.setVisibility(View.VISIBLE);
        ivBannerForRoamingSubscriberWithNoPackage.setVisibility(View.GONE);
        clearChildsFromViews(containerOfPromotionalBannersLoggedIn, containerOfPromotionalBannersAnonymouse);
        containerOfPromotionalBannersLoggedIn.invalidate();

        ArrayList<Banner> listOfPromotionalbanners = GeneralDeclaration.getInstance().getPromotionalBannerArrayList();
        if (listOfPromotionalbanners.size() == 0)
            return;
        MyFilterUserTypeManager myFilterUserTypeManager = new MyFilterUserTypeManager();
        for (int i = 0; i < listOfPromotionalbanners.size(); i++) {

            Banner banner = listOfPromotionalbanners.get(i);

            // A banner whose offer user type does not match MyFilterUserTypeManager is skipped.
            if(!myFilterUserTypeManager.shouldShowItem(banner.getOffer_user_type()))
                continue;

            // Main banners never go into the containers. For a logged-in overseas subscriber with
            // no roaming package, the banner fills the roaming image and its tag, which the click
            // handler reads. In anonymous mode, only the main banner with one fixed title fills
            // the join-now image.
            if (banner.isMainBanner()) {
                if (UserData.getInstance().getUser() != null) {
                    Subscriber subscriber = UserData.getInstance().getUser().getCurrentSubscriber();
                    if (subscriber.isOverSeasSubscriber() && shouldShowPromotionalBannerForOversearSubscriberToBuyPackage(subscriber)) {
                        setBannerInView(ivBannerForRoamingSubscriberWithNoPackage, banner);
                        ivBannerForRoamingSubscriberWithNoPackage.setTag(banner);
                        ivBannerForRoamingSubscriberWithNoPackage.setVisibility(View.VISIBLE);

                        sendFireBaseAnalytics("hp_MainBanner_click","action_title",banner.getTitle());
                    }
                } else {
                    //anonymous mode :

                    if (banner.getTitle().equals("פרופיל לא מזוהה")) {
                        setBannerInView(joinNowBannerImageView, banner);
                        sendFireBaseAnalytics("hp_MainBanner_click","action_title",banner.getTitle());
                    }
                }

            } else {
                // Other banners become MyPromotionalBannerView children, with this activity as the
                // link listener, in the logged-in or the anonymous container according to
                // isUserLoggedIn.
                MyPromotionalBannerView myPromotionalBannerView = new MyPromotionalBannerView(this);
                myPromotionalBannerView.setBannerItemView(banner);
                myPromotionalBannerView.setListener(this);
                if (isUserLoggedIn())
                    containerOfPromotionalBannersLoggedIn.addView(myPromotionalBannerView);
                else
                    containerOfPromotionalBannersAnonymouse.addView(myPromotionalBannerView);
                sendFireBaseAnalytics("hp_PromotionalBanner_click","action_title",banner.getTitle());

            }

        }
        // The logged-in container is hidden when nothing was added to it.
        if (containerOfPromotionalBannersLoggedIn.getChildCount() == 0)
            containerOfPromotionalBannersLoggedIn.setVisibility(View.GONE);

    }

    private boolean shouldShowPromotionalBannerForOversearSubscriberToBuyPackage(Subscriber subscriber) {
        // True only when the subscriber's package is not an overseas roaming PO and its roaming
        // product list is null or empty.
        if (!subscriber.getSubscriberPackage().isPoOverSeasRoaming()) {
            ArrayList<RoamPackage> roamingList = subscriber.getRoamingProducts(false);
            if (roamingList == null)
                return true;
            if (roamingList.size() == 0)
                return true;
        }
        return false;
    }

    private void setBannerInView(ImageView promotionalBannerImg, Banner banner) {
        Utils.setImageByWidthRatio(this, promotionalBannerImg, banner);
    }

    private void clearChildsFromViews(LinearLayout containerOfPromotionalBannersLoggedIn, LinearLayout containerOfPromotionalBannersAnonymouse) {
        containerOfPromotionalBannersLoggedIn.removeAllViews();
        containerOfPromotionalBannersAnonymouse.removeAllViews();
    }

    public AutoCompleteTextView getAutoCompleteTextViewSubscriberDropDownList() {
        return autoCompleteTextViewSubscriberDropDownList;
    }

    @Override
    public void CommercialDetach() {
        // Resets the fan menu's first-time state and fades the button in when the manager says it
        // should show. Without a fan menu nothing happens.
        if (fanMenuManager != null) {
            fanMenuManager.setIsFirstTime();
            if (fanMenuManager.shouldShowFanMenu())
                fanMenuManager.makeFadeInAnimation(fanMenuButton);

        }
    }

    @Override
    public void hideFanMenu() {
        fanMenuManager.hideFanMenu();
    }



    private void initMyPlanWithSubscriberData() {
        // Overseas subscribers get roaming package views, and an empty list leaves the container
        // empty. Other subscribers get one view of their PO with details and no purchase button.
        Subscriber subscriber = UserData.getInstance().getUser().getCurrentSubscriber();
        containerOfMyPlans.removeAllViews();
        if (subscriber.isOverSeasSubscriber()) {
            ArrayList<RoamPackage> roamingPackageList = subscriber.getRoamingProducts(false);
            if(roamingPackageList == null || roamingPackageList.isEmpty())
                return;
            // at most the first two roaming packages are shown
            int lenght = roamingPackageList.size();
            for (int i = 0; i < lenght && i < 2; i++) {
                preparePlanContainerUIForRoamingPackage(roamingPackageList.get(i), lenght, i>0);
            }

        } else {
            Product product = new Product(subscriber.getSubscriberPackage());
            MyPlanContainerView theLoginPlanPoServiceView = getMyPlanViewInitWithProduct(product);
            initMyPlanWithPoOnly(theLoginPlanPoServiceView);
        }
    }

    private void preparePlanContainerUIForRoamingPackage(RoamPackage roamingPackage, int lenght, boolean isNotFirst) {
        Product product = new Product(roamingPackage);

        MyPlanContainerView myRoamingPlanView = getMyPlanViewInitWithProduct(product);
        myRoamingPlanView.showDivider(true);
        myRoamingPlanView.shouldShowMoreDetailsBtn(false);
        myRoamingPlanView.getDataIsCurrect_halfCircle().setVisibility(View.VISIBLE);

        // With two or more packages, the first view keeps only the shared setup: divider, half
        // circle, no details. Any other view shows a purchase button when isFutue is false, or
        // hides the half circle and shows details when it is true. With two packages, index 0
        // keeps the defaults and index 1 gets the check; a single package gets the check.
        if (lenght >= 2 && !isNotFirst) {

        } else {
            if (!product.isFutue()) {
                myRoamingPlanView.showPurchaseBtn(true);
                myRoamingPlanView.shouldShowMoreDetailsBtn(false);


            } else {
                myRoamingPlanView.getDataIsCurrect_halfCircle().setVisibility(View.GONE);
                myRoamingPlanView.shouldShowMoreDetailsBtn(true);

            }

        }
        containerOfMyPlans.addView(myRoamingPlanView);
    }

    private void initMyPlanWithPoOnly(MyPlanContainerView theLoginPlanPoServiceView) {
        theLoginPlanPoServiceView.showPurchaseBtn(false);
        theLoginPlanPoServiceView.shouldShowMoreDetailsBtn(true);
        containerOfMyPlans.addView(theLoginPlanPoServiceView);
    }

    private boolean shouldShowMoreThenOnePlan(Subscriber subscriber) {
        if (subscriber.getRoamPackages() == null)
            return false;
        // True only for more than one roam package; a null list gives false.
        return subscriber.getRoamPackages().size() > 1;
    }

    private MyPlanContainerView getMyPlanViewInitWithProduct(Product product) {
        MyPlanContainerView myPlanContainerView = new MyPlanContainerView(this);
        myPlanContainerView.refreshView(product);
        return myPlanContainerView;
    }

    public void sendFireBaseAnalytics(String eventKey, String key, String value) {
        Bundle bundle = new Bundle();
        // profile_type is the current subscriber's account type when a user exists, else
        // "Unrecognized". The key/value pair is added only for a non-empty key, so
        // ("close_subscription_scrolling", "", "") sends profile_type alone.
        String result = "Unrecognized";
        if (isUserLoggedIn())
            result = UserData.getInstance().getUser().getCurrentSubscriber().getAccountType() +"";
        if(!key.isEmpty()) {
            bundle.putString(key,value);
        }
        bundle.putString("profile_type", result);
        AppController.getInstance().sendFirebaseAnalytics(eventKey, bundle);
    }


    public void reloadLobby() {
        // Redraws from data already in memory, with no network call, and needs the views from
        // findViews and the fan menu. Logged-in users get the grid, messages, invoices, plans,
        // roaming and subscriber list refreshed; anonymous users get only their grid.
        hideLoaderViews();


        sideMenuFragment.refreshSideMenu();
        initPromotionalBannersContainer();
        this.showLobbyByUserMode();
        fanMenuManager.rebuildButtonDataElement();
        getAppToolbar().refreshToolBar();
        if (isUserLoggedIn()) {

            myGridActionMenuViewLoggedIn.refreshGridMenu();
            myMessagesContainerView.refreshList();
            myInvoiceComponentView.refreshView();
            initMyPlanWithSubscriberData();
            refreshTheRoamingComponent();
            initSubscribersDropDownList();


        } else {

            myGridActionMenuViewAnonymous.refreshGridMenu();
        }


    }

    private void hideLoaderViews() {
        startAppLoaderPb.setVisibility(View.GONE);
        startAppLoaderTv.setVisibility(View.GONE);

    }

    private void refreshTheRoamingComponent() {



        // While a roaming or call-filter change is pending, a 15 s timer ticking every second
        // (about 15 ticks) holds the component in its progress state. When it ends, the flags are
        // cleared and data is refetched for a logged-in user. That refetch ends in onGetDataDone,
        // whose reloadLobby comes back here with the flags cleared and takes the setAndRefreshView
        // branch.
        if(romingServicesStatusManager.isUserChangedRomingServicesStatus()){

            new CountDownTimer(15000,1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    if (romingServicesStatusManager.isCallFilterChanged())


                        roamingServicesComponentView.setCallFilterOnProgressMode();
                    else
                        roamingServicesComponentView.setRoamingOnProgressMode();


                }

                @Override
                public void onFinish() {
                    romingServicesStatusManager.setChangedRomingServicesStatus(false,false);
                    if(UserData.getInstance().getUser() !=null)
                      reloadDataFromServer();

                }
            }.start();


        }else
            roamingServicesComponentView.setAndRefreshView();

    }


    public void reloadDataFromServer() {

        // The loader is shown and this activity registered as listener before the fetch starts, so
        // completion reaches onGetDataDone here.
        AppLoader.show();
        MySubscriberInfoIteractor infoIteractor = MySubscriberInfoIteractor.getInstance();
        infoIteractor.setInfoInteractorListener(this);
        infoIteractor.startGetAllSubscriberDataFlow();
    }



    @Override
    public void onGetDataDone() {

        // The personal-data popup is told data is ready only when the last screen is the lobby.
        if (screensInteractor != null && screensInteractor.getLastScreen() != null && "HotMobileApp://Lobby".equals(screensInteractor.getLastScreen())) {
            getGotoPersonalDataPopupInteractor().setDataAndCommercialDoneForFullLogin();
        }
        if (fromDeepLinkWhileAppIsClose){
            fromDeepLinkWhileAppIsClose = false;
            getScreenInteractor().getPersonalAreaFragment().initAllDataInFragment();
        }
        // The redraw and any pending navigation are posted to the main looper, so they run on the
        // UI thread whichever thread delivers this callback. The saved last screen opens only when
        // ScreensInteractor asked for navigation after login, and that request is cleared
        // afterwards.
        new Handler(Looper.getMainLooper()).post(() -> {

            reloadLobby();
            if (!getInstance().getScreenInteractor().getLastScreen().isEmpty() && getScreenInteractor().isShouldNavigateToScreenAfterLoggedIn()) {
                navigateToScreen(getInstance().getScreenInteractor().getLastScreen());
                getScreenInteractor().setShouldNavigateToScreenAfterLoggedIn(false);
            }

        });
    }

    private GotoPersonalDataPopupInteractor gotoPersonalDataPopupInteractor;

    @Override
    public void onStrictLoginSuccessFromBackground() {
    }

    @Override
    public void onStrictLoginFailedFromBackground() {
    }

    public GotoPersonalDataPopupInteractor getGotoPersonalDataPopupInteractor() {
        return gotoPersonalDataPopupInteractor;
    }

    public void setTokenSetted(boolean tokenSetted) {
    }
}
