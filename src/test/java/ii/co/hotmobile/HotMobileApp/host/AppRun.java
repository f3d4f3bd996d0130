package ii.co.hotmobile.HotMobileApp.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.application.AppController;
import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.launch.LaunchActivity;
import ii.co.hotmobile.HotMobileApp.security.KeystoreAccountUtils;
import stubs.server.StandInServer;

/**
 * Runs the app as its user does, from the launcher activity, under Robolectric (the host): the
 * main looper is turned until the app's own requests to the stand-in server have come back, and
 * the host plays its part (the loader video ends).
 */
public final class AppRun {
    private static final long TIMEOUT_MS = 60000;

    private AppRun() {
    }

    /** Marks the first-run terms as seen, so the start leads straight to the lobby. */
    public static void termsSeen() {
        AppController.getInstance().getSharedPreferences(Constants.APP_PREFERENCE, Context.MODE_PRIVATE)
                .edit().putBoolean(Constants.IS_FIRST_TIME, false).commit();
    }

    /**
     * Leaves a stored login, as a finished SMS login does: the stand-in's session for the phone and
     * the account, in the app's secured "user_pref" store.
     */
    public static void storeLogin(String phone, String accountNumber) {
        String token = StandInServer.issueSession(phone);
        new KeystoreAccountUtils().getGetScuredSharedPreference().edit()
                .putString("accountNumber", accountNumber)
                .putString("token", token)
                .putString("phone", phone.replace("-", ""))
                .commit();
    }

    /** Starts LaunchActivity and follows it to the MainActivity it opens. */
    public static MainActivity startToLobby() {
        return toLobby(Robolectric.buildActivity(LaunchActivity.class).setup().get());
    }

    /** Follows a started LaunchActivity to the MainActivity it opens. */
    public static MainActivity toLobby(LaunchActivity splash) {
        Intent[] lobby = new Intent[1];
        waitUntil("the launch chain", () -> (lobby[0] = next(splash, MainActivity.class)) != null
                || LaunchActivity.isFinishToLoad());
        if (lobby[0] == null) {
            VideoView video = splash.findViewById(R.id.videoView_logo_mp4_launchActivity);
            shadowOf(video).getOnCompletionListener().onCompletion(null);
            lobby[0] = next(splash, MainActivity.class);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, lobby[0]).setup().get();
        idle();
        return main;
    }

    /**
     * The next started activity of this type, passing over others. The host keeps one queue of
     * started activities for the app, so an earlier lobby's permission requests can come first.
     */
    public static Intent next(Activity from, Class<?> type) {
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                return next;
            }
        }
        return null;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitUntil(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts that the activity's window shows, in view order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts, true);
        return texts;
    }

    /** The texts held under a view, shown or not (a closed drawer, say). */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts, false);
        return texts;
    }

    private static void collect(View view, List<String> texts, boolean shownOnly) {
        if (shownOnly && view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts, shownOnly);
            }
        }
    }
}
