/*
 * Runs one automatic or manual Wi-Fi connection attempt as an Android service that checks a chain
 * of restrictions, builds a filtered and sorted list of candidate access points, and tries them
 * one after another. onStartCommand hands the work to a new thread running ScanTask.
 * runConnectionLogic drives a state machine kept in stateHolder and waits on that array for up to
 * connectTimeout per attempt. connectToCandidates walks the shared apIterator and may start a
 * confirmation dialog, blocking in suspendService until acceptAp or resumeService wakes it or 180
 * s pass. At the end it saves historical data, may restore the Wi-Fi adapter state and schedules
 * the next run through an alarm, while a static flag guarded by wait/notify serializes callers of
 * acquireServiceLock and releaseServiceLock.
 */
package com.galravo.cm.Services;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import com.galravo.cm.Activities.APServiceDialogActivity;
import com.galravo.cm.Activities.AbstractAPServiceHandlingActivity;
import com.galravo.cm.CmApp;
import com.galravo.cm.Data.ApplicationProperties.SchedulingState;
import com.galravo.cm.Data.ConnectionManagerException;
import com.galravo.cm.Data.LastWorkingState;
import com.galravo.cm.Data.LastWorkingState.ConnectionReason;
import com.galravo.cm.Data.OperationCommand;
import com.galravo.cm.Data.Profile.AccessPointConfigurationType;
import com.galravo.cm.Data.SmartWifiAP;
import com.galravo.cm.Data.SmartWifiAP.SecurityProtocol;
import com.galravo.cm.Data.SmartWifiAP.SourceType;
import com.galravo.cm.Data.Statistics.HistoricalDataStore;
import com.galravo.cm.Data.Statistics.StatisticDataRecord.AccessPointCategory;
import com.galravo.cm.Data.WISPr2Configuration;
import com.galravo.cm.Data.WifiAPList;
import com.galravo.cm.Data.WifiAPList.FilterFactory;
import com.galravo.cm.Data.WifiAPList.IFilter;
import com.galravo.cm.Protocol.ConnectionCheckTask;
import com.galravo.cm.Protocol.ConnectivityValidator;
import com.galravo.cm.Protocol.DataSyncTask;
import com.galravo.cm.Protocol.OperationRequest;
import com.galravo.cm.Protocol.Wispr2AuthTask;
import com.galravo.utils.AlarmScheduler;
import com.galravo.utils.AppLogger;
import com.galravo.utils.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;

public class APConnectivityService extends BaseConService {
    /**
     * Set through setDialogActivityClass and read each time a confirmation dialog is started;
     * while it is null, APServiceDialogActivity is used.
     */
    private static Class<? extends AbstractAPServiceHandlingActivity> dialogActivityClass;
    /**
     * Static monitor that guards serviceLocked, so the lock is shared by every instance in the
     * process, not per service.
     */
    private static final Object serviceLock = new Object();
    private static volatile boolean serviceLocked = false;
    /**
     * The array object serves only as the monitor for suspendService and resumeService; its
     * element is never read or written in this class.
     */
    private final Boolean[] suspendMonitor = new Boolean[]{Boolean.valueOf(false)};
    /**
     * True while connectToCandidates is blocked in suspendService; resumeService clears it, and
     * suspendService clears it again on exit so a late resume has no effect.
     */
    private volatile boolean suspended = false;
    private long suspendStartTime = 0;
    private final long disabledInterval = Long.MAX_VALUE;
    /**
     * Decides whether the current candidate gets enabled: reset to false before a dialog starts,
     * set by acceptAp while the dialog is up, or taken from the profile when no dialog is needed.
     */
    boolean connected = false;
    /**
     * Passed to the blacklist and unsuccessful-connection counters when a candidate is rejected;
     * reset to false on both outcomes that skip the dialog.
     */
    boolean blacklistOnFailure = false;
    /**
     * Reset at the start of each connectToCandidates call and set by markCredentialsSaved; with
     * connected also true, a validated non-open AP not taken from the handset configuration is
     * saved through saveConfigurationAndConnect.
     */
    boolean credentialsSaved = false;
    /**
     * The thread that first ran initWifiServices, recorded once and never replaced.
     */
    private Thread serviceThread = null;
    /**
     * Handler(Callback) binds to the Looper of the thread that constructs the service, so these
     * handlers run their callbacks on that thread.
     */
    Handler callbackHandler = new Handler(new StartHandlerCallback(this));
    private Handler receiverHandler = new Handler(new ReceiverHandlerCallback(this));
    SharedPreferences preferences = null;
    final APConnectivityBinder binder = new APConnectivityBinder(this);
    WifiManager wifiManager = null;
    /**
     * Partial wake lock created in initWifiServices; releaseWakeLockOnStop releases it when the
     * state becomes STOPPED and it is still held.
     */
    PowerManager.WakeLock wakeLock = null;
    /**
     * Registered only for the duration of one scan in scanAccessPoints and unregistered before
     * that method returns.
     */
    private BroadcastReceiver scanReceiver = null;
    /**
     * Outcome of the run: each early exit sets it, the final state is mapped onto it, and the last
     * finally block uses it to choose Wi-Fi restore and the next schedule interval.
     */
    Reason reason = null;
    /**
     * 240000 ms is 4 minutes, counted from sessionStartTime; the loop only enforces it once the
     * current AP sits at index 2 or later in candidateAps.
     */
    private final long sessionTimeout = 240000;
    long sessionStartTime = 0;
    /**
     * 180000 ms is 3 minutes, the longest suspendService waits in one wait call for the user to
     * answer a dialog.
     */
    private final long suspendTimeout = 180000;
    /**
     * Set by registerConnectionReceiver; the finally block of runConnectionLogic unregisters it
     * and sets it back to null.
     */
    BroadcastReceiver connectionReceiver = null;
    // [0] holds the connection state code, [1] the time the current state started
    final Long[] stateHolder = new Long[2];
    /**
     * 45000 ms is 45 s, the wait per WAITING pass and the age after which a connect attempt counts
     * as timed out.
     */
    private final long connectTimeout = 45000;
    /**
     * Codes stored in stateHolder[0] and compared with longValue(), so each value must stay
     * distinct; 1, 2 and 4 keep the main loop running.
     */
    private final long stateRun = 1;
    private final long stateWaiting = 2;
    private final long stateVerifying = 3;
    private final long stateValidating = 4;
    private final long stateSuccess = 5;
    private final long stateNoAp = 6;
    private final long stateTimedOut = 7;
    private final long stateCanceled = 8;
    private Handler dialogHandler = new Handler(new DialogHandlerCallback(this));
    /**
     * The AP being tried or validated; setCurrentAp mirrors it into lastWorkingState and persists
     * that at once.
     */
    SmartWifiAP currentAp = null;
    /**
     * Holds the AP that was already connected when the candidate list was built;
     * runConnectionLogic moves it into currentAp and sets this back to null.
     */
    SmartWifiAP pendingAp = null;
    /**
     * Built here and filled by setCurrentAp; runConnectionLogic copies the connection reason and
     * earlier Wi-Fi state into it before any AP is tried.
     */
    LastWorkingState lastWorkingState = new LastWorkingState();
    /**
     * Adapter state to put back when a run fails; false when WIFI_ENABLED_BY_CM says an earlier
     * run switched Wi-Fi on.
     */
    boolean wifiWasEnabled = true;
    /**
     * Shared across calls to connectToCandidates, so each call continues after the last candidate
     * tried and no candidate is tried twice in one run.
     */
    Iterator<SmartWifiAP> apIterator = null;
    WifiAPList candidateAps = null;
    /**
     * Set when validation starts on an AP that was already connected, and logged before the
     * validation.
     */
    NetworkInfo activeNetwork = null;
    volatile boolean running = false;
    /**
     * Registered only while connectToCandidates waits on a dialog, then unregistered right after
     * the wait ends.
     */
    private EmergencyReceiver emergencyReceiver = new EmergencyReceiver(this);

    // Helpers used by the service's handler, receiver and filter classes
    static boolean startConnecting(APConnectivityService service, SmartWifiAP smartWifiAP) {
        // enableAp first makes the AP current, which also persists it as the last working state,
        // before the network is enabled.
        return service.enableAp(smartWifiAP);
    }

    static boolean markCredentialsSaved(APConnectivityService service) {
        service.credentialsSaved = true;
        // Always returns true; the value carries no result.
        return true;
    }

    static boolean changeWifiState(APConnectivityService service, boolean enabled) throws ConnectionManagerException {
        // Returns the adapter state before the call, as setWifiState does, and may throw after
        // about 10 s of polling.
        return service.setWifiState(enabled);
    }

    static ScanResultHolder readConfiguredNetworks(APConnectivityService service) throws ConnectionManagerException {
        // With true, only configured networks are read; Wi-Fi may be switched on and left on, with
        // WIFI_ENABLED_BY_CM recorded.
        return service.scanAccessPoints(true);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding also runs initialization, so a client that only binds gets a WifiManager and
        // wake lock; returning null on failure refuses the binding.
        try {
            initWifiServices();
            return this.binder;
        } catch (Exception e) {
            AppLogger.log(Level.SEVERE, "Unable to initialize service", e, "AP_CON_SERVICE");
            return null;
        }
    }

    /**
     * Until onStartCommand stores the field, each call fetches the preferences again.
     */
    private SharedPreferences getPreferences() {
        // The same private file holds WIFI_ENABLED_BY_CM, written by scanAccessPoints and cleared
        // by runConnectionLogic.
        return this.preferences != null ? this.preferences : getSharedPreferences("WIFI_STATE_PREFERENCES", Context.MODE_PRIVATE);
    }

