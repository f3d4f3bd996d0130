/*
 * A compound view that shows the subscriber's phone number and email, with one button that
 * switches between edit and save so the user can change the email and pick a receipt option.
 * Construction inflates the layout, builds the email field in code and fills every field from the
 * current user in UserData. onClick toggles the pressed flag: the first press shows the receipt
 * chooser and enables the field, and the second validates the email and sends the change through
 * the attached MySubscriptionFragment's interactor. chooseReceipt, the ReceiptListener callback,
 * records the receipt choice and copies it into InternationalOperatorBaseInteractor.
 * userDetailsUpdated, the UpdateParser callback, hides the loader and on success refreshes the
 * view on the UI thread.
 */
package ii.co.hotmobile.HotMobileApp.views;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.fragments.CouponItemFragment;
import ii.co.hotmobile.HotMobileApp.fragments.Mabal.InternationalOperatorBaseInteractor;
import ii.co.hotmobile.HotMobileApp.fragments.Mabal.InternationalOperatorStage2Fragment;
import ii.co.hotmobile.HotMobileApp.fragments.Mabal.MyReceiptInteractor;
import ii.co.hotmobile.HotMobileApp.fragments.MySubscriptionFragment;
import ii.co.hotmobile.HotMobileApp.fragments.PlanChange.PlanChangeStage2Fragment;
import ii.co.hotmobile.HotMobileApp.interactors.AnalyticsInteractor;
import ii.co.hotmobile.HotMobileApp.interactors.LogWs;
import ii.co.hotmobile.HotMobileApp.interactors.ReceiptListener;
import ii.co.hotmobile.HotMobileApp.interactors.SubscriberAccountInfo;
import ii.co.hotmobile.HotMobileApp.models.User;
import ii.co.hotmobile.HotMobileApp.parsers.UpdateParser;
import ii.co.hotmobile.HotMobileApp.popups.AppDialog;
import ii.co.hotmobile.HotMobileApp.popups.BaseDialog;
import ii.co.hotmobile.HotMobileApp.popups.DialogManager;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;
import ii.co.hotmobile.HotMobileApp.utils.EmailValidation;
import ii.co.hotmobile.HotMobileApp.utils.Utils;

public class EditDetailsView extends LinearLayout implements View.OnClickListener, UpdateParser.UpdateUserInterface, ReceiptListener {
    String currentScreen;
    /**
     * Update-type codes produced by getUpdateTypeByUserAction and sent with the server update; "3"
     * is used when both the email and the receipt value changed.
     */
    public static final String EMAIL_CHANGED = "1";
    public static final String RECEIPT_VALUE_CHANGED = "2";
    public static final String RECEIPT_VALUE_AND_EMAIL_CHANGED = "3";
    private static final String TAG = "EditDetailsView";
    private TextView subscriberPhoneTextView;
    private TextView mailTitleTextView;
    private EditText mailEditText;
    private TextView editButton;
    private View divider;
    private ViewGroup mailLayout;
    /**
     * Flipped on every click; true means the view is in the edit state and the button shows the
     * save label.
     */
    private boolean pressed = false;
    private Strings strings;
    private boolean emailWasChanged;
    /**
     * Set when the email differs from the stored one or a receipt value is chosen; a save sends a
     * request only when this is true.
     */
    private boolean infoWasUpdated = false;
    private ViewGroup greenInvoiceLayout;
    private TextView invoiceTextView;
    private boolean valueForReceiptWasCahnged;
    public String getValueForReceipt() {
        return valueForReceipt;
    }

    /**
     * Last value delivered by chooseReceipt; it is sent with the update and reset to null once the
     * request is issued.
     */
    private String valueForReceipt;
    /**
     * Stays null until getUpdateTypeByUserAction or chooseReceipt (coupon flow) sets it; a later
     * call that returns null does not clear it.
     */
    private String updateType = null;
    public String getUpdateType() {
        return updateType;
    }


    /**
     * Receipt chooser layout, hidden at start and shown by addChooseReceipt; it is also handed to
     * MyReceiptInteractor.
     */
    private View include;
    /**
     * Host fragment references; setCurrentFragment sets only the one matching the host's type, and
     * the others stay null.
     */
    private InternationalOperatorStage2Fragment fragment2;
    private CouponItemFragment couponItemFragment;
    private MySubscriptionFragment mySubscriptionFragment;
    private PlanChangeStage2Fragment planChangeStage2Fragment;

    public EditDetailsView(Context context) {
        super(context);
        init();
    }

