package ii.co.hotmobile.HotMobileApp.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.fragments.NotificationSettingsFragment;
import ii.co.hotmobile.HotMobileApp.fragments.SmartLoginDefinitionDialog;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class PushSettingsTest {

    @Test
    public void soundIsSavedAndTheRoamingSwitchAddsTheBlockAfterStrictLogin() {
        MainActivity main = AccountRun.connectedLobby();
        AccountRun.sideMenu(main, "Settings");
        View settings = AccountRun.screen(main, NotificationSettingsFragment.class).getView();
        Switch alerts = settings.findViewById(R.id.alerts_toggle_button);
        Switch sound = settings.findViewById(R.id.sounds_toggle_button);
        Switch roaming = settings.findViewById(R.id.switchBtn_blockRoamingServices_notificationSettingsFragment);
        AppRun.waitUntil("the saved settings", () -> alerts.isChecked() && sound.isChecked() && roaming.isChecked());
        sound.performClick();
        AccountRun.settle(500);

        // Roaming is blocked only after a strict login; the first answer has a wrong card digit.
        roaming.performClick();
        AccountRun.strictLogin("123456782", "4243");
        TextView error = ShadowDialog.getLatestDialog().findViewById(R.id.error_textview);
        AppRun.waitUntil("the refusal", () -> error.getText().toString().equals(Strings.getInstance().getString("StrictPopup_Error")));
        AccountRun.strictLogin();
        String blocked = Strings.getInstance().getString(StringName.NewLobby_RoamingServices_RoamingStatusInactiveLBL);
        AppRun.waitUntil("the block", () -> AppRun.texts(settings).contains(blocked) && roaming.isEnabled());
        assertFalse(roaming.isChecked());

        settings.findViewById(R.id.btn_activate_or_erase_smartLogin_notificationSettingsFragment).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SmartLoginDefinitionDialog);
        ShadowDialog.getLatestDialog().dismiss();

        // Opened again, the screen reads both back from the server.
        main.navigateToScreen("HotMobileApp://Lobby");
        AccountRun.sideMenu(main, "Settings");
        View again = AccountRun.screen(main, NotificationSettingsFragment.class).getView();
        AppRun.waitUntil("the settings read back", () -> AppRun.texts(again).containsAll(List.of(blocked,
                Strings.getInstance().getString("Notifications_off"))));
        assertTrue(((Switch) again.findViewById(R.id.alerts_toggle_button)).isChecked());
        assertFalse(((Switch) again.findViewById(R.id.sounds_toggle_button)).isChecked());
    }
}
