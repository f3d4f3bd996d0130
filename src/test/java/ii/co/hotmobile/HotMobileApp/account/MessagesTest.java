package ii.co.hotmobile.HotMobileApp.account;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import android.os.Looper;

import java.time.Duration;
import java.util.List;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.fragments.MessageFragment;
import ii.co.hotmobile.HotMobileApp.fragments.MessageItemFragment;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;
import ii.co.hotmobile.HotMobileApp.strings.Strings;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class MessagesTest {

    @Test
    public void messagesAreReadAndDeletedByTrashAndBySwipeWithUndo() {
        MainActivity main = AccountRun.connectedLobby();
        AccountRun.sideMenu(main, "Messages");
        View first = AccountRun.screen(main, MessageFragment.class).getView();
        AppRun.idle();
        assertTrue(AppRun.texts(first).containsAll(List.of("Roaming", "Invoices", "The invoice for last month is ready to view.")));

        AccountRun.tap(AccountRun.find(first, "The invoice for last month is ready to view."));
        View message = AccountRun.screen(main, MessageItemFragment.class).getView();
        assertTrue(AppRun.texts(message).containsAll(List.of("Invoices", "The invoice for last month is ready to view.", "View")));
        main.onBackPressed();
        View list = AccountRun.screen(main, MessageFragment.class).getView();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        AppRun.idle();

        // Trash mode: the checked message is deleted when the trash is tapped again.
        list.findViewById(R.id.iv_trash).performClick();
        AppRun.idle();
        MessagesRun.row(rows, "Invoices").findViewById(R.id.iv_checkBox).performClick();
        list.findViewById(R.id.iv_trash).performClick();
        AppRun.waitUntil("the trash deletion", () -> rows.getAdapter().getItemCount() == 1);

        // A swiped row waits 5 seconds for a tap that undoes it.
        MessagesRun.swipe(rows, MessagesRun.row(rows, "Roaming"));
        View undo = MessagesRun.row(rows, "Roaming").findViewById(R.id.delete_mode_layout);
        assertEquals(View.VISIBLE, undo.getVisibility());
        undo.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(1, rows.getAdapter().getItemCount());
        MessagesRun.swipe(rows, MessagesRun.row(rows, "Roaming"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        String none = Strings.getInstance().getString("Massages_no_messages");
        AppRun.waitUntil("the empty list", () -> AppRun.texts(list).contains(none));

        // The server forgot both: reloaded, the list stays empty.
        main.navigateToScreen("HotMobileApp://Lobby");
        main.reloadDataFromServer();
        AccountRun.settle(3000);
        AccountRun.sideMenu(main, "Messages");
        View again = AccountRun.screen(main, MessageFragment.class).getView();
        AppRun.waitUntil("the empty list again", () -> AppRun.texts(again).contains(none));
    }
}
