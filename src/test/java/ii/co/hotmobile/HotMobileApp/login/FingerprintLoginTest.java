package ii.co.hotmobile.HotMobileApp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.enums.ConnectMode;
import ii.co.hotmobile.HotMobileApp.fingerprint.FingerPrintDialog;
import ii.co.hotmobile.HotMobileApp.fragments.Invoices.InvoicesFragment;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.popups.SmartLoginSuccessDialog;
import ii.co.hotmobile.HotMobileApp.popups.SmartStrictLoginDialog;
import ii.co.hotmobile.HotMobileApp.popups.StrictLoginPopup;
import ii.co.hotmobile.HotMobileApp.utils.Utils;

/** Smart login by fingerprint, on a device with fingerprint hardware, a finger enrolled and a key store. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FingerprintDevice.class)
public class FingerprintLoginTest {

    @Test
    public void fingerprintPairsFromTheStrictPopupAndThenIdentifiesAlone() {
        MainActivity main = StrictLoginTest.connectedLobby("052-1234567", "10000001");
        ShadowFingerprintManager fingerprints = Shadow.extract(main.getSystemService(Context.FINGERPRINT_SERVICE));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);

        main.navigateToScreen("HotMobileApp://Invoices");
        StrictLoginPopup popup = LoginSteps.nextDialog(StrictLoginPopup.class, null);
        assertEquals("Identify with fingerprint", LoginSteps.text(popup, R.id.btn_fingerPrintRecognition_new_smart_login));
        popup.findViewById(R.id.btn_fingerPrintRecognition_new_smart_login).performClick();
        SmartStrictLoginDialog strict = LoginSteps.nextDialog(SmartStrictLoginDialog.class, popup);
        strict.findViewById(R.id.iv_checkBox_smart_RestrictLoginDialog).performClick();
        SmartLoginTest.identify(strict, "123456782", "4242");

        FingerPrintDialog finger = LoginSteps.nextDialog(FingerPrintDialog.class, strict);
        TextView message = finger.findViewById(R.id.tv_message_finger_print_auth_dialog);
        int colour = message.getCurrentTextColor();
        fingerprints.authenticationFails();
        AppRun.idle();
        assertTrue("a finger not recognised shows in the error colour", message.getCurrentTextColor() != colour);
        fingerprints.authenticationSucceeds();
        LoginSteps.nextDialog(SmartLoginSuccessDialog.class, finger);
        assertTrue(Utils.isPairdWithSmartLogin());
        assertEquals(222, Utils.getSmartLoginDataType());

        // When strict mode times out on the invoices screen, the paired device asks for the finger alone.
        SmartLoginTest.strictTimesOut();
        LoginSteps.nextDialog(FingerPrintDialog.class, finger);
        fingerprints.authenticationSucceeds();
        AppRun.waitUntil("strict mode by fingerprint", () -> UserData.getInstance().getUserConnectMode() == ConnectMode.STRICT_LOG_IN);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof InvoicesFragment);
    }
}
