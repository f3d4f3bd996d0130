package com.galravo.cm.API;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;

import com.galravo.cm.Activities.AbstractAPServiceHandlingActivity;
import com.galravo.cm.CMInitializer;
import com.galravo.cm.CmApp;
import com.galravo.cm.Data.OperationCommand;
import com.galravo.cm.Data.Profile;
import com.galravo.cm.Protocol.DataSyncTask;
import com.galravo.cm.Protocol.OperationRequest;
import com.galravo.cm.Services.APConnectivityService;
import com.galravo.cm.Services.BaseConService;
import com.galravo.cm.Services.ConnectivityChangesService;

import java.util.HashSet;

/**
 * Entry point for host apps: one instance per process that switches the service, runs registration
 * and forwards state broadcasts to listeners.
 */
public class CM_Manager {

	/**
	 * Created on the first getInstance call; later calls return the same object.
	 */
	private static CM_Manager instance = null;

	Context applicationContext = null;
	private boolean isBroadcastRegistered = false;
	/**
	 * A broadcast may carry either extra or both; only extras that are present are forwarded, so a
	 * missing extra never reports false.
	 */
	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("ACTION_CM_SERVICE_STATE".equals(action)) {
				if (intent.hasExtra("isServiceActive"))
					fireActiveServiceState(intent.getBooleanExtra("isServiceActive", false));
				if (intent.hasExtra("isRegistered"))
					fireRegistrationStatusChanged(intent.getBooleanExtra("isRegistered", false));
			}
		}
	};

	/**
	 * A set, so adding the same callback twice keeps one entry and it is notified once per change.
	 */
	private HashSet<IServiceStateCallback> mCallBacks = new HashSet<IServiceStateCallback>();

	/**
	 * cm initialization, and creation.
	 * 
	 * @param context
	 *            - should be the application context.
	 */
	public static CM_Manager getInstance(Context context) {
		// Order matters: CMInitializer.prepare runs before the instance is built and CmApp.init
		// after it. The context passed on later calls is ignored.
		if (instance == null) {
			CMInitializer.prepare();
			instance = new CM_Manager(context);
			CmApp.init(context);
		}
		return instance;
	}

	/**
	 * private constructor.
	 * 
	 * @param context
	 *            - app context.
	 */
	private CM_Manager(Context context) {
		this.applicationContext = context;
	}

	/**
	 * this function tells the cm instance who is the activity responsible for
	 * handling with ap process (e.g. show the dialogs).
	 * 
	 * @param cls
	 *            - the class type of the activity.
	 */
	public <T extends AbstractAPServiceHandlingActivity> void setHandlingActivity(Class<T> cls) {
		APConnectivityService.setDialogActivityClass(cls);
	}

	/**
	 * 
	 * this function updates the connection message of cm.
	 * 
	 * @param notificationText
	 *            - the notification message
	 */
	public void setNotificationText(String notificationText) {
		BaseConService.setNotificationText(applicationContext, notificationText);
		// The text is always stored; the visible notification is refreshed only while the service
		// is both active and registered.
		if (isServiceActive() && isRegistered()) {
			ConnectivityChangesService.requestNotificationUpdate(applicationContext);
		}
	}

	/**
	 * this function turns on/off the Service state.
	 * 
	 * @param enabled
	 *            - set as ON/OFF.
	 */
	public void setServiceState(boolean enabled) {
		// Settings are saved before the state request is sent and before services are started or
		// stopped.
		CmApp.getSettings().setServicesEnabled(enabled);
		CmApp.saveSettings();
		new OperationRequest(applicationContext, OperationCommand.SERVICE_STATE, enabled ? OperationCommand.State.ON : OperationCommand.State.OFF, true).send(true);
		if (enabled) {
			// The connectivity service starts only once the EULA has been accepted, but the scan
			// is scheduled either way; 40 * 1000 puts the first scan 40 seconds out.
			if (CmApp.getRegistrationData().isEULA_Accepted())
				ConnectivityChangesService.startConnectivityService(applicationContext);
			APConnectivityService.scheduleScanAfter(applicationContext, 40 * 1000);
		} else {
			// Turning off cancels the pending scan first, then stops the connectivity service.
			APConnectivityService.cancelScheduledScan(applicationContext);
			ConnectivityChangesService.stopConnectivityService(applicationContext);
		}
	}

	/**
	 * this function indicates if the CM service is ON/OFF.
	 * 
	 * @return - ON/OFF indicating of the active state.
	 */
	public boolean isServiceActive() {
		return CmApp.getSettings().isServicesActive();
	}

	/**
	 * 
	 * set the cm state of specific NetworkType. for ex turn off the option to
	 * connect to approved private network.
	 * 
	 * @param netWorkType - the TYPE to set state.
	 * @param enable - the state to update ON/OFF.
	 * @param isToShowUserMessage - whether a message is shown to the user.
	 * 
	 * NOTE: NON_APPROVED_PRIVATE will always be with UserMessage route.
	 * 
	 */
	public void setEnableNetworkType(Profile.AccessPointConfigurationType netWorkType, boolean enable, boolean isToShowUserMessage) {
		// Enabling NON_APPROVED_PRIVATE forces the user message on, whatever the caller passed;
		// disabling never sets the message flag.
		boolean isShowUserMessage = isToShowUserMessage;
		if (netWorkType == Profile.AccessPointConfigurationType.NON_APPROVED_PRIVATE) {
			if (enable)
				isShowUserMessage = true;
		}
		if (enable) {
			// The configuration is cleared before each change, so no earlier setting for this type
			// is kept.
			CmApp.getAccessPointSettings().clearAccessPointConfiguration(netWorkType);
			CmApp.getAccessPointSettings().getAccessPointConfiguration(netWorkType).setIsToUseThisType(true);
			CmApp.getAccessPointSettings().getAccessPointConfiguration(netWorkType).setIsToShowUserMessage(isShowUserMessage);
			CmApp.saveAccessPoints();
		} else {
			CmApp.getAccessPointSettings().clearAccessPointConfiguration(netWorkType);
			CmApp.getAccessPointSettings().getAccessPointConfiguration(netWorkType).setIsToUseThisType(false);
			CmApp.saveAccessPoints();
		}
	}

	/**
	 * indicates if the CM is currently registered or not.
	 * 
	 * @return - the registration state.
	 */
	public boolean isRegistered() {
		return CmApp.getRegistrationData().isRegistered();
	}

	/**
	 * Drops only the registration flag and stops the connectivity service; the service enabled
	 * setting is left unchanged.
	 */
	public void clearRegisteredFlag() {
		CmApp.getRegistrationData().setRegistered(false);
		CmApp.saveRegistration();
		ConnectivityChangesService.stopConnectivityService(applicationContext);
	}

	/**
	 * 
	 * function for registering the CM.
	 * 
	 * @param callback
	 *            - includes the callback functions for each result.
	 */
	public void register(final IRegistrationCallback callback) {
		register_MSISDN(null, callback);
	}

	@Deprecated
	/**
	 * same as 'register' function but with msisdn parameter.
	 */
	public void register_MSISDN(String msisdn, final IRegistrationCallback callback) {
		// Registration runs off the main thread; onPostExecute then calls exactly one of onSuccess
		// or onError on the main thread.
		new AsyncTask<Void, Void, java.lang.Exception>() {

			@Override
			protected Exception doInBackground(Void... params) {
				return doRegistration();
			}

			@Override
			protected void onPostExecute(Exception result) {
				if (result == null) {
					callback.onSuccess();
				} else {
					callback.onError(result);
				}
			}

			private java.lang.Exception doRegistration() {
				try {
					DataSyncTask sync = new DataSyncTask(applicationContext, null);
					// A sync that reports an error without throwing is turned into an exception
					// here, so both failure paths reach onError.
					sync.sync(false, true);
					if (sync.getError() != null)
						throw new Exception("Registration failure: " + sync.getError());
					return null;
				} catch (Exception ex) {
					return ex;
				}
			}
		}.execute();

	}

	/**
	 * 
	 * this function register a callback to listen to CM service state
	 * (RUNNING/NOT RUNNING) and it's state (REGISTERD/NON-REGISTERED).
	 * 
	 * @param rSSCallback
	 *            - includes 2 callback functions, can be implemented.
	 */
	public void registerServiceStateCallBack(IServiceStateCallback rSSCallback) {
		{
			// The receiver is registered when the first callback arrives, so it is registered once
			// however many callbacks follow.
			if (mCallBacks.isEmpty()) {
				// The broadcast is the module's own, so the receiver is not exported (required from API 33).
				if (Build.VERSION.SDK_INT >= 33)
					applicationContext.registerReceiver(instance.mReceiver, new IntentFilter("ACTION_CM_SERVICE_STATE"), Context.RECEIVER_NOT_EXPORTED);
				else
					applicationContext.registerReceiver(instance.mReceiver, new IntentFilter("ACTION_CM_SERVICE_STATE"));
				isBroadcastRegistered = true;
			}
			mCallBacks.add(rSSCallback);
			// A new callback gets the current stored states at once instead of waiting for the
			// next broadcast.
			resolveActualStatesForCallback(rSSCallback);
		}
	}

	/**
	 * 
	 * when not intreseted in cm service state updates, use this function to
	 * unregister.
	 * 
	 * @param rSSCallback
	 */
	public void unRegisterServiceStateCallBack(IServiceStateCallback rSSCallback) {
		{
			mCallBacks.remove(rSSCallback);
			// The receiver is unregistered when the last callback is removed.
			if (mCallBacks.isEmpty() && isBroadcastRegistered) {
				applicationContext.unregisterReceiver(instance.mReceiver);
				isBroadcastRegistered = false;
			}
		}
	}

	private void resolveActualStatesForCallback(IServiceStateCallback rSSCallback) {

		// only need to update current state of the this callback object.
		rSSCallback.onServiceActiveState(isServiceActive());
		rSSCallback.onRegistrationStatus(isRegistered());
	}

	private void clearCallbacks() {
		mCallBacks.clear();
	}

	/**
	 * this function will be called automatically to update cm service state.
	 * 
	 * @param isActive
	 */
	final void fireActiveServiceState(boolean isActive) {
		// Runs from the receiver on the main thread; callbacks must not register or unregister
		// from here, because the set is iterated directly.
		for (IServiceStateCallback rSSCallback : mCallBacks) {
			rSSCallback.onServiceActiveState(isActive);
		}
	}

	/**
	 * this function will be called automatically to update if the cm is
	 * registered.
	 * 
	 * @param isRegister
	 */
	final void fireRegistrationStatusChanged(boolean isRegister) {
		for (IServiceStateCallback rSSCallback : mCallBacks) {
			rSSCallback.onRegistrationStatus(isRegister);
		}
	}

	@Override
	protected void finalize() throws Throwable {
		// Best-effort cleanup: any failure is printed and super.finalize still runs.
		try {
			clearCallbacks();
			if (isBroadcastRegistered) {
				applicationContext.unregisterReceiver(instance.mReceiver);
				isBroadcastRegistered = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.finalize();
	}

}
