package com.galravo.cm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.telephony.GsmAlphabet;
import com.galravo.cm.API.CM_Manager;
import com.galravo.cm.API.IRegistrationCallback;
import com.galravo.cm.Activities.C_Main;
import com.galravo.cm.Activities.EapCredentialsActivity;
import com.galravo.cm.Activities.HomeActivity;
import com.galravo.cm.Activities.HomeSSIDActivity;
import com.galravo.cm.Activities.WiFiAPListActivity;
import com.galravo.cm.Protocol.RegistrationTransaction;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import stubs.galravo.CmServer;

/**
 * The host's part of the Wi-Fi module's runs: the handset's SIM and permissions, a fresh module
 * process, the radio network delivering the stand-in's data SMS, the system starting the services
 * that the module asks for or that its alarms name, and a guard that no request leaves 127.0.0.1.
 */
public final class CmHost {
    /** A SIM of the operator the stand-in serves, and one of another operator. */
    public static final String IMSI = CmServer.OPERATOR + "0123456789";
    public static final String OTHER_IMSI = "425010123456789";

    private static final List<String> outside = Collections.synchronizedList(new ArrayList<>());

    private CmHost() {
    }

    public static CmServer server() {
        return CmServer.get();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A handset with this SIM and the module's permissions, the module not yet started. */
    public static Application handset(String imsi) {
        ShadowLog.stream = System.out;
        guardLoopback();
        server().reset();
        Application app = app();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        insertSim(imsi);
        // A new process: the module's singleton manager and pending registration start afresh.
        try {
            java.lang.reflect.Field f = CM_Manager.class.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        CmApp.registrationPendingSince = 0;
        return app;
    }

    /** A handset of the served operator that the host app registered (CM_Manager.register). */
    public static CM_Manager registeredHandset() {
        handset(IMSI);
        String[] outcome = new String[1];
        CM_Manager manager = CM_Manager.getInstance(app());
        manager.register(new IRegistrationCallback() {
            public void onSuccess() {
                outcome[0] = "success";
            }

            public void onError(Exception e) {
                outcome[0] = String.valueOf(e);
            }
        });
        AppRun.waitUntil("registration", () -> outcome[0] != null);
        assertEquals("success", outcome[0]);
        return manager;
    }

    /** A handset of the served operator whose user agrees to the lobby's Wi-Fi offload question. */
    public static MainActivity registeredFromLobby() {
        handset(IMSI);
        AppRun.termsSeen();
        MainActivity main = AppRun.startToLobby();
        press(dialog(), ii.co.hotmobile.HotMobileApp.R.id.confirm_button);
        AppRun.waitUntil("registration", () -> CmApp.getAccount().isRegistered());
        return main;
    }

    /**
     * The module's first-run setup as its user passes it: EAP credentials, then the home network
     * picked from the scan, on to the main screen.
     */
    public static C_Main throughSetup(HomeActivity home) {
        shadowOf(app().getSystemService(WifiManager.class))
                .setScanResults(Collections.singletonList(inRange("MyHome", "02:11:22:33:44:55", false)));
        EapCredentialsActivity eap = next(home, EapCredentialsActivity.class);
        ((TextView) eap.findViewById(R.id.eap_auth_et_identity)).setText("user@hot");
        ((TextView) eap.findViewById(R.id.eap_auth_et_password)).setText("secret");
        eap.findViewById(R.id.eap_auth_btn_next).performClick();
        WiFiAPListActivity list = next(next(eap, HomeActivity.class), WiFiAPListActivity.class);
        ListView aps = list.findViewById(R.id.wifiaps_lstview_aps);
        AppRun.waitUntil("the scanned networks", () -> aps.getAdapter().getCount() > 0);
        aps.performItemClick(aps.getAdapter().getView(0, null, aps), 0, 0);
        HomeSSIDActivity ssid = next(list, HomeSSIDActivity.class);
        ((TextView) ssid.findViewById(R.id.et_hps_password)).setText("home-pass-123");
        ssid.findViewById(R.id.home_ssid_btn_next).performClick();
        AppRun.waitUntil("the home network saved", ssid::isFinishing);
        return next(next(ssid, HomeActivity.class), C_Main.class);
    }

    /** A handset of the served operator registered with its phone number and the SMS key. */
    public static void registeredByPhone(String msisdn) {
        handset(IMSI);
        CmApp.init(app());
        new RegistrationTransaction(new RegistrationTransaction.RequestRegistrationKey(msisdn), null).execute(false);
        deliverSms(IMSI);
        AppRun.waitUntil("registration", () -> CmApp.getAccount().isRegistered());
    }

    public static void insertSim(String imsi) {
        TelephonyManager tm = app().getSystemService(TelephonyManager.class);
        shadowOf(tm).setSubscriberId(imsi);
        shadowOf(tm).setSimOperator(imsi.substring(0, 5));
        shadowOf(tm).setNetworkOperator(imsi.substring(0, 5));
    }

    /** Delivers the stand-in's data SMS for this handset to the module's receiver. */
    public static int deliverSms(String imsi) {
        List<String> texts = server().takeSms(imsi);
        for (String text : texts) {
            deliverSmsText(text);
        }
        return texts.size();
    }

    /** One data SMS to the module's port, as the radio network delivers it (ordered). */
    public static void deliverSmsText(String text) {
        List<byte[]> pdus = new ArrayList<>();
        for (int i = 0; i < text.length(); i += 150) {
            pdus.add(pdu(text.substring(i, Math.min(text.length(), i + 150))));
        }
        Intent intent = new Intent("android.intent.action.DATA_SMS_RECEIVED",
                Uri.parse("sms://localhost:" + CmServer.SMS_PORT));
        intent.putExtra("pdus", pdus.toArray(new Object[0]));
        intent.putExtra("format", "3gpp");
        broadcastToManifest(intent, Manifest.permission.BROADCAST_SMS);
    }

    /**
     * Sends an intent, ordered, to the receivers whose manifest filters (data included) take it,
     * as the system does (Robolectric's own matching of manifest receivers leaves data out).
     */
    public static void broadcastToManifest(Intent intent, String permission) {
        List<ResolveInfo> receivers = app().getPackageManager().queryBroadcastReceivers(intent, 0);
        if (receivers.isEmpty()) {
            throw new AssertionError("no receiver in the manifest for " + intent);
        }
        for (ResolveInfo info : receivers) {
            app().sendOrderedBroadcast(new Intent(intent).setClassName(app(), info.activityInfo.name), permission);
        }
        AppRun.idle();
    }

    /** An SMS-DELIVER PDU with a GSM 7-bit text. */
    static byte[] pdu(String text) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(0x00); // no service centre address
            out.write(0x04); // SMS-DELIVER
            out.write(new byte[] {0x0c, (byte) 0x91, 0x79, 0x52, 0x00, 0x00, 0x00, 0x00}); // +972500000000
            out.write(0x00); // protocol id
            out.write(0x00); // GSM 7-bit
            out.write(new byte[] {0x42, 0x50, 0x10, 0x21, 0x43, 0x00, 0x00}); // time stamp
            out.write(GsmAlphabet.stringToGsm7BitPacked(text));
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts, as the system does, each service the app asked to start since the last call. */
    public static List<Service> runStartedServices() {
        List<Service> started = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            started.add(startService(intent));
        }
        return started;
    }

    /** The service the intent names (explicitly or through the manifest), created and started. */
    @SuppressWarnings("unchecked")
    public static Service startService(Intent intent) {
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (name == null) {
            ResolveInfo info = app().getPackageManager().resolveService(intent, 0);
            if (info == null) {
                throw new AssertionError("no service in the manifest for " + intent);
            }
            name = info.serviceInfo.name;
        }
        try {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(name);
            return Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** An open or WPA2 network in range, as a Wi-Fi scan reports it. */
    public static ScanResult inRange(String ssid, String bssid, boolean open) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = bssid;
        result.capabilities = open ? "[ESS]" : "[WPA2-PSK-CCMP][ESS]";
        result.level = -50;
        result.frequency = 2412;
        return result;
    }

    /**
     * The handset is on this Wi-Fi network: its connection, the active network, and the
     * connectivity broadcast the system sends.
     */
    public static void joinWifi(String ssid, String bssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID(bssid);
        shadowOf(info).setRssi(-55);
        shadowOf(app().getSystemService(WifiManager.class)).setConnectionInfo(info);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, wifi));
        AppRun.idle();
    }

