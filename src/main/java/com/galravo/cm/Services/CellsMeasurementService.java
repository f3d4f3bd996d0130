/*
 * Takes one cell measurement on a worker thread and schedules repeats with an alarm. Each start
 * command hands its action to a MeasurementCommand on a new thread. updateMeasurement runs only on
 * a mobile-type network with a readable GSM cell id and an open statistic record. It then runs a
 * location worker and a throughput worker in parallel, stamps both results with one start time,
 * duration and cell history, and saves the history. scheduleMeasurement, cancelMeasurement and
 * isMeasurementScheduled must build the same PendingIntent (request code, action, package) so they
 * all refer to one alarm.
 */
package com.galravo.cm.Services;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.telephony.CellLocation;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.galravo.cm.CmApp;
import com.galravo.cm.Data.Profile;
import com.galravo.cm.Data.Statistics.HistoricalDataStore;
import com.galravo.cm.Data.Statistics.StatisticDataRecord;
import com.galravo.cm.Protocol.SpeedTest;
import com.galravo.utils.AlarmScheduler;
import com.galravo.utils.AppLogger;
import com.galravo.utils.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;

public class CellsMeasurementService extends Service {

    private static final String GROUP_NAME = "CELLS_MEASUREMENT_SERVICE";

	/**
	 * Binding is not supported; the service is only started.
	 */
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        super.onStartCommand(intent, flags, startId);

