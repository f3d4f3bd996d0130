package ii.co.hotmobile.HotMobileApp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;
import ii.co.hotmobile.HotMobileApp.popups.AppDialog;
import ii.co.hotmobile.HotMobileApp.popups.LoginTokenPopup;
import stubs.server.StandInServer;

/** The SMS-code abuse rule of the general declaration (token_retry_attempts 3, blocked 15 minutes). */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class TokenAbuseTest {

    @Test
    public void theFourthWrongCodeBlocksLoginForTheBlockTime() {
        AppRun.termsSeen();
        MainActivity main = AppRun.startToLobby();
        LoginTokenPopup popup = LoginSteps.askForCode(main, "0527654321");
        String wrong = StandInServer.lastCode("0527654321").startsWith("0") ? "111111" : "000000";
        TextView code = popup.findViewById(R.id.phone_edittext);
        for (int attempt = 1; attempt <= 3; attempt++) {
            code.setText("");
            code.setText(wrong);
            popup.findViewById(R.id.confirm_button).performClick();
            AppRun.waitUntil("the wrong-code error", () -> popup.isShowing()
                    && LoginSteps.text(popup, R.id.error_textview).equals("The code is wrong, please try again"));
        }
        code.setText("");
        code.setText(wrong);
        popup.findViewById(R.id.confirm_button).performClick();
        AppDialog abuse = LoginSteps.nextDialog(AppDialog.class, popup);
        assertEquals("Too many wrong codes. Please try again in a few minutes.",
                LoginSteps.text(abuse, R.id.delete_phone_textview));
        abuse.findViewById(R.id.confirm_button).performClick();

        // While blocked, the join banner leads to the same notice instead of the phone dialog.
        main.findViewById(R.id.iv_joinNow_in_anonymous_MainActivity).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again instanceof AppDialog && again != abuse);
        assertEquals("Too many wrong codes. Please try again in a few minutes.",
                LoginSteps.text(again, R.id.delete_phone_textview));
    }
}
