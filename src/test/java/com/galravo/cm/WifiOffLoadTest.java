package com.galravo.cm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.galravo.cm.API.CM_Manager;
import com.galravo.cm.Services.ConnectivityChangesService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;

/**
 * The lobby's Wi-Fi offload question: asked once the location permission is granted, a user who
 * doesn't agree stays unregistered, the server refuses another operator's SIM, and a user who
 * agrees with the operator's SIM is registered and the module's connectivity service runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class WifiOffLoadTest {

    @After
    public void loopbackOnly() {
        CmHost.assertLoopbackOnly();
    }

    @Test
    public void theLobbyAsksAndRegistersTheHandsetOfAUserWhoAgrees() {
        CmHost.handset(CmHost.IMSI);
        shadowOf(CmHost.app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AppRun.termsSeen();
        MainActivity main = AppRun.startToLobby();
        assertFalse(isQuestion(main, ShadowDialog.getLatestDialog()));

        // The host grants the location that the lobby asked for (187): the question follows.
        shadowOf(CmHost.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        main.onRequestPermissionsResult(187, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                new int[] {PackageManager.PERMISSION_GRANTED});
        Dialog question = CmHost.dialog();
        assertTrue(isQuestion(main, question));
        CmHost.press(question, ii.co.hotmobile.HotMobileApp.R.id.cancel_button);
        assertFalse(CM_Manager.getInstance(CmHost.app()).isServiceActive());
        assertFalse(CM_Manager.getInstance(CmHost.app()).isRegistered());
        assertTrue(CmHost.server().subscriber(CmHost.IMSI) == null || !CmHost.server().subscriber(CmHost.IMSI).registered);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(CmHost.app()).getBoolean(Constants.WIFI_OFF_LOAD, true));

        // The lobby opens again and asks again; with another operator's SIM the server refuses.
        CmHost.insertSim(CmHost.OTHER_IMSI);
        MainActivity refused = AppRun.startToLobby();
        CmHost.press(CmHost.dialog(), ii.co.hotmobile.HotMobileApp.R.id.confirm_button);
        AppRun.waitUntil("the refusal", () -> CmHost.texts(CmHost.dialog()).toString().contains("Registration failure"));
        assertFalse(CM_Manager.getInstance(CmHost.app()).isRegistered());

        // With the operator's SIM the user agrees the next time.
        CmHost.insertSim(CmHost.IMSI);
        MainActivity again = AppRun.startToLobby();
        Dialog second = CmHost.dialog();
        assertNotSame(question, second);
        assertTrue(isQuestion(again, second));
        CmHost.press(second, ii.co.hotmobile.HotMobileApp.R.id.confirm_button);
        AppRun.waitUntil("the saved-setting message", () -> CmHost.texts(CmHost.dialog())
                .contains(again.getString(ii.co.hotmobile.HotMobileApp.R.string.wifiOffload_synced)));
        assertTrue(CmHost.server().subscriber(CmHost.IMSI).registered);
        assertTrue(CM_Manager.getInstance(CmHost.app()).isRegistered());
        AppRun.waitUntil("service state reported", () -> CmHost.server().operations().contains("Service/SERVICE_STATE ON"));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(CmHost.app()).getBoolean(Constants.WIFI_OFF_LOAD, false));
        List<String> started = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(CmHost.app()).getNextStartedService()) != null) {
            started.add(intent.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(ConnectivityChangesService.class.getName()));

        // The lobbies go away: the module's state broadcasts have no listener left.
        ReflectionHelpers.callInstanceMethod(Activity.class, main, "performDestroy");
        ReflectionHelpers.callInstanceMethod(Activity.class, refused, "performDestroy");
        ReflectionHelpers.callInstanceMethod(Activity.class, again, "performDestroy");
        assertTrue(shadowOf(CmHost.app()).getRegisteredReceivers().stream()
                .noneMatch(r -> r.intentFilter.hasAction("ACTION_CM_SERVICE_STATE")));
    }

    /**
     * A handset the module registered by phone, its agreement not yet accepted, so its connectivity
     * service never started: the lobby refreshes the module's notification, and the service the
     * system starts for that refresh enters the foreground (as a foreground start must), then stops.
     */
    @Test
    public void theLobbysNotificationRefreshBeforeTheServiceRunsStillStartsItInTheForeground() {
        CmHost.registeredByPhone("0521234567");
        assertFalse(CmApp.getAccount().isEULA_Accepted());
        AppRun.termsSeen();
        AppRun.startToLobby();

        Intent refresh = shadowOf(CmHost.app()).getNextStartedService();
        assertEquals(ConnectivityChangesService.class.getName(), refresh.getComponent().getClassName());
        assertEquals("galravo.intent.action.UPDATE_NOTIF_CONC_SERVICE", refresh.getAction());
        Service service = CmHost.startService(refresh);
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    private static boolean isQuestion(MainActivity main, Dialog dialog) {
        return dialog != null && CmHost.texts(dialog).contains(main.getString(ii.co.hotmobile.HotMobileApp.R.string.wifiOffload));
    }

}
