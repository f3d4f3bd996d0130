package com.galravo.cm.Activities;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.galravo.cm.CmApp;
import com.galravo.cm.Data.Profile;
import com.galravo.cm.Data.SmartWifiAP;
import com.galravo.cm.Services.APConnectivityService;
import com.galravo.cm.Services.ApConnectionService;
import com.galravo.utils.AppLogger;

import java.util.Timer;
import java.util.logging.Level;

/**
 * Handles creation and destruction of execution flows for communicating with client by acquiring 
 * commands, requires setting @EXTERNAL_DOWNLOAD_LINK,@EXTERNAL_SMART_ACCESS_POINT,
 * abd @EXTERNAL_COMMAND_ID parameters from intent
 *
 */
public abstract class AbstractAPServiceHandlingActivity extends AbstractActivity {
	private static final String LOG_TAG = "AbstractAPServiceHandlingActivity";

	/* SYSTEM */
	/**
	 * Returned value on {@link #getActionCommandID()} if nothing is available 
	 */
	public static final int UNDEFINED = 0;
	/**
	 * Intent.putExtra key that contains command identifier 
	 */
	public static final String EXTERNAL_COMMAND_ID = "EXTERNAL_COMMAND_ID";
	/**
	 * Intent.putExtra key that contains download link identifier
	 */
	public static final String EXTERNAL_DOWNLOAD_LINK = "EXTERNAL_DOWNLOAD_LINK";
	/**
	 * Intent.putExtra key that contains a parcelable instance of SmartWifiAP
	 */
	public static final String EXTERNAL_SMART_ACCESS_POINT = "EXTERNAL_SMART_ACCESS_POINT";

	/* CONFIRM_GROUP Approved Public */
	/**
	 * Dialog identifier on APServiceDialogActivity that shows a dialog to ask confirmation
	 * to join public approved access point
	 */
	public static final int CONFIRM_APPROVED_PUBLIC_CONNECTION = 100; // Don't change
	/* CONFIRM_GROUP Approved Private */
	/**
	 * Dialog identifier on APServiceDialogActivity that shows a dialog to ask confirmation
	 * to join private approved group access point
	 */
	public static final int CONFIRM_APPROVED_PRIVATE_CONNECTION = 101; // Don't change
	/* CONFIRM_GROUP Non Approved Public */
	/**
	 * Dialog identifier on APServiceDialogActivity that shows a dialog to ask confirmation
	 * to join public and not approved access point
	 */
	public static final int CONFIRM_NOT_APPROVED_PUBLIC_CONNECTION = 102; // Don't change
	/* CONFIRM_GROUP Non Approved Private */
	/**
	 * Dialog identifier on APServiceDialogActivity that shows a dialog to ask confirmation
	 * to join private and not approved group access point by requiring a password input
	 */
	public static final int CONFIRM_NOT_APPROVED_PRIVATE_CONNECTION = 103; // Don't change
	/* UPDATE */
	/**
	 * Dialog identifier on APServiceDialogActivity that shows a critical update dialog
	 */
	public static final int CRITICAL_UPDATE = 104; // Don't change
	/* OUT OF ORDER */
	/**
	 * Dialog identifier on APServiceDialogActivity that shows a warning that the user
	 * is not served
	 */
	public static final int SERVICE_OUT_OF_ORDER = 105; // Don't change

	/* DEFAULT TIME OUT TIMER WAIT */
	/**
	 * Default timeout period of 5 minutes, used when no access point is available
	 */
	private static final long DEFAULT_TIMEOUT = 1000 * 60 * 5;

	/* -- MEMBERS -- */
	/**
	 * Service connection used for binding the service
	 */
	protected ServiceConnection serviceConnection = null;
	/**
	 * Binder of the service that proceeds with the user's decision
	 */
	protected ApConnectionService binder = null;
	/**
	 * Represents the target access point and should not be mutated after set by
	 * acquiring AccessPoint from intent
	 */
	protected SmartWifiAP accessPoint = null;
	/**
	 * Holds download link from intent
	 */
	private String mDownloadLink = "";
	/**
	 * Holds command identifier from intent
	 */
	private int mCommandID = 0;

