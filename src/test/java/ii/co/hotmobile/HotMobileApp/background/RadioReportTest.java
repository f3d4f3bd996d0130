package ii.co.hotmobile.HotMobileApp.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellIdentityWcdmaBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.CellInfoWcdmaBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;
import ii.co.hotmobile.HotMobileApp.network.MyRadioService;
import ii.co.hotmobile.HotMobileApp.workers.MyRadioWork;
import stubs.server.StandInServer;

/**
 * Radio-signal reports: the lobby asks for the radio permissions; on the grant it starts
 * MyRadioService and enqueues MyRadioWork, and each sends the cell data and location fix that the
 * host's telephony and location report to the stand-in's loger endpoint.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class RadioReportTest {
    private static final String[] RADIO = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE};

    /** The host's radio: a registered LTE cell, a WCDMA neighbour, operator 42503, GSM location. */
    static void hostRadio() {
        Application app = RuntimeEnvironment.getApplication();
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        List<CellInfo> cells = new ArrayList<>();
        cells.add(CellInfoLteBuilder.newBuilder().setRegistered(true)
                .setCellIdentity(CellIdentityLteBuilder.newBuilder().setMcc("425").setMnc("03")
                        .setCi(0x1A2B3C4).setPci(101).setTac(7001).setEarfcn(1850).build())
                .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder()
                        .setRsrp(-95).setRsrq(-10).setRssnr(12).setCqi(9).setRssi(-70).build())
                .build());
        cells.add(CellInfoWcdmaBuilder.newBuilder().setRegistered(false)
                .setCellIdentity(CellIdentityWcdmaBuilder.newBuilder().setLac(301).setCid(40001)
                        .setPsc(212).setUarfcn(10762).setMcc("425").setMnc("03").build())
                .build());
        shadowOf(telephony).setAllCellInfo(cells);
        shadowOf(telephony).setNetworkOperator("42503");
        GsmCellLocation location = new GsmCellLocation();
        location.setLacAndCid(3301, 54321);
        shadowOf(telephony).setCellLocation(location);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    static Location fix() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(32.0853);
        fix.setLongitude(34.7818);
        fix.setTime(System.currentTimeMillis());
        return fix;
    }

    /** The first radio report with this event id among the loger reports sent after the first `skip`. */
    private static JsonObject radioReport(int skip, String eventId) {
        List<String> reports = StandInServer.sent("loger");
        for (String sent : reports.subList(skip, reports.size())) {
            JsonObject o = JsonParser.parseString(sent).getAsJsonObject();
            if (o.get("param1").getAsString().equals("RadioData") && o.get("eventID").getAsString().equals(eventId)) {
                return o;
            }
        }
        return null;
    }

    @Test
    public void grantedRadioPermissionsStartTheWorkAndTheServiceWhichReportTheMeasuredRadio() {
        hostRadio();
        AppRun.termsSeen();
        MainActivity main = AppRun.startToLobby();
        int skip = StandInServer.sent("loger").size();
        assertEquals(Constants.RADIO_LOCATION_REQ, shadowOf(main).getLastRequestedPermission().requestCode);
        assertEquals(Arrays.asList(RADIO), Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions));

        // The user allows both: the app starts the service and enqueues the work.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RADIO);
        main.onRequestPermissionsResult(Constants.RADIO_LOCATION_REQ, RADIO,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        // WorkManager runs MyRadioWork: it reports the radio as measured at once (eventID 6).
        AppRun.waitUntil("the worker's report", () -> radioReport(skip, "6") != null);
        JsonObject work = JsonParser.parseString(radioReport(skip, "6").get("param2").getAsString()).getAsJsonObject();
        assertEquals(54321, work.getAsJsonObject("cellID").get("CID").getAsInt());
        assertEquals(425, work.getAsJsonObject("mcc").get("mcc").getAsInt());
        assertEquals(-95, work.get("signalAsDbm").getAsInt());
        assertEquals(101, work.get("pci").getAsInt());

        // The system creates the started service; its first report (eventID 444) carries the fix.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MyRadioService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(MyRadioService.class, started).create().startCommand(0, 1);
        LocationManager lm = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(fix());
        AppRun.waitUntil("the service's report", () -> radioReport(skip, "444") != null);
        JsonObject service = JsonParser.parseString(radioReport(skip, "444").get("param2").getAsString()).getAsJsonObject();
        JsonObject where = service.getAsJsonObject("CellInfo").getAsJsonObject("longAndLat");
        assertEquals(32.0853, where.get("latitude").getAsDouble(), 1e-9);
        assertEquals(34.7818, where.get("longitude").getAsDouble(), 1e-9);
        assertEquals(7001, service.get("tac").getAsInt());
    }

    @Test
    public void deniedRadioPermissionsStartNothing() {
        AppRun.termsSeen();
        MainActivity main = AppRun.startToLobby();
        main.onRequestPermissionsResult(Constants.RADIO_LOCATION_REQ, RADIO,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        AppRun.idle();
        for (Intent started : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            assertNotEquals(MyRadioService.class.getName(), started.getComponent().getClassName());
        }
        assertEquals(0, workOf(main).size());
    }

    private static List<WorkInfo> workOf(Context context) {
        try {
            return WorkManager.getInstance(context).getWorkInfosByTag(MyRadioWork.class.getName()).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
