package ii.co.hotmobile.HotMobileApp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.enums.ConnectMode;
import ii.co.hotmobile.HotMobileApp.fragments.UpdateUserInfo.UpdateInfoPopup;
import ii.co.hotmobile.HotMobileApp.fragments.UpdateUserInfo.UpdateUserInfoFragment;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import stubs.server.StandInServer;

/** The update-details checks, its other two sections and the popup that invites to it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class EditDetailsRulesTest {

    private static View page(MainActivity main) {
        AccountRun.sideMenu(main, "Update details");
        if (UserData.getInstance().getUserConnectMode() != ConnectMode.STRICT_LOG_IN) {
            AccountRun.strictLogin();
        }
        View page = AccountRun.screen(main, UpdateUserInfoFragment.class).getView();
        AppRun.waitUntil("the personal info", () -> ((TextView) page.findViewById(R.id.tv_userAdress_userInfoView)).length() > 0);
        return page;
    }

    /** Saves and checks that this error alone shows and stays (no reload behind it). */
    private static void refused(View page, int error) {
        page.findViewById(R.id.tv_btn_saveUserData_UserInfoView).performClick();
        AccountRun.settle(500);
        for (int id : new int[] {R.id.tv_errorEmail_UserInfoView, R.id.tv_errorPhone_UserInfoView,
                R.id.tv_errorHouseNum_UserInfoView, R.id.tv_errorCity_UserInfoView, R.id.tv_streetError_UserInfoView}) {
            assertEquals(id == error ? View.VISIBLE : View.GONE, page.findViewById(id).getVisibility());
        }
    }

    @Test
    public void eachWrongFieldShowsItsErrorAndNothingIsSaved() {
        View page = page(AccountRun.connectedLobby());
        page.findViewById(R.id.btn_editUserData_UserInfoView).performClick();
        AppRun.waitUntil("the streets", () -> EditDetailsRun.offers(page.findViewById(R.id.dropDownList_streets_updateUserInfoView), "Herzl"));
        EditText email = page.findViewById(R.id.ed_editUserEmailContact_UserInfoView);
        EditText phone = page.findViewById(R.id.ed_UserPhoneContact_UserInfoView);
        EditText house = page.findViewById(R.id.ed_editUserHouseNum_UserInfoView);
        EditText street = page.findViewById(R.id.dropDownList_streets_updateUserInfoView);

        EditDetailsRun.type(email, "dana.levi@");
        refused(page, R.id.tv_errorEmail_UserInfoView);
        EditDetailsRun.type(email, "dana.levi@example.com");
        EditDetailsRun.type(phone, "0521234");
        assertEquals("052-1234", phone.getText().toString());
        refused(page, R.id.tv_errorPhone_UserInfoView);
        EditDetailsRun.type(phone, "052-1234567");
        EditDetailsRun.type(house, "");
        refused(page, R.id.tv_errorHouseNum_UserInfoView);
        EditDetailsRun.type(house, "10");
        EditDetailsRun.type(street, "Herzel");
        refused(page, R.id.tv_streetError_UserInfoView);
        assertEquals("Herzl 10, Tel Aviv", ((TextView) page.findViewById(R.id.tv_userAdress_userInfoView)).getText().toString());
    }

    @Test
    public void theLineSmsContactAndTheInvoiceDeliveryAreSaved() {
        MainActivity main = AccountRun.connectedLobby();
        View page = page(main);
        TextView contact = page.findViewById(R.id.tv_subscriberContactSMS_SubscriberInfoView);
        page.findViewById(R.id.iv_btn_editPhone_subscriberInfoView).performClick();
        EditText sms = page.findViewById(R.id.ed_subscruberContactSMS_updateUserInfo);
        sms.setText("052-12");
        page.findViewById(R.id.tv_btn_saveSubscriberContactSMS_SubscriberInfoView).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_error_SubscirberInfoView).getVisibility());
        sms.setText("054-7654321");
        page.findViewById(R.id.tv_btn_saveSubscriberContactSMS_SubscriberInfoView).performClick();
        AppRun.waitUntil("the new SMS contact", () -> contact.getText().toString().equals("054-7654321"));

        page.findViewById(R.id.arrow_dropDown_invoiceOptions_InvoiceInfoView).performClick();
        page.findViewById(R.id.tvSendToMymail_InvoiceInfoView).performClick();
        String post = Strings.getInstance().getString(StringName.PersonalArea_UpdateBillingDispatch_MailItemTitle);
        // Read back after the save: the account's delivery is now by post.
        AccountRun.settle(1000);
        main.navigateToScreen("HotMobileApp://Lobby");
        View again = page(main);
        AppRun.waitUntil("the saved delivery", () -> ((TextView) again.findViewById(R.id.invoice_options_dropDownList_InvoiceInfoView))
                .getText().toString().equals(post));
    }

    @Test
    public void theUpdateDetailsPopupInvitesToEditDetails() {
        // This account's login asks for the popup, after the general declaration's delay.
        MainActivity main = AccountRun.connectedLobby("054-1112233", "10000002", "Personal area");
        AppRun.waitUntil("the popup", () -> ShadowDialog.getLatestDialog() instanceof UpdateInfoPopup);
        Dialog popup = ShadowDialog.getLatestDialog();
        List<String> texts = AppRun.texts(popup.getWindow().getDecorView());
        assertTrue(texts.contains(Strings.getInstance().getString("GoToUpdatePopup_ActionBTN")));
        List<String> recorded = StandInServer.sent("PersoanlDataStorageStore");
        assertEquals(1, recorded.size());
        assertTrue(recorded.get(0).contains("\"param2\":\"personalInfoPopUP\",\"param3\":\"pop up presented\""));
        popup.findViewById(R.id.action_btn_update_info_popup).performClick();
        AccountRun.strictLogin("000000018", "1111");
        View page = AccountRun.screen(main, UpdateUserInfoFragment.class).getView();
        AppRun.waitUntil("the account's details", () -> AppRun.texts(page).containsAll(List.of("Yossi Cohen", "HaNassi 5, Haifa")));
    }
}
