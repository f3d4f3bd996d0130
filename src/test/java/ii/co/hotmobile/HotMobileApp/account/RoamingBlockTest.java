package ii.co.hotmobile.HotMobileApp.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.fragments.NotificationSettingsFragment;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;

/** The settings' roaming switch on a line that holds the block: turned on, the block goes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class RoamingBlockTest {

    @Test
    public void switchingRoamingOnRemovesTheBlockingOffer() {
        MainActivity main = AccountRun.connectedLobby("052-7654321", "10000001", "Personal area");
        AccountRun.sideMenu(main, "Settings");
        View settings = AccountRun.screen(main, NotificationSettingsFragment.class).getView();
        Switch roaming = settings.findViewById(R.id.switchBtn_blockRoamingServices_notificationSettingsFragment);
        String blocked = Strings.getInstance().getString(StringName.NewLobby_RoamingServices_RoamingStatusInactiveLBL);
        AppRun.waitUntil("the block read", () -> AppRun.texts(settings).contains(blocked));
        assertFalse(roaming.isChecked());

        roaming.performClick();
        AccountRun.strictLogin();
        String open = Strings.getInstance().getString(StringName.NewLobby_RoamingServices_RoamingStatusActiveLBL);
        AppRun.waitUntil("the block removed", () -> AppRun.texts(settings).contains(open) && roaming.isEnabled());
        assertTrue(roaming.isChecked());
        main.navigateToScreen("HotMobileApp://Lobby");
        AccountRun.sideMenu(main, "Settings");
        View again = AccountRun.screen(main, NotificationSettingsFragment.class).getView();
        AppRun.waitUntil("the removal read back", () -> AppRun.texts(again).contains(open));
    }
}
