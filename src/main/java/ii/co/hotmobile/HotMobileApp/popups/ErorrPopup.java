/*
 * Error popup with a message, a confirm button and a close button. It hands out both buttons so
 * the caller can attach its own click handling, and the message is filled in after the dialog has
 * been created.
 */
package ii.co.hotmobile.HotMobileApp.popups;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;

class ErorrPopup extends MainDialog {

    private TextView tvErrorText;
    private TextView btnConfirm;
    private ImageButton btnClose;

    public ErorrPopup(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView (R.layout.error_popup_email_contact_us);

        findViews();
    }

    /**
     * Runs from onCreate, so call setErrorText and the getters only after the dialog is shown;
     * before that these fields are still null.
     */
    private void findViews() {
       btnClose = findViewById (R.id.close_button_ErrorPopup);
       tvErrorText = findViewById (R.id.tv_errorText_ErrorPopup);
       btnConfirm = findViewById (R.id.btn_confirm_ErrorPopup);
    }

    public void setErrorText(String text){
        tvErrorText.setText (text);
        btnConfirm.setText (Strings.getInstance().getString (StringName.ContactUs_PopUp_ConfirmText));
    }

    public TextView getConfirmBtn(){
        return btnConfirm;
    }

    public ImageButton getBtnClose() {
        return btnClose;
    }
}
