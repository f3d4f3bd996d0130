/*
 * Phone-number popup for the data-user login: the user types a number, the field inserts a dash
 * after three digits, and Continue becomes usable only once ValidationUtils accepts the number.
 * Continue marks the user as a data user in preferences, passes the trimmed number to the
 * LoginPhoneDialog.onContinueButtonClick listener and dismisses. The caller may call
 * showErrorMessage to show a red error line.
 */
package ii.co.hotmobile.HotMobileApp.popups;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.Utils;
import ii.co.hotmobile.HotMobileApp.utils.ValidationUtils;
import ii.co.hotmobile.HotMobileApp.views.textviews.AppEditText;
import ii.co.hotmobile.HotMobileApp.views.textviews.AppTextView;

public class LoginDataDialog extends MainDialog implements View.OnClickListener {

    ImageButton closeBtn;
    private TextView btnContinue;
    private AppTextView tvTitle;
    private AppEditText edNumber;
    private TextView tvMainText, tvError;
    /**
     * Must be set through setOnContinueButtonClick before Continue can be pressed.
     */
    private LoginPhoneDialog.onContinueButtonClick clickListener;

    public LoginDataDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_data_layout);
        // The layout must be set before init, which looks up its views.
        init();
    }

    private void init() {
        // Views are looked up first, and setClicks runs last so that Continue starts disabled at
        // half opacity.
        findViews();
        setTheStrings ();
        setEditText();
        setClicks();
    }

    private void findViews() {
        closeBtn = findViewById(R.id.close_button_LoginDataDialog);
        tvTitle = findViewById(R.id.tvTitle_LoginDataDialog);
        edNumber = findViewById(R.id.ed_Phone_LoginDataDialog);
        tvMainText = findViewById(R.id.tvMainText_LoginDataDialog);
        btnContinue = findViewById(R.id.tvBtnContinue_LoginDataDialog);
        tvError = findViewById(R.id.tv_error_LoginDataDialog);

        // The error line starts hidden and appears only through showErrorMessage.
        tvError.setTextColor(Color.RED);
        tvError.setVisibility(View.GONE);
    }

    private void setTheStrings() {
        Strings strings = Strings.getInstance();

        String title = strings.getString(StringName.DataLogin_Stage1_Title);
        tvTitle.setText(title);
        tvTitle.setUnderLineText(title);
        String mainText = strings.getString(StringName.DataLogin_Stage1_Subtitle);
        tvMainText.setText(mainText);
        String btnText = strings.getString("Login_Stage1_Button");
        btnContinue.setText(btnText);
    }

    private void setClicks() {
        btnContinue.setEnabled(false);
        btnContinue.setAlpha(0.5f);
        closeBtn.setOnClickListener(this);
        btnContinue.setOnClickListener(this);
    }

    private void setEditText() {
        edNumber.setMaxCharacters(ValidationUtils.PHONE_NUMBER_LENGTH);
        edNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Utils.isNumber(s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Inserts the dash once: typing 1234 gives 123-4 with the caret at the end. The
                // setText call fires this watcher again, but the new text contains a dash, so the
                // rewrite does not repeat.
                if(s.toString().length() > 3 && !s.toString().contains ("-")) {
                    String dashFirstThreeDigits = s.toString().substring(0, 3);
                    String theRest = s.toString().substring(3, s.length());

                    edNumber.setText(dashFirstThreeDigits + "-" + theRest);
                    edNumber.setSelection(edNumber.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after each edit, including the dash rewrite, so Continue is enabled or
                // disabled on every change.
                if (ValidationUtils.isValidPhone(s.toString())) {
                    Utils.closeKeyboard(edNumber);
                    btnContinue.setEnabled(true);
                    btnContinue.setAlpha(1f);
                } else {
                    btnContinue.setEnabled(false);
                    btnContinue.setAlpha(0.5f);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_button_LoginDataDialog:
                dismiss();
                break;
            case R.id.tvBtnContinue_LoginDataDialog:
                // Trimmed text, still with the dash inserted by the watcher.
                String phone = edNumber.getText().toString().trim();
                // Stores true as the data-user flag before handing the number to the listener; the
                // dialog closes afterwards.
                UserData.getInstance().saveDataUserToPrefrences(true);
                clickListener.LoginPhoneButtonClick(phone);
                dismiss();
                break;
        }
    }

    public void setOnContinueButtonClick(LoginPhoneDialog.onContinueButtonClick listener) {
        this.clickListener = listener;
    }

    public void showErrorMessage() {
        String errorMes = Strings.getInstance().getString("Login_Stage1_Error");
        tvError.setVisibility(View.VISIBLE);
        tvError.setText(errorMes);
    }

    /**
     * Returns the same trimmed, dashed text that Continue sends.
     */
    public String getPhoneNumber() {
       return edNumber.getText().toString().trim();
    }
}
