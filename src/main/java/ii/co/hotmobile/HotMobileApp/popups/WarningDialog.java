/*
 * Shows a configurable warning dialog with a message, an optional title, confirm and cancel
 * buttons, a close button, a contact-us link and a checkbox row. The setters only store values in
 * fields, and findViews, run from onCreate, applies them all to the layout in one pass. Setters
 * therefore take effect only when called before the dialog is created. Confirm and cancel clicks
 * go to an onExitDialogButton listener, and the dialog then dismisses itself if it is dismissable.
 */
package ii.co.hotmobile.HotMobileApp.popups;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.Utils;

public class WarningDialog extends BaseDialog {

    private CheckBox checkBox;
    private TextView checkboxTextView;
    private ImageView iconImageView;
    private TextView titleTextView;
    protected TextView confirmButton;
    private ImageButton closeButton;
    protected TextView cancelButton;
    protected LinearLayout titleLayout;
    private onCheckBoxClick checkBoxListener;
    private ViewGroup checkboxLayout;

    /**
     * Controls both whether the button clicks close the dialog and whether the close button is
     * shown; it defaults to true in both constructors.
     */
    private boolean isDismissable;
    private boolean isShowIcon = true;
    private boolean showCancelButton = true;
    private String title = "";
    private String contactUsArea = "";
    /**
     * Null unless set before creation; findViews passes whatever is stored to setText.
     */
    private String confirmButtonText;
    private String cancelButtonText;
    private String checkBoxText = "";

    private onExitDialogButton listener;
    private String message;
    private Activity activity;

    public WarningDialog(Activity activity, String message) {
        super(activity);
        this.isDismissable = true;
        this.message = message;
        this.activity = activity;
    }

    /**
     * The Context form leaves the activity field unset.
     */
    public WarningDialog(Context context, String message) {
        super(context);
        this.isDismissable = true;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.warning_dialog_layout);
        // findViews is called here after the layout is set, because every view lookup below needs
        // the inflated content.
        findViews();
    }


    @Override
    protected void findViews() {
        checkBox = findViewById(R.id.checkbox);
        checkboxLayout = findViewById(R.id.button_layout);
        checkboxTextView = findViewById(R.id.checkbox_textview);
        iconImageView = findViewById(R.id.icon_imageview);
        // Icon visibility is read here, so hideIcon must be called before the dialog is created.
        iconImageView.setVisibility(isShowIcon ? View.VISIBLE : View.GONE);
        titleLayout = findViewById(R.id.title_layout);
        titleTextView = findViewById(R.id.title_textview_email_dialog);

        TextView deleteTextView = findViewById(R.id.delete_phone_textview);
        // The message is copied into the view only here; a later setMessage call does not update a
        // dialog already created.
        deleteTextView.setText(message);

        confirmButton = findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told first and the dialog is dismissed afterwards, and only when
                // dismissable. A non-dismissable dialog stays open until the caller closes it.
                if (listener != null) {
                    listener.confirmButtonClick();
                }
                if (isDismissable) {
                    dismiss();
                }
            }
        });

        cancelButton = findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.cancelButtonClick();
                }
                if (isDismissable) {
                    dismiss();
                }
            }
        });

        confirmButton.setText(confirmButtonText);
        cancelButton.setText(cancelButtonText);
        cancelButton.setVisibility(showCancelButton ? View.VISIBLE : View.GONE);

        // With no cancel button, the confirm button is resized to wrap its content with 12dp
        // horizontal and 7dp vertical padding.
        if (!showCancelButton) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            confirmButton.setLayoutParams(params);
            int horizontal = Utils.dpToPx(12);
            int vertical = Utils.dpToPx(7);
            confirmButton.setPadding(horizontal, vertical, horizontal, vertical);


        }

        // The title row is made visible only for a non-empty title; it is not hidden again here
        // otherwise.
        if (!title.isEmpty()) {
            titleLayout.setVisibility(View.VISIBLE);
            titleTextView.setText(title);
        }

        if (!contactUsArea.isEmpty()) {
            addContactUs(contactUsArea);
        }

        // The close button is looked up and shown only for dismissable dialogs, so closeButton
        // stays null otherwise.
        if (isDismissable) {
            closeButton = findViewById(R.id.close_button);
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        // The checkbox row is shown only when showCheckBox supplied text; its listener forwards
        // each checked change.
        if (checkBoxText.isEmpty()) {
            checkboxLayout.setVisibility(View.GONE);
        } else {
            checkboxLayout.setVisibility(View.VISIBLE);
            checkboxTextView.setText(checkBoxText);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (checkBoxListener != null) {
                        checkBoxListener.checkBoxClicked(isChecked);
                    }
                }
            });
        }
    }

    //region--------------------------------setters-----------------------------------//

    public void hideIcon() {
        isShowIcon = false;
    }

    public void setOnButtonClick(onExitDialogButton listener) {
        this.listener = listener;
    }

    /**
     * Like the other setters here, this overrides the base method to only store the value for
     * findViews.
     */
    @Override
    public void setConfirmButtonText(String buttonText) {
        this.confirmButtonText = buttonText;
    }

    @Override
    public void setCancelButtonText(String buttonText) {
        this.cancelButtonText = buttonText;
    }

    @Override
    public void hideBaseCancelButton() {
        this.showCancelButton = false;
    }

    @Override
    public void setTitleText(String title) {
        this.title = title;
    }

    @Override
    public void setIsDismissable(boolean isDismissable) {
        this.isDismissable = isDismissable;
    }

    public void setContactUsArea(String contactText) {
        this.contactUsArea = contactText;
    }

    private void addContactUs(String contactText) {
        Strings strings = Strings.getInstance();

        TextView contactUsTextView = findViewById(R.id.contact_us_textview);
        // The whole contact-us string is underlined, from index 0 to its length, and tapping it
        // only dismisses the dialog.
        SpannableString spannableString = new SpannableString(strings.getString("Account_Status_ContactUs_Text"));
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        contactUsTextView.setText(spannableString);
        contactUsTextView.setVisibility(View.VISIBLE);

        contactUsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setMessage(String message){
        this.message = message;
    }
    //endregion

    //region----------------------------Check box pop up-----------------------------------//
    public void showCheckBox(String checkboxText, onCheckBoxClick listener) {
        // Both values are read only in findViews, so this must be called before the dialog is
        // created.
        this.checkBoxListener = listener;
        this.checkBoxText = checkboxText;
    }
    //endregion

    //region--------------------------------interface-----------------------------------//

    public interface onExitDialogButton {
        void cancelButtonClick();

        void confirmButtonClick();
    }

    public interface onCheckBoxClick {
        void checkBoxClicked(boolean checked);
    }
    //endregion
}
