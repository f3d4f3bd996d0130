/*
 * Records per-connection statistic records (SDRs) for mobile and Wi-Fi networks and uploads the
 * pending ones. onStartCommand filters each incoming intent (airplane mode, phone off, an
 * unconfirmed connectivity broadcast) and passes the action and network info to an SdrEventTask on
 * a new thread. handleNetworkEvent opens a record on connect and closes it on disconnect, saving
 * through HistoricalDataStore, and syncSDRs then decides whether to upload and reschedules the
 * sync alarm. The sync and throughput alarms are PendingIntents matched by action, package and
 * request code, so the methods that schedule, check and cancel them must build identical intents.
 * The wifiManager and telephonyManager fields are set in onStartCommand and read later by
 * handleNetworkEvent and restoreWifiState.
 */
package com.galravo.cm.Services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import com.galravo.cm.Data.LastWorkingState;
import com.galravo.cm.Data.Profile;
import com.galravo.cm.Data.SmartWifiAP;
import com.galravo.cm.Data.Statistics.HistoricalAPData;
import com.galravo.cm.Data.Statistics.HistoricalDataStore;
import com.galravo.cm.Data.Statistics.MobileHistoricalData;
import com.galravo.cm.Data.Statistics.StatisticDataRecord;
import com.galravo.cm.Data.Statistics.TransportSDR;
import com.galravo.cm.Data.Statistics.WifiHistoricalData;
import com.galravo.cm.Network.NetSettings;
import com.galravo.cm.Protocol.SdrUploader;
import com.galravo.cm.Protocol.AccessPointManager;
import com.galravo.utils.AlarmScheduler;
import com.galravo.utils.AppLogger;
import com.galravo.utils.SignalConverter;

import java.util.Date;
import java.util.Random;
import java.util.Vector;
import java.util.logging.Level;

/**
 * Started service with no binding; every piece of work arrives as an intent action.
 */
public class SDRService extends Service
{
	
	private static final String SDR_SERVICE = "SDR_SERVICE";
	/**
	 * Seeded from thread CPU time; used only to invent a GSM signal value when a mobile record
	 * closes with no known strength.
	 */
	static final Random random = new Random(SystemClock.currentThreadTimeMillis());
	private final Bundle extras = new Bundle();
	/**
	 * Stays null until onStartCommand runs; restoreWifiState and handleNetworkEvent dereference
	 * both fields without a null check.
	 */
	WifiManager wifiManager = null;
	TelephonyManager telephonyManager = null;
	
