package com.galravo.cm.Activities;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;

import com.galravo.cm.CmApp;
import com.galravo.utils.AppLogger;

import java.util.logging.Level;

/**
 * Started on each resume of a screen: checks, in the order the connection service does, whether
 * something on the handset keeps the service from working (airplane mode, another operator's SIM,
 * roaming the profile does not allow, no mobile data) and shows the first one's dialog. onPause
 * cancels the task and removes these dialogs.
 */
final class ResumeTask extends AsyncTask<Void, Void, Integer> {
	private final ActivityLogic logic;

	ResumeTask(ActivityLogic logic) {
		this.logic = logic;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		if (!(logic.activity instanceof AbstractActivity)) {
			return null;
		}
		AbstractActivity screen = (AbstractActivity) logic.activity;
		Context ctx = screen.getApplicationContext();
		try {
			if (CmApp.isAirplaneModeOn(ctx)) {
				return screen.DIALOG_AIRPLANE_MODE;
			}
			if (CmApp.isOperatorRestricted(ctx)) {
				return screen.DIALOG_OPERATOR_RESTRICTED;
			}
			Boolean activeInRoaming = CmApp.getProfile().isActiveInRoaming();
			if (activeInRoaming != null && !activeInRoaming
					&& ((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).isNetworkRoaming()) {
				return screen.DIALOG_IN_ROAMING;
			}
			if (!CmApp.isMobileStateAllowed(ctx)) {
				return screen.DIALOG_MOBILE_DATA_DISABLED;
			}
		} catch (Exception e) {
			AppLogger.log(Level.WARNING, "Unable to check the service restrictions", e, logic.host.getLogModuleTag());
		}
		return null;
	}

	@Override
	protected void onPostExecute(Integer dialogId) {
		Activity activity = logic.activity;
		if (dialogId != null && !isCancelled() && !activity.isFinishing()) {
			logic.host.showCustomDialog(dialogId);
		}
	}
}