	/**
	 * Timeout timer scheduled in onResume
	 */
	private Timer mTimeoutTimer = null;
	/**
	 * Holds the time the timeout timer was scheduled
	 */
	private long mTimerStartTime = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLogger.log(Level.INFO, "onCreate", LOG_TAG);
	}

	@Override
	protected void onStart() {
		super.onStart();
		AppLogger.log(Level.INFO, "onStart", LOG_TAG);
	}

	/**
	 * Binds activity to background service and reads all the params from intent
	 * for the further processing
	 */
	@Override
	protected void onResume() {
		// Runs on every resume: the extras are reread, a new binding and timer are set up, and
		// onServiceConnected is called straight after the bind request, so binder may still be
		// null when subclasses run.
		super.onResume();
		AppLogger.log(Level.INFO, "onResume", LOG_TAG);
		// Connect to service and get downloadable link / command / and access
		// point data.
		try {
			Intent intent = new Intent(this, APConnectivityService.class);
			serviceConnection = new ActivityServiceConnection(this);
			bindService(intent, serviceConnection, BIND_AUTO_CREATE);
			// accessPoint is null when the extra is absent; the timeout then falls back to
			// DEFAULT_TIMEOUT.
			accessPoint = getIntent().getParcelableExtra(EXTERNAL_SMART_ACCESS_POINT);
			mCommandID = getIntent().getIntExtra(EXTERNAL_COMMAND_ID, UNDEFINED);
			mDownloadLink = getIntent().getStringExtra(EXTERNAL_DOWNLOAD_LINK);
			scheduleTimer(getWaitingTimeBasedOnAP(accessPoint));
			onServiceConnected();
		} catch (Exception ex) {
			AppLogger.log(Level.SEVERE, "Unable to bind to service", ex, LOG_TAG);
			onServiceConnectionError(ex);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		AppLogger.log(Level.INFO, "onPause", LOG_TAG);
		// Each pause unbinds and cancels the timer, matching the bind and schedule done in
		// onResume; errors are only logged.
		try {
			if (serviceConnection != null)
				unbindService(serviceConnection);
			if (mTimeoutTimer != null)
				mTimeoutTimer.cancel();
		} catch (Exception ex) {
			AppLogger.log(Level.WARNING, "Activity finalization failed", ex, LOG_TAG);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		AppLogger.log(Level.INFO, "onStop", LOG_TAG);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppLogger.log(Level.INFO, "onDestroy", LOG_TAG);
	}
	
	/**
	 * Command executor
	 * 
	 * @param userPressedAccept
	 *            - Defines if result is user confirming or declining request.
	 * @param password
	 *            - User inputed password for the access point.
	 */
	final void proceedCanceledByUser(boolean userPressedAccept, String password,
			boolean isEncrypted) {
		AppLogger.log(Level.INFO, "proceedCanceledByUser APServiceDialogActivity", "ACTIVITY");
		// Without a binder, the choice is sent as a broadcast to this package so the service can
		// act on it, and the activity stays open.
		if (binder == null) { /* needs to rescue the service */
			AppLogger.log(Level.SEVERE, "Binder is NULL! Broadcast will be sent.", "ACTIVITY");
			CmApp.context.sendBroadcast(prepareRecoverIntent(userPressedAccept, password,
					isEncrypted));
		}
		else {
			// finish comes after proceed, so the activity closes only once the service has the
			// answer.
			binder.proceed(userPressedAccept, password, isEncrypted);
			finish();
		}
	}

	/**
	 * Builds the intent used for recovering the service.
	 * 
	 * @param userPressedAccept
	 *            - Defines if result is user confirming or declining request.
	 * @param password
	 *            - User inputed password for the access point.
	 * @return the recover intent
	 */
	public Intent prepareRecoverIntent(boolean userPressedAccept, String password,
			boolean isEncrypted) {
		Intent recoverIntent = new Intent(
				"com.galravo.cm.APConnectivityService.RECOVER_SERVICE");
		// setPackage limits delivery to receivers in this app, since the intent carries the
		// password.
		recoverIntent.setPackage(getPackageName());
		recoverIntent
				.putExtra("emr_accept", userPressedAccept);
		recoverIntent.putExtra("emr_password", password);
		recoverIntent
				.putExtra("emr_userPressCancel", isEncrypted);
		return recoverIntent;
	}

	/**
	 * The waiting time is variable and depends on source type and the security
	 * protocol of the access point
	 * 
	 * @param ap
	 *            - the target access point, may be null
	 * @return timeout duration calculated from profile
	 */
	private long getWaitingTimeBasedOnAP(SmartWifiAP ap) {
		// A null access point waits 1000 * 60 * 5 = 300000 ms, which is five minutes; otherwise
		// the profile gives the wait for the access point's configuration type.
		if (ap == null)
			return DEFAULT_TIMEOUT;
		else
			return CmApp.getProfile().getWaitForUserInput(getAPConfigurationBy(ap));
	}

	/**
	 * Resolves the configuration type for the access point
	 * 
	 * @param ap
	 *            - access point object that must be consistent with source type
	 *            and security protocol
	 * @return access point configuration type based on access point
	 *         source and security protocol
	 */
	final Profile.AccessPointConfigurationType getAPConfigurationBy(
			SmartWifiAP ap) {
		// Scanned access points count as not approved and any other source as approved; OPEN means
		// public and any other protocol private. For example, a scanned non-OPEN network maps to
		// NON_APPROVED_PRIVATE. ap must not be null.
		switch (ap.getSourceType()) {
		case SCANNED:
			switch (ap.getSecurityProtocol()) {
			case OPEN:
				return Profile.AccessPointConfigurationType.NON_APPROVED_PUBLIC;
			default:
				return Profile.AccessPointConfigurationType.NON_APPROVED_PRIVATE;
			}
		default:
			switch (ap.getSecurityProtocol()) {
			case OPEN:
				return Profile.AccessPointConfigurationType.APPROVED_PUBLIC;
			default:
				return Profile.AccessPointConfigurationType.APPROVED_PRIVATE;
			}
		}
	}

	/**
	 * Timer has the lifecycle of the activity and in case the user does not proceed
	 * on the requested action it expires 
	 * 
	 * @param timeoutPeroid
	 *            - waiting time for action
	 */
	private void scheduleTimer(long timeoutPeroid) {
		// A zero or negative period schedules no timer, so the dialog waits with no timeout.
		if (timeoutPeroid > 0) {
			// Each call creates a new Timer and cancels the one held before, so a reschedule
			// restarts the wait; onPause cancels the one held at that moment.
			if (mTimeoutTimer != null)
				mTimeoutTimer.cancel();
			mTimeoutTimer = new Timer(LOG_TAG);
			mTimeoutTimer.schedule(new TimeoutTask(this),
					getWaitingTimeBasedOnAP(accessPoint));
			// Records the time the timer was scheduled.
			mTimerStartTime = System.currentTimeMillis();
		}
	}

	/**
	 * Retrieves the timeout period for the access point
	 * 
	 * @param ap
	 *            - requires the access point object for calculating timeout period
	 * @return timeout period
	 */
	private long getTimeoutTime(SmartWifiAP ap) {
		return (getWaitingTimeBasedOnAP(ap));
	}

	/**
	 * Allows for resetting the timeout timer (mostly internal usages)
	 */
	protected final void rescheduleTimer() {
		// Schedules a new timer from the current accessPoint's wait time.
		scheduleTimer(getTimeoutTime(accessPoint));
	}

	/**
	 * Obtains access point that should represent a target connectivity provider 
	 * 
	 * @return target access point provider 
	 */
	protected final SmartWifiAP getAccessPoint() {
		return accessPoint;
	}

	/**
	 * Obtains a download link for updating a current application if needed 
	 * 
	 * @return download link to new application
	 */
	public String getDownloadLink() {
		return mDownloadLink;
	}

	/**
	 * Obtains the command identifier from the intent
	 * 
	 * @return command identifier for client side
	 */
	public int getActionCommandID() {
		return mCommandID;
	}

	/**
	 * Callback called after binding to the service has been requested
	 */
	public abstract void onServiceConnected();

	/**
	 * Callback for notification when service binding connection has failed
	 * 
	 * @param ex
	 *            exception that has been thrown
	 */
	public abstract void onServiceConnectionError(Exception ex);

}
