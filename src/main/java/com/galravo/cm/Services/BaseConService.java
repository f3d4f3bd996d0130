/*
 * Abstract Android service base that prepares one reusable notification for subclasses that run in
 * the foreground. The constructor fixes the importance level first. onCreate then registers the
 * notification channel on Android O and later, reads a stored image and text from the
 * "notification_data" preferences, and builds notificationBuilder for subclasses to use.
 * setNotificationText writes the text that a later onCreate reads.
 */
package com.galravo.cm.Services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.app.NotificationCompat;

import com.galravo.cm.R;

/**
 *
 * Base class for services which need to show process notification
 *
 */

 public abstract class BaseConService extends Service {

    protected final String channelId = "cmcon_service_chid";
    protected final String groupKey = "com.galravo.cm.CONNECT_GROUP";

    /**
     * Set once in the constructor: IMPORTANCE_LOW on Android O and later, otherwise -1. The same
     * value is passed to setPriority.
     */
    protected final int notifImportance;

    Bitmap largeIcon;

    @Override
    public void onCreate() {

        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.notif_channel_name);

            // The channel has to exist before notifications built with channelId can be posted on
            // Android O and later.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, name, notifImportance);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        SharedPreferences sp = getSharedPreferences("notification_data", Context.MODE_PRIVATE);

        String encImage = sp.getString("image", null);
        // A missing or empty image leaves largeIcon null. Malformed Base64 throws and is caught,
        // which also leaves largeIcon null.
        if(!TextUtils.isEmpty(encImage)) {
            try {
                byte[] decodedString = Base64.decode(encImage, Base64.DEFAULT);
                largeIcon = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            } catch (Exception ex) {
                largeIcon = null;
            }
        }
        // Without a stored text, the literal "notifText" is shown.
        notificationText = sp.getString("text", "notifText");

        // VISIBILITY_SECRET hides the notification on the lock screen, and setAutoCancel(false)
        // keeps it shown when tapped.
        notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(isTransparentIconSupported() ? R.drawable.ic_con_service_trans : R.drawable.ic_con_service)
                .setPriority(notifImportance)
                .setVisibility(NotificationCompat.VISIBILITY_SECRET)
                .setGroup(groupKey)
                .setAutoCancel(false)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(notificationText));
    }

    /**
     * Stores null as an empty string. Only the next onCreate reads it, so a running service keeps
     * its current text.
     */
    public static void setNotificationText(Context context, String text) {
        SharedPreferences sp = context.getSharedPreferences("notification_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("text", text == null ? "" : text);
        editor.apply();
    }

    //Service notification section
    NotificationCompat.Builder notificationBuilder = null;

    String notificationText = "";

    public BaseConService() {

        notifImportance = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? NotificationManager.IMPORTANCE_LOW : -1;
    }

    /**
     * True only on API levels above 23.
     */
    public static boolean isTransparentIconSupported() {
        return android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.M;
    }
}
