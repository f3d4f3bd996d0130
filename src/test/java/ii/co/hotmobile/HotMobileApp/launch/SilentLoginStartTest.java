package ii.co.hotmobile.HotMobileApp.launch;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.enums.ConnectMode;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class SilentLoginStartTest {

    @Test
    public void storedLoginGoesThroughSilentLoginIntoTheConnectedLobby() {
        AppRun.termsSeen();
        AppRun.storeLogin("052-1234567", "10000001");
        MainActivity main = AppRun.startToLobby();
        // That subscriber's roaming package and its usage, messages and the connected grid.
        List<String> lobby = List.of("Europe 5GB", "23%", "3.83GB left", "1GB gift", "Personal area");
        AppRun.waitUntil("the connected lobby", () -> AppRun.visibleTexts(main).containsAll(lobby));
        assertEquals(ConnectMode.CONNECTED, UserData.getInstance().getUserConnectMode());
    }
}
