package ii.co.hotmobile.HotMobileApp.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.enums.ConnectMode;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.launch.LaunchActivity;
import ii.co.hotmobile.HotMobileApp.popups.StrictLoginPopup;

/** The account screens' way in: the stand-in's subscriber 052-1234567 signed in, then a screen. */
final class AccountRun {
    static final String PHONE = "052-1234567";

    private AccountRun() {
    }

    /** Starts with the stored login of 052-1234567 and waits for the connected lobby's data. */
    static MainActivity connectedLobby() {
        return connectedLobby(PHONE, "10000001", "Europe 5GB");
    }

    /** Starts with a stored login and waits until the connected lobby shows this text. */
    static MainActivity connectedLobby(String phone, String account, String shown) {
        AppRun.termsSeen();
        AppRun.storeLogin(phone, account);
        MainActivity main = AppRun.startToLobby();
        AppRun.waitUntil("the connected lobby", () -> AppRun.visibleTexts(main).containsAll(List.of("Personal area", shown)));
        return main;
    }

    /**
     * Starts MainActivity with an intent (a notification's), as the system does: it hands over to
     * LaunchActivity, whose chain opens MainActivity again with the intent's extras.
     */
    static MainActivity startFrom(Intent intent) {
        MainActivity first = Robolectric.buildActivity(MainActivity.class, intent).create().get();
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, AppRun.next(first, LaunchActivity.class)).setup().get();
        AppRun.waitUntil("the launch chain", () -> launch.isFinishing() || LaunchActivity.isFinishToLoad());
        if (!launch.isFinishing()) {
            VideoView video = launch.findViewById(R.id.videoView_logo_mp4_launchActivity);
            shadowOf(video).getOnCompletionListener().onCompletion(null);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, AppRun.next(launch, MainActivity.class)).setup().get();
        AppRun.idle();
        return main;
    }

    /** Answers the strict-login popup through its views (ID and the card's last 4 digits). */
    static void strictLogin(String id, String card) {
        AppRun.waitUntil("the strict login popup", () -> ShadowDialog.getLatestDialog() instanceof StrictLoginPopup
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.first_edittext)).setText(id);
        ((EditText) popup.findViewById(R.id.credit_card_edittext)).setText(card);
        popup.findViewById(R.id.v_imageview).performClick();
        popup.findViewById(R.id.confirm_button).performClick();
    }

    static void strictLogin() {
        strictLogin("123456782", "4242");
        AppRun.waitUntil("strict login", () -> UserData.getInstance().getUserConnectMode() == ConnectMode.STRICT_LOG_IN);
    }

    /** Taps the side-menu item with this title, scrolling the menu until the item is bound. */
    static void sideMenu(MainActivity main, String title) {
        AppRun.idle();
        RecyclerView items = main.findViewById(R.id.items_listview);
        for (int i = 0; i < 20; i++) {
            View item = find(items, title);
            if (item != null) {
                tap(item);
                AppRun.idle();
                return;
            }
            items.scrollBy(0, items.getHeight() / 2);
            AppRun.idle();
        }
        throw new AssertionError("no side-menu item " + title);
    }

    /** The first TextView under root showing exactly this text, or null. */
    static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view, or its nearest ancestor that listens for clicks. */
    static void tap(View view) {
        View v = view;
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T screen(MainActivity main, Class<T> type) {
        AppRun.waitUntil(type.getSimpleName(), () -> type.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.container)));
        return (T) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Turns the looper for a while, for replies that nothing on screen waits on. */
    static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        AppRun.waitUntil("time", () -> System.currentTimeMillis() > end);
    }
}
