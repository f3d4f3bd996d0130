/*
 * Drives the launch sequence for LaunchActivity or MainActivity. Each web-service call goes
 * through LaunchWs or DataWs, and its callback here posts the next step to the UI thread when the
 * callback's flag is true. Login state is read from the user_pref shared preferences, and reading
 * it also pushes the stored token into BaseConnector. The final steps do one of three things: hand
 * control back to the splash screen, reload MainActivity's lobby, or, for logged-in users, mark
 * loading done and poll until MainActivity exists. The load time since construction is sent as an
 * analytics event.
 */
package ii.co.hotmobile.HotMobileApp.launch;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import ii.co.hotmobile.HotMobileApp.activities.BaseActivity;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.application.AppController;
import ii.co.hotmobile.HotMobileApp.data.GeneralDeclaration;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.enums.VersionValidation;
import ii.co.hotmobile.HotMobileApp.interactors.DataInteractor;
import ii.co.hotmobile.HotMobileApp.interfaces.GeneralDeclarationInterface;
import ii.co.hotmobile.HotMobileApp.models.Setting;
import ii.co.hotmobile.HotMobileApp.models.SettingsNotification;
import ii.co.hotmobile.HotMobileApp.models.Version;
import ii.co.hotmobile.HotMobileApp.network.BaseConnector;
import ii.co.hotmobile.HotMobileApp.network.DataWs;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;
import ii.co.hotmobile.HotMobileApp.utils.Utils;

import java.util.concurrent.TimeUnit;

/**
 * Runs the startup chain. If logged out: clearSession, then setSetting, then push registration,
 * then the version check, then getGd. getGd leads to gdInfoReady. When logged in, gdInfoReady
 * continues with notifications and benefits, then personal area data. A false flag in any
 * callback stops the chain without notice.
 */
public class LaunchInteractor implements LaunchInterface, DataInteractor.onDataInterface, GeneralDeclarationInterface {
    /**
     * Set at construction and used only to measure the load time sent in the analytics event.
     */
    private final long startApplicationTime;
    long startTime = 0;
    private LaunchWs launchWs;
    private Activity activity;
    private final DataInteractor dataInteractor;
    private final DataWs dataWs;

    /**
     * Device token from the last non-null getDeviceToken result; it stays "" until one arrives.
     */
    private String token = "";

    public LaunchInteractor(Activity activity) {
        // The activity must be a LaunchActivity or a MainActivity, because any other type fails
        // the cast. Later steps cast it back: callSilentLogin and the deprecated branch of
        // validateVersion need a LaunchActivity.
        if (activity instanceof LaunchActivity) {
            this.activity = (LaunchActivity) activity;
        } else {
            this.activity = (MainActivity) activity;
        }
        this.launchWs = new LaunchWs(activity, this);
        startTime = System.currentTimeMillis();

        dataInteractor = new DataInteractor(activity);
        dataInteractor.setOnDataListener(this);
        dataWs = dataInteractor.getDataWs();
        startApplicationTime = System.currentTimeMillis();
    }



    public void launch() {

        // The string dictionary is loaded before either branch starts.
        Strings.getInstance(activity.getBaseContext()).loadDictionary();

        if (isLoggedIn()) {
            callSilentLogin();
        } else {
            clearSession();
        }
    }

    private void callSilentLogin() {
        ((LaunchActivity) activity).makeSilentLogin();
    }

    public void clearSession() {

        launchWs.clearSession();
    }

