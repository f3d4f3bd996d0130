package com.galravo.cm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galravo.cm.API.CM_Manager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;

/**
 * The server switches the service off by data SMS, enciphered with the key the handset got when
 * it registered; a message not made with that key is ignored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class DataSmsTest {

    @After
    public void loopbackOnly() {
        CmHost.assertLoopbackOnly();
    }

    @Test
    public void serverSwitchesTheServiceOffByDataSms() {
        CM_Manager manager = CmHost.registeredHandset();
        manager.setServiceState(true);
        AppRun.waitUntil("service state reported", () -> CmHost.server().operations().contains("Service/SERVICE_STATE ON"));
        assertFalse(CmApp.getProperties().getSMSKey().isEmpty());

        // The same command in plain text does not come from the server: nothing changes.
        CmHost.deliverSmsText("cmd=1;state=2");
        assertTrue(manager.isServiceActive());

        CmHost.server().command(CmHost.IMSI, "cmd=1;state=2");
        assertEquals(1, CmHost.deliverSms(CmHost.IMSI));
        AppRun.waitUntil("service state reported", () -> CmHost.server().operations().contains("Service/SERVICE_STATE OFF"));
        assertFalse(manager.isServiceActive());
        assertNull(CmHost.alarm("galravo.intent.action.START_SERVICE_SCHEDULED"));
        assertEquals("OFF", CmHost.server().subscriber(CmHost.IMSI).states.get("SERVICE_STATE"));
    }
}
