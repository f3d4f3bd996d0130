package com.galravo.cm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.galravo.cm.Services.ConnectivityChangesService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;

/**
 * After the app is updated the module checks in with the server and restarts what the update
 * stopped; the restart broadcast brings its connectivity service back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class UpdateTest {

    @After
    public void loopbackOnly() {
        CmHost.assertLoopbackOnly();
    }

    @Test
    public void updateAndRestartBringTheServiceBack() {
        CmHost.registeredHandset();
        shadowOf(CmHost.app()).clearStartedServices();

        CmHost.broadcastToManifest(new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:" + CmHost.app().getPackageName())), null);
        Intent[] started = new Intent[1];
        AppRun.waitUntil("the service restarted", () -> (started[0] = shadowOf(CmHost.app()).getNextStartedService()) != null);
        assertEquals(ConnectivityChangesService.class.getName(), started[0].getComponent().getClassName());
        assertNotNull(CmHost.alarm("galravo.intent.action.START_SERVICE_SCHEDULED"));
        assertNotNull(CmHost.alarm("galravo.intent.action.SYNC_SDRS"));
        assertEquals(null, shadowOf(CmHost.app()).getNextStartedService());

        CmHost.broadcastToManifest(new Intent("galravo.intent.action.RESTART_CONN_MON_SERVICE").setPackage(CmHost.app().getPackageName()), null);
        assertEquals(ConnectivityChangesService.class.getName(), shadowOf(CmHost.app()).getNextStartedService().getComponent().getClassName());
    }
}
