package ii.co.hotmobile.HotMobileApp.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Telephony;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.popups.LoginTokenPopup;
import stubs.server.StandInServer;

/** Steps of the login jobs as a user and the device take them. */
public final class LoginSteps {
    private LoginSteps() {
    }

    /** Waits for a dialog of this type newer than the given one, and returns it. */
    public static <T extends Dialog> T nextDialog(Class<T> type, Dialog after) {
        AppRun.waitUntil("a " + type.getSimpleName(), () -> ShadowDialog.getLatestDialog() != after
                && type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /** Taps the clickable view that shows this text under the root (a grid item, a menu row). */
    public static void tap(View root, String text) {
        View view = find(root, text);
        RecyclerView list = view == null ? list(root) : null;
        for (int i = 0; view == null && list != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            view = find(root, text);
        }
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" shown");
        }
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> rows = (AdapterView<?>) view.getParent();
            int position = rows.getPositionForView(view);
            rows.performItemClick(view, position, rows.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        AppRun.idle();
    }

    private static RecyclerView list(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * The device's part: the SMS the stand-in "sent" to this phone arrives as the system's
     * SMS_RECEIVED broadcast; the popup fills the code and confirms it a second later.
     */
    public static void smsArrives(MainActivity main, String phone) {
        Intent intent = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        intent.putExtra("pdus", new Object[] {pdu("0500000000", StandInServer.lastSms(phone))});
        intent.putExtra("format", "3gpp");
        main.sendBroadcast(intent);
        AppRun.idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** From the anonymous lobby's join banner to the code popup for this phone. */
    public static LoginTokenPopup askForCode(MainActivity main, String phone) {
        main.findViewById(R.id.iv_joinNow_in_anonymous_MainActivity).performClick();
        Dialog phoneDialog = ShadowDialog.getLatestDialog();
        ((TextView) phoneDialog.findViewById(R.id.phone_edittext)).setText(phone);
        phoneDialog.findViewById(R.id.tvBtnContinue_Login_phone_layout).performClick();
        return nextDialog(LoginTokenPopup.class, phoneDialog);
    }

    /** One SMS-DELIVER PDU (3GPP, UCS-2 text) from a numeric sender. */
    private static byte[] pdu(String sender, String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x00); // no SMSC address
        out.write(0x04); // SMS-DELIVER, no more messages
        out.write(sender.length());
        out.write(0x81); // national number
        for (int i = 0; i < sender.length(); i += 2) {
            int lo = sender.charAt(i) - '0';
            int hi = i + 1 < sender.length() ? sender.charAt(i + 1) - '0' : 0xF;
            out.write(hi << 4 | lo);
        }
        out.write(0x00); // protocol id
        out.write(0x08); // UCS-2
        for (int b : new int[] {0x52, 0x50, 0x01, 0x21, 0x43, 0x00, 0x00}) {
            out.write(b); // service-centre time stamp
        }
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        out.write(body.length);
        out.write(body, 0, body.length);
        return out.toByteArray();
    }
}
