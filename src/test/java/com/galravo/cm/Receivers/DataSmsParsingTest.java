package com.galravo.cm.Receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galravo.cm.CmApp;
import com.galravo.cm.CmHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ii.co.hotmobile.HotMobileApp.host.HostApp;
import stubs.galravo.CmServer;

/** The data SMS: plain text until the handset holds the server's SMS key, then enciphered. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class DataSmsParsingTest {

    @Test
    public void messagesArePlainUntilTheHandsetHoldsAnSmsKey() {
        CmHost.handset(CmHost.IMSI);
        CmApp.init(CmHost.app());
        DataSMSReceiver receiver = new DataSMSReceiver();
        assertEquals("cmd=7;val=123456", receiver.preProcessMessage("cmd=7;val=123456"));

        CmApp.getProperties().setSMSKey("k3y42x");
        String sent = CmServer.encode("k3y42x", "cmd=7;val=123456");
        assertEquals("cmd=7;val=123456", receiver.preProcessMessage(sent));
        assertEquals("cmd=7;val=123456", receiver.preProcessMessage(sent.toUpperCase()));
        assertNotEquals("cmd=7;val=123456", receiver.preProcessMessage(CmServer.encode("other1", "cmd=7;val=123456")));
        assertNull(receiver.preProcessMessage(sent.substring(0, sent.length() - 6)));
        assertNull(receiver.preProcessMessage("cmd=7;val=123456"));
    }

    @Test
    public void commandsAreReadFromTheirFields() {
        CmHost.handset(CmHost.IMSI);
        CmApp.init(CmHost.app());
        DataSMSReceiver receiver = new DataSMSReceiver();
        CmApp.getAccount().setRegistered(true);

        // An unknown or unreadable command changes nothing.
        receiver.processMessage(CmHost.app(), "cmd=42;state=1");
        receiver.processMessage(CmHost.app(), "state=1;cmd=x");
        // A verification key that nothing waits for is dropped.
        receiver.processMessage(CmHost.app(), "cmd=7;val=123456");
        assertTrue(CmApp.getAccount().isRegistered());

        receiver.processMessage(CmHost.app(), "state=0;cmd=5");
        assertFalse(CmApp.getAccount().isRegistered());
    }
}
