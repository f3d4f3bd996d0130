package com.galravo.cm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.wifi.WifiManager;
import android.widget.ListView;
import android.widget.TextView;

import com.galravo.cm.Activities.C_Main;
import com.galravo.cm.Activities.EapCredentialsActivity;
import com.galravo.cm.Activities.HomeActivity;
import com.galravo.cm.Activities.HomeSSIDActivity;
import com.galravo.cm.Activities.WiFiAPListActivity;
import com.galravo.cm.Data.SmartWifiAP;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;

/**
 * A handset registered from the app's lobby is first asked for its EAP credentials and its home
 * network, picked from the Wi-Fi scan (the app enables the module's Wi-Fi setup).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class WifiSetupTest {

    @After
    public void loopbackOnly() {
        CmHost.assertLoopbackOnly();
    }

    @Test
    public void asksForEapCredentialsThenTheHomeNetwork() {
        CmHost.registeredFromLobby();
        shadowOf(CmHost.app().getSystemService(WifiManager.class))
                .setScanResults(Collections.singletonList(CmHost.inRange("MyHome", "02:11:22:33:44:55", false)));

        EapCredentialsActivity eap = CmHost.next(Robolectric.buildActivity(HomeActivity.class).setup().get(), EapCredentialsActivity.class);
        ((TextView) eap.findViewById(R.id.eap_auth_et_password)).setText("secret");
        eap.findViewById(R.id.eap_auth_btn_next).performClick();
        assertTrue(CmHost.texts(CmHost.dialog()).contains(eap.getString(R.string.DIALOG_MESSAGE_EAP_INCORRECT_IDENTITY)));
        ((TextView) eap.findViewById(R.id.eap_auth_et_identity)).setText("user@hot");
        eap.findViewById(R.id.eap_auth_btn_next).performClick();
        SmartWifiAP plus = CmApp.getConfig().getUserCustomAPs().getUserAccessPoints().get(0);
        assertEquals("HOT-Plus", plus.getSSID());
        assertEquals("user@hot", plus.getRequestParams().get("identity"));

        WiFiAPListActivity list = CmHost.next(CmHost.next(eap, HomeActivity.class), WiFiAPListActivity.class);
        ListView aps = list.findViewById(R.id.wifiaps_lstview_aps);
        AppRun.waitUntil("the scanned networks", () -> aps.getAdapter().getCount() > 0);
        assertEquals("MyHome", ((SmartWifiAP) aps.getAdapter().getItem(0)).getSSID());
        aps.performItemClick(aps.getAdapter().getView(0, null, aps), 0, 0);

        HomeSSIDActivity ssid = CmHost.next(list, HomeSSIDActivity.class);
        ((TextView) ssid.findViewById(R.id.et_hps_password)).setText("short");
        ssid.findViewById(R.id.home_ssid_btn_next).performClick();
        assertTrue(CmHost.texts(CmHost.dialog()).contains(ssid.getString(R.string.DIALOG_MESSAGE_INCORRECT_PASSWORD)));
        ((TextView) ssid.findViewById(R.id.et_hps_password)).setText("home-pass-123");
        ssid.findViewById(R.id.home_ssid_btn_next).performClick();
        AppRun.waitUntil("the home network saved", ssid::isFinishing);
        SmartWifiAP saved = CmApp.getConfig().getUserCustomAPs().getUserAccessPoints().get(1);
        assertEquals("MyHome", saved.getSSID());
        assertEquals("home-pass-123", saved.getPreSharedKey());
        CmHost.next(CmHost.next(ssid, HomeActivity.class), C_Main.class);
    }
}
