package com.galravo.cm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.galravo.cm.Activities.C_Main;
import com.galravo.cm.Activities.C_RegistrationActivity;
import com.galravo.cm.Activities.HomeActivity;
import com.galravo.cm.Network.NetSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;

/**
 * Under the CELLCOM profile the first screen asks for the terms (EULA) instead of a phone number;
 * declining leaves them unaccepted, accepting submits them and later starts open the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class CellcomEulaTest {

    @After
    public void restore() {
        NetSettings.profile = NetSettings.ProfileName.VAYO;
        CmHost.assertLoopbackOnly();
    }

    @Test
    public void termsDeclinedThenAccepted() {
        CmHost.handset(CmHost.IMSI);
        NetSettings.profile = NetSettings.ProfileName.CELLCOM;

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        C_RegistrationActivity terms = CmHost.next(home, C_RegistrationActivity.class);
        terms.findViewById(R.id.btn_registration_left).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(terms).getResultCode());
        assertFalse(CmApp.getAccount().isEULA_Accepted());

        terms = CmHost.next(Robolectric.buildActivity(HomeActivity.class).setup().get(), C_RegistrationActivity.class);
        terms.findViewById(R.id.btn_registration_right).performClick();
        C_RegistrationActivity shown = terms;
        AppRun.waitUntil("the submission", () -> CmHost.texts(CmHost.dialog())
                .contains(shown.getString(R.string.DIALOG_MESSAGE_EULA_SUBMISSION_SUCCESS)));
        assertEquals(Boolean.TRUE, CmHost.server().subscriber(CmHost.IMSI).eulaAccepted);
        CmHost.press(CmHost.dialog(), R.id.dialog_leftButton);
        assertEquals(Activity.RESULT_OK, shadowOf(terms).getResultCode());
        assertTrue(terms.isFinishing());
        assertTrue(CmApp.getAccount().isEULA_Accepted());

        CmHost.next(Robolectric.buildActivity(HomeActivity.class).setup().get(), C_Main.class);
    }
}
