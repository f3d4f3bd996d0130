/*
 * Shows a dialog that asks for an ID number, four card digits and a ticked agreement box, and
 * hands the entered values to a registered onRestrictLoginClick callback. The text watchers on
 * both fields and the checkbox click all lead to checkValidation, which enables the continue
 * button only when both values pass ValidationUtils and the box is ticked. Confirm forwards the
 * trimmed values, stores them on the shared User and dismisses. Back and close notify the fragment
 * found beneath the dialog and the close listener, and may return to the lobby.
 */
package ii.co.hotmobile.HotMobileApp.popups;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.data.GeneralDeclaration;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.fragments.AppFragment;
import ii.co.hotmobile.HotMobileApp.interactors.ScreenManager;
import ii.co.hotmobile.HotMobileApp.interfaces.ClosePopUpListener;
import ii.co.hotmobile.HotMobileApp.interfaces.NotificationSettingsListener;
import ii.co.hotmobile.HotMobileApp.models.User;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;
import ii.co.hotmobile.HotMobileApp.utils.Utils;
import ii.co.hotmobile.HotMobileApp.utils.ValidationUtils;
import ii.co.hotmobile.HotMobileApp.views.textviews.AppEditText;

public class SmartStrictLoginDialog extends BaseDialog implements View.OnClickListener {

    private StrictLoginPopup.onRestrictLoginClick clickListener;
    private TextView tvSubTitle;
    private AppEditText edFirstUserID, edSecondCreditNumber;
    private TextView tvFirstTitle, tvSecondTitle;
    private TextView agreementTextView;
    /**
     * State of the agreement checkbox, toggled on each tap; it is one of the three conditions
     * checkValidation needs, and onStart does not reset it.
     */
    private boolean isChoose = false;
    private ImageView checkBoxCustome;
    private TextView errorTextView;
    private ClosePopUpListener closePopUpListener;
    /**
     * Fragment found under the dialog when it was created; it stays null if that lookup throws.
     */
    private AppFragment currentScreenBelowPopUp;
    private NotificationSettingsListener notificationSettingsListener;

