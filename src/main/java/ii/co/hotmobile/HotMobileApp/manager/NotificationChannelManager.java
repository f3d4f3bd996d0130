package ii.co.hotmobile.HotMobileApp.manager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

/**
 * Class to handle the Notification Channels, separated to support in Android Oreo SDKs or newer
 */
public class NotificationChannelManager {

    public static void initAppNotificationChannels(Context context){

        String channelId = "hot_mobile_android";
        String channelName = "hot mobile channel";
        //Start the Notification channel
        NotificationChannel notificationChannel = new NotificationChannel(
                channelId, channelName, NotificationManager.IMPORTANCE_LOW);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(notificationChannel);

    }


}