    public EditDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditDetailsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Order matters: the email field must exist before its listener is set and it is added to
     * mailLayout, and the text views must be looked up before initTheFields and switchToEditMode
     * use them.
     */
    private void init() {


        // The layout is inflated into this view itself, so the findViewById calls below search its
        // children.
        inflate(getContext(), R.layout.edit_details_layout, this);

        divider = findViewById(R.id.divider_editDetailsView);
        include = findViewById(R.id.include_editDetails_layout);
        mailLayout = findViewById(R.id.mail_layout);
        editButton = findViewById(R.id.edit_button);
        editButton.setOnClickListener(this);

        include.setVisibility(View.GONE);
        createMailEditText();
        mailTitleTextView = findViewById(R.id.mail_title_textview);
        subscriberPhoneTextView = findViewById(R.id.subscriber_phone_textview);

        greenInvoiceLayout = findViewById(R.id.green_invoice_layout);
        invoiceTextView = findViewById(R.id.mail_invoice_textview);

        mailEditText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mailEditText.setFocusable(true);
                mailEditText.setCursorVisible(true);
                mailEditText.setFocusableInTouchMode(true);
            }
        });


        mailLayout.addView(mailEditText);

        initTheFields();
        switchToEditMode();
    }

    private void createMailEditText() {
        mailEditText = new EditText(getContext());
        mailEditText.setBackgroundResource(R.drawable.ed_subscription_email);
        mailEditText.setEms(20);
        setTheEditText();
    }

    /**
     * Reads the current user each time, so calling it again after an update shows the new server
     * values.
     */
    public void initTheFields() {

        Strings strings = Strings.getInstance();
        User tempUser = UserData.getInstance().getUser();
        subscriberPhoneTextView.setText(
                strings.getString("Subscriber_Subscriber_phone") + tempUser.getCurrentSubscriber().getPhoneNumberToString());
        String mailTitle = strings.getString("Subscriber_Subscriber_email");
        mailTitleTextView.setText(mailTitle);


        String email = tempUser.getEmail();

        // Both a null email and the literal text "null" are shown as an empty field.
        mailEditText.setText(email == null || email.equals("null") ? "" : email);

        invoiceTextView.setText(strings.getString("Subscriber_Subscriber_GreenInvoice"));


        // The green-invoice row is hidden only when the user's value is 3; any other value shows
        // it.
        greenInvoiceLayout.setVisibility(tempUser.isHasGreenInvoice() == 3 ? View.GONE : View.VISIBLE);
    }


    /**
     * The field starts disabled, so it takes no input until the edit button enables it; it gets
     * wrap_content params because it is added to mailLayout in code, with 10dp side and 5dp
     * top/bottom padding.
     */
    private void setTheEditText() {
        mailEditText.setEnabled(false);
        mailEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        int paddingLR = Utils.dpToPx(10);
        int paddingTB = Utils.dpToPx(5);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mailEditText.setLayoutParams(lp);

        mailEditText.setPadding(paddingLR, paddingTB, paddingLR, paddingTB);
        mailEditText.setTextColor(getResources().getColor(R.color.appTextColor));
        mailEditText.setGravity(Gravity.CENTER);

        mailEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

    }

    /**
     * Despite its name, this sets the button to the edit label; the field stays disabled from
     * setTheEditText, so only the focus flags change here.
     */
    private void switchToEditMode() {
        // Also fills the strings field that onClick and setEditModePressed read, so this must run
        // before either of them.
        strings = Strings.getInstance();


        editButton.setText(strings.getString("Subscriber_Subscriber_editButton"));

        mailEditText.setFocusable(true);
        mailEditText.setCursorVisible(true);
        mailEditText.setFocusableInTouchMode(true);


        UserData usr = UserData.getInstance();
        User tempUser = usr.getUser();

        greenInvoiceLayout.setVisibility(tempUser.isHasGreenInvoice() == 3 ? View.GONE : View.VISIBLE);

    }

    /**
     * Used after a successful update; initTheFields runs right after it there and sets the
     * green-invoice row's visibility again from the user's value.
     */
    private void switchToRegularMode() {

        Utils.closeKeyboard(mailEditText);
        mailEditText.setCursorVisible(false);
        greenInvoiceLayout.setVisibility(View.GONE);

    }


    /**
     * pressed flips before the id check. An invalid email forces pressed back to true, so the next
     * click tries to save again rather than re-entering edit mode.
     */
    @Override
    public void onClick(View v) {

        pressed = !pressed;
        if (v.getId() != R.id.edit_button) {
            return;
        }
        if (pressed) {

            addChooseReceipt(true);
            editButton.setText(strings.getString("Subscriber_Subscriber_saveButton"));
            mailEditText.setBackgroundResource(R.drawable.ed_subscription_email);
            emailEditTextState(true);


            LogWs.getInstance().sendLoger(
                    "6",
                    "6",
                    "account Personal edit details");
        } else {
            mailEditText.setBackgroundResource(R.drawable.ed_subscription_email_no_border);
            if (emailIsValid()) {
                editButton.setText(strings.getString("Subscriber_Subscriber_editButton"));

                addChooseReceipt(false);
                emailEditTextState(false);

                // The raw field text is compared with the stored email, while the value sent is
                // trimmed.
                if (!mailEditText.getText().toString().equals(UserData.getInstance().getUser().getEmail())) {
                    emailWasChanged = true;
                    infoWasUpdated = true;
                }

                if (infoWasUpdated) {
                    if (mySubscriptionFragment != null) {
                        mySubscriptionFragment.getInteractor()
                                .sendUpdateToServer(valueForReceipt, mailEditText.getText().toString().trim(), getUpdateTypeByUserAction());
                        mailEditText.setText(UserData.getInstance().getUser().getEmail());
                        emailWasChanged = false;
                        valueForReceiptWasCahnged = false;
                        infoWasUpdated = false;
                        valueForReceipt = null;
                    }
                    AppLoader.showLoader();
                }
            } else {
                showEmailNotVaildPopup();
                pressed = true;

            }

        }

        // The button text is read after the branch above has changed it, so the analytics label is
        // the new one.
        AnalyticsInteractor.sendToAnalytics("Personal Area -" + UserData.getInstance().getUserType(), "Clicked", editButton.getText().toString(), -1L);

    }

    /**
     * Chooses the code from the two change flags: receipt and email both changed gives "3", only
     * the receipt gives "2", only the email gives "1", and neither gives null.
     */
    public String getUpdateTypeByUserAction() {
        if (valueForReceiptWasCahnged && emailWasChanged) {
            updateType = RECEIPT_VALUE_AND_EMAIL_CHANGED;
            return RECEIPT_VALUE_AND_EMAIL_CHANGED;
        } else if (valueForReceiptWasCahnged) {
            updateType = RECEIPT_VALUE_CHANGED;
            return RECEIPT_VALUE_CHANGED;
        } else if (emailWasChanged) {
            updateType = EMAIL_CHANGED;
            return EMAIL_CHANGED;
        } else {
            return null;
        }

    }


    public void setSubscriberAccountInfoInEditDatailsView(SubscriberAccountInfo info) {
        // The call's return value is not used here.
        info.getEmailFromServer();
    }


    @Override
    public void setNewUserEmail(String newEmail) {
    }


    private void addChooseReceipt(boolean indication) {//true to show the receipt chooser, false to hide it


        include.setVisibility(indication ? View.VISIBLE : View.GONE);
    }

    /**
     * Marks infoWasUpdated, so the next save sends a request even when the email is unchanged. The
     * value is always written to InternationalOperatorBaseInteractor, and in the stage-2, coupon
     * and plan-change flows the update type "2" is stored there as well.
     */
    @Override
    public void chooseReceipt(String value) {
        valueForReceipt = value;
        infoWasUpdated = true;
        valueForReceiptWasCahnged = true;
        InternationalOperatorBaseInteractor.getInstance().setValueForReceipt(value);

        if (fragment2 != null) {
            InternationalOperatorBaseInteractor.getInstance().setValueForReceipt(value);
            InternationalOperatorBaseInteractor.getInstance().setUpdateTypeForReceipt(RECEIPT_VALUE_CHANGED);
        }
        if (couponItemFragment != null) {
            updateType = RECEIPT_VALUE_CHANGED;
            InternationalOperatorBaseInteractor.getInstance().setValueForReceipt(value);
            InternationalOperatorBaseInteractor.getInstance().setUpdateTypeForReceipt(RECEIPT_VALUE_CHANGED);
        }
        if (planChangeStage2Fragment != null) {
            InternationalOperatorBaseInteractor.getInstance().setUpdateTypeForReceipt(RECEIPT_VALUE_CHANGED);
        }
    }

    /**
     * Enable and focus flags change together, so a disabled field can neither take focus nor show
     * a cursor.
     */
    private void emailEditTextState(boolean state) {
        mailEditText.setEnabled(state);
        mailEditText.setFocusable(state);
        mailEditText.setCursorVisible(state);
        mailEditText.setFocusableInTouchMode(state);
    }

    /**
     * The cancel button is hidden; confirming or closing the dialog restores the stored email and
     * re-enables the field for another try.
     */
    private void showEmailNotVaildPopup() {
        final Strings strings = Strings.getInstance();

        AppDialog appDialog = new AppDialog(getContext(), strings.getString("emailNotValidPopup_Message"));
        appDialog.setConfirmButtonText(strings.getString("emailNotValidPopup_Button"));
        appDialog.hideBaseCancelButton();
        appDialog.setOnButtonClick(new BaseDialog.onExitDialogButton() {
            @Override
            public void confirmButtonClick() {
                makeEdEditable();
            }

            @Override
            public void cancelButtonClick() {

            }

            @Override
            public void closeButtonClick() {
                makeEdEditable();
            }
        });
        appDialog.show();

    }

    /**
     * The invalid text is dropped in favor of the stored email, not kept for correction.
     */
    public void makeEdEditable() {
        mailEditText.setText(UserData.getInstance().getUser().getEmail());
        mailEditText.setBackgroundResource(R.drawable.ed_subscription_email);
        emailEditTextState(true);
    }

    private boolean emailIsValid() {
        return EmailValidation.isValidEmail(mailEditText.getText().toString());
    }

    /**
     * The loader is hidden at once and the UI work is posted to the UI thread; the context is cast
     * to MainActivity, so the view must be hosted there. On failure only the loader is hidden.
     */
    @Override
    public void userDetailsUpdated(final boolean updated) {
        AppLoader.hideAll();
        ((MainActivity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (updated) {
                    switchToRegularMode();
                    initTheFields();
                    showUpdateDetailsPopup();
                }
            }
        });
    }

    public void showUpdateDetailsPopup() {
        DialogManager.showPopupUpdateDetails(getContext());
    }

    /**
     * In the stage-2, plan-change and coupon flows, everything except the receipt chooser is
     * hidden, so the view acts only as a receipt picker. A MySubscriptionFragment is only stored,
     * which keeps the full layout and lets saves be sent; any other fragment type is ignored.
     */
    public void setCurrentFragment(Fragment fragment) {
        if (fragment instanceof InternationalOperatorStage2Fragment) {
            mailEditText.setVisibility(View.GONE);
            fragment2 = (InternationalOperatorStage2Fragment) fragment;
            addChooseReceipt(true);
            editButton.setVisibility(View.GONE);
            invoiceTextView.setVisibility(View.GONE);
            subscriberPhoneTextView.setVisibility(View.GONE);
            mailTitleTextView.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);

        } else if (fragment instanceof MySubscriptionFragment) {

            mySubscriptionFragment = (MySubscriptionFragment) fragment;


        } else if (fragment instanceof PlanChangeStage2Fragment) {
            mailEditText.setVisibility(View.GONE);
            addChooseReceipt(true);
            planChangeStage2Fragment = (PlanChangeStage2Fragment) fragment;
            editButton.setVisibility(View.GONE);
            invoiceTextView.setVisibility(View.GONE);
            subscriberPhoneTextView.setVisibility(View.GONE);
            mailTitleTextView.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);

        } else if (fragment instanceof CouponItemFragment) {
            couponItemFragment = (CouponItemFragment) fragment;
            addChooseReceipt(true);

            mailEditText.setVisibility(View.GONE);
            editButton.setVisibility(View.GONE);

            invoiceTextView.setVisibility(View.GONE);
            subscriberPhoneTextView.setVisibility(View.GONE);
            mailTitleTextView.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);

        }

    }

    /**
     * Puts the UI into the edit state but leaves pressed as it was, so the next button click is
     * handled according to the earlier pressed value.
     */
    public void setEditModePressed() {
        addChooseReceipt(true);
        emailEditTextState(true);
        editButton.setText(strings.getString("Subscriber_Subscriber_saveButton"));
        mailEditText.setBackgroundResource(R.drawable.ed_subscription_email);
    }

    /**
     * Builds a new interactor on each call with this view as listener; setCurrentScreen should
     * come first, or currentScreen is null.
     */
    public MyReceiptInteractor getReceiptManager() {
        return new MyReceiptInteractor(this, include, currentScreen);
    }

    public void setCurrentScreen(String screen) {
        currentScreen = screen;
    }
}
