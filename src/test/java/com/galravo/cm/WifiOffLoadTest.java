package com.galravo.cm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.galravo.cm.Services.ConnectivityChangesService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;
import ii.co.hotmobile.HotMobileApp.interactors.WifiOffLoadInteractor;

/**
 * The app's interface to the module, WifiOffLoadInteractor (nothing in the app creates one yet):
 * from the lobby, registration through CM_Manager and the service switched on and off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class WifiOffLoadTest {

    @After
    public void loopbackOnly() {
        CmHost.assertLoopbackOnly();
    }

    @Test
    public void registersSwitchesTheServiceAndMirrorsItsState() {
        AppRun.termsSeen();
        AppRun.startToLobby();
        CmHost.handset(CmHost.OTHER_IMSI);
        shadowOf(CmHost.app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        List<String> heard = new ArrayList<>();
        WifiOffLoadInteractor interactor = new WifiOffLoadInteractor(new WifiOffLoadInteractor.IWifiOffload() {
            public void onSuccess() {
                heard.add("success");
            }

            public void onError(Exception e) {
                heard.add("error");
            }

            public void onRegistrationStatus(boolean active) {
                heard.add("active " + active);
            }
        });

        // Without the location permission the module is not started.
        assertFalse(interactor.initCmManager());
        shadowOf(CmHost.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertTrue(interactor.initCmManager());
        assertEquals("active true", heard.remove(0));

        // Another operator's SIM: the server refuses the registration.
        interactor.registerToServiceWifiOffLoad();
        AppRun.waitUntil("registration refused", () -> heard.contains("error"));
        assertFalse(interactor.isRegisterToCmMnagaer());

        // The operator's SIM: registered, then the service is switched on.
        heard.clear();
        CmHost.insertSim(CmHost.IMSI);
        interactor.registerToServiceWifiOffLoad();
        AppRun.waitUntil("registration", () -> heard.contains("success"));
        assertTrue(interactor.isRegisterToCmMnagaer());
        assertTrue(CmHost.server().subscriber(CmHost.IMSI).registered);
        AppRun.waitUntil("service state reported", () -> CmHost.server().operations().contains("Service/SERVICE_STATE ON"));
        Intent started = shadowOf(CmHost.app()).getNextStartedService();
        assertEquals(ConnectivityChangesService.class.getName(), started.getComponent().getClassName());
        assertNotNull(CmHost.alarm("galravo.intent.action.START_SERVICE_SCHEDULED"));
        assertTrue(heard.contains("active true"));
        assertTrue(interactor.isRegistered());

        // Off: the scan is no longer scheduled, the service stops and the preference follows.
        interactor.setServiceState(false);
        AppRun.idle();
        assertNull(CmHost.alarm("galravo.intent.action.START_SERVICE_SCHEDULED"));
        assertEquals(ConnectivityChangesService.class.getName(),
                shadowOf(CmHost.app()).getNextStoppedService().getComponent().getClassName());
        assertEquals("active false", heard.get(heard.size() - 1));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(CmHost.app()).getBoolean(Constants.WIFI_OFF_LOAD, true));
        AppRun.waitUntil("service state reported", () -> CmHost.server().operations().contains("Service/SERVICE_STATE OFF"));
        interactor.clearCallbackCmManager();
    }
}
