/*
 * Asks for an email address in a fragment-hosted alert dialog and passes it to the receipt
 * interactor. onCreateDialog inflates the layout against the main activity, finds the views, sets
 * fixed texts, wires the clicks and a text watcher, and applies the initial button state. As the
 * user types, afterTextChanged keeps the confirm button's clickability in step with whether the
 * email is valid.
 */
package ii.co.hotmobile.HotMobileApp.popups;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.fragments.Mabal.MyReceiptInteractor;
import ii.co.hotmobile.HotMobileApp.utils.EmailValidation;
import ii.co.hotmobile.HotMobileApp.views.textviews.PopupConfirmButton;

public class EmailDialogPopUp extends DialogFragment implements View.OnClickListener, TextWatcher {

    /**
     * Inflated once per onCreateDialog; findViews reads every other view field from it.
     */
    private View dialogView;
    private ImageButton closeBtn;
    private TextView tvMessage;
    private EditText edEmail;
    private PopupConfirmButton confirmButton;
    private MyReceiptInteractor interactor;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.getInstance());
        dialogView = LayoutInflater.from(MainActivity.getInstance()).inflate(R.layout.email_popup_dialog, null);
        findViews();
        setTextViews();
        // setOnClickListener also marks the button clickable, so the confirm button's state is
        // then set from the current text. setInteractor must be called before either
        // button is clicked.
        confirmButton.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        edEmail.addTextChangedListener(this);
        afterTextChanged(edEmail.getText());
        builder.setView(dialogView);
        return builder.create();
    }

    private void findViews() {
        closeBtn = dialogView.findViewById(R.id.close_button_email_dialog);
        tvMessage = dialogView.findViewById(R.id.title_textview_email_dialog);
        edEmail = dialogView.findViewById(R.id.ed_email_invoice_dialog);
        confirmButton = dialogView.findViewById(R.id.confirm_button_email_dialog);
    }

    private void setTextViews() {
        // The message and button label are fixed here rather than read from the Strings store.
        tvMessage.setText("אנא הזן כתובת מייל לקבלת חשבונית");
        confirmButton.setText("אישור");
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.confirm_button_email_dialog:
                // Sends the trimmed text with the fixed type code "3", then closes. A tap only
                // gets here when afterTextChanged last judged the text valid.
                interactor.sendEmailandReceiptTypeToInteractor(edEmail.getText().toString().trim(), "3");
                this.dismiss();
                break;
            case R.id.close_button_email_dialog:
                // Closing resets the interactor's radio buttons to the invoice type the interactor
                // reports, then dismisses.
                interactor.setRadioButtonByServerInfo(interactor.getInvoiceType());
                this.dismiss();
                break;

        }
    }

    /**
     * Only afterTextChanged is used; this method and onTextChanged are empty.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Only clickability and opacity change; the button stays enabled and is dimmed to 0.4
        // while the text fails EmailValidation.isValidEmail.
        if(EmailValidation.isValidEmail(editable.toString())) {
            confirmButton.setClickable(true);
            confirmButton.setAlpha(1f);
        }else {
            confirmButton.setClickable(false);
            confirmButton.setAlpha(0.4f);
        }
    }

    public void setInteractor(MyReceiptInteractor interactor) {
        this.interactor = interactor;
    }
}
