package com.galravo.cm.Activities;

import com.galravo.cm.Protocol.ProtocolCallback;

/**
 * The main screen's sync: whatever its outcome, the service toggle shows the state it left.
 */
final class SyncCallback implements ProtocolCallback {
	private final C_Main activity;

	SyncCallback(C_Main activity) {
		this.activity = activity;
	}

	@Override
	public void onRequestFinished() {
		if (!activity.isFinishing()) {
			activity.updateServiceState();
		}
	}
}