    /**
     * The work runs on a new thread. Returns START_STICKY once it has started and
     * START_NOT_STICKY when initialization fails. A null intent, as on a sticky restart, is
     * treated as an automatic run.
     */
    @Override
    public int onStartCommand(Intent intent, int i, int i2) {
        // Without transparent icon support the service goes to the foreground with notification id
        // 1 before any work starts; onDestroy removes it with stopForeground(true).
        if (!isTransparentIconSupported()) {
            Intent notificationIntent = new Intent("");
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // FLAG_IMMUTABLE is given because from API 31 a PendingIntent must state its
            // mutability; FLAG_UPDATE_CURRENT refreshes the extras of a matching existing one.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            this.notificationBuilder.setContentIntent(pendingIntent);
            this.notificationBuilder.setContentText(this.notificationText);
            startForeground(1, this.notificationBuilder.build());
        }
        // Must happen before the worker thread starts, because runConnectionLogic reads
        // service.preferences directly without a null check.
        this.preferences = getPreferences();
        try {
            initWifiServices();
            // A null intent, as on a sticky restart, reads as an automatic run; the thread starts
            // only after initWifiServices has set wifiManager and wakeLock.
            new Thread(new ScanTask(this, intent == null ? false : intent.getBooleanExtra("EXTRA_IS_MANUAL", false))).start();
            return START_STICKY;
        } catch (Exception e) {
            AppLogger.log(Level.SEVERE, "Unable to run service because of severe error", e, "AP_CON_SERVICE");
            return START_NOT_STICKY;
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Any exception is swallowed so that the binder shutdown and super.onDestroy still
            // run.
            stopForeground(true);
        } catch (Exception e) {
        }
        APConnectivityBinder.shutdown(this.binder);
        super.onDestroy();
    }