    @Override
    public void clearSession(boolean xxx) {
        // Callback for launchWs.clearSession(). On true, the setting step runs on the UI thread;
        // on false, the chain stops here.
        if (xxx) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callSetSetting();
                }
            });
        }
    }

    @Override
    public void startUpMessage(String xxx, boolean errorOrFail) {
        if (errorOrFail) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callSetSetting();
                }
            });
        }
    }

    @Override
    public void setSetting(boolean xxx) {
        if (xxx) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callRegisterPushNotification();
                }
            });
        }
    }

    private void callRegisterPushNotification() {

        // When the token lookup ends with null, registration is skipped and the chain goes no
        // further from here.
        Utils.getDeviceToken(new Utils.DeviceTokenListener() {
            @Override
            public void onFinishTrying(String token) {
                if (token != null) {
                    LaunchInteractor.this.token = token;
                    GeneralDeclaration.getInstance().setToken(LaunchInteractor.this.token);
                    String udid = Utils.getDeviceUdid();
                    launchWs.registerForPushNotifications(LaunchInteractor.this.token, udid);
                }
            }
        });
    }

    @Override
    public void registerForPushNotification(SettingsNotification settingsNotification, boolean xxx) {
        if (xxx) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    GeneralDeclaration.getInstance().setSettingsNotification(settingsNotification);
                    launchWs.validateVersion(Utils.getApplicationVersion(activity));
                }
            });
        }
    }

    private void callSetSetting() {

        // A Setting is built from the activity and stored in GeneralDeclaration; that same object
        // is then sent to the server.
        Setting setting = new Setting(activity);
        GeneralDeclaration.getInstance().setSetting(setting);
        launchWs.setSetting(setting);
    }

    public void callGd() {
        launchWs.getGd();
    }


    /**
     * Being logged in needs all three stored values to be non-empty. For example, a token and a
     * phone with an empty accountNumber count as logged out. Each call also sets BaseConnector's
     * session token, even to "" when nothing is stored.
     */
    public boolean isLoggedIn() {
        String token = activity.getSharedPreferences("user_pref", Context.MODE_PRIVATE).getString("token", "");
        String accountNumber = activity.getSharedPreferences("user_pref", Context.MODE_PRIVATE).getString("accountNumber", "");
        String phone = activity.getSharedPreferences("user_pref", Context.MODE_PRIVATE).getString("phone", "");
        BaseConnector.setTokenSession(token);
        return !token.isEmpty() && !accountNumber.isEmpty() && !phone.isEmpty();
    }

    public Context getContext() {
        return activity.getApplicationContext();
    }

    public long getStartTime() {
        return startTime;
    }

    @Override
    public void validateVersion(Version version, boolean isConfirmed) {
        if (isConfirmed) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (version.getVersionState() == VersionValidation.CURRENT) {
                        callGd();
                    } else {
                        ((LaunchActivity) activity).addDeprecatedVersionDialog(version);
                    }
                }
            });
        }
    }

    @Override
    public void gdInfoReady() {

        if (activity instanceof LaunchActivity) {
            ((LaunchActivity) activity).setTexts();
        }

        if (isLoggedIn()) {
            dataWs.getNotficationsAndBenefitsWs(UserData.getInstance().getUser().getCurrentSubscriber().getPhoneNumber());
        } else {
            exitLoaderScreen();
        }
    }

    @Override
    public void onGetNotificationsAndBenefitsReady() {
        if (UserData.getInstance().getUser() != null)
            dataWs.getGetPersonalAreaData(UserData.getInstance().getUser().getCurrentSubscriber().getPhoneNumber());
    }

    @Override
    public void dataFailed() {
        Log.e("error", "dataFailed: ");
    }

    @Override
    public void detailsReady(boolean xx, boolean xs) {

        sendFireBaseAnalytics();
        BaseActivity baseActivity = (BaseActivity) activity;
        baseActivity.setFinishToLoad(true);

        /**
         * wait until MainActivity exists, then mark the data as ready and reload the lobby
         */

        final Handler handler = new Handler(Looper.getMainLooper());

        // The runnable posts itself again every 50 ms, with no limit, until
        // MainActivity.getInstance() is non-null. For example, if MainActivity appears at 120 ms,
        // checks run at about 0, 50 and 100, and the one at 150 succeeds.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (MainActivity.getInstance() != null) {
                    MainActivity.getInstance().getGotoPersonalDataPopupInteractor().setDataReadyDone(true);
                    MainActivity.getInstance().reloadLobby();
                } else {
                    handler.postDelayed(this, 50);
                }
            }

        });

        // The shared loader is hidden only if it is showing.
        if (AppLoader.isLoaderShowing()) AppLoader.hide();

    }

    private void exitLoaderScreen() {
        // On the splash screen, loading is marked finished and navigation runs at once. From
        // MainActivity, its lobby is reloaded on its UI thread instead.
        if (activity instanceof LaunchActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LaunchActivity launchActivity = (LaunchActivity) activity;
                    launchActivity.setFinishToLoad(true);
                    launchActivity.goToMainActivity();
                }
            });
        } else {
            MainActivity.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MainActivity.getInstance().reloadLobby();
                }
            });
        }
    }

    public DataWs getDataWs() {
        return dataWs;
    }

    private void sendFireBaseAnalytics() {
        Bundle bundle = new Bundle();
        if (isLoggedIn()) {
            // profile_type is the current subscriber's account type as text, or "Unrecognized"
            // when logged out.
            bundle.putString("profile_type", UserData.getInstance().getUser().getCurrentSubscriber().getUserAccountType().toString());

        } else {
            bundle.putString("profile_type", "Unrecognized");
        }
        // The time elapsed since construction is cut down to whole seconds, so 2750 ms is sent as
        // "2".
        long userDataLoadingTime = System.currentTimeMillis() - startApplicationTime;

        bundle.putString("user_data_loading_time", TimeUnit.MILLISECONDS.toSeconds(userDataLoadingTime) + "");
        AppController.getInstance().sendFirebaseAnalytics("upload_app", bundle);

    }

    public DataInteractor getDataInteractor() {
        return dataInteractor;
    }
}