    /** The pending alarm whose intent has this action, or null. */
    public static ShadowAlarmManager.ScheduledAlarm alarm(String action) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app().getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (action.equals(intent.getAction()) && !shadowOf(alarm.operation).isCanceled()) {
                return alarm;
            }
        }
        return null;
    }

    /** Fires the pending alarm with this action: the system starts the service it names. */
    public static Service fireAlarm(String action) {
        ShadowAlarmManager.ScheduledAlarm alarm = alarm(action);
        if (alarm == null) {
            throw new AssertionError("no alarm for " + action);
        }
        return startService(shadowOf(alarm.operation).getSavedIntent());
    }

    /** The dialog the activity shows last, with its texts. */
    public static Dialog dialog() {
        AppRun.idle();
        return ShadowDialog.getLatestDialog();
    }

    public static List<String> texts(Dialog dialog) {
        List<String> texts = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Presses a button of the module's dialog (left is its positive button). */
    public static void press(Dialog dialog, int buttonId) {
        dialog.findViewById(buttonId).performClick();
        AppRun.idle();
    }

    /** Taps the first link of a text. */
    public static void tapLink(TextView view) {
        ClickableSpan[] spans = ((Spanned) view.getText()).getSpans(0, view.getText().length(), ClickableSpan.class);
        spans[0].onClick(view);
        AppRun.idle();
    }

    /** The activity the given one started last, created and shown. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + ", started " + intent);
        }
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        AppRun.idle();
        return activity;
    }

    /** Checks that nothing asked for an address other than 127.0.0.1 since the last check. */
    public static void assertLoopbackOnly() {
        List<String> seen = new ArrayList<>(outside);
        outside.clear();
        assertEquals("requests outside 127.0.0.1", Collections.emptyList(), seen);
    }

    /**
     * Every URL connection of the process asks the default proxy selector first: one outside
     * 127.0.0.1 is noted and sent to a closed local port instead.
     */
    private static void guardLoopback() {
        if (ProxySelector.getDefault() != null && ProxySelector.getDefault().getClass().getName().equals(LoopbackOnly.class.getName())) {
            return;
        }
        ProxySelector.setDefault(new LoopbackOnly());
    }

    static final class LoopbackOnly extends ProxySelector {
        @Override
        public List<Proxy> select(URI uri) {
            String host = uri.getHost();
            if ("127.0.0.1".equals(host) || "localhost".equals(host)) {
                return Collections.singletonList(Proxy.NO_PROXY);
            }
            outside.add(uri.toString());
            return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
        }

        @Override
        public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
        }
    }
}