    /**
     * Each member is created only once, so the calls from onBind and onStartCommand reuse them.
     * serviceThread is the thread of the first call. The wake lock is a partial one and
     * is not acquired here.
     */
    private void initWifiServices() {
        if (this.serviceThread == null) {
            this.serviceThread = Thread.currentThread();
        }
        if (this.wifiManager == null) {
            this.wifiManager = (WifiManager) getSystemService("wifi");
        }
        if (this.wakeLock == null) {
            this.wakeLock = ((PowerManager) getSystemService("power")).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getSimpleName());
        }
        CmApp.initialize(this, false);
    }

    /**
     * Called at most once per run: on the candidate path before the loop, or after a failed
     * validation of an AP that was already connected; each call replaces the field with a new
     * receiver.
     */
    final void registerConnectionReceiver() {
        this.connectionReceiver = new ConnectionReceiver(this);
        registerReceiver(this.connectionReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    /**
     * Returns false when the configuration is missing or cannot be valid; otherwise authenticate
     * runs on the caller's thread and isAuthenticated is read afterwards.
     */
    private boolean checkWisprAp(SmartWifiAP smartWifiAP) {
        WISPr2Configuration wisPr2Configuration = smartWifiAP.getWisPr2Configuration();
        AppLogger.log(Level.INFO, "Start of Checking wisPr2 AP", "AP_CON_SERVICE");
        if (wisPr2Configuration == null || !wisPr2Configuration.canBeValid()) {
            AppLogger.log(Level.SEVERE, "WISPr2Configuration: is "
                    + (wisPr2Configuration == null ? "null" : wisPr2Configuration.toString()), "AP_CON_SERVICE");
            return false;
        }
        Wispr2AuthTask wispr2AuthTask = new Wispr2AuthTask(this, smartWifiAP);
        wispr2AuthTask.authenticate();
        if (!wispr2AuthTask.isAuthenticated()) {
            AppLogger.log(Level.SEVERE, "Unable to authenticate WISPr2 for ap: " + smartWifiAP.getSSID());
            return false;
        }
        AppLogger.log(Level.INFO, "Connected Wispr2: " + smartWifiAP.getSSID());
        return true;
    }

    /**
     * Runs ConnectionCheckTask with execute(false) and reads isConnected; any exception counts as
     * not connected, so callers only see true or false.
     */
    static boolean checkConnectivity() {
        try {
            ConnectionCheckTask connectionCheckTask = new ConnectionCheckTask();
            connectionCheckTask.execute(false);
            return connectionCheckTask.isConnected();
        } catch (Exception e) {
            AppLogger.log(Level.SEVERE, "Unexpected Connection check error", e, "AP_CON_SERVICE");
            return false;
        }
    }

    /**
     * Checks in order: active network is Wi-Fi with connection info, SSID equals currentAp, WISPr
     * or WISPr2 login if needed, ConnectivityValidator, then throughput; the first failing check
     * returns false, as does any exception.
     */
    final boolean validateCurrentAp() {
        AppLogger.log(Level.WARNING, "" + ((ConnectivityManager) getSystemService("connectivity")).getActiveNetworkInfo());
        try {
            // The 5 s pause lets the new link settle before it is inspected; sleep keeps every
            // monitor the caller holds, including stateHolder when called from the main loop.
            SystemClock.sleep(5000);
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService("connectivity")).getActiveNetworkInfo();
            if (activeNetworkInfo == null || activeNetworkInfo.getType() != ConnectivityManager.TYPE_WIFI || this.wifiManager.getConnectionInfo() == null) {
                AppLogger.log(Level.WARNING, "Current connection is invalid: " + activeNetworkInfo);
                return false;
            } else if (SmartWifiAP.getAsASimpleString(this.wifiManager.getConnectionInfo().getSSID()).equals(this.currentAp.getSSID())) {
                if (this.currentAp.getSecurityProtocol() == SecurityProtocol.WISPr) {
                    OperationRequest operationRequest = new OperationRequest(this, OperationCommand.WISPR_AUTHENTICATION);
                    operationRequest.execute(false);
                    // A non-null error response from the WISPR_AUTHENTICATION request counts as a
                    // failed login for this AP.
                    if (operationRequest.getErrorResponse() != null) {
                        AppLogger.log(Level.WARNING, "Unable to authenticate WISPr for ap: " + this.currentAp.getSSID() + "\nServer responce: " + operationRequest.getErrorResponse());
                        return false;
                    }
                }
                if (this.currentAp.getSecurityProtocol() == SecurityProtocol.WISPr2 && !checkWisprAp(this.currentAp)) {
                    return false;
                }
                // validate runs the check, and the static isConnectivityValid and getThroughput
                // then read its results, so they must be read after this call.
                new ConnectivityValidator().validate();
                if (!ConnectivityValidator.isConnectivityValid()) {
                    AppLogger.log(Level.WARNING, "Unable to validate connectivity of AP with tag " + CmApp.getProfile().getAccessPointValidityTag() + " [" + this.currentAp.getSSID() + "]", "AP_CON_SERVICE");
                    return false;
                }
                // An AP with valid connectivity is still rejected when its throughput is below the
                // profile minimum, e.g. a measured 100 against a minimum of 200.
                if (ConnectivityValidator.getThroughput() < CmApp.getProfile().getQualifiedNetworkThroughput()) {
                    AppLogger.log(Level.WARNING, "The minimal throughput quality " + ConnectivityValidator.getThroughput() + " is less than minimal " + CmApp.getProfile().getQualifiedNetworkThroughput(), "AP_CON_SERVICE");
                    return false;
                }
                return true;
            } else {
                AppLogger.log(Level.WARNING, "The SSID of currentSmartAP " + this.currentAp.getSSID() + " is unequal to ConnectionInfo: " + SmartWifiAP.getAsASimpleString(this.wifiManager.getConnectionInfo().getSSID()));
                return false;
            }
        } catch (Exception e) {
            AppLogger.log(Level.SEVERE, "Unexpected AP validation error", e, "AP_CON_SERVICE");
            return false;
        }
    }

    /**
     * Returns true as soon as one candidate is enabled and false when the iterator runs out; each
     * candidate is placed in currentAp first, then the labeled block decides between dialog,
     * direct connect and skip.
     */
    private boolean connectToCandidates(Iterator<SmartWifiAP> it) {
        this.credentialsSaved = false;
        this.pendingAp = null;
        while (it.hasNext()) {
            try {
                setCurrentAp(it.next());
                AppLogger.log(Level.INFO, "Candidate for connection: " + this.currentAp.getSSID(), "AP_CON_SERVICE");
                SmartWifiAP smartWifiAP = this.currentAp;
                // Each candidate gets its own intent carrying the AP; commandId is added later,
                // only when a dialog is actually started.
                Intent intent = new Intent(this, dialogActivityClass == null ? APServiceDialogActivity.class : dialogActivityClass);
                // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("EXTERNAL_SMART_ACCESS_POINT", this.currentAp);
                // Tells the dialog which confirmation to show; stays -1 until a case picks one.
                int commandId = -1;
                StartDialogResult startDialogResult;
                // Every break startDialog leaves the block with a result already chosen and skips
                // the dialog code; a plain break ends only the switch and falls into the code that
                // starts the dialog.
                startDialog:
                {
                    switch (smartWifiAP.getSourceType()) {
                        case PROVIDER_PROFILE:
                        case HANDSET_CONFIG:
                            // OPEN is checked first; every other security protocol of profile or
                            // handset APs is treated as private.
                            if (smartWifiAP.getSecurityProtocol() == SecurityProtocol.OPEN) {
                                if (!canShowMessageFor(AccessPointConfigurationType.APPROVED_PUBLIC)) {
                                    AppLogger.log(Level.INFO, "Show message for APPROVED_PUBLIC is disabled", "AP_CON_SERVICE");
                                    // Messages for this type are turned off, so the AP is
                                    // connected without asking if the profile allows the type.
                                    startDialogResult = StartDialogResult.PROCEED_TO_CONNECT;
                                    break startDialog;
                                }
                                // Messages are allowed but not possible now (call active, screen
                                // off or frequency limits), so this candidate is skipped instead
                                // of connected silently.
                                if (!canShowDialog()) {
                                    startDialogResult = StartDialogResult.PROCEED_TO_NEXT;
                                    break startDialog;
                                }
                                // Stamped before the dialog starts so that isDialogIntervalElapsed
                                // counts this message for the per-type interval.
                                CmApp.getProperties().setLastMessageShownTime(AccessPointConfigurationType.APPROVED_PUBLIC);
                                commandId = AbstractAPServiceHandlingActivity.CONFIRM_APPROVED_PUBLIC_CONNECTION;
                                break;
                            }
                            if (!canShowMessageFor(AccessPointConfigurationType.APPROVED_PRIVATE)) {
                                AppLogger.log(Level.INFO, "Show message for APPROVED_PRIVATE is disabled", "AP_CON_SERVICE");
                                startDialogResult = StartDialogResult.PROCEED_TO_CONNECT;
                                break startDialog;
                            }
                            if (!canShowDialog()) {
                                startDialogResult = StartDialogResult.PROCEED_TO_NEXT;
                                break startDialog;
                            }
                            CmApp.getProperties().setLastMessageShownTime(AccessPointConfigurationType.APPROVED_PRIVATE);
                            commandId = AbstractAPServiceHandlingActivity.CONFIRM_APPROVED_PRIVATE_CONNECTION;
                            break;
                        case SCANNED:
                            if (smartWifiAP.getSecurityProtocol() == SecurityProtocol.OPEN) {
                                if (!canShowMessageFor(AccessPointConfigurationType.NON_APPROVED_PUBLIC)) {
                                    AppLogger.log(Level.INFO, "Show message for NON_APPROVED_PUBLIC is disabled", "AP_CON_SERVICE");
                                    startDialogResult = StartDialogResult.PROCEED_TO_CONNECT;
                                    break startDialog;
                                }
                                if (!canShowDialog()) {
                                    startDialogResult = StartDialogResult.PROCEED_TO_NEXT;
                                    break startDialog;
                                }
                                CmApp.getProperties().setLastMessageShownTime(AccessPointConfigurationType.NON_APPROVED_PUBLIC);
                                commandId = AbstractAPServiceHandlingActivity.CONFIRM_NOT_APPROVED_PUBLIC_CONNECTION;
                                break;
                            }
                            // EAP networks found only by scanning are skipped whatever the message
                            // settings are.
                            if (smartWifiAP.getSecurityProtocol() == SecurityProtocol.EAP) {
                                AppLogger.log(Level.INFO, "EAP AP is disabled for auto connect", "AP_CON_SERVICE");
                                startDialogResult = StartDialogResult.PROCEED_TO_NEXT;
                                break startDialog;
                            }
                            if (!canShowMessageFor(AccessPointConfigurationType.NON_APPROVED_PRIVATE)) {
                                AppLogger.log(Level.INFO, "Show message for NON_APPROVED_PRIVATE is disabled", "AP_CON_SERVICE");
                                startDialogResult = StartDialogResult.PROCEED_TO_CONNECT;
                                break startDialog;
                            }
                            if (!canShowDialog()) {
                                startDialogResult = StartDialogResult.PROCEED_TO_NEXT;
                                break startDialog;
                            }
                            CmApp.getProperties().setLastMessageShownTime(AccessPointConfigurationType.NON_APPROVED_PRIVATE);
                            commandId = AbstractAPServiceHandlingActivity.CONFIRM_NOT_APPROVED_PRIVATE_CONNECTION;
                            break;
                        default:
                            break;
                    }
                    // This counter is what isDialogIntervalElapsed compares with the profile's
                    // total message limit.
                    CmApp.getProperties().incNumberOfShownMessages();
                    CmApp.saveProperties();
                    // Cleared before the dialog starts so that only acceptAp during the wait can
                    // turn it true.
                    this.connected = false;
                    intent.putExtra("EXTERNAL_COMMAND_ID", commandId);
                    startActivity(intent);
                    startDialogResult = StartDialogResult.SHOWING_DIALOG;
                }
                AppLogger.log(Level.INFO, "The result of 'StartDialog' is " + startDialogResult);
                switch (startDialogResult) {
                    case SHOWING_DIALOG:
                        // The recover receiver listens only while the dialog is up; from API 33 a
                        // receiver for a non-system broadcast must be registered as exported or
                        // not exported.
                        if (this.emergencyReceiver != null) {
                            EmergencyReceiver receiver = this.emergencyReceiver;
                            try {
                                // The dialog's own broadcast, so the receiver is not exported (required from API 33).
                                if (Build.VERSION.SDK_INT >= 33) {
                                    receiver.service.registerReceiver(receiver, new IntentFilter("com.galravo.cm.APConnectivityService.RECOVER_SERVICE"), Context.RECEIVER_NOT_EXPORTED);
                                } else {
                                    receiver.service.registerReceiver(receiver, new IntentFilter("com.galravo.cm.APConnectivityService.RECOVER_SERVICE"));
                                }
                            } catch (Exception e) {
                                AppLogger.log(Level.SEVERE, "Unable to register recover reciever", e, "AP_CON_SERVICE");
                            }
                        }
                        // Blocks this thread until acceptAp or resumeService wakes it, or the
                        // suspend timeout passes.
                        suspendService();
                        if (this.emergencyReceiver != null) {
                            EmergencyReceiver receiver = this.emergencyReceiver;
                            try {
                                receiver.service.unregisterReceiver(receiver);
                            } catch (Exception e) {
                                AppLogger.log(Level.SEVERE, "Unable to unregister recover reciever", e, "AP_CON_SERVICE");
                            }
                        }
                        // Declined or timed out: the blacklist counter is set from the profile's
                        // tries and saved at once, so the rejection persists even if a later step
                        // fails.
                        if (!this.connected) {
                            AppLogger.log(Level.WARNING, "Access point:\n" + this.currentAp + "\nIs not accepted by user or timed out", "AP_CON_SERVICE");
                            this.currentAp.getHistoricalData().setBlackListCounter(CmApp.getProfile().getBeforeAddingToBlackListTries(), this.blacklistOnFailure);
                            HistoricalDataStore.getInstance(this).save(this.currentAp.getHistoricalData());
                        }
                        break;
                    case PROCEED_TO_CONNECT:
                        // Without a dialog the profile alone decides; false leaves the AP
                        // unconnected and the loop moves to the next candidate after counting the
                        // attempt.
                        this.connected = CmApp.getProfile().isIsToUseThisType(AccessPointConfigurationType.getType(this.currentAp));
                        this.blacklistOnFailure = false;
                        break;
                    case PROCEED_TO_NEXT:
                        // Skipping clears currentAp and the persisted last working state, and
                        // continue bypasses the connection counters for this candidate.
                        setCurrentAp(null);
                        this.blacklistOnFailure = false;
                        continue;
                    default:
                        break;
                }
                if (this.currentAp != null) {
                    // The flag passed is true only when the AP was not accepted and
                    // blacklistOnFailure is set; e.g. declined with the flag false passes false.
                    this.currentAp.getHistoricalData().addUnSuccessfulConnectionCounter(!this.connected && this.blacklistOnFailure);
                    if (this.connected) {
                        // A failed enable moves on to the next candidate with the same iterator.
                        if (!enableAp(this.currentAp)) {
                            AppLogger.log(Level.WARNING, "Unable to connect " + this.currentAp, "AP_CON_SERVICE");
                            continue;
                        }
                        AppLogger.log(Level.INFO, "Enabling Wifi AP: " + this.currentAp.getSSID(), "AP_CON_SERVICE");
                        // The iterator now points past this AP, so a later call after a failed
                        // connection starts with the next one.
                        return true;
                    }
                }
            } catch (Exception e) {
                // An exception for one candidate is logged and the loop continues with the next
                // one.
                AppLogger.log(Level.SEVERE, "Unable to initialize connection of " + this.currentAp, e, "AP_CON_SERVICE");
            }
        }
        return false;
    }

    /**
     * A non-null AP records SSID, BSSID and a single category, PUBLIC for OPEN and PRIVATE
     * otherwise, and persists it immediately; null clears the persisted state.
     */
    private void setCurrentAp(SmartWifiAP smartWifiAP) {
        this.currentAp = smartWifiAP;
        if (smartWifiAP != null) {
            this.lastWorkingState.SSID = smartWifiAP.getSSID();
            this.lastWorkingState.BSSID = smartWifiAP.getBSSID();
            this.lastWorkingState.clearAccessPointCategory();
            this.lastWorkingState.addAccessPointCategory(smartWifiAP.getSecurityProtocol() == SecurityProtocol.OPEN ? AccessPointCategory.PUBLIC : AccessPointCategory.PRIVATE);
            CmApp.getProperties().saveLastWorkingState(this.lastWorkingState);
            return;
        }
        CmApp.getProperties().clearLastWorkingState();
    }

    private boolean enableAp(SmartWifiAP smartWifiAP) {
        setCurrentAp(smartWifiAP);
        // The WifiManager is fetched again from the system instead of using the wifiManager field;
        // true is passed to enableNetwork as is.
        return smartWifiAP.enableNetwork((WifiManager) getSystemService("wifi"), true);
    }

    private static boolean canShowMessageFor(AccessPointConfigurationType accessPointConfigurationType) {
        // Per-type switch from the profile; false means APs of this type connect without asking.
        if (CmApp.getProfile().isToShowUserMessage(accessPointConfigurationType)) {
            return true;
        }
        AppLogger.log(Level.INFO, "The AP configuration type " + accessPointConfigurationType + " isn't set to show a popup message", "AP_CON_SERVICE");
        return false;
    }

    /**
     * The call state must be idle and the screen on. Then the frequency limits for the current
     * AP's type apply.
     */
    private boolean canShowDialog() {
        // A call that is ringing or in progress blocks the dialog.
        if (((TelephonyManager) getSystemService("phone")).getCallState() != TelephonyManager.CALL_STATE_IDLE) {
            AppLogger.log(Level.WARNING, "Is not valid to show dialog since call state is not idle.");
            return false;
        } else if (((PowerManager) getSystemService("power")).isScreenOn()) {
            // Uses the type of currentAp, so connectToCandidates must set currentAp before it
            // asks.
            return isDialogIntervalElapsed(AccessPointConfigurationType.getType(this.currentAp));
        } else {
            AppLogger.log(Level.WARNING, "Is not valid to show dialog since screen is off", "AP_CON_SERVICE");
            return false;
        }
    }

    /**
     * Three checks in order: total messages shown, gap since the last popup of any type, gap since
     * the last message of this type; the first that fails returns false.
     */
    private static boolean isDialogIntervalElapsed(AccessPointConfigurationType accessPointConfigurationType) {
        int totalMessagesCount = CmApp.getProfile().getTotalMessagesCount();
        int numberOfShownMessages = CmApp.getProperties().getNumberOfShownMessages();
        // Example: a limit of 3 with 3 messages shown already returns false without looking at
        // time.
        if (numberOfShownMessages >= totalMessagesCount) {
            AppLogger.log(Level.INFO, "Number of shown messages is " + numberOfShownMessages + " which is limited to " + totalMessagesCount + " popup won't be shown.", "AP_CON_SERVICE");
            return false;
        }
        long minimalTimeBetweenConsecutivePopups = CmApp.getProfile().getMinimalTimeBetweenConsecutivePopups();
        // Holds the elapsed time, not the current time; e.g. a popup 30000 ms ago with a 60000 ms
        // minimum returns false.
        long currentTimeMillis = System.currentTimeMillis() - CmApp.getProperties().getLastPopupShownTime();
        if (currentTimeMillis < minimalTimeBetweenConsecutivePopups) {
            AppLogger.log(Level.INFO, "Last popup shown before " + currentTimeMillis + " and a minimal popup interval is " + minimalTimeBetweenConsecutivePopups, "AP_CON_SERVICE");
            return false;
        }
        long minimalIntervalBetweenConsecutiveMessages = CmApp.getProfile().getMinimalIntervalBetweenConsecutiveMessages(accessPointConfigurationType);
        currentTimeMillis = System.currentTimeMillis() - CmApp.getProperties().getLastMessageShownTime(accessPointConfigurationType);
        // Example: per-type interval 3600000 and last message of this type 1800000 ms ago gives
        // 1800000 < 3600000, so false.
        if (currentTimeMillis >= minimalIntervalBetweenConsecutiveMessages) {
            return true;
        }
        AppLogger.log(Level.INFO, "Last popup of type " + accessPointConfigurationType + " shown before " + currentTimeMillis + " and a minimal interval is " + minimalIntervalBetweenConsecutiveMessages, "AP_CON_SERVICE");
        return false;
    }

    /**
     * Returns at once if another call is already suspended; otherwise waits on suspendMonitor,
     * re-checking suspended and elapsed time after each wake, and always clears suspended before
     * leaving.
     */
    private void suspendService() {
        synchronized (this.suspendMonitor) {
            if (!this.suspended) {
                this.suspended = true;
                this.suspendStartTime = System.currentTimeMillis();
                try {
                    while (this.suspended && System.currentTimeMillis() - this.suspendStartTime < this.suspendTimeout) {
                        AppLogger.log(Level.INFO, "Suspending service for 180000 millis", "AP_CON_SERVICE");
                        this.suspendMonitor.wait(this.suspendTimeout);
                    }
                } catch (InterruptedException e) {
                    AppLogger.log(Level.SEVERE, "Interrupted", e, "AP_CON_SERVICE");
                }
                this.suspended = false;
            }
        }
    }

    /**
     * connected is set before the wake-up, so connectToCandidates sees the acceptance when
     * suspendService returns.
     */
    public final void acceptAp() {
        this.connected = true;
        resumeService();
    }

    /**
     * Does nothing unless a suspend is in progress; notify wakes the one thread waiting in
     * suspendService.
     */
    public final void resumeService() {
        synchronized (this.suspendMonitor) {
            if (this.suspended) {
                this.suspended = false;
                AppLogger.log(Level.INFO, "Resuming Service", "AP_CON_SERVICE");
                this.suspendMonitor.notify();
            }
        }
    }

    /**
     * Starts from the provider list, lets the user's custom APs override it, adds the handset's
     * configured networks, then attaches the fresh scan results used by the filters.
     */
    final WifiAPList getCandidateList() throws ConnectionManagerException {
        WifiAPList providerDefinedAPlist = CmApp.getProfile().getProviderDefinedAPlist();
        providerDefinedAPlist.overrideWith(CmApp.getProperties().getUserCustomAPs().getUserAccessPoints());
        // A full scan, which may switch Wi-Fi on and can take about 10 s of polling.
        ScanResultHolder scanAccessPoints = scanAccessPoints(false);
        providerDefinedAPlist.addAll(scanAccessPoints.configuredNetworks);
        providerDefinedAPlist.setScanResults(scanAccessPoints.scanResults);
        return providerDefinedAPlist;
    }

    /**
     * A manual run skips UnfilteredScanFilter and SortFilter. Historical data is loaded only
     * for APs that survive filtering, and for pendingAp, before the final sort.
     */
    private WifiAPList buildCandidateList(boolean manual) throws ConnectionManagerException {
        WifiAPList candidates = getCandidateList();
        this.pendingAp = null;
        // Filters run in the order added, starting with the factory's unreachable-network filters
        // and the profile's AP filter.
        Vector<IFilter> filters = FilterFactory.getFilters(FilterFactory.HANDSET_UNREACHABLE_NETWORK);
        filters.add(CmApp.getProfile().getProfileAPFilter(this));
        filters.add(new ScanFilter(this));
        filters.add(new ScanResultFilter(this));
        if (!manual) {
            filters.add(new UnfilteredScanFilter(this));
        }
        candidates.filter(filters);
        // Historical data is loaded only for APs that survived filtering, so the sort filters see
        // it.
        for (SmartWifiAP candidate : candidates) {
            candidate.setHistoricalData(HistoricalDataStore.getInstance(this).load(candidate.getSSID(), candidate.getBSSID()));
        }
        if (this.pendingAp != null) {
            this.pendingAp.setHistoricalData(HistoricalDataStore.getInstance(this).load(this.pendingAp.getSSID(), this.pendingAp.getBSSID()));
        }
        if (!manual) {
            candidates.filter(new SortFilter(this));
        }
        // The final sort runs in both modes; its comparator depends on whether the profile forces
        // Wi-Fi priority.
        candidates.sort(WifiAPList.getDefaultComparator2(CmApp.getProfile().isToForceWifiPriority()));
        AppLogger.log(Level.INFO, "Candidates for connection: " + candidates.size());
        for (SmartWifiAP smartWifiAP : candidates) {
            AppLogger.log(Level.INFO, "Access point: \n" + smartWifiAP.toString());
        }
        return candidates;
    }

    /**
     * True only when the active network is Wi-Fi, the SSIDs match, and the BSSIDs match if the AP
     * has a non-empty BSSID; an AP with an empty BSSID matches any BSSID of the same SSID.
     */
    final boolean isConnectedTo(SmartWifiAP smartWifiAP) {
        WifiInfo connectionInfo = this.wifiManager.getConnectionInfo();
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService("connectivity")).getActiveNetworkInfo();
        return (activeNetworkInfo == null || connectionInfo == null || activeNetworkInfo.getType() != ConnectivityManager.TYPE_WIFI || !smartWifiAP.getSSID().equals(SmartWifiAP.getAsASimpleString(connectionInfo.getSSID())) || (!StringUtils.isEmpty(smartWifiAP.getBSSID()) && !smartWifiAP.getBSSID().equals(connectionInfo.getBSSID()))) ? false : true;
    }

    /**
     * Returns true when the run must not search: no mobile network, Wi-Fi on while the
     * profile forbids it, Wi-Fi already active, or an enterprise APN. All but the active
     * Wi-Fi case also put the binder into STOPPING.
     */
    private boolean checkNetworkRestrictions(ConnectivityManager connectivityManager, boolean manual) {
        if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null) {
            APConnectivityBinder.setStateWithMessage(this.binder, ServiceState.STOPPING, this.reason = Reason.NETWORK_RESTRICTED, "Mobile data unavailable, stopping service");
            return true;
        } else if (this.wifiManager.isWifiEnabled() && !CmApp.getProfile().isServiceActiveWithWifiOn()) {
            APConnectivityBinder.setStateWithMessage(this.binder, ServiceState.STOPPING, this.reason = Reason.NETWORK_RESTRICTED, "Service not permitted while WIFI is on");
            return true;
        } else if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        } else {
            // An empty list turns the APN check off and lets the run continue.
            if (CmApp.getProfile().getNonEnterpriseAPNList().length <= 0) {
                AppLogger.log(Level.INFO, "Non enterprise list is empty - which means that this function is disabled", "AP_CON_SERVICE");
                return false;
            }
            String apn = CmApp.getCurrentApn(this);
            // An undetectable APN is treated as non-enterprise and falls through to return false.
            if ("@UNDEFINED_MOBILE_APN@".equals(apn)) {
                AppLogger.log(Level.WARNING, "Unable to detect APN probably because of platform restriction, ACTING AS WITH NONE ENTERPRISE", "AP_CON_SERVICE");
            } else if (!manual) {
                String[] nonEnterpriseAPNList = CmApp.getProfile().getNonEnterpriseAPNList();
                int length = nonEnterpriseAPNList.length;
                int i = 0;
                boolean nonEnterprise = false;
                // Case-insensitive linear search; e.g. list {"apn1"} and APN "APN1" match, so the
                // run continues, while any other APN stops it as ENTERPRISE_USER_DETECTED.
                while (i < length) {
                    nonEnterprise = nonEnterpriseAPNList[i].equalsIgnoreCase(apn);
                    if (nonEnterprise) {
                        break;
                    }
                    i++;
                }
                if (nonEnterprise) {
                    AppLogger.log(Level.INFO, "Enterprise user not detected apn: " + apn);
                    return false;
                }
                APConnectivityBinder.setStateWithMessage(this.binder, ServiceState.STOPPING, this.reason = Reason.ENTERPRISE_USER_DETECTED, "current APN: " + apn);
                return true;
            }
            return false;
        }
    }

    /**
     * Returns the adapter state before the call: enabled when it is already in that state,
     * otherwise !enabled.
     * It polls every 200 ms and throws when 51 polls (about 10.2 s) have not shown the change.
     */
    private boolean setWifiState(boolean enabled) throws ConnectionManagerException {
        // No change needed: the requested state is returned, which is also the current state.
        if (this.wifiManager.isWifiEnabled() == enabled) {
            AppLogger.log(Level.INFO, "Won't change WIFI state - already " + enabled, "AP_CON_SERVICE");
            return enabled;
        }
        AppLogger.log(Level.INFO, "Changing WIFI state to " + enabled);
        // The return value of setWifiEnabled is not checked; only the polling below confirms the
        // change.
        this.wifiManager.setWifiEnabled(enabled);
        int i = 0;
        while (this.wifiManager.isWifiEnabled() != enabled) {
            if (i > 50) {
                throw new ConnectionManagerException("The validation of wifi state change exceeded permitted maximum of 50");
            }
            SystemClock.sleep(200);
            i++;
        }
        return !enabled;
    }

    static void lockService() throws ConnectionManagerException {
        // A timeout of -1 means the call waits with no time limit.
        acquireServiceLock(-1);
    }

    /**
     * timeoutMillis > 0 waits at most timeoutMillis ms; timeoutMillis <= 0 waits with no limit. The
     * wait repeats while the lock is held. The lock is taken once it is free, unless timeoutMillis
     * ms passed, in which case ConnectionManagerException is thrown.
     */
    static void acquireServiceLock(long timeoutMillis) throws ConnectionManagerException {
        synchronized (serviceLock) {
            if (serviceLocked) {
                try {
                    long currentTimeMillis = System.currentTimeMillis();
                    while (serviceLocked) {
                        if (timeoutMillis > 0) {
                            // Remaining time of the overall budget; e.g. timeout 1000 ms after 700
                            // ms of waiting gives 300 ms for this wait.
                            long waitTime = timeoutMillis - (System.currentTimeMillis() - currentTimeMillis);
                            if (waitTime <= 0) {
                                // Thrown inside the try, so the catch logs it and rethrows it
                                // wrapped in ConnectionManagerException, as it does with
                                // InterruptedException.
                                throw new Exception("Waiting for " + timeoutMillis + " timed out.");
                            }
                            serviceLock.wait(waitTime);
                        } else {
                            serviceLock.wait();
                        }
                    }
                    // Even if the lock came free, taking it after the budget throws; e.g. freed at
                    // 1001 ms with a 1000 ms timeout.
                    if (timeoutMillis > 0 && System.currentTimeMillis() - currentTimeMillis > timeoutMillis) {
                        throw new Exception("Waiting for " + timeoutMillis + " timed out.");
                    }
                    serviceLocked = true;
                } catch (Exception e) {
                    AppLogger.log(Level.SEVERE, "Service lock error", e, "AP_CON_SERVICE");
                    throw new ConnectionManagerException(e);
                }
            } else {
                serviceLocked = true;
            }
        }
    }

    /**
     * No owner is tracked, so any caller can release; notifyAll wakes every waiter and each
     * re-checks serviceLocked, so only one takes the lock.
     */
    static void releaseServiceLock() throws ConnectionManagerException {
        synchronized (serviceLock) {
            if (serviceLocked) {
                try {
                    serviceLocked = false;
                    serviceLock.notifyAll();
                } catch (Exception e) {
                    AppLogger.log(Level.SEVERE, "Service unlock error", e, "AP_CON_SERVICE");
                    throw new ConnectionManagerException(e);
                }
            }
        }
    }

    public static boolean isServiceLocked() {
        synchronized (APConnectivityService.class) {
            return serviceLocked;
        }
    }

    /**
     * If Wi-Fi was off, it is switched on here and WIFI_ENABLED_BY_CM is committed, so a later run
     * knows the original state was off. With configuredOnly, only configured networks are returned
     * and Wi-Fi is left on.
     */
    private ScanResultHolder scanAccessPoints(boolean configuredOnly) throws ConnectionManagerException {
        // Remembered before any change, because it decides whether WIFI_ENABLED_BY_CM is written
        // and whether the extra 500 ms pause is needed.
        boolean isWifiEnabled = this.wifiManager.isWifiEnabled();
        int i = 0;
        ScanResultHolder scanResultHolder = new ScanResultHolder(this, (byte) 0);
        if (!isWifiEnabled) {
            AppLogger.log(Level.INFO, "Getting scan results with WIFI adapter OFF", "AP_CON_SERVICE");
            // May throw after about 10 s of polling; the exception propagates to the caller before
            // anything is scanned.
            setWifiState(true);
            SharedPreferences.Editor edit = getPreferences().edit();
            edit.putBoolean("WIFI_ENABLED_BY_CM", true);
            edit.commit();
        } else {
            AppLogger.log(Level.INFO, "Getting scan results with WIFI adapter ON", "AP_CON_SERVICE");
        }
        // Read right after Wi-Fi is on, and before the configuredOnly return, so both modes get
        // configured networks.
        scanResultHolder.configuredNetworks = this.wifiManager.getConfiguredNetworks();
        if (configuredOnly) {
            return scanResultHolder;
        }
        if (!isWifiEnabled) {
            SystemClock.sleep(500);
        }
        // The holder is given to the receiver; the loop below polls it up to 20 times at 500 ms,
        // about 10 s at most.
        this.scanReceiver = new ScanResultReceiver(this, scanResultHolder);
        registerReceiver(this.scanReceiver, new IntentFilter("android.net.wifi.SCAN_RESULTS"));
        this.wifiManager.startScan();
        while (i < 20 && (scanResultHolder.scanResults == null || scanResultHolder.scanResults.size() <= 0)) {
            SystemClock.sleep(500);
            i++;
        }
        // Unregistered before the fallback so no late broadcast changes the holder after this
        // point.
        unregisterReceiver(this.scanReceiver);
        // Without a SCAN_RESULTS broadcast in time, the platform's latest results are taken.
        if (scanResultHolder.scanResults == null || scanResultHolder.scanResults.size() == 0) {
            scanResultHolder.scanResults = this.wifiManager.getScanResults();
        }
        // When the scan returns nothing, report the current connection as a scan result
        if(Build.VERSION.SDK_INT >= 23 && (scanResultHolder.scanResults == null || scanResultHolder.scanResults.size() == 0)) {
            try {
                if(scanResultHolder.scanResults == null)
                    scanResultHolder.scanResults = new ArrayList<ScanResult>();
                ScanResult sr = null;
                try {
                    // Reflection builds an empty ScanResult; on failure sr stays null and nothing
                    // is added.
                    sr = (ScanResult) ScanResult.class.newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                WifiInfo wifiinfo = wifiManager.getConnectionInfo();
                if(sr != null && wifiinfo != null) {
                    sr.SSID = SmartWifiAP.getAsASimpleString(wifiinfo.getSSID());
                    sr.BSSID = wifiinfo.getBSSID();
                    // the security of the connection is not known here; parsing needs a value
                    sr.capabilities = "";
                    sr.frequency = wifiinfo.getFrequency();
                    sr.level = wifiinfo.getRssi();
                    scanResultHolder.scanResults.add(sr);
                }
            } catch (Exception e) {
                AppLogger.log(Level.SEVERE, "cannot get connection info.", e);
            }
        }
        return scanResultHolder;
    }

    public static boolean scheduleNextScan(Context context) {
        // The profile interval may be Long.MAX_VALUE, in which case nothing is scheduled and the
        // scheduling state is left unchanged.
        if (scheduleScanAfter(context, CmApp.getProfile().getAccessPointScanningInterval())) {
            CmApp.getProperties().setLastSchedulingState(SchedulingState.DEFAULT);
            CmApp.saveProperties();
            return true;
        }
        return false;
    }

    /**
     * Long.MAX_VALUE, the same value as disabledInterval, means never and returns false.
     * cancelScheduledScan builds the same action, package and request code 0 so that it matches
     * this alarm; the package makes the service intent explicit, as startService requires.
     * Delays under 1000 ms are logged as NOW.
     */
    public static boolean scheduleScanAfter(Context context, long delayMillis) {
        if (delayMillis == Long.MAX_VALUE) {
            return false;
        }
        // Trigger time used only in the log; the alarm below recomputes it, so the two can differ
        // by a few ms.
        long currentTimeMillis = System.currentTimeMillis() + delayMillis;
        AppLogger.log(Level.INFO, "Scheduling connectivity service to: " + (delayMillis < 1000 ? "NOW" : new Date(currentTimeMillis).toString()), "AP_CON_SERVICE");
        // FLAG_CANCEL_CURRENT cancels an earlier matching PendingIntent first, so an alarm set
        // with it no longer fires and only the newest schedule stands.
        AlarmScheduler.schedule(context, System.currentTimeMillis() + delayMillis, PendingIntent.getService(context, 0, new Intent("galravo.intent.action.START_SERVICE_SCHEDULED").setPackage(context.getPackageName()), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        return true;
    }

    public static void cancelScheduledScan(Context context) {
        AppLogger.log(Level.WARNING, "Canceling the scheduling of AP connectivity service", "AP_CON_SERVICE");
        // Built with the same flags as scheduleScanAfter; FLAG_CANCEL_CURRENT itself already
        // cancels a matching PendingIntent before AlarmScheduler.cancel gets it.
        AlarmScheduler.cancel(context, PendingIntent.getService(context, 0, new Intent("galravo.intent.action.START_SERVICE_SCHEDULED").setPackage(context.getPackageName()), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }

    public static void setDialogActivityClass(Class<? extends AbstractAPServiceHandlingActivity> cls) {
        // Static, so it changes the dialog for every later run in the process.
        dialogActivityClass = cls;
    }

    static void releaseWakeLockOnStop(APConnectivityService service, ServiceState serviceState) {
        switch (serviceState) {
            case STOPPED:
                try {
                    // Releasing a wake lock that is not held throws, hence the isHeld check; other
                    // states leave the lock alone.
                    if (service.wakeLock.isHeld()) {
                        service.wakeLock.release();
                        return;
                    }
                    return;
                } catch (Exception e) {
                    AppLogger.log(Level.WARNING, "Unable to release wake lock", e, "AP_CON_SERVICE");
                    return;
                }
            default:
                return;
        }
    }

    static void runConnectionLogic(APConnectivityService service, boolean manual) {
        // Every return below still runs the outer finally, so even early exits restore Wi-Fi where
        // required, schedule the next run (except NO_EULA_ACCEPTED) and end with STOPPED.
        try {
            APConnectivityBinder.setState(service.binder, ServiceState.STARTING);
            LastWorkingState lastWorkingState = CmApp.getProperties().getLastWorkingState();
            // The flag means an earlier run switched Wi-Fi on and did not restore it, so the true
            // starting state was off.
            if (service.preferences.getBoolean("WIFI_ENABLED_BY_CM", false)) {
                AppLogger.log(Level.INFO, "Setting last WIFI working state from preferences");
                service.wifiWasEnabled = false;
            } else {
                service.wifiWasEnabled = service.wifiManager.isWifiEnabled();
            }
            // UNDEFINED means no saved state from an earlier run; otherwise that run's reason and
            // Wi-Fi state carry over into this one.
            if (lastWorkingState.connecTionReason == ConnectionReason.UNDEFINED) {
                service.lastWorkingState.connecTionReason = manual ? ConnectionReason.MANUAL : ConnectionReason.AUTO;
                service.lastWorkingState.wasWiFiStateOn = service.wifiWasEnabled;
            } else {
                service.lastWorkingState.connecTionReason = lastWorkingState.connecTionReason;
                service.lastWorkingState.wasWiFiStateOn = lastWorkingState.wasWiFiStateOn;
            }
            // Each early exit sets STOPPING with its reason and returns; the finally then restores
            // Wi-Fi if configured and schedules with the default interval.
            if (CmApp.isAirplaneModeOn(service)) {
                APConnectivityBinder.setStateWithReason(service.binder, ServiceState.STOPPING, service.reason = Reason.AIRPLANE_MODE_RESTRICTED);
                return;
            }
            if (CmApp.isOperatorRestricted(service)) {
                APConnectivityBinder.setStateWithReason(service.binder, ServiceState.STOPPING, service.reason = Reason.OPERATOR_RESTRICTED);
                return;
            }
            if (!CmApp.isMobileStateAllowed(service)) {
                APConnectivityBinder.setStateWithReason(service.binder, ServiceState.STOPPING, service.reason = Reason.MOBILE_STATE_RESTRICTED);
                return;
            }
            if (!CmApp.getUserSettings().isEULA_Accepted()) {
                APConnectivityBinder.setStateWithReason(service.binder, ServiceState.STOPPING, service.reason = Reason.NO_EULA_ACCEPTED);
                return;
            }
            // Only automatic runs are stopped here; the profile is still synced once the idle
            // interval has passed, and the next run is scheduled after the idle interval.
            if (!CmApp.getProperties().isServicesActive() && !manual) {
                APConnectivityBinder.setStateWithMessage(service.binder, ServiceState.STOPPING, service.reason = Reason.SERVICE_IS_DISABLED, "Service is disabled for AUTO mode");
                try {
                    if (System.currentTimeMillis() - CmApp.getProperties().getLastProfileSyncDate() >= CmApp.getProfile().getProfileIdleSyncInterval()) {
                        new DataSyncTask(service, null).execute(false);
                    }
                } catch (Exception e) {
                    AppLogger.log(Level.WARNING, "Unable to get profile upon AP scanning logic", e, "AP_CON_SERVICE");
                }
                return;
            }
            // isActiveInRoaming returns a Boolean; null means no roaming rule applies.
            if (CmApp.getProfile().isActiveInRoaming() != null && !CmApp.getProfile().isActiveInRoaming() && ((TelephonyManager) service.getSystemService("phone")).isNetworkRoaming()) {
                APConnectivityBinder.setStateWithReason(service.binder, ServiceState.STOPPING, service.reason = Reason.IN_ROAMING);
                return;
            }
            try {
                // Profile sync needs an available, connected network; failures are logged and do
                // not stop the run.
                if (System.currentTimeMillis() - CmApp.getProperties().getLastProfileSyncDate() >= CmApp.getProfile().getProfileSyncInterval()) {
                    NetworkInfo activeNetworkInfo = ((ConnectivityManager) service.getSystemService("connectivity")).getActiveNetworkInfo();
                    if (activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected()) {
                        new DataSyncTask(service, null).execute(false);
                    }
                }
            } catch (Exception e) {
                AppLogger.log(Level.WARNING, "Unable to get profile upon AP scanning logic", e, "AP_CON_SERVICE");
            }
            boolean wifiConnected;
            // A true result has two kinds of cause: a hard restriction, already STOPPING, or Wi-Fi
            // already active; the expression below re-derives the second case from the same
            // checks.
            if (service.checkNetworkRestrictions((ConnectivityManager) service.getSystemService("connectivity"), manual)) {
                ConnectivityManager connectivityManager = (ConnectivityManager) service.getSystemService("connectivity");
                // Example: mobile info present, Wi-Fi on, profile allows Wi-Fi on, active network
                // Wi-Fi gives true; a missing mobile network gives false and the run stops.
                wifiConnected = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null
                        && (!service.wifiManager.isWifiEnabled() || CmApp.getProfile().isServiceActiveWithWifiOn())
                        && connectivityManager.getActiveNetworkInfo() != null
                        && connectivityManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI;
                if (!wifiConnected) {
                    return;
                }
                // Without forced Wi-Fi priority an existing connection is kept; with it, the run
                // goes on so the candidate list can decide whether a better AP replaces it.
                if (!CmApp.getProfile().isToForceWifiPriority()) {
                    boolean notOnWispr2Ap = true;
                    try {
                        // Only the first provider AP this device is connected to is checked; a
                        // WISPr2 login is attempted and its result ignored.
                        for (SmartWifiAP smartWifiAP : CmApp.getProfile().getProviderDefinedAPlist()) {
                            if (service.isConnectedTo(smartWifiAP)) {
                                if (smartWifiAP.getSecurityProtocol() == SecurityProtocol.WISPr2) {
                                    notOnWispr2Ap = false;
                                    service.checkWisprAp(smartWifiAP);
                                }
                                break;
                            }
                        }
                    } catch (Exception e) {
                        AppLogger.log(Level.WARNING, "Failed to check connected ap while network state restricted.", e, "AP_CON_SERVICE");
                    }
                    // On a WISPr2 AP the run stops without the connectivity check; otherwise it
                    // stops only when the check succeeds, and a failed check continues into the
                    // search.
                    if (!notOnWispr2Ap || checkConnectivity()) {
                        APConnectivityBinder.setStateWithMessage(service.binder, ServiceState.STOPPING, service.reason = Reason.NETWORK_RESTRICTED, "Already Connected to WIFI, stopping service");
                        return;
                    }
                }
            } else {
                wifiConnected = false;
            }
            // Reschedules the data sync when nothing is scheduled and the interval passed; an
            // interval of 0 or less turns this off.
            if (!SDRService.isSyncSDRsScheduled(service)) {
                long minimalSyncSDRInterval = CmApp.getProfile().getMinimalSyncSDRInterval();
                if (minimalSyncSDRInterval > 0 && System.currentTimeMillis() - CmApp.getProperties().getLastSDRSyncTime() > minimalSyncSDRInterval) {
                    AppLogger.log(Level.WARNING, "sync SDRs found as not scheduled!", "AP_CON_SERVICE");
                    SDRService.scheduleSyncSDRs(service, CmApp.getProfile());
                }
            }
            APConnectivityBinder.setState(service.binder, ServiceState.STARTED);
            // The session clock starts before the candidate list is built, so scanning time counts
            // toward the 240 s session.
            service.sessionStartTime = System.currentTimeMillis();
            service.candidateAps = service.buildCandidateList(manual);
            service.apIterator = service.candidateAps.iterator();
            service.stateHolder[0] = Long.valueOf(service.stateRun);
            service.stateHolder[1] = Long.valueOf(System.currentTimeMillis());
            // Stays UNDEFINED_ERROR only if the loop is interrupted; every terminal state below
            // maps to its own reason.
            service.reason = Reason.UNDEFINED_ERROR;
            // Set when a higher priority provider AP should replace the currently connected one
            boolean preferOtherAp;
            // buildCandidateList clears pendingAp before filtering, so a value here was set while
            // the filters ran. The run then starts in VALIDATING for that AP.
            if (service.pendingAp != null) {
                AppLogger.log(Level.INFO, "Starting flow of validation of currently connected AP: " + service.pendingAp.getSSID(), "AP_CON_SERVICE");
                service.activeNetwork = ((ConnectivityManager) service.getSystemService("connectivity")).getActiveNetworkInfo();
                service.setCurrentAp(service.pendingAp);
                service.pendingAp = null;
                service.stateHolder[0] = Long.valueOf(service.stateValidating);
                // Example: top candidate from the provider profile with priority 1 and current AP
                // with 3 gives 1 < 3, so the other AP is preferred; a current AP from another
                // source is always replaced.
                if (CmApp.getProfile().isToForceWifiPriority()) {
                    SmartWifiAP topAp = service.candidateAps.size() > 0 ? service.candidateAps.get(0) : null;
                    if (topAp != null && topAp.getSourceType() == SourceType.PROVIDER_PROFILE) {
                        if (topAp.getSourceType() == service.currentAp.getSourceType()) {
                            preferOtherAp = topAp.getProviderPriority(true) < service.currentAp.getProviderPriority(true);
                        } else {
                            preferOtherAp = true;
                        }
                    } else {
                        preferOtherAp = false;
                    }
                } else {
                    preferOtherAp = false;
                }
                // Keeping the current AP: a WISPr2 AP stops the run after a login attempt, any
                // other stops only if connectivity checks out; otherwise the loop validates it in
                // VALIDATING.
                if (!preferOtherAp) {
                    boolean notOnWispr2Ap = true;
                    try {
                        if (service.currentAp.getSecurityProtocol() == SecurityProtocol.WISPr2) {
                            notOnWispr2Ap = false;
                            service.checkWisprAp(service.currentAp);
                        }
                    } catch (Exception e) {
                        AppLogger.log(Level.WARNING, "Failed to check connected ap while network state restricted.", e, "AP_CON_SERVICE");
                    }
                    if (!notOnWispr2Ap || checkConnectivity()) {
                        APConnectivityBinder.setStateWithMessage(service.binder, ServiceState.STOPPING, service.reason = Reason.NETWORK_RESTRICTED, "Already Connected to WIFI, stopping service");
                        return;
                    }
                }
            } else {
                // Wi-Fi is active but on no AP that survived filtering, so the run stops rather
                // than replacing it.
                if (wifiConnected) {
                    AppLogger.log(Level.WARNING, "Network restricted by Wifi state connected, but can't find currently connected AP", "AP_CON_SERVICE");
                    APConnectivityBinder.setStateWithMessage(service.binder, ServiceState.STOPPING, service.reason = Reason.NETWORK_RESTRICTED, "Already Connected to WIFI, stopping service");
                    return;
                }
                // The connectivity receiver is registered only when there is something to connect
                // to. An empty list goes straight to NO_AP.
                if (service.apIterator.hasNext()) {
                    service.registerConnectionReceiver();
                } else {
                    service.stateHolder[0] = Long.valueOf(service.stateNoAp);
                }
                preferOtherAp = false;
            }
            // The monitor is released only inside stateHolder.wait, so threads that synchronize on
            // stateHolder get in only during that wait.
            synchronized (service.stateHolder) {
                try {
                    // The loop runs while the state is RUN, WAITING or VALIDATING. VERIFYING
                    // only arises inside a pass and is handled by the validation branch in that
                    // same pass. Any other state ends the loop: success, no AP, timed out,
                    // canceled.
                    while (service.stateHolder[0].longValue() == service.stateRun || service.stateHolder[0].longValue() == service.stateWaiting || service.stateHolder[0].longValue() == service.stateValidating) {
                        // WAITING restamps the start time and waits up to 45 s; a notify on
                        // stateHolder ends it early.
                        if (service.stateHolder[0].longValue() == service.stateWaiting) {
                            service.stateHolder[1] = Long.valueOf(System.currentTimeMillis());
                            service.stateHolder.wait(service.connectTimeout);
                            // After a full 45 s, an active Wi-Fi link whose BSSID matches a
                            // candidate switches to VERIFYING with fresh timers, so this same pass
                            // validates it.
                            if (System.currentTimeMillis() - service.stateHolder[1].longValue() >= service.connectTimeout) {
                                NetworkInfo activeNetworkInfo = ((ConnectivityManager) service.getSystemService("connectivity")).getActiveNetworkInfo();
                                if (activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                                    // A null BSSID matches no candidate; matching ignores letter
                                    // case.
                                    String bssid = ((WifiManager) service.getSystemService("wifi")).getConnectionInfo().getBSSID();
                                    SmartWifiAP connectedAp = null;
                                    if (bssid != null) {
                                        for (SmartWifiAP candidate : service.candidateAps) {
                                            if (bssid.equalsIgnoreCase(candidate.getBSSID())) {
                                                connectedAp = candidate;
                                                break;
                                            }
                                        }
                                    }
                                    if (connectedAp != null) {
                                        AppLogger.log(Level.INFO, "Trying to verify timed out access point connection " + connectedAp);
                                        service.setCurrentAp(connectedAp);
                                        service.stateHolder[0] = Long.valueOf(service.stateVerifying);
                                        long currentTimeMillis = System.currentTimeMillis();
                                        service.sessionStartTime = currentTimeMillis;
                                        service.stateHolder[1] = Long.valueOf(currentTimeMillis);
                                    } else {
                                        AppLogger.log(Level.INFO, "Won't verify timed out access point connection");
                                    }
                                }
                            }
                        }
                        // Checked on every pass. Wi-Fi being switched off during the run is taken
                        // as a user cancel and ends the loop as canceled.
                        if (!service.wifiManager.isWifiEnabled()) {
                            service.stateHolder[0] = Long.valueOf(service.stateCanceled);
                            AppLogger.log(Level.WARNING, "Wifi adapter state OFF during connectivity algorithm, probably turned off by user canceling the job");
                            break;
                        }
                        // RUN tries the next candidates: WAITING once one is enabled, NO_AP when
                        // the iterator is exhausted.
                        if (service.stateHolder[0].longValue() == service.stateRun) {
                            if (service.connectToCandidates(service.apIterator)) {
                                service.stateHolder[0] = Long.valueOf(service.stateWaiting);
                            } else {
                                service.stateHolder[0] = Long.valueOf(service.stateNoAp);
                            }
                        } else if (service.stateHolder[0].longValue() != service.stateVerifying && service.stateHolder[0].longValue() != service.stateValidating) {
                            // Example: stamped at t and checked at t+45000 gives 45000 >= 45000,
                            // so the attempt times out and history is saved; RUN follows if
                            // candidates remain, else TIMED_OUT.
                            if (System.currentTimeMillis() - service.stateHolder[1].longValue() >= service.connectTimeout) {
                                if (service.apIterator.hasNext()) {
                                    AppLogger.log(Level.WARNING, "The ap " + service.currentAp.getSSID() + " " + service.currentAp.getBSSID() + " connection time timed out", "AP_CON_SERVICE");
                                    service.stateHolder[0] = Long.valueOf(service.stateRun);
                                } else {
                                    service.stateHolder[0] = Long.valueOf(service.stateTimedOut);
                                }
                                try {
                                    HistoricalDataStore.getInstance(service).save(service.currentAp.getHistoricalData());
                                } catch (Exception e) {
                                    AppLogger.log(Level.WARNING, "Unable to save historical data on CON_LOCK_STATE_TIMED_OUT", e, "AP_CON_SERVICE");
                                }
                            }
                        } else {
                            // Reached only for VERIFYING or VALIDATING.
                            boolean wasValidating;
                            // Set when this pass validates an AP that was already connected when
                            // the run began. No connection receiver was registered on that path,
                            // so one is added before falling back to other candidates.
                            if (service.stateHolder[0].longValue() == service.stateValidating) {
                                wasValidating = true;
                            } else {
                                wasValidating = false;
                            }
                            // Set to WAITING before the long validation so that, if validation
                            // fails and a new AP gets enabled, the loop waits for it. On success
                            // it is overwritten with SUCCESS.
                            service.stateHolder[0] = Long.valueOf(service.stateWaiting);
                            AppLogger.log(Level.INFO, "Connected to " + service.activeNetwork, "AP_CON_SERVICE");
                            // preferOtherAp skips validation through the short-circuit and falls
                            // to the next candidates, so a better provider AP replaces the current
                            // one.
                            if (!preferOtherAp && service.validateCurrentAp()) {
                                // Success clears the invalid and blacklist counters and adds a
                                // successful one.
                                service.currentAp.getHistoricalData().removeInvalidConnectionCounter();
                                service.currentAp.getHistoricalData().addSuccessfulConnectionCounter();
                                service.currentAp.getHistoricalData().clearBl_ConnectionCounter();
                                if (CmApp.gsmCellLocation == null) {
                                    AppLogger.log(Level.SEVERE, "GSM cell location is not initialized yet");
                                } else {
                                    // Only a positive cell ID is stored with the AP's history.
                                    int cid = CmApp.gsmCellLocation.getCid();
                                    if (cid > 0) {
                                        service.currentAp.getHistoricalData().getCellIDs().add(Integer.valueOf(cid));
                                    }
                                }
                                // credentialsSaved refers to the connectToCandidates call that
                                // picked this AP, because that call reset it at the start.
                                if (service.credentialsSaved && service.connected
                                        && service.currentAp.getSourceType() != SourceType.HANDSET_CONFIG
                                        && service.currentAp.getSecurityProtocol() != SecurityProtocol.OPEN
                                        && !service.currentAp.saveConfigurationAndConnect(service.wifiManager)) {
                                    AppLogger.log(Level.WARNING, "Unable to addOrUpdateAP: " + service.currentAp);
                                }
                                AppLogger.log(Level.INFO, "Successfully connected AP", "AP_CON_SERVICE");
                                service.stateHolder[0] = Long.valueOf(service.stateSuccess);
                            } else {
                                try {
                                    // History is saved before trying others so that failures
                                    // recorded for this AP persist.
                                    HistoricalDataStore.getInstance(service).save(service.currentAp.getHistoricalData());
                                } catch (Exception e) {
                                    AppLogger.log(Level.WARNING, "Unable to save historical data", e, "AP_CON_SERVICE");
                                }
                                if (wasValidating) {
                                    service.registerConnectionReceiver();
                                }
                                // If another AP is enabled the state stays WAITING, as set above;
                                // otherwise NO_AP ends the loop.
                                if (!service.connectToCandidates(service.apIterator)) {
                                    service.stateHolder[0] = Long.valueOf(service.stateNoAp);
                                }
                                // Cleared so later candidates in this run are validated normally.
                                preferOtherAp = false;
                            }
                        }
                        // indexOf is -1 for a null or unknown AP, so only the third candidate or
                        // later can hit the session limit; e.g. index 2 after 250000 ms gives
                        // 250000 > 240000.
                        if (service.candidateAps.indexOf(service.currentAp) > 1 && System.currentTimeMillis() - service.sessionStartTime > service.sessionTimeout) {
                            AppLogger.log(Level.WARNING, "WIFI connection session timed out");
                            service.stateHolder[0] = Long.valueOf(service.stateTimedOut);
                        }
                    }
                    // Wi-Fi off after the loop overrides any other final state, even SUCCESS, with
                    // CANCELED.
                    if (!service.wifiManager.isWifiEnabled()) {
                        service.stateHolder[0] = Long.valueOf(service.stateCanceled);
                        AppLogger.log(Level.WARNING, "Wifi adapter state OFF during connectivity algorithm. User turned off adapter");
                    } else if (service.stateHolder[0].longValue() == service.stateTimedOut || service.stateHolder[0].longValue() == service.stateNoAp) {
                        NetworkInfo activeNetworkInfo = ((ConnectivityManager) service.getSystemService("connectivity")).getActiveNetworkInfo();
                        if (activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            String bssid = ((WifiManager) service.getSystemService("wifi")).getConnectionInfo().getBSSID();
                            SmartWifiAP leftoverAp = null;
                            if (bssid != null) {
                                for (SmartWifiAP candidate : service.candidateAps) {
                                    if (bssid.equalsIgnoreCase(candidate.getBSSID())) {
                                        leftoverAp = candidate;
                                        break;
                                    }
                                }
                            }
                            if (leftoverAp != null) {
                                AppLogger.log(Level.INFO, "Trying to verify timed out access point connection " + leftoverAp);
                                service.setCurrentAp(leftoverAp);
                                new ConnectivityValidator().validate();
                                if (ConnectivityValidator.isConnectivityValid()) {
                                    AppLogger.log(Level.INFO, "AP leftover found suitable for connection and will remain connected", "AP_CON_SERVICE");
                                    service.stateHolder[0] = Long.valueOf(service.stateSuccess);
                                } else {
                                    AppLogger.log(Level.INFO, "AP leftover found unsuitable for connection", "AP_CON_SERVICE");
                                }
                            } else {
                                AppLogger.log(Level.INFO, "AP leftover found unsuitable for connection since it is not part of unfiltered list", "AP_CON_SERVICE");
                            }
                        } else {
                            AppLogger.log(Level.INFO, "Won't validate AP leftovers since no WIFI connectivity", "AP_CON_SERVICE");
                        }
                    }
                    // After the loop the state is SUCCESS, NO_AP, TIMED_OUT or CANCELED, so each
                    // case gets a reason here.
                    if (service.stateHolder[0].longValue() == service.stateTimedOut) {
                        service.reason = Reason.WAITING_FOR_CONNECTION_TIMED_OUT;
                    } else if (service.stateHolder[0].longValue() == service.stateNoAp) {
                        service.reason = Reason.UNABLE_TO_FIND_SUITABLE_AP;
                    } else if (service.stateHolder[0].longValue() == service.stateSuccess) {
                        service.reason = Reason.SUCCESSFULLY_CONNECTED_AP;
                    } else if (service.stateHolder[0].longValue() == service.stateCanceled) {
                        service.reason = Reason.CANCELED_BY_USER;
                    }
                } catch (InterruptedException e) {
                    // The reason then stays UNDEFINED_ERROR, which leads to Wi-Fi restore and the
                    // default schedule.
                    AppLogger.log(Level.SEVERE, "Interrupted", e, "AP_CON_SERVICE");
                } finally {
                    // History is kept unless the user cancelled.
                    if (service.currentAp != null && service.reason != Reason.CANCELED_BY_USER) {
                        HistoricalDataStore.getInstance(service).save(service.currentAp.getHistoricalData());
                    }
                    // The working state survives only a successful run, which is what the next run
                    // reads at its start.
                    if (service.reason != Reason.SUCCESSFULLY_CONNECTED_AP) {
                        CmApp.getProperties().clearLastWorkingState();
                    } else {
                        CmApp.getProperties().saveLastWorkingState(service.lastWorkingState);
                    }
                }
            }
        } catch (ConnectionManagerException e) {
            AppLogger.log(Level.SEVERE, "Connection Manager thrown exception", e, "AP_CON_SERVICE");
            // Both catches end the run as ERROR_OCCURRED with the exception message.
            APConnectivityBinder.setStateWithMessage(service.binder, ServiceState.STOPPING, service.reason = Reason.ERROR_OCCURRED, e.getMessage());
        } catch (Exception e) {
            AppLogger.log(Level.SEVERE, "Unknown exception:", e, "AP_CON_SERVICE");
            APConnectivityBinder.setStateWithMessage(service.binder, ServiceState.STOPPING, service.reason = Reason.ERROR_OCCURRED, e.getMessage());
        } finally {
            try {
                // Wi-Fi goes back to wifiWasEnabled only for the reasons not listed here and when
                // restore is enabled; e.g. Wi-Fi off before, switched on to scan, NO_AP afterwards
                // gives setWifiState(false) and the flag is cleared.
                if (service.reason != Reason.SUCCESSFULLY_CONNECTED_AP
                        && service.reason != Reason.CANCELED_BY_USER
                        && service.reason != Reason.SERVICE_IS_LOCKED
                        && service.reason != Reason.NETWORK_RESTRICTED) {
                    if (!CmApp.getProperties().isToRestoreWifiState()) {
                        // Only logs; the restore is skipped by the check below.
                        AppLogger.log(Level.WARNING, "isToRestoreWifiState, is FALSE");
                    }
                    if (CmApp.getProperties().isToRestoreWifiState()) {
                        service.setWifiState(service.wifiWasEnabled);
                        SharedPreferences.Editor edit = service.preferences.edit();
                        edit.putBoolean("WIFI_ENABLED_BY_CM", false);
                        edit.commit();
                    }
                }
                if (service.connectionReceiver != null) {
                    try {
                        // The field is cleared only after a successful unregister.
                        service.unregisterReceiver(service.connectionReceiver);
                        service.connectionReceiver = null;
                    } catch (Exception e) {
                        AppLogger.log(Level.WARNING, "Unable to unregister receiver", "AP_CON_SERVICE");
                    }
                }
                // Chooses the next interval: idle for a disabled service, postponed after a user
                // cancel, the normal scanning interval otherwise; nothing is scheduled without
                // EULA acceptance.
                if (service.reason != Reason.NO_EULA_ACCEPTED) {
                    if (service.reason == Reason.SERVICE_IS_DISABLED) {
                        scheduleScanAfter(service, CmApp.getProfile().getProfileIdleSyncInterval().longValue());
                        CmApp.getProperties().setLastSchedulingState(SchedulingState.IDLE);
                    } else if (service.reason == Reason.CANCELED_BY_USER) {
                        scheduleScanAfter(service, CmApp.getProfile().getAccessPointPostponedScanningInterval());
                        CmApp.getProperties().setLastSchedulingState(SchedulingState.POSTPONED);
                    } else {
                        scheduleScanAfter(service, CmApp.getProfile().getAccessPointScanningInterval());
                        CmApp.getProperties().setLastSchedulingState(SchedulingState.DEFAULT);
                    }
                    CmApp.saveProperties();
                } else {
                    AppLogger.log(Level.INFO, "Won't schedule for next run because of " + service.reason, "AP_CON_SERVICE");
                }
            } catch (Exception e) {
                AppLogger.log(Level.SEVERE, "Exception upon service logic finalization", e, "AP_CON_SERVICE");
            }
            // STOPPED comes last, after every cleanup step, even when one of them threw.
            APConnectivityBinder.setStateWithReason(service.binder, ServiceState.STOPPED, service.reason);
        }
    }

    /**
     * Matches on SSID only, unlike isConnectedTo, which also compares BSSID; a null currentAp or a
     * non-Wi-Fi network gives false.
     */
    static boolean isConnectedToCurrentAp(APConnectivityService service, NetworkInfo networkInfo) {
        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            WifiInfo connectionInfo = service.wifiManager.getConnectionInfo();
            SmartWifiAP smartWifiAP = service.currentAp;
            if (smartWifiAP != null && smartWifiAP.getSSID().equals(SmartWifiAP.getAsASimpleString(connectionInfo.getSSID()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reasons reported to the binder with STOPPING and STOPPED; reason is compared against these
     * by identity in the final cleanup.
     */
    public enum Reason {
        UNDEFINED,
        UNDEFINED_ERROR, AIRPLANE_MODE_RESTRICTED,
        MOBILE_STATE_RESTRICTED, OPERATOR_RESTRICTED,
        NETWORK_RESTRICTED, NO_EULA_ACCEPTED, SERVICE_IS_DISABLED,
        IN_ROAMING, ENTERPRISE_USER_DETECTED,
        SUCCESSFULLY_CONNECTED_AP, UNABLE_TO_FIND_SUITABLE_AP,
        WAITING_FOR_CONNECTION_TIMED_OUT,
        ERROR_OCCURRED,
        CANCELED_BY_USER ,
        SERVICE_IS_LOCKED,
        PERMISSIONS_NOT_GRANTED;

    }

    /**
     * runConnectionLogic moves through STARTING, STARTED, STOPPING and STOPPED in this order;
     * early exits go from STARTING straight to STOPPING.
     */
    public enum ServiceState {
        STARTING,
        STARTED,
        STOPPING,
        STOPPED
    }

    /**
     * Result of the labeled block in connectToCandidates: a dialog was started, connect without
     * asking, or skip the candidate.
     */
    enum StartDialogResult {
        SHOWING_DIALOG, PROCEED_TO_CONNECT, PROCEED_TO_NEXT
    }

    /**
     * Holds the service so onReceive can reach its binder; it is registered only while a
     * connection dialog is awaited.
     */
    public static class EmergencyReceiver extends BroadcastReceiver
    {
        final APConnectivityService service;

        public EmergencyReceiver(APConnectivityService service) {
            super();
            this.service = service;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // The action is compared ignoring case; a missing action throws inside the try and
                // is only logged.
                if (intent.getAction().equalsIgnoreCase("com.galravo.cm.APConnectivityService.RECOVER_SERVICE")) {
                    AppLogger.log(Level.INFO, "Recover action received: resuming service. ", "AP_CON_SERVICE");
                    // The accept, password and cancel extras are passed to the binder, with false
                    // and null when an extra is absent.
                    this.service.binder.recover(intent.getBooleanExtra("emr_accept", false), intent.getStringExtra("emr_password"), intent.getBooleanExtra("emr_userPressCancel", false));
                }
                return;
            }
            catch (Exception e) {
                AppLogger.log(Level.SEVERE, "Unable to recover service", e, "AP_CON_SERVICE");
                return;
            }
        }
    }
}
