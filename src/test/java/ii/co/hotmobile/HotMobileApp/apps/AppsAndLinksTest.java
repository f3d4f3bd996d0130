package ii.co.hotmobile.HotMobileApp.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.List;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.fragments.ApplicationFragment;
import ii.co.hotmobile.HotMobileApp.fragments.RatesFragment;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;
import ii.co.hotmobile.HotMobileApp.services.ServiceRun;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class, qualifiers = "w360dp-h2400dp")
public class AppsAndLinksTest {

    /** The host has a browser and the operator's backup app installed. */
    private static void hostApps() {
        ShadowPackageManager pm = shadowOf(HostApp.getInstance().getPackageManager());
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        pm.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        web.addDataScheme("https");
        pm.addIntentFilterForActivity(browser, web);
        ComponentName backup = new ComponentName("com.hotmobile.backup", "com.hotmobile.backup.Main");
        pm.addActivityIfNotPresent(backup);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(backup, launcher);
    }

    private static Intent started(MainActivity main) {
        AppRun.idle();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void appsOpenAsInstalledOrFromTheStoreAndSitesOnlyAfterConfirming() {
        hostApps();
        MainActivity main = ServiceRun.lobby(null, null);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the start's own requests (the notification permission)
        }
        View drawer = main.findViewById(R.id.side_menu_fragment);
        ServiceRun.clickText(drawer, "Apps");
        View apps = ServiceRun.await(main, ApplicationFragment.class).getView();
        assertTrue(AppRun.texts(apps).containsAll(List.of("Music", "Play", "My Account app", "Fax2Mail", "Backup")));

        // Leaving for an outside site asks first: staying opens nothing.
        ServiceRun.click(apps, R.id.music_layout);
        ServiceRun.waitForDialog("You are leaving the app for an outside site.");
        ServiceRun.click(ServiceRun.dialog().getWindow().getDecorView(), R.id.cancel_button);
        assertNull(started(main));
        ServiceRun.click(apps, R.id.music_layout);
        ServiceRun.click(ServiceRun.dialog().getWindow().getDecorView(), R.id.confirm_button);
        assertEquals("http://music.carrier.example", started(main).getDataString());

        // An installed app is launched, a missing one is offered in the store.
        ServiceRun.click(apps, R.id.backup_layout);
        assertEquals("com.hotmobile.backup", started(main).getComponent().getPackageName());
        ServiceRun.click(apps, R.id.fax2mail_layout);
        assertEquals("https://play.google.com/store/apps/details?id=com.hotmobile.fax2mail", started(main).getDataString());

        // Links the menus and messages carry.
        main.navigateToScreen("HotMobileApp://Tubie");
        assertEquals("https://play.google.com/store/apps/details?id=com.positiveapps.tubie", started(main).getDataString());
        main.navigateToScreen("com.hotmobile.backup");
        assertEquals("com.hotmobile.backup", started(main).getComponent().getPackageName());
        main.navigateToScreen("HotMobileApp://NoSuchScreen");
        assertNull(started(main));
        assertTrue(ServiceRun.current(main) instanceof ApplicationFragment);

        ServiceRun.clickText(drawer, "Rates");
        View rates = ServiceRun.await(main, RatesFragment.class).getView();
        assertEquals(3, ((android.view.ViewGroup) rates.findViewById(R.id.tabs_layout)).getChildCount());
    }
}