        try {

            // A null intent or action becomes "", so MeasurementCommand never receives null.
            final String action = (intent == null || intent.getAction() == null) ? "" : intent.getAction();
            // The measurement runs off the main thread so onStartCommand returns at once.
            new Thread(new MeasurementCommand(this, action)).start();
        }
        catch (Exception e) {

            AppLogger.log(Level.SEVERE, "Unknown error occurred while running CellsMeasurementService.", e, GROUP_NAME);
            // Only a failure to start the thread ends in START_NOT_STICKY; the normal path returns
            // START_STICKY.
            return Service.START_NOT_STICKY;
        }
        return Service.START_STICKY;
    }

    /**
     * retrieve last known GSM Cell location.
     * @param context application context.
     * @return the last known {@link GsmCellLocation}, or null.
     */
    private static GsmCellLocation getGsmCellLocation(Context context)
    {
        // Returns null when the current cell is not GSM, or when the call throws, for example a
        // SecurityException without location permission.
        GsmCellLocation result = null;
        try {
            CellLocation cellLocation = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getCellLocation();
            if (cellLocation instanceof GsmCellLocation) {
                result = (GsmCellLocation) cellLocation;
            }
        }
        catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * synchronized so runs started from several threads happen one after another on this instance.
     */
    final synchronized void updateMeasurement() {

        try {
            ConnectivityManager connectivityManager=(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            //<editor-fold desc="check for network coverage">
            boolean shouldIgnore = false;
            if (networkInfo==null) {
                shouldIgnore = true;
            }
            else {
                // Dummy, Ethernet, MMS and Wi-Fi connections are skipped. Any other type,
                // including plain mobile and Bluetooth, goes on to measurement.
                switch (networkInfo.getType()) {
                    case ConnectivityManager.TYPE_DUMMY:
                    case ConnectivityManager.TYPE_ETHERNET:
                    case ConnectivityManager.TYPE_MOBILE_MMS:
                    case ConnectivityManager.TYPE_WIFI:
                        shouldIgnore = true;
                }
            }

            if (shouldIgnore) {
                // Builds only the log message. Unlisted types show their raw number, for example
                // "Unknown(42)".
                StringBuilder sb = new StringBuilder("Won't update measurement properties since current network ");
                if( networkInfo == null) {
                    sb.append("info is null");
                } else {
                    sb.append("type is ");
                    switch (networkInfo.getType())
                    {
                        case ConnectivityManager.TYPE_BLUETOOTH: sb.append("TYPE_BLUETOOTH");break;
                        case ConnectivityManager.TYPE_DUMMY: sb.append("TYPE_DUMMY");break;
                        case ConnectivityManager.TYPE_ETHERNET: sb.append("TYPE_ETHERNET");break;
                        case ConnectivityManager.TYPE_MOBILE: sb.append("TYPE_MOBILE");break;
                        case ConnectivityManager.TYPE_MOBILE_DUN: sb.append("TYPE_MOBILE_DUN");break;
                        case ConnectivityManager.TYPE_MOBILE_HIPRI: sb.append("TYPE_MOBILE_HIPRI");break;
                        case ConnectivityManager.TYPE_MOBILE_MMS: sb.append("TYPE_MOBILE_MMS");break;
                        case ConnectivityManager.TYPE_MOBILE_SUPL: sb.append("TYPE_MOBILE_SUPL");break;
                        case ConnectivityManager.TYPE_WIFI: sb.append("TYPE_WIFI");break;
                        case ConnectivityManager.TYPE_WIMAX: sb.append("TYPE_WIMAX");break;
                        default: sb.append("Unknown(").append(networkInfo.getType()).append(")");break;
                    }
                }
                AppLogger.log(Level.WARNING, sb.append("").toString(), GROUP_NAME);
                return;
            }
            //</editor-fold>

            int networkSubType = networkInfo.getSubtype();

            // One timestamp serves as the cell history enter time and as both measurements' start
            // time. The duration below is measured from here, so it includes the lookups before
            // the workers run.
            final long timeStamp = System.currentTimeMillis();

            //<editor-fold desc="remember current cell id">
            int cellId = -1;
            // Masking keeps the low 16 bits, so cellId is 0..65535 whenever a location with a known
            // cid exists and stays -1 otherwise. For example, cid 0x0123ABCD gives cellId 0xABCD (43981).
            GsmCellLocation gsmCellLocation = getGsmCellLocation(this);
            if( gsmCellLocation != null && gsmCellLocation.getCid() != -1) {
                //adjust cid to 16bit
                cellId = (gsmCellLocation.getCid() & 0xffff);
            }

            // Without a cell id there is nothing to file the measurement under, so the run ends
            // here.
            if (cellId == -1) {
                StringBuilder sb = new StringBuilder("Can't retrieve cell id since cell ");
                if( gsmCellLocation == null) {
                    sb.append("info is null");
                } else {
                    sb.append("cid is ").append(gsmCellLocation.getCid());
                }
                AppLogger.log(Level.WARNING, sb.append("").toString(), GROUP_NAME);
                return;
            }
            //</editor-fold>

            //<editor-fold desc="retrieve last open sdr">
            StatisticDataRecord lastSDR = SDRService.getHistoricalAPData(this, networkInfo).getLastOpenedSDR();
            // Measurements are filed against the last opened record's UUID. With no open record
            // there is nothing to attach to.
            if (lastSDR == null) {
                AppLogger.log(Level.WARNING, "No opened SDR was found! ignoring the check!", GROUP_NAME);
                return;
            }
            //</editor-fold>

            //<editor-fold desc="get or create cell history entity">
            //create/get history holder for current cell
            com.galravo.cm.Data.Statistics.CellHistory cellHistory =
                    HistoricalDataStore.getInstance(this).findCellHistory(cellId,lastSDR.getUUID());
            // A history is created only when none exists for this cell id and record UUID. Its
            // leave time starts at 0, and its RNC is the upper 16 bits of the cid; for example,
            // cid 0x0123ABCD gives RNC 0x0123 (291).
            if ( cellHistory == null ) {
                cellHistory = new com.galravo.cm.Data.Statistics.CellHistory(gsmCellLocation.getLac(),
                        cellId, lastSDR.getUUID());
                cellHistory.setEnterTime(timeStamp);
                cellHistory.setLeaveTime(0);
                cellHistory.setRNC(gsmCellLocation ==null ? 0 : (gsmCellLocation.getCid() & 0xffff0000) >> 16 );
            }
            //</editor-fold>

            MeasurementWorker locationWorker = new LocationWorker(this);
            MeasurementWorker throughputWorker = new ThroughputWorker(this);

            //<editor-fold desc="start workers thread and wait for termination">
            List<Thread> threads = new ArrayList<Thread>();
            // Location and throughput are measured at the same time on separate threads.
            threads.add(new Thread(locationWorker));
            threads.add(new Thread(throughputWorker));
            int pendingTasks;
            for (Thread thread : threads) {
                thread.start();
            }
            // Polls isAlive in a tight loop until neither thread is alive, so the method blocks
            // until both workers finish.
            do {
                pendingTasks = 0;
                for (Thread thread : threads) {
                    if (thread.isAlive()) {
                        pendingTasks++;
                    }
                }
            } while (pendingTasks > 0);
            //</editor-fold>

            long duration = System.currentTimeMillis() - timeStamp;

            // Each worker's result field is read only after its thread has ended, then cast to the
            // measurement type expected from that worker.
            com.galravo.cm.Data.Statistics.LocationMeasurement locationMeasurement = (com.galravo.cm.Data.Statistics.LocationMeasurement) locationWorker.result;
            com.galravo.cm.Data.Statistics.ThroughputMeasurement throughputMeasurement = (com.galravo.cm.Data.Statistics.ThroughputMeasurement) throughputWorker.result;

            // Both measurements are required; if either is missing, nothing is saved for this run.
            if (locationMeasurement == null || throughputMeasurement == null) {
                AppLogger.log(Level.WARNING, "Can't retrieve location and throughput, data will not be saved.", GROUP_NAME);
                return;
            }

            String locationUUID = null;
            if (locationMeasurement != null) {
                locationUUID = locationMeasurement.getUUID();
                locationMeasurement.setCellHistoryUUID(cellHistory.getUUID());
                locationMeasurement.setStartTime(timeStamp);
                locationMeasurement.setDuration(duration);
            }

            if (throughputMeasurement != null) {
                //use the location measurement UUID
                if (locationUUID != null) {
                    // The throughput measurement takes the location measurement's UUID, so the
                    // saved pair shares one id.
                    throughputMeasurement.setUUID(locationUUID);
                }

                // Both measurements get the same cell history UUID, start time and duration. Only
                // throughput also records the network subtype.
                throughputMeasurement.setCellHistoryUUID(cellHistory.getUUID());
                throughputMeasurement.setStartTime(timeStamp);
                throughputMeasurement.setDuration(duration);
                throughputMeasurement.setNetworkSubType(networkSubType);
            }

            cellHistory.add(throughputMeasurement);
            cellHistory.add(locationMeasurement);

            // A save failure is logged under its own message and does not reach the outer catch.
            try {
                HistoricalDataStore.getInstance(this).save(cellHistory);
            }
            catch (Exception e) {

                AppLogger.log(Level.SEVERE, "Unable to save cell towers data", e, GROUP_NAME);
            }
        }
        catch (Exception e) {

            // Any other failure is logged and swallowed, so the caller's thread never sees it.
            AppLogger.log(Level.SEVERE, "error occurred while execute measurement info update.", e, GROUP_NAME);
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    /**
     * Runs a SpeedTest and reads its results through static getters. Returns null when the test
     * reports failure or any step throws.
     */
    static com.galravo.cm.Data.Statistics.Measurement measureThroughput() {
        com.galravo.cm.Data.Statistics.ThroughputMeasurement result = null;
        try {
            SpeedTest speedTest = new SpeedTest();
            speedTest.run(false);
            if (SpeedTest.isSuccessful()) {
                com.galravo.cm.Data.Statistics.ThroughputMeasurement throughputMeasurement = new com.galravo.cm.Data.Statistics.ThroughputMeasurement();
                throughputMeasurement.setUploadThroughput(SpeedTest.getUploadThroughput());
                throughputMeasurement.setDownloadThroughput(SpeedTest.getDownloadThroughput());
                SignalStrength signalStrength = CmApp.lastSignalStrength;
                // The last signal strength kept by CmApp is converted as a GSM level; 99 is stored
                // when none has been recorded.
                int signalStrengthValue = (signalStrength != null) ? StringUtils.getSignalLevel("GSM", signalStrength.getGsmSignalStrength()) : 99;
                throughputMeasurement.setSignalStrength(signalStrengthValue);
                result= throughputMeasurement;
            }
        } catch (Exception e) {
            AppLogger.log(Level.SEVERE, "error occurred while execute throughput update.", e, GROUP_NAME);
        }
        return result;
    }

    /**
     * Asks a LocationTracker for a location and copies its accuracy, latitude and longitude.
     * Returns null when no location is available or an exception occurs.
     */
    final com.galravo.cm.Data.Statistics.Measurement measureLocation() {

        com.galravo.cm.Data.Statistics.LocationMeasurement result = null;
        try {
            LocationTracker locationListener = new LocationTracker(this);
            locationListener.requestLocation();
            Location location = locationListener.getLocation();
            if(location != null) {
                com.galravo.cm.Data.Statistics.LocationMeasurement locationMeasurement = new com.galravo.cm.Data.Statistics.LocationMeasurement();
                locationMeasurement.setAccuracy(location.getAccuracy());
                locationMeasurement.setLatitude(location.getLatitude());
                locationMeasurement.setLongitude(location.getLongitude());
                result = locationMeasurement;
            }
        }
        catch (Exception e) {

            AppLogger.log(Level.SEVERE, "error occurred while execute location update.", e, GROUP_NAME);
        }
        return result;
    }

    public static boolean isMeasurementScheduled(Context context) {

        // With FLAG_NO_CREATE, getService returns null when no matching PendingIntent exists.
        // Matching needs the same request code, action and package as in scheduleMeasurement.
        return (PendingIntent.getService(context, 120500557, new Intent("galravo.intent.action.UPDATE_CELL_MEASUREMENT_INFO").setPackage(context.getPackageName()), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) != null);
    }

    public static void scheduleMeasurement(Context context, long startTimeDelay, Profile profile) {

        // A null profile counts as interval 0. Interval 0 turns scheduling off by cancelling any
        // existing alarm.
        long interval = (profile==null) ? 0: profile.getCellMeasurementInterval();
        if(interval == 0) {
            AppLogger.log(Level.WARNING, "measurement update interval is 0", GROUP_NAME);
            cancelMeasurement(context);
            return;
        }

        // The start time is the given base plus one interval; for example, base 1,000,000 and
        // interval 60,000 give 1,060,000. The log formats it as a Date, that is, milliseconds
        // since the epoch.
        long startTime = startTimeDelay + interval;
        AppLogger.log(Level.INFO, "Scheduling update measurement to: " + new Date(startTime), GROUP_NAME);

        // FLAG_CANCEL_CURRENT replaces any existing matching PendingIntent, so a new schedule
        // supersedes the previous one.
        AlarmScheduler.schedule(context, startTime,
                PendingIntent.getService(context, 120500557, new Intent("galravo.intent.action.UPDATE_CELL_MEASUREMENT_INFO").setPackage(context.getPackageName()), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }

    public static void cancelMeasurement(Context context) {

        AppLogger.log(Level.INFO, "Canceling the scheduling of measurement cells info." , GROUP_NAME);

        // Builds the same PendingIntent as scheduleMeasurement so the alarm it matches is the one
        // passed to AlarmScheduler.cancel.
        AlarmScheduler.cancel(context,
                PendingIntent.getService(context, 120500557, new Intent("galravo.intent.action.UPDATE_CELL_MEASUREMENT_INFO").setPackage(context.getPackageName()), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }
}
