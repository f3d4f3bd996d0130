/*
 * Foreground service that keeps two broadcast receivers registered while it runs, one for
 * connectivity changes and one for Wi-Fi state changes, and shows the notification prepared by
 * BaseConService. A normal start registers each receiver once and calls startForeground. A refresh
 * intent only rebuilds and re-posts the notification, and stops the service again if no normal
 * start has registered the receivers. onDestroy unregisters both receivers and removes the
 * notification. The static start and stop helpers do nothing on API 23 and below.
 */
package com.galravo.cm.Services;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.galravo.cm.Receivers.ConnectivityReceiver;
import com.galravo.cm.Receivers.WifiStateReceiver;
import com.galravo.utils.AppLogger;

import java.util.logging.Level;

public class ConnectivityChangesService extends BaseConService {

    private final String logTag = "CON_CHNG_SERVICE";
    /**
     * The same id is passed to every startForeground call, so the notification is updated in place
     * rather than duplicated.
     */
    private final int notificationId = 5;

    WifiStateReceiver wifiStateReceiver = null;
    ConnectivityReceiver connectivityReceiver = null;

    private final boolean serviceEnabled = true;

    @Override
    public void onCreate() {

        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        AppLogger.log(Level.INFO, "Service started " + ((intent == null) ? "without intent" : "with intent"), logTag);

        // The action is compared ignoring case.
        if (intent != null && "galravo.intent.action.UPDATE_NOTIF_CONC_SERVICE".equalsIgnoreCase(intent.getAction())) {
            intent.setAction("");
            //If called where there's no services
            if (wifiStateReceiver == null || connectivityReceiver == null) {
                // A refresh before a normal start still meets the foreground start, then stops
                // unless a normal start has come since.
                updateNotification();
                stopSelf(startId);
                return START_NOT_STICKY;
            }
            updateNotification();
            return START_STICKY;
        }

        // The null checks keep repeated start commands from registering a second receiver of
        // either kind.
        if (connectivityReceiver == null) {
            this.registerReceiver(connectivityReceiver = new ConnectivityReceiver(),
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }

        if (wifiStateReceiver == null) {
            this.registerReceiver(wifiStateReceiver = new WifiStateReceiver(),
                    new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
        }

        updateNotification();
        // If the process is killed, the system restarts the service and redelivers the last
        // intent.
        return START_REDELIVER_INTENT;
    }

    private void updateNotification() {

        // notificationText was read from preferences in the base onCreate; null is shown as an
        // empty string. Calling startForeground again re-posts the updated notification.
        notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(notificationText == null ? "" : notificationText));
        startForeground(notificationId, notificationBuilder.build());
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // An unregister failure is ignored, and the field is cleared in either case so the
        // receiver is not unregistered twice.
        if (connectivityReceiver != null) {
            try {
                unregisterReceiver(connectivityReceiver);
            } catch (Exception ex) {
                // ignored
            } finally {
                connectivityReceiver = null;
            }
        }

        if (wifiStateReceiver != null) {
            try {
                unregisterReceiver(wifiStateReceiver);
            } catch (Exception ex) {
                // ignored
            } finally {
                wifiStateReceiver = null;
            }
        }

        // Passing true also removes the notification.
        stopForeground(true);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {

        super.onTaskRemoved(rootIntent);
    }

    /**
     * On Android O and later, startForegroundService requires startForeground to be called soon;
     * onStartCommand does so through updateNotification.
     */
    public static void startConnectivityService(Context context) {
        if(!isTransparentIconSupported()) return;
        Intent intent = new Intent(context, ConnectivityChangesService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static void stopConnectivityService(Context context) {
        if(!isTransparentIconSupported()) return;
        context.stopService(new Intent(context, ConnectivityChangesService.class));
    }

    /**
     * Unlike start and stop, this has no API-level check. If the service is not yet running, this
     * starts it, and the refresh path then stops it again.
     */
    public static void requestNotificationUpdate(Context context) {
        Intent intent = new Intent(context, ConnectivityChangesService.class);
        intent.setAction("galravo.intent.action.UPDATE_NOTIF_CONC_SERVICE");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
