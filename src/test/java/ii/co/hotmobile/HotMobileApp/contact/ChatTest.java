package ii.co.hotmobile.HotMobileApp.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.temporal.TemporalAdjusters;

import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;
import ii.co.hotmobile.HotMobileApp.services.ServiceRun;
import stubs.server.StandInServer;

/** HotMobileApp://Chat asks the server whether the chat is open and opens its page with the user's data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class ChatTest {

    @Test
    public void insideTheChatHoursTheChatPageOpensWithTheUsersDataOutsideThemTheServiceIsNotAvailable() throws Exception {
        MainActivity main = ServiceRun.lobby("055-9876543", "10000002");
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the start's own requests (the notification permission)
        }
        // The server's clock reaches the next Sunday at 10:00, inside the chat hours of its data.
        LocalDateTime now = LocalDateTime.now();
        StandInServer.passTime(Duration.between(now, now.with(TemporalAdjusters.next(DayOfWeek.SUNDAY)).withHour(10).withMinute(0)));
        main.navigateToScreen("HotMobileApp://Chat");
        AppRun.waitUntil("the chat page", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        String url = chat.getDataString();
        assertTrue(url, url.startsWith(HostApp.server().baseUrl() + "chat?data="));
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Yossi Cohen 0559876543"));
        }

        // At 22:00 the chat is closed.
        StandInServer.passTime(Duration.ofHours(12));
        main.navigateToScreen("HotMobileApp://Chat");
        ServiceRun.waitForDialog("Service not available");
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
