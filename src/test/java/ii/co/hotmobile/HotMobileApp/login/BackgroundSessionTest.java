package ii.co.hotmobile.HotMobileApp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Instrumentation;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.enums.ConnectMode;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;
import ii.co.hotmobile.HotMobileApp.models.User;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;
import stubs.server.StandInServer;

/** reOpenSession: back from the background the app asks the server whether its session is still open. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class BackgroundSessionTest {

    private static void toBackground(MainActivity main) {
        Instrumentation device = InstrumentationRegistry.getInstrumentation();
        device.callActivityOnPause(main);
        device.callActivityOnStop(main);
        AppRun.idle();
    }

    private static void toForeground(MainActivity main) {
        Instrumentation device = InstrumentationRegistry.getInstrumentation();
        device.callActivityOnRestart(main);
        device.callActivityOnStart(main);
        device.callActivityOnResume(main);
        AppRun.idle();
    }

    @Test
    public void aLapsedServerSessionIsReopenedBySilentLogin() {
        MainActivity main = StrictLoginTest.connectedLobby("052-1234567", "10000001");
        User before = UserData.getInstance().getUser();

        // A short trip: the session is still open, nothing is redone.
        toBackground(main);
        toForeground(main);
        long settled = System.currentTimeMillis() + 3000;
        AppRun.waitUntil("the session check", () -> System.currentTimeMillis() > settled && !AppLoader.isLoaderShowing());
        assertSame(before, UserData.getInstance().getUser());

        // An hour away: the server has dropped the device's session, the app signs in silently again.
        toBackground(main);
        StandInServer.passTime(Duration.ofMinutes(61));
        toForeground(main);
        AppRun.waitUntil("the silent login", () -> UserData.getInstance().getUser() != before
                && UserData.getInstance().getUser() != null);
        assertEquals(ConnectMode.CONNECTED, UserData.getInstance().getUserConnectMode());
        assertEquals("0521234567", UserData.getInstance().getUser().getCurrentSubscriber().getPhoneNumber().replace("-", ""));
    }
}
