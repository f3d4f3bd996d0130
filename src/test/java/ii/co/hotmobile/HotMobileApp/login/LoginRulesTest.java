package ii.co.hotmobile.HotMobileApp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;
import ii.co.hotmobile.HotMobileApp.launch.LaunchParser;
import ii.co.hotmobile.HotMobileApp.parsers.ParseInfo;
import ii.co.hotmobile.HotMobileApp.popups.AppDialog;
import ii.co.hotmobile.HotMobileApp.utils.Encrypt;
import ii.co.hotmobile.HotMobileApp.utils.ValidationUtils;
import stubs.server.StandInServer;

/** The rules the login jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class LoginRulesTest {

    @Test
    public void inputChecksOfTheLoginAndStrictDialogs() {
        // Phone, as typed with the dialogs' dash: a known mobile prefix and 10 digits, or a
        // landline prefix and 9.
        assertTrue(ValidationUtils.isValidPhone("052-1234567"));
        assertTrue(ValidationUtils.isValidPhone("0521234567"));
        assertTrue(ValidationUtils.isValidPhone("031-234567"));
        assertFalse(ValidationUtils.isValidPhone("052-123456"));
        assertFalse(ValidationUtils.isValidPhone("051-1234567"));
        assertFalse(ValidationUtils.isValidPhone("052-123456a"));
        assertFalse(ValidationUtils.isValidPhone(""));
        assertEquals("the field holds the dash", 11, ValidationUtils.PHONE_NUMBER_LENGTH);
        // SMS code, ID and the card's last four digits.
        assertTrue(ValidationUtils.isTokenValid("012345"));
        assertFalse(ValidationUtils.isTokenValid("01234"));
        assertFalse(ValidationUtils.isTokenValid("01234a"));
        assertTrue(ValidationUtils.isIdValid("123456782"));
        assertFalse(ValidationUtils.isIdValid("12345678"));
        assertFalse(ValidationUtils.isIdValid("12345678x"));
        assertTrue(ValidationUtils.isCreditValid("4242"));
        assertFalse(ValidationUtils.isCreditValid("424"));
        assertFalse(ValidationUtils.isCreditValid("42424"));
    }

    @Test
    public void responseEnvelope() throws Exception {
        ParseInfo ok = LaunchParser.isResponseSucceed(new JSONObject("{\"status\":\"1\",\"data\":{}}"));
        assertTrue(ok.isSuccess());
        assertEquals("", ok.getMessage());
        assertEquals(0, ok.getId());
        assertTrue(LaunchParser.isResponseSucceed(new JSONObject("{\"status\":1}")).isSuccess());

        ParseInfo refused = LaunchParser.isResponseSucceed(new JSONObject(
                "{\"status\":\"0\",\"message\":\"note\",\"err\":{\"content\":\"Wrong code\",\"id\":702,\"reason\":\"Token\",\"hide\":0}}"));
        assertFalse(refused.isSuccess());
        assertEquals("note", refused.getMessage());
        assertEquals(702, refused.getId());
        assertEquals("Wrong code", refused.getErrorMessage());
        assertEquals("Token", refused.getReason());

        assertFalse(LaunchParser.isResponseSucceed(new JSONObject("{\"status\":\"\"}")).isSuccess());
        assertNull("a reply without status gives no result", LaunchParser.isResponseSucceed(new JSONObject("{\"data\":{}}")));
    }

    private static JSONObject post(String endpoint, String name, String value) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(HostApp.server().baseUrl() + "android/1.0/" + endpoint + "/").openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write((name + "=" + URLEncoder.encode(value, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    @Test
    public void theServerReadsWhatEncryptWrites() throws Exception {
        String phone = "0541112233";
        String first = Encrypt.encrypt(phone);
        assertNotEquals("a fresh IV each time", first, Encrypt.encrypt(phone));
        assertEquals("1", post("userLoginTokenSession", "phone", first).getString("status"));
        assertTrue(StandInServer.lastCode(phone).matches("\\d{6}"));

        JSONObject plain = post("userLoginTokenSession", "phone", phone);
        assertEquals("0", plain.getString("status"));
        assertEquals(700, plain.getJSONObject("err").getInt("id"));
    }

    @Test
    public void refusedLinesGetTheirLoginErrorAtThePhoneStep() {
        AppRun.termsSeen();
        MainActivity main = AppRun.startToLobby();
        String[][] cases = {
                {"0533334444", "This service is not available for this line."},
                {"0500000000", "This number is not one of our customers."}};
        Dialog last = null;
        for (String[] refusal : cases) {
            main.findViewById(R.id.iv_joinNow_in_anonymous_MainActivity).performClick();
            Dialog phoneDialog = ShadowDialog.getLatestDialog();
            ((TextView) phoneDialog.findViewById(R.id.phone_edittext)).setText(refusal[0]);
            phoneDialog.findViewById(R.id.tvBtnContinue_Login_phone_layout).performClick();
            AppDialog error = LoginSteps.nextDialog(AppDialog.class, last);
            assertEquals(refusal[1], LoginSteps.text(error, R.id.delete_phone_textview));
            assertEquals("OK", LoginSteps.text(error, R.id.confirm_button));
            error.findViewById(R.id.confirm_button).performClick();
            last = error;
        }
    }
}
