package ii.co.hotmobile.HotMobileApp.purchases;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.host.AppRun;

/**
 * What the purchase tests do as the user does: start signed in, open a screen by its deep link,
 * find a fragment or a view on screen, answer the strict login popup through its own views, let
 * the app's timers run.
 */
public final class Shop {

    private Shop() {
    }

    /** Starts from LaunchActivity with this stored login and waits for the connected lobby. */
    public static MainActivity startSignedIn(String phone, String account) {
        AppRun.termsSeen();
        AppRun.storeLogin(phone, account);
        MainActivity main = AppRun.startToLobby();
        AppRun.waitUntil("the connected lobby", () -> AppRun.visibleTexts(main).contains("Personal area"));
        return main;
    }

    /** The first fragment of this type anywhere under the activity's fragment managers, or null. */
    public static <T extends Fragment> T find(MainActivity main, Class<T> type) {
        return find(main.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.isAdded()) {
                return type.cast(f);
            }
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Waits until a fragment of this type is on screen with its view. */
    public static <T extends Fragment> T await(MainActivity main, Class<T> type) {
        AppRun.waitUntil(type.getSimpleName(), () -> {
            T f = find(main, type);
            return f != null && f.getView() != null && f.isResumed();
        });
        return find(main, type);
    }

    /** As await, while the clock moves on a second at a time (for the app's delayed steps). */
    public static <T extends Fragment> T awaitOnClock(MainActivity main, Class<T> type) {
        AppRun.waitUntil(type.getSimpleName(), () -> {
            T f = find(main, type);
            if (f != null && f.getView() != null && f.isResumed()) {
                return true;
            }
            wait(Duration.ofSeconds(1));
            return false;
        });
        return find(main, type);
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> V view(Fragment f, int id) {
        return (V) f.requireView().findViewById(id);
    }

    /** A user's tap: a view that is disabled (or not clickable) takes none. */
    public static void tap(View v) {
        if (v.isEnabled() && v.isClickable()) {
            v.performClick();
        }
        AppRun.idle();
    }

    /** Taps the link (a clickable span) inside a text. */
    public static void tapLink(TextView text) {
        android.text.Spanned spanned = (android.text.Spanned) text.getText();
        android.text.style.ClickableSpan[] links = spanned.getSpans(0, spanned.length(), android.text.style.ClickableSpan.class);
        if (links.length == 0) {
            throw new AssertionError("no link in \"" + text.getText() + "\"");
        }
        links[0].onClick(text);
        AppRun.idle();
    }

    /** Taps the shown item that carries this text (the text's view or its first clickable parent). */
    public static void tapText(android.app.Activity activity, String text) {
        View target = shownText(activity.getWindow().getDecorView(), text);
        if (target == null) {
            throw new AssertionError("\"" + text + "\" is not shown");
        }
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        tap(target);
    }

    private static View shownText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shownText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens a drop-down list by its button and picks the row at this position. */
    public static void pick(AutoCompleteTextView field, View openButton, int position) {
        tap(openButton);
        field.setListSelection(position);
        field.performCompletion();
        AppRun.idle();
    }

    /** Moves the main looper's clock on, as the app's delayed posts wait for it. */
    public static void wait(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    /**
     * As wait, a second at a time, each second after a real moment in which the app's pending
     * answers come back (a delayed step that an answer starts then runs in its time).
     */
    public static void waitOnClock(Duration d) {
        for (long s = 0; s < d.getSeconds(); s++) {
            AppRun.idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            wait(Duration.ofSeconds(1));
        }
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static boolean dialogShows(String text) {
        Dialog d = latestDialog();
        return d != null && d.isShowing() && AppRun.texts(d.getWindow().getDecorView()).stream()
                .anyMatch(t -> t.contains(text));
    }

    public static List<String> dialogTexts() {
        return AppRun.texts(latestDialog().getWindow().getDecorView());
    }

    /** Answers the strict login popup (ID and last four card digits, terms ticked) and confirms. */
    public static void strictLogin(String id, String card) {
        AppRun.waitUntil("the strict login popup", () -> {
            Dialog d = latestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.credit_card_edittext) != null;
        });
        Dialog d = latestDialog();
        ((TextView) d.findViewById(R.id.first_edittext)).setText(id);
        ((TextView) d.findViewById(R.id.credit_card_edittext)).setText(card);
        d.findViewById(R.id.v_imageview).performClick();
        d.findViewById(R.id.confirm_button).performClick();
        AppRun.idle();
    }

    /** Opens the toolbar's line list (through strict login) and chooses the line ending in these digits. */
    public static void chooseLine(MainActivity main, String digits) {
        tap(main.findViewById(R.id.title_subscriberNumber_appToolBar));
        strictLogin("987654324", "7788");
        AutoCompleteTextView lines = main.getAutoCompleteTextViewSubscriberDropDownList();
        AppRun.waitUntil("the lines", () -> {
            wait(Duration.ofMillis(300));
            return lines.isPopupShowing();
        });
        for (int i = 0; i < lines.getAdapter().getCount(); i++) {
            if (String.valueOf(lines.getAdapter().getItem(i)).contains(digits)) {
                lines.setListSelection(i);
            }
        }
        lines.performCompletion();
    }
}
