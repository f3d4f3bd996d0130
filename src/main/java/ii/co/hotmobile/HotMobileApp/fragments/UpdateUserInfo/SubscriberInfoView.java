/*
 * Shows the subscriber's phone number and an SMS contact number in one of two modes. Static mode
 * shows the number as text; edit mode shows an editable field with update and cancel buttons. View
 * references are bound in onFinishInflate, and the owner must set the model, interactor and
 * fragment before calling initCurrentDataInFields. While editing, the view acts as its own
 * TextWatcher: it inserts a dash after three digits, hides the error once the number is valid, and
 * checks the number again when the field loses focus. Saving calls the interactor only when the
 * number differs from the one first loaded; cancelling reloads everything from the model.
 */
package ii.co.hotmobile.HotMobileApp.fragments.UpdateUserInfo;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.application.AppController;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.models.PersonalInfoModel;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.Utils;
import ii.co.hotmobile.HotMobileApp.utils.ValidationUtils;

public class SubscriberInfoView extends LinearLayout implements TextWatcher {
    private TextView tvTopTitle;
    private TextView tvSubscriberTitle;
    private TextView tvSmsContactTitle;
    private TextView tvSubscriberPhone;
    private EditText edSubscriberContactSMS;
    private RelativeLayout containerEditPhone;
    private ImageView ivError;
    private TextView errorTextView;
    private TextView tvContactSMS;
    private LinearLayout btnEdit;
    private TextView btnAbort;
    private TextView btnSaveData;
    private UpdateUserInteractor interactor;
    private UpdateUserInfoFragment updateUserInfoFragment;
    private PersonalInfoModel personalInfoModel;
    /**
     * Formatted SMS number as first shown by setTexts. Save compares the edited text with it to
     * decide whether a server call is needed.
     */
    private String subscriberPhoneFromServer;
    /**
     * True between showEditMode and showStaticMode; the focus listener reacts only while it is
     * true.
     */
    private boolean isSubscriberInEditMode;
    private UserInfoValidator validator;

    public SubscriberInfoView(Context context) {
        super(context);
        init(context);
    }

