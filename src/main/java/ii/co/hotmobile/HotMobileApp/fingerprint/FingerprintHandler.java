package ii.co.hotmobile.HotMobileApp.fingerprint;

import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import ii.co.hotmobile.HotMobileApp.activities.SmartLoginBaseManager;
import ii.co.hotmobile.HotMobileApp.fragments.NotificationSettingsFragment;
import ii.co.hotmobile.HotMobileApp.interactors.LoginInteractor;
import ii.co.hotmobile.HotMobileApp.utils.Utils;

/**
 * Receives the result of a fingerprint authentication, like the PIN screen's result in
 * MainActivity: on success it closes the dialog and, when the device is already paired, runs the
 * strict login with the stored details; otherwise it pairs the device (saves the details, shows
 * the success dialog) and reports the strict login as done. Failures show in the dialog.
 */
public class FingerprintHandler extends FingerprintManager.AuthenticationCallback {

    private CancellationSignal cancellationSignal;
    private FingerPrintDialog currentDialog;
    private SmartLoginBaseManager smartLoginBaseManager;
    private NotificationSettingsFragment notificationSettingsFragment;

    public void startAuth(FingerprintManager manager, FingerprintManager.CryptoObject cryptoObject) {
        cancellationSignal = new CancellationSignal();
        try {
            manager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
        } catch (SecurityException e) {
            // Without the fingerprint permission no result arrives; the dialog offers the
            // other ways in.
            e.printStackTrace();
        }
    }

    public void stopAuth() {
        if (cancellationSignal != null && !cancellationSignal.isCanceled()) {
            cancellationSignal.cancel();
        }
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }
        if (smartLoginBaseManager == null) {
            return;
        }
        if (Utils.isPairdWithSmartLogin()) {
            smartLoginBaseManager.makeStrictLoginForSmartLogin();
        } else {
            smartLoginBaseManager.showSmartLoginSuccessDialog();
            smartLoginBaseManager.saveAndEncryptUserDetails();
            LoginInteractor.StrictLoginInterface listener = smartLoginBaseManager.getStrictLoginListener();
            if (listener != null) {
                listener.onStrictLoginSuccess();
            }
            if (notificationSettingsFragment != null && notificationSettingsFragment != listener) {
                notificationSettingsFragment.onStrictLoginSuccess();
            }
        }
    }

    @Override
    public void onAuthenticationFailed() {
        if (currentDialog != null) {
            currentDialog.showNotRecognized();
        }
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        // A cancel from this side (dialog closed) needs no message.
        if (currentDialog != null && errorCode != FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
            currentDialog.showMessage(errString == null ? "" : errString.toString());
        }
    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        if (currentDialog != null && helpString != null) {
            currentDialog.showMessage(helpString.toString());
        }
    }

    public void setCurrentDialog(FingerPrintDialog currentDialog) {
        this.currentDialog = currentDialog;
    }

    public void setSmartLoginBaseManager(SmartLoginBaseManager smartLoginBaseManager) {
        this.smartLoginBaseManager = smartLoginBaseManager;
    }

    public void setNotificationSettingsFragment(NotificationSettingsFragment notificationSettingsFragment) {
        this.notificationSettingsFragment = notificationSettingsFragment;
    }
}
