package com.galravo.cm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.TextView;

import com.galravo.cm.API.CM_Manager;
import com.galravo.cm.Activities.C_Main;
import com.galravo.cm.Activities.DbgTools;
import com.galravo.cm.Activities.HomeActivity;
import com.galravo.cm.Activities.Settings;
import com.galravo.cm.Data.Profile;
import com.galravo.cm.Services.APConnectivityService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;

/**
 * A handset the host app registered opens on the main screen, with the server's strings; its
 * service switch, the settings it leads to and their debug tools.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class MainScreenTest {

    @After
    public void loopbackOnly() {
        CmHost.assertLoopbackOnly();
    }

    @Test
    public void mainScreenSwitchesTheServiceAndLeadsToSettings() {
        CmHost.registeredHandset();

        C_Main main = CmHost.throughSetup(Robolectric.buildActivity(HomeActivity.class).setup().get());
        assertEquals("Automatic connection to HOT Wi-Fi networks", ((TextView) main.findViewById(R.id.tv_main_top)).getText().toString());
        CheckBox service = main.findViewById(R.id.chb_c_main_ServiceState);
        assertTrue(service.isChecked());

        service.performClick();
        AppRun.waitUntil("service state reported", () -> CmHost.server().operations().contains("Service/SERVICE_STATE OFF"));
        assertFalse(service.isChecked());
        assertFalse(CM_Manager.getInstance(CmHost.app()).isServiceActive());

        main.findViewById(R.id.v_settings).performClick();
        Settings settings = CmHost.next(main, Settings.class);
        assertEquals(settings.getString(R.string.settings_service_state_disabled),
                ((TextView) settings.findViewById(R.id.txtViewModeStatus)).getText().toString());
        settings.findViewById(R.id.radio_not_approved_public_disable).performClick();
        assertFalse(CmApp.getProfile().isIsToUseThisType(Profile.AccessPointConfigurationType.NON_APPROVED_PUBLIC));
        settings.findViewById(R.id.chb_approved_silent).performClick();
        AppRun.waitUntil("service state reported", () -> CmHost.server().operations().contains("Service/SERVICE_STATE ON"));
        assertEquals(settings.getString(R.string.settings_service_state_enabled),
                ((TextView) settings.findViewById(R.id.txtViewModeStatus)).getText().toString());

        settings.findViewById(R.id.btn_dbg_mgt).performClick();
        DbgTools tools = CmHost.next(settings, DbgTools.class);
        shadowOf(CmHost.app()).clearStartedServices();
        tools.findViewById(R.id.btn_start_service_manual).performClick();
        assertEquals(APConnectivityService.class.getName(), shadowOf(CmHost.app()).getNextStartedService().getComponent().getClassName());
    }
}
