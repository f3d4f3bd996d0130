/*
 * Shows a login dialog that asks for an ID number and the last four card digits, plus a terms
 * checkbox. Text watchers and the checkbox toggle all feed checkValidation, which enables the
 * continue button only when both fields pass ValidationUtils and the checkbox is ticked. When
 * smart login can be shown, onCreate may add fingerprint and PIN buttons and capture the fragment
 * on top of MainActivity as the screen below. If the device is already paired with smart login,
 * the popup dismisses itself at once. Confirm passes the raw field text and screenName to an
 * onRestrictLoginClick listener. Close fans out to several listeners and may return to the lobby.
 */
package ii.co.hotmobile.HotMobileApp.popups;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.application.AppController;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.fragments.AppFragment;
import ii.co.hotmobile.HotMobileApp.interactors.ScreenManager;
import ii.co.hotmobile.HotMobileApp.interfaces.ClosePopUpListener;
import ii.co.hotmobile.HotMobileApp.interfaces.NotificationSettingsListener;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;
import ii.co.hotmobile.HotMobileApp.utils.Utils;
import ii.co.hotmobile.HotMobileApp.utils.ValidationUtils;
import ii.co.hotmobile.HotMobileApp.views.textviews.AppEditText;

public class StrictLoginPopup extends BaseDialog implements View.OnClickListener {

    private TextView agreementTextView;
    private AppEditText firstEditText;
    private AppEditText secondEditText;
    private TextView firstFieldTitleTextView;
    private TextView secondFieldTitleTextView;
    /**
     * Receives confirm, terms-link and expired-disconnect events; each use is null-checked, so
     * with none set those actions do nothing.
     */
    private onRestrictLoginClick clickListener;
    /**
     * Set only when the top fragment is also a NotificationSettingsListener; told on close and
     * back that the user left this popup.
     */
    private NotificationSettingsListener notificationSettingsListener;
    private ImageView vImageView;
    private TextView errorTextView;
    /**
     * Checkbox state flipped by the v_imageview click; it is required by checkValidation but not
     * by isEditTextsValid.
     */
    private boolean isChoose;
    /**
     * Gates both the smart-login buttons and the fingerprint popup shown after an automatic
     * dismiss.
     */
    private boolean shouldShowSmartArea;
    /**
     * Passed unchanged to restrictButtonClick so the listener knows which screen asked for the
     * login.
     */
    private String screenName;
    /**
     * The last fragment in MainActivity's fragment list when the popup was created; used on close
     * to decide whether to go back to the lobby.
     */
    private AppFragment currentScreenBelowPopUp;
    /**
     * When true, closing the popup also asks the listener to disconnect the user from strict
     * login.
     */
    private boolean isAfterExpired;
    private ClosePopUpListener closePopUpListener;
    private Activity activity;


    //region --------------------------------------  Constructor -----------------------------------------

    public StrictLoginPopup(Activity activity, boolean isThereRegistrationButton, boolean shouldShowSmartLoginArea) {
        super(activity);
        isAfterExpired = false;
        isChoose = false;
        // Only this constructor takes the smart-area flag from the caller; the other two always
        // set it to true.
        this.shouldShowSmartArea = shouldShowSmartLoginArea;
    }

    public StrictLoginPopup(Activity activity, boolean isAfterExpired) {
        super(activity);
        isChoose = false;
        this.isAfterExpired = isAfterExpired;
        this.activity = activity;
        // An empty screen name, unlike the three-argument form, which forwards the caller's value.
        this.screenName = "";
        this.shouldShowSmartArea = true;
    }

    public StrictLoginPopup(Activity activity, boolean isAfterExpired, String screenName) {
        super(activity);
        isChoose = false;
        this.isAfterExpired = isAfterExpired;
        this.activity = activity;
        this.screenName = screenName;
        this.shouldShowSmartArea = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.restrict_login_layout);
        hideBaseCancelButton();
        setIsToShowIcon(false);
        super.onCreate(savedInstanceState);
        setTheStrings();

        setEditText();
        setTheListeners();

        disableContinueButton();

        // The smart-area buttons and the capture of the screen below both depend on Utils allowing
        // the smart login area.
        if (Utils.canShowSmartLoginArea()) {
            if (shouldShowSmartArea) {
                showSmartLoginArea();
                setSmartLoginButtonsListeners();
            }
            // An empty fragment list gives index -1 and throws, and a failed cast throws too;
            // either way the exception is swallowed. If only the second cast fails,
            // currentScreenBelowPopUp is kept while the notification listener stays null.
            try {    // the top fragment may not be an AppFragment / NotificationSettingsListener
                currentScreenBelowPopUp = (AppFragment) MainActivity.getInstance().getSupportFragmentManager().getFragments()
                        .get(MainActivity.getInstance().getSupportFragmentManager().getFragments().size() - 1);
                notificationSettingsListener = (NotificationSettingsListener) currentScreenBelowPopUp;
            } catch (Exception ignored) {
            }
        }