    public SmartStrictLoginDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and the view fields used by the calls below are
        // assigned only in findViews, which this class never calls itself.
        setContentView(R.layout.smart_restrict_login_layout);
        hideBaseCancelButton();
        setIsToShowIcon(false);
        super.onCreate(savedInstanceState);
        setTheStrings();
        setEditText();
        setTheListeners();
        // The button starts disabled, so nothing can be sent until checkValidation sees valid
        // input.
        disableContinueButton();
        tryCreateNotificationListener();
    }

    private void tryCreateNotificationListener() {
        try {
            // Takes the fragment whose list index equals the back stack entry count, so a count of
            // 1 reads fragments.get(1). An out-of-range index or a failed cast is swallowed and
            // leaves the fields null. If only the second cast fails, currentScreenBelowPopUp stays
            // set and the listener stays null.
            currentScreenBelowPopUp =(AppFragment) MainActivity.getInstance().getSupportFragmentManager().getFragments().get(MainActivity.getInstance().getSupportFragmentManager().getBackStackEntryCount());
            notificationSettingsListener = (NotificationSettingsListener) currentScreenBelowPopUp;

        } catch (Exception ignored) {
        }
    }

    @Override
    protected void findViews() {
        super.findViews();
        tvSubTitle = findViewById(R.id.tv_subTitle_smart_RestrictLoginDialog);
        tvFirstTitle = findViewById(R.id.tv_First_ed_title_smart_RestrictLoginDialog);
        tvSecondTitle = findViewById(R.id.tv_second_ed_title_smart_RestrictLoginDialog);
        edFirstUserID = findViewById(R.id.ed_first_smart_RestrictLoginDialog);
        edSecondCreditNumber = findViewById(R.id.ed_second_smart_RestrictLoginDialog);
        confirmButton = findViewById(R.id.confirm_button);
        agreementTextView = findViewById(R.id.agreement_textview_smart_RestrictLoginDialog);
        errorTextView = findViewById(R.id.error_textview_smart_RestrictLoginDialog);
        checkBoxCustome = findViewById(R.id.iv_checkBox_smart_RestrictLoginDialog);

        // setRawInputType shows the phone keypad for both fields without changing how their text
        // is displayed.
        edFirstUserID.setRawInputType(InputType.TYPE_CLASS_PHONE);
        edSecondCreditNumber.setRawInputType(InputType.TYPE_CLASS_PHONE);
    }

    private void setTheStrings() {
        Strings strings = Strings.getInstance();

        titleTextView.setText(strings.getString("SmartAuth_StrictLogin_TopTitle"));
        tvSubTitle.setText(strings.getString("SmartAuth_StrictLogin_SubTitle"));
        confirmButton.setText(strings.getString("SmartAuth_StrictLogin_ContinueBTN"));
        tvFirstTitle.setText(strings.getString("StrictPopup_id_Title"));
        tvSecondTitle.setText(strings.getString("StrictPopup_LastDigit_Title"));

        // If the bold text does not occur inside the terms text, setTheHyperLink shows the terms
        // as plain text with no link.
        String termsText = strings.getString("StrictPopup_TermsText");
        String clickableText = strings.getString("StrictPopup_TermsBoldText");
        setTheHyperLink(agreementTextView, termsText, clickableText);
    }



    @Override
    protected void onStart() {
        super.onStart();
        setConfirmButtonTxt();
        // Runs on every show, so text from an earlier attempt is cleared; clearing the fields also
        // fires their text watchers, which run checkValidation again.
        errorTextView.setText("");
        edFirstUserID.setText("");
        edSecondCreditNumber.setText("");
    }

    private void setConfirmButtonTxt() {
        confirmButton.setText(Strings.getInstance().getString("SmartAuth_StrictLogin_ContinueBTN"));
    }


    private void setEditText() {
        edFirstUserID.setMaxCharacters(ValidationUtils.ID_LENGTH);
        // Caps the card field at four characters, matching the four last-digit title shown above
        // it.
        edSecondCreditNumber.setMaxCharacters(4);
    }

    private void setTheListeners() {
        confirmButton.setOnClickListener(this);
        checkBoxCustome.setOnClickListener(this);
        setWatchersOnEdFields();
    }

    private void setWatchersOnEdFields() {
        edFirstUserID.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Utils.isNumber(s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Once the ID is valid, focus moves on to the card field, so the user can keep
                // typing without tapping it.
                if (ValidationUtils.isIdValid(s.toString())) {
                    edSecondCreditNumber.requestFocus();
                }
                if (isEditTextsValid()) {
                    Utils.closeKeyboard(edFirstUserID);
                }
                // Runs on every edit, so deleting a character disables the button again.
                checkValidation();
            }
        });

        edSecondCreditNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Utils.isNumber(s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This watcher does not move focus, because the card field is the last input.
                if (isEditTextsValid()) {
                    Utils.closeKeyboard(edFirstUserID);
                }
                checkValidation();
            }
        });
    }

    private boolean isEditTextsValid() {
        String id = edFirstUserID.getText().toString();
        String cardDigit = edSecondCreditNumber.getText().toString();
        return (ValidationUtils.isCreditValid(cardDigit) && ValidationUtils.isIdValid(id));
    }


    private void checkValidation() {
        String id = edFirstUserID.getText().toString();
        String cardDigit = edSecondCreditNumber.getText().toString();

        // All three conditions are needed. With a valid ID and four valid digits but the box
        // unticked the button stays disabled, and ticking the box later enables it through the
        // checkbox branch of onClick.
        if (ValidationUtils.isCreditValid(cardDigit) && ValidationUtils.isIdValid(id) && isChoose) {
            enableContinueButton();
            Utils.closeKeyboard(edFirstUserID);
        } else {
            disableContinueButton();
        }


    }

    private void setUserClick(boolean isChoose) {
        if (isChoose) {
            checkBoxCustome.setImageResource(R.drawable.check_box_on);
        } else {
            checkBoxCustome.setImageResource(R.drawable.check_box_off);
        }
    }

    private void setTheHyperLink(final TextView and_tv, String str, String clickable) {
        SpannableString spannable = new SpannableString(str);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The dialog is dismissed before the terms screen opens, and the flag records that
                // the terms were reached from this dialog.
                dismiss();
                MainActivity.getInstance().showTermsOfUse( false);
                GeneralDeclaration.getInstance().isUserCameFromSmartStrictLogin(true);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getContext().getResources().getColor(R.color.popup_text_color));
                ds.setUnderlineText(true);
            }


        };
        int clickStart = str.indexOf(clickable);
        if (clickStart != -1) {
            int clickEnd = clickStart + clickable.length();
            spannable.setSpan(clickableSpan, clickStart, clickEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            and_tv.setText(spannable);
            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
            and_tv.setMovementMethod(LinkMovementMethod.getInstance());
            and_tv.setHighlightColor(Color.TRANSPARENT);// Don't show any background shadow when an user click the link.

        } else {
            and_tv.setText(str);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_button:
                // The values are forwarded only when a click listener was set. The error text is
                // cleared and the dialog dismissed in either case.
                sendStrictDataToServer();
                errorTextView.setText("");
                dismiss();
                break;
            case R.id.iv_checkBox_smart_RestrictLoginDialog:
                // Each tap flips the state, redraws the box image and re-checks whether the button
                // may be enabled.
                isChoose = !isChoose;
                setUserClick(isChoose);
                checkValidation();
                break;
        }
    }

    private void sendStrictDataToServer() {
        if (clickListener != null) {
            String id = edFirstUserID.getText().toString().trim();
            String cardDigit = edSecondCreditNumber.getText().toString().trim();
            // The third argument is always passed as an empty string from this dialog.
            clickListener.restrictButtonClick(id, cardDigit,"");
            // The trimmed values are written to the shared User only after they were handed to the
            // listener, and only when a listener exists.
            saveTempDataToUser(id, cardDigit);
        }
    }

    private void saveTempDataToUser(String id, String cardDigit) {
        User userData = UserData.getInstance().getUser();
        userData.setUserIDNum(id);
        userData.setCreditNum(cardDigit);
    }

    @Override
    public void onBackPressed() {
        // Back takes the same path as the close button, so listeners are notified either way.
        closeButtonClick();
    }

    @Override
    protected void closeButtonClick() {
        // The loader is hidden first, then the screen beneath and the close listener are told the
        // popup is closing. The lobby check runs before the base close handling.
        AppLoader.hide();
        if (notificationSettingsListener != null)
            notificationSettingsListener.onReturnFromStrictLogin();
        if (closePopUpListener != null)
            closePopUpListener.onCloseStrictPopUpListener();
        // Returns to the lobby only when the fragment below is one ScreenManager treats as a
        // strict login screen, so closing does not leave the user on it.
        if (currentScreenBelowPopUp!=null &&ScreenManager.getInstance().isUserInStrictLoginScreen(currentScreenBelowPopUp.getClass().getName())){
            MainActivity.getInstance().backToLobby();
        }

        super.closeButtonClick();
    }

    public void showSmartLoginErrorMessage() {
        Strings strings = Strings.getInstance();
        errorTextView.setText(strings.getString("StrictPopup_Error"));
        errorTextView.setVisibility(View.VISIBLE);
        // Clearing both fields makes the user re-enter them, and the watchers that fire on this
        // clear run checkValidation again.
        edFirstUserID.setText("");
        edSecondCreditNumber.setText("");
    }

    /**
     * The callback must be set before confirm is pressed, or sendStrictDataToServer sends nothing
     * and saves nothing.
     */
    public void setOnSmartRestrictRegisterListener(StrictLoginPopup.onRestrictLoginClick clickListener) {
        this.clickListener = clickListener;
    }

    public void setClosePopUpListener(ClosePopUpListener closePopUpListener) {
        this.closePopUpListener = closePopUpListener;
    }

}
