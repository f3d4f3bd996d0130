package ii.co.hotmobile.HotMobileApp.lobby;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;

import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;
import ii.co.hotmobile.HotMobileApp.login.StrictLoginTest;
import ii.co.hotmobile.HotMobileApp.models.Message;
import ii.co.hotmobile.HotMobileApp.models.NotificationsAndBenefits;

/** ReloadLobbyTimer: a subscriber's lobby data is loaded again once it is half an hour old. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class LobbyReloadTest {

    @Test
    public void theLobbyReloadsItsDataAfterHalfAnHour() {
        MainActivity main = StrictLoginTest.connectedLobby("052-1234567", "10000001");
        ArrayList<Message> loaded = NotificationsAndBenefits.getInstance().getNotificationsArrayList();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(29));
        AppRun.idle();
        assertSame("no reload before half an hour", loaded, NotificationsAndBenefits.getInstance().getNotificationsArrayList());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        AppRun.waitUntil("the lobby's reload", () -> NotificationsAndBenefits.getInstance().getNotificationsArrayList() != loaded
                && AppRun.visibleTexts(main).contains("Buy a roaming package before you fly and save."));
    }
}
