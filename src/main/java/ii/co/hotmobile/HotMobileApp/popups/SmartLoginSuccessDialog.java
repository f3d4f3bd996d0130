/*
 * Shows a full-screen confirmation after a successful smart login, with a title, a message, a
 * secondary message and a finish button, all texts taken from the shared Strings table. The
 * fullscreen no-title theme is passed to the base constructor. Before the base setup runs,
 * onCreate sets the layout, hides the base cancel button and turns the icon off; afterwards it
 * fills the texts and wires the button.
 */
package ii.co.hotmobile.HotMobileApp.popups;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.strings.Strings;

public class SmartLoginSuccessDialog extends BaseDialog {


    private TextView tvMessage, tvSubMessage;

    public SmartLoginSuccessDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.smart_login_sucess_dialog);
        hideBaseCancelButton();
        setIsToShowIcon(false);
        super.onCreate(savedInstanceState);
        setStrings();
        setTheListeners();

    }

    @Override
    protected void findViews() {
        super.findViews();
        tvMessage = findViewById(R.id.tv_message_smartLoginSuccessDialog);
        tvSubMessage = findViewById(R.id.tv_subMessage_smartLoginSuccessDialog);
    }

    private void setStrings() {
        Strings strings = Strings.getInstance();
        titleTextView.setText(strings.getString("SmartAuth_SuccessPopup_TopTitle"));
        tvMessage.setText(strings.getString("SmartAuth_SuccessPopup_SubTitle"));
        tvSubMessage.setText(strings.getString("SmartAuth_SuccessPopup_MoreInfoTitle"));
        confirmButton.setText(strings.getString("SmartAuth_SuccessPopup_FinishBTN"));
    }

    private void setTheListeners() {
        // Setting a new click listener replaces any earlier one on the confirm button, so pressing
        // it only dismisses the dialog.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
