package com.galravo.cm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.widget.Spinner;
import android.widget.TextView;

import com.galravo.cm.Activities.C_Main;
import com.galravo.cm.Activities.HomeActivity;
import com.galravo.cm.Activities.WizardAddAP;
import com.galravo.cm.Activities.WizardAddRecipient;
import com.galravo.cm.Activities.WizardMainForm;
import com.galravo.cm.Protocol.DataSyncTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;

/**
 * The distribution wizard (the app offers it) sends an access point to a recipient; the
 * server pushes it by data SMS to the recipient's handset, which adds the network.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class WizardTest {

    @After
    public void loopbackOnly() {
        CmHost.assertLoopbackOnly();
    }

    @Test
    public void sendsAnAccessPointThatTheRecipientsHandsetAdds() {
        CmHost.registeredByPhone("0521234567");
        new DataSyncTask(CmHost.app(), null).submit(false, true);
        // The app's lobby does not ask a registered handset to join.
        AppRun.termsSeen();
        MainActivity lobby = AppRun.startToLobby();
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(asked == null || !CmHost.texts(asked).contains(lobby.getString(ii.co.hotmobile.HotMobileApp.R.string.wifiOffload)));

        C_Main main = CmHost.throughSetup(Robolectric.buildActivity(HomeActivity.class).setup().get());
        main.findViewById(R.id.v_distribution_wizard).performClick();
        WizardMainForm wizard = CmHost.next(main, WizardMainForm.class);
        wizard.findViewById(R.id.btn_send).performClick();
        assertTrue(CmHost.texts(CmHost.dialog()).contains(wizard.getString(R.string.DIALOG_MESSAGE_INSUFFICIENT_WIZARD_DATA)));

        wizard.findViewById(R.id.btn_add_ap).performClick();
        WizardAddAP addAp = CmHost.next(wizard, WizardAddAP.class);
        ((TextView) addAp.findViewById(R.id.et_SSID)).setText("Friends-Net");
        ((Spinner) addAp.findViewById(R.id.sp_ap_security)).setSelection(1);
        ((TextView) addAp.findViewById(R.id.et_ps_password)).setText("friends-pass");
        addAp.findViewById(R.id.btn_submit).performClick();
        returnResult(wizard, addAp);

        wizard.findViewById(R.id.btn_pick_contact).performClick();
        WizardAddRecipient recipient = CmHost.next(wizard, WizardAddRecipient.class);
        ((TextView) recipient.findViewById(R.id.et_contact_name)).setText("Dana");
        ((TextView) recipient.findViewById(R.id.et_phone)).setText("052-1234567");
        recipient.findViewById(R.id.btn_submit).performClick();
        returnResult(wizard, recipient);

        wizard.findViewById(R.id.btn_send).performClick();
        AppRun.waitUntil("the distribution", () -> CmHost.texts(CmHost.dialog())
                .contains(wizard.getString(R.string.DIALOG_MESSAGE_SENT_AP_SUCCESS)));
        assertEquals(1, CmHost.deliverSms(CmHost.IMSI));
        WifiManager wifi = CmHost.app().getSystemService(WifiManager.class);
        AppRun.waitUntil("the network added", () -> !wifi.getConfiguredNetworks().isEmpty());
        WifiConfiguration added = wifi.getConfiguredNetworks().get(0);
        assertEquals("\"Friends-Net\"", added.SSID);
        assertEquals("\"friends-pass\"", added.preSharedKey);
    }

    private static void returnResult(Activity to, Activity form) {
        assertTrue(form.isFinishing());
        Intent started = shadowOf(to).getNextStartedActivityForResult().intent;
        shadowOf(to).receiveResult(started, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        AppRun.idle();
    }
}