	/**
	 * Returns the stored history for the given network. For mobile it looks up the cell key and
	 * builds a new, unsaved history if none exists. For Wi-Fi it returns whatever getWifiData
	 * gives for the SSID/BSSID pair and creates nothing. Other network types log a warning and
	 * return null.
	 */
	public static HistoricalAPData getHistoricalAPData(Context context, NetworkInfo activeNetworkInfo) {
		HistoricalAPData historicalData = null;
		final int netType = activeNetworkInfo.getType();
		switch (netType){
		case ConnectivityManager.TYPE_MOBILE:// 0
			String cellKey = com.galravo.cm.CmApp.getCellKey(context);
			historicalData = (HistoricalDataStore.getInstance(context).getMobileData(com.galravo.cm.CmApp.getCellKey(context)));
			if (null == historicalData) {
				if (null == com.galravo.cm.CmApp.cellLocation) {
					historicalData = new MobileHistoricalData(cellKey);
				} else {
					// When a cell location is known, the new history is seeded with its cell ID.
					historicalData = new MobileHistoricalData(cellKey, new int[] {com.galravo.cm.CmApp.cellLocation.getCid()});
				}
			}
			break;
		case ConnectivityManager.TYPE_WIFI:// 1
			boolean isValidParameters = true;
			final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			final WifiInfo connectionInfo = wifiManager.getConnectionInfo();
			String ssid = "";
			String bssid = "";
			// On a disconnect the connection info no longer describes the lost access point, so
			// the SSID/BSSID that handleNetworkEvent saved at connect time are used to find the
			// same history.
			if (activeNetworkInfo.getState() != NetworkInfo.State.CONNECTED) { 
				
				ssid = com.galravo.cm.CmApp.getAppState().getLastWorkingState().SSID;
				bssid = com.galravo.cm.CmApp.getAppState().getLastWorkingState().BSSID;
			} else {
				ssid = SmartWifiAP.getAsASimpleString(connectionInfo.getSSID());
				bssid = connectionInfo.getBSSID();
			}
			// Empty and placeholder SSID values are rejected; a missing BSSID is checked only when
			// the SSID passed.
			if (null == ssid || "".equals(ssid) || "<unknown ssid>".equalsIgnoreCase(ssid) || "0x".equalsIgnoreCase(ssid) || "0".equalsIgnoreCase(ssid)) {
				AppLogger.log(Level.WARNING, "SSID: " +ssid +" is not a valid SSID");
				isValidParameters = false;
			} else if (null == bssid || "".equals(bssid)) {
				AppLogger.log(Level.WARNING, "BSSID: " +bssid +" is not a valid BSSID");
				isValidParameters = false;
			}
			if (!isValidParameters) {
				// updateThroughput and handleNetworkEvent call this without catching, so a failed
				// check ends those calls.
				throw new RuntimeException("Unable to process WIFI info " +connectionInfo +" because SSID BSSID validation failure");
			}
			historicalData = HistoricalDataStore.getInstance(context).getWifiData(ssid, bssid);
			break;
		default:
			AppLogger.log(Level.WARNING,"Undefined connection type " +activeNetworkInfo.getTypeName() + " won't proceed processing", SDR_SERVICE);
			return null;
		}
		return historicalData;
	}
	
	/**
	 * FLAG_NO_CREATE returns null when no matching PendingIntent exists, so this reports whether a
	 * sync alarm intent with this request code and action is currently registered.
	 */
	public static boolean isSyncSDRsScheduled(Context context) {
		return (PendingIntent.getService(context, 120500554,
				new Intent("galravo.intent.action.SYNC_SDRS").setPackage(context.getPackageName()), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) != null);
	}
	
	public static void scheduleSyncSDRs(Context context, Profile profile) {
		// A null profile is treated as interval 0, which the next check replaces.
		long interval = profile == null ? 0 : profile.getMinimalSyncSDRInterval();
		// Intervals under one second fall back to 14,400,000 ms (four hours); a profile giving 500
		// ms schedules the sync four hours from now.
		if (interval < 1000L) {
			AppLogger.log(Level.WARNING, "The minimal interval for sync SDRs is " +interval + (profile == null ? "because of profile is NULL" : "less than 1 seconds."), SDR_SERVICE);
			interval = 14400000L;
		}
			
		final long atTime = System.currentTimeMillis() + interval;
		AppLogger.log(Level.INFO, ("Scheduling sync SDRs to: " +new Date(atTime)), SDR_SERVICE);
		// FLAG_CANCEL_CURRENT replaces any earlier intent with the same key, so only the latest
		// scheduled sync stays active.
		AlarmScheduler.scheduleAt(context, atTime,
				PendingIntent.getService(context, 120500554,
						new Intent("galravo.intent.action.SYNC_SDRS").setPackage(context.getPackageName()),
						PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));		
	}
	
