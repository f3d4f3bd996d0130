package ii.co.hotmobile.HotMobileApp.fragments.UpdateUserInfo;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.ValidationUtils;

/**
 * The SMS contact phone field of the plan change (update_phone_layout). On creation it asks the
 * server for the current contact number and fills it in. While typing, a dash goes in after the
 * first three digits, an invalid number shows the error line, and every change reports its
 * validity to the UpdatePhoneListener. The save reply is kept for the approval screen.
 */
public class UpdatePhoneView extends LinearLayout implements TextWatcher {

    private TextView tvHeadline;
    private EditText edPhone;
    private TextView tvError;
    private UpdateUserInteractor updateUserInteractor;
    private UpdatePhoneListener updatePhoneListener;
    private boolean isPhoneUpdated;

    public UpdatePhoneView(Context context) {
        super(context);
        init(context);
    }

    public UpdatePhoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UpdatePhoneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.update_phone_layout, this);
        tvHeadline = findViewById(R.id.tv_headline_updatePhoneView);
        edPhone = findViewById(R.id.ed_phone_updatePhoneView);
        tvError = findViewById(R.id.tv_error_UpdatePhone);

        Strings strings = Strings.getInstance();
        tvHeadline.setText(strings.getString(StringName.ContactSmsComponent_TopTitle));
        edPhone.setHint(strings.getString(StringName.ContactSmsComponent_HintTitle));
        tvError.setText(strings.getString(StringName.ContactSmsComponent_ErrorTitle));
        tvError.setVisibility(GONE);

        edPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(ValidationUtils.PHONE_NUMBER_LENGTH)});
        edPhone.setTextDirection(View.TEXT_DIRECTION_RTL);
        edPhone.addTextChangedListener(this);

        updateUserInteractor = new UpdateUserInteractor(this);
        updateUserInteractor.getContactPhoneNumber();
    }

    public EditText getEdPhone() {
        return edPhone;
    }

    /**
     * A null number leaves the field empty.
     */
    public void setEdPhone(String phone) {
        edPhone.setText(phone == null ? "" : phone);
    }

    public UpdateUserInteractor getUpdateUserInteractor() {
        return updateUserInteractor;
    }

    public void setUpdatePhoneListener(UpdatePhoneListener updatePhoneListener) {
        this.updatePhoneListener = updatePhoneListener;
    }

    public void onContactPhoneUpdated(boolean isUpdated) {
        isPhoneUpdated = isUpdated;
    }

    /**
     * False until a save reply reports success.
     */
    public boolean isPhoneUpdated() {
        return isPhoneUpdated;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // "0521" becomes "052-1"; the rewrite runs once, since the new text holds the dash.
        String text = s.toString();
        if (text.length() > 3 && !text.contains("-")) {
            edPhone.setText(text.substring(0, 3) + "-" + text.substring(3));
            edPhone.setSelection(edPhone.getText().length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean isValid = ValidationUtils.isValidPhone(edPhone.getText().toString());
        tvError.setVisibility(isValid ? GONE : VISIBLE);
        if (updatePhoneListener != null) {
            updatePhoneListener.onCheckPhone(isValid);
        }
    }

    public interface UpdatePhoneListener {
        void onCheckPhone(boolean isValid);
    }
}
