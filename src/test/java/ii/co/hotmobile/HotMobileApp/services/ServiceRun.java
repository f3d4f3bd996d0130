package ii.co.hotmobile.HotMobileApp.services;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.popups.StrictLoginPopup;

/** What the service screens' tests do as the user: open a screen, type, read dialogs, strict login. */
public final class ServiceRun {
    private ServiceRun() {
    }

    /** The app started from its launcher into the lobby, anonymous or with the stored login. */
    public static MainActivity lobby(String phone, String account) {
        AppRun.termsSeen();
        if (phone != null) {
            AppRun.storeLogin(phone, account);
        }
        MainActivity main = AppRun.startToLobby();
        if (phone != null) {
            AppRun.waitUntil("the connected lobby", () -> AppRun.visibleTexts(main).contains("Personal area"));
        }
        return main;
    }

    /** Opens a screen the way the menus do, and waits until a fragment of that class shows. */
    public static <T extends Fragment> T open(MainActivity main, String link, Class<T> screen) {
        main.navigateToScreen(link);
        return await(main, screen);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T await(MainActivity main, Class<T> screen) {
        AppRun.waitUntil(screen.getSimpleName(), () -> screen.isInstance(current(main)));
        return (T) current(main);
    }

    public static Fragment current(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Types into a field as the user does: the field takes focus, then its text changes. */
    public static void type(View root, int id, String text) {
        EditText field = root.findViewById(id);
        field.requestFocus();
        field.setText(text);
        AppRun.idle();
    }

    /** Clears a field and types into it key by key. */
    public static void keys(View root, int id, String text) {
        EditText field = root.findViewById(id);
        field.requestFocus();
        field.setText("");
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
        }
        AppRun.idle();
    }

    /** A tap: a disabled view takes none. */
    public static void click(View root, int id) {
        View view = root.findViewById(id);
        if (view.isEnabled()) {
            view.performClick();
        }
        AppRun.idle();
    }

    /** Taps the row or button that shows this text (a menu item, say). */
    public static void clickText(View root, String text) {
        View hit = find(root, text);
        if (hit == null) {
            throw new AssertionError("nothing shows " + text);
        }
        while (!hit.hasOnClickListeners() && hit.getParent() instanceof View) {
            hit = (View) hit.getParent();
        }
        hit.performClick();
        AppRun.idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    public static int backgroundOf(View root, int id) {
        return shadowOf(root.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /** The dialog shown last, if still showing. */
    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    public static List<String> dialogTexts() {
        Dialog d = dialog();
        return d == null ? List.of() : AppRun.texts(d.getWindow().getDecorView());
    }

    public static void waitForDialog(String text) {
        AppRun.waitUntil("a dialog saying " + text, () -> dialogTexts().toString().contains(text));
    }

    /** Answers the strict login popup with ID and the card's last four digits. */
    public static void strictLogin(String id, String card) {
        AppRun.waitUntil("the strict login popup", () -> dialog() instanceof StrictLoginPopup);
        Dialog popup = dialog();
        View root = popup.getWindow().getDecorView();
        type(root, R.id.first_edittext, id);
        type(root, R.id.credit_card_edittext, card);
        ImageView box = root.findViewById(R.id.v_imageview);
        if (shadowOf(box.getDrawable()).getCreatedFromResId() != R.drawable.check_box_on) {
            click(root, R.id.v_imageview);
        }
        click(root, R.id.confirm_button);
    }
}