        // An already-paired device skips the manual form: the popup is dismissed right after being
        // built, and the fingerprint popup opens only when the smart area was requested.
        if (shouldShowSmartLoginPopUp()) {
            dismiss();
            if (shouldShowFingerPrintDialog()) {
                MainActivity.getInstance().getScreenInteractor().getLoginInteractor().showFingerPrintPopUpScreen(isAfterExpired);
            }
        }
        // In developer builds both fields are prefilled and validated at once, so only the
        // checkbox is still needed to enable continue.
        if (AppController.isDeveloper) {
            firstEditText.setText("999999998");
            secondEditText.setText("1523");
            checkValidation();
        }

    }

    private boolean shouldShowFingerPrintDialog() {
        return shouldShowSmartArea;
    }

    @Override
    protected void findViews() {
        super.findViews();
        firstEditText = findViewById(R.id.first_edittext);
        secondEditText = findViewById(R.id.credit_card_edittext);
        firstFieldTitleTextView = findViewById(R.id.id_title_textview);
        secondFieldTitleTextView = findViewById(R.id.credit_card_title_textview);
        agreementTextView = findViewById(R.id.agreement_textview);
        errorTextView = findViewById(R.id.error_textview);

        vImageView = findViewById(R.id.v_imageview);
        vImageView.setOnClickListener(this);
        // Both fields request the 12-key numeric keypad.
        firstEditText.setRawInputType(Configuration.KEYBOARD_12KEY);
        secondEditText.setRawInputType(Configuration.KEYBOARD_12KEY);
    }

    //region --------------------------------------  Set Text -----------------------------------------

    private void setTheStrings() {

        // All texts are set inside a Runnable posted to MainActivity's UI thread rather than
        // applied directly in this call.
        MainActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Strings strings = Strings.getInstance();

                String popupTitle = strings.getString("StrictPopup_Title");
                titleTextView.setText(popupTitle);
                titleTextView.setTextColor(Color.WHITE);

                String buttonContinue = strings.getString("StrictPopup_Button");
                confirmButton.setText(buttonContinue);

                String firstFieldTitle = strings.getString("StrictPopup_id_Title");
                firstFieldTitleTextView.setText(firstFieldTitle);

                String secondFieldTitle = strings.getString("StrictPopup_LastDigit_Title");
                secondFieldTitleTextView.setText(secondFieldTitle);

                String agreementText = strings.getString("StrictPopup_TermsText");
                String boldText = strings.getString("StrictPopup_TermsBoldText");
                setTheHyperLink(agreementTextView, agreementText, boldText);

                String smartLoginTitle = strings.getString("StrictLogin_SmartAuth_TopTitle");
                String smartLoginSubTitle = strings.getString("StrictLogin_SmartAuth_SubTitle");
                // Title and subtitle share one TextView, separated by a line break.
                tvTitleSmartLogin.setText(smartLoginTitle + "\n" + smartLoginSubTitle);

                setTextOfSmartLoginButtons(strings);

            }
        });
    }

    /**
     * Each smart button's label depends on device state: a "connect" text when fingerprint or PIN
     * is already set up, otherwise a text that leads to the device settings for it.
     */
    private void setTextOfSmartLoginButtons(Strings strings) {

        //first button text
        if (Utils.userHasEnrolledFingerprint()) {
            btnFingerPrintLogin.setText(strings.getString("StrictLogin_SmartAuth_ConnectWithTouchID"));
        } else {
            getBtnFingerPrintLogin().setText(strings.getString("StrictLogin_SmartAut_GoToTouchIDConiguration"));
        }

        //second button text
        if (Utils.userSetupThePinCodeBefor()) {
            btnPinLogin.setText(strings.getString("StrictLogin_SmartAuth_ConnectWithPinCode"));
        } else {
            getBtnPinLogin().setText(strings.getString("StrictLogin_SmartAut_GoToPinCodeConiguration"));
        }

    }
    //endregion


    private void setTheListeners() {

        // After each edit, the ID watcher moves focus on once the ID is valid, closes the keyboard
        // when both fields are valid, and re-runs checkValidation.
        firstEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Utils.isNumber(s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Focus jumps to the card field as soon as the ID passes validation, so the user
                // can keep typing without tapping.
                if (ValidationUtils.isIdValid(editable.toString())) {
                    secondEditText.requestFocus();
                }

                // Closing the keyboard needs only the two fields to be valid; the checkbox is not
                // required here.
                if (isEditTextsValid()) {
                    Utils.closeKeyboard(firstEditText);
                }
                checkValidation();
            }
        });

        // The card-digits watcher does the same as the ID watcher except that it never moves
        // focus.
        secondEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Utils.isNumber(s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (isEditTextsValid()) {
                    Utils.closeKeyboard(firstEditText);
                }
                checkValidation();
            }
        });
    }

    //region --------------------------------------  Smart Login -----------------------------------------


    private void setSmartLoginButtonsListeners() {
        btnFingerPrintLogin.setOnClickListener(this);
        btnPinLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both smart buttons follow one pattern: if the device method is not set up, go to the
        // device setup screen, otherwise open the smart strict-login dialog. Either way the chosen
        // type is saved and this popup is dismissed.
        switch (view.getId()) {
            case R.id.btn_fingerPrintRecognition_new_smart_login:
                if (!Utils.userHasEnrolledFingerprint()) {
                    Utils.goToDeviceFingerPrintSetup();
                } else {
                    showSmartRestrictLoginDialog();
                }
                // fingerprint login type
                Utils.saveSmartLoginTypeInData(222);
                dismiss();
                break;
            case R.id.btn_pinLogin_new_smart_login:
                if (!Utils.userSetupThePinCodeBefor()) {
                    Utils.goToDevicePinLockScreen();
                } else {
                    showSmartRestrictLoginDialog();
                }
                // pin code login type
                Utils.saveSmartLoginTypeInData(111);
                dismiss();
                break;

            case R.id.v_imageview:
                // Toggles the checkbox, redraws its image, and re-checks whether continue may be
                // enabled.
                isChoose = !isChoose;
                setUserClick(isChoose);
                checkValidation();
                break;
        }
        // Any handled click clears the error text, but its visibility is left as showErrorMessage
        // set it.
        errorTextView.setText("");
    }

    @Override
    protected void confirmButtonClick() {
        // Without a listener the confirm click does nothing at all, not even the login-type save.
        if (clickListener != null) {
            // The login type is overwritten only for devices not paired with smart login; paired
            // devices keep the saved type.
            if (!Utils.isPairdWithSmartLogin()) {
                // not linked to smart login
                Utils.saveSmartLoginTypeInData(4444);
            }
            clickListener.restrictButtonClick(firstEditText.getText().toString(), secondEditText.getText().toString(), screenName);
        }
    }

    @Override
    protected void closeButtonClick() {
        // Close runs in a fixed order: hide the loader, maybe go to the lobby, notify the
        // notification listener, run the base close, disconnect if expired, and then notify the
        // base listener and the close-popup listener. Finally it checks the screen below and
        // clears any VAS regulation popup.
        AppLoader.hide();

        // Returning to the lobby here requires a logged-in user who went to the background and a
        // last screen that is not the push-settings deep link.
        if (UserData.getInstance().getUser() != null &&
                UserData.getInstance().getUser().isUserWentToBackground() &&
                !MainActivity.getInstance().getScreenInteractor().getLastScreen().contains("HotMobileApp://PushSettings")) {
            MainActivity.getInstance().backToLobby();
        }

        if (notificationSettingsListener != null) {
            notificationSettingsListener.onReturnFromStrictLogin();
        }
        super.closeButtonClick();
        if (isAfterExpired) {
            if (clickListener != null) {
                clickListener.disconnectUserFromStrictLogin();
            }
        }
        if (listener != null) {
            listener.closeButtonClick();
        }

        if (closePopUpListener != null) {
            closePopUpListener.onCloseStrictPopUpListener();
        }
        // If the fragment captured under the popup is one that needs strict login, closing without
        // logging in leaves it for the lobby.
        if (currentScreenBelowPopUp != null && ScreenManager.getInstance().isUserInStrictLoginScreen(currentScreenBelowPopUp.getClass().getName())) {
            MainActivity.getInstance().backToLobby();
        }
        // A VAS regulation popup still showing is dismissed together with this one.
        if (DialogManager.getVasRegulationPopUp() != null && DialogManager.getVasRegulationPopUp().isShowing()) {
            DialogManager.getVasRegulationPopUp().dismiss();
        }
    }


    @Override
    public void onBackPressed() {
        if (this.isAfterExpired && clickListener != null) {
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
        // Back, like close, reports the return to the notification listener, but only after the
        // base back handling runs.
        if (notificationSettingsListener != null) {
            notificationSettingsListener.onReturnFromStrictLogin();
        }
    }


    /**
     * Continue becomes enabled only when the card digits, the ID and the checkbox all pass; in
     * every other case it is disabled again. Because of this, clearing either field or unticking
     * the box turns the button off.
     */
    private void checkValidation() {

        String id = firstEditText.getText().toString();
        String creditCard = secondEditText.getText().toString();

        if (ValidationUtils.isCreditValid(creditCard) &&
                ValidationUtils.isIdValid(id) &&
                isChoose) {
            enableContinueButton();
            Utils.closeKeyboard(firstEditText);
        } else {
            disableContinueButton();
        }
    }


    /**
     * Same field checks as checkValidation without the checkbox, used only to decide when to hide
     * the keyboard.
     */
    private boolean isEditTextsValid() {

        String id = firstEditText.getText().toString();
        String creditCard = secondEditText.getText().toString();

        return ValidationUtils.isCreditValid(creditCard) &&
                ValidationUtils.isIdValid(id);

    }

    private void setEditText() {
        // The card field is capped at 4 characters, matching the last four card digits passed to
        // the listener.
        firstEditText.setMaxCharacters(ValidationUtils.ID_LENGTH);
        secondEditText.setMaxCharacters(4);
    }

    /**
     * Turns the first match of boldText inside text into an underlined clickable span that
     * dismisses the popup and reports a terms-of-use click.
     */
    private void setTheHyperLink(TextView textView, String text, String boldText) {

        SpannableString ss = new SpannableString(text);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                dismiss();

                if (clickListener != null) {
                    clickListener.termsOfUseClicked();
                }

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getContext().getResources().getColor(R.color.popup_text_color));
                ds.setUnderlineText(true);
            }
        };
        // The span covers start to start plus length, e.g. text "Accept the terms" with boldText
        // "terms" gives start 11 and covers 11 to 16.
        int startPosition = text.indexOf(boldText);
        int endPosition = boldText.length();
        // The LinkMovementMethod makes the span clickable, and the transparent highlight removes
        // the tap background.
        if (startPosition != -1) {
            ss.setSpan(clickableSpan, startPosition, startPosition + endPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(ss);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setHighlightColor(Color.TRANSPARENT);
            return;
        }
        // When boldText is not in text, the agreement is shown as plain text with no link.
        textView.setText(text);
    }

    //endregion

    //region --------------------------------------  Public methods -----------------------------------------

    public void setOnRestrictButtonListener(onRestrictLoginClick listener) {
        this.clickListener = listener;
    }

    /**
     * Shows the localized error and clears both fields; the clearing fires the text watchers, so
     * validation runs again.
     */
    public void showErrorMessage() {
        Strings strings = Strings.getInstance();

        errorTextView.setText(strings.getString("StrictPopup_Error"));
        errorTextView.setVisibility(View.VISIBLE);
        firstEditText.setText("");
        secondEditText.setText("");
    }

    private void goToPinLockScreen() {
        MainActivity.getInstance().getScreenInteractor().getLoginInteractor().goToPinCodeScreen();
    }

    private void showSmartRestrictLoginDialog() {
        MainActivity.getInstance().getScreenInteractor().getLoginInteractor().showSmartStrictLoginPopUp();

    }

    /**
     * Being paired with smart login is what makes onCreate dismiss the popup right away.
     */
    private boolean shouldShowSmartLoginPopUp() {
        return Utils.isPairdWithSmartLogin();
    }

//endregion


    //endregion

    //region --------------------------------------  Interfaces -----------------------------------------

    public interface onRestrictLoginClick {
        /**
         * Receives the raw text of both fields, not parsed or trimmed, plus the screen name given
         * to the constructor.
         */
        void restrictButtonClick(String userId, String last4CardDigits, String screenName);

        void disconnectUserFromStrictLogin();

        void termsOfUseClicked();
    }

    //endregion

    private void setUserClick(boolean isChoose) {
        // Only swaps the checkbox image; the caller must update isChoose and re-run validation.
        vImageView.setImageResource(isChoose ? R.drawable.check_box_on : R.drawable.check_box_off);
    }

    public void setClosePopUpListener(ClosePopUpListener closePopUpListener) {
        // A null argument is ignored, so a listener once set cannot be cleared through this
        // setter.
        if (closePopUpListener != null) {
            this.closePopUpListener = closePopUpListener;
        }
    }

    public AppEditText getFirstEditText() {
        return firstEditText;
    }

    public AppEditText getSecondEditText() {
        return secondEditText;
    }
}
