package ii.co.hotmobile.HotMobileApp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.AutoCompleteTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.fragments.UpdateUserInfo.UpdateUserInfoFragment;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;
import ii.co.hotmobile.HotMobileApp.popups.AppDialog;
import ii.co.hotmobile.HotMobileApp.popups.StrictLoginPopup;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class SwitchSubscriberTest {

    /** Picks the number in the toolbar's drop-down list of the account's lines. */
    private static void pick(AutoCompleteTextView list, String phone) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue("the drop-down list is open", list.isPopupShowing());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().replace("-", "").equals(phone)) {
                list.setListSelection(i);
                list.performCompletion();
                AppRun.idle();
                return;
            }
        }
        throw new AssertionError(phone + " is not listed");
    }

    @Test
    public void toolbarDropDownSwitchesTheLobbyToTheChosenLine() {
        MainActivity main = StrictLoginTest.connectedLobby("052-1234567", "10000001");
        AutoCompleteTextView list = main.findViewById(R.id.dropDownList_subscribersNumbers_MainActivity);
        main.findViewById(R.id.iv_btn_changeSubscriber_appToolBar).performClick();
        StrictLoginPopup popup = LoginSteps.nextDialog(StrictLoginPopup.class, null);
        popup.findViewById(R.id.v_imageview).performClick();
        StrictLoginTest.identify(popup, "123456782", "4242");
        AppRun.waitUntil("the strict login", () -> !popup.isShowing() && UserData.getInstance().getUser().getStrictToken() != null
                && !UserData.getInstance().getUser().getStrictToken().isEmpty());

        // A suspended line of the account is refused with its status text.
        pick(list, "0529990001");
        AppDialog refused = LoginSteps.nextDialog(AppDialog.class, popup);
        assertEquals("This line is suspended at the customer's request.", LoginSteps.text(refused, R.id.delete_phone_textview));
        refused.findViewById(R.id.confirm_button).performClick();

        main.findViewById(R.id.iv_btn_changeSubscriber_appToolBar).performClick();
        pick(list, "0527654321");
        // A line at home: its plan and the account's last invoice.
        List<String> lobby = List.of("052-7654321\u200F",
                "Roaming and calls abroad are blocked on this line. You can open them in the app.", "Talk and 100GB", "₪89.9");
        AppRun.waitUntil("the other line's lobby", () -> AppRun.visibleTexts(main).containsAll(lobby));
        assertEquals("0527654321", UserData.getInstance().getUser().getCurrentSubscriber().getPhoneNumber().replace("-", ""));
    }

    @Test
    public void accountSwitchLinkAsksForStrictLoginThenOpensTheLineSettings() {
        MainActivity main = StrictLoginTest.connectedLobby("052-1234567", "10000001");
        main.navigateToScreen("HotMobileApp://AccountSwitch");
        AppDialog ask = LoginSteps.nextDialog(AppDialog.class, null);
        assertEquals("Switch to another line of the account?", LoginSteps.text(ask, R.id.delete_phone_textview));
        ask.findViewById(R.id.confirm_button).performClick();
        StrictLoginPopup popup = LoginSteps.nextDialog(StrictLoginPopup.class, ask);
        popup.findViewById(R.id.v_imageview).performClick();
        StrictLoginTest.identify(popup, "123456782", "4242");
        AppRun.waitUntil("the screen that asked", () -> main.getSupportFragmentManager()
                .findFragmentById(R.id.container) instanceof UpdateUserInfoFragment);
        assertEquals("HotMobileApp://AccountSwitch", main.getScreenInteractor().getPath());
    }
}
