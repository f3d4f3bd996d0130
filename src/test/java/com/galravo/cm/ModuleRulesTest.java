package com.galravo.cm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galravo.cm.Data.AccessPointComparator;
import com.galravo.cm.Data.Profile;
import com.galravo.cm.Data.Profile.AccessPointConfigurationType;
import com.galravo.cm.Data.SmartWifiAP;
import com.galravo.cm.Data.WifiAPList;
import com.galravo.cm.Protocol.ApprovedAccessPointsConfig;
import com.galravo.cm.Protocol.NonApprovedAccessPointsConfig;
import com.galravo.cm.Protocol.NonEnterpriseApn;
import com.galravo.cm.Protocol.ProfileMessage;
import com.galravo.cm.Protocol.RegistrationTransaction;
import com.galravo.cm.Protocol.ResponseStatus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import ii.co.hotmobile.HotMobileApp.host.HostApp;

/** The rules the module's jobs rest on: profile injection, registration, access point choice. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class ModuleRulesTest {

    @After
    public void loopbackOnly() {
        CmHost.assertLoopbackOnly();
    }

    @Test
    public void profileInjectionKeepsWhatAMessageLeavesOut() {
        ProfileMessage message = new ProfileMessage();
        message.profileVersion = "3";
        NonEnterpriseApn apn = new NonEnterpriseApn();
        apn.apn = "internet";
        message.nonEnterpriseApns = new NonEnterpriseApn[] {apn};
        message.providerDefinedAPs = new NonEnterpriseApn[] {hotspot("HOT-WiFi", 1)};
        message.approvedConfig = config(new ApprovedAccessPointsConfig(), true, false);
        message.nonApprovedConfigs.publicConfig = config(new NonApprovedAccessPointsConfig(), true, true);
        message.nonApprovedConfigs.privateConfig = config(new NonApprovedAccessPointsConfig(), false, true);
        message.accessPointScanningInterval = 600000L;
        message.hoursBetweenConsecutivePopups = 2;
        message.serviceInactiveWithWifiOn = true;
        Profile profile = new Profile();
        profile.inject(message);

        assertTrue(profile.isIsToUseThisType(AccessPointConfigurationType.APPROVED_PRIVATE));
        assertFalse(profile.isToShowUserMessage(AccessPointConfigurationType.APPROVED_PUBLIC));
        assertTrue(profile.isToShowUserMessage(AccessPointConfigurationType.NON_APPROVED_PUBLIC));
        assertFalse(profile.isIsToUseThisType(AccessPointConfigurationType.NON_APPROVED_PRIVATE));
        assertEquals(7200000L, profile.getMinimalTimeBetweenConsecutivePopups().longValue());
        assertFalse(profile.isServiceActiveWithWifiOn());
        assertArrayEquals(new String[] {"internet"}, profile.getNonEnterpriseAPNList());

        ProfileMessage update = new ProfileMessage();
        update.profileVersion = "4";
        profile.inject(update);
        assertEquals("4", profile.getProfileVersion());
        assertEquals(600000L, profile.getAccessPointScanningInterval());
        assertEquals("HOT-WiFi", profile.getProviderDefinedAPlist().get(0).getSSID());
        assertTrue(profile.isToShowUserMessage(AccessPointConfigurationType.NON_APPROVED_PUBLIC));
        assertEquals(0, profile.getNonEnterpriseAPNList().length);
    }

    @Test
    public void registrationKeyIsAskedForThenChecked() {
        CmHost.handset(CmHost.IMSI);
        CmApp.init(CmHost.app());
        assertEquals(ResponseStatus.OPERATION_CANCELLED, register("123456").getError().getStatus());

        RegistrationTransaction request = new RegistrationTransaction(new RegistrationTransaction.RequestRegistrationKey("0521234567"), null);
        request.execute(false);
        assertEquals(RegistrationTransaction.ResponseStatus.VERIFICATION_REQUIRED, request.getResponse().getStatus());
        assertTrue(CmApp.registrationPendingSince > 0);
        String key = CmHost.server().takeSms(CmHost.IMSI).get(0).replace("cmd=7;val=", "");

        assertEquals(ResponseStatus.AUTHENTICATION_FAILURE, register(key + "0").getError().getStatus());
        assertFalse(CmApp.getAccount().isRegistered());
        RegistrationTransaction done = register(key);
        assertNull(done.getError());
        assertEquals(RegistrationTransaction.ResponseStatus.SUCCESSFULLY_REGISTERED, done.getResponse().getStatus());
        assertTrue(CmApp.getAccount().isRegistered());

        CmHost.insertSim(CmHost.OTHER_IMSI);
        RegistrationTransaction refused = new RegistrationTransaction(new RegistrationTransaction.RequestRegistrationKey("0521234567"), null);
        refused.execute(false);
        assertEquals(ResponseStatus.OPERATION_NOT_ALLOWED, refused.getError().getStatus());
    }

    @Test
    public void accessPointsAreMatchedOrderedAndFiltered() {
        AccessPointComparator comparator = AccessPointComparator.getInstance();
        SmartWifiAP hot = new SmartWifiAP(CmHost.inRange("HOT-WiFi", "02:AA:00:00:00:01", true));
        assertTrue(comparator.areEqual(hot, new SmartWifiAP(CmHost.inRange("HOT-WiFi", "02:aa:00:00:00:01", true))));
        assertTrue(comparator.areEqual(hot, new SmartWifiAP(hotspot("HOT-WiFi", 1))));
        assertFalse(comparator.areEqual(hot, new SmartWifiAP(CmHost.inRange("HOT-WiFi", "02:aa:00:00:00:02", true))));
        assertFalse(comparator.areEqual(hot, new SmartWifiAP(CmHost.inRange("Cafe", "02:AA:00:00:00:01", true))));

        WifiAPList list = new WifiAPList();
        list.addAll(new NonEnterpriseApn[] {hotspot("HOT-Office", 2), hotspot("HOT-WiFi", 1)});
        list.setScanResults(Arrays.asList(CmHost.inRange("Home", "02:00:00:00:00:03", false),
                CmHost.inRange("Cafe", "02:00:00:00:00:02", true), weak(CmHost.inRange("HOT-WiFi", "02:00:00:00:00:01", true))));
        list.sort(WifiAPList.getDefaultComparator2(true));
        assertEquals(Arrays.asList("HOT-WiFi", "HOT-Office", "Cafe", "Home"), ssids(list));

        // Out of range, and scanned networks that need a password, are no candidates.
        list.filter(WifiAPList.FilterFactory.getFilters(WifiAPList.FilterFactory.HANDSET_UNREACHABLE_NETWORK
                | WifiAPList.FilterFactory.SCANNED_NON_PUBLIC_NETWORKS));
        assertEquals(Arrays.asList("HOT-WiFi", "Cafe"), ssids(list));
        ProfileMessage message = new ProfileMessage();
        message.approvedConfig = config(new ApprovedAccessPointsConfig(), true, false);
        message.nonApprovedConfigs.publicConfig = config(new NonApprovedAccessPointsConfig(), false, false);
        Profile profile = new Profile();
        profile.inject(message);
        list.filter(profile.getProfileAPFilter(CmHost.app()));
        assertEquals(Arrays.asList("HOT-WiFi"), ssids(list));
    }

    private static RegistrationTransaction register(String key) {
        RegistrationTransaction t = new RegistrationTransaction(new RegistrationTransaction.RequestRegisterAccount(key), null);
        t.execute(false);
        return t;
    }

    private static NonEnterpriseApn hotspot(String ssid, int priority) {
        NonEnterpriseApn ap = new NonEnterpriseApn();
        ap.ssid = ssid;
        ap.priority = priority;
        return ap;
    }

    private static <T extends ApprovedAccessPointsConfig> T config(T config, boolean use, boolean ask) {
        config.useThisType = use;
        config.showUserMessage = ask;
        config.defaultActionAccept = true;
        return config;
    }

    private static android.net.wifi.ScanResult weak(android.net.wifi.ScanResult result) {
        result.level = -80;
        return result;
    }

    private static java.util.List<String> ssids(WifiAPList list) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (SmartWifiAP ap : list) {
            names.add(ap.getSSID());
        }
        return names;
    }
}
