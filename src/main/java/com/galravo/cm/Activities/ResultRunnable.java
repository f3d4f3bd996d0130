package com.galravo.cm.Activities;

/**
 * Outcome of a connection from ScanAndConnect: when connected the screen is done; otherwise the
 * list in range goes to the screen as message 1001 (list and the connection-failed dialog).
 */
final class ResultRunnable implements Runnable {
	private final ScanAndConnect activity;
	private final boolean success;

	ResultRunnable(ScanAndConnect activity, boolean success) {
		this.activity = activity;
		this.success = success;
	}

	@Override
	public void run() {
		if (success) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activity.removeCustomDialogSafely(0);
					activity.finish();
				}
			});
			return;
		}
		activity.handler.obtainMessage(1001, ScanRestartTask.readApsInRange(activity)).sendToTarget();
	}
}
