package ii.co.hotmobile.HotMobileApp.host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;

/**
 * The README's start command: runs the app from LaunchActivity against the stand-in server and
 * prints what the lobby shows. With -Dphone=052-1234567 -Daccount=10000001 it starts with that
 * stored login (silent login).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class StartApp {

    @Test
    public void run() {
        AppRun.termsSeen();
        String phone = System.getProperty("phone", "");
        if (!phone.isEmpty()) {
            AppRun.storeLogin(phone, System.getProperty("account", ""));
        }
        MainActivity main = AppRun.startToLobby();
        long end = System.currentTimeMillis() + 5000;
        AppRun.waitUntil("the lobby's data", () -> System.currentTimeMillis() > end);
        System.out.println("== Stand-in server: " + HostApp.server().baseUrl());
        System.out.println("== Lobby (what the screen shows):");
        for (String text : AppRun.visibleTexts(main)) {
            System.out.println("  " + text.replace('\n', ' '));
        }
        System.out.println("== Side menu:");
        for (String text : AppRun.texts(main.findViewById(R.id.side_menu_fragment))) {
            System.out.println("  " + text);
        }
    }
}
