/*
 * Turns each incoming push data message into a system notification that reopens the main activity
 * with the message attached. onMessageReceived hands the data map to createNotification. That
 * method reads every known key with an empty-string fallback and packs the values into a Message.
 * It then wraps the Message in an intent for MainActivity and posts a notification titled with
 * sub_process_desc and showing message as its text. One random number is used both as the pending
 * intent request code and as the notification id.
 */
package ii.co.hotmobile.HotMobileApp.firebaseService;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.constants.ServerFields;
import ii.co.hotmobile.HotMobileApp.models.Message;
import ii.co.hotmobile.HotMobileApp.utils.Utils;

import java.util.Map;
import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Holds the intent built by the most recent createNotification call; each call replaces it.
     */
    private Intent intent;


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Only the data payload is read; nothing else in the RemoteMessage is used to build the
        // notification.
        createNotification(remoteMessage.getData());

    }

    public void createNotification(Map<String, String> data) {

        int randomId = 0;

        // Each lookup falls back to an empty string when the key is absent, so none of these
        // values reaches the Message or the builder as null; for example, a payload without
        // footer_text yields footerText "".
        String msgId = data.get("msg_id") == null ? "" : data.get("msg_id");
        String offerCode = data.get("offer_code") == null ? "" : data.get("offer_code");
        String message = data.get("message") == null ? "" : data.get("message");
        String datetime = data.get("datetime") == null ? "" : data.get("datetime");
        String phone = data.get("phone") == null ? "" : data.get("phone");
        String treatmentCode = data.get("treatment_code") == null ? "" : data.get("treatment_code");
        String footerText = data.get("footer_text") == null ? "" : data.get("footer_text");
        String sound = data.get("sound") == null ? "" : data.get("sound");
        String url = data.get("url") == null ? "" : data.get("url");
        String sub_process_desc = data.get("sub_process_desc") == null ? "" : data.get("sub_process_desc");
        String btn_title = data.get("btn_title") == null ? "" : data.get("btn_title");
        String application_path = data.get("application_path") == null ? "" : data.get("application_path");
        String image = data.get("image") == null ? "" : data.get("image");
        String alert = data.get("alert") == null ? "" : data.get("alert");
        // readStatus is fixed at "0" for every message built from a push.
        String readStatus = "0";

        // is_home_screen goes through Utils.parseBoolean, with an empty string passed when the key
        // is missing, while the ordering value stays a raw string.
        boolean is_home_screen = Utils.parseBoolean(data.get(ServerFields.is_home_screen) == null ? "" : data.get(ServerFields.is_home_screen));
        String home_screen_order = data.get(ServerFields.home_screen_order) == null ? "" : data.get(ServerFields.home_screen_order);


        Message messageFromNotification = new Message(
                msgId,
                offerCode,
                message,
                datetime,
                phone,
                treatmentCode,
                footerText,
                sound,
                url,
                sub_process_desc,
                btn_title,
                application_path,
                image,
                readStatus,
                is_home_screen,
                home_screen_order
        );

        // The same number serves as request code and notification id, so each push gets its own
        // PendingIntent and its own notification slot. If two pushes draw the same value they
        // share an id, and the later notification replaces the earlier one.
        randomId = generateRandomId();
        intent = new Intent(this, MainActivity.class);
        // MainActivity receives true under messageObject and the Message itself under
        // message_from_notification; putExtra only accepts the Message because it is Parcelable or
        // Serializable.
        intent.putExtra("messageObject", true);
        intent.putExtra("message_from_notification", messageFromNotification);
        // CLEAR_TOP finishes any activities sitting above an existing MainActivity in the task
        // instead of stacking a new one over them.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // ONE_SHOT lets the pending intent fire only once; IMMUTABLE keeps its extras fixed and
        // supplies the explicit mutability flag Android 12 and later require.
        PendingIntent pendingIntent = PendingIntent
                .getActivity(this, randomId /* Request code */, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        // The notification is posted to the channel with this fixed id, and auto-cancel removes it
        // once tapped.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "hot_mobile_android")
                .setContentTitle(sub_process_desc)
                .setSmallIcon(R.drawable.push)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);

        // A sound value of exactly "0" silences the notification. Any other value, including an
        // empty or missing one, plays the default notification ringtone directly through
        // RingtoneManager rather than through the builder.
        if (sound.equals("0")) {

            //Do not set default sound
            notificationBuilder.setSound(null);

        } else {
            try {
                Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Ringtone r =
                        RingtoneManager.getRingtone(getApplicationContext(), notification);
                r.play();
            } catch (Exception e) {
                // If fetching or playing the ringtone throws, the notification falls back to the
                // default vibration pattern.
                notificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
                e.printStackTrace();
            }
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // getSystemService can return null, in which case no notification is posted.
        if (notificationManager != null) {
            notificationManager.notify(randomId, notificationBuilder.build());
        }
    }

    /**
     * A new Random is created per call, and nextInt(9999999) returns a value from 0 to 9999998.
     */
    private int generateRandomId() {
        Random r = new Random();
        return r.nextInt(9999999);

    }
}
