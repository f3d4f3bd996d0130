package ii.co.hotmobile.HotMobileApp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.enums.ConnectMode;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;
import ii.co.hotmobile.HotMobileApp.popups.AppDialog;
import ii.co.hotmobile.HotMobileApp.security.KeystoreAccountUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class LogoutTest {

    /** Taps the menu button; the drawer slides in over the frames the device draws. */
    public static void openSideMenu(MainActivity main) {
        main.findViewById(R.id.side_menu_button).performClick();
        drawFrames(main);
        assertTrue(main.getDrawer().isDrawerOpen(Gravity.RIGHT));
    }

    /** The device draws the window for half a second, letting the drawer slide. */
    public static void drawFrames(MainActivity main) {
        Canvas frame = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30; i++) {
            main.getWindow().getDecorView().draw(frame);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    @Test
    public void signOutFromTheSideMenuReturnsToTheAnonymousLobby() {
        MainActivity main = StrictLoginTest.connectedLobby("052-1234567", "10000001");
        View sideMenu = main.findViewById(R.id.side_menu_fragment);

        openSideMenu(main);
        LoginSteps.tap(sideMenu, "Sign out");
        drawFrames(main);
        AppDialog confirm = LoginSteps.nextDialog(AppDialog.class, null);
        assertEquals("Sign out of the app?", LoginSteps.text(confirm, R.id.delete_phone_textview));
        assertEquals("Cancel", LoginSteps.text(confirm, R.id.cancel_button));
        confirm.findViewById(R.id.cancel_button).performClick();
        AppRun.idle();
        assertEquals("cancelling keeps the user signed in", ConnectMode.CONNECTED, UserData.getInstance().getUserConnectMode());

        openSideMenu(main);
        LoginSteps.tap(sideMenu, "Sign out");
        drawFrames(main);
        AppDialog again = LoginSteps.nextDialog(AppDialog.class, confirm);
        again.findViewById(R.id.confirm_button).performClick();
        AppRun.waitUntil("the anonymous lobby", () -> UserData.getInstance().getUserConnectMode() == ConnectMode.NOT_CONNECTED
                && main.findViewById(R.id.container_anonymous_MainActivity).getVisibility() == View.VISIBLE);
        assertNull(UserData.getInstance().getUser());
        assertEquals("", new KeystoreAccountUtils().getGetScuredSharedPreference().getString("token", ""));
        assertTrue(AppRun.texts(sideMenu).contains("Rates"));
        assertTrue(!AppRun.texts(sideMenu).contains("Sign out"));
    }
}
