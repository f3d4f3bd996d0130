package ii.co.hotmobile.HotMobileApp.login;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;
import ii.co.hotmobile.HotMobileApp.popups.LoginDataDialog;
import ii.co.hotmobile.HotMobileApp.popups.LoginTokenPopup;

/** Data-line login (LoginDataDialog): a data-only line signs in through its contact phone's code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class DataLoginTest {

    @Test
    public void dataLineSignsInThroughItsContactPhone() {
        AppRun.termsSeen();
        MainActivity main = AppRun.startToLobby();
        main.findViewById(R.id.iv_joinNow_in_anonymous_MainActivity).performClick();
        Dialog phoneDialog = ShadowDialog.getLatestDialog();
        phoneDialog.findViewById(R.id.tvIsDataUser_btn_Login_phone_layout).performClick();
        LoginDataDialog dataDialog = LoginSteps.nextDialog(LoginDataDialog.class, phoneDialog);
        TextView phone = dataDialog.findViewById(R.id.ed_Phone_LoginDataDialog);
        phone.setText("031234567");
        dataDialog.findViewById(R.id.tvBtnContinue_LoginDataDialog).performClick();
        // A landline is no mobile contact phone: the data dialog comes back with its error.
        AppRun.waitUntil("the data dialog's error", () -> dataDialog.isShowing()
                && LoginSteps.text(dataDialog, R.id.tv_error_LoginDataDialog).equals("Please check the phone number"));

        phone.setText("0541112233");
        dataDialog.findViewById(R.id.tvBtnContinue_LoginDataDialog).performClick();
        LoginSteps.nextDialog(LoginTokenPopup.class, dataDialog);
        LoginSteps.smsArrives(main, "0541112233");
        AppRun.waitUntil("the data line's lobby", () -> AppRun.visibleTexts(main).toString().contains("055-9876543"));
        assertTrue(UserData.getInstance().isDataUser());
    }
}
