package ii.co.hotmobile.HotMobileApp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.firebaseService.MyFirebaseMessagingService;
import ii.co.hotmobile.HotMobileApp.fragments.CouponItemFragment;
import ii.co.hotmobile.HotMobileApp.fragments.MessageItemFragment;
import ii.co.hotmobile.HotMobileApp.fragments.roaming.RoamingFragment;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;
import ii.co.hotmobile.HotMobileApp.popups.AppDialog;

/** Messages opened from the lobby, a message's button, and a push for a screen this version lacks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class MessagesRulesTest {

    @Test
    public void theLobbyCarouselOpensMessagesAndCouponsAndAMessageButtonLeadsToItsScreen() {
        MainActivity main = AccountRun.connectedLobby();
        View carousel = main.findViewById(R.id.MyMessagesContainerView_MainActivity);
        AccountRun.tap(AccountRun.find(carousel, "1GB gift"));
        AccountRun.screen(main, CouponItemFragment.class);
        main.navigateToScreen("HotMobileApp://Lobby");
        AppRun.idle();
        AccountRun.tap(AccountRun.find(carousel, "Buy a roaming package before you fly and save."));
        View message = AccountRun.screen(main, MessageItemFragment.class).getView();
        assertTrue(AppRun.texts(message).containsAll(List.of("Roaming", "Terms apply", "Buy a package")));
        message.findViewById(R.id.continue_button).performClick();
        AccountRun.screen(main, RoamingFragment.class);
    }

    @Test
    public void aPushForAScreenThisVersionLacksAsksToUpdateTheApp() {
        MainActivity lobby = AccountRun.connectedLobby();
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT");
        push.putExtra("message", "Try our new screen.");
        push.putExtra("sub_process_desc", "News");
        push.putExtra("url", "HotMobileApp://NewScreen");
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) lobby.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);

        MainActivity opened = AccountRun.startFrom(shadowOf(notification.contentIntent).getSavedIntent());
        AppRun.waitUntil("the update popup", () -> ShadowDialog.getLatestDialog() instanceof AppDialog);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(AppRun.texts(popup.getWindow().getDecorView()).contains(opened.getString(R.string.message)));
        popup.findViewById(R.id.confirm_button).performClick();
        Intent store = shadowOf(opened).getNextStartedActivity();
        assertEquals("market://details?id=ii.co.hotmobile.HotMobileApp", store.getDataString());
    }
}
