package ii.co.hotmobile.HotMobileApp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.enums.ConnectMode;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;
import ii.co.hotmobile.HotMobileApp.popups.LoginPhoneDialog;
import ii.co.hotmobile.HotMobileApp.popups.LoginTokenPopup;
import ii.co.hotmobile.HotMobileApp.security.KeystoreAccountUtils;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class LoginTest {
    @Test
    public void smsLoginFromTheJoinBannerReachesTheConnectedLobby() {
        AppRun.termsSeen();
        MainActivity main = AppRun.startToLobby();
        main.findViewById(R.id.iv_joinNow_in_anonymous_MainActivity).performClick();
        Dialog phoneDialog = ShadowDialog.getLatestDialog();
        assertTrue(phoneDialog instanceof LoginPhoneDialog);
        TextView phone = phoneDialog.findViewById(R.id.phone_edittext);
        TextView next = phoneDialog.findViewById(R.id.tvBtnContinue_Login_phone_layout);
        phone.setText("052123");
        assertFalse("a short number leaves Continue disabled", next.isEnabled());
        phone.setText("0521234567");
        assertEquals("052-1234567", phone.getText().toString());
        assertTrue(next.isEnabled());
        next.performClick();

        LoginTokenPopup codePopup = LoginSteps.nextDialog(LoginTokenPopup.class, phoneDialog);
        String code = StandInServer.lastCode("0521234567");
        ((TextView) codePopup.findViewById(R.id.phone_edittext)).setText(code.startsWith("0") ? "111111" : "000000");
        codePopup.findViewById(R.id.confirm_button).performClick();
        AppRun.waitUntil("the wrong-code error", () -> LoginSteps.text(codePopup, R.id.error_textview).length() > 0);
        assertEquals("The code is wrong, please try again", LoginSteps.text(codePopup, R.id.error_textview));
        assertFalse(UserData.getInstance().isConnected());

        codePopup.findViewById(R.id.resend_token_textview).performClick();
        LoginSteps.nextDialog(LoginTokenPopup.class, codePopup);
        LoginSteps.smsArrives(main, "0521234567");
        // That subscriber's lobby: number, roaming package usage and home-screen messages.
        List<String> lobby = List.of("\u200FMy account\n052-1234567\u200F", "Europe 5GB", "23%",
                "Buy a roaming package before you fly and save.", "Personal area");
        AppRun.waitUntil("the connected lobby", () -> AppRun.visibleTexts(main).containsAll(lobby));
        assertTrue(AppRun.visibleTexts(main).stream().anyMatch(t -> t.matches("Ends on \\d\\d\\.\\d\\d\\.20\\d\\d")));
        assertEquals(ConnectMode.CONNECTED, UserData.getInstance().getUserConnectMode());
        assertEquals("0521234567", new KeystoreAccountUtils().getGetScuredSharedPreference().getString("phone", ""));
    }
}