    public SubscriberInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SubscriberInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.subscriber_details_update_user_info_layout, this);
        // Views are not looked up here. findViews runs in onFinishInflate, which Android calls
        // only when this view is itself inflated from XML, so creating it in code leaves every
        // view field null.
        validator = new UserInfoValidator();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
    }

    private void findViews() {
        tvTopTitle = findViewById(R.id.tv_topTitle_SubscriberInfoView);
        tvSubscriberTitle = findViewById(R.id.tv_subscriberTitle_SubscriberInfoView);
        tvSmsContactTitle = findViewById(R.id.tv_SmsContactTitle_SubscriberInfoView);
        tvSubscriberPhone = findViewById(R.id.tv_subscriberPhone_SubscriberInfoView);
        edSubscriberContactSMS = findViewById(R.id.ed_subscruberContactSMS_updateUserInfo);
        containerEditPhone = findViewById(R.id.container_editSubscriberPHoneContact_SubscriberInfoView);
        errorTextView = findViewById(R.id.tv_error_SubscirberInfoView);
        tvContactSMS = findViewById(R.id.tv_subscriberContactSMS_SubscriberInfoView);
        btnEdit = findViewById(R.id.iv_btn_editPhone_subscriberInfoView);
        ivError = findViewById(R.id.iv_error_SubscriberInfo);
        btnAbort = findViewById(R.id.tb_btn_abort_SubscriberInfoView);
        btnSaveData = findViewById(R.id.tv_btn_saveSubscriberContactSMS_SubscriberInfoView);
    }


    private void setTexts() {
        Strings instance = Strings.getInstance();
        tvTopTitle.setText(instance.getString(StringName.PersonalArea_UpdateSubscriber_TopTitle));
        tvSubscriberTitle.setText(instance.getString(StringName.PersonalArea_UpdateSubscriber_SubscriberTitle));
        tvSmsContactTitle.setText(instance.getString(StringName.PersonalArea_UpdateSubscriber_SmsContactTitle));
        errorTextView.setText(instance.getString(StringName.PersonalArea_UpdateSubscriber_ErrorTitle));
        btnSaveData.setText(instance.getString(StringName.PersonalArea_UpdateComponent_UpdateBTN));
        btnAbort.setText(instance.getString(StringName.PersonalArea_UpdateComponent_CancelBTN));
        // The subscriber's own line always comes from the current user in UserData, not from the
        // model.
        tvSubscriberPhone.setText(Utils.createPhoneWithDivider(UserData.getInstance().getUser().getCurrentSubscriber().getPhoneNumber()));
        //if server does not send information about user phone number of sms
        if (personalInfoModel.getSubscriberContactSMS().isEmpty() || personalInfoModel.getSubscriberContactSMS().equals("null")) {
            tvContactSMS.setText(Utils.createPhoneWithDivider(personalInfoModel.getUserContactSms()));
            edSubscriberContactSMS.setText(Utils.createPhoneWithDivider(personalInfoModel.getUserContactSms()));
        } else {
            tvContactSMS.setText(Utils.createPhoneWithDivider(personalInfoModel.getSubscriberContactSMS()));
            edSubscriberContactSMS.setText(Utils.createPhoneWithDivider(personalInfoModel.getSubscriberContactSMS()));
        }
        // Read back from the text view, so it holds the same formatted number the edit field
        // starts with, and the save check compares like with like.
        subscriberPhoneFromServer = tvContactSMS.getText().toString();
    }

    /**
     * The cancel button also calls this to reload the fields, so every step here must be safe to
     * repeat.
     */
    public void initCurrentDataInFields() {
        // initEditText runs before setTexts, so the number that setTexts puts into the field
        // already passes through the watcher.
        initEditText();
        setClicks();
        setTexts();
        showStaticMode();
        setAbortButton();
        ivError.setVisibility(View.GONE);

    }

    private void initEditText() {
        // Removing the watcher before adding it keeps exactly one watcher attached, even though
        // this runs again on every cancel.
        edSubscriberContactSMS.removeTextChangedListener(this);
        edSubscriberContactSMS.addTextChangedListener(this);
        setMaxCharacters();
        edSubscriberContactSMS.setTextDirection(View.TEXT_DIRECTION_RTL);
        edSubscriberContactSMS.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (isSubscriberInEditMode) {
                    if (hasFocus) {
                        containerEditPhone.setBackgroundResource(R.drawable.white_frame);
                    } else {
                        containerEditPhone.setBackgroundResource(R.drawable.gray_frame);
                        //if user changed edit with invalid phone number and changed focus to other view
                        if (!ValidationUtils.isValidPhone(edSubscriberContactSMS.getText().toString())) {
                            ivError.setVisibility(View.VISIBLE);
                            errorTextView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    private void setClicks() {

        // Enters edit mode and tells the fragment, so it can close any other open views.
        btnEdit.setOnClickListener(v -> {
            showEditMode();
            updateUserInfoFragment.closeViewsListener.onClick(SubscriberInfoView.this);
            AppController.getInstance().sendFirebaseAnalytics("Subscription _info_ editbutton_clicked",new Bundle());
        });

        btnSaveData.setOnClickListener(v -> {
            if(ValidationUtils.isValidPhone(edSubscriberContactSMS.getText().toString())){
                ivError.setVisibility(View.GONE);
                errorTextView.setVisibility(View.GONE);
                Utils.closeKeyboard(edSubscriberContactSMS);
                // If the number is unchanged, no server call is made and the button acts like
                // cancel: the fields reload and the view returns to static mode.
                if(validator.isNumberChanged(edSubscriberContactSMS.getText().toString(),subscriberPhoneFromServer)){
                    callSubscriberUpdateWS();
                }else{
                   btnAbort.performClick();
                }
            }else{
                ivError.setVisibility(View.VISIBLE);
                errorTextView.setVisibility(View.VISIBLE);
            }
        });

        btnAbort.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads the texts from the model and discards the edit. initCurrentDataInFields
                // already switches to static mode, so the next line repeats that step.
                initCurrentDataInFields();
                showStaticMode();
                AppController.getInstance().sendFirebaseAnalytics("Subscription _info_ cancelbutton_clicked ",new Bundle());
            }
        });

        //clearing the focus
        setOnClickListener(v -> {
            // Tapping the view's background hides the keyboard and clears focus from the field,
            // which can trigger the invalid-number check. It also closes the fragment's other
            // views.
            Utils.hideSoftKeyboard(v);
            clearFocus();
            updateUserInfoFragment.closeViewsListener.onClick(SubscriberInfoView.this);

        });

    }

    private void callSubscriberUpdateWS() {
        // Sends the edited text as typed, dash included, together with the current subscriber's
        // own number.
        interactor.saveSubscriberUpdate(edSubscriberContactSMS.getText().toString(),UserData.getInstance().getUser().getCurrentSubscriber().getPhoneNumber());
        Bundle bundle = new Bundle();
        bundle.putString("subscription_number_changed","subscription_number_changed");
        AppController.getInstance().sendFirebaseAnalytics("Subscription _info_ Updatebutton_clicked ",bundle);
    }

    private void setAbortButton() {
        // Replaces the cancel text set in setTexts with a fixed literal underlined along its whole
        // length. This runs after setTexts, so the literal is what the user sees.
        SpannableString WordtoSpan = new SpannableString("\u200f\u05d1\u05d8\u05dc");
        WordtoSpan.setSpan(new UnderlineSpan(), 0, WordtoSpan.length(), 0);
        btnAbort.setText(WordtoSpan);
    }

    //show view when user click on btnEdit - and it`s set the subscriber in update editMode
    public void showEditMode() {
        containerEditPhone.setVisibility(VISIBLE);
        btnSaveData.setVisibility(VISIBLE);
        btnAbort.setVisibility(VISIBLE);
        tvContactSMS.setVisibility(GONE);
        btnEdit.setVisibility(GONE);
        isSubscriberInEditMode = true;

    }
    //show clean view when user close edit view or open the feature
    public void showStaticMode() {
        // Static mode hides the field and both buttons and shows the number as text with the edit
        // button. It also clears the edit-mode flag, so focus changes are ignored.
        containerEditPhone.setVisibility(GONE);
        btnSaveData.setVisibility(GONE);
        btnAbort.setVisibility(GONE);
        tvContactSMS.setVisibility(VISIBLE);
        btnEdit.setVisibility(VISIBLE);
        isSubscriberInEditMode = false;
        resetAllFramesToGray();

    }
    public void resetAllFramesToGray(){
        containerEditPhone.setBackgroundResource(R.drawable.gray_frame);
    }

    public void setMaxCharacters(){
        // Replaces any filters already on the field. The length limit also counts the dash that
        // onTextChanged inserts.
        InputFilter[] fArray = new InputFilter[1];
        fArray[0] = new InputFilter.LengthFilter(ValidationUtils.PHONE_NUMBER_LENGTH);
        edSubscriberContactSMS.setFilters(fArray);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Utils.isNumber(s.toString());
    }
//here we get 3 digits and add '-' after him and select the end of the text for user write after '-'
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: typing the fourth digit of "0521" gives length 4 with no dash, so the text
        // becomes "052-1" and the cursor moves to the end. setText calls this watcher again, but
        // the dash now present stops a second insert. Once the text contains any dash, no more
        // dashes are added.
        if(s.toString().length() > 3 && !s.toString().contains("-")){
            String leftText = s.toString().substring(0,3);
            String rightText = s.toString().substring(3,s.length());
            edSubscriberContactSMS.setText(leftText + "-" + rightText);
            edSubscriberContactSMS.setSelection(edSubscriberContactSMS.getText().length());
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
        // As soon as the text is a valid phone number, the error is cleared and the keyboard
        // closes.
        if(ValidationUtils.isValidPhone(edSubscriberContactSMS.getText().toString())){
            ivError.setVisibility(GONE);
            errorTextView.setVisibility(GONE);
            Utils.closeKeyboard(edSubscriberContactSMS);
        }
    }

    public void setPersonalInfoModel(PersonalInfoModel personalInfoModel) {
        this.personalInfoModel = personalInfoModel;
    }

    public void setInteractor(UpdateUserInteractor interactor) {
        this.interactor = interactor;
    }

    public void setUpdateUserFragment(UpdateUserInfoFragment updateUserInfoFragment) {
        this.updateUserInfoFragment = updateUserInfoFragment;
    }

}
