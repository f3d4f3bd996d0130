/*
 * Simple popup with a close button, a message text and a confirm button, usable only inside this
 * package. onCreate inflates the layout and looks up the three views. Callers then set the texts
 * and attach their own click handlers through the two button getters.
 */
package ii.co.hotmobile.HotMobileApp.popups;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;

class SimpleMessagePopup extends MainDialog{

    private ImageButton btnClose;
    private TextView btnConfirm, tvErrorText;

    public SimpleMessagePopup(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_message_popup_layout);
        findViews();
    }

    private void findViews(){
        btnClose = findViewById(R.id.close_button_SimpleMessagePopup);
        tvErrorText = findViewById(R.id.tv_errorText_SimpleMessagePopup);
        btnConfirm = findViewById(R.id.btn_confirm_SimpleMessagePopup);
    }

    /**
     * Call this and the other setters only after onCreate has run, since the views are still null
     * before then.
     */
    public void setMessageText(String messageText){
        tvErrorText.setText(messageText);
    }

    public void setBtnText(String btnText){
        btnConfirm.setText(btnText);
    }

    public ImageButton getBtnClose(){
        return btnClose;
    }

    public TextView getBtnConfirm(){
        return btnConfirm;
    }
}