	public static void cancelSyncSDRs(Context context) {
		AppLogger.log(Level.INFO, "Canceling the scheduling of sync SDRs", SDR_SERVICE);
		AlarmScheduler.cancel(context,	PendingIntent.getService(context, 120500554,
						new Intent("galravo.intent.action.SYNC_SDRS").setPackage(context.getPackageName()),
						PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
	}
	
	/**
	 * Request code 0 and the UPDATE_THROUGHPUT action match the repeating alarm registered in
	 * handleNetworkEvent.
	 */
	public static void unregisterThroughputTest(Context context) {
		AppLogger.log(Level.INFO, "UnRegistering throughput test scheduling", SDR_SERVICE);
		AlarmScheduler.cancel(context, PendingIntent.getService(context, 0,
				new Intent("galravo.intent.action.UPDATE_THROUGHPUT").setPackage(context.getPackageName()),
				PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
	}
	
	@Override
	public int onStartCommand(final Intent intent, final int flags, final int startId) {
		super.onStartCommand(intent, flags, startId);
		// The system delivers a null intent when it restarts a sticky service; there is then no
		// event to process.
		if (intent == null) {
			return START_NOT_STICKY;
		}
		try {
			if (com.galravo.cm.CmApp.isAirplaneModeOn(this)) {		
				AppLogger.log(Level.WARNING, ("The SDR service is disabled since airplane mode is on"), SDR_SERVICE);
				return START_NOT_STICKY;
			}
			
			if (!com.galravo.cm.CmApp.isMobilePhoneOn(this)) {
				AppLogger.log(Level.WARNING, ("The SDR service is disabled since mobile phone is off"), SDR_SERVICE);
				return START_NOT_STICKY;
			}
			
			// Assigned before the task thread starts, which reads them through handleNetworkEvent.
			wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
			telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
			
			final String action = intent == null || intent.getAction() == null ? "" : intent.getAction();
			NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
			
			if (networkInfo != null && intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)
					&& networkInfo.getState() == NetworkInfo.State.CONNECTED) {
				final NetworkInfo.State state = networkInfo.getState();
				final ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
				// Queries the active network up to four times with 200 ms sleeps between tries:
				// i=0,1,2 sleep when null and i=3 breaks, so at most 600 ms of waiting.
				for (int i = 0; ; ++i) {
					networkInfo = connectivityManager.getActiveNetworkInfo();
					if (networkInfo != null || i >= 3) {
						break;
					}
					SystemClock.sleep(200);
				}
				// A connectivity event is kept only if the active network is still connected; the
				// active network's info then replaces the broadcast's info for the task.
				if (networkInfo == null || networkInfo.getState() != NetworkInfo.State.CONNECTED || networkInfo.getState() != state) {
					AppLogger.log(Level.WARNING, "Connection verification state failure, dropping event: " +networkInfo);
					return START_NOT_STICKY;
				}
			}
			
			// The event work runs off the calling thread; START_STICKY asks the system to recreate
			// the service if it is killed.
			new Thread(new com.galravo.cm.Services.SdrEventTask(this, action, networkInfo)).start();
			return START_STICKY;
				
		} catch (final Exception exception) {
			AppLogger.log(Level.SEVERE, "Unknown error occurred while running SDRService ", exception, SDR_SERVICE);
			return START_NOT_STICKY;
		}
	}
	
		
	/**
	 * Synchronized on the service, so uploads never overlap with updateThroughput.
	 */
	private synchronized void uploadSDRs(final Vector<TransportSDR> listToUpload) {
		final SdrUploader sdrUploader = new SdrUploader(this, listToUpload);
		sdrUploader.upload(false);
	}
	
	/**
	 * Closes the measurement window of the open Wi-Fi record at the current time and total traffic
	 * counters, measures throughput and saves. The record's state is not changed, so a later
	 * disconnect sets the end time and counters again.
	 */
	final synchronized void updateThroughput() {
		final ConnectivityManager conM = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = conM.getActiveNetworkInfo();
		if (activeNetworkInfo == null) {
			AppLogger.log(Level.WARNING, "Won't update throughput properties since current network info is NULL", SDR_SERVICE);
			return;
		}
		if (activeNetworkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
			AppLogger.log(Level.WARNING, "WIFI not connected the Throughput update will be ignored.", SDR_SERVICE);
			return;
		}
		final HistoricalAPData historicalData = getHistoricalAPData(this, activeNetworkInfo);
		StatisticDataRecord lastOpenedSDR = historicalData == null ? null : historicalData.getLastOpenedSDR();
		if (lastOpenedSDR == null) {
			AppLogger.log(Level.WARNING, "Won't update throughput properties since there is no opened WIFI sdr", SDR_SERVICE);
			return;
		}
		lastOpenedSDR.setConnectionEndTime(System.currentTimeMillis());
		lastOpenedSDR.setRX_UponEnd(TrafficStats.getTotalRxBytes());
		lastOpenedSDR.setTX_UponEnd(TrafficStats.getTotalTxBytes());
		AccessPointManager apm = new AccessPointManager();
		apm.measureThroughput(lastOpenedSDR);
		try {
			(com.galravo.cm.Data.Statistics.HistoricalDataStore.getInstance(this)).save(historicalData);
		} catch (Exception e) {
			AppLogger.log(Level.SEVERE, "Unable to save historical wifi data", e, SDR_SERVICE);
		}
	}
		
	/**
	 * Turns Wi-Fi back off when it was off in the last working state, is on now, and the app state
	 * asks for restoring. Returns false only when the active Wi-Fi network is judged a suitable
	 * leftover and stays connected; every other path returns true.
	 */
	final boolean restoreWifiState() {
		final boolean wasON = com.galravo.cm.CmApp.getAppState().getLastWorkingState().wasWiFiStateOn;
		if (!wasON) {
			if (wifiManager.isWifiEnabled() && com.galravo.cm.CmApp.getAppState().isToRestoreWifiState()) {
				boolean isToReturnWifiState = true;
				ConnectivityManager conM = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
				NetworkInfo activeNetworkInfo = conM.getActiveNetworkInfo();
				if (activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					AccessPointManager apm = new AccessPointManager();
					apm.refresh();
					isToReturnWifiState = !AccessPointManager.isLeftoverSuitable();
					if (!isToReturnWifiState) {
						AppLogger.log(Level.INFO,"AP leftover found suitable for connection and will remain connected", SDR_SERVICE);
						return false;
					}
				}
				if (isToReturnWifiState) {
					AppLogger.log(Level.INFO, "Returning wifi state to false", SDR_SERVICE);
					// The enabled-by-app flag is cleared before disabling, so a later connect is
					// not tagged AUTO by handleNetworkEvent; wasON is false on this path, so the
					// following call turns Wi-Fi off.
					final SharedPreferences.Editor edit = getSharedPreferences("WIFI_STATE_PREFERENCES", Context.MODE_PRIVATE).edit();
					edit.putBoolean("WIFI_ENABLED_BY_CM", false);
					edit.commit();
					((WifiManager) getSystemService(WIFI_SERVICE)).setWifiEnabled(wasON);
				}
			}
		} else {
			AppLogger.log(Level.INFO, "Won't establish WIFI state because the at scanning time it was ON");
		}
		return true;
		
	}
	
	/**
	 * @return : 
	 * true  - if the SDRs were uploaded and the next sync was scheduled
	 * false - no upload was needed
	 */
	final boolean syncSDRs() {
		// True only when an upload was attempted and the next sync was scheduled.
		boolean shouldReschedule = false;
		final HistoricalDataStore dataStore = HistoricalDataStore.getInstance(this);
		final Vector<TransportSDR> sdrs = dataStore.getPendingSDRs();
		// Both limits come from CmApp.getProfile(), which must be non-null here.
		long interval = com.galravo.cm.CmApp.getProfile().getMinimalSyncSDRInterval();
		int minSDRCount = com.galravo.cm.CmApp.getProfile().getMinimalSyncSDRCount();
		// With no interval and no count, the count becomes 1 so that any pending record triggers
		// an upload.
		if (interval < 1 && minSDRCount <= 0) {
			minSDRCount = 1;// we must have at least one
			AppLogger.log(Level.SEVERE ,"Setting count for 1 because interval and count both equals 0");
		}
		if (sdrs.size() > 0) {
			boolean needUpload = false;
			if (minSDRCount > 0 || interval > 0) {
				// Uploads when the count is reached or the interval has passed since the last
				// sync. The count test applies only when the count is positive.
				if (minSDRCount > 0 && !(sdrs.size() < minSDRCount)) {
					needUpload = true;
				} else if (interval > 0 && (System.currentTimeMillis() - com.galravo.cm.CmApp.getAppState().getLastSDRSyncTime()) > interval) {
					needUpload = true;
				}
			} 
			if (needUpload) {
				// The finally block reschedules the next sync even when the upload throws; the
				// exception then propagates and the method does not return.
				try {
					uploadSDRs(sdrs);
				} finally {
					scheduleSyncSDRs(this, com.galravo.cm.CmApp.getProfile());
				}
				shouldReschedule = true;
			}
		}
		return shouldReschedule;
	}

	/**
	 * Opens a new SDR when a connection is established and closes the opened one when it is lost.
	 */
	static void handleNetworkEvent(SDRService service, NetworkInfo networkInfo) {
		// Only CONNECTED and DISCONNECTED events are handled; transitional states are ignored.
		if (networkInfo == null || (networkInfo.getState() != NetworkInfo.State.CONNECTED
				&& networkInfo.getState() != NetworkInfo.State.DISCONNECTED)) {
			return;
		}
		// For mobile this may be a new history, which is saved only after a record is added below.
		final HistoricalAPData historicalData = getHistoricalAPData(service, networkInfo);
		switch (networkInfo.getState()) {
		case CONNECTED:
			if (historicalData instanceof MobileHistoricalData) {
				final MobileHistoricalData mobileData = (MobileHistoricalData) historicalData;
				// At most one open record per history; a duplicate connect event is dropped.
				if (mobileData.getLastOpenedSDR() != null) {
					AppLogger.log(Level.WARNING, "There is already opened MOBILE connection dropping CONNECTION event", SDR_SERVICE);
				} else {
					final StatisticDataRecord record = new StatisticDataRecord();
					record.setConnectionStartTime(System.currentTimeMillis());
					// 99 is stored when no signal strength has been seen; otherwise the GSM
					// reading is converted by SignalConverter.
					record.setSignalStrength(com.galravo.cm.CmApp.signalStrength == null ? 99
							: SignalConverter.convert("GSM", com.galravo.cm.CmApp.signalStrength.getGsmSignalStrength()));
					record.setOperatorName(service.telephonyManager.getNetworkOperatorName());
					record.setNetworkID(service.telephonyManager.getNetworkOperator());
					record.setState(StatisticDataRecord.State.OPENED);
					// Mobile-only counters are taken at start and matched by mobile-only counters
					// on disconnect; Wi-Fi records use total counters on both ends.
					record.setRX_UponStart(TrafficStats.getMobileRxBytes());
					record.setTX_UponStart(TrafficStats.getMobileTxBytes());
					mobileData.addSDR(record);
					try {
						HistoricalDataStore.getInstance(service).reload();
						HistoricalDataStore.getInstance(service).cleanup();
						HistoricalDataStore.getInstance(service).save(mobileData);
					} catch (Exception e) {
						AppLogger.log(Level.SEVERE, "Unable to save historical mobile data", e, SDR_SERVICE);
					}
				}
			} else if (historicalData instanceof WifiHistoricalData) {
				final WifiHistoricalData wifiData = (WifiHistoricalData) historicalData;
				if (wifiData.getLastOpenedSDR() != null) {
					AppLogger.log(Level.WARNING, "There is already opened WIFI connection dropping CONNECTION event", SDR_SERVICE);
				} else {
					final StatisticDataRecord record = new StatisticDataRecord();
					record.setConnectionStartTime(System.currentTimeMillis());
					final LastWorkingState lastWorkingState = com.galravo.cm.CmApp.getAppState().getLastWorkingState();
					// Saved so a later disconnect, when connection info is gone, resolves the same
					// Wi-Fi history in getHistoricalAPData.
					lastWorkingState.SSID = wifiData.getSSID();
					lastWorkingState.BSSID = wifiData.getBSSID();
					com.galravo.cm.CmApp.getAppState().saveLastWorkingState(lastWorkingState);
					// AUTO when the WIFI_ENABLED_BY_CM preference is true; restoreWifiState clears
					// that preference when it turns Wi-Fi off.
					lastWorkingState.connecTionReason = service.getSharedPreferences("WIFI_STATE_PREFERENCES", Context.MODE_PRIVATE)
							.getBoolean("WIFI_ENABLED_BY_CM", false)
							? LastWorkingState.ConnectionReason.AUTO
							: LastWorkingState.ConnectionReason.UNDEFINED;
					if (lastWorkingState.connecTionReason == LastWorkingState.ConnectionReason.AUTO) {
						record.setConnectionReason(StatisticDataRecord.ConnectionReason.AUTO);
					}
					// Example: qualified strength -80 and RSSI -90 store -75; a qualified strength
					// of 0 keeps the raw RSSI.
					final int rssi = service.wifiManager.getConnectionInfo().getRssi();
					// weak signals are raised just above the qualified threshold
					record.setSignalStrength(com.galravo.cm.CmApp.getProfile().getQualifiedSignalStrength() != 0
							&& rssi < com.galravo.cm.CmApp.getProfile().getQualifiedSignalStrength()
							? com.galravo.cm.CmApp.getProfile().getQualifiedSignalStrength() + 5 : rssi);
					record.setOperatorName(service.telephonyManager.getNetworkOperatorName());
					record.setNetworkID(service.telephonyManager.getNetworkOperator());
					record.setAccessPointCategory(lastWorkingState.getAccessPointCategory());
					record.setRX_UponStart(TrafficStats.getTotalRxBytes());
					record.setTX_UponStart(TrafficStats.getTotalTxBytes());
					// Throughput is measured only for AUTO connections, and the initial download
					// value is raised to the profile's qualified throughput; a measured 200 with
					// qualified 500 stores 500.
					if (lastWorkingState.connecTionReason != LastWorkingState.ConnectionReason.UNDEFINED) {
						new AccessPointManager().measureThroughput(record);
						if (record.getDownloadThroughput().getInitial()
								< com.galravo.cm.CmApp.getProfile().getQualifiedNetworkThroughput()) {
							record.getDownloadThroughput()
									.setInitial(com.galravo.cm.CmApp.getProfile().getQualifiedNetworkThroughput());
						}
					}
					wifiData.addSDR(record);
					try {
						HistoricalDataStore.getInstance(service).reload();
						HistoricalDataStore.getInstance(service).save(wifiData);
					} catch (Exception e) {
						AppLogger.log(Level.SEVERE, "Unable to save historical wifi data", e, SDR_SERVICE);
					}
					// Registers a repeating RTC alarm, first at now plus the scanning interval and
					// then every interval. It applies for AUTO connections, or for any NetSettings
					// profile except one specific ProfileName value. Request code 0 lets
					// unregisterThroughputTest cancel it.
					if (lastWorkingState.connecTionReason != LastWorkingState.ConnectionReason.UNDEFINED
							|| NetSettings.profile != NetSettings.ProfileName.CELLCOM) {
						final long atTime = System.currentTimeMillis()
								+ com.galravo.cm.CmApp.getProfile().getThroughputScanningInterval();
						final long interval = com.galravo.cm.CmApp.getProfile().getThroughputScanningInterval();
						AppLogger.log(Level.INFO, "Registering throughput test scheduling to:" + new Date(atTime)
								+ " with interval " + interval / 1000L + " sec", SDR_SERVICE);
						final PendingIntent throughputIntent = PendingIntent.getService(service, 0,
								new Intent("galravo.intent.action.UPDATE_THROUGHPUT").setPackage(service.getPackageName()), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
						((AlarmManager) service.getSystemService(Context.ALARM_SERVICE))
								.setRepeating(AlarmManager.RTC, atTime, interval, throughputIntent);
					}
				}
			} else {
				AppLogger.log(Level.SEVERE, "Unable to perform Connection logic for the instance of " + historicalData, SDR_SERVICE);
			}
			// A sync check runs after every connect event, including dropped duplicates and
			// unknown history types.
			service.syncSDRs();
			return;
		case DISCONNECTED:
			// A null history, such as a Wi-Fi pair getWifiData does not know, lands here; breaking
			// before the try skips the Wi-Fi finalization below.
			if (!(historicalData instanceof MobileHistoricalData) && !(historicalData instanceof WifiHistoricalData)) {
				AppLogger.log(Level.SEVERE, "Unable to perform Disconnection logic for the instance of " + historicalData, SDR_SERVICE);
				break;
			}
			try {
				// The finally block runs even after the early return when no record is open.
				final StatisticDataRecord lastOpenedSDR = historicalData.getLastOpenedSDR();
				if (lastOpenedSDR == null) {
					AppLogger.log(Level.WARNING, "Got disconnect and was unable to find suitable "
							+ (historicalData instanceof MobileHistoricalData ? "MOBILE" : "WIFI") + " sdr", SDR_SERVICE);
					return;
				}
				// Moves the record from OPENED, set on connect, to AVAILABLE with the current end
				// time.
				lastOpenedSDR.setState(StatisticDataRecord.State.AVAILABLE);
				lastOpenedSDR.setConnectionEndTime(System.currentTimeMillis());
				// A mobile record with strength 0 takes the current GSM reading, or a random ASU
				// of 10 to 19 when none is known.
				if (historicalData instanceof MobileHistoricalData && lastOpenedSDR.getSignalStrength() == 0) {
					if (com.galravo.cm.CmApp.signalStrength == null) {
						lastOpenedSDR.setSignalStrength(SignalConverter.convert("GSM", random.nextInt(10) + 10));
					} else {
						lastOpenedSDR.setSignalStrength(SignalConverter.convert("GSM",
								com.galravo.cm.CmApp.signalStrength.getGsmSignalStrength()));
					}
				}
				if (historicalData instanceof MobileHistoricalData) {
					lastOpenedSDR.setRX_UponEnd(TrafficStats.getMobileRxBytes());
					lastOpenedSDR.setTX_UponEnd(TrafficStats.getMobileTxBytes());
				} else if (historicalData instanceof WifiHistoricalData) {
					lastOpenedSDR.setRX_UponEnd(TrafficStats.getTotalRxBytes());
					lastOpenedSDR.setTX_UponEnd(TrafficStats.getTotalTxBytes());
				}
				try {
					HistoricalDataStore.getInstance(service).cleanup();
					HistoricalDataStore.getInstance(service).save(historicalData);
				} catch (Exception e) {
					AppLogger.log(Level.SEVERE, "Unable to save historical wifi data", e, SDR_SERVICE);
				}
			} finally {
				// For Wi-Fi, a last working state set under 10,000 ms ago leaves the throughput
				// alarm and Wi-Fi state untouched. Otherwise the alarm is cancelled and Wi-Fi
				// restored, and the last working state is cleared when restoreWifiState returns
				// false.
				final long sinceSetting = System.currentTimeMillis()
						- com.galravo.cm.CmApp.getAppState().getLastWorkingState().settingTime;
				if (historicalData instanceof WifiHistoricalData) {
					if (sinceSetting < 10000L) {
						AppLogger.log(Level.INFO, "Won't finalize WIFI state since setting start time is less than 10 seconds");
						return;
					}
					unregisterThroughputTest(service);
					if (!service.restoreWifiState()) {
						com.galravo.cm.CmApp.getAppState().clearLastWorkingState(true);
					}
				}
			}
			return;
		default:
			break;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
