package com.galravo.cm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.galravo.cm.API.CM_Manager;
import com.galravo.cm.Activities.APServiceDialogActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;

/**
 * The scan the module schedules when its service is switched on: the service scans, picks an
 * access point from the profile or asks the user about another one, connects and validates the
 * connection against the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class ScanTest {
    private static final String SCAN = "galravo.intent.action.START_SERVICE_SCHEDULED";

    @After
    public void loopbackOnly() {
        CmHost.assertLoopbackOnly();
    }

    @Test
    public void scheduledScanJoinsTheOperatorsHotspot() {
        WifiManager wifi = handsetWithServiceOn(CmHost.inRange("Cafe-Free", "02:00:00:00:00:02", true),
                CmHost.inRange("HOT-WiFi", "02:00:00:00:00:01", true));
        Service service = CmHost.fireAlarm(SCAN);
        AppRun.waitUntil("a network enabled", () -> shadowOf(wifi).getLastEnabledNetwork() != null);
        assertEquals("\"HOT-WiFi\"", shadowOf(wifi).getWifiConfiguration(shadowOf(wifi).getLastEnabledNetwork().first).SSID);

        connect(service, "HOT-WiFi", "02:00:00:00:00:01");
        assertEquals("HOT-WiFi", CmApp.getProperties().getLastWorkingState().SSID);
        assertNotNull(CmHost.alarm(SCAN));
    }

    @Test
    public void theOperatorsWisprHotspotIsJoinedAfterTheServerLogsItIn() {
        WifiManager wifi = handsetWithServiceOn(CmHost.inRange("HOT-Login", "02:00:00:00:00:04", true));
        Service service = CmHost.fireAlarm(SCAN);
        AppRun.waitUntil("a network enabled", () -> shadowOf(wifi).getLastEnabledNetwork() != null);
        connect(service, "HOT-Login", "02:00:00:00:00:04");
        assertTrue(CmHost.server().operations().toString(), CmHost.server().operations().contains("Login/WISPR_AUTHENTICATION UNDEF"));
        assertEquals("HOT-Login", CmApp.getProperties().getLastWorkingState().SSID);
    }

    @Test
    public void asksBeforeJoiningAnotherOpenNetwork() {
        WifiManager wifi = handsetWithServiceOn(CmHost.inRange("Cafe-Free", "02:00:00:00:00:02", true));
        Service service = CmHost.fireAlarm(SCAN);
        Intent[] asked = new Intent[1];
        AppRun.waitUntil("the question", () -> (asked[0] = shadowOf(CmHost.app()).getNextStartedActivity()) != null);
        assertEquals(APServiceDialogActivity.class.getName(), asked[0].getComponent().getClassName());
        assertEquals(102, asked[0].getIntExtra("EXTERNAL_COMMAND_ID", -1));

        Robolectric.buildActivity(APServiceDialogActivity.class, asked[0]).setup();
        assertTrue(String.join(" ", CmHost.texts(CmHost.dialog())).contains("Cafe-Free"));
        CmHost.press(CmHost.dialog(), R.id.dialog_leftButton);
        AppRun.waitUntil("the network enabled", () -> shadowOf(wifi).getLastEnabledNetwork() != null);
        assertEquals("\"Cafe-Free\"", shadowOf(wifi).getWifiConfiguration(shadowOf(wifi).getLastEnabledNetwork().first).SSID);

        connect(service, "Cafe-Free", "02:00:00:00:00:02");
        assertEquals("Cafe-Free", CmApp.getProperties().getLastWorkingState().SSID);
    }

    @Test
    public void anOpenNetworkNamedInHexDigitsIsJoinedByItsName() {
        WifiManager wifi = handsetWithServiceOn(CmHost.inRange("cafe", "02:00:00:00:00:05", true));
        Service service = CmHost.fireAlarm(SCAN);
        Intent[] asked = new Intent[1];
        AppRun.waitUntil("the question", () -> (asked[0] = shadowOf(CmHost.app()).getNextStartedActivity()) != null);
        Robolectric.buildActivity(APServiceDialogActivity.class, asked[0]).setup();
        CmHost.press(CmHost.dialog(), R.id.dialog_leftButton);
        AppRun.waitUntil("the network enabled", () -> shadowOf(wifi).getLastEnabledNetwork() != null);
        assertEquals("\"cafe\"", shadowOf(wifi).getWifiConfiguration(shadowOf(wifi).getLastEnabledNetwork().first).SSID);
        connect(service, "cafe", "02:00:00:00:00:05");
    }

    /** A registered handset, Wi-Fi off, with these networks in range; the service switched on. */
    private static WifiManager handsetWithServiceOn(ScanResult... inRange) {
        CM_Manager manager = CmHost.registeredHandset();
        WifiManager wifi = CmHost.app().getSystemService(WifiManager.class);
        wifi.setWifiEnabled(false);
        shadowOf(wifi).setScanResults(Arrays.asList(inRange));
        manager.setServiceState(true);
        assertNotNull(CmHost.alarm(SCAN));
        return wifi;
    }

    /** The handset joins the network (the system repeats its broadcast) until the run ends. */
    private static void connect(Service service, String ssid, String bssid) {
        long[] sent = {0};
        AppRun.waitUntil("the run's end", () -> {
            if (System.currentTimeMillis() - sent[0] > 1000) {
                CmHost.joinWifi(ssid, bssid);
                sent[0] = System.currentTimeMillis();
            }
            return shadowOf(service).isStoppedBySelf();
        });
    }
}
