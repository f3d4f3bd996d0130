package ii.co.hotmobile.HotMobileApp.account;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.fragments.UpdateUserInfo.UpdateUserInfoFragment;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class EditDetailsTest {

    @Test
    public void anUnknownCityIsRefusedAndAChosenAddressIsSaved() {
        MainActivity main = AccountRun.connectedLobby();
        AccountRun.sideMenu(main, "Update details");
        AccountRun.strictLogin();
        View page = AccountRun.screen(main, UpdateUserInfoFragment.class).getView();
        TextView address = page.findViewById(R.id.tv_userAdress_userInfoView);
        AppRun.waitUntil("the account's address", () -> address.getText().toString().equals("Herzl 10, Tel Aviv"));

        page.findViewById(R.id.btn_editUserData_UserInfoView).performClick();
        AutoCompleteTextView city = page.findViewById(R.id.dropDownList_cities_updateUserInfoView);
        AutoCompleteTextView street = page.findViewById(R.id.dropDownList_streets_updateUserInfoView);
        AppRun.waitUntil("the cities and streets", () -> city.getAdapter() != null && street.getAdapter() != null);
        // A city that is not in the list: its error shows and nothing is saved.
        EditDetailsRun.type(city, "Tel Avivv");
        page.findViewById(R.id.tv_btn_saveUserData_UserInfoView).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_errorCity_UserInfoView).getVisibility());

        EditDetailsRun.choose(city, "Jerusalem");
        AppRun.waitUntil("Jerusalem's streets", () -> EditDetailsRun.offers(street, "King George"));
        EditDetailsRun.choose(street, "King George");
        ((EditText) page.findViewById(R.id.ed_editUserHouseNum_UserInfoView)).setText("7");
        page.findViewById(R.id.tv_btn_saveUserData_UserInfoView).performClick();
        // The zip code is looked up, the account updated and the page read back.
        AppRun.waitUntil("the saved address", () -> address.getText().toString().equals("King George 7, Jerusalem"));

        // A place without streets: its one placeholder entry is taken and the house may stay empty.
        page.findViewById(R.id.btn_editUserData_UserInfoView).performClick();
        AppRun.waitUntil("the saved street", () -> street.getText().toString().equals("King George"));
        EditDetailsRun.choose(city, "Ein Gedi");
        AppRun.waitUntil("no streets", () -> !street.isEnabled());
        ((EditText) page.findViewById(R.id.ed_editUserHouseNum_UserInfoView)).setText("");
        page.findViewById(R.id.tv_btn_saveUserData_UserInfoView).performClick();
        AppRun.waitUntil("the saved place", () -> address.getText().toString().equals("Ein Gedi"));
    }
}
