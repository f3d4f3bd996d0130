/*
 * Sends debug info for a time window on IntentService's worker thread, and schedules or cancels
 * the repeating alarm that starts it. onHandleIntent reads the window from intent extras and can
 * move its start to the last recorded send time kept in the "sendDIPrefs" preferences. It passes
 * the window to DebugInfoSender and then stores how far the send reached. The static methods build
 * the service intent, register or cancel an inexact repeating RTC alarm, and save ON or OFF in the
 * same preferences, so rescheduleIfOn can restore the alarm later. All three static entry points
 * return early when CmApp.isDebugInfoEnabled() is false.
 */
package com.galravo.cm.Services;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.galravo.cm.CmApp;
import com.galravo.cm.Data.OperationCommand;
import com.galravo.cm.Protocol.DebugInfoSender;
import com.galravo.utils.AlarmScheduler;
import com.galravo.utils.AppLogger;

import java.util.Date;
import java.util.logging.Level;

public class SendDebugDataService extends IntentService {

    private static OperationCommand.State state = OperationCommand.State.UNDEF;
    private static final String SHARED_PREFS_NAME = "sendDIPrefs";

    private static final String EXTRA_EXCLUDE_LAST_SENT = "EXTRA_EXCLUDE_LAST_SENT";
    private static final String EXTRA_START_DATE = "EXTRA_START_DATE";
    private static final String EXTRA_END_DATE = "EXTRA_END_DATE";


    /**
     * -1 means no send has been recorded yet.
     */
    private long lastSentTime = -1;

    private long startDate = -1;
    private long endDate = -1;
    private boolean excludeLastSent = false;

    public SendDebugDataService() {
        super("SendDebugInfoService");
        // If the process dies before onHandleIntent returns, the system restarts the service and
        // delivers the same intent again.
        setIntentRedelivery(true);
    }

    @Override protected void onHandleIntent(Intent intent) {

        SharedPreferences prefs = getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);

        lastSentTime = prefs.getLong("lastSentTime", -1);

        startDate = intent.getLongExtra(EXTRA_START_DATE, -1);
        endDate = intent.getLongExtra(EXTRA_END_DATE, -1);
        // The default is the field's current value, so an intent without the extra keeps whatever
        // an earlier intent set on this instance.
        excludeLastSent = intent.getBooleanExtra(EXTRA_EXCLUDE_LAST_SENT, excludeLastSent);

        // Example: a start of 1000 with lastSentTime 5000 becomes 5000, so data already sent is
        // skipped. With no recorded send (-1), the start stays as it is.
        if( excludeLastSent )
            startDate = Math.max(startDate, lastSentTime);

        // A missing end (-1, as rescheduleIfOn passes) or any end already in the past becomes the
        // current time. After this step endDate is never earlier than now.
        if( endDate <= startDate || endDate < System.currentTimeMillis() )
            endDate = System.currentTimeMillis();

        // A negative start (no extra and no recorded send) is sent as 0, which is the epoch.
        DebugInfoSender debugInfoSender = new DebugInfoSender(this, OperationCommand.State.ON, startDate < 0 ? 0 : startDate, endDate);
        final long sentUpTo = Math.min(endDate, System.currentTimeMillis());
        debugInfoSender.send(false);

        // commit() writes synchronously, so the next intent reads this time. The time is the
        // window end, capped at the time before send started.
        prefs.edit().putLong("lastSentTime", sentUpTo).commit();

    }
    @Override public IBinder onBind(Intent intent) {
        return null;
    }

    private static long minIntervalMs = 60 * 1000;

    public static void scheduleDebugInfo(Context context, long intervalMs, long startDate, long endDate ) {

        // This uses the interval before it is raised to the minimum. A 10 000 ms request fires
        // first after 10 s and then repeats about every 60 s.
        final long when = System.currentTimeMillis() + intervalMs;

        if( !CmApp.isDebugInfoEnabled() ) {
            AppLogger.log(Level.WARNING,"Scheduling Debug info disabled\nDebugMode as service is turned of in application config");
            return;
        }

        AppLogger.log(Level.INFO, "Scheduling Debug info sending to:" + new Date(when) + " with interval " + (intervalMs / 1000) + " sec", "SendDebugInfoService");

        if( intervalMs < minIntervalMs ) {
            AppLogger.log(Level.WARNING,String.format("Required interval [%d] is less than [%d]", intervalMs, minIntervalMs));
            intervalMs = minIntervalMs;
        }
        Intent intent = new Intent(context, SendDebugDataService.class);
        // Each repeat starts where the previous run's stored lastSentTime left off.
        intent.putExtra(EXTRA_EXCLUDE_LAST_SENT, true);
        intent.putExtra(EXTRA_START_DATE, startDate);
        intent.putExtra(EXTRA_END_DATE, endDate);

        // FLAG_UPDATE_CURRENT reuses a matching PendingIntent (extras are not part of the match)
        // and gives it this intent's extras.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC alarms don't wake the device. The inexact form lets the system batch deliveries.
        alarmManager.setInexactRepeating(AlarmManager.RTC, when, intervalMs, pendingIntent);
        saveServiceState(context, OperationCommand.State.ON);
    }

    public static void cancelScheduledSending(Context context) {

        if( !CmApp.isDebugInfoEnabled() ) {
            AppLogger.log(Level.WARNING,"UnRegistering Debug info disabled\nDebugMode as service is turned of in application config");
            return;
        }

        AppLogger.log(Level.INFO,"UnRegistering Debug info sending", "SendDebugInfoService");

        Intent intent = new Intent(context, SendDebugDataService.class);
        // This matches the scheduled PendingIntent because only the component and request code 0
        // take part in the match. FLAG_CANCEL_CURRENT cancels that existing one before creating
        // this one.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmScheduler.cancel(context, pendingIntent);

        saveServiceState(context, OperationCommand.State.OFF);

    }

    private static void saveServiceState(Context context, OperationCommand.State state) {
        if( state == null )
            state = OperationCommand.State.UNDEF;

        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        // The state is saved as the enum name so rescheduleIfOn can read it back with valueOf.
        prefs.edit().putString("serviceState", state.name()).commit();
    }

    public static void rescheduleIfOn(Context context) {
        if( !CmApp.isDebugInfoEnabled() )
            return;

        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        // If no state has been saved, this reads UNDEF, which leads to the cancel branch.
        OperationCommand.State state = OperationCommand.State.valueOf(prefs.getString("serviceState", OperationCommand.State.UNDEF.name()));
        if( state == OperationCommand.State.ON ) {
            AppLogger.log(Level.INFO, "Rescheduling SendDebugDataService work according to it's state ON");
            // The window starts now and the end is -1, which onHandleIntent turns into the current
            // time.
            scheduleDebugInfo(context, CmApp.getInstance().getDebugInfoSendInterval(), System.currentTimeMillis(), -1);
        }
        else
            cancelScheduledSending(context);


    }
}
