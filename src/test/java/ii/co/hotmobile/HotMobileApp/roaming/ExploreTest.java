package ii.co.hotmobile.HotMobileApp.roaming;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class ExploreTest {
    @Test
    public void explore() {
        AppRun.termsSeen();
        AppRun.storeLogin(System.getProperty("phone", "053-3334444"), System.getProperty("account", "10000003"));
        MainActivity main = AppRun.startToLobby();
        AppRun.waitUntil("lobby", () -> AppRun.visibleTexts(main).contains("Personal area"));
        ShadowLog.stream = System.out;
        main.navigateToScreen(System.getProperty("screen", "HotMobileApp://Roaming"));
        long end = System.currentTimeMillis() + 6000;
        AppRun.waitUntil("x", () -> System.currentTimeMillis() > end);
    }
}
