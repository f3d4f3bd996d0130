package com.galravo.cm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.galravo.cm.Activities.HomeActivity;
import com.galravo.cm.Activities.RegistrationActivity;
import com.galravo.cm.Activities.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;

/**
 * The module's own first screen routes an unregistered handset to the phone-number registration;
 * the server's key comes back by data SMS and registers the handset.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class RegistrationTest {

    @After
    public void loopbackOnly() {
        CmHost.assertLoopbackOnly();
    }

    @Test
    public void registersThePhoneNumberWithTheKeyTheDataSmsBrings() {
        CmHost.handset(CmHost.IMSI);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RegistrationActivity registration = CmHost.next(home, RegistrationActivity.class);
        EditText phone = registration.findViewById(R.id.et_phone_number);

        phone.setText("12-34");
        registration.findViewById(R.id.btn_accept).performClick();
        assertTrue(CmHost.texts(CmHost.dialog()).contains(registration.getString(R.string.DIALOG_MESSAGE_DIALOG_MESSAGE_INVALID_PHONE_NUMBER)));

        phone.setText("052-1234567");
        registration.findViewById(R.id.btn_accept).performClick();
        // The reply is read off the main thread and shown after it: a new progress, waiting for the SMS.
        Dialog sending = ShadowDialog.getLatestDialog();
        AppRun.waitUntil("the key request", () -> CmApp.registrationPendingSince > 0
                && CmHost.dialog() != sending);
        assertEquals("0521234567", CmHost.server().subscriber(CmHost.IMSI).msisdn);

        // A wrong code typed into the code dialog is refused.
        CmHost.tapLink(registration.findViewById(R.id.tv_registration_open_otp_dialog));
        Dialog otp = CmHost.dialog();
        ((TextView) otp.findViewById(R.id.et_otp_password)).setText("000000x");
        CmHost.press(otp, R.id.dialog_leftButton);
        AppRun.waitUntil("the refusal", () -> CmHost.texts(CmHost.dialog())
                .contains(registration.getString(R.string.DIALOG_MESSAGE_AUTHENTICATION_FAILURE)));
        assertTrue(!CmApp.getAccount().isRegistered());

        // The data SMS with the key registers the handset and the route goes on to the agreement.
        assertEquals(1, CmHost.deliverSms(CmHost.IMSI));
        AppRun.waitUntil("registration", () -> registration.isFinishing());
        assertTrue(CmApp.getAccount().isRegistered());
        assertTrue(CmHost.server().subscriber(CmHost.IMSI).registered);
        HomeActivity again = CmHost.next(registration, HomeActivity.class);
        CmHost.next(again, WebViewActivity.class);
    }
}
