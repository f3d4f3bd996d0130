package ii.co.hotmobile.HotMobileApp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.time.Duration;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.enums.ConnectMode;
import ii.co.hotmobile.HotMobileApp.fingerprint.FingerPrintDialog;
import ii.co.hotmobile.HotMobileApp.fragments.Invoices.InvoicesFragment;
import ii.co.hotmobile.HotMobileApp.fragments.NotificationSettingsFragment;
import ii.co.hotmobile.HotMobileApp.fragments.SmartLoginDefinitionDialog;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;
import ii.co.hotmobile.HotMobileApp.popups.SmartLoginSuccessDialog;
import ii.co.hotmobile.HotMobileApp.popups.SmartStrictLoginDialog;
import ii.co.hotmobile.HotMobileApp.popups.StrictLoginPopup;
import ii.co.hotmobile.HotMobileApp.utils.Utils;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class SmartLoginTest {

    static void identify(SmartStrictLoginDialog dialog, String id, String card) {
        ((TextView) dialog.findViewById(R.id.ed_first_smart_RestrictLoginDialog)).setText(id);
        ((TextView) dialog.findViewById(R.id.ed_second_smart_RestrictLoginDialog)).setText(card);
        dialog.findViewById(R.id.confirm_button).performClick();
    }

    /** The device's lock screen answers the app's request to confirm the PIN. */
    private static void pinConfirmed(MainActivity main) {
        ShadowActivity device = shadowOf(main);
        // Other requests to the system (the notification permission) are left unanswered.
        AppRun.waitUntil("the PIN request", () -> {
            while (device.peekNextStartedActivityForResult() != null && !KeyguardManager.ACTION_CONFIRM_DEVICE_CREDENTIAL
                    .equals(device.peekNextStartedActivityForResult().intent.getAction())) {
                device.getNextStartedActivityForResult();
            }
            return device.peekNextStartedActivityForResult() != null;
        });
        ShadowActivity.IntentForResult asked = device.getNextStartedActivityForResult();
        assertEquals(111, asked.requestCode);
        device.receiveResult(asked.intent, Activity.RESULT_OK, new Intent());
        AppRun.idle();
    }

    static void strictTimesOut() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
        AppRun.waitUntil("the end of strict mode", () -> !UserData.getInstance().isConnected()
                || UserData.getInstance().getUserConnectMode() == ConnectMode.CONNECTED);
    }

    @Test
    public void pinFromTheSettingsScreenStandsInForIdAndCard() {
        MainActivity main = StrictLoginTest.connectedLobby("052-1234567", "10000001");
        KeyguardManager keyguard = (KeyguardManager) main.getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(keyguard).setIsKeyguardSecure(true);
        shadowOf(keyguard).setIsDeviceSecure(true);

        main.navigateToScreen("HotMobileApp://PushSettings");
        AppRun.waitUntil("the settings screen", () -> main.findViewById(R.id.btn_activate_or_erase_smartLogin_notificationSettingsFragment) != null);
        main.findViewById(R.id.btn_activate_or_erase_smartLogin_notificationSettingsFragment).performClick();
        SmartLoginDefinitionDialog definition = LoginSteps.nextDialog(SmartLoginDefinitionDialog.class, null);
        assertEquals("Identify with PIN", LoginSteps.text(definition, R.id.btn_pinLogin_new_smart_login));
        definition.findViewById(R.id.btn_pinLogin_new_smart_login).performClick();

        SmartStrictLoginDialog strict = LoginSteps.nextDialog(SmartStrictLoginDialog.class, definition);
        strict.findViewById(R.id.iv_checkBox_smart_RestrictLoginDialog).performClick();
        identify(strict, "123456782", "4241");
        AppRun.waitUntil("the smart strict error", () -> strict.isShowing() && LoginSteps.text(strict,
                R.id.error_textview_smart_RestrictLoginDialog).equals("The ID or the card digits do not match"));
        identify(strict, "123456782", "4242");
        pinConfirmed(main);
        SmartLoginSuccessDialog done = LoginSteps.nextDialog(SmartLoginSuccessDialog.class, strict);
        assertEquals("Smart identification is on", LoginSteps.text(done, R.id.title_textview));
        done.findViewById(R.id.confirm_button).performClick();
        assertTrue(Utils.isPairdWithSmartLogin());
        assertEquals("Turn off", ((TextView) main.findViewById(
                R.id.btn_activate_or_erase_smartLogin_notificationSettingsFragment)).getText().toString());

        // Once paired, a screen that needs strict login takes the PIN alone.
        strictTimesOut();
        main.navigateToScreen("HotMobileApp://Invoices");
        pinConfirmed(main);
        AppRun.waitUntil("the invoices screen", () -> main.getSupportFragmentManager()
                .findFragmentById(R.id.container) instanceof InvoicesFragment);
        assertEquals(ConnectMode.STRICT_LOG_IN, UserData.getInstance().getUserConnectMode());
    }
}
