package com.galravo.cm.Activities;

import java.util.TimerTask;

/**
 * Fires when the user did not answer in time: the request counts as declined (not by the user)
 * and the screen closes.
 */
final class TimeoutTask extends TimerTask {
	private final AbstractAPServiceHandlingActivity activity;

	TimeoutTask(AbstractAPServiceHandlingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!activity.isFinishing()) {
					activity.proceedCanceledByUser(false, null, false);
					activity.finish();
				}
			}
		});
	}
}
