package ii.co.hotmobile.HotMobileApp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.List;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.enums.ConnectMode;
import ii.co.hotmobile.HotMobileApp.fragments.Invoices.InvoicesFragment;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;
import ii.co.hotmobile.HotMobileApp.popups.StrictLoginPopup;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class StrictLoginTest {

    public static MainActivity connectedLobby(String phone, String account) {
        AppRun.termsSeen();
        AppRun.storeLogin(phone, account);
        MainActivity main = AppRun.startToLobby();
        AppRun.waitUntil("the connected lobby", () -> AppRun.visibleTexts(main).contains("Personal area"));
        return main;
    }

    static void identify(StrictLoginPopup popup, String id, String card) {
        ((TextView) popup.findViewById(R.id.first_edittext)).setText(id);
        ((TextView) popup.findViewById(R.id.credit_card_edittext)).setText(card);
        popup.findViewById(R.id.confirm_button).performClick();
    }

    @Test
    public void invoicesAskForIdAndCardThenOpenUntilTheStrictTimeOut() {
        MainActivity main = connectedLobby("052-1234567", "10000001");
        LoginSteps.tap(main.findViewById(R.id.MyGridActionMenuView_LoggedIn_mode_MainActivity), "Invoices");
        StrictLoginPopup popup = LoginSteps.nextDialog(StrictLoginPopup.class, null);
        assertEquals("For your security, please identify", LoginSteps.text(popup, R.id.title_textview));

        ((TextView) popup.findViewById(R.id.first_edittext)).setText("123456782");
        ((TextView) popup.findViewById(R.id.credit_card_edittext)).setText("4242");
        assertFalse("Continue waits for the terms box", popup.findViewById(R.id.confirm_button).isEnabled());
        popup.findViewById(R.id.v_imageview).performClick();
        identify(popup, "123456782", "4241");
        StrictLoginPopup again = LoginSteps.nextDialog(StrictLoginPopup.class, null);
        AppRun.waitUntil("the strict error", () -> LoginSteps.text(again, R.id.error_textview)
                .equals("The ID or the card digits do not match"));
        assertEquals("", LoginSteps.text(again, R.id.first_edittext));
        assertEquals(ConnectMode.CONNECTED, UserData.getInstance().getUserConnectMode());

        identify(again, "123456782", "4242");
        // The screen that asked is opened once the server accepts.
        AppRun.waitUntil("the invoices screen", () -> main.getSupportFragmentManager()
                .findFragmentById(R.id.container) instanceof InvoicesFragment);
        assertEquals(ConnectMode.STRICT_LOG_IN, UserData.getInstance().getUserConnectMode());

        // Twenty minutes later strict mode ends, and the screen asks again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
        assertEquals(ConnectMode.CONNECTED, UserData.getInstance().getUserConnectMode());
        StrictLoginPopup expired = LoginSteps.nextDialog(StrictLoginPopup.class, again);
        assertTrue(expired.isShowing());
    }

    @Test
    public void serverEndingStrictModeAnswers1012AndTheAppAsksAgain() {
        MainActivity main = connectedLobby("052-1234567", "10000001");
        main.navigateToScreen("HotMobileApp://Invoices");
        StrictLoginPopup popup = LoginSteps.nextDialog(StrictLoginPopup.class, null);
        popup.findViewById(R.id.v_imageview).performClick();
        identify(popup, "123456782", "4242");
        AppRun.waitUntil("the invoice list", () -> main.findViewById(R.id.invoice_recyclerview) != null
                && ((RecyclerView) main.findViewById(R.id.invoice_recyclerview)).getChildCount() > 0);
        RecyclerView list = main.findViewById(R.id.invoice_recyclerview);

        StandInServer.passTime(Duration.ofMinutes(21));
        list.getChildAt(0).performClick();
        StrictLoginPopup asked = LoginSteps.nextDialog(StrictLoginPopup.class, popup);
        assertEquals(ConnectMode.CONNECTED, UserData.getInstance().getUserConnectMode());
        asked.findViewById(R.id.v_imageview).performClick();
        identify(asked, "123456782", "4242");
        AppRun.waitUntil("strict mode again", () -> UserData.getInstance().getUserConnectMode() == ConnectMode.STRICT_LOG_IN);
    }
}
