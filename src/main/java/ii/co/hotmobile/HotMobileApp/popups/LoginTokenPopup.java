/*
 * Second login step on BaseDialog: the user enters the SMS token, ValidationUtils checks it on
 * each edit to enable the confirm button, and confirm passes the token to the
 * onTokenConnectButtonClick listener. insertToken fills in the token automatically and presses
 * confirm a second later. The resend link reports to analytics and calls the resendTokenInterface
 * listener, while close and back run the base close, notify the base listener and hide all
 * loaders. The dialog cannot be made cancelable.
 */
package ii.co.hotmobile.HotMobileApp.popups;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.interactors.AnalyticsInteractor;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.textviews.PopupMediumTextView;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;
import ii.co.hotmobile.HotMobileApp.utils.Utils;
import ii.co.hotmobile.HotMobileApp.utils.ValidationUtils;
import ii.co.hotmobile.HotMobileApp.views.textviews.AppEditText;

public class LoginTokenPopup extends BaseDialog implements TextWatcher, View.OnClickListener {
    private PopupMediumTextView subtitleTextView;
    private TextView errorTextView;
    private AppEditText tokenEditText;
    private onTokenConnectButtonClick buttonClickListener;
    private resendTokenInterface resendTokenListener;
    private PopupMediumTextView resendTokenTextView;

    public interface onTokenConnectButtonClick {
        void tokenConnectButtonClick(String token);
    }

    public interface resendTokenInterface {
        void resendTokenClicked();
    }

    public LoginTokenPopup(Context context) {
        super(context);
        hideBaseCancelButton();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.login_token_layout);
        // setTheStrings and setTheEditText run after super.onCreate because they use views looked
        // up in findViews.
        super.onCreate(savedInstanceState);
        setTheStrings();
        setTheEditText();
    }

    private void setTheEditText() {
        tokenEditText.setMaxCharacters(ValidationUtils.TOKEN_LENGTH);
        tokenEditText.addTextChangedListener(this);
        // Confirm starts disabled until a valid token is typed.
        disableContinueButton ();
    }

    private void setTheStrings() {
        Strings strings = Strings.getInstance();
        titleTextView.setText(strings.getString("Login_Stage2_Title"));
        subtitleTextView.setText(strings.getString("Login_Stage2_Subtitle"));
        confirmButton.setText(strings.getString("Login_Stage2_Button"));
        resendTokenTextView.setUnderlineText(strings.getString("Login_Stage2_ResendToken"));
    }

    @Override
    protected void findViews() {
        super.findViews();
        subtitleTextView = findViewById(R.id.subtitle_textview);
        // The token field reuses the phone_edittext id, here within the token layout.
        tokenEditText = findViewById(R.id.phone_edittext);
        resendTokenTextView = findViewById(R.id.resend_token_textview);
        resendTokenTextView.setOnClickListener(this);
        errorTextView = findViewById(R.id.error_textview);
    }

    @Override
    protected void closeButtonClick() {
        super.closeButtonClick();
        // listener comes from BaseDialog and must be set before close or back is used.
        listener.closeButtonClick();
        AppLoader.hideAll();
    }

    @Override
    protected void confirmButtonClick() {
        // Unlike close, this does not call the superclass; it only forwards the token text, and
        // does nothing when no listener is set.
        String token = tokenEditText.getText().toString();

        if (buttonClickListener != null) {
            buttonClickListener.tokenConnectButtonClick(token);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back runs the base handling and then the same close path as the close button.
        closeButtonClick();
    }

    public void setOnTokenConnectButtonClick(onTokenConnectButtonClick listener) {
        this.buttonClickListener = listener;
    }

    public void setOnResendToken(resendTokenInterface listener) {

        this.resendTokenListener = listener;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit clears the error from setErrorMessage before validity is checked.
        errorTextView.setText("");
        if (ValidationUtils.isTokenValid(s.toString())) {

            enableContinueButton();

            Utils.closeKeyboard(tokenEditText);

        } else {
            disableContinueButton();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


    public void setErrorMessage() {
        Strings strings = Strings.getInstance();
        errorTextView.setText(strings.getString("Login_Stage2_Error"));

    }

    public void insertToken(String token) {
        AnalyticsInteractor.sendToAnalytics("Login Screen", "Clicked", "send sms code", -1L);

        // Setting the text fires afterTextChanged, which enables confirm if the token is valid.
        tokenEditText.setText(token);

        // A Handler made without a Looper argument binds to the calling thread's Looper, so this
        // must be called from a thread that has one, such as the main thread; the click fires 1000
        // ms later.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                confirmButton.performClick();
            }
        }, 1000);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.resend_token_textview:
                AnalyticsInteractor.sendToAnalytics("Login Screen", "Clicked", "Re-send", -1L);
                if (resendTokenListener != null) {
                    resendTokenListener.resendTokenClicked();
                }
                break;

        }
    }

    @Override
    public void setCancelable(boolean flag) {
        // Any flag passed is ignored; the dialog is always made non-cancelable.
        super.setCancelable(false);
    }
}
