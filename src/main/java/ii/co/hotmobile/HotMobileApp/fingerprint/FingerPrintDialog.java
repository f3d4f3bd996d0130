package ii.co.hotmobile.HotMobileApp.fingerprint;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.interactors.LoginInteractor;
import ii.co.hotmobile.HotMobileApp.interfaces.ClosePopUpListener;
import ii.co.hotmobile.HotMobileApp.popups.BaseDialog;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.Utils;

/**
 * Asks for a fingerprint while the FingerprintHandler listens (finger_print_auth_dialog inside
 * the base dialog). A device already paired with smart login may instead enter with ID (the plain
 * strict login popup) or with its PIN; while pairing, the second button only cancels. Closing
 * stops the listening; after a strict-login expiry it also drops the strict mode, as the strict
 * login popup does.
 */
public class FingerPrintDialog extends BaseDialog {

    private final boolean isAfterExpired;
    private final boolean isPaired;
    private boolean isUserSentToStrictLogin;
    private ClosePopUpListener closePopUpListener;
    private FingerprintHandler fingerprintHandler;
    private TextView tvMessage;

    public FingerPrintDialog(Activity activity, boolean isAfterExpired) {
        super(activity);
        this.isAfterExpired = isAfterExpired;
        this.isPaired = Utils.isPairdWithSmartLogin();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.finger_print_auth_dialog);
        Strings strings = Strings.getInstance();
        setTitleText(strings.getString(StringName.FingerPrintDialog_topTitle));
        setIsToShowIcon(false);
        hideOkButton();
        hideBaseCancelButton();
        super.onCreate(savedInstanceState);

        tvMessage = findViewById(R.id.tv_message_finger_print_auth_dialog);
        tvMessage.setText(strings.getString(StringName.FingerPrintDialog_TEXT_MESSAGE));
        TextView btnPinCode = findViewById(R.id.btn_enterPinCode_finger_print_auth_dialog);
        View divider = findViewById(R.id.divider_finger_print_auth_dialog);
        TextView btnIdOrCancel = findViewById(R.id.btn_enterUserID_or_cancel_finger_print_auth_dialog);

        if (isPaired && Utils.userSetupThePinCodeBefor()) {
            btnPinCode.setText(strings.getString("StrictLogin_SmartAuth_ConnectWithPinCode"));
            btnPinCode.setOnClickListener(v -> {
                leave();
                getLoginInteractor().goToPinCodeScreen();
            });
        } else {
            btnPinCode.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        if (isPaired) {
            btnIdOrCancel.setText(strings.getString(StringName.FingerPrintDialog_ID_Btn));
            btnIdOrCancel.setOnClickListener(v -> {
                isUserSentToStrictLogin = true;
                leave();
                getLoginInteractor().showStrictLoginPopup(isAfterExpired, false);
            });
        } else {
            btnIdOrCancel.setText(strings.getString(StringName.SmartAuth_SystemPopup_cancelBTN));
            btnIdOrCancel.setOnClickListener(v -> closeButtonClick());
        }
    }

    /**
     * Leaves for another way in: stops listening and closes without the close reports.
     */
    private void leave() {
        if (fingerprintHandler != null) {
            fingerprintHandler.stopAuth();
        }
        dismiss();
    }

    private LoginInteractor getLoginInteractor() {
        return MainActivity.getInstance().getScreenInteractor().getLoginInteractor();
    }

    @Override
    protected void closeButtonClick() {
        leave();
        if (isAfterExpired) {
            getLoginInteractor().disconnectUserFromStrictLogin();
        }
        if (closePopUpListener != null) {
            closePopUpListener.onCloseStrictPopUpListener();
        }
    }

    @Override
    public void onBackPressed() {
        closeButtonClick();
    }

    /**
     * A finger was read but not matched: the message turns to the error colour.
     */
    public void showNotRecognized() {
        if (tvMessage != null) {
            tvMessage.setTextColor(ContextCompat.getColor(getContext(), R.color.error_color));
        }
    }

    /**
     * Shows the system's error or help text, in the error colour.
     */
    public void showMessage(String message) {
        if (tvMessage != null) {
            tvMessage.setText(message);
        }
        showNotRecognized();
    }

    public boolean isUserSentToStrictLogin() {
        return isUserSentToStrictLogin;
    }

    public void setClosePopUpListener(ClosePopUpListener closePopUpListener) {
        this.closePopUpListener = closePopUpListener;
    }

    public void setFingerprintHandler(FingerprintHandler fingerprintHandler) {
        this.fingerprintHandler = fingerprintHandler;
    }
}
