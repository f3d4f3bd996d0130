/*
 * First login step: the user enters a phone number, a dash is inserted after three digits, and
 * Continue becomes usable once ValidationUtils accepts the number. Any click on Continue, close or
 * the data-user link hides the loader and dismisses the dialog. Continue sends the raw number to
 * the onContinueButtonClick listener and stores false as the data-user flag, close logs the exit
 * through LogWs, and the link asks the listener to open the data login popup. The dialog itself is
 * the text watcher for the number field.
 */
package ii.co.hotmobile.HotMobileApp.popups;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.interactors.LogWs;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;
import ii.co.hotmobile.HotMobileApp.utils.Utils;
import ii.co.hotmobile.HotMobileApp.utils.ValidationUtils;
import ii.co.hotmobile.HotMobileApp.views.textviews.AppEditText;
import ii.co.hotmobile.HotMobileApp.views.textviews.AppTextView;

public class LoginPhoneDialog extends MainDialog implements TextWatcher, View.OnClickListener {

    private ImageButton closeBtn;
    private TextView titleTextView, subtitleTextView, errorTextView, btnContinue;
    private AppEditText phoneNumberEditText;
    private onContinueButtonClick clickListener;
    private Strings strings;
    /**
     * Becomes true the first time the number is valid and is never reset, so afterwards any
     * invalid edit disables Continue.
     */
    private boolean isValid;
    private AppTextView tvIsDataUserBtn;


    /**
     * Implemented by the caller; LoginDataDialog also uses it but calls only
     * LoginPhoneButtonClick.
     */
    public interface onContinueButtonClick {
        void LoginPhoneButtonClick(String phone);

        void goToDataLoginPopUP();
    }

    public LoginPhoneDialog(Context context) {
        super(context);
        isValid = false;

    }

    @Override
    protected void onCreate(Bundle savedState) {
        // The layout is set before super.onCreate, and strings is fetched before setTheStrings
        // uses it.
        setContentView(R.layout.login_phone_layout);
        super.onCreate(savedState);
        strings = Strings.getInstance();
        findViews();
        setTheStrings();
        setEditText();
        setClicks();
    }

    private void findViews() {
        closeBtn = findViewById(R.id.close_button_Login_phone_layout);
        titleTextView = findViewById(R.id.tv_title_login_dialog);
        phoneNumberEditText = findViewById(R.id.phone_edittext);
        phoneNumberEditText.addTextChangedListener(this);
        subtitleTextView = findViewById(R.id.subtitle_textview);
        errorTextView = findViewById(R.id.error_textview);
        btnContinue = findViewById(R.id.tvBtnContinue_Login_phone_layout);
        tvIsDataUserBtn = findViewById(R.id.tvIsDataUser_btn_Login_phone_layout);

    }

    private void setClicks() {
        btnContinue.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        tvIsDataUserBtn.setOnClickListener(this);
    }

    private void setEditText() {
        // Continue starts disabled; afterTextChanged enables it.
        disableContinueButton();
        phoneNumberEditText.setMaxCharacters(ValidationUtils.PHONE_NUMBER_LENGTH);
        phoneNumberEditText.setTextDirection(View.TEXT_DIRECTION_RTL);
    }

    private void setTheStrings() {
        titleTextView.setText(strings.getString("Login_Stage1_Title"));
        btnContinue.setText(strings.getString("Login_Stage1_Button"));
        subtitleTextView.setText(strings.getString("Login_Stage1_Subtitle"));
        String btnLabel = Strings.getInstance().getString(StringName.DataLogin_Button);
        tvIsDataUserBtn.setText(btnLabel);
        tvIsDataUserBtn.setUnderLineText(btnLabel);
    }

    public String getPhoneNumber() {
        // Returns the text as shown, with the dash included and not trimmed.
        return phoneNumberEditText.getText().toString();
    }

    public void setOnContinueButtonClick(onContinueButtonClick listener) {
        this.clickListener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Utils.isNumber(s.toString());
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Inserts the dash once: 1234 becomes 123-4 with the caret at the end. The setText call
        // re-enters this watcher, and because the text now has a dash the condition fails and the
        // rewrite stops.
        if (s.toString().length() > 3 && !s.toString().contains("-")) {
            String dashFirstThreeDigits = s.toString().substring(0, 3);
            String theRest = s.toString().substring(3, s.length());

            phoneNumberEditText.setText(dashFirstThreeDigits + "-" + theRest);
            phoneNumberEditText.setSelection(phoneNumberEditText.getText().length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clears any error from showErrorMessage on every edit.
        errorTextView.setText("");
        if (ValidationUtils.isValidPhone(s.toString())) {
            isValid = true;
            Utils.closeKeyboard(phoneNumberEditText);
            enableContinueButton();
        } else {
            // Only a number that was valid before needs disabling; until then Continue is still
            // disabled from setEditText.
            if (isValid) {
                disableContinueButton();
            }
        }
    }

    private void enableContinueButton() {
        btnContinue.setEnabled(true);
        btnContinue.setAlpha(1f);
    }
    private void disableContinueButton() {
        btnContinue.setEnabled(false);
        btnContinue.setAlpha(0.5f);
    }

    public void showErrorMessage() {
        Strings strings = Strings.getInstance();
        errorTextView.setText(strings.getString("Login_Stage1_Error"));

    }

    @Override
    public void onClick(View view) {
        // Every click path below ends with dismiss, so the dialog closes whichever view was
        // pressed.
        AppLoader.hide ();
        switch (view.getId()) {
            case R.id.tvBtnContinue_Login_phone_layout:
                String fullPhone = phoneNumberEditText.getText().toString();

                if (clickListener != null) {
                    // The full text, dash included, is sent, and the data-user flag is stored as
                    // false only when a listener is set.
                    clickListener.LoginPhoneButtonClick(fullPhone);
                    UserData.getInstance().saveDataUserToPrefrences(false);
                }
                break;
            case R.id.close_button_Login_phone_layout:
                LogWs.getInstance().sendLoger("1", "1", "Exit login popup");
                break;

            case R.id.tvIsDataUser_btn_Login_phone_layout:
                clickListener.goToDataLoginPopUP();
                break;
        }
        dismiss();
    }
}
