package com.galravo.cm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galravo.cm.API.CM_Manager;
import com.galravo.cm.Data.Statistics.HistoricalDataStore;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;

/**
 * While the service runs, a Wi-Fi connection is recorded from its start to its end; after a
 * reboot the scheduled synchronization uploads the record to the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class SdrUploadTest {

    @After
    public void loopbackOnly() {
        CmHost.assertLoopbackOnly();
    }

    @Test
    public void recordsAWifiConnectionAndUploadsItAfterBoot() {
        CM_Manager manager = CmHost.registeredHandset();
        manager.setServiceState(true);
        CmHost.runStartedServices();
        HistoricalDataStore store = HistoricalDataStore.getInstance(CmHost.app());

        CmHost.joinWifi("HOT-WiFi", "02:00:00:00:00:01");
        CmHost.runStartedServices();
        AppRun.waitUntil("the connection recorded", () -> CmHost.alarm("galravo.intent.action.UPDATE_THROUGHPUT") != null);

        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(CmHost.app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(mobile);
        NetworkInfo wifiLost = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        CmHost.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, wifiLost));
        AppRun.idle();
        CmHost.runStartedServices();
        AppRun.waitUntil("the connection closed", () -> store.getPendingSDRs().size() == 1);

        CmHost.broadcastToManifest(new Intent(Intent.ACTION_BOOT_COMPLETED), null);
        assertNotNull(CmHost.alarm("galravo.intent.action.START_SERVICE_SCHEDULED"));
        CmHost.fireAlarm("galravo.intent.action.SYNC_SDRS");
        AppRun.waitUntil("the upload", () -> store.getPendingSDRs().isEmpty());
        assertEquals(1, CmHost.server().sdrs().size());
        JsonObject sdr = CmHost.server().sdrs().get(0);
        assertEquals("HOT-WiFi", sdr.get("NetworkName").getAsString());
        assertEquals(1, sdr.get("NetworkType").getAsInt());
        assertEquals(CmHost.IMSI, sdr.get("IMSI").getAsString());
    }
}
