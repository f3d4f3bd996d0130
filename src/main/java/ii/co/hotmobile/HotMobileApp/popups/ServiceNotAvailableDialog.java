/*
 * Tells the user a screen is not available and sends them back to the lobby. Before the base setup
 * runs, onCreate sets the layout, turns on the icon and hides the base cancel button. It then
 * fills the title, message and confirm texts from the shared Strings table and enlarges the title
 * and message text. The confirm and close buttons do the same thing: each returns to the lobby and
 * dismisses the dialog.
 */
package ii.co.hotmobile.HotMobileApp.popups;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.strings.Strings;

public class ServiceNotAvailableDialog extends BaseDialog {

    private TextView tvMessage;

    public ServiceNotAvailableDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.service_not_available_dialog);
        setIsToShowIcon(true);
        hideBaseCancelButton();
        super.onCreate(savedInstanceState);
        // Must run after super.onCreate. It writes to tvMessage and to the inherited title and
        // confirm views, which only findViews fills, and this class never calls findViews itself.
        setTheStrings();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void findViews() {
        super.findViews();
        tvMessage = findViewById(R.id.tv_ServiceNotAvailableDialog);
    }



    private void setTheStrings() {
        Strings strings = Strings.getInstance();
        titleTextView.setTextSize(32);
        titleTextView.setText(strings.getString("BusinessUser_ScreenNotAvaliable_TopTitle"));
        confirmButton.setText(strings.getString("BusinessUser_ScreenNotAvaliable_BackToLobbyBTN"));
        tvMessage.setText(strings.getString("BusinessUser_ScreenNotAvaliable_SubTitle"));
        tvMessage.setTextSize(26);
    }

    @Override
    protected void confirmButtonClick() {
        MainActivity.getInstance().backToLobby();
        dismiss();
    }

    @Override
    protected void closeButtonClick() {
        MainActivity.getInstance().backToLobby();
        dismiss();
    }
}
