package ii.co.hotmobile.HotMobileApp.network;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.interactors.LogWs;
import ii.co.hotmobile.HotMobileApp.models.RadioSignalsRequestsManager;

public class MyRadioService extends Service {

    public static final String CHANNEL_ID = "cmcon_service_chid";
    private static final int DAY = 86_400_000;       // 1000 * 60 * 60 * 24
    private static final int HOUR = 3600000;        // 1000 * 60 * 60 = 3600000
    private static final int MINUTE = 60000;        // 1000 * 60 = 60000
    private static final int SECOND = 1000;
    private boolean shouldStartService = true;

    private NotificationManager notificationManager;
    private RadioSignalsRequestsManager signalsRequestsManager;
    private Notification notification;


    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        signalsRequestsManager = new RadioSignalsRequestsManager(this);
        // Logged as "1" on create; the same code is logged as "0" when permissions are missing.
        LogWs.getInstance().sendLoger("35", "1", "radio data reporting");
        notification = createNotification();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The loop and its sleeps run on their own thread so onStartCommand returns at once.
        Thread readingThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The first report waits 10 seconds (10 * 1000 = 10,000 ms) after each start
                    // command.
                    Thread.sleep(10 * SECOND);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Each pass reports once and then sleeps 5 hours (5 * 3,600,000 = 18,000,000 ms).
                // After the flag is cleared, the loop still sleeps once more before it exits.
                while (shouldStartService) {
                    try {
                        if (checkPermissionForRadioSignals()) {
                            sendRadioSignals(signalsRequestsManager);
                        } else {
                            LogWs.getInstance().sendLoger("35", "0", "radio data reporting");
                            notificationManager.cancel(1);
                            shouldStartService = false;
                            stopForeground(true);
                            stopSelf();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        Thread.sleep(5 * HOUR);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        readingThread.start();

        // Id 1 must match the cancel(1) call in the reading thread.
        startForeground(1, notification);

        // With START_STICKY the system recreates a killed service, and every onStartCommand call
        // starts another reading thread.
        return START_STICKY;
    }

    private void sendRadioSignals(RadioSignalsRequestsManager signalsRequestsManager) {
        LogWs.getInstance().sendLogerOfRadioData("RadioData", signalsRequestsManager.getAllRadioDataAsJson().toString(), "RadioData");
    }

    /**
     * Builds the notification used by the foreground service.
     */
    private Notification createNotification() {
        // the channel id and name are displayed in android's notification settings
        String channelId = "cmcon_service_chid";
        String channelName = "basic";
        int smallIcon = R.drawable.ic_con_service;
        String title = "Wifi sync";
        int priority = NotificationCompat.PRIORITY_MAX; // high priority shows notification at top of notification stack

        // android 8.0 and above requires a channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel chan = new NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_LOW);
            // The channel plays no sound.
            chan.setSound(null, null);
            notificationManager.createNotificationChannel(chan);

        }
        // Devices above Android 6.0 get the transparent icon.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            smallIcon = R.drawable.ic_con_service_trans;
        }
        return new NotificationCompat.Builder(getApplicationContext(), channelId).setSmallIcon(smallIcon)
                .setPriority(priority).setVisibility(NotificationCompat.VISIBILITY_SECRET).setGroup("com.galravo.cm.CONNECT_GROUP")
                .setAutoCancel(false).setStyle(new NotificationCompat.BigTextStyle().bigText(title)).build();
    }

    /**
     * Both permissions are required. They are checked on every pass, so a revoked permission stops
     * the service on the next pass.
     */
    public boolean checkPermissionForRadioSignals() {
        Context context = getApplicationContext();
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
