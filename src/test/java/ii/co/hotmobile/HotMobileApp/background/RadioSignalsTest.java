package ii.co.hotmobile.HotMobileApp.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellIdentityWcdmaBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.CellInfoWcdmaBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.CellSignalStrengthWcdmaBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;
import ii.co.hotmobile.HotMobileApp.models.RadioSignalsRequestsManager;

/** The JSON that RadioSignalsRequestsManager builds from the device's cells and location fix. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class RadioSignalsTest {

    private static Application app() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        return app;
    }

    @Test
    public void theCallbackGetsTheRegisteredCellTheOperatorAndTheFirstFix() throws JSONException {
        RadioReportTest.hostRadio();
        List<JSONObject> delivered = new ArrayList<>();
        new RadioSignalsRequestsManager(app(), delivered::add);
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(RadioReportTest.fix());
        AppRun.idle();
        shadowOf(lm).simulateLocation(RadioReportTest.fix());
        AppRun.idle();
        assertEquals("the listener goes after the first fix", 1, delivered.size());

        JSONObject json = delivered.get(0);
        assertEquals(3301, json.getJSONObject("cellID").getInt("LAC"));
        assertEquals(54321, json.getJSONObject("cellID").getInt("CID"));
        // "42503": the first three digits, then the rest read as a number.
        assertEquals(425, json.getJSONObject("mcc").getInt("mcc"));
        assertEquals(3, json.getJSONObject("mcc").getInt("mnc"));
        // The WCDMA neighbour counts for psc and uarfcn though it is not registered.
        assertEquals(212, json.getJSONObject("pscAndUarfcnObj").getInt("Psc"));
        assertEquals(10762, json.getJSONObject("pscAndUarfcnObj").getInt("Uarfcn"));
        // The registered LTE cell: ASU = rsrp + 140, dBm = rsrp, its pci and tac.
        assertEquals("45", json.getString("signalStrength"));
        assertEquals(-95, json.getInt("signalAsDbm"));
        assertEquals(101, json.getInt("pci"));
        assertEquals(7001, json.getInt("tac"));
        JSONObject cellInfo = json.getJSONObject("CellInfo");
        assertEquals(1850, cellInfo.getJSONObject("CellInfoLte").getJSONObject("CellInfoLteIdentityLte").getInt("Earfcn"));
        assertEquals(-10, cellInfo.getJSONObject("CellInfoLte").getJSONObject("CellInfoLteSignalStrength").getInt("Rsrq"));
        // rssi holds the 0..4 level (3 at -95 dBm), and ecno is rscp / rssi.
        JSONObject ecno = cellInfo.getJSONObject("ecno");
        assertEquals(-95, ecno.getInt("rscp"));
        assertEquals(3, ecno.getInt("rssi"));
        assertEquals(-31, ecno.getInt("ecno"));
        assertEquals(32.0853, cellInfo.getJSONObject("longAndLat").getDouble("latitude"), 1e-9);
        assertEquals(34.7818, cellInfo.getJSONObject("longAndLat").getDouble("longitude"), 1e-9);
    }

    @Test
    public void theFirstRegisteredCellDecidesAndNoRadioLeavesTheDefaults() throws JSONException {
        TelephonyManager telephony = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        List<CellInfo> cells = Arrays.asList(
                CellInfoWcdmaBuilder.newBuilder().setRegistered(true)
                        .setCellIdentity(CellIdentityWcdmaBuilder.newBuilder().setLac(301).setCid(40001)
                                .setPsc(212).setUarfcn(10762).setMcc("425").setMnc("03").build())
                        .setCellSignalStrength(CellSignalStrengthWcdmaBuilder.newBuilder().setRssi(-80).setRscp(-90).setEcno(-5).build())
                        .build(),
                CellInfoLteBuilder.newBuilder().setRegistered(true)
                        .setCellIdentity(CellIdentityLteBuilder.newBuilder().setCi(0x1A2B3C4).setPci(101).setTac(7001).build())
                        .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(-95).build())
                        .build());
        shadowOf(telephony).setAllCellInfo(cells);
        JSONObject json = new RadioSignalsRequestsManager(app()).getAllRadioDataAsJson();
        // The WCDMA cell comes first: its dBm, and LTE's pci and tac are not read.
        assertEquals(-90, json.getInt("signalAsDbm"));
        assertEquals(-1, json.getInt("pci"));
        assertEquals(-1, json.getInt("tac"));
        assertEquals(-90, json.getJSONObject("CellInfo").getJSONObject("CellInfoWcdma")
                .getJSONObject("cellInfoWcdmaSignalStrength").getInt("Dbm"));
        assertEquals(40001, json.getJSONObject("CellInfo").getJSONObject("CellInfoWcdma")
                .getJSONObject("cellInfoWcdmaIdentity").getInt("Cid"));

        shadowOf(telephony).setAllCellInfo(new ArrayList<>());
        JSONObject none = new RadioSignalsRequestsManager(app()).getAllRadioDataAsJson();
        assertFalse(none.has("signalStrength"));
        assertEquals(0, none.getInt("signalAsDbm"));
        assertEquals(-1, none.getJSONObject("mcc").getInt("mcc"));
        assertEquals(-1, none.getJSONObject("cellID").getInt("LAC"));
        assertEquals(-1, none.getJSONObject("pscAndUarfcnObj").getInt("Psc"));
        assertTrue(none.getJSONObject("CellInfo").getJSONObject("CellInfoWcdma").has("cellInfoWcdmaIdentity"));
        assertFalse(none.getJSONObject("CellInfo").getJSONObject("CellInfoWcdma").has("cellInfoWcdmaSignalStrength"));
        assertEquals(-1.0, none.getJSONObject("CellInfo").getJSONObject("longAndLat").getDouble("latitude"), 0);
    }
}
