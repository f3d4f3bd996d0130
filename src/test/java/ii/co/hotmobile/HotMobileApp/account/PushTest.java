package ii.co.hotmobile.HotMobileApp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.firebaseService.MyFirebaseMessagingService;
import ii.co.hotmobile.HotMobileApp.fragments.MessageItemFragment;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class PushTest {

    @Test
    public void aPushPostsANotificationThatOpensItsMessage() {
        MainActivity lobby = AccountRun.connectedLobby();
        // The host delivers a push; it lacks the optional keys (image, footer, home-screen flags).
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT");
        push.putExtra("msg_id", "P77");
        push.putExtra("message", "Your new plan is active.");
        push.putExtra("sub_process_desc", "Plan update");
        push.putExtra("url", "HotMobileApp://ChangePO");
        push.putExtra("application_path", "HotMobileApp://ChangePO");
        push.putExtra("btn_title", "See the plan");
        push.putExtra("sound", "0");
        push.putExtra("datetime", "1714000000");
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) lobby.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Plan update", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Your new plan is active.", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Tapping it starts MainActivity with the message, which goes through the launch again.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        MainActivity opened = AccountRun.startFrom(tap);
        MessageItemFragment message = AccountRun.screen(opened, MessageItemFragment.class);
        assertTrue(AppRun.texts(message.getView()).containsAll(List.of("Plan update", "24-4-24", "Your new plan is active.", "See the plan")));
    }

    @Test
    public void aMessageLinkWithoutAMessageKeepsTheLobby() {
        MainActivity lobby = AccountRun.connectedLobby();
        // A HotMobileApp://MessageInfo link opened from outside a notification carries no message.
        lobby.navigateToScreen("HotMobileApp://MessageInfo");
        AppRun.idle();
        assertTrue(AppRun.visibleTexts(lobby).contains("Personal area"));
    }
}
